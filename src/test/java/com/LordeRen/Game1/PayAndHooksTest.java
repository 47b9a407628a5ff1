/*
 * Checks the pay screen, WeChat's and Alipay's result hooks, the analytics bridge and OpenAPP. It
 * does so by what Unity hears and by what is logged under each tag. logs reads back the text
 * logged under one tag, in order. payResponse builds a WeChat response that a test passes straight
 * to onResp, with no WeChat app involved. Each test starts from init except the OpenAPP and
 * Alipay-activity tests.
 */
package com.LordeRen.Game1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.LordeRen.Game1.alipay.AliPayActivity;
import com.LordeRen.Game1.alipay.AliPayH5Activity;
import com.LordeRen.Game1.wxapi.WXEntryActivity;
import com.LordeRen.Game1.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenbevio.tsbyjthirdparty.R;
import com.zenbevio.tsbyjthirdparty.activity.PayActivity;
import com.zenbevio.tsbyjthirdparty.util.Constant;

import dalmeRix.dalmeRix_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import welreTia.WelreTia;

/**
 * Jobs 11 to 16: pay, analytics, opening another app, WeChat's and Alipay's hooks.
 */
public class PayAndHooksTest extends UnityBridge {

    /**
     * Only the message text of each entry is kept, in the order it was logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static BaseResp payResponse(int errCode) {
        // getType is fixed at 5 and errCode is set by the caller, so one helper serves both the
        // paid and the cancelled case.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void payShowsTheOrderAndWeChatPayReportsUnpaid() {
        init(false);
        // The order is JSON with a name, a price and a count, all as strings.
        unity("Pay", "{\"PayOrderObjName\":\"钻石\",\"PayOrderObjPrice\":\"6\",\"PayOrderObjCount\":\"1\"}");
        PayActivity pay = opened(PayActivity.class);
        assertEquals("钻石", ((TextView) pay.findViewById(R.id.payObjNameRight)).getText().toString());
        // The price is shown with a ¥ prefix: "6" becomes "¥6".
        assertEquals("¥6", ((TextView) pay.findViewById(R.id.payObjPriceRight)).getText().toString());

        press(pay, R.id.weixinPay_btn);
        // Pressing WeChat pay here ends in a failure with null.
        waitForUnity("PayFailedCallback(null)");
        press(pay, R.id.back_btn);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anEmptyOrMalformedOrderIsRefused() {
        init(false);
        unity("Pay", "");
        // The first order is empty; the second lacks PayOrderObjName.
        unity("Pay", "{\"PayOrderObjPrice\":\"6\"}");
        assertNull(Constant.PayOrderObjName);
        List<String> errors = logs("Error:");
        assertEquals("订单信息为空", errors.get(0));
        // An empty order logs one error and a malformed one logs another that starts with a fixed
        // prefix. Neither sets the order's name.
        assertTrue(errors.get(1), errors.get(1).startsWith("订单信息错误"));
    }

    @Test
    public void weChatPayResponseReportsThePayResult() {
        init(false);
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // ERR_OK reports success, and the cancelled response below reports failure. Both screens
        // finish after reporting.
        paid.onResp(payResponse(BaseResp.ErrCode.ERR_OK));
        assertTrue(paid.isFinishing());
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        cancelled.onResp(payResponse(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(cancelled.isFinishing());
        assertEquals("[InitSuccessCallback(初始化成功), PaySuccessCallback(null), PayFailedCallback(null)]",
                unityMessages().toString());
    }

    @Test
    public void weChatLoginResponseClosesItsScreen() {
        init(false);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertFalse(entry.isFinishing());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // A denied authorisation closes the screen and leaves a log line under "Unity->Android:".
        assertTrue(logs("Unity->Android:").contains("用户拒绝授权"));
    }

    @Test
    public void weChatRequestsWithoutWeChatOnlyLog() throws Exception {
        init(false);
        WelreTia.ReqLogin(main);
        // The timestamp and other fields are sample values. The request is only built, never sent.
        WelreTia.ReqPay(WelreTia.GetPayJson("app", "partner", "prepay", "nonce", "1700000000", "sign"));
        // Without WeChat, both the login and the pay request log the same line, once each, and log
        // nothing under "WXAPI".
        assertEquals(2, logs("Unity->Android:").stream().filter("设备未安装微信或者微信版本低"::equals).count());
        assertTrue(logs("WXAPI").isEmpty());
    }

    @Test
    public void analyticsRecordsEventsWithTheAccount() {
        init(false);
        unity("OpenReportData", true, "app-1", "http://127.0.0.1/");
        unity("ReportData", "level_up", "{\"level\":3}");
        unity("ReportLogin", "42");
        unity("ReportData", "shop", null);
        unity("ReportLogout");
        unity("ReportData", "quit", "{}");
        List<String> events = logs(ThinkingAnalyticsSDK.TAG);
        // The first event is a device event that ends in " UTC", and the second is auto tracking.
        assertTrue(events.get(0), events.get(0).startsWith("event first_device_add") && events.get(0).endsWith(" UTC"));
        assertTrue(events.get(1).startsWith("auto track"));
        assertTrue(events.get(2), events.get(2).contains("level_up") && events.get(2).contains("properties={\"level\":3}"));
        // After ReportLogin("42") events carry account_id=42, even with null properties. After
        // ReportLogout they carry account_id=null.
        assertTrue(events.get(3), events.get(3).contains("shop") && events.get(3).contains("account_id=42"));
        assertTrue(events.get(4), events.get(4).contains("quit") && events.get(4).contains("account_id=null"));
        // Five events in all: the two automatic ones plus the three ReportData calls.
        assertEquals(5, events.size());
    }

    @Test
    public void malformedReportJsonSendsNothing() {
        init(false);
        unity("OpenReportData", false, "app-1", "http://127.0.0.1/");
        // The count is taken before the bad JSON, so an unchanged count means no event was
        // recorded.
        int recorded = logs(ThinkingAnalyticsSDK.TAG).size();
        unity("ReportData", "level_up", "{level:");
        assertEquals(recorded, logs(ThinkingAnalyticsSDK.TAG).size());
    }

    @Test
    public void openAppStartsAnInstalledAppOnly() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.other");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.other";
        info.activityInfo.name = "com.example.other.Main";
        // A launcher is registered for com.example.other only, so the missing package resolves to
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);

        main.OpenAPP("com.example.missing");
        noScreenOpened();
        main.OpenAPP("com.example.other");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // For an installed package, the launcher activity registered above is started.
        assertEquals("com.example.other.Main", started.getComponent().getClassName());
    }

    @Test
    public void aliPayLogsTheUnpaidResult() {
        init(false);
        dalmeRix_2.AliPay("app_id=1&biz_content={}");
        // The Alipay result arrives later, so the test polls for the failure line.
        waitUntil(() -> logs("Unity->Android:").contains("支付宝支付失败"));
    }

    @Test
    public void aliPayActivitiesOpen() {
        assertFalse(Robolectric.buildActivity(AliPayActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(AliPayH5Activity.class).setup().get().isFinishing());
    }
}

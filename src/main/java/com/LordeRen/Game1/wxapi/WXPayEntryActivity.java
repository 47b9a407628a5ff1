package com.LordeRen.Game1.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenbevio.tsbyjthirdparty.util.ActionType;
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;
import com.zenbevio.tsbyjthirdparty.util.LogTool;

import welreTia.WelreTia;

/**
 * Receives WeChat pay results. The error code is logged and reported as the Pay result (0 is
 * success), and the activity finishes on every response.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the launching intent to WelreTia so that onResp is invoked on this handler.
        WelreTia.WxhandleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }
    @Override
    public void onResp(BaseResp resp) {
        LogTool.AndroidLog("微信支付回调");
        // 5 为微信支付的回调类型
        if (resp.getType() == 5) {
            String errCode = String.valueOf(resp.errCode);
            LogTool.AndroidLog("支付回调 返回:" + errCode);
            GlobalUtil.DoActionCallBack(ActionType.Pay, resp.errCode == BaseResp.ErrCode.ERR_OK, errCode);
        }
        finish();
    }
}

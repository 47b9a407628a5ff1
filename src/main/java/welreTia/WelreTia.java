/*
 * Wraps the WeChat OpenSDK behind one static IWXAPI that regToWx creates, so regToWx must run
 * first; until then every other method that uses the API returns early or reports false. Login and
 * payment both check that WeChat is installed and supports the API before sending a request.
 * Payment runs in stages: RequestAppPrepay posts an order to the v3 app-transactions endpoint and
 * hands the returned prepay_id to a callback; GetPayJson packs that id with the other fields into
 * JSON; ReqPay reads those same keys back into a PayReq and sends it to WeChat.
 */
package welreTia;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenbevio.tsbyjthirdparty.okHttp.CallBackUtil;
import com.zenbevio.tsbyjthirdparty.okHttp.OkhttpUtil;
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;
import com.zenbevio.tsbyjthirdparty.util.LogTool;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WelreTia {


    /**
     * Endpoint that RequestAppPrepay posts its order JSON to.
     */
    private static final String appPrepayUrl="https://api.mch.weixin.qq.com/v3/pay/transactions/app";
    /**
     * 微信实例
     */
    private static IWXAPI wxApi = null;

    /**
     * 注册到微信
     *
     * @param appid 微信分配的AppId
     */
    public static void regToWx(String appid) {
        // Only the first call creates the instance, so a later call with a different appid is
        // ignored. If registerApp throws, wxApi stays set though registration failed.
        if (wxApi == null) {
            try {
                // The final true is the SDK's checkSignature flag; the main activity serves as the
                // context.
                wxApi =  WXAPIFactory.createWXAPI(GlobalUtil.MainActivity, appid, true);
                wxApi.registerApp(appid);
                LogTool.AndroidLog("注册到微信 appid:" + appid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Passes an incoming intent to the SDK so the handler receives login or pay results; it does
     * nothing before registration.
     */
    public static void WxhandleIntent(Intent intent, IWXAPIEventHandler iWXAPIEventHandler)
    {
        if(wxApi==null){return;}

        wxApi.handleIntent(intent,iWXAPIEventHandler);
    }




    /**
     * 判断用户手机是否安装微信
     *
     * @return true已安装
     */
    public static boolean isWechatInstalled() {
        if (wxApi == null) {
            return false;
        }
        return wxApi.isWXAppInstalled();
    }

    /**
     * 判断用户手机微信版本是否支持新版api
     *
     * @return true 支持登录
     */
    public static boolean isWechatAppSupportApi() {
        if (wxApi == null) {
            return false;
        }
        return wxApi.isWXAppSupportAPI();
    }


    /**
     * 登录微信
     */
    public static void ReqLogin(Object _context) {
        if (wxApi == null) {
            return;
        }
        // Both checks return false when wxApi is null, so they also guard the calls below.
        if (isWechatInstalled() && isWechatAppSupportApi()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for user-info authorization; WeChat echoes the fixed state
            // string back in its response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            // 向微信申请授权登录
            wxApi.sendReq(req);
        } else {
            LogTool.AndroidLog("设备未安装微信或者微信版本低");
        }
    }


    /**
     * 支付微信
     */
    public static void ReqPay(JSONObject payjon) {

        // A missing key makes getString throw JSONException, which is caught below, so no request
        // is sent.
        try {

            if (wxApi == null) {return;}
            if (payjon == null) {return;}

            if (isWechatInstalled() && isWechatAppSupportApi()) {

                PayReq payReq = new PayReq();
                // The key "appId" must match the one GetPayJson writes, and the other keys are
                // lowercase as well.
                payReq.appId = payjon.getString("appId");
                payReq.partnerId = payjon.getString("partnerid");
                payReq.prepayId = payjon.getString("prepayid");
                payReq.nonceStr = payjon.getString("noncestr");
                payReq.timeStamp = payjon.getString("timeStamp");
                // packageValue and extData are fixed here rather than read from the JSON.
                payReq.packageValue = "WXPay";
                payReq.sign = payjon.getString("sign");
                payReq.extData = "app data";
                wxApi.sendReq(payReq);

            } else {
                LogTool.AndroidLog("设备未安装微信或者微信版本低");

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 封装json
     */
    public static JSONObject GetPayJson(String appid,String partnerid,String prepayid,String noncestr,String timeStamp,String sign)
    {
        // On any exception this returns null, and ReqPay then returns without sending anything.
        try {
            JSONObject json = new JSONObject();
            json.put("appId",appid);
            json.put("partnerid",partnerid);
            json.put("prepayid",prepayid);
            json.put("noncestr",noncestr);
            json.put("timeStamp",timeStamp);
            json.put("sign",sign);
            return json;
        }
        catch (Exception e)
        {
            return  null;
        }
    }


    /**
     * cost goes into amount.total, which the v3 API counts in fen, so 100 means 1.00 CNY. Any
     * exception while building the JSON is swallowed and no request is made.
     */
    public static void RequestAppPrepay(String appid,String Partnerid,String desc,String internalOrderInfo,String time_expire,String notify_url,int cost,final CallBackUtil callBack)
    {

        try {
            JSONObject AppidJson = new JSONObject();
            AppidJson.put("appid",appid);
            AppidJson.put("mchid",Partnerid);
            AppidJson.put("description",desc);
            AppidJson.put("out_trade_no",internalOrderInfo);
            AppidJson.put("time_expire",time_expire);
            AppidJson.put("notify_url",notify_url);
            JSONObject CostJson = new JSONObject();
            CostJson.put("total",cost);
            CostJson.put("currency","CNY");
            AppidJson.put("amount",CostJson);

            OkhttpUtil.okHttpPostJson(appPrepayUrl, AppidJson.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    if (callBack != null) callBack.onFailure(call, e, errMsg);
                }

                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject resJson = new JSONObject(response);
                        String prepayid  = resJson.optString("prepay_id");
                        // A reply without prepay_id, such as an error body, is reported as a
                        // failure with a null call and a null exception.
                        if(TextUtils.isEmpty(prepayid))
                        {
                            if (callBack != null) callBack.onFailure(null, null, "请求失败");
                        }
                        else
                        {
                            if (callBack != null) callBack.onResponse(prepayid);
                        }
                    }
                    catch (Exception e)
                    {

                    }

                }
            });


        } catch (Exception e) {

        }

    }

}

/*
 * Entry screen opened after a WeChat authorization attempt. The outcome is only written to the log
 * and the activity closes; no result goes back to the game layer from here.
 */
package com.LordeRen.Game1.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenbevio.tsbyjthirdparty.util.LogTool;

import welreTia.WelreTia;

/**
 * Receives WeChat authorization results. onCreate passes the launching intent to WelreTia so that
 * onResp is called. Every response path ends in finish().
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WelreTia.WxhandleIntent(getIntent(),this);
        LogTool.AndroidLog("开启微信授权界面");
    }

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogTool.AndroidLog("微信授权回调");
        // Every response delivered here is expected to be a SendAuth.Resp; any other subtype fails
        // this cast with ClassCastException before finish() is reached.
        SendAuth.Resp authResp =(SendAuth.Resp)resp;
        switch (authResp.getType()){
            case 1:{//微信授权登录的回调
                switch (authResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:{//0 正常返回
                        LogTool.AndroidLog("授权成功");
                        // Every error-code branch only logs and closes the activity; none of them
                        // forwards the code.
                        finish();
                        break;
                    }
                    case BaseResp.ErrCode.ERR_USER_CANCEL:{//-2 用户取消
                        LogTool.AndroidLog("用户取消授权");
                        finish();
                        break;
                    }
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:{//-4 用户拒绝授权
                        LogTool.AndroidLog("用户拒绝授权");
                        finish();
                        break;
                    }
                    // Error codes other than the three above close the activity without logging.
                    default:{
                        finish();
                    }
                }
                break;
            }
            // Responses of any type other than 1 close the activity without reading errCode.
            default:{
                finish();
            }
        }
    }
}

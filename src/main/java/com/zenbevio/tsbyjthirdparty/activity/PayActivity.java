/*
 * Shows the order name and price held in Constant and lets the user start a payment. The WeChat
 * button calls WelreTia.RequestAppPrepay with fixed string arguments, the server URL from Constant
 * and the integer 1. A failure there is reported to the caller as a failed Pay action through
 * GlobalUtil.DoActionCallBack, while the screen stays open.
 */
package com.zenbevio.tsbyjthirdparty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenbevio.tsbyjthirdparty.R;
import com.zenbevio.tsbyjthirdparty.okHttp.CallBackUtil;
import com.zenbevio.tsbyjthirdparty.util.ActionType;
import com.zenbevio.tsbyjthirdparty.util.Constant;
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;

import okhttp3.Call;

import welreTia.WelreTia;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    private TextView payobjName;
    private TextView payobjPrice;
    private Button weixinPay_btn;
    private Button zhifubaoPay_btn;
    private ImageButton Backbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetBackground();
        setContentView(R.layout.activity_pay);
        InitUI();
    }

    private void InitUI() {
        payobjName = (TextView) findViewById(R.id.payObjNameRight);
        payobjPrice = (TextView) findViewById(R.id.payObjPriceRight);
        weixinPay_btn = (Button) findViewById(R.id.weixinPay_btn);
        zhifubaoPay_btn = (Button) findViewById(R.id.zhifubaoPay_btn);
        // Name and price are read once at creation, so later changes to Constant do not appear
        // until the activity is created again.
        payobjName.setText(Constant.PayOrderObjName);
        // The price gets a yuan sign in front, so a value of 6 is shown as "¥6".
        payobjPrice.setText("¥" + Constant.PayOrderObjPrice);
        weixinPay_btn.setOnClickListener(this);
        zhifubaoPay_btn.setOnClickListener(this);
        Backbtn=(ImageButton)findViewById(R.id.back_btn);
        Backbtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.weixinPay_btn) {
            // The request goes through WelreTia with a CallBackString; only its failure path
            // reports back to the caller.
            WelreTia.RequestAppPrepay("YOUR_WX_APP_ID"
                    , "YOUR_WX_MCH_ID"
                    , "测试",
                    "1217752501201407033233368018"
                    , "2018-06-08T10:34:56+08:00"
                    , Constant.HttpServerUrl,
                    1, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e, String errMsg) {
                            // errMsg is forwarded unchanged as the message of the failed Pay
                            // action.
                            GlobalUtil.DoActionCallBack(ActionType.Pay, false, errMsg);
                        }

                        @Override
                        public void onResponse(String response) {

                        }
                    });
        } else if (viewId == R.id.zhifubaoPay_btn) {
            // Alipay is not handled
        } else if (viewId == R.id.back_btn) {
            // Closes the screen without sending any Pay callback.
            PayActivity.this.finish();
        }
    }
}

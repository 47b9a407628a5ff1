/*
 * Collects a name and an ID card number, submits them through HttpRequestUtil.RequestRealName and
 * reports the outcome as a RealNameAuthentication action. Input is checked in order: both fields
 * must be non-empty, then ValidUtils.idCardVaild must accept the ID number. The confirm button is
 * disabled while a request is pending. A request failure closes the screen and reports failure. A
 * response closes the screen and reports success only when Constant.RealName() is true; otherwise
 * an error toast is shown and the screen stays open. Cancel and back both close the screen and
 * report failure with fixed messages.
 */
package com.zenbevio.tsbyjthirdparty.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenbevio.tsbyjthirdparty.R;
import com.zenbevio.tsbyjthirdparty.okHttp.CallBackUtil;
import com.zenbevio.tsbyjthirdparty.util.ActionType;
import com.zenbevio.tsbyjthirdparty.util.Constant;
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;
import com.zenbevio.tsbyjthirdparty.util.HttpRequestUtil;
import com.zenbevio.tsbyjthirdparty.util.ValidUtils;

import okhttp3.Call;

public class RealNameAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private EditText realName_user_et;
    private EditText realName_IDCard_et;
    private Button realName_cancel_btn;
    private Button realName_sure_btn;
    private ImageButton realName_backbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetBackground();
        setContentView(R.layout.activity_real_name_authentication);
        InitUI();
    }

    private void InitUI() {
        realName_user_et = (EditText) findViewById(R.id.realName_user_et);
        realName_IDCard_et = (EditText) findViewById(R.id.realName_IDCard_et);
        realName_cancel_btn = (Button) findViewById(R.id.realName_cancel_btn);
        realName_sure_btn = (Button) findViewById(R.id.realName_sure_btn);
        realName_backbtn=(ImageButton)findViewById(R.id.back_btn);
        realName_cancel_btn.setOnClickListener(this);
        realName_sure_btn.setOnClickListener(this);
        realName_backbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.realName_sure_btn) {
            String user = realName_user_et.getText().toString();
            String IDCard = realName_IDCard_et.getText().toString();
            // TextUtils.isEmpty is true for null or "", so a field holding only spaces passes this
            // check and goes on to the ID card check.
            if (TextUtils.isEmpty(user) || TextUtils.isEmpty(IDCard)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.realNameInputError));
            } else if (!ValidUtils.idCardVaild(IDCard)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.realNameInputError2));
            } else {
                // Disabled so repeated taps cannot send a second request; both callbacks enable it
                // again.
                realName_sure_btn.setEnabled(false);
                HttpRequestUtil.RequestRealName(user, IDCard, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e, String errMsg) {
                        realName_sure_btn.setEnabled(true);
                        // An empty errMsg skips the toast, but the screen still closes and the
                        // same errMsg is forwarded to the caller.
                        if(!TextUtils.isEmpty(errMsg)) {
                            GlobalUtil.showToastInThread(errMsg);
                        }
                        // Finishing before DoActionCallBack closes this screen before the caller
                        // handles the result.
                        RealNameAuthenticationActivity.this.finish();
                        GlobalUtil.DoActionCallBack(ActionType.RealNameAuthentication,false,errMsg);
                    }

                    @Override
                    public void onResponse(String response) {
                        realName_sure_btn.setEnabled(true);
                        // Success is decided by Constant.RealName(), not by the response text; the
                        // response is only passed along as the callback payload.
                        if (Constant.RealName()) {
                            GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.realNameInputError3));
                            RealNameAuthenticationActivity.this.finish();
                            GlobalUtil.DoActionCallBack(ActionType.RealNameAuthentication,true,response);
                        } else {
                            // On this path the screen stays open with the button enabled again, so
                            // the user can correct the input and retry.
                            GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.realNameInputError2));
                        }
                    }
                });
            }
        } else if (viewId == R.id.realName_cancel_btn) {
            finish();
            GlobalUtil.DoActionCallBack(ActionType.RealNameAuthentication,false,"取消登记");
        }else if (viewId == R.id.back_btn) {
            finish();
            GlobalUtil.DoActionCallBack(ActionType.RealNameAuthentication,false,"关闭界面");
        }
    }
}

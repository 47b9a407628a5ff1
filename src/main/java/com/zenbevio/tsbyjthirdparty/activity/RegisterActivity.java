/*
 * Collects a user name, a password and its confirmation, checks them and submits them through
 * HttpRequestUtil.RequestRegister. The checks form a chain in which the first failure shows its
 * toast and stops: each of the three fields goes to ValidUtils.isInputPasswordValid, the two
 * passwords go to the two-argument UserNameVaild, and the user name goes to the one-argument
 * UserNameVaild. On success the screen closes and reports a successful Register action carrying
 * the server response. On failure it stays open with the button enabled again.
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
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;
import com.zenbevio.tsbyjthirdparty.util.HttpRequestUtil;
import com.zenbevio.tsbyjthirdparty.util.ValidUtils;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private Button registerComplete;
    private ImageButton registerBackbtn;
    private EditText registerUserEt;
    private EditText registerPasswordEt;
    private EditText register_surepassword_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetBackground();
        setContentView(R.layout.activity_register);
        InitUI();
    }

    private void InitUI() {
        registerComplete = findViewById(R.id.register_complete);
        registerBackbtn = findViewById(R.id.back_btn);
        registerUserEt = findViewById(R.id.register_user_et);
        registerPasswordEt = findViewById(R.id.register_password_et);
        register_surepassword_et = findViewById(R.id.register_surepassword_et);
        // Only the complete and back buttons get listeners; the text fields are read only when
        // complete is tapped.
        registerComplete.setOnClickListener(this);
        registerBackbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.register_complete) {
            String userName = registerUserEt.getText().toString();
            String password = registerPasswordEt.getText().toString();
            String rpspassword = register_surepassword_et.getText().toString();
            // A failure on the user name shows the user-input toast, while either password field
            // failing shows the same password-input toast.
            if (!ValidUtils.isInputPasswordValid(userName)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_userinputError));
            } else if (!ValidUtils.isInputPasswordValid(password)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_passwordinputError));
            } else if (!ValidUtils.isInputPasswordValid(rpspassword)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_passwordinputError));
            } else if (!ValidUtils.UserNameVaild(password, rpspassword)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.setPasswordError));
            } else if (!ValidUtils.UserNameVaild(userName)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_userinputError2));
            } else {
                // Disabled so repeated taps cannot submit twice; both callbacks enable it again.
                registerComplete.setEnabled(false);
                HttpRequestUtil.RequestRegister(userName, password, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e, String errMsg) {
                        registerComplete.setEnabled(true);
                        // An empty or null errMsg produces no toast, so the user only sees the
                        // button become enabled again.
                        if(!TextUtils.isEmpty(errMsg)) {
                            GlobalUtil.showToastInThread(errMsg);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.registerResult));
                        registerComplete.setEnabled(true);
                        // The screen is finished before the caller gets the successful Register
                        // callback with the raw response.
                        RegisterActivity.this.finish();
                        GlobalUtil.DoActionCallBack(ActionType.Register,true,response);

                    }
                });
            }
        }else if(viewId == R.id.back_btn) {
            // Closing by back reports Register as not completed, with a fixed message.
            finish();
            GlobalUtil.DoActionCallBack(ActionType.Register,false,"关闭界面");
        }
    }
}

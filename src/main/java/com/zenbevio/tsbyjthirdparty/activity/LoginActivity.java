/*
 * Shows a login form pre-filled from shared preferences and submits the entered credentials
 * through HttpRequestUtil.RequestLogin. onCreate builds the views once through InitUI, and every
 * onResume calls RefreshView, which re-enables the login, register and forgot-password buttons and
 * reloads the saved account and password. One onClick handler routes every tap by view id. Login
 * validates the input and sends the request. Register and forgot-password hand off to
 * GlobalUtil.DoAction. Back closes the screen and reports a failed Login action.
 */
package com.zenbevio.tsbyjthirdparty.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button loginBtn;
    private ImageButton login_register_tv;
    private ImageButton loginBackbtn;
    private EditText loginUserEt;
    private EditText loginPasswordEt;
    private ImageButton login_forgetpwd_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetBackground();
        setContentView(R.layout.activity_login);
        InitUI();
    }


    @Override
    protected void onResume() {
        super.onResume();
        RefreshView();
    }

    /**
     * The register and forgot-password buttons are disabled when tapped so a second tap cannot
     * start the action twice; re-enabling them here makes them usable again when this screen
     * returns to the foreground.
     */
    private void RefreshView() {
        loginBtn.setEnabled(true);
        login_forgetpwd_tv.setEnabled(true);
        login_register_tv.setEnabled(true);
        // Runs on every resume, so text the user typed before leaving the screen is replaced by
        // the stored values when they come back.
        InitData();
    }

    private void InitUI() {
        loginBtn = findViewById(R.id.btn_login);
        login_register_tv = findViewById(R.id.login_register_tv);
        loginBackbtn = findViewById(R.id.back_btn);
        loginUserEt = findViewById(R.id.login_user_et);
        loginPasswordEt = findViewById(R.id.login_password_et);
        login_forgetpwd_tv = findViewById(R.id.login_forgetpwd_tv);
        // All four buttons share this activity as listener, and onClick tells them apart by view
        // id.
        loginBtn.setOnClickListener(this);
        login_register_tv.setOnClickListener(this);
        loginBackbtn.setOnClickListener(this);
        login_forgetpwd_tv.setOnClickListener(this);
    }

    /**
     * Reads the keys "accout" and "password", defaulting to empty strings; when
     * GetSharedPreferences returns null, both fields keep whatever text they already had.
     */
    private void InitData() {
        SharedPreferences preferences = GlobalUtil.GetSharedPreferences();
        if (preferences != null) {
            loginUserEt.setText(preferences.getString("accout", ""));
            loginPasswordEt.setText(preferences.getString("password", ""));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_login) {
            final String userName = loginUserEt.getText().toString();
            final String password = loginPasswordEt.getText().toString();
            // The checks form a chain: the first that fails shows its own toast and nothing is
            // sent.
            if (!ValidUtils.UserNameVaild(userName)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_userinputError));
            } else if (!ValidUtils.isInputPasswordValid(password)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_passwordinputError));
            } else if (!ValidUtils.UserNameVaild(userName)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_userinputError2));
            } else {
                // The button stays disabled until a callback arrives, so repeated taps cannot send
                // parallel login requests; both onFailure and onResponse enable it again.
                loginBtn.setEnabled(false);
                // Constant.gameName is sent together with the user name and password.
                HttpRequestUtil.RequestLogin(userName, password, Constant.gameName,new CallBackUtil.CallBackString(){

                    @Override
                    public void onFailure(Call call, Exception e, String errMsg) {
                        GlobalUtil.showToastInThread(errMsg);
                        loginBtn.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        loginBtn.setEnabled(true);
                        GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.loginResult));
                        // After a successful response the success toast is shown and the login
                        // screen closes.
                        LoginActivity.this.finish();

                    }
                });
            }
        } else if (viewId == R.id.login_register_tv) {
            login_register_tv.setEnabled(false);
            GlobalUtil.DoAction(this, ActionType.Register);
        } else if (viewId == R.id.login_forgetpwd_tv) {
            login_forgetpwd_tv.setEnabled(false);
            GlobalUtil.DoAction(this, ActionType.EmailFindPasswordSendAuthCode);
        } else if (viewId == R.id.back_btn) {
            // The screen is finished first, then the caller is told through DoActionCallBack that
            // Login did not succeed, with a fixed message.
            finish();
            GlobalUtil.DoActionCallBack(ActionType.Login, false, "关闭界面");
        }

    }
}

/*
 * Second step of email password recovery. The user types a new password twice. Once both entries
 * pass the format and pairing checks, the password is sent with RequestEmailFindPasswordSetNewPwd.
 * The account and email in that request come from the globals Constant.userName and
 * Constant.email, not from this screen's fields. Success or back closes the screen and reports the
 * EmailFindPasswordSetPwd outcome through GlobalUtil.DoActionCallBack.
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

/**
 * 邮箱重置密码设置新密码
 */
public class EmailFindPasswordSetPwdActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The new password and its confirmation entry; both must pass ValidUtils.isInputPasswordValid.
     */
    private EditText emailfindpassword_newPwd_et;
    private EditText emailfindpassword_surePwd_et;

    /**
     * 确定按钮
     */
    private Button emailfindpasswordSetPwdSure_btn;
    /**
     * 返回按钮
     */
    private ImageButton back_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetBackground();
        setContentView(R.layout.activity_email_find_password_set_pwd);
        InitUI();
    }

    private void InitUI()
    {
        emailfindpassword_newPwd_et = (EditText)findViewById(R.id.emailfindpassword_newPwd_et);
        emailfindpassword_surePwd_et= (EditText)findViewById(R.id.emailfindpassword_surePwd_et);
        emailfindpasswordSetPwdSure_btn = (Button)findViewById(R.id.emailfindpasswordSetPwdSure_btn);
        // The back button is held in back_tv but matched in onClick by its view id back_btn.
        back_tv = (ImageButton)findViewById(R.id.back_btn);

        emailfindpasswordSetPwdSure_btn.setOnClickListener(this);
        back_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.emailfindpasswordSetPwdSure_btn)
        {
            //确定更新设置的
            String newPwd = emailfindpassword_newPwd_et.getText().toString();
            String surePwd = emailfindpassword_surePwd_et.getText().toString();

            // The first failing check stops the click, so an invalid new password is reported
            // before the confirmation entry is looked at.
            if (!ValidUtils.isInputPasswordValid(newPwd)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_passwordinputError));
                return;
            }

            if (!ValidUtils.isInputPasswordValid(surePwd)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_passwordinputError));
                return;
            }

            // Both entries go to the two-argument UserNameVaild; a false result shows
            // setPasswordError, the same message ChangepwdActivity uses when its two new passwords
            // differ.
            if (!ValidUtils.UserNameVaild(newPwd, surePwd)) {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.setPasswordError));
                return;
            }

            // The button stays disabled until a callback answers, which prevents duplicate resets.
            emailfindpasswordSetPwdSure_btn.setEnabled(false);
            HttpRequestUtil.RequestEmailFindPasswordSetNewPwd(Constant.userName, Constant.email, newPwd, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    emailfindpasswordSetPwdSure_btn.setEnabled(true);
                    if(!TextUtils.isEmpty(errMsg))
                    {
                        GlobalUtil.showToastInThread(errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    // Unlike the bind and change screens, success reports a fixed message rather
                    // than the server response, and DoActionCallBack runs before finish().
                    emailfindpasswordSetPwdSure_btn.setEnabled(true);
                    GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.changePwdOldPwdSuccess));
                    GlobalUtil.DoActionCallBack(ActionType.EmailFindPasswordSetPwd, true, "密码修改成功");
                    finish();
                }
            });
        }
        else if (id == R.id.back_btn)
        {
            finish();
            // Back reports the step as unsuccessful with a fixed close message.
            GlobalUtil.DoActionCallBack(ActionType.EmailFindPasswordSetPwd, false, "关闭界面");
        }
    }
}

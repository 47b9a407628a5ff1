/*
 * First step of recovering a password by email. The user enters an account and an email, requests
 * a verification code, then submits the code to be checked. The account name must also pass
 * ValidUtils.UserNameVaild. The get-code button is locked during a 60-second countdown that starts
 * before each send, and the confirm button is disabled while its check runs. A successful check
 * opens the EmailFindPasswordSetPwd screen through GlobalUtil.DoAction and closes this one. Unlike
 * the bind, change and set-password screens, back closes this screen without reporting any action
 * result.
 */
package com.zenbevio.tsbyjthirdparty.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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

/**
 * 邮箱找回密码界面
 */
public class EmailFindPasswordSendAuthCodeActivity extends BaseActivity implements View.OnClickListener{


    /**
     * 游戏账号
     */
    private EditText emailfindpassword_accout_et;
    /**
     * 邮箱
     */

    private EditText emailfindpassword_email_et;

    /**
     * 验证码
     */
    private EditText emailfindpassword_authcode_et;

    /**
     * 获取验证码按钮
     */
    private Button bemailfindpasswordGetAuthCode_btn;
    /**
     * 确定按钮
     */
    private Button emailfindpasswordSure_btn;

    /**
     * 返回按钮
     */
    private ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetBackground();
        setContentView(R.layout.activity_email_find_password_send_auth_code);
        InitUI();

    }

    private void InitUI()
    {
        emailfindpassword_accout_et = (EditText)findViewById(R.id.emailfindpassword_accout_et);
        emailfindpassword_authcode_et = (EditText)findViewById(R.id.emailfindpassword_authcode_et);
        emailfindpassword_email_et = (EditText)findViewById(R.id.emailfindpassword_email_et);
        bemailfindpasswordGetAuthCode_btn = (Button)findViewById(R.id.bemailfindpasswordGetAuthCode_btn);
        emailfindpasswordSure_btn= (Button)findViewById(R.id.emailfindpasswordSure_btn);
        // The back button uses the shared back_btn id, which onClick matches below.
        backBtn = (ImageButton)findViewById(R.id.back_btn);

        bemailfindpasswordGetAuthCode_btn.setOnClickListener(this);
        emailfindpasswordSure_btn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    private void GetAuthCode_btnDoTimer()
    {
        // An already disabled button means a countdown is running, so repeated calls neither
        // restart it nor reset the label.
        if(bemailfindpasswordGetAuthCode_btn.isEnabled()==false)
        {
            return;
        }
        bemailfindpasswordGetAuthCode_btn.setEnabled(false);
        // The timer field has the same name as the one in BindEmailActivity, but this instance
        // field drives only bemailfindpasswordGetAuthCode_btn.
        bindEmailGetAuthCode_btnCoutDoneTimer.start();
    }


    /**
     * GetAuthCode_btn计时器
     */
    private CountDownTimer bindEmailGetAuthCode_btnCoutDoneTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Remaining milliseconds are truncated to whole seconds, so 12,800 ms shows as "12".
            String tmp = String.valueOf((int) (l / 1000));
            bemailfindpasswordGetAuthCode_btn.setText(tmp);
        }

        @Override
        public void onFinish() {
            //倒计时完了
            bemailfindpasswordGetAuthCode_btn.setEnabled(true);
            // onTick replaced the label with digits, so it is restored here.
            bemailfindpasswordGetAuthCode_btn.setText(GlobalUtil.GetString(R.string.GetAuthCode));
        }
    };
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bemailfindpasswordGetAuthCode_btn)
        {
            //获取验证码
            String accout = emailfindpassword_accout_et.getText().toString();
            String email = emailfindpassword_email_et.getText().toString();

            // The get-code path checks the email before the account, while the confirm path checks
            // the account first, so an empty form shows a different first message depending on the
            // button.
            if(TextUtils.isEmpty(email))
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.bindEmailPleaseInputEmail));
                return;
            }

            if(TextUtils.isEmpty(accout))
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.emailfindpasswordPleaseInputAccout));
                return;
            }

            // Because emptiness is tested first, an empty account gets the
            // emailfindpasswordPleaseInputAccout prompt rather than
            // login_register_userinputError2.
            if(!ValidUtils.UserNameVaild(accout))
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_userinputError2));
                return;
            }
            // The countdown starts before the send and is not stopped on failure, so the button
            // stays locked for the full 60 seconds either way.
            GetAuthCode_btnDoTimer();
            HttpRequestUtil.RequestEmailFindPasswordAuthCode(accout, email, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    // An empty error message produces no toast.
                    if(!TextUtils.isEmpty(errMsg))
                    {
                        GlobalUtil.showToastInThread(errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.SendAuthCodeSuccess));
                }
            });

        }
        else if (id == R.id.emailfindpasswordSure_btn)
        {
            //校验验证码
            String accout = emailfindpassword_accout_et.getText().toString();
            String email = emailfindpassword_email_et.getText().toString();
            String authcode = emailfindpassword_authcode_et.getText().toString();
            if(TextUtils.isEmpty(accout))
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.emailfindpasswordPleaseInputAccout));
                return;
            }
            if(TextUtils.isEmpty(email))
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.bindEmailPleaseInputEmail));
                return;
            }

            if(TextUtils.isEmpty(authcode))
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.bindEmailPleaseInputAuthCode));
                return;
            }

            // The account format is checked only after all three fields are non-empty.
            if(!ValidUtils.UserNameVaild(accout))
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_userinputError2));
                return;
            }
            // The button stays disabled until the check answers, so one code is not submitted
            // twice at once.
            emailfindpasswordSure_btn.setEnabled(false);
            HttpRequestUtil.RequestEmailFindPasswordCheckAuthCode(accout, email, authcode, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    if(!TextUtils.isEmpty(errMsg))
                    {
                        GlobalUtil.showToastInThread(errMsg);
                    }
                    emailfindpasswordSure_btn.setEnabled(true);
                }

                @Override
                public void onResponse(String response) {
                    // The response body is not read; any successful response moves on to the
                    // set-password step.
                    emailfindpasswordSure_btn.setEnabled(true);
                    //跳转界面去设置密码
                    GlobalUtil.DoAction(EmailFindPasswordSendAuthCodeActivity.this, ActionType.EmailFindPasswordSetPwd);
                    // The next screen is started through DoAction, with this activity as its
                    // context, before this one finishes.
                    finish();
                }
            });

        }
        else if (id == R.id.back_btn)
        {
            finish();
        }
    }
}

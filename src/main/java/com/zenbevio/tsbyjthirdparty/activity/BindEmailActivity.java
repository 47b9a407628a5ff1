/*
 * Screen that binds an email address to the current account in two server steps. The get-code
 * button sends a verification code to the typed address. The confirm button then sends the address
 * and the typed code to be checked. Both requests use Constant.userName as the account. The
 * get-code button is locked for a 60-second countdown after each send, and the confirm button is
 * disabled while its request runs. On success or back, the screen closes and reports the BingEmail
 * outcome through GlobalUtil.DoActionCallBack.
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
import com.zenbevio.tsbyjthirdparty.util.Constant;
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;
import com.zenbevio.tsbyjthirdparty.util.HttpRequestUtil;

import okhttp3.Call;

/**
 * 绑定邮箱界面
 */
public class BindEmailActivity extends BaseActivity implements View.OnClickListener{



    /**
     * 邮箱
     */
    private EditText bindEmail_email_et;
    /**
     * 验证码
     */
    private EditText bindEmail_authcode_et;

    /**
     * 获取验证码按钮
     */
    private Button bindEmailGetAuthCode_btn;

    /**
     * 绑定邮箱按钮
     */
    private Button bindEmailSure_btn;

    /**
     * 返回按钮
     */
    private ImageButton back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetBackground();
        setContentView(R.layout.activity_bind_email);
        // InitUI must follow setContentView, because findViewById looks up views in the layout set
        // there and would return null before it.
        InitUI();

    }

    private void InitUI()
    {
        bindEmail_email_et = (EditText)findViewById(R.id.bindEmail_email_et);
        bindEmail_authcode_et = (EditText)findViewById(R.id.bindEmail_authcode_et);
        bindEmailGetAuthCode_btn = (Button)findViewById(R.id.bindEmailGetAuthCode_btn);
        bindEmailSure_btn = (Button)findViewById(R.id.bindEmailSure_btn);
        back_btn = (ImageButton)findViewById(R.id.back_btn);

        bindEmailGetAuthCode_btn.setOnClickListener(this);
        bindEmailSure_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }

    private void bindEmailGetAuthCode_btnDoTimer()
    {
        // The enabled flag also marks a running countdown, so a second call within the 60 seconds
        // does not restart the timer.
        if(bindEmailGetAuthCode_btn.isEnabled()==false)
        {
            return;
        }
        bindEmailGetAuthCode_btn.setEnabled(false);
        bindEmailGetAuthCode_btnCoutDoneTimer.start();
    }


    /**
     * GetAuthCode_btn计时器
     */
    private CountDownTimer bindEmailGetAuthCode_btnCoutDoneTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // onTick receives the remaining milliseconds, and integer division truncates them, so
            // 45,300 ms shows as "45" on the button.
            String tmp = String.valueOf((int) (l / 1000));

            bindEmailGetAuthCode_btn.setText(tmp);
        }

        @Override
        public void onFinish() {
            //倒计时完了
            bindEmailGetAuthCode_btn.setEnabled(true);
            // The label must be restored here because onTick replaced it with digits.
            bindEmailGetAuthCode_btn.setText(GlobalUtil.GetString(R.string.GetAuthCode));
        }
    };
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bindEmailGetAuthCode_btn)
        {
            //获取验证码
            String emailstr = bindEmail_email_et.getText().toString();
            // Only emptiness is checked; the address format is not tested before sending.
            if (TextUtils.isEmpty(emailstr)) {
                // 输入框的内容为空
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.bindEmailPleaseInputEmail));
                return;
            }
            // The countdown starts before the request and is not stopped on failure, so the button
            // stays locked for the full 60 seconds whatever the server answers.
            bindEmailGetAuthCode_btnDoTimer();
            HttpRequestUtil.RequestsendBindEmailAuthCode(Constant.userName, emailstr, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, final String errMsg) {
                    // A failure with an empty message shows no toast.
                    if (!TextUtils.isEmpty(errMsg)) {
                        GlobalUtil.showToastInThread(errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.SendAuthCodeSuccess));
                }
            });
        }
        else if (id == R.id.bindEmailSure_btn)
        {
            //确定绑定邮箱
            if(bindEmailSure_btn.isEnabled()==false)
            {
                // A disabled button means a bind request is still waiting for an answer, so the
                // click is dropped.
                return;
            }

            String emailstr = bindEmail_email_et.getText().toString();
            String codestr = bindEmail_authcode_et.getText().toString();
            if (TextUtils.isEmpty(emailstr)) {
                // 输入框的内容为空
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.bindEmailPleaseInputEmail));
                return;
            }
            if (TextUtils.isEmpty(codestr)) {
                // 输入框的内容为空
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.bindEmailPleaseInputAuthCode));
                return;
            }
            // Disabling here blocks duplicate submissions until one of the callbacks enables the
            // button again.
            bindEmailSure_btn.setEnabled(false);

            HttpRequestUtil.RequestBindEmailCheckAuthCode(Constant.userName, emailstr, codestr, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    // Enabling the button again on failure lets the user correct the code and
                    // retry.
                    bindEmailSure_btn.setEnabled(true);
                    if (!TextUtils.isEmpty(errMsg)) {
                        GlobalUtil.showToastInThread(errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.BindEmailSuccess));
                    bindEmailSure_btn.setEnabled(true);
                    // finish() only schedules the close, so the callback below still runs while
                    // this activity exists; the server response becomes the result data.
                    finish();
                    GlobalUtil.DoActionCallBack(ActionType.BingEmail, true, response);
                }
            });
        }
        else if (id == R.id.back_btn)
        {
            // Closing without binding reports BingEmail as unsuccessful, with a fixed close
            // message in place of a server response.
            finish();
            GlobalUtil.DoActionCallBack(ActionType.BingEmail, false, "关闭界面");
        }

    }
}

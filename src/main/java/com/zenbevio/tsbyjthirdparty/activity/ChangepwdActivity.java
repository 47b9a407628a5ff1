/*
 * Screen that changes the account password after local checks. Confirm validates in this order:
 * the global account is present, the old password is non-empty and equals the cached
 * Constant.passWord, both new entries pass ValidUtils.isInputPasswordValid, and the two entries
 * are equal. The first check that fails shows a toast and stops. Input that passes is sent with
 * RequestChangePwd while the button is disabled. Success or back closes the screen and reports the
 * ChangePwd outcome through GlobalUtil.DoActionCallBack.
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
import com.zenbevio.tsbyjthirdparty.util.LogTool;
import com.zenbevio.tsbyjthirdparty.util.ValidUtils;

import okhttp3.Call;

/**
 * 修改密码界面
 */
public class ChangepwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 旧密码
     */
    private EditText changepwd_oldPwd_et;
    /**
     *  新密码
     */
    private EditText changepwd_newPwd_et;
    /**
     * 确认密码
     */
    private EditText changepwd_surePwd_et;

    /**
     * 确认
     */
    private Button changepwdSure_btn;

    /**
     * 关闭按钮
     */
    private ImageButton back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetBackground();
        setContentView(R.layout.activity_changepwd);
        InitUI();

    }

    private void InitUI()
    {
        changepwd_oldPwd_et = (EditText)findViewById(R.id.changepwd_oldPwd_et);
        changepwd_newPwd_et = (EditText)findViewById(R.id.changepwd_newPwd_et);
        changepwd_surePwd_et = (EditText)findViewById(R.id.changepwd_surePwd_et);
        changepwdSure_btn = (Button)findViewById(R.id.changepwdSure_btn);
        back_btn = (ImageButton)findViewById(R.id.back_btn);

        changepwdSure_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.changepwdSure_btn)
        {
            //确认修改密码

            String accout = Constant.userName;
            // A missing account is only logged, not shown to the user, so the click appears to do
            // nothing.
            if(TextUtils.isEmpty(accout))
            {
                //账号是空的
                LogTool.ErrorLog("全局账号为空");
                return;
            }
            String oldpwd = changepwd_oldPwd_et.getText().toString();

            if(TextUtils.isEmpty(oldpwd))
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.changePwdOldPwdError));
                return;
            }
            // An empty old password and a wrong one give the same message, so the user cannot tell
            // which check failed; String.equals makes the comparison case-sensitive.
            if(oldpwd.equals(Constant.passWord)==false)
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.changePwdOldPwdError));
                return;
            }
            String newpwd = changepwd_newPwd_et.getText().toString();
            String newsurepwd = changepwd_surePwd_et.getText().toString();


            if(!ValidUtils.isInputPasswordValid(newpwd))
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_passwordinputError));
                return;
            }

            // The confirmation is checked on its own, so an invalid confirm entry gets the format
            // message before the two entries are compared.
            if(!ValidUtils.isInputPasswordValid(newsurepwd))
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.login_register_passwordinputError));
                return;
            }

            if(newpwd.equals(newsurepwd)==false)
            {
                GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.setPasswordError));
                return;
            }
            // The button stays disabled until a callback answers, which stops a second change
            // request from being sent.
            changepwdSure_btn.setEnabled(false);

            HttpRequestUtil.RequestChangePwd(accout, oldpwd, newpwd, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    changepwdSure_btn.setEnabled(true);
                    if(!TextUtils.isEmpty(errMsg))
                    {
                        GlobalUtil.showToastInThread(errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.changePwdOldPwdSuccess));
                    changepwdSure_btn.setEnabled(true);
                    // The server response string becomes the result data of the ChangePwd
                    // callback; finish() only schedules the close, so the callback still runs from
                    // this activity.
                    finish();
                    GlobalUtil.DoActionCallBack(ActionType.ChangePwd,true,response);

                }
            });

        }
        else if (id == R.id.back_btn)
        {
            // Back reports ChangePwd as unsuccessful with a fixed close message.
            finish();
            GlobalUtil.DoActionCallBack(ActionType.ChangePwd, false, "关闭界面");
        }
    }
}

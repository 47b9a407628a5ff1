/*
 * Displays the current user name from Constant.userName and sends each account button to a
 * GlobalUtil action. Logout finishes this screen first and then runs the Logout action. Change
 * password, bind email and real-name authentication run their actions while this screen stays in
 * the back stack. The phone button only shows a not-open toast, the service button opens a text
 * dialog, and back simply closes the screen.
 */
package com.zenbevio.tsbyjthirdparty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevio.tsbyjthirdparty.R;
import com.zenbevio.tsbyjthirdparty.util.ActionType;
import com.zenbevio.tsbyjthirdparty.util.Constant;
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView userCenter_userIcon_img;
    private TextView userCenterUserName_tv;
    private Button userCenterlogout_btn;
    private Button userCenterChangpwd_btn;
    private Button userCenterbindEmail_btn;
    private Button userCenterBingPhone_btn;
    private Button userCenterRealName_btn;
    private Button userCenterkehu_btn;
    private ImageButton back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetBackground();
        setContentView(R.layout.activity_user_center);
        InitUI();

    }


    private void InitUI() {
        userCenter_userIcon_img = findViewById(R.id.userCenter_userIcon_img);
        userCenterUserName_tv = findViewById(R.id.userCenterUserName_tv);
        userCenterlogout_btn = findViewById(R.id.userCenterlogout_btn);
        userCenterChangpwd_btn = findViewById(R.id.userCenterChangpwd_btn);
        userCenterbindEmail_btn = findViewById(R.id.userCenterbindEmail_btn);
        userCenterBingPhone_btn = findViewById(R.id.userCenterBingPhone_btn);
        userCenterRealName_btn = findViewById(R.id.userCenterRealName_btn);
        userCenterkehu_btn = findViewById(R.id.userCenterkehu_btn);
        back_btn = findViewById(R.id.back_btn);
        userCenterlogout_btn.setOnClickListener(this);
        userCenterChangpwd_btn.setOnClickListener(this);
        userCenterbindEmail_btn.setOnClickListener(this);
        userCenterBingPhone_btn.setOnClickListener(this);
        userCenterRealName_btn.setOnClickListener(this);
        userCenterkehu_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        // The name is read once at creation, so a later change to Constant.userName is not shown
        // until the activity is created again.
        userCenterUserName_tv.setText(Constant.userName);

    }

    @Override
    public void onClick(View v) {
        int v_id=v.getId();
        if(v_id==R.id.userCenterlogout_btn){
            // finish runs before DoAction, so this screen is already closing when the Logout
            // action starts.
            finish();
            GlobalUtil.DoAction(this,ActionType.Logout);
        }else if(v_id==R.id.userCenterChangpwd_btn){
            // This screen is not finished here, so it stays behind the screen the action opens.
            GlobalUtil.DoAction(this,ActionType.ChangePwd);
        }else if(v_id==R.id.userCenterbindEmail_btn) {
            GlobalUtil.DoAction(this, ActionType.BingEmail);
        }else if(v_id==R.id.userCenterBingPhone_btn){
            // No action is started for phone binding; the user only sees a toast.
            GlobalUtil.showToastInThread(GlobalUtil.GetString(R.string.notOpenTip));
        }else if(v_id==R.id.userCenterRealName_btn){
            GlobalUtil.DoAction(this, ActionType.RealNameAuthentication);
        }else if(v_id==R.id.userCenterkehu_btn){
            // Opens a text dialog built from the kefu, sure and contactCustomerService strings,
            // with null as the final argument.
            GlobalUtil.ShowTextDialog(this,  GlobalUtil.GetString(R.string.kefu), GlobalUtil.GetString(R.string.sure), GlobalUtil.GetString(R.string.contactCustomerService),null);
        }else if(v_id==R.id.back_btn){
            // Back only closes the screen and sends no action callback.
            finish();
        }
    }
}

/*
 * Connects the Unity layer to the GlobalUtil SDK layer and to ThinkingMain. Hooks inherited from
 * Unity_AndroidActivity for login, logout, pay, user center and entering the game become
 * GlobalUtil.DoAction calls. OnInit installs one AppListener that maps each ActionType result back
 * to a CallBackType sent through UnityHandle.CallBack. The analytics hooks skip GlobalUtil and go
 * straight to ThinkingMain. Every override calls its super method first.
 */
package com.LordeRen.Game1;

import DravaVan.ThinkingMain;

import ElleVel.UnityHandle;
import ElleVel.Unity_AndroidActivity;

import android.os.Bundle;

import com.zenbevio.tsbyjthirdparty.util.ActionType;
import com.zenbevio.tsbyjthirdparty.util.AppListener;
import com.zenbevio.tsbyjthirdparty.util.Constant;
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;

public class MainActivity extends Unity_AndroidActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void OnInit() {
        super.OnInit();
        //设置一个监听器接收Java层的回调事件，在这里统一处理后在返回给Unity层
        GlobalUtil.SetAppListener(new AppListener() {
            @Override
            public void Call(ActionType actionType, boolean success, String msg) {
                switch (actionType){
                    case Login: {
                        // The SDK's msg is dropped and replaced by the stored credentials joined
                        // with a pipe; for example, userName "u1" and passWord "p1" become
                        // "u1|p1".
                        msg = Constant.userName + "|" + Constant.passWord;
                        UnityHandle.CallBack(CallBackType.LoginCallback, success, msg);
                        break;
                    }
                    case EnterGame:{
                        // EnterGame is the only case that passes the SDK's msg through unchanged.
                        UnityHandle.CallBack(CallBackType.EnterGameCallback,success,msg);
                        break;
                    }
                    case Logout:{
                        UnityHandle.CallBack(CallBackType.LogoutCallback,success,"登出游戏");
                        break;
                    }
                    case Register:{
                        UnityHandle.CallBack(CallBackType.RegisterCallback,success,"登出游戏");
                        break;
                    }
                    case Pay:{
                        // Pay and RealNameAuthentication reply with values held in Constant
                        // instead of msg.
                        UnityHandle.CallBack(CallBackType.PayCallback,success,Constant.token);
                        break;
                    }
                    case RealNameAuthentication:{
                        UnityHandle.CallBack(CallBackType.RealNameAuthenticationCallback,success,Constant.playerRealName);
                        break;
                    }
                    case UserCenter:{
                        UnityHandle.CallBack(CallBackType.OpenUserCenterCallback,success,"打开用户中心回调");
                        break;
                    }
                    case ChangePwd:{
                        UnityHandle.CallBack(CallBackType.ChangePwdCallback,success,"改密码");
                        break;
                    }
                    case BingEmail:{
                        UnityHandle.CallBack(CallBackType.BingEmailCallback,success,"绑定邮箱");
                        break;
                    }
                    case EmailFindPasswordSendAuthCode:{
                        UnityHandle.CallBack(CallBackType.EmailFindPasswordSendAuthCodeCallback,success,"绑定密码发送验证码");
                        break;
                    }
                    case EmailFindPasswordSetPwd:{
                        UnityHandle.CallBack(CallBackType.EmailFindPasswordSetPwdCallback,success,"找回密码");
                        break;
                    }
                    case ApplicationQuit:{
                        UnityHandle.CallBack(CallBackType.ApplicationQuitCallback,success,"退出app");
                        break;
                    }
                }
            }
        });
        // Unity gets InitCallback with success true before GlobalUtil.Init runs, so this value
        // does not depend on Init. The listener above is already set when Init starts.
        UnityHandle.CallBack(CallBackType.InitCallback,true,"初始化成功");
        //初始化GlobalUtil
        GlobalUtil.Init(this,CurrentChannel,ServerUrl, GameName, CheckRealName);

    }

    @Override
    protected void OnEnterGame() {
        super.OnEnterGame();
        // The server and zone ids are stored in Constant before the EnterGame action runs, so that
        // action can read them.
        Constant.SetServerInfo(ServerID, ZoneID);
        GlobalUtil.DoAction(this, ActionType.EnterGame);
    }

    @Override
    protected void OnOpenUserCenter(String message) {
        super.OnOpenUserCenter(message);
        GlobalUtil.DoAction(this, ActionType.UserCenter);
    }
    @Override
    protected void OnLogin(String message) {
        super.OnLogin(message);
        GlobalUtil.DoAction(this, ActionType.Login);
    }

    @Override
    protected void OnLogOut(String message) {
        super.OnLogOut(message);
        GlobalUtil.DoAction(this,ActionType.Logout);
    }

    @Override
    protected void OnPay(String message) {
        super.OnPay(message);
        // The order info from Unity is stored first; the result later comes back through the Pay
        // case of the listener, carrying Constant.token.
        Constant.SetPayOrderInfo(message);
        GlobalUtil.DoAction(this,ActionType.Pay);
    }

    @Override
    protected void OnOpenReportData(boolean ON_OFF,String appid, String url) {
        super.OnOpenReportData(ON_OFF,appid, url);
        // Sets up ThinkingMain with the app id, the url and the on/off flag; the three report
        // hooks below forward their arguments to it unchanged.
        ThinkingMain.Init(this,appid,url,ON_OFF);
    }

    @Override
    protected void OnReportData(String name, String json) {
        super.OnReportData(name, json);
        ThinkingMain.ReportData(name,json);
    }

    @Override
    protected void OnReportLogin(String userId) {
        super.OnReportLogin(userId);
        ThinkingMain.ReportLogin(userId);
    }

    @Override
    protected void OnReportLogout() {
        super.OnReportLogout();
        ThinkingMain.ReportLogout();
    }
}

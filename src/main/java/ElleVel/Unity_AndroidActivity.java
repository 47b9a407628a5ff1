/*
 * Activity that bridges a Unity game and native account, payment and analytics code. On creation
 * it publishes itself as Current and registers as UnityHandle's handler. The private entry points
 * all require Init to have stored a Unity object name; before that they log an error and return.
 * After it they record their arguments and call a protected On hook, which does nothing here
 * unless a subclass overrides it. Results come back through CallbackEvent, which picks a success
 * or failure method name and sends it with the message to that Unity object.
 */
package ElleVel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class Unity_AndroidActivity extends UnityPlayerActivity  implements IUnityMethodHandler
{
    /**
     * Method names sent to the Unity object, one success name and one failure name per callback
     * type. UnitySendMessage looks them up by exact name, so the spelling here must match the
     * receiving script.
     */
    private static final String InitSuccess = "InitSuccessCallback";
    private static final String InitFailed = "InitFailedCallback";
    private static final String LoginSuccess = "LoginSuccessCallback";
    private static final String LoginFailed = "LoginFailedCallback";
    private static final String EnterGameSuccessCallback = "EnterGameSuccessCallback";
    private static final String EnterGameFailedCallback = "EnterGameFailedCallback";
    private static final String LogoutSuccess = "LogoutSuccessCallback";
    private static final String LogoutFailed = "LogoutFailedCallback";
    private static final String PaySuccess = "PaySuccessCallback";
    private static final String PayFailed = "PayFailedCallback";
    private static final String OpenUserCenterSuccessCallback = "OpenUserCenterSuccessCallback";
    private static final String OpenUserCenterFailedCallback = "OpenUserCenterFailedCallback";
    private static final String RealNameAuthenticationSuccessCallback = "RealNameAuthenticationSuccessCallback";
    private static final String RealNameAuthenticationFaildCallback  = "RealNameAuthenticationFaildCallback";
    private static final String ChangePwdSuccessCallback = "ChangePwdSuccessCallback";
    private static final String ChangePwdFaildCallback  = "ChangePwdFaildCallback";
    private static final String BingEmailSuccessCallback = "BingEmailSuccessCallback";
    private static final String BingEmailFaildCallback  = "BingEmailFaildCallback";
    private static final String EmailFindPasswordSendAuthCodeSuccessCallback = "EmailFindPasswordSendAuthCodeSuccessCallback";
    private static final String EmailFindPasswordSendAuthCodeFaildCallback  = "EmailFindPasswordSendAuthCodeFaildCallback";
    protected String GameName;
    protected String ServerID;
    protected String ZoneID;
    protected String ServerUrl;
    protected int CurrentChannel;
    /**
     * Null until Init runs. Once set, this class never clears it, so it also serves as the
     * initialized flag that InitSuccess tests.
     */
    private String  UnityObjName;
    protected boolean CheckRealName;
    /**
     * Most recently created instance of this activity, assigned in onCreate.
     */
    public static Activity Current;

    public enum CallBackType
    {
        InitCallback,
        LoginCallback,
        EnterGameCallback,
        LogoutCallback,
        RegisterCallback,
        PayCallback,
        OpenUserCenterCallback,
        RealNameAuthenticationCallback,
        ChangePwdCallback,
        BingEmailCallback,
        EmailFindPasswordSendAuthCodeCallback,
        EmailFindPasswordSetPwdCallback,
        ApplicationQuitCallback
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // A newly created instance replaces any earlier registration, and both are set before the
        // superclass setup runs.
        Current = this;
        UnityHandle.regUnityHandler(this);
        super.onCreate(savedInstanceState);
    }

    public void OpenAPP(String packageName)
    {
        // The intent is also null when the package has no launchable activity, and the check below
        // covers that case as well.
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        // 应用未安装时没有启动Intent
        if(intent == null)
        {
            return;
        }
        startActivity(intent);
    }

    //开放给Unity的方法
    //初始化
    private void Init(String unityObjName,int channel, String server_url,String gameName,boolean check_realName)
    {
        // Only the first call counts: Init("A",...) followed by Init("B",...) keeps A and every
        // other setting from the first call, and OnInit runs once.
        if(UnityObjName != null)
        {
            return;
        }
        UnityObjName = unityObjName;
        CurrentChannel = channel;
        ServerUrl = server_url;
        GameName = gameName;
        CheckRealName = check_realName;

        LogTool.AndroidLog("调用Init方法  objName="+unityObjName);
        // Called after every field is stored, so the hook can read CurrentChannel, ServerUrl,
        // GameName and CheckRealName.
        OnInit();
    }

    //进入游戏
    private void EnterGame(String serverID, String zoneID)
    {
        if(!InitSuccess()){return;}
        // Stored before the hook runs so OnEnterGame, which takes no arguments, can read them.
        ServerID = serverID;
        ZoneID = zoneID;
        LogTool.AndroidLog("调用EnterGame方法  serverID="+serverID+"    zoneID:"+zoneID);
        OnEnterGame();
    }

    //登录
    private void Login(String loginInfo)
    {
        if(!InitSuccess()){return;}
        LogTool.AndroidLog("调用Login方法");
        OnLogin(loginInfo);
    }

    //注销登录
    private void Logout(String logoutInfo)
    {
        if(!InitSuccess()){return;}
        LogTool.AndroidLog("调用Logout方法");
        OnLogOut(logoutInfo);
    }

    //充值
    private void Pay(String  payInfo)
    {
        if(!InitSuccess()){return;}
        LogTool.AndroidLog("调用Pay方法");
        OnPay(payInfo);
    }

    //进入个人中心
    private void OpenUserCenter(String openInfo)
    {
        if(!InitSuccess()){return;}
        LogTool.AndroidLog("调用OpenUserCenter方法");
        OnOpenUserCenter(openInfo);
    }

    //打开数据上报
    private void OpenReportData(boolean debugMode,String appid,String serverUrl)
    {
        // Analytics entry points are gated on Init like the others, so no report is started before
        // a Unity object name exists.
        if(!InitSuccess()){return;}
        OnOpenReportData(debugMode, appid,serverUrl);
    }

    //上报自定义数据
    private void ReportData(String dataEventName,String json)
    {
        if(!InitSuccess()){return;}
        OnReportData(dataEventName,json);
    }

    private void ReportLogin(String userName)
    {
        if(!InitSuccess()){return;}
        OnReportLogin(userName);
    }

    private void ReportLogout()
    {
        if(!InitSuccess()){return;}
        OnReportLogout();
    }

    //由子类实现的处理方法
    protected void OnOpenUserCenter(String loginInfo){};
    /**
     * Without a subclass override each hook is a no-op, so a call through the entry points above
     * has no effect beyond their logging.
     */
    protected void OnInit(){};
    protected void OnLogin(String loginInfo){};
    protected void OnEnterGame(){};
    protected void OnLogOut(String logoutInfo){};
    protected void OnPay(String  payInfo){};

    protected void OnOpenReportData(boolean debugMode, String appid,String serverUrl){};
    protected void OnReportData(String dataEventName,String json){};
    protected void OnReportLogin(String userName){};
    protected void OnReportLogout(){};

    //处理回调
    @Override
    public void CallbackEvent(CallBackType type, boolean isSuccess,String msg)
    {
        // Maps the type and outcome to one method name; for example, PayCallback with isSuccess
        // false sends "PayFailedCallback" carrying msg. RegisterCallback and
        // EmailFindPasswordSetPwdCallback have no case, so like ApplicationQuitCallback they send
        // nothing.
        switch(type)
        {
            case InitCallback:
                CallUnityMethod(isSuccess? Unity_AndroidActivity.InitSuccess : Unity_AndroidActivity.InitFailed,msg);
                break;

            case LoginCallback:
                CallUnityMethod(isSuccess? Unity_AndroidActivity.LoginSuccess : Unity_AndroidActivity.LoginFailed,msg);
                break;

            case LogoutCallback:
                CallUnityMethod(isSuccess? Unity_AndroidActivity.LogoutSuccess : Unity_AndroidActivity.LogoutFailed,msg);
                break;

            case PayCallback:
                CallUnityMethod(isSuccess? Unity_AndroidActivity.PaySuccess : Unity_AndroidActivity.PayFailed,msg);
                break;

            case EnterGameCallback:
                CallUnityMethod(isSuccess? Unity_AndroidActivity.EnterGameSuccessCallback : Unity_AndroidActivity.EnterGameFailedCallback,msg);
                break;

            case RealNameAuthenticationCallback:
                CallUnityMethod(isSuccess? Unity_AndroidActivity.RealNameAuthenticationSuccessCallback : Unity_AndroidActivity.RealNameAuthenticationFaildCallback,msg);
                break;

            case OpenUserCenterCallback:
                CallUnityMethod(isSuccess? Unity_AndroidActivity.OpenUserCenterSuccessCallback : Unity_AndroidActivity.OpenUserCenterFailedCallback,msg);
                break;

            case ChangePwdCallback:
                CallUnityMethod(isSuccess? Unity_AndroidActivity.ChangePwdSuccessCallback : Unity_AndroidActivity.ChangePwdFaildCallback,msg);
                break;

            case BingEmailCallback:
                CallUnityMethod(isSuccess? Unity_AndroidActivity.BingEmailSuccessCallback : Unity_AndroidActivity.BingEmailFaildCallback,msg);
                break;

            case EmailFindPasswordSendAuthCodeCallback:
                CallUnityMethod(isSuccess? Unity_AndroidActivity.EmailFindPasswordSendAuthCodeSuccessCallback : Unity_AndroidActivity.EmailFindPasswordSendAuthCodeFaildCallback,msg);
                break;

            case ApplicationQuitCallback:
                break;
        }
    }

    //调用Unity的方法
    private void CallUnityMethod(String methodName,String arg)
    {
        // Callbacks arriving before Init have no target object, so they are dropped with an error
        // log instead of being sent.
        if(!InitSuccess()){return;}
        LogTool.UnityLog("调用"+methodName+"方法    参数:"+arg+"   UnityObjName:"+UnityObjName);
        // msg goes through as the single string argument, delivered to the named method on the
        // object with this name.
        UnityPlayer.UnitySendMessage(UnityObjName, methodName, arg);
    }

    //检查是否初始化了
    private boolean InitSuccess()
    {
        // Logs an error on every failed check, so each early call from Unity leaves one error
        // line.
        if(UnityObjName == null)
        {
            LogTool.ErrorLog("游戏未初始化");
            return false;
        }
        return true;
    }
}

/*
 * Each job is driven through the helpers from UnityBridge. A test calls init, makes bridge calls
 * with unity(...) and works the SDK screens through opened, type and press. It then checks what
 * Unity was told, the toast, the fields of Constant and the saved preferences. Requests go through
 * OkhttpUtil, whose callbacks are posted to the main looper, so every server result arrives later
 * than the press that caused it. That is why such checks sit behind waitUntil or waitForUnity.
 * Constant, the shared preferences and server are shared across a run, so the order of steps
 * inside a test matters.
 */
package com.LordeRen.Game1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenbevio.tsbyjthirdparty.R;
import com.zenbevio.tsbyjthirdparty.activity.BindEmailActivity;
import com.zenbevio.tsbyjthirdparty.activity.ChangepwdActivity;
import com.zenbevio.tsbyjthirdparty.activity.EmailFindPasswordSendAuthCodeActivity;
import com.zenbevio.tsbyjthirdparty.activity.EmailFindPasswordSetPwdActivity;
import com.zenbevio.tsbyjthirdparty.activity.LoginActivity;
import com.zenbevio.tsbyjthirdparty.activity.RealNameAuthenticationActivity;
import com.zenbevio.tsbyjthirdparty.activity.RegisterActivity;
import com.zenbevio.tsbyjthirdparty.activity.TipDialog;
import com.zenbevio.tsbyjthirdparty.activity.UserCenterActivity;
import com.zenbevio.tsbyjthirdparty.okHttp.CallBackUtil;
import com.zenbevio.tsbyjthirdparty.util.ChannelType;
import com.zenbevio.tsbyjthirdparty.util.Constant;
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;
import com.zenbevio.tsbyjthirdparty.util.HttpRequestUtil;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 1 to 10, from Unity's calls on MainActivity through the SDK's screens to the account
 * server's stand-in, and the error paths they rest on.
 */
public class AccountJobsTest extends UnityBridge {
    /**
     * An 18-character ID whose birth segment makes its holder an adult, unlike the minor's ID used
     * further down. Its first four characters are 1101 and its last four are 1234, which is what
     * the masked form keeps.
     */
    private static final String ADULT_ID = "110101199003071234";

    @Test
    public void initRepliesToUnityAndSetsTheOfficialChannel() {
        init(false);
        // Init answers at once, so Unity's list holds exactly this one message right after the
        // call, with no waiting.
        assertEquals("[InitSuccessCallback(初始化成功)]", unityMessages().toString());
        assertEquals(ChannelType.Official, Constant.Channel);
        // The base URL of every later request comes from the URL that init passed in.
        assertEquals(server.url(), Constant.HttpServerUrl);
    }

    @Test
    public void bridgeCallBeforeInitOnlyLogsAnError() {
        // No init has run, so the call opens no screen and tells Unity nothing. The only trace is
        // the first entry logged under the tag "Error:".
        unity("Login", "");
        noScreenOpened();
        assertTrue(unityMessages().isEmpty());
        assertEquals("游戏未初始化", ShadowLog.getLogsForTag("Error:").get(0).msg);
    }

    @Test
    public void initLogsInWithTheSavedAccountOnceAGameWasEntered() {
        init(false);
        registerAndLogIn("player01", "secret1");
        unity("EnterGame", "1", "2");
        // The auto-login flag is set only once the EnterGame reply has come back, so the test
        // waits for it before restarting.
        waitUntil(GlobalUtil::canAutoLogin);

        // The game starts again: a new process, a new activity, the saved preferences.
        Constant.ClearUserData();
        ShadowLog.clear();
        // A fresh MainActivity replaces main, so the later bridge calls go through the new
        // activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        init(false);
        // The automatic login reports name and password joined by '|', and it opens no login
        // screen.
        waitForUnity("LoginSuccessCallback(player01|secret1)");
        noScreenOpened();
    }

    @Test
    public void loginClosesTheScreenAndGivesUnityTheAccount() {
        init(false);
        LoginActivity login = registerAndLogIn("player01", "secret1");
        assertTrue(login.isFinishing());
        // The success toast is compared with the string resource itself, so a change to the text
        // does not break the test.
        assertEquals(string(R.string.loginResult), toast());
        assertTrue(Constant.isLogining());

        // Already logged in: Login goes on to EnterGame.
        unity("EnterGame", "1", "2");
        // Three messages are expected: init, the login and this EnterGame. Waiting for the count
        // keeps the next Login from racing the EnterGame reply.
        waitUntil(() -> unityMessages().size() == 3);
        unity("Login", "");
        waitUntil(() -> unityMessages().size() == 4);
        // With a user already logged in, Login answers with EnterGameSuccessCallback as the fourth
        // message instead of opening the login screen.
        assertTrue(unityMessages().get(3).startsWith("EnterGameSuccessCallback("));
        noScreenOpened();
    }

    @Test
    public void loginRefusedOrClosedReportsFailure() {
        init(false);
        registerAndLogIn("player01", "secret1");
        unity("Logout", "");
        unity("Login", "");
        LoginActivity login = opened(LoginActivity.class);
        // Only the password is typed here; the account field is left as the screen shows it.
        type(login, R.id.login_password_et, "wrong12");
        press(login, R.id.btn_login);
        // A refused login reports null for both name and password.
        waitForUnity("LoginFailedCallback(null|null)");
        assertEquals("密码错误", toast());
        // The screen stays open after a refusal, so the player can try again.
        assertFalse(login.isFinishing());

        press(login, R.id.back_btn);
        assertTrue(login.isFinishing());
        // Two failures are counted: one from the refused password and one from closing the screen
        // with the back button.
        assertEquals(2, unityMessages().stream().filter(m -> m.startsWith("LoginFailedCallback")).count());
    }

    @Test
    public void registerSavesTheNewAccountAndCloses() {
        init(false);
        unity("Login", "");
        // The register screen is reached from the login screen's link rather than by a bridge
        // call.
        press(opened(LoginActivity.class), R.id.login_register_tv);
        RegisterActivity register = opened(RegisterActivity.class);
        type(register, R.id.register_user_et, "player02");
        type(register, R.id.register_password_et, "secret2");
        type(register, R.id.register_surepassword_et, "secret2");
        press(register, R.id.register_complete);
        // The screen closes only when the server's reply arrives, so its finishing state is
        // polled.
        waitUntil(register::isFinishing);
        assertEquals(string(R.string.registerResult), toast());
        // A successful registration stores both the name and the password in the shared
        // preferences.
        assertEquals("player02", GlobalUtil.GetSharedPreferences().getString(GlobalUtil.sharedAccout, null));
        assertEquals("secret2", GlobalUtil.GetSharedPreferences().getString(GlobalUtil.sharedPassword, null));

        // The name is taken now.
        press(register, R.id.register_complete);
        waitUntil(() -> "账号已存在".equals(toast()));
    }

    @Test
    public void enterGameGivesUnityTheServersToken() {
        init(false);
        unity("EnterGame", "1", "2");
        // No one is logged in yet, so EnterGame opens the login screen instead of sending a
        // request.
        opened(LoginActivity.class);

        registerAndLogIn("player01", "secret1");
        unity("EnterGame", "1", "2");
        // The token is set only by the asynchronous reply. The test waits for it first because the
        // expected message embeds it.
        waitUntil(() -> Constant.token != null);
        waitForUnity("EnterGameSuccessCallback(" + Constant.token + ")");
        // The two EnterGame arguments are joined with '_': "1" and "2" give "1_2".
        assertEquals("1_2", Constant.playerId);
        assertTrue(GlobalUtil.canAutoLogin());
    }

    @Test
    public void realNameCheckStopsUnverifiedPlayersAndMinors() {
        // The tests that reach the real-name screen pass true to init.
        init(true);
        registerAndLogIn("player01", "secret1");
        unity("EnterGame", "1", "2");
        // For an account not yet verified, EnterGame opens the real-name screen.
        RealNameAuthenticationActivity realName = opened(RealNameAuthenticationActivity.class);

        // Born in 2015: a minor.
        type(realName, R.id.realName_user_et, "张小明");
        type(realName, R.id.realName_IDCard_et, "110101201501011234");
        press(realName, R.id.realName_sure_btn);
        // Verification itself succeeds for a minor and reports the name that was entered.
        waitForUnity("RealNameAuthenticationSuccessCallback(张小明)");

        unity("EnterGame", "1", "2");
        // Once the player is known to be a minor, the next EnterGame shows a tip dialog instead of
        // sending a request.
        TipDialog dialog = opened(TipDialog.class);
        assertEquals(string(R.string.juvenileProtectionTitle),
                ((TextView) dialog.findViewById(R.id.textdialogTitleText)).getText().toString());
        press(dialog, R.id.textdialogSureBtn);
        waitForUnity("EnterGameFailedCallback(未成年限制)");
        // Confirming the dialog ends in a failure and no token is ever set.
        assertNull(Constant.token);
    }

    @Test
    public void realNameVerifiesOnceThenShowsTheMaskedId() {
        init(true);
        registerAndLogIn("player01", "secret1");
        unity("OpenUserCenter", "");
        UserCenterActivity center = opened(UserCenterActivity.class);
        press(center, R.id.userCenterRealName_btn);
        RealNameAuthenticationActivity realName = opened(RealNameAuthenticationActivity.class);
        type(realName, R.id.realName_user_et, "王伟");
        type(realName, R.id.realName_IDCard_et, ADULT_ID);
        press(realName, R.id.realName_sure_btn);
        waitForUnity("RealNameAuthenticationSuccessCallback(王伟)");
        assertTrue(realName.isFinishing());
        // The toast after a successful check uses the realNameInputError3 resource.
        assertEquals(string(R.string.realNameInputError3), toast());

        press(center, R.id.userCenterRealName_btn);
        String tip = ((TextView) opened(TipDialog.class).findViewById(R.id.textdialogDescText)).getText().toString();
        // The second press shows a tip instead of the form. The tip carries the name and the
        // masked ID, which keeps 1101 and 1234 from ADULT_ID.
        assertTrue(tip, tip.contains("王伟") && tip.contains("1101****1234"));

        unity("EnterGame", "1", "2");
        // A verified adult gets through EnterGame.
        waitUntil(() -> unityMessages().toString().contains("EnterGameSuccessCallback"));
    }

    @Test
    public void logoutClearsTheAccountAndTellsUnity() {
        init(false);
        registerAndLogIn("player01", "secret1");
        unity("EnterGame", "1", "2");
        // The test waits for the EnterGame reply so that auto-login is switched on before Logout
        // has to switch it off.
        waitUntil(GlobalUtil::canAutoLogin);
        unity("Logout", "");
        // Logout reports right away, with no waiting.
        assertTrue(unityMessages().contains("LogoutSuccessCallback(登出游戏)"));
        assertEquals(string(R.string.logoutResult), toast());
        assertFalse(Constant.isLogining());
        assertNull(Constant.userName);
        // Logout clears the in-memory name, the logged-in state and the auto-login flag.
        assertFalse(GlobalUtil.canAutoLogin());
    }

    @Test
    public void userCenterOpensOnlyForALoggedInUser() {
        init(false);
        unity("OpenUserCenter", "");
        // Without a login, opening the user center shows the login screen and reports a failure to
        // Unity.
        opened(LoginActivity.class);
        assertTrue(unityMessages().contains("OpenUserCenterFailedCallback(打开用户中心回调)"));

        registerAndLogIn("player01", "secret1");
        unity("OpenUserCenter", "");
        UserCenterActivity center = opened(UserCenterActivity.class);
        assertTrue(unityMessages().contains("OpenUserCenterSuccessCallback(打开用户中心回调)"));
        // The center shows the logged-in account's name.
        assertEquals("player01", ((TextView) center.findViewById(R.id.userCenterUserName_tv)).getText().toString());
    }

    @Test
    public void changePasswordSavesTheNewOne() {
        init(false);
        registerAndLogIn("player01", "secret1");
        unity("OpenUserCenter", "");
        press(opened(UserCenterActivity.class), R.id.userCenterChangpwd_btn);
        ChangepwdActivity change = opened(ChangepwdActivity.class);
        // The old password has to match the saved one, secret1.
        type(change, R.id.changepwd_oldPwd_et, "secret1");
        type(change, R.id.changepwd_newPwd_et, "secret9");
        type(change, R.id.changepwd_surePwd_et, "secret9");
        press(change, R.id.changepwdSure_btn);
        waitForUnity("ChangePwdSuccessCallback(改密码)");
        assertTrue(change.isFinishing());
        // The new password replaces both the saved copy and Constant.passWord.
        assertEquals("secret9", GlobalUtil.GetSharedPreferences().getString(GlobalUtil.sharedPassword, null));
        assertEquals("secret9", Constant.passWord);
    }

    @Test
    public void bindEmailLocksTheCodeButtonAndBindsWithTheMailedCode() {
        init(false);
        registerAndLogIn("player01", "secret1");
        unity("OpenUserCenter", "");
        UserCenterActivity center = opened(UserCenterActivity.class);
        press(center, R.id.userCenterbindEmail_btn);
        BindEmailActivity bind = opened(BindEmailActivity.class);
        type(bind, R.id.bindEmail_email_et, "p1@example.com");
        Button getCode = bind.findViewById(R.id.bindEmailGetAuthCode_btn);
        press(bind, R.id.bindEmailGetAuthCode_btn);
        // The code button locks as soon as it is pressed, before any reply comes back.
        assertFalse(getCode.isEnabled());
        waitUntil(() -> string(R.string.SendAuthCodeSuccess).equals(toast()));

        // mailedCode gives the code that server recorded for this account and address.
        type(bind, R.id.bindEmail_authcode_et, server.mailedCode("player01", "p1@example.com"));
        press(bind, R.id.bindEmailSure_btn);
        waitForUnity("BingEmailSuccessCallback(绑定邮箱)");
        assertTrue(bind.isFinishing());
        assertEquals("p1@example.com", Constant.email);

        // The lock lasts 60 seconds. After 59 seconds of idling the button is still off; 2 more
        // seconds make 61, and the button is back on with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(getCode.isEnabled());
        assertEquals(string(R.string.GetAuthCode), getCode.getText().toString());

        // Already bound: a tip with the address.
        press(center, R.id.userCenterbindEmail_btn);
        TipDialog tip = opened(TipDialog.class);
        assertTrue(((TextView) tip.findViewById(R.id.textdialogDescText)).getText().toString().contains("p1@example.com"));
    }

    @Test
    public void findPasswordByEmailSetsANewPasswordThatLogsIn() {
        init(false);
        registerAndLogIn("player01", "secret1");
        unity("OpenUserCenter", "");
        press(opened(UserCenterActivity.class), R.id.userCenterbindEmail_btn);
        BindEmailActivity bind = opened(BindEmailActivity.class);
        type(bind, R.id.bindEmail_email_et, "p1@example.com");
        press(bind, R.id.bindEmailGetAuthCode_btn);
        waitUntil(() -> server.mailedCode("player01", "p1@example.com") != null);
        type(bind, R.id.bindEmail_authcode_et, server.mailedCode("player01", "p1@example.com"));
        press(bind, R.id.bindEmailSure_btn);
        waitUntil(bind::isFinishing);
        // The email is bound first so that the account has an address to recover by, then the
        // player logs out.
        unity("Logout", "");

        unity("Login", "");
        LoginActivity login = opened(LoginActivity.class);
        press(login, R.id.login_forgetpwd_tv);
        EmailFindPasswordSendAuthCodeActivity find = opened(EmailFindPasswordSendAuthCodeActivity.class);
        type(find, R.id.emailfindpassword_accout_et, "player01");
        type(find, R.id.emailfindpassword_email_et, "other@example.com");
        press(find, R.id.bemailfindpasswordGetAuthCode_btn);
        // An address other than the bound one is refused by the server.
        waitUntil(() -> "邮箱与账号绑定的不符".equals(toast()));

        type(find, R.id.emailfindpassword_email_et, "p1@example.com");
        // Idling 61 seconds runs out the 60-second lock that the refused press started, so the
        // button can be pressed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        press(find, R.id.bemailfindpasswordGetAuthCode_btn);
        waitUntil(() -> server.mailedCode("player01", "p1@example.com") != null);
        type(find, R.id.emailfindpassword_authcode_et, server.mailedCode("player01", "p1@example.com"));
        press(find, R.id.emailfindpasswordSure_btn);
        waitUntil(find::isFinishing);

        // Confirming the code closes the send-code screen and opens the set-password screen.
        EmailFindPasswordSetPwdActivity setPwd = opened(EmailFindPasswordSetPwdActivity.class);
        type(setPwd, R.id.emailfindpassword_newPwd_et, "newpass1");
        type(setPwd, R.id.emailfindpassword_surePwd_et, "newpass1");
        press(setPwd, R.id.emailfindpasswordSetPwdSure_btn);
        waitUntil(setPwd::isFinishing);
        assertEquals(string(R.string.changePwdOldPwdSuccess), toast());

        // The login screen opened before the recovery is still there, and it logs in with the new
        // password.
        type(login, R.id.login_user_et, "player01");
        type(login, R.id.login_password_et, "newpass1");
        press(login, R.id.btn_login);
        waitForUnity("LoginSuccessCallback(player01|newpass1)");
    }

    @Test
    public void enterGameReportsAnUnreachableServer() {
        init(false);
        registerAndLogIn("player01", "secret1");
        // With server stopped, the okhttp call fails to connect, so OkhttpUtil's
        // connection-failure branch runs.
        server.stop();
        unity("EnterGame", "1", "2");
        waitForUnity("EnterGameFailedCallback(网络连接失败)");
        // The toast carries the message built in OkhttpUtil's onFailure, which starts with that
        // prefix.
        assertTrue(toast(), toast().startsWith("网络请求失败"));
    }

    @Test
    public void loginRefusalWithoutAMessageFallsBackToLoginFailed() throws Exception {
        // Port 0 lets the system pick a free loopback port. Every path answers 200 with a code of
        // "1" and no message.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"1\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        refusing.start();
        try {
            // Init is called directly so that every request goes to this server instead of the
            // shared one.
            unity("Init", UNITY_OBJECT, 1, "http://127.0.0.1:" + refusing.getAddress().getPort() + "/", "tsbys", false);
            unity("Login", "");
            LoginActivity login = opened(LoginActivity.class);
            type(login, R.id.login_user_et, "player01");
            type(login, R.id.login_password_et, "secret1");
            press(login, R.id.btn_login);
            waitForUnity("LoginFailedCallback(null|null)");
            // When the refusal carries no message, the toast falls back to fixed text.
            assertEquals("登录失败", toast());
        } finally {
            // Stopping in finally frees the port even when an assertion fails; a delay of 0 stops
            // the server at once.
            refusing.stop(0);
        }
    }

    @Test
    public void requestsWithAnEmptyInputSendNothing() {
        init(false);
        final List<String> failures = new ArrayList<>();
        // The callback records each failure as call, exception and message joined by commas, and a
        // response as "sent".
        CallBackUtil.CallBackString record = new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e, String errMsg) {
                failures.add(call + "," + e + "," + errMsg);
            }

            @Override
            public void onResponse(String response) {
                failures.add("sent");
            }
        };
        HttpRequestUtil.RequestLogin("player01", "", "tsbys", record);
        HttpRequestUtil.RequestRegister("", "secret1", record);
        HttpRequestUtil.RequestRealName("王伟", "", record);
        HttpRequestUtil.RequestChangePwd("player01", "secret1", "", record);
        // RequestEnterGame takes no input, and no account has logged in during this test.
        HttpRequestUtil.RequestEnterGame(record);
        HttpRequestUtil.RequestsendBindEmailAuthCode("player01", "", record);
        HttpRequestUtil.RequestBindEmailCheckAuthCode("player01", "p1@example.com", "", record);
        HttpRequestUtil.RequestEmailFindPasswordAuthCode("", "p1@example.com", record);
        HttpRequestUtil.RequestEmailFindPasswordCheckAuthCode("player01", "p1@example.com", "", record);
        // Every field of this last call is filled in, yet it is refused without sending, like the
        // others.
        HttpRequestUtil.RequestEmailFindPasswordSetNewPwd("player01", "p1@example.com", "newpass1", record);
        assertEquals(10, failures.size());
        // Ten calls give ten failures, checked straight away with no waiting. Each one has call,
        // exception and message all null, so none of them reached okhttp.
        assertTrue(failures.stream().allMatch("null,null,null"::equals));
    }
}

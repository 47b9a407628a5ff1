/*
 * Base for Robolectric tests of MainActivity's Unity bridge. Before each test the SDK's statics
 * are cleared, a new AccountServer starts and MainActivity is built and resumed. After each test
 * the server stops, so accounts never carry over between tests. Calls go in by reflection, replies
 * are read back from ShadowLog, and screens are checked through the activity starts that
 * Robolectric records. Any action that reaches the server needs waitUntil or waitForUnity before
 * its result is asserted.
 */
package com.LordeRen.Game1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import ElleVel.Unity_AndroidActivity;

import accountserver.AccountServer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;
import com.zenbevio.tsbyjthirdparty.R;
import com.zenbevio.tsbyjthirdparty.activity.LoginActivity;
import com.zenbevio.tsbyjthirdparty.activity.RegisterActivity;
import com.zenbevio.tsbyjthirdparty.util.Constant;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part: builds MainActivity, calls its private bridge methods by name as
 * AndroidJavaObject does, and reads what Unity receives. The account server's stand-in runs on a
 * free loopback port for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityBridge {
    /**
     * Passed to Init as the callback object; unityMessages cuts its length plus one from every
     * logged line, so it must match what Init gets.
     */
    protected static final String UNITY_OBJECT = "SDKRoot";
    protected AccountServer server;
    protected MainActivity main;

    @Before
    public void startGame() throws Exception {
        // The SDK keeps its state in statics, which outlive one test: start as a fresh process.
        Constant.ClearUserData();
        server = new AccountServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void init(boolean checkRealName) {
        // Points the SDK at this test's server; checkRealName goes in as a boxed Boolean that
        // Method.invoke unboxes.
        unity("Init", UNITY_OBJECT, 1, server.url(), "tsbys", checkRealName);
    }

    protected void unity(String method, Object... args) {
        try {
            // Takes the first declared method with this name and argument count, so same-count
            // overloads are not told apart and argument types are left to invoke.
            for (Method m : Unity_AndroidActivity.class.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    m.invoke(main, args);
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            // This also catches InvocationTargetException, so an exception thrown inside the
            // bridge method fails the test with that exception as its cause.
            throw new AssertionError(e);
        }
        fail("no bridge method " + method);
    }

    /** What Unity received, each as "Method(arg)". */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // "SDKRoot.LoginSuccessCallback(a|b)" becomes "LoginSuccessCallback(a|b)".
            messages.add(item.msg.substring(UNITY_OBJECT.length() + 1));
        }
        return messages;
    }

    /** Runs the main thread until the condition holds; requests answer on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall time because the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; Unity received " + unityMessages() + ", last toast " + toast());
            }
            // Runs the tasks posted to the main looper so far; a result delivered by a post
            // appears only after this.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForUnity(String message) {
        // Needs the whole "Method(arg)" text exactly; a partial match never passes.
        waitUntil(() -> unityMessages().contains(message));
    }

    /** The screen that the last action started, built from its intent. */
    protected static <T extends Activity> T opened(Class<T> screen) {
        // Removes the recorded start, so each started screen can be taken only once;
        // noScreenOpened also consumes one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() carries the screen through to resumed and visible, so its views can be found and
        // pressed right away.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void noScreenOpened() {
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A user can only press an enabled button. */
    protected static void press(Activity screen, int id) {
        View button = screen.findViewById(id);
        assertTrue("pressed a disabled button", button.isEnabled());
        button.performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Registers through the login screen's register button, then logs in on the login screen. */
    protected LoginActivity registerAndLogIn(String user, String password) {
        // Login with an empty argument must open LoginActivity, or opened fails.
        unity("Login", "");
        LoginActivity login = opened(LoginActivity.class);
        press(login, R.id.login_register_tv);
        RegisterActivity register = opened(RegisterActivity.class);
        type(register, R.id.register_user_et, user);
        type(register, R.id.register_password_et, password);
        type(register, R.id.register_surepassword_et, password);
        press(register, R.id.register_complete);
        // The register screen finishing is taken as the sign that registration has completed.
        waitUntil(register::isFinishing);
        // The same LoginActivity instance is still in use, so its fields are filled directly.
        type(login, R.id.login_user_et, user);
        type(login, R.id.login_password_et, password);
        press(login, R.id.btn_login);
        // Success means Unity got the user and the password joined by "|".
        waitForUnity("LoginSuccessCallback(" + user + "|" + password + ")");
        return login;
    }
}

/*
 * Checks that each SDK screen, once opened, rejects bad input with the right toast before any
 * request is made, and then checks the ValidUtils and idCardEncrypt rules directly. refused
 * presses a button and checks three things: the toast, that the button stayed enabled, and that
 * Unity's message count did not change. Together these show the press was stopped before sending.
 * Screens are reached through unity(...) or straight through GlobalUtil.DoAction. Several steps
 * refill only some fields, so each check depends on the text left in place by the ones before it.
 */
package com.LordeRen.Game1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.TextView;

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
import com.zenbevio.tsbyjthirdparty.util.ActionType;
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;
import com.zenbevio.tsbyjthirdparty.util.ValidUtils;

import org.junit.Test;

/**
 * Each SDK screen opens from its action, finds its views and refuses bad input with its toast,
 * sending nothing; then the input rules themselves.
 */
public class ScreensTest extends UnityBridge {

    /** Presses the button and expects the toast, with nothing sent: Unity hears nothing more. */
    private static void refused(Activity screen, int button, int toast) {
        // The count is taken before the press, so any message caused by it would show up as a
        // difference.
        int heard = unityMessages().size();
        press(screen, button);
        assertEquals(string(toast), toast());
        // A request button that had sent something would be disabled by now.
        assertTrue("the button locked, so a request went out", screen.findViewById(button).isEnabled());
        assertEquals(heard, unityMessages().size());
    }

    @Test
    public void loginScreenChecksNameThenPassword() {
        init(false);
        unity("Login", "");
        LoginActivity login = opened(LoginActivity.class);
        DisplayMetrics display = login.getResources().getDisplayMetrics();
        // The window size is the display size times the fractions from GlobalUtil, cut to an int
        // by the cast, as BaseActivity's SetBackground does.
        assertEquals((int) (display.widthPixels * GlobalUtil.activityWidthFloat), login.getWindow().getAttributes().width);
        assertEquals((int) (display.heightPixels * GlobalUtil.activityHeightFloat), login.getWindow().getAttributes().height);

        type(login, R.id.login_user_et, "ab cd");
        type(login, R.id.login_password_et, "secret1");
        // A name containing a space is refused before the password is looked at.
        refused(login, R.id.btn_login, R.string.login_register_userinputError);
        type(login, R.id.login_user_et, "player01");
        type(login, R.id.login_password_et, "abcde");
        refused(login, R.id.btn_login, R.string.login_register_passwordinputError);
    }

    @Test
    public void registerScreenChecksLengthsMatchAndCharacters() {
        init(false);
        unity("Login", "");
        press(opened(LoginActivity.class), R.id.login_register_tv);
        RegisterActivity register = opened(RegisterActivity.class);
        // A three-character name gets userinputError. The spaced name further down, which is seven
        // characters long, gets userinputError2 instead, so the length is checked before the
        // characters.
        type(register, R.id.register_user_et, "abc");
        refused(register, R.id.register_complete, R.string.login_register_userinputError);
        type(register, R.id.register_user_et, "player01");
        type(register, R.id.register_password_et, "abcde");
        refused(register, R.id.register_complete, R.string.login_register_passwordinputError);
        type(register, R.id.register_password_et, "secret1");
        type(register, R.id.register_surepassword_et, "secret2");
        // Two valid but different passwords fail on the match.
        refused(register, R.id.register_complete, R.string.setPasswordError);
        type(register, R.id.register_user_et, "ab cde1");
        type(register, R.id.register_surepassword_et, "secret1");
        // The name is checked again last. By now the password and its confirmation match, so the
        // space is what is refused.
        refused(register, R.id.register_complete, R.string.login_register_userinputError2);
    }

    @Test
    public void userCenterButtons() {
        init(false);
        registerAndLogIn("player01", "secret1");
        unity("OpenUserCenter", "");
        UserCenterActivity center = opened(UserCenterActivity.class);
        press(center, R.id.userCenterBingPhone_btn);
        // The phone-binding button only shows a tip toast.
        assertEquals(string(R.string.notOpenTip), toast());

        press(center, R.id.userCenterkehu_btn);
        TipDialog tip = opened(TipDialog.class);
        assertEquals(string(R.string.kefu), ((TextView) tip.findViewById(R.id.textdialogTitleText)).getText().toString());
        assertEquals(string(R.string.contactCustomerService), ((TextView) tip.findViewById(R.id.textdialogDescText)).getText().toString());
        // The customer-service dialog's title, text and button all come from string resources.
        assertEquals(string(R.string.sure), ((TextView) tip.findViewById(R.id.textdialogSureBtn)).getText().toString());
        press(tip, R.id.textdialogSureBtn);
        assertTrue(tip.isFinishing());

        press(center, R.id.back_btn);
        assertTrue(center.isFinishing());
        unity("OpenUserCenter", "");
        center = opened(UserCenterActivity.class);
        // Logging out from the center closes it and reports the logout to Unity.
        press(center, R.id.userCenterlogout_btn);
        assertTrue(center.isFinishing());
        assertTrue(unityMessages().contains("LogoutSuccessCallback(登出游戏)"));
    }

    @Test
    public void changePasswordScreenChecksTheSavedPasswordAndTheNewPair() {
        init(false);
        registerAndLogIn("player01", "secret1");
        // DoAction opens the screen directly, without going through the bridge.
        GlobalUtil.DoAction(main, ActionType.ChangePwd);
        ChangepwdActivity change = opened(ChangepwdActivity.class);
        type(change, R.id.changepwd_oldPwd_et, "secret2");
        // The old password is compared with the saved secret1, so secret2 is refused.
        refused(change, R.id.changepwdSure_btn, R.string.changePwdOldPwdError);
        type(change, R.id.changepwd_oldPwd_et, "secret1");
        type(change, R.id.changepwd_newPwd_et, "abcde");
        // A new password of five characters fails the length rule.
        refused(change, R.id.changepwdSure_btn, R.string.login_register_passwordinputError);
        type(change, R.id.changepwd_newPwd_et, "secret8");
        type(change, R.id.changepwd_surePwd_et, "secret9");
        refused(change, R.id.changepwdSure_btn, R.string.setPasswordError);
        press(change, R.id.back_btn);
        // Leaving with the back button reports the failure callback to Unity.
        assertTrue(unityMessages().contains("ChangePwdFaildCallback(改密码)"));
    }

    @Test
    public void bindEmailScreenNeedsTheEmailAndTheCode() {
        init(false);
        registerAndLogIn("player01", "secret1");
        GlobalUtil.DoAction(main, ActionType.BingEmail);
        BindEmailActivity bind = opened(BindEmailActivity.class);
        // With the email empty, both buttons stop at the email check.
        refused(bind, R.id.bindEmailGetAuthCode_btn, R.string.bindEmailPleaseInputEmail);
        refused(bind, R.id.bindEmailSure_btn, R.string.bindEmailPleaseInputEmail);
        type(bind, R.id.bindEmail_email_et, "p1@example.com");
        // With an email present, the sure button then asks for the code.
        refused(bind, R.id.bindEmailSure_btn, R.string.bindEmailPleaseInputAuthCode);
    }

    @Test
    public void findPasswordScreensCheckAccountEmailCodeAndNewPassword() {
        init(false);
        GlobalUtil.DoAction(main, ActionType.EmailFindPasswordSendAuthCode);
        EmailFindPasswordSendAuthCodeActivity find = opened(EmailFindPasswordSendAuthCodeActivity.class);
        // The get-code button checks the email first, while the sure button checks the account
        // first.
        refused(find, R.id.bemailfindpasswordGetAuthCode_btn, R.string.bindEmailPleaseInputEmail);
        refused(find, R.id.emailfindpasswordSure_btn, R.string.emailfindpasswordPleaseInputAccout);
        type(find, R.id.emailfindpassword_email_et, "p1@example.com");
        refused(find, R.id.bemailfindpasswordGetAuthCode_btn, R.string.emailfindpasswordPleaseInputAccout);
        type(find, R.id.emailfindpassword_accout_et, "ab cd");
        // A spaced account gets userinputError2 from the get-code button. The sure button, with a
        // non-empty account, moves on to ask for the code.
        refused(find, R.id.bemailfindpasswordGetAuthCode_btn, R.string.login_register_userinputError2);
        refused(find, R.id.emailfindpasswordSure_btn, R.string.bindEmailPleaseInputAuthCode);

        GlobalUtil.DoAction(main, ActionType.EmailFindPasswordSetPwd);
        EmailFindPasswordSetPwdActivity setPwd = opened(EmailFindPasswordSetPwdActivity.class);
        type(setPwd, R.id.emailfindpassword_newPwd_et, "secret1");
        // With the confirmation empty, the password rule fails before the pair is compared.
        refused(setPwd, R.id.emailfindpasswordSetPwdSure_btn, R.string.login_register_passwordinputError);
        type(setPwd, R.id.emailfindpassword_surePwd_et, "secret2");
        // Two valid but different passwords fail on the match.
        refused(setPwd, R.id.emailfindpasswordSetPwdSure_btn, R.string.setPasswordError);
    }

    @Test
    public void realNameScreenNeedsANameAndAnIdOfNineCharacters() {
        init(true);
        registerAndLogIn("player01", "secret1");
        GlobalUtil.DoAction(main, ActionType.RealNameAuthentication);
        RealNameAuthenticationActivity realName = opened(RealNameAuthenticationActivity.class);
        // An empty name gets the first real-name error.
        refused(realName, R.id.realName_sure_btn, R.string.realNameInputError);
        type(realName, R.id.realName_user_et, "王伟");
        type(realName, R.id.realName_IDCard_et, "12345678");
        // An eight-character ID gets the second error.
        refused(realName, R.id.realName_sure_btn, R.string.realNameInputError2);
        press(realName, R.id.realName_cancel_btn);
        assertTrue(realName.isFinishing());
        // Cancelling closes the screen and reports failure with an empty argument.
        assertTrue(unityMessages().contains("RealNameAuthenticationFaildCallback()"));
    }

    @Test
    public void inputRules() {
        // a_1 passes, while a space, Chinese characters or an empty name fail.
        assertTrue(ValidUtils.UserNameVaild("a_1"));
        assertFalse(ValidUtils.UserNameVaild("ab cd"));
        assertFalse(ValidUtils.UserNameVaild("玩家"));
        assertFalse(ValidUtils.UserNameVaild(""));

        // The length bounds hold at both ends: 6 and 12 characters pass, 5 and 13 fail, and null
        // fails.
        assertTrue(ValidUtils.isInputPasswordValid("123456"));
        assertTrue(ValidUtils.isInputPasswordValid("123456789012"));
        assertFalse(ValidUtils.isInputPasswordValid("12345"));
        assertFalse(ValidUtils.isInputPasswordValid("1234567890123"));
        assertFalse(ValidUtils.isInputPasswordValid(null));

        // The two-argument form compares for equality, and an empty second value fails.
        assertTrue(ValidUtils.UserNameVaild("secret1", "secret1"));
        assertFalse(ValidUtils.UserNameVaild("secret1", "secret2"));
        assertFalse(ValidUtils.UserNameVaild("secret1", ""));

        // Nine characters pass and eight fail, matching the real-name screen's check.
        assertTrue(ValidUtils.idCardVaild("123456789"));
        assertFalse(ValidUtils.idCardVaild("12345678"));

        // The masked ID keeps the first four and the last four characters.
        assertEquals("1101****1234", GlobalUtil.idCardEncrypt("110101199003071234"));
        // An eight-character ID comes back unchanged and an empty one gives null.
        assertEquals("12345678", GlobalUtil.idCardEncrypt("12345678"));
        assertNull(GlobalUtil.idCardEncrypt(""));
    }
}

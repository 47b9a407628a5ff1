/*
 * Acts as the SDK's static entry point. Init stores the host activity, configures Constant,
 * registers with WelreTia and tries a silent login from saved preferences. DoAction routes each
 * ActionType for the Official channel: it checks login, real-name and under-age state, and either
 * opens the matching activity, sends the enter-game request, or recurses into the action that must
 * come first. Outcomes reach the game through DoActionCallBack and the listener set by
 * SetAppListener. The remaining helpers build TipDialog text, persist account data in
 * SharedPreferences and show toasts, and most of them do nothing or return null until Init has set
 * MainActivity.
 */
package com.zenbevio.tsbyjthirdparty.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenbevio.tsbyjthirdparty.R;
import com.zenbevio.tsbyjthirdparty.activity.BaseDialog;
import com.zenbevio.tsbyjthirdparty.activity.BindEmailActivity;
import com.zenbevio.tsbyjthirdparty.activity.ChangepwdActivity;
import com.zenbevio.tsbyjthirdparty.activity.EmailFindPasswordSendAuthCodeActivity;
import com.zenbevio.tsbyjthirdparty.activity.EmailFindPasswordSetPwdActivity;
import com.zenbevio.tsbyjthirdparty.activity.LoginActivity;
import com.zenbevio.tsbyjthirdparty.activity.PayActivity;
import com.zenbevio.tsbyjthirdparty.activity.RealNameAuthenticationActivity;
import com.zenbevio.tsbyjthirdparty.activity.RegisterActivity;
import com.zenbevio.tsbyjthirdparty.activity.TipDialog;
import com.zenbevio.tsbyjthirdparty.activity.UserCenterActivity;
import com.zenbevio.tsbyjthirdparty.okHttp.CallBackUtil;

import okhttp3.Call;

import welreTia.WelreTia;

public class GlobalUtil
{
	/**
	 * Shared context for preferences, strings and toasts; while it is null, GetString and both
	 * preference getters return null and toasts are skipped.
	 */
	public static Activity MainActivity;

	public static final float dialogWidthFloat = 0.5f;
	public static final float dialogHeightFloat = 0.6f;
	public static final float activityWidthFloat = 0.6f;
	public static final float activityHeightFloat = 0.7f;
	
	/**
	 * Name of the preferences file; the three keys below store the account, the password and the
	 * auto-login flag.
	 */
	public static final String sharedPreferencesName = "tsbyjlogindata";
	public static final String sharedAccout = "accout";
	public static final String sharedPassword = "password";
	public static final String sharedAutoLogin = "autoLogin";

	/**
	 * Together with ONECE_TIME this gives a countdown of 60 ticks of one second each.
	 */
	public static final long TOTAL_TIME = 60 * 1000;//倒计时60秒
	public static final long ONECE_TIME=1000;//1秒
	/**
	 * The last toast shown is kept so hideToast can cancel it.
	 */
	private static Toast toast;



	/**
	 * Null until SetAppListener is called, and DoActionCallBack drops results while it is null.
	 */
	private static AppListener AppListener=null;

	/**
	 * Order matters: MainActivity must be set before AutoLogin reads preferences, and
	 * Constant.Init must run first so the login request has the game name and base URL.
	 */
	public static void Init(Activity _MainActivity,int channal,String _HttpServerUrl,String _gameName,boolean _CheckRealName)
	{
		MainActivity = _MainActivity;
		Constant.Init(channal,_HttpServerUrl,_gameName,_CheckRealName);

		WelreTia.regToWx("YOUR_WX_APP_ID");

		AutoLogin();

	}
	//sdk接口回调
	public static void SetAppListener(AppListener _AppListener)
	{
		AppListener=_AppListener;
	}

	/**
	 * Logs in silently only when both saved strings are non-empty and the saved auto-login flag is
	 * true; the request is passed a null callback.
	 */
	private static void AutoLogin()
	{
	    String account =null;
	    String password =null;
	    SharedPreferences preferences = GetSharedPreferences();
	    if (preferences != null) {
	        account = preferences.getString(sharedAccout,"");
	        password =  preferences.getString(sharedPassword,"");
        }

	    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && canAutoLogin()) {
			HttpRequestUtil.RequestLogin(account,password,Constant.gameName,null);
        }
	}

	/**
	 * A null context is ignored with no callback; for any channel other than Official every branch
	 * does nothing.
	 */
	public static void DoAction(Activity context, ActionType type) {
		if (context == null){
			return ;
		}

		switch (type) {
			case Login:
					switch (Constant.Channel) {
						case Official: {
							// When already logged in, Login does not reopen the login screen but
							// goes straight to EnterGame.
							if (!Constant.isLogining()) {
								Intent loginintent = new Intent(context, LoginActivity.class);
								context.startActivity(loginintent);
							} else {
								ActionType type1 = ActionType.EnterGame;
								try {
									DoAction(context, type1);
								} finally {
								}
							}
						}
						break;
						default:
							break;
					}

				break;
			case EnterGame:
				switch (Constant.Channel) {
					case Official:
						// Gates run in order: not logged in goes to Login, not verified goes to
						// RealNameAuthentication, and not allowed shows the under-age dialog; only
						// when all pass is the request sent.
						if (Constant.isLogining()) {
							if (Constant.RealName()) {
								if (Constant.allowEnterGame()) {

									HttpRequestUtil.RequestEnterGame(new CallBackUtil.CallBackString() {
										@Override
										public void onFailure(Call call, final Exception e, String errMsg) {
											// A failure is reported to the listener only when
											// errMsg is non-empty, and the toast shows that
											// errMsg.
											if(!TextUtils.isEmpty(errMsg)){
		                                        GlobalUtil.showToastInThread(errMsg);
		                                        DoActionCallBack(ActionType.EnterGame,false,"网络连接失败");
		                                    }

										}

										@Override
										public void onResponse(String response) {
											// On success the current token is passed as the
											// callback message.
											GlobalUtil.DoActionCallBack(ActionType.EnterGame,true,Constant.token);
										}
									});
								}else {
									// Both dialog buttons report the same failed EnterGame result.
									ShowRealNameNonage(context, new DialogListener() {
										@Override
										public void sure(String msg) {
											DoActionCallBack(ActionType.EnterGame,false,"未成年限制");
										}

										@Override
										public void cancel() {
											DoActionCallBack(ActionType.EnterGame,false,"未成年限制");
										}
									});
								}
							} else {
								DoAction(context, ActionType.RealNameAuthentication);
							}
						} else {
							DoAction(context, ActionType.Login);
						}
						break;
					default:
						break;
				}

				break;
			case Logout:
				switch (Constant.Channel) {
					case Official:
						// Clears the in-memory session and turns auto-login off; the saved account
						// and password stay in preferences.
						Constant.ClearUserData();
						SetAutoLogin(false);
						showToastInThread(GetString(R.string.logoutResult));
						DoActionCallBack(ActionType.Logout,true,"注销成功");
						break;
					default:
						break;
				}
				break;
				case Register:
					switch (Constant.Channel) {
						case Official:
							// Register is ignored while logged in, with no callback.
							if (!Constant.isLogining()) {
								Intent intentToRegister = new Intent(context, RegisterActivity.class);
								context.startActivity(intentToRegister);
							}
							break;
						default:
							break;
					}
					break;
				case RealNameAuthentication:
					switch (Constant.Channel) {
						case Official:
							if (Constant.isLogining()) {
								// An already verified user gets a summary dialog of the stored
								// name and ID card instead of the form.
								if (Constant.RealName()) {
									ShowRealNameDoneTip(context, null);
								} else {
									Intent intentToRealNameAuthenticationActivity = new Intent(context, RealNameAuthenticationActivity.class);
									context.startActivity(intentToRealNameAuthenticationActivity);
								}
							} else {
								DoAction(context, ActionType.Login);
							}
							break;
						default:
							break;
					}
					break;
            	case Pay:
            		 switch (Constant.Channel) {
	                    case Official: {
	                        // Pay opens PayActivity without checking login state.
	                        Intent payActivity = new Intent(context, PayActivity.class);
	                        context.startActivity(payActivity);
	                    }
	                    break;
	                    default:
	                        break;
               	 	}
					break;
				//用户中心
                case UserCenter:
                    switch (Constant.Channel)
                    {
                        case Official:
							// UserCenter reports through the callback on both paths; when logged
							// out it starts Login and reports failure at once.
							if (Constant.isLogining()) {
                                Intent UserCenterActivity = new Intent(context, UserCenterActivity.class);
                                context.startActivity(UserCenterActivity);
								DoActionCallBack(ActionType.UserCenter,true,"用户中心开启成功");
							}else {
                                DoAction(context, ActionType.Login);
								DoActionCallBack(ActionType.UserCenter,false,"账号未登录");
                            }
                            break;
                        default:
                            break;
                    }
                break;
                case ChangePwd:
                    switch (Constant.Channel)
                    {
                        case Official:
                            if (Constant.isLogining()) {
                                Intent ChangepwdActivity = new Intent(context, ChangepwdActivity.class);
                                context.startActivity(ChangepwdActivity);
                            }else {
                                DoAction(context, ActionType.Login);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
				case BingEmail:
					switch (Constant.Channel)
					{
						case Official:
							if (Constant.isLogining()) {
								// An email counts as bound only when it is non-empty and not the
								// text "null".
								if (Constant.isBindEmail()) {
									ShowBindEmailDoneTip(context, null);
								} else {
									Intent BindEmailActivity = new Intent(context, BindEmailActivity.class);
									context.startActivity(BindEmailActivity);
								}
							}else {
								DoAction(context, ActionType.Login);
							}
							break;
						default:
							break;
					}
					break;
				case EmailFindPasswordSendAuthCode:
					switch (Constant.Channel)
					{
						case Official:
							// Both password-recovery screens open only while logged out.
							if (!Constant.isLogining()) {
								Intent EmailFindPasswordSendAuthCodeActivity = new Intent(context,EmailFindPasswordSendAuthCodeActivity.class);
								context.startActivity(EmailFindPasswordSendAuthCodeActivity);
							}
							break;
						default:
							break;
					}
					break;
				case EmailFindPasswordSetPwd:
					switch (Constant.Channel)
					{
						case Official:
							if (!Constant.isLogining()) {
								Intent _EmailFindPasswordSetPwdActivity = new Intent(context,EmailFindPasswordSetPwdActivity.class);
								context.startActivity(_EmailFindPasswordSetPwdActivity);
							}
							break;
						default:
							break;
					}
					break;
			default:
				break;
		}
	}

	public static void DoActionCallBack(ActionType type,boolean sucess,String Msg)
	{
		if (AppListener!=null)
		{
			AppListener.Call(type,sucess,Msg);
		}
	}

	/**
	 * Title, description and button text go as Intent extras under keys title, desc and btnName;
	 * the listener is not in the Bundle and is passed through the static BaseDialog.SetListener
	 * call.
	 */
	public static void ShowTextDialog(Context context, String Title,String sureBtn,String desc, DialogListener listener) {
		Intent dialog = new Intent(context, TipDialog.class);
		Bundle bundle = new Bundle();
		bundle.putString("title",Title);
		bundle.putString("desc",desc);
		bundle.putString("btnName",sureBtn);
		dialog.putExtras(bundle);
		BaseDialog.SetListener(listener);
		context.startActivity(dialog);

	}

	public static void ShowRealNameNonage(Context context, DialogListener listener) {
		String title = GetString(R.string.juvenileProtectionTitle);
		String desc = GetString(R.string.juvenileProtectionDesc);
		String sureBtn = GetString(R.string.sure);
		ShowTextDialog(context, title,sureBtn,desc, listener);
	}

	public static void ShowRealNameDoneTip(Context context, DialogListener listener) {
		// Text is laid out as a name line, an ID-card line, a blank line and then the done tip.
		String dicription = GetString(R.string.nameLeft) + Constant.playerRealName + "\n" 
						+ GetString(R.string.idCardLeft) + Constant.playerRealIDCard + "\n" 
						+ "\n" + GetString(R.string.realNameDoneTip);

		String sureBtn = GetString(R.string.sure);
		ShowTextDialog(context,GetString(R.string.realName),sureBtn,dicription,listener);
	}

	public static void ShowBindEmailDoneTip(Context context, DialogListener listener) {
		String dicription = GetString(R.string.emailLeft) + Constant.email + "\n"
				+ "\n" + GetString(R.string.bindEmailDoneTip);

		String sureBtn = GetString(R.string.sure);
		ShowTextDialog(context,GetString(R.string.bindEmail),sureBtn,dicription,listener);
	}

	public static void ShowChangePwdDoneTip(Context context, DialogListener listener) {
		String dicription = GetString(R.string.changePwdSuccessTip);

		String sureBtn = GetString(R.string.sure);
		ShowTextDialog(context,GetString(R.string.changepsw),sureBtn,dicription,listener);
	}

    /**
     * Each call returns a fresh editor, so the caller must commit on that same editor.
     */
    public static SharedPreferences.Editor GetSharedPreferencesEditor() {
        if (MainActivity != null) {
            SharedPreferences sharedPreferences = MainActivity.getSharedPreferences(
                    sharedPreferencesName, MainActivity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            return editor;
        }

        return null;
    }
	
	public static SharedPreferences GetSharedPreferences() {
		if (MainActivity != null) {
			SharedPreferences sharedPreferences = MainActivity.getSharedPreferences(
					sharedPreferencesName, MainActivity.MODE_PRIVATE);
			return sharedPreferences;
		}
		
		return null;
	}

    /**
     * Constant fields are updated only when an editor is available, and commit writes to disk
     * synchronously.
     */
    public static void SaveAccoutData(String userName, String password) {
        SharedPreferences.Editor editor = GetSharedPreferencesEditor();
        if (editor != null) {
            Constant.userName = userName;
            Constant.passWord = password;
            editor.putString(sharedAccout, Constant.userName);
            editor.putString(sharedPassword, Constant.passWord);
            editor.commit();
        }
    }

    /**
     * Defaults to false when the key is absent or no activity is set.
     */
    public static boolean canAutoLogin() {
        SharedPreferences preferences = GetSharedPreferences();
        if (preferences != null) {
            return preferences.getBoolean(sharedAutoLogin, false);
        }

        return false;
    }
	
	public static void SetAutoLogin(boolean auto) {
		SharedPreferences.Editor editor = GetSharedPreferencesEditor();
		if (editor != null) {
			editor.putBoolean(sharedAutoLogin, auto);
			editor.commit();
		}
	}

	/**
	 * Empty messages are dropped and the soft keyboard is hidden first; the toast is posted to the
	 * UI thread, so this can be called from network callback threads.
	 */
	public static void showToastInThread(final String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if (MainActivity != null) {
			HideSoftInput();
			MainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					toast = Toast.makeText(GlobalUtil.MainActivity, msg, Toast.LENGTH_LONG);
					toast.show();
				}
			});
		}
	}

	public static void HideSoftInput()
	{
		if (MainActivity == null) {
			return;
		}
		
		// Skipped when no view has focus, because the window token is taken from the focused view.
		if (MainActivity.getCurrentFocus() != null) {
				((InputMethodManager)MainActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MainActivity.getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Empty input gives null and input failing ValidUtils.idCardVaild comes back unchanged. A
	 * valid value keeps its first and last four characters with "****" between, so an 18-character
	 * number hides its middle 10.
	 */
	public static String idCardEncrypt(String idCard) {
		if (TextUtils.isEmpty(idCard)) {
			return null;
		}
		
		if (!ValidUtils.idCardVaild(idCard)) {
			return idCard;
		}
		
		int length = idCard.length();
		String encrypt = TextUtils.substring(idCard, 0, 4) + "****" + TextUtils.substring(idCard, length - 4, length);
		
		return encrypt;
	}

	public static void hideToast() {
		if (toast !=null){
			toast.cancel();
			toast = null;
		}
	}

	/**
	 * Returns null when no activity is set, and the Show helpers would then concatenate that null
	 * into their text.
	 */
	public static String GetString(int resId) {
		if(MainActivity != null){
			return MainActivity.getString(resId);
		}else{
			return null;
		}
	}

}

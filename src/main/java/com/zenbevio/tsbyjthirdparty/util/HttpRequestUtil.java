/*
 * Static client for the account server. Each method rejects empty required strings, builds a JSON
 * body that always includes Constant.authSwitch(), and posts it through OkhttpUtil.okHttpPostJson.
 * A response counts as success only when its code reads "0". On success some methods copy values
 * from the nested data object into static Constant fields or call GlobalUtil, then pass the raw
 * response to callBack.onResponse; otherwise callBack.onFailure gets the server's msg. Later calls
 * depend on that shared Constant state: login or registration supplies userID for real-name and
 * enter-game requests, and the email password reset runs in three ordered steps. A null callBack
 * is allowed in every method.
 */
package com.zenbevio.tsbyjthirdparty.util;

import android.text.TextUtils;

import com.zenbevio.tsbyjthirdparty.okHttp.CallBackUtil;
import com.zenbevio.tsbyjthirdparty.okHttp.OkhttpUtil;

import okhttp3.Call;

import org.json.JSONObject;

public class HttpRequestUtil {

    /**
     * Compared with the code read through optString, so a numeric 0 and a string "0" both count as
     * success, while a missing code reads as "" and takes the failure path.
     */
    private static final String SuccessCode = "0";

    /**
     * Logs in with the given credentials and game name. On success it fills the session fields in
     * Constant, hands the credentials to GlobalUtil.SaveAccoutData, and reports to both
     * GlobalUtil.DoActionCallBack and callBack.
     */
    public static void RequestLogin(final String userName,final String passWord,String gameName, final CallBackUtil callBack) {
        // An empty user name or password sends nothing and calls onFailure with all three
        // arguments null, so callers must accept a null message here.
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)){
            if(callBack != null){
                callBack.onFailure(null,null,null);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("passWord", passWord);
            jsonObject.put("gameName", gameName);
            jsonObject.put("authSwitch",Constant.authSwitch());
        } catch (Exception e) {
        }
        // The body is posted even if a put above threw, in which case it carries only the keys
        // added before the exception.
        OkhttpUtil.okHttpPostJson(Constant.getloginURL(), jsonObject.toString(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e, String errMsg) {
                // Network or HTTP failures from OkhttpUtil are passed to callBack unchanged.
                // GlobalUtil.DoActionCallBack is not called on this path, unlike for a refusal
                // from the server.
                if(callBack != null){
                    callBack.onFailure(call,e,errMsg);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.optString("code").equals(SuccessCode)){
                        // The data field is read as text and parsed again. If data is missing,
                        // optString returns "" and the JSONObject constructor throws, so control
                        // jumps to the catch below with nothing stored and no callback made.
                        String data_str = jsonObject.optString("data");
                        JSONObject data_json = new JSONObject(data_str);
                        // These static fields form the shared session: userID is the value
                        // RequestRealName and RequestEnterGame send later. Missing keys become ""
                        // or 0 rather than failing.
                        Constant.userID = data_json.optString("userId");
                        data_json.optJSONArray("zones");

                        Constant.certification = data_json.optInt("certification");
                        Constant.email = data_json.optString("email");

                        Constant.playerRealName = data_json.optString("name");
                        Constant.playerRealIDCard =data_json.optString("idCard");

                        // allow is stored as given, or 0 when absent; RequestRealName overwrites
                        // it, together with certification, after a successful verification.
                        Constant.allowEnterGame = data_json.optInt("allow");

                        // This is set only after data has parsed, so an exception while parsing
                        // data leaves it unchanged.
                        Constant.logined = true;

                        GlobalUtil.SaveAccoutData(userName,passWord);
                        // The global listener is told before callBack. It receives the full
                        // response text on success but only the error message on failure.
                        GlobalUtil.DoActionCallBack(ActionType.Login,true,response);
                        if(callBack != null){
                            callBack.onResponse(response);
                        }

                    }else{
                        // A refusal with an empty or missing msg is reported with a fixed Chinese
                        // login-failed text instead, so both listeners always receive a non-empty
                        // message.
                        String errorStr = jsonObject.optString("msg");
                        if(TextUtils.isEmpty(errorStr)){
                            errorStr = "登录失败";
                        }

                        GlobalUtil.DoActionCallBack(ActionType.Login,false,errorStr);

                        if(callBack != null){
                            callBack.onFailure(null,null,errorStr);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON ends here: the message is logged, and neither callBack nor
                    // the global listener hears of the response.
                    LogTool.ErrorLog(e.getMessage());
                }
            }
        });
    }

    /**
     * Registers under Constant.gameName instead of a passed-in game name. Success records
     * certification and userID and saves the credentials, but unlike login it neither sets logined
     * nor calls GlobalUtil.DoActionCallBack.
     */
    public static void RequestRegister(String userName,String passWord,final CallBackUtil callBack) {
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)){
            if(callBack != null){
                callBack.onFailure(null,null,null);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("passWord", passWord);
            jsonObject.put("gameName", Constant.gameName);
            jsonObject.put("authSwitch",Constant.authSwitch());
        } catch (Exception e) {
        }
        OkhttpUtil.okHttpPostJson(Constant.getRegisterURL(), jsonObject.toString(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e, String errMsg) {
                if(callBack != null){
                    callBack.onFailure(call,e,errMsg);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.optString("code").equals(SuccessCode)){
                        String data_str = jsonObject.optString("data");
                        JSONObject data_json = new JSONObject(data_str);

                        // certification is read from the key certification here and in login, but
                        // from status in RequestRealName.
                        Constant.certification = data_json.optInt("certification");
                        Constant.userID = data_json.optString("userId");

                        GlobalUtil.SaveAccoutData(userName,passWord);

                        if(callBack != null){
                            callBack.onResponse(response);
                        }
                    }else{
                        // No default text is substituted here, so onFailure may receive an empty
                        // message; a JSON parse error below is caught without any callback.
                        String errorStr = jsonObject.optString("msg");

                        if(callBack != null){
                            callBack.onFailure(null,null,errorStr);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Submits a real name and ID number for the account in Constant.userName and Constant.userID,
     * so login or registration must have filled userID first. Only the two arguments are checked;
     * empty Constant values are not rejected here.
     */
    public static void RequestRealName(String Name,final String idCard,final CallBackUtil callBack) {
        if(TextUtils.isEmpty(Name) || TextUtils.isEmpty(idCard)){
            if(callBack != null){
                callBack.onFailure(null,null,null);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", Constant.userName);
            jsonObject.put("name", Name);
            jsonObject.put("idNum", idCard);
            jsonObject.put("gameName", Constant.gameName);
            jsonObject.put("userId", Constant.userID);
            jsonObject.put("authSwitch",Constant.authSwitch());

            // The request is issued inside the try, so an exception while building the body skips
            // the request entirely and callBack is never called.
            OkhttpUtil.okHttpPostJson(Constant.getRealNameUrl(), jsonObject.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    if(callBack != null){
                        callBack.onFailure(call,e,errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if(jsonObject.optString("code").equals(SuccessCode)){
                            String data_str = jsonObject.optString("data");
                            JSONObject data_json = new JSONObject(data_str);

                            // On success the server's status and allow replace the values saved at
                            // login. The name entered is kept, and the ID number is stored only
                            // after passing through GlobalUtil.idCardEncrypt, so this method never
                            // puts the raw idCard into Constant.
                            Constant.certification = data_json.optInt("status");
                            Constant.allowEnterGame = data_json.optInt("allow");

                            Constant.playerRealName = Name;
                            Constant.playerRealIDCard = GlobalUtil.idCardEncrypt(idCard);

                            if(callBack != null){
                                callBack.onResponse(response);
                            }
                        }else{
                            String errorStr = jsonObject.optString("msg");
                            if(callBack != null){
                                callBack.onFailure(null,null,errorStr);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }
    
    /**
     * Changes the password for userName. GlobalUtil.SaveAccoutData is called with the new password
     * only after the server accepts it, so a refused change does not call it.
     */
    public static void RequestChangePwd(String userName,final String oldPassword,final String newPassword,final CallBackUtil callBack){
       
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)){
            if(callBack != null){
                callBack.onFailure(null,null,null);
            }
            return;
        }
        
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName",userName);
            // The current password goes under passWord, the same key login uses, and the new one
            // under newPassWord.
            jsonObject.put("passWord",oldPassword);
            jsonObject.put("newPassWord", newPassword);
            jsonObject.put("authSwitch",Constant.authSwitch());
            
            OkhttpUtil.okHttpPostJson(Constant.getChangePwdURL(), jsonObject.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    if(callBack != null){
                        callBack.onFailure(call,e,errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if(jsonObject.optString("code").equals(SuccessCode)){

                            // The new password is saved with the userName argument, not with
                            // Constant.userName.
                            GlobalUtil.SaveAccoutData(userName,newPassword);
                            if(callBack != null){
                                callBack.onResponse(response);
                            }
                        }else{
                            String errorStr = jsonObject.optString("msg");
                            if(callBack != null){
                                callBack.onFailure(null,null,errorStr);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }catch (Exception e){
        }
    }
    
    /**
     * 请求进入游戏，成功后保存token和playerId
     * @param callBack 回调函数
     */
    public static void RequestEnterGame(final CallBackUtil callBack) {
        // All inputs come from Constant rather than from arguments: userID from a successful login
        // or registration, and ZoneID, userName and gameName as set elsewhere. If any one is empty
        // or null, the method fails at once with null arguments.
        if(TextUtils.isEmpty(Constant.userID) || TextUtils.isEmpty(Constant.userName) || TextUtils.isEmpty(Constant.ZoneID) ||TextUtils.isEmpty(Constant.gameName)){
            if(callBack != null){
                callBack.onFailure(null,null,null);
            }
            return;
        }
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("userId", Constant.userID);
            jsonParams.put("userName", Constant.userName);
            jsonParams.put("zoneId", Constant.ZoneID);
            jsonParams.put("gameName", Constant.gameName);
            jsonParams.put("authSwitch",Constant.authSwitch());
        } catch (Exception e) {
        }

        OkhttpUtil.okHttpPostJson(Constant.getenterGameURL(), jsonParams.toString(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e, String errMsg) {
                if(callBack != null){
                    callBack.onFailure(call,e,errMsg);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.optString("code").equals(SuccessCode)){
                        String data_str = jsonObject.optString("data");
                        JSONObject data_json = new JSONObject(data_str);

                        // token and playerId are stored before callBack runs, so the caller can
                        // read them from Constant inside onResponse.
                        Constant.token = data_json.optString("token");
                        Constant.playerId = data_json.optString("playerId");

                        // Auto-login is switched on only after entering a game succeeds, not after
                        // login itself.
                        GlobalUtil.SetAutoLogin(true);

                        if(callBack != null){
                            callBack.onResponse(response);
                        }
                    }else{
                        String errorStr = jsonObject.optString("msg");
                        if(callBack != null){
                            callBack.onFailure(null,null,errorStr);
                        }
                    }
                } catch (Exception e) {
                    // A malformed response is only logged; callBack is not notified.
                    LogTool.ErrorLog(e.getMessage());
                }
            }
        });
    }
    
    

    /**
     * 发送绑定邮箱验证码
     * @param userName 当前账号名
     * @param email 邮箱地址
     * @param callBack 回调函数
     */
    public static void RequestsendBindEmailAuthCode(final String userName , String email , final CallBackUtil callBack) {
         // Only asks the server to send a code. Nothing is stored in Constant; the email is
         // recorded only when RequestBindEmailCheckAuthCode succeeds.
         if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(email)){
             if(callBack != null){
                 callBack.onFailure(null,null,null);
             }
             return;
         }
 
         try {
             JSONObject jsonObject = new JSONObject();
             jsonObject.put("userName", userName);
             jsonObject.put("email", email);
             jsonObject.put("authSwitch",Constant.authSwitch());
             
             OkhttpUtil.okHttpPostJson(Constant.getsendBindEmailAuthCodeURL(), jsonObject.toString(), new CallBackUtil.CallBackString() {
                 @Override
                 public void onFailure(Call call, Exception e, String errMsg) {
                     if(callBack != null){
                         callBack.onFailure(call,e,errMsg);
                     }
                 }

                 @Override
                 public void onResponse(String response) {
                     try {
                         JSONObject jsonObject = new JSONObject(response);
                         // A success carries no data here, and callBack receives the raw response
                         // unchanged.
                         if(jsonObject.optString("code").equals(SuccessCode)){
                             if(callBack != null){
                                 callBack.onResponse(response);
                             }
                         }else{
                             String errorStr = jsonObject.optString("msg");
                             if(callBack != null){
                                 callBack.onFailure(null,null,errorStr);
                             }
                         }
                     } catch (Exception e) {
                     }
                 }
             });
         }catch (Exception e){
             
         }
     }
    
    
    /**
     * 绑定邮箱验证码校验 
     * @param userName 当前账号名
     * @param email 邮箱地址
     * @param authCode 验证码
     * @param callBack 回调函数
     */
    public static void RequestBindEmailCheckAuthCode(final String userName ,final  String email , String authCode, final CallBackUtil callBack) {
        // authCode is sent under the key code, the same name the response uses for its status
        // field.
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(email) || TextUtils.isEmpty(authCode)){
            if(callBack != null){
                callBack.onFailure(null,null,null);
            }
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("email", email);
            jsonObject.put("code", authCode);
            jsonObject.put("authSwitch",Constant.authSwitch());

            OkhttpUtil.okHttpPostJson(Constant.getBindEmailCheckAuthCodeURL(), jsonObject.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    if(callBack != null){
                        callBack.onFailure(call,e,errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if(jsonObject.optString("code").equals(SuccessCode)){
                            // Constant.email changes only after the server confirms the code.
                            // Login also sets it from the server's data.
                            Constant.email = email;
                            if(callBack != null){
                                callBack.onResponse(response);
                            }
                        }else{
                            String errorStr = jsonObject.optString("msg");
                            if(callBack != null){
                                callBack.onFailure(null,null,errorStr);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }catch (Exception e){

        }
    }
    
    /**
     * 邮箱找回密码第一步
     * @param userName 账号
     * @param email 邮箱地址
     * @param callBack　回调函数
     */
    public static void RequestEmailFindPasswordAuthCode(final String userName , final String email, final CallBackUtil callBack) {
        // Step one stores nothing, so the user name and email must be passed again to step two,
        // which is the step that saves them.
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(email)){
            if(callBack != null){
                callBack.onFailure(null,null,null);
            }
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", userName);
            jsonObject.put("email", email);
            jsonObject.put("authSwitch",Constant.authSwitch());

            OkhttpUtil.okHttpPostJson(Constant.getEmailFindPassWordRequestAuthCodeURL(), jsonObject.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    if(callBack != null){
                        callBack.onFailure(call,e,errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if(jsonObject.optString("code").equals(SuccessCode)) {
                            if(callBack != null){
                                callBack.onResponse(response);
                            }
                        }else{
                            String errorStr = jsonObject.optString("msg");
                            if(callBack != null){
                                callBack.onFailure(null,null,errorStr);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }catch (Exception e){
        }
    }
    
    /**
     * 邮箱找回密码第二步:检查验证码
     * @param userName
     * @param email
     * @param authCode
     * @param callBack
     */
    public static void RequestEmailFindPasswordCheckAuthCode(final String userName , final String email ,final String authCode,final  CallBackUtil callBack) {
        // All three values must be non-empty. The server decides whether the code matches, and a
        // mismatch comes back through onFailure with its msg.
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(email)|| TextUtils.isEmpty(authCode)){
            if(callBack != null){
                callBack.onFailure(null,null,null);
            }
            return;
        }
        
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName",userName);
            jsonObject.put("email",email);
            jsonObject.put("code",authCode);
            jsonObject.put("authSwitch",Constant.authSwitch());
            
            OkhttpUtil.okHttpPostJson(Constant.getEmailFindPassWordCheckAuthCodeURL(), jsonObject.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    if(callBack != null){
                        callBack.onFailure(call,e,errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if(jsonObject.optString("code").equals(SuccessCode)) {
                            // These values are handed to RequestEmailFindPasswordSetNewPwd, which
                            // reads authCode only from Constant, so step three fails its empty
                            // check without a successful step two. Setting userName here also
                            // replaces the value that RequestRealName and RequestEnterGame send.
                            Constant.email = email;
                            Constant.authCode = authCode;
                            Constant.userName = userName;
                            
                            if(callBack != null){
                                callBack.onResponse(response);
                            }
                        }else{
                            String errorStr = jsonObject.optString("msg");
                            if(callBack != null){
                                callBack.onFailure(null,null,errorStr);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }catch (Exception e){
        }
    }
    
    /**
     * 邮箱找回密码：第三步 设置新密码
     * @param callBack
     */
    public static void RequestEmailFindPasswordSetNewPwd(final String userName , final String email,final String newPwd,final CallBackUtil callBack) {
        // The code comes from Constant.authCode rather than from an argument, so step two must
        // have set it. userName and email are passed again rather than read from Constant.
        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(email)|| TextUtils.isEmpty(Constant.authCode) || TextUtils.isEmpty(newPwd)){
            if(callBack != null){
                callBack.onFailure(null,null,null);
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName",userName);
            jsonObject.put("email",email);
            jsonObject.put("code",Constant.authCode);
            jsonObject.put("newPassWord",newPwd);
            jsonObject.put("authSwitch",Constant.authSwitch());

            OkhttpUtil.okHttpPostJson(Constant.getEmailFindPassWordSetNewPwd(), jsonObject.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e, String errMsg) {
                    if(callBack != null){
                        callBack.onFailure(call,e,errMsg);
                    }
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if(jsonObject.optString("code").equals(SuccessCode)) {
                            // A successful reset clears the step-two values. Constant.userName and
                            // Constant.email are then null, so RequestEnterGame fails its empty
                            // check until userName is set again, and a repeated step three also
                            // fails at once.
                            Constant.authCode = null;
                            Constant.userName = null;
                            Constant.email = null;
                            
                            if(callBack != null){
                                callBack.onResponse(response);
                            }
                        }else{
                            String errorStr = jsonObject.optString("msg");
                            if(callBack != null){
                                callBack.onFailure(null,null,errorStr);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }catch (Exception e){
        }
    }
}

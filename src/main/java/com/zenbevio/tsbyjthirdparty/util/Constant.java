/*
 * Holds the process-wide session and configuration state as static fields. Init sets the server
 * base URL, game name, real-name switch and channel, and the URL getters append fixed API paths to
 * that base. The logged-in user's details, the real-name result and the pending pay order are kept
 * here until ClearUserData resets them on logout. ReadServerZones records which zones belong to
 * this game, and ServerInfoSuccess later checks a server/zone pair against that record.
 */
package com.zenbevio.tsbyjthirdparty.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Constant
{
	public static ChannelType Channel;
	/**
	 * When false, RealName and allowEnterGame both return true whatever the user state, and
	 * authSwitch returns 1.
	 */
	private static boolean CheckRealName=false;
	public static String playerId;
    /**
     * With checking on, RealName treats only 0 as verified, so the initial 1 and the 2 set by
     * ClearUserData both count as not verified.
     */
    public static int certification = 1;//用户实名认证状态
    public static int allowEnterGame = 0;//实名认证登录限制 0：限制登录  1：允许登录
    /**
     * 当前用户登录信息
     */
    public static String PlayerID;     //玩家ID
	public static String userID; // 用户ID
	public static String userName; // 用户名
	public static String passWord; // 用户密码
	public static String token; // 令牌token
    public static String email; // 绑定邮箱
	public static String ServerID;   //服务器ID
	public static String ZoneID;  //分区ID
    public static String gameName = "tsbys";//游戏名称
	/**
	 * 服务器地址
	 */
	public static String HttpServerUrl;
	/**
	 * 实名认证信息
	 */
    public static String playerRealName;
    public static String playerRealIDCard;
    /**
     * 绑定邮箱验证码
     */
    public static String authCode = null;

    /**
     * 订单信息
     */
    public static String PayOrderObjName=null;
    public static String PayOrderObjPrice=null;
    public static String PayOrderObjCount=null;

    private static final String RegisterURL = "game/api/user/register/";
    private static final String loginURL = "game/api/user/login/";
    private static final String enterGameURL = "game/api/player/enterGame/";
    private static final String ChangePwdURL = "game/api/userAccount/update/";
    private static final String RealNameUrl = "game/api/userAuth/auth/";
    private static final String sendBindEmailAuthCodeURL = "game/api/userAccount/sendCode/";
    private static final String BindEmailCheckAuthCodeURL = "game/api/userAccount/checkCode/";
    private static final String EmailFindPassWordRequestAuthCodeURL = "game/api/userAccount/sendPassWordCode";
    private static final String EmailFindPassWordCheckAuthCodeURL = "game/api/userAccount/checkPassWordCode";
    private static final String EmailFindPassWordSetNewPwd = "game/api/userAccount/resetPassWord";
    /**
     * Maps zoneId to serverId for zones of this game, filled by ReadServerZones and emptied by
     * ClearUserData.
     */
    private static final Map<String, String> CurrentUserZones = new HashMap<String, String>();


    public static void Init(int channal,String _HttpServerUrl,String _gameName,boolean _CheckRealName)
    {
    	LogTool.AndroidLog("Third Constant Init ServerUrl:"+_HttpServerUrl);
    	
    	HttpServerUrl=_HttpServerUrl;
        gameName=_gameName;
        CheckRealName=_CheckRealName;

    	// channal is an enum ordinal: 0 gives None and 1 gives Official, while any other value
    	// throws ArrayIndexOutOfBoundsException.
    	Channel=ChannelType.values()[channal];
    	
    }

    /**
     * 服务器信息
     */
    public static void SetServerInfo(String _ServerID,String _ZoneID)
    {
    	ServerID = _ServerID;
    	ZoneID = _ZoneID;
    }

    //订单信息
    public static void SetPayOrderInfo(String orderJson) {
         if (TextUtils.isEmpty(orderJson)) {
             LogTool.ErrorLog("订单信息为空");
             return;
         }
         try {
             // getString throws when a key is missing, so fields assigned before the missing one
             // keep their new values while later ones keep their old values.
             JSONObject orderjson = new JSONObject(orderJson);
             PayOrderObjName = orderjson.getString("PayOrderObjName");
             PayOrderObjPrice = orderjson.getString("PayOrderObjPrice");
             PayOrderObjCount = orderjson.getString("PayOrderObjCount");

             LogTool.AndroidLog("订单信息: 道具名:" + PayOrderObjName + " 道具价格:" + PayOrderObjPrice + "  道具个数:" + PayOrderObjCount);
         } catch (Exception e) {
             LogTool.ErrorLog("订单信息错误:" + e.getMessage());
         }
     }

	public static String getRegisterURL()
	{
		// The base and path are joined with no separator, so HttpServerUrl must end with a slash
		// for a well-formed URL.
		return HttpServerUrl+RegisterURL;
	}
    public static String getloginURL()
    {
        return HttpServerUrl+loginURL;
    }

    public static String getenterGameURL()
    {
        return HttpServerUrl+enterGameURL;
    }

    public static String getChangePwdURL()
    {
        return HttpServerUrl+ChangePwdURL;
    }

    public static String getRealNameUrl()
    {
        return HttpServerUrl+RealNameUrl;
    }

    public static String getsendBindEmailAuthCodeURL()
    {
        return HttpServerUrl+sendBindEmailAuthCodeURL;
    }

    public static String getBindEmailCheckAuthCodeURL()
    {
        return HttpServerUrl+BindEmailCheckAuthCodeURL;
    }

    public static String getEmailFindPassWordRequestAuthCodeURL()
    {
        return HttpServerUrl+EmailFindPassWordRequestAuthCodeURL;
    }

    public static String getEmailFindPassWordCheckAuthCodeURL()
    {
        return HttpServerUrl+EmailFindPassWordCheckAuthCodeURL;
    }

    public static String getEmailFindPassWordSetNewPwd()
    {
        return HttpServerUrl+EmailFindPassWordSetNewPwd;
    }

    //实名认证开关
    public static boolean RealName()
    {
        // Example: with checking on and certification 0 this returns true, and with certification
        // 2 it returns false; with checking off it is always true.
        if (CheckRealName){
            if (certification != 0){
                return false;
            }
        }

        return true;
    }
    public static boolean allowEnterGame()
    {
        if (CheckRealName){
            if (allowEnterGame != 1){
                return false;
            }
        }

        return true;
    }

    public static int authSwitch()
    {
        // Inverts the switch: 0 when real-name checking is on, 1 when it is off.
        return CheckRealName ? 0 : 1;
    }

    public static boolean logined = false;

    public static boolean isLogining() {
        return logined;
    }

    public static boolean isBindEmail()
    {
        // A literal "null" text is treated the same as no email, as well as null or empty.
        if (!TextUtils.isEmpty(email)){
            if (email!=null && !email.equals("null")){
                return true;
            }
        }
        return false;
    }

    public static void ClearUserData()
    {
        PlayerID = null;
        // Set to 2 rather than 0, so a cleared session fails RealName while checking is on.
        certification = 2;
        allowEnterGame = 0;
        userName = null;
        passWord = null;
        token = null;
        userID = null;
        playerId = null;
        email = null;
        playerRealName=null;
        playerRealIDCard=null;

        PayOrderObjName=null;
        PayOrderObjPrice=null;
        PayOrderObjCount=null;

        CurrentUserZones.clear();
        logined = false;
    }


    /**
     * Keeps only entries whose gameName equals Constant.gameName; the local gameName shadows the
     * static field, hence the qualified name. optString yields an empty string for a missing key,
     * and an exception part way leaves the entries already read in the map.
     */
    public static void ReadServerZones(JSONArray zones)

    {
        try {
            if (zones == null) {
                return;
            }
            int len = zones.length();
            for (int i = 0; i < len; i++) {
                JSONObject job = zones.getJSONObject(i);
                String gameName = job.optString("gameName");
                if(gameName.equals(Constant.gameName))
                {
                    String tempZoneId = job.optString("zoneId");
                    String ServerID = job.optString("serverId");
                    job.optString("playerId");
                    // For a duplicate zoneId the first serverId seen is kept.
                    if (!CurrentUserZones.containsKey(tempZoneId)) {
                        CurrentUserZones.put(tempZoneId, ServerID);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public static boolean ServerInfoSuccess(String _ServerID,String _ZoneID)
    {
        if (CurrentUserZones.containsKey(_ZoneID)) {
            String s = CurrentUserZones.get(_ZoneID);
            // Example: with map {"2":"11"}, ("11","2") gives true, ("12","2") gives false, and any
            // zone not in the map gives false.
            return TextUtils.equals(s, _ServerID);
        }

        return false;
    }

}

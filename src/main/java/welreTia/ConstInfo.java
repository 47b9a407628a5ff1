/*
 * Holds fixed configuration strings for the WeChat integration as public static final constants:
 * app id and secret, app signature, merchant id and key, package name and signing key.
 */
package welreTia;

public class ConstInfo {

    /**
     * appid
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Every value here is a compile-time constant, so changing one means rebuilding the code.
     */
    public static final String APP_Secret = "YOUR_WECHAT_APP_SECRET";

    /**
     * 签名
     */
    public static final String App_Sign = "YOUR_APP_SIGNATURE";

    /**
     *  商户id
     */
    public static final String Partnerid = "YOUR_MERCHANT_ID";

    /**
     * 商户key
     */
    public static final String Merchant_key = "未知";

    /**
     * 应用包名
     */
    public static final String Package_Name = "com.LordeRen.Game1";

    /**
     * 秘钥
     */
    public static final String Sign_Key = "YOUR_SIGN_KEY";

}

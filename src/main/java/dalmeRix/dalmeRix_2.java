/*
 * Runs Alipay payment and authorization off the calling thread and returns their results through
 * one static Handler. AliPay and AliauthV2 each start a new Thread that blocks on the SDK call.
 * The thread then posts the result map with a flag, 1 for pay and 2 for auth, which handleMessage
 * uses to pick a branch. The SDK tasks here are built with GlobalUtil.MainActivity as their
 * activity.
 */
package dalmeRix;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.zenbevio.tsbyjthirdparty.util.GlobalUtil;
import com.zenbevio.tsbyjthirdparty.util.LogTool;

import java.util.Map;

public class dalmeRix_2 {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that first loads
     * this class; results are handled there, not on the worker threads.
     */
    private static Handler mHandler=new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogTool.AndroidLog("支付宝支付回调 resultStatus:"+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LogTool.AndroidLog("支付宝支付成功");
                    } else {
                        LogTool.AndroidLog("支付宝支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    public static void AliPay(final Object orderInfo){
        // A null order logs an error and returns before any thread starts. A non-null value that
        // is not a String fails the cast inside run(), on the worker thread.
        if (orderInfo==null){
            LogTool.ErrorLog("支付宝支付 订单信息错误");
            return;
        }
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(GlobalUtil.MainActivity);
                Map<String, String> result = alipay.payV2((String)orderInfo, true);

                // A new Message is built for each call, and SDK_PAY_FLAG sends it to the pay
                // branch of mHandler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 支付宝授权登录
     * @param authInfo 授权信息
     */
    public static void AliauthV2(final String authInfo) {
        // Unlike AliPay, authInfo is not checked for null before the thread starts.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                AuthTask authTask = new AuthTask(GlobalUtil.MainActivity);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    public static String showSdkVersion() {
        // Runs on the calling thread and creates a new PayTask only to read its SDK version
        // string.
        PayTask payTask = new PayTask(GlobalUtil.MainActivity);
        String version3 = payTask.getVersion();
        return version3;
    }
}

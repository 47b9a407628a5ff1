package com.zenbevio.tsbyjthirdparty.okHttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON with okhttp3 and hands the result to the callback on the main thread, since the
 * callbacks touch views and close screens.
 */
public class OkhttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A 2xx body goes to onResponse; a failed connection or any other status goes to onFailure
     * with a message that is never empty.
     */
    public static void okHttpPostJson(String url, String json, final CallBackUtil<String> callBack) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e, "网络请求失败:" + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                final boolean successful = response.isSuccessful();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (successful) {
                            callBack.onResponse(body);
                        } else {
                            callBack.onFailure(call, null, "服务器错误:" + code);
                        }
                    }
                });
            }
        });
    }
}

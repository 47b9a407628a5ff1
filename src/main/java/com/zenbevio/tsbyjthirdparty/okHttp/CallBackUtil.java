package com.zenbevio.tsbyjthirdparty.okHttp;

import okhttp3.Call;

/**
 * Result of one request, handed to exactly one of the two methods on the main thread.
 * On failure call and e are null when the server answered but refused the request.
 */
public abstract class CallBackUtil<T> {

    public abstract void onFailure(Call call, Exception e, String errMsg);

    public abstract void onResponse(T response);

    /**
     * For a reply whose body is read as text.
     */
    public abstract static class CallBackString extends CallBackUtil<String> {
    }
}

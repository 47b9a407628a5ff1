package com.zenbevio.tsbyjthirdparty.okHttp;

import okhttp3.Call;

/**
 * Result of one request: exactly one of the two methods is called. onFailure gets call and e as
 * null when nothing was sent (an empty input) or when the server answered but refused.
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

package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Replacement for okhttputils' StringCallback, written for this app; not the library's code.
 * Both methods run on the main thread; id is the request's id (always 0 here, the app sets none).
 */
public abstract class StringCallback {

	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(String response, int id);
}

/*
 * Stand-in for OkGo 3: minimal replacement of the members this app calls; not the original
 * library. Requests are handed to OkHttp.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * onStart runs on the caller's thread before the request is built; convertResponse runs on
 * OkHttp's thread; onSuccess and onError run on the Android main thread.
 */
public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}

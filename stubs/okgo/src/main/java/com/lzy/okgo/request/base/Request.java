/*
 * Stand-in for OkGo 3: minimal replacement of the members this app calls; not the original
 * library. Requests are handed to OkHttp.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Collects url, parameters and headers; execute sends the request asynchronously. A parameter
 * whose value is null is not sent.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final List<String[]> params = new ArrayList<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    private R add(String key, String value) {
        // A key given twice is sent twice here, both values in order, while OkGo's params replaces
        // the earlier value of that key by default.
        if (value != null) {
            params.add(new String[]{key, value});
        }
        return self();
    }

    public R params(String key, String value) {
        return add(key, value);
    }

    public R params(String key, int value) {
        return add(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return add(key, String.valueOf(value));
    }

    public R params(String key, double value) {
        return add(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return add(key, String.valueOf(value));
    }

    public R params(Map<String, String> params) {
        Map<String, ?> map = params;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        okhttp3.Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Every HTTP status, 404 and 5xx included, reaches convertResponse here, while
                // OkGo hands a 404 or any status from 500 up to onError without converting the
                // body.
                Response<T> result;
                try {
                    result = Response.success(callback.convertResponse(response));
                } catch (Throwable e) {
                    result = Response.error(e);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}

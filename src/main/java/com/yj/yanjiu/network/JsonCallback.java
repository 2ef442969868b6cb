package com.yj.yanjiu.network;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yj.yanjiu.util.SpUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the answer with Gson into the type argument of the anonymous subclass, e.g.
 * JddResponse<UserInfoEntity>. Every parsed answer goes to onSuccess, also one with success=false;
 * only a failed connection or an unreadable answer ends in onError, which shows a toast. The login
 * token is sent as header "token".
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Activity activity;

    public JsonCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        String token = SpUtils.getToken(activity);
        if (token != null && !token.isEmpty()) {
            request.headers("token", token);
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().charStream(), type);
    }

    @Override
    public void onError(Response<T> response) {
        Toast.makeText(activity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}

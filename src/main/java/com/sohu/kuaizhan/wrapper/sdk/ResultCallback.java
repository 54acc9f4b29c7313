/*
 * Lets Retrofit callers implement only onSuccess: every other outcome is sorted into a network,
 * request or interface failure, each shown as a toast when a Context was given or logged
 * otherwise. A non-2xx response is a request failure, a 2xx with no body or a JSON parse error is
 * an interface failure, and any other throwable reaching onFailure, such as a connection error, is
 * a network failure.
 */
package com.sohu.kuaizhan.wrapper.sdk;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class ResultCallback<T> implements Callback<T> {

    private Context mContext;

    public ResultCallback() {
    }

    public ResultCallback(Context context) {
        mContext = context;
    }

    public abstract void onSuccess(T data);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (!response.isSuccess()) {
            // Goes through onFailure, so subclasses overriding it also see these synthesized
            // failures.
            onFailure(new RequestFailure());
        } else if (response.body() == null) {
            onFailure(new InterfaceFailure());
        } else {
            onSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (t instanceof RequestFailure) {
            onRequestFailure((RequestFailure) t);
        } else if (t instanceof InterfaceFailure) {
            onInterfaceFailure((InterfaceFailure) t);
        } else if (t instanceof JsonParseException) {
            onInterfaceFailure(new InterfaceFailure());
        } else {
            onNetworkFailure(new NetworkFailure());
        }
    }

    /**
     * Override any of these three to replace the default message; the failure objects carry no
     * detail.
     */
    protected void onNetworkFailure(NetworkFailure f) {
        show("网络连接失败");
    }

    protected void onRequestFailure(RequestFailure f) {
        show("请求失败");
    }

    protected void onInterfaceFailure(InterfaceFailure f) {
        show("数据错误");
    }

    private void show(String message) {
        if (mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        } else {
            LogUtils.d(message);
        }
    }

    public static class NetworkFailure extends Exception {
    }

    public static class RequestFailure extends Exception {
    }

    public static class InterfaceFailure extends Exception {
    }
}

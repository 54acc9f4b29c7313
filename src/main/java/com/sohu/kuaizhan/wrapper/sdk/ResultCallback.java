package com.sohu.kuaizhan.wrapper.sdk;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

// 失败都经过 onFailure：没连上服务器、非 2xx、数据缺失或无法解析各有其方法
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
            onFailure(new RequestFailure(response.code(), response.message()));
        } else if (response.body() == null) {
            onFailure(new InterfaceFailure(null));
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
            onInterfaceFailure(new InterfaceFailure(t));
        } else {
            onNetworkFailure(new NetworkFailure(t));
        }
    }

    protected void onNetworkFailure(NetworkFailure f) {
        show("网络连接失败", f);
    }

    protected void onRequestFailure(RequestFailure f) {
        show("请求失败(" + f.code + ")", f);
    }

    protected void onInterfaceFailure(InterfaceFailure f) {
        show("数据错误", f);
    }

    private void show(String text, Exception f) {
        if (mContext != null) {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        } else {
            LogUtils.d(text + ": " + f.getMessage());
        }
    }

    public static class NetworkFailure extends Exception {
        public NetworkFailure(Throwable cause) {
            super(cause);
        }
    }

    public static class RequestFailure extends Exception {
        public final int code;

        public RequestFailure(int code, String message) {
            super(code + " " + message);
            this.code = code;
        }
    }

    public static class InterfaceFailure extends Exception {
        public InterfaceFailure(Throwable cause) {
            super(cause);
        }
    }
}

/*
 * Builds one Retrofit client lazily on the first getHttpClient call, with the apiBaseUrl meta-data
 * as base and Gson for bodies, and creates service proxies from it.
 */
package com.sohu.kuaizhan.wrapper.sdk.api;

import com.sohu.kuaizhan.wrapper.KZApplication;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class FSApi {

    private static FSApi sInstance;

    private final Retrofit mRetrofit;

    private FSApi() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(KZApplication.getInstance().getMetaData("apiBaseUrl"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so concurrent first calls build just one client; KZApplication must already
     * exist.
     */
    public static synchronized FSApi getHttpClient() {
        if (sInstance == null) {
            sInstance = new FSApi();
        }
        return sInstance;
    }

    public <T> T getService(Class<T> service) {
        return mRetrofit.create(service);
    }
}

package com.sohu.kuaizhan.wrapper;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class KZApplication extends Application {

    private static KZApplication sInstance;

    private Bundle mMetaData;

    public static KZApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        try {
            mMetaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getMetaData(String key) {
        return mMetaData.getString(key);
    }

    public String getSiteId() {
        return getMetaData("siteId");
    }

    public String getHomePage() {
        return getMetaData("homeUrl");
    }

    public String getAppname() {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }
}

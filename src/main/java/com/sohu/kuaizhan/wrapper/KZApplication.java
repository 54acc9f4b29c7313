/*
 * Holds the running Application in a static field and, in onCreate, reads the manifest meta-data
 * and version code once so the getters return cached values. getInstance returns null until
 * onCreate has run, so FSApi and VersionUtils must not be used earlier.
 */
package com.sohu.kuaizhan.wrapper;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class KZApplication extends Application {

    private static KZApplication sInstance;

    private Bundle mMetaData;

    private int mVersionCode;

    public static KZApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        try {
            PackageManager pm = getPackageManager();
            mMetaData = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            mVersionCode = pm.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to read its own package aborts startup instead of leaving the fields unset.
            throw new IllegalStateException(e);
        }
    }

    public String getMetaData(String key) {
        // Throws NullPointerException when the manifest has no meta-data at all, since metaData is
        // then null.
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

    public int getVersionCode() {
        return mVersionCode;
    }
}

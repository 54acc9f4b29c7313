// Stand-in for the LeanCloud push SDK.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PushService {

    static SharedPreferences sPrefs;

    private static SharedPreferences.Editor edit(Context context) {
        sPrefs = context.getSharedPreferences("avoscloud-push", Context.MODE_PRIVATE);
        return sPrefs.edit();
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        edit(context).putString("defaultCallback", cls.getName()).apply();
    }

    /**
     * Records the channel locally only; LeanCloud registers it with its push server.
     */
    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        edit(context).putString("channel." + channel, cls.getName()).apply();
    }
}

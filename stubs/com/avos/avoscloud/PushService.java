// Stand-in for the LeanCloud push SDK, which no registry serves.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class PushService {

    static SharedPreferences sPrefs;

    private static SharedPreferences prefs(Context context) {
        sPrefs = context.getSharedPreferences("avoscloud-push", Context.MODE_PRIVATE);
        return sPrefs;
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        prefs(context).edit().putString("defaultCallback", cls.getName()).apply();
    }

    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        Set<String> channels = new HashSet<String>(prefs(context).getStringSet("channels", new HashSet<String>()));
        channels.add(channel);
        sPrefs.edit().putStringSet("channels", channels).apply();
    }
}

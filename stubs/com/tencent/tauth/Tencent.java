// Stand-in for the QQ SDK.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Tencent {

    private static final int REQUEST_QQ_SHARE = 10103;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    /**
     * The context is ignored here.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://share/to_fri"))
                .putExtras(params).putExtra("appid", mAppId), REQUEST_QQ_SHARE);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
        } else if (data.hasExtra("error_msg")) {
            listener.onError(new UiError(-1, data.getStringExtra("error_msg"), null));
        } else {
            listener.onComplete(data.getExtras());
        }
        return true;
    }

    /**
     * Empty here; the QQ SDK's version releases held resources.
     */
    public void releaseResource() {
    }
}

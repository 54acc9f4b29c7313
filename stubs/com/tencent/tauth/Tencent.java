// Stand-in for the QQ SDK, which no registry serves.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Tencent {

    public static final int REQUEST_QQ_SHARE = 10103;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    // 分享内容交给 QQ 客户端，结果经 Activity 的 onActivityResult 交给 onActivityResultData
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://share/to_fri"))
                    .putExtras(params).putExtra("appid", mAppId), REQUEST_QQ_SHARE);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "未安装QQ", null));
        }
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

    public void releaseResource() {
    }
}

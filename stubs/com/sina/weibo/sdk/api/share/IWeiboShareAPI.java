// Stand-in for the Weibo SDK.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public interface IWeiboShareAPI {
    /**
     * Takes text and image directly, unlike the Weibo SDK's request object.
     */
    boolean sendRequest(Activity activity, String text, Bitmap image);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}

// Stand-in for the Weibo SDK.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class WeiboShareSDK {

    /**
     * Ignores the context, which the Weibo SDK uses; sending only fires an intent.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean sendRequest(Activity activity, String text, Bitmap image) {
                activity.startActivity(new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY")
                        .setPackage("com.sina.weibo").putExtra("_weibo_appKey", appKey)
                        .putExtra("_weibo_message_text", text).putExtra("_weibo_message_image", image));
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (!intent.hasExtra("_weibo_resp_errcode")) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra("_weibo_resp_errcode", -1);
                handler.onResponse(response);
                return true;
            }
        };
    }
}

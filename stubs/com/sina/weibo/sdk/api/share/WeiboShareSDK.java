// Stand-in for the Weibo SDK, which no registry serves.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WeiboShareSDK {

    public static final String ERRCODE = "_weibo_resp_errcode";

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            // 消息交给微博客户端，它的回复以 Intent 回到 Activity 的 onNewIntent
            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                activity.startActivity(new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY")
                        .setPackage("com.sina.weibo").putExtras(request.multiMessage.toBundle(new Bundle()))
                        .putExtra("_weibo_appKey", appKey).putExtra("_weibo_transaction", request.transaction));
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (!intent.hasExtra(ERRCODE)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(ERRCODE, -1);
                handler.onResponse(response);
                return true;
            }
        };
    }
}

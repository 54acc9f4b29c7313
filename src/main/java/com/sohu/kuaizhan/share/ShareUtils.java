/*
 * Offers a share dialog listing Weibo, QQ or both, depending on which keys ShareConfig holds, and
 * runs the chosen platform's flow. Each flow creates its SDK object and passes it to the caller's
 * ShareCallback before starting, so the caller holds the objects that later authorization and
 * share results must be handed to. Weibo first runs SSO authorization and sends the text only once
 * that completes; QQ starts its share at once.
 */
package com.sohu.kuaizhan.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    /**
     * Serves both as the dialog label and as the test for which item was clicked.
     */
    private static final String WEIBO = "微博";

    public interface ShareCallback {
        void setWeiboApi(IWeiboShareAPI api);
        void setTencentApi(Tencent api);
        void setSsoHandler(SsoHandler handler);
    }

    public static void share(final Activity activity, final ShareConfig config, final ShareContent content,
                             final ShareCallback callback) {
        // Weibo comes before QQ; with both keys null the dialog shows a title and no items.
        final List<String> platforms = new ArrayList<String>();
        if (config.weiboAppKey != null) {
            platforms.add(WEIBO);
        }
        if (config.qqAppId != null) {
            platforms.add("QQ");
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(platforms.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Anything not Weibo is QQ, which holds because these are the only two
                        // labels added.
                        if (WEIBO.equals(platforms.get(which))) {
                            shareToWeibo(activity, config, content, callback);
                        } else {
                            shareToQQ(activity, config, content, callback);
                        }
                    }
                })
                .show();
    }

    private static void shareToQQ(Activity activity, ShareConfig config, ShareContent content, ShareCallback callback) {
        // A new Tencent object is made for every share.
        Tencent tencent = Tencent.createInstance(config.qqAppId, activity.getApplicationContext());
        callback.setTencentApi(tencent);
        Bundle params = new Bundle();
        params.putString("title", content.title);
        params.putString("summary", content.description);
        params.putString("targetUrl", content.url);
        tencent.shareToQQ(activity, params, new QQShareUtil.BaseUiListener(activity));
    }

    private static void shareToWeibo(final Activity activity, ShareConfig config, final ShareContent content,
                                     ShareCallback callback) {
        final IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, config.weiboAppKey);
        callback.setWeiboApi(api);
        SsoHandler handler = new SsoHandler(activity, config.weiboAppKey);
        callback.setSsoHandler(handler);
        handler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                api.sendRequest(activity, content.title + " " + content.description + " " + content.url, content.image);
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "微博未授权", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

package com.sohu.kuaizhan.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    private static final String WEIBO = "微博";

    // SDK 对象交给 Activity，由它把回调转过去
    public interface ShareCallback {
        void setWeiboApi(IWeiboShareAPI api);
        void setTencentApi(Tencent api);
        void setSsoHandler(SsoHandler handler);
    }

    // 列出站点开启的平台，选中后分享
    public static void share(final Activity activity, final ShareConfig config, final ShareContent content,
                             final ShareCallback callback) {
        final List<String> platforms = new ArrayList<String>();
        if (!TextUtils.isEmpty(config.weiboAppKey)) {
            platforms.add(WEIBO);
        }
        if (!TextUtils.isEmpty(config.qqAppId)) {
            platforms.add("QQ");
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(platforms.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (WEIBO.equals(platforms.get(which))) {
                            shareToWeibo(activity, config, content, callback);
                        } else {
                            shareToQQ(activity, config, content, callback);
                        }
                    }
                })
                .show();
    }

    // 标题、摘要和链接分享给 QQ，结果经 onActivityResult 回到 BaseUiListener
    private static void shareToQQ(Activity activity, ShareConfig config, ShareContent content, ShareCallback callback) {
        Tencent tencent = Tencent.createInstance(config.qqAppId, activity.getApplicationContext());
        callback.setTencentApi(tencent);
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, content.title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content.description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, content.url);
        tencent.shareToQQ(activity, params, new QQShareUtil.BaseUiListener(activity));
    }

    // 微博客户端授权后再发送
    private static void shareToWeibo(final Activity activity, ShareConfig config, final ShareContent content,
                                     ShareCallback callback) {
        final IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, config.weiboAppKey);
        callback.setWeiboApi(api);
        SsoHandler handler = new SsoHandler(activity,
                new AuthInfo(activity, config.weiboAppKey, config.weiboRedirectUrl, "all"));
        callback.setSsoHandler(handler);
        handler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                WeiboMultiMessage message = new WeiboMultiMessage();
                message.textObject = new TextObject();
                message.textObject.text = content.title + " " + content.description + " " + content.url;
                message.imageObject = new ImageObject();
                message.imageObject.setImageObject(content.image);
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = message;
                api.sendRequest(activity, request);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                Toast.makeText(activity, "微博授权失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}

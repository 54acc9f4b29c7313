// Stand-in for the Weibo SDK.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity mActivity;
    private final String mAppKey;
    private WeiboAuthListener mListener;

    public SsoHandler(Activity activity, String appKey) {
        mActivity = activity;
        mAppKey = appKey;
    }

    public void authorize(WeiboAuthListener listener) {
        mListener = listener;
        mActivity.startActivityForResult(new Intent().setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity")
                .putExtra("appKey", mAppKey), REQUEST_CODE_SSO_AUTH);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH) {
            return;
        }
        // Any OK result without an error extra succeeds; the Weibo SDK also parses and checks the
        // access token.
        if (resultCode == Activity.RESULT_OK && !data.hasExtra("error")) {
            mListener.onComplete(data.getExtras());
        } else {
            mListener.onCancel();
        }
    }
}

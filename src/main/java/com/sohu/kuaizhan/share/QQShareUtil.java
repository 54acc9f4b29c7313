/*
 * Turns the outcome of a QQ share into a short toast: ShareUtils.shareToQQ gives a BaseUiListener
 * to Tencent.shareToQQ, and success, error or cancel then each show one message on the activity it
 * was built with.
 */
package com.sohu.kuaizhan.share;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShareUtil {

    public static class BaseUiListener implements IUiListener {

        private final Activity mActivity;

        public BaseUiListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onComplete(Object response) {
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(mActivity, "分享失败：" + e.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mActivity, "取消分享", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Lets the web view load http and https links itself and hands any other scheme to the system as a
 * VIEW intent, while recording each page's URL as loading starts.
 */
package com.sohu.kuaizhan.wrapper.temp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class KZWebViewClient extends WebViewClient {

    private final Activity mActivity;

    private String mCurrentUrl;

    public KZWebViewClient(Activity activity) {
        mActivity = activity;
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mCurrentUrl = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
        // Returning true keeps the web view from loading the link even when no app took it, so an
        // unknown scheme is dropped silently.
        return true;
    }
}

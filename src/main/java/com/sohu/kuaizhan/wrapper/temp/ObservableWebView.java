/*
 * Reports each scroll change to one registered callback as a vertical delta, which
 * FloatingActionsMenu uses to hide or show itself.
 */
package com.sohu.kuaizhan.wrapper.temp;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            // Positive when scrolling down: from 100 to 300 gives 200.
            mOnScrollChangedCallback.onScroll(t - oldt);
        }
    }

    /**
     * A new callback replaces the old one; null removes it.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dy);
    }
}

/*
 * Makes the library's floating menu hide while a watched web view scrolls down and reappear when
 * it scrolls up.
 */
package com.sohu.kuaizhan.wrapper.temp;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingActionsMenu extends com.getbase.floatingactionbutton.FloatingActionsMenu {

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToWebView(ObservableWebView webView) {
        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dy) {
                // A zero delta keeps the current state; e.g. dy 200 hides the menu, dy -200 shows
                // it.
                if (dy != 0) {
                    setVisibility(dy > 0 ? GONE : VISIBLE);
                }
            }
        });
    }
}

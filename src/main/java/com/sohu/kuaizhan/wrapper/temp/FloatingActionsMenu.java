package com.sohu.kuaizhan.wrapper.temp;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingActionsMenu extends com.getbase.floatingactionbutton.FloatingActionsMenu {

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 页面向下滚动时隐藏菜单，向上滚动时显示
    public void attachToWebView(ObservableWebView webView) {
        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                if (dy > 0) {
                    setVisibility(GONE);
                } else if (dy < 0) {
                    setVisibility(VISIBLE);
                }
            }
        });
    }
}

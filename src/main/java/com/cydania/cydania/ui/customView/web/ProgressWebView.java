/*
 * WebView with a thin horizontal ProgressBar added as a child at the top. A WebChromeClient feeds
 * page-load progress into the bar and hides the bar at 100, and onScrollChanged moves the bar to
 * the scroll offset so it stays at the visible top. Setting another WebChromeClient on this view
 * replaces this one and stops the progress updates.
 */
package com.cydania.cydania.ui.customView.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView
 */
public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // 3 dp converted to pixels; for example, 6 px at density 2.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView positions its children by absolute x and y in page coordinates, so the bar
        // starts at 0,0.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 加载完成后隐藏进度条
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    // Shows the bar again when a new load starts after an earlier one finished and
                    // hid it.
                    if (mProgressBar.getVisibility() != View.VISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条跟随页面滚动，始终停在顶部
        if (mProgressBar != null) {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
            // Child coordinates scroll with the content, so placing the bar at the scroll offset
            // keeps it at the top-left of what is on screen.
            lp.x = l;
            lp.y = t;
            mProgressBar.setLayoutParams(lp);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}

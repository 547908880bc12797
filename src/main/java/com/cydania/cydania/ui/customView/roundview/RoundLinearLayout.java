/*
 * Clips a LinearLayout and everything inside it to a rounded rectangle through the view outline.
 * The outline provider reads mRadius and the current size each time the outline is rebuilt, so
 * both the radius setter and size changes invalidate the outline.
 */
package com.cydania.cydania.ui.customView.roundview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * 圆角 LinearLayout：背景和子 View 都按圆角裁剪；半径大于高度一半时为两端半圆
 */
public class RoundLinearLayout extends LinearLayout {

    private float mRadius;

    public RoundLinearLayout(Context context) {
        super(context);
        init();
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                // The radius is capped at half the shorter side. A 200×60 view with radius 100
                // uses 30, giving fully round ends, and the default radius of 0 gives square
                // corners.
                float r = Math.min(mRadius, Math.min(w, h) / 2f);
                outline.setRoundRect(0, 0, w, h, r);
            }
        });
        setClipToOutline(true);
    }

    /**
     * 设置圆角半径（px）
     */
    public void setRoundAdius(float radius) {
        mRadius = radius;
        // Rebuilds the outline so the new radius takes effect without a layout pass.
        invalidateOutline();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The outline depends on width and height, so it is rebuilt whenever the size changes.
        invalidateOutline();
    }
}

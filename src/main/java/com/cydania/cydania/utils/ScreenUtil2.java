/*
 * Scales an existing view tree for the current screen width against a 360dp design. initScale
 * computes a single factor, and scaleView walks the tree depth-first, multiplying fixed sizes,
 * margins, paddings and text size by it. A tag on each view records that it has been scaled, so a
 * second call on the same tree or on a subtree leaves already scaled views untouched.
 */
package com.cydania.cydania.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按屏幕宽度缩放布局：以 360dp 宽的设计稿为准，按比例缩放尺寸、边距、内边距和字号
 */
public class ScreenUtil2 {

    /**
     * 设计稿宽度（dp）
     */
    private static final float DESIGN_WIDTH_DP = 360f;

    /**
     * 已缩放的标记，同一 View 多次调用只缩放一次
     */
    private static final int TAG_SCALED = 0x7f5c2e01;

    public static void initScale(View view) {
        if (view == null) {
            return;
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Example: a 1080px-wide screen at density 3 is 360dp, so the scale is 1 and nothing
        // changes. At density 2.625 the screen is about 411dp and the scale is about 1.14.
        float scale = metrics.widthPixels / metrics.density / DESIGN_WIDTH_DP;
        if (scale <= 0 || scale == 1f) {
            return;
        }
        scaleView(view, scale);
    }

    private static void scaleView(View view, float scale) {
        // The tag is set before children are visited, and a tagged view returns here along with
        // its whole subtree, even if some of its children are untagged.
        if (Boolean.TRUE.equals(view.getTag(TAG_SCALED))) {
            return;
        }
        view.setTag(TAG_SCALED, Boolean.TRUE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative and stay
            // as they are.
            if (params.width > 0) {
                params.width = (int) (params.width * scale);
            }
            if (params.height > 0) {
                params.height = (int) (params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                // The casts truncate toward zero, so small values can lose a pixel: a 3px margin
                // at scale 1.14 stays 3.
                margin.leftMargin = (int) (margin.leftMargin * scale);
                margin.topMargin = (int) (margin.topMargin * scale);
                margin.rightMargin = (int) (margin.rightMargin * scale);
                margin.bottomMargin = (int) (margin.bottomMargin * scale);
            }
            // Reassigning the params requests a new layout with the scaled values.
            view.setLayoutParams(params);
        }
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize is already in pixels, so the new size is set in PX to avoid a second
            // density conversion.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i), scale);
            }
        }
    }
}

/*
 * Builds an empty-state view in code: a vertical, centred LinearLayout holding an icon and a grey
 * caption, sized to fill the list it stands in for.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表无数据时显示的 View：居中的图标和文字
 */
public class RecyclerViewListEmptyUtils {

    /**
     * @param recyclerView 列表，空 View 按它的大小铺满
     * @param iconRes      图标资源
     * @param text         提示文字
     */
    public static View notDataView(Context context, RecyclerView recyclerView, int iconRes, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // getHeight is 0 before the list has been laid out, and then the view asks for
        // MATCH_PARENT instead. Example: a list 1200px tall gives a 1200px-high empty view, so the
        // icon and text centre within the list area.
        int height = recyclerView != null && recyclerView.getHeight() > 0
                ? recyclerView.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(iconRes);
        layout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(context);
        textView.setText(text);
        // The colour is fixed grey and the size is 14sp, so the text still follows the user's
        // font-size setting.
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 12dp gap below the icon, converted to pixels with DensityUtil.dip2px's
        // rounding.
        textParams.topMargin = DensityUtil.dip2px(context, 12);
        layout.addView(textView, textParams);
        return layout;
    }
}

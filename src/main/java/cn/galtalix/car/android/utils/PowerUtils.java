/*
 * Shows a battery percentage in a TextView, switching to red when it is low.
 */
package cn.galtalix.car.android.utils;

import android.graphics.Color;
import android.widget.TextView;

/**
 * 电量显示：百分比，低于 20% 为红色
 */
public class PowerUtils {

    public static void showPower(int power, TextView textView) {
        // Clamps to 0–100, so -5 shows "0%" in red and 130 shows "100%". 19 is red and 20 is not.
        int value = Math.max(0, Math.min(100, power));
        textView.setText(value + "%");
        textView.setTextColor(value < 20 ? Color.RED : Color.parseColor("#2F80ED"));
    }
}

/*
 * Shows a short Toast; showTip is an instance method, so callers create a TipUtils first.
 */
package cn.galtalix.car.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class TipUtils {

    public void showTip(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

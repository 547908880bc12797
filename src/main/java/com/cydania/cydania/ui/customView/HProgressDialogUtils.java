/*
 * Manages one static horizontal ProgressDialog. showHorizontalProgressDialog cancels any earlier
 * dialog and shows a new one scaled 0 to 100. setMax can switch the dialog to kilobyte units, and
 * setProgress maps a fraction from 0 to 1 onto whichever scale is active. cancel dismisses the
 * dialog and clears the reference. Calls made before show or after cancel are ignored.
 */
package com.cydania.cydania.ui.customView;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 水平进度条对话框（下载新版本安装包时用），同一时间只显示一个
 */
public class HProgressDialogUtils {
    /**
     * The static field keeps the dialog, and with it the Context it was built from, alive until
     * cancel runs.
     */
    private static ProgressDialog sHorizontalProgressDialog;
    // true 时以 KB 显示已下载/总大小，否则显示百分比
    private static boolean sNeedSize;
    private static long sMaxKb;

    private HProgressDialogUtils() {
    }

    public static void showHorizontalProgressDialog(Context context, String msg, boolean isShowSize) {
        cancel();
        sNeedSize = isShowSize;
        sMaxKb = 0;
        sHorizontalProgressDialog = new ProgressDialog(context);
        sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sHorizontalProgressDialog.setCanceledOnTouchOutside(false);
        sHorizontalProgressDialog.setCancelable(false);
        sHorizontalProgressDialog.setIndeterminate(false);
        sHorizontalProgressDialog.setMax(100);
        sHorizontalProgressDialog.setMessage(msg);
        // A null format hides the x/y counter while the dialog is in percent mode.
        sHorizontalProgressDialog.setProgressNumberFormat(null);
        sHorizontalProgressDialog.show();
    }

    public static void setNeedSize(boolean needSize) {
        sNeedSize = needSize;
    }

    /**
     * @param max 总大小（字节）
     */
    public static void setMax(long max) {
        if (sHorizontalProgressDialog == null) return;
        // The switch happens only if size mode is on at call time and max is positive; otherwise
        // the scale stays at 100.
        if (sNeedSize && max > 0) {
            // Integer division truncates, so 2,048,000 bytes gives a maximum of 2000 KB.
            sMaxKb = max / 1024;
            sHorizontalProgressDialog.setMax((int) sMaxKb);
            sHorizontalProgressDialog.setProgressNumberFormat("%1dKB/%2dKB");
        }
    }

    /**
     * @param progress 已完成比例 0~1
     */
    public static void setProgress(float progress) {
        if (sHorizontalProgressDialog == null) return;
        // Clamping keeps out-of-range input on the scale. For example, 0.5 becomes 1000 with a
        // 2000 KB maximum, or 50 in percent mode.
        if (progress < 0) progress = 0;
        if (progress > 1) progress = 1;
        if (sNeedSize && sMaxKb > 0) {
            sHorizontalProgressDialog.setProgress((int) (sMaxKb * progress));
        } else {
            sHorizontalProgressDialog.setProgress((int) (progress * 100));
        }
    }

    public static void cancel() {
        // Clearing the reference makes later setMax and setProgress calls do nothing.
        if (sHorizontalProgressDialog != null) {
            if (sHorizontalProgressDialog.isShowing()) {
                sHorizontalProgressDialog.dismiss();
            }
            sHorizontalProgressDialog = null;
        }
    }
}

/*
 * Collects shared dialog helpers: timed toast-like prompts and a confirmation step before opening
 * the phone dialer with the service number. showToastNormal builds a CustomNormalDialog, which
 * shows a line of text and closes itself after a delay through a Runnable posted on a Handler.
 * CustomNormalDialog is an inner non-static class, so it can only be created through a DialogUtil
 * instance, which is why showCallHotLine creates one to report a missing permission. In blocking
 * mode the prompt closes only after both the delay has passed and dismiss has been called, in
 * either order.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.AppConfigUtils;
import com.cydania.cydania.utils.sweetdialog.SweetAlertDialog;

public class DialogUtil {

    /**
     * 弹窗样式通用提示
     */
    public void showToastNormal(Context context, String content) {
        // Any exception from building or showing the prompt is printed and swallowed; null or
        // empty content shows nothing.
        try {
            if (!TextUtils.isEmpty(content)) {
                // Fixed 2000 ms display time in non-blocking mode, so either the timer or a tap on
                // the prompt closes it.
                CustomNormalDialog customNormalDialog = new CustomNormalDialog(context, content, 2000);
                customNormalDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹窗样式通用提示(可自定义显示时间)
     */
    public void showToastNormal(Context context, String content, int time) {
        try {
            // A time of 0 shows nothing, the same as empty content; any other value becomes the
            // delay in milliseconds.
            if (!TextUtils.isEmpty(content) && time != 0) {
                CustomNormalDialog customNormalDialog = new CustomNormalDialog(context, content, time);
                customNormalDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拨打热线提示弹窗
     */
    public static void showCallHotLine(final Context context) {
        PackageManager pm = context.getPackageManager();
        // checkPermission reports whether this package holds CALL_PHONE; without it the user only
        // gets a prompt and no dialog is built.
        boolean permission_Call = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.CALL_PHONE", context.getPackageName()));
        if (!permission_Call) {
            new DialogUtil().showToastNormal(context, "请打开打电话权限");
            return;
        }
        // Two config entries: ServicePhone is the number put into the dial intent,
        // DispServicePhone the one shown in the title; both are cast to String.
        final String phoneNumCall = (String) AppConfigUtils.getValueByKey(context, "ServicePhone");
        String phoneNumDisplay = (String) AppConfigUtils.getValueByKey(context, "DispServicePhone");
        SweetAlertDialog eDialog = new SweetAlertDialog(context);
        eDialog.setTitleText(context.getString(R.string.call_hotline) + phoneNumDisplay)
                .setCancelText("取消")
                .showCancelButton(true)
                .setConfirmText(context.getString(R.string.call_hotline))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in;
                            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an
                            // Activity.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumCall));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            // Reached only if startActivity did not throw; on an exception the
                            // dialog stays open.
                            sweetAlertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        eDialog.show();
    }


    /**
     * 弹跳样式通用提示
     */
    public class CustomNormalDialog extends Dialog {

        private String mTitle;
        private int time;
        /**
         * When true the prompt ignores back and outside touches and closes only once canDismiss
         * (delay elapsed) and touchDismiss (dismiss requested) are both set.
         */
        private boolean isBlock = false;
        private boolean canDismiss = false;
        private boolean touchDismiss = false;
        /**
         * Created on the constructing thread and tied to that thread's looper, so the delayed
         * runnable runs there.
         */
        private Handler handler = new Handler();

        public CustomNormalDialog(Context context, String title, int time) {
            super(context, R.style.progress_dialog);
            this.mTitle = title;
            this.time = time;
        }

        /**
         * Uses a fixed 1000 ms delay; with isBlock false it behaves like the timed constructor
         * given 1000.
         */
        public CustomNormalDialog(Context context, String title, boolean isBlock) {
            super(context, R.style.progress_dialog);
            this.mTitle = title;
            this.isBlock = isBlock;
            this.time = 1000;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.toast_car_operation);

            try {
                final TextView textView = ((TextView) findViewById(R.id.txt_prompt));
                textView.setText(mTitle);

                this.setCancelable(!isBlock);
                this.setCanceledOnTouchOutside(!isBlock);

                // Only non-blocking prompts close on a tap on the root layout; blocking ones wait
                // for a dismiss call plus the delay.
                if (!isBlock) {
                    LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
                    ll_parent.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    });
                }

                // The countdown starts when the dialog is created on show, not when the caller
                // constructs it.
                handler.postDelayed(runnable, time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // Example with isBlock true and time 1000: a dismiss at 300 ms only sets
                    // touchDismiss; at 1000 ms this sets canDismiss and finish closes the dialog.
                    // If dismiss is never called, the dialog stays open after the timer.
                    if (isBlock) {
                        canDismiss = true;
                        finish();
                    } else {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        private void finish() {
            // Both flags must be true; calling super.dismiss here bypasses the overridden dismiss
            // below.
            if (canDismiss && touchDismiss) {
                super.dismiss();
            }
        }

        @Override
        public void dismiss() {
            // In blocking mode dismiss only records the request; the real close happens in finish
            // once the delay has also passed.
            if (isBlock) {
                touchDismiss = true;
                finish();
            } else {
                super.dismiss();
            }
        }

        @Override
        public void onDetachedFromWindow() {
            // Removes a pending runnable so it cannot act on the dialog after its window is gone.
            handler.removeCallbacks(runnable);
            super.onDetachedFromWindow();
        }

    }


}

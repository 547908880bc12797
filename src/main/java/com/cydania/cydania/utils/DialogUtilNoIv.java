/*
 * Shows a short text-only popup as a styled dialog that closes itself after a delay. The outer
 * helpers skip empty titles, build a CustomNormalDialog with a fixed or given duration in
 * milliseconds and show it, printing any exception instead of throwing it. The dialog fills in its
 * text and cancel rules in onCreate, then posts its own runnable on a shared static Handler. The
 * runnable closes the dialog when the delay ends, and onDetachedFromWindow removes it so it cannot
 * fire for a dialog that is already gone.
 */
package com.cydania.cydania.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;

public class DialogUtilNoIv {
    /**
     * Shows the title for 2000 ms, the same as showNormal.
     */
    public void showToastNormal(Context context , String title){
        try {
            if (!TextUtils.isEmpty(title)) {
                CustomNormalDialog customNormalDialog = new CustomNormalDialog(context, title, 2000);
                customNormalDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void showNormal(Context context , String title){
        try {
            if (!TextUtils.isEmpty(title)) {
                CustomNormalDialog customNormalDialog = new CustomNormalDialog(context, title, 2000);
                customNormalDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A time of 0 shows nothing; any other value, negative included, is passed on as the delay.
     */
    public void showToastNormal(Context context , String title , int time){
        try {
            if (!TextUtils.isEmpty(title) && time!=0) {
                CustomNormalDialog customNormalDialog = new CustomNormalDialog(context, title, time);
                customNormalDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //显示时间4s
    public void showToastNormalLong(Context context , String title ){
        try {

            if (!TextUtils.isEmpty(title) ) {
                CustomNormalDialog customNormalDialog = new CustomNormalDialog(context, title, 4000);
                customNormalDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //显示35s
    public void showToastNormalLongL(Context context , String title ){
        try {

            if (!TextUtils.isEmpty(title) ) {
                CustomNormalDialog customNormalDialog = new CustomNormalDialog(context, title, 35000);
                customNormalDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Has two modes. Non-blocking dialogs close on back, on an outside touch, on a tap on the
     * layout or when the delay ends. Blocking dialogs ignore back and outside touches and close
     * only once the delay has ended and dismiss() has been called, in either order.
     */
    public static class CustomNormalDialog extends Dialog {
        /**
         * Static, so every dialog posts to the same Handler; each one removes only its own
         * runnable.
         */
        private static Handler handler = new Handler();
        private boolean isBlock = false;
        /**
         * In blocking mode canDismiss records that the delay has ended and touchDismiss that
         * dismiss() was called; finish() needs both.
         */
        private boolean canDismiss = false;
        private boolean touchDismiss = false;
        private int time ;
        private String mTitle;

        public CustomNormalDialog(Context context, String title  ,int time) {
            super(context, R.style.progress_dialog);
            this.mTitle = title;
            this.time = time;
        }
        /**
         * The delay is fixed at 1000 ms here; passing false gives an ordinary dialog that closes
         * after one second.
         */
        public CustomNormalDialog(Context context, String title , boolean isBlock) {
            super(context, R.style.progress_dialog);
            this.mTitle = title;
            this.isBlock = isBlock;
            this.time = 1000;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.toast_car_operation_no_iv);
            try {
                TextView textView = (TextView) findViewById(R.id.txt_prompt);
                textView.setText(mTitle);
                // Blocking dialogs can't be cancelled with back or an outside touch; the others
                // can.
                setCancelable(!isBlock);
                setCanceledOnTouchOutside(isBlock?false:true);
                // Only non-blocking dialogs close when the user taps the content layout.
                if (!isBlock){
                    LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
                    ll_parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isShowing()){
                                dismiss();
                            }
                        }
                    });

                }

                // The delay is counted from onCreate, which runs on the first show, not from
                // construction.
                handler.postDelayed(runnable,time);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

            private Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Example in blocking mode: if dismiss() was called 500 ms into a 1000 ms
                        // delay, touchDismiss is already true, so setting canDismiss here closes
                        // the dialog; if dismiss() was never called, the dialog stays open.
                        if (isBlock){
                            canDismiss = true;
                            finish();
                        }else {
                            if (isShowing()){
                                dismiss();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

        /**
         * Calls Dialog.dismiss through super, which bypasses the override below, and only once
         * both flags are set.
         */
        private void finish(){
            if (this.canDismiss && this.touchDismiss){
                super.dismiss();
            }
        }
        @Override
        public void dismiss() {
            if (isBlock){
                this.touchDismiss = true;
                finish();
            }else {
                super.dismiss();
            }
        }

        @Override
        public void onDetachedFromWindow() {
            // Without this, the shared Handler could still run the runnable after the window is
            // gone.
            handler.removeCallbacks(runnable);
            super.onDetachedFromWindow();
        }



    }
}

/*
 * Builds the app's dialogs. These include a call-hotline confirmation, short message dialogs that
 * close themselves after a delay, a tap-to-close timeout notice, and an update dialog used both to
 * announce an update and to show download progress. Apart from the static showCallHotLine, helpers
 * are instance methods; the dialog classes are inner classes and need an enclosing DialogUtil. The
 * timed dialogs post a Runnable on a Handler in onCreate and remove it when detached. UpdateDialog
 * wraps one AlertDialog inflated from update_dialog_view and is set up through its private setters
 * by the factory methods here.
 */
package com.cydania.cydania.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.sweetdialog.SweetAlertDialog;

public class DialogUtil {

    /**
     * 拨打客服热线
     * @param context
     */
    public static void showCallHotLine(final Context context){
        PackageManager packageManager = context.getPackageManager();
        // Asks the package manager whether CALL_PHONE is granted to this app's package, without
        // prompting the user.
        final int hasPermission = packageManager.checkPermission(Manifest.permission.CALL_PHONE, context.getPackageName());
        // Note the branch order: the permission-prompt toast appears when the permission is
        // not granted, and the dialer dialog appears when it is.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // showToastNormal is an instance method, so a throwaway DialogUtil is created just to
            // show the prompt.
            DialogUtil util = new DialogUtil();
            util.showToastNormal(context,"请打开打电话权限");
        } else {
            // ServicePhone is the number dialled and DispServicePhone only appears in the title,
            // so the two can be formatted differently. Both are cast to String, so a non-String
            // config value throws ClassCastException here.
            final String phoneNumCall = (String) AppConfigUtils.getValueByKey(context, "ServicePhone");
            String phoneNumDisplay = (String) AppConfigUtils.getValueByKey(context, "DispServicePhone");
            new SweetAlertDialog(context)
                    .setTitleText(context.getString(R.string.call_hotline)+phoneNumDisplay)
                    .setCancelText("取消")
                    .showCancelButton(true)
                    .setConfirmText(context.getString(R.string.call_hotline))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            try {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call. FLAG_ACTIVITY_NEW_TASK lets a non-activity
                                // context start it. If starting fails, the exception is printed
                                // and the dialog stays open, because dismiss comes after.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumCall));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                sweetAlertDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
        }
    }

    /**
     * 普通提示,2秒后消失
     * @param context
     * @param message
     */
    public void showToastNormal(Context context, String message) {
        try {
            // Null or empty messages show nothing. Any failure while creating or showing is
            // printed and swallowed, so callers never see an exception.
            if (!TextUtils.isEmpty(message)) {
                CustomNormalDialog dialog = new CustomNormalDialog(context, message, 2000);
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 鸣笛提示,2秒后消失
     * @param context
     * @param message
     */
    public void showWhisteNormal(Context context, String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                // Same as showToastNormal but uses WhistleNormalDialog and its toast_whiste
                // layout, closing after 2000 ms.
                WhistleNormalDialog dialog = new WhistleNormalDialog(context, message, 2000);
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 普通提示,可指定显示时长
     * @param context
     * @param message
     * @param time
     */
    public void showToastNormal(Context context, String message, int time) {
        try {
            // A time of 0 is rejected here together with empty messages, so nothing is shown.
            if (!TextUtils.isEmpty(message) && time != 0) {
                CustomNormalDialog dialog = new CustomNormalDialog(context, message, time);
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 普通提示,4秒后消失
     * @param context
     * @param message
     */
    public void showToastNormalLong(Context context, String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                CustomNormalDialog dialog = new CustomNormalDialog(context, message, 4000);
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 普通提示,35秒后消失
     * @param context
     * @param message
     */
    public void showToastNormalLongL(Context context, String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                // 35000 ms keeps the message up for 35 seconds unless it is tapped, since
                // non-blocked dialogs close on a tap.
                CustomNormalDialog dialog = new CustomNormalDialog(context, message, 35000);
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the dialog unshown, so the caller decides when to show and dismiss it.
     */
    public CustomNormalDialog createCustomNormalDialog(Context context, String message, int time) {
        return new CustomNormalDialog(context, message, time);
    }

    public void showTimeoutDialog(Context context) {
        try{
            // This dialog has no timer: it shows the fixed order_has_ended text and closes on a
            // tap on its layout or through Dialog's default cancel handling.
            TimeoutToastDialog dialog = new TimeoutToastDialog(context);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 有阻断并且不可取消的提示
     * @param context
     */
    public CustomNormalDialog createBlockedDialog(Context context, String message) {
        // Blocked mode: back and outside touches do nothing, the layout is not tap-wired, and the
        // timer is 1000 ms. The dialog closes only after that timer has fired and dismiss has been
        // called, in either order.
        return new CustomNormalDialog(context, message, true);
    }

    public UpdateDialog createUpdateDialog(Context context){
        return new UpdateDialog(context);
    }

    /**
     * 通知升级
     * @param context
     * @param content
     * @param confirmClick 点击事件
     * @param cancelClick 取消按钮点击事件
     * @param forceUpdate 是否强制升级
     * @param cancelable 是否可以取消升级
     * @return
     */
    public UpdateDialog createUpdateNoticeDialog(Context context, String title,
            String content, View.OnClickListener confirmClick, View.OnClickListener cancelClick, boolean forceUpdate, boolean cancelable) {
        UpdateDialog updateDialog = new UpdateDialog(context);
        // Empty content hides the content line instead of leaving a blank area.
        if (TextUtils.isEmpty(content)) {
            updateDialog.setContentVisibility(View.GONE);
        }else {
            updateDialog.setContent(content);
        }
        updateDialog.setConfirmClick(confirmClick);
        // Forced update shows the update image, hides the title and the cancel button, and sets
        // the confirm text. In that case title and cancelClick are not used. Otherwise the title
        // is shown and cancelClick is wired to the cancel button.
        if (forceUpdate) {
            updateDialog.setUpdateImageVisible();
            updateDialog.hideCancelBtn();
        }else {
            updateDialog.setTitleTv(title);
            updateDialog.setCancelClick(cancelClick);
        }
        // cancelable drives both back-press and outside-touch closing of the wrapped AlertDialog.
        updateDialog.setCancelable(cancelable);
        return updateDialog;
    }

    /**
     * 升级下载中
     * @param context
     * @param title
     * @param content
     * @param cancelClick
     * @return
     */
    public UpdateDialog createUpdateProgressDialog(Context context,String title,String content, View.OnClickListener cancelClick,boolean canable) {
        UpdateDialog updateDialog = new UpdateDialog(context);
        updateDialog.setTitleTv(title);
        if (TextUtils.isEmpty(content)){
            updateDialog.setContentVisibility(View.GONE);
        }else {
            updateDialog.setContent(content);
        }

        // A null cancelClick hides both buttons. With canable false the dialog can then be closed
        // only from code through dismiss.
        if (cancelClick == null) {
            updateDialog.hideCancelBtn();
            updateDialog.hideConfirmBtn();
        }else {
            updateDialog.setCancelClick(cancelClick);
        }

        updateDialog.setCancelable(canable);
        // setProgress runs last, so it overwrites the content text with "0 %", shows the content
        // and progress bar even if content was hidden above, hides confirm and renames cancel.
        updateDialog.setProgress(0);
        return updateDialog;
    }

    private class TimeoutToastDialog extends Dialog {

        private Context mContext;

        public TimeoutToastDialog(Context context) {
            super(context, R.style.progress_dialog);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.toast_car_operation);
            try {
                TextView textView = (TextView) findViewById(R.id.txt_prompt);
                textView.setText(R.string.order_has_ended);
                LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
                // Any tap on the root layout closes the notice; the isShowing check avoids
                // dismissing twice.
                ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 鸣笛提示框
     */
    public   class  WhistleNormalDialog extends Dialog{
        private String mTitle;

        /**
         * The delay is handed to Handler.postDelayed in onCreate, so counting starts at the first
         * show, not at construction.
         */
        private int time;//多少毫秒后消失

        public WhistleNormalDialog(Context context, String message, int time) {
            super(context, R.style.progress_dialog);
            mTitle = message;
            this.time = time;
        }

        public WhistleNormalDialog(Context context, String message, boolean isBlock) {
            super(context, R.style.progress_dialog);
            mTitle = message;
            // Field initializers such as isBlock = false run right after super(...) and before
            // these assignments, so the value set here is kept.
            this.isBlock = isBlock;
            this.time = 1000;
        }

        /**
         * When true, closing needs both canDismiss, set when the timer fires, and touchDismiss,
         * set by dismiss().
         */
        private boolean isBlock = false;

        private boolean canDismiss = false;//是否可以主动取消

        private boolean touchDismiss = false;//是否已经执行了dismiss

        /**
         * new Handler() binds to the Looper of the thread that constructs the dialog, so that
         * thread needs a Looper, and the runnable runs on it.
         */
        private Handler handler = new Handler();

        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocked: the timer only marks itself done and closes if dismiss was already
                    // requested. Non-blocked: it closes the dialog if it is still showing.
                    if (isBlock) {
                        canDismiss = true;
                        finish();
                    } else {
                        if (isShowing()) {
                            WhistleNormalDialog.this.dismiss();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            //初始化界面控件
            setContentView(R.layout.toast_whiste);
            try {
                TextView textView = (TextView) findViewById(R.id.txt_prompt);

                textView.setText(mTitle);

                // Back press and outside touch are allowed only when the dialog is not blocked.
                setCancelable(!isBlock);
                setCanceledOnTouchOutside(!isBlock);
                if (!isBlock) {
                    LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
                    ll_parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    });
                }


                // onCreate runs only on the first show, so the timer is posted once per dialog
                // instance.
                handler.postDelayed(runnable, time);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * Calls Dialog.dismiss through super, bypassing the override, once both flags are true.
         * Example: a blocked dialog gets dismiss() at 300 ms, which sets touchDismiss; at 1000 ms
         * the timer sets canDismiss and it closes.
         */
        private void finish() {
            if (canDismiss && touchDismiss) {
                super.dismiss();
            }
        }

        @Override
        public void dismiss() {
            // In blocked mode dismiss only records the request; the real close waits for the
            // timer.
            if (isBlock) {
                touchDismiss = true;
                finish();
            } else {
                super.dismiss();
            }
        }

        @Override
        public void onDetachedFromWindow() {
            // Removing the callback keeps the timer from acting on a dialog no longer in a window.
            // Because onCreate does not run again, a dialog shown again later has no timer.
            handler.removeCallbacks(runnable);
            super.onDetachedFromWindow();
        }
    }
    /**
     * 用作普通提示
     */
    public class CustomNormalDialog extends Dialog {

        /**
         * Same timer and blocking logic as WhistleNormalDialog, but inflating toast_car_operation
         * instead of toast_whiste.
         */
        private String mTitle;

        private int time;//多少毫秒后消失

        public CustomNormalDialog(Context context, String message, int time) {
            super(context, R.style.progress_dialog);
            mTitle = message;
            this.time = time;
        }

        public CustomNormalDialog(Context context, String message, boolean isBlock) {
            super(context, R.style.progress_dialog);
            mTitle = message;
            this.isBlock = isBlock;
            // Blocked dialogs always use a 1000 ms timer, which sets the earliest moment dismiss
            // can take effect.
            this.time = 1000;
        }

        private boolean isBlock = false;

        private boolean canDismiss = false;//是否可以主动取消

        private boolean touchDismiss = false;//是否已经执行了dismiss

        private Handler handler = new Handler();

        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Example with the timer first: at 1000 ms canDismiss becomes true but finish
                    // does nothing; a later dismiss() call at 5000 ms sets touchDismiss and closes
                    // it.
                    if (isBlock) {
                        canDismiss = true;
                        finish();
                    } else {
                        if (isShowing()) {
                            CustomNormalDialog.this.dismiss();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            //初始化界面控件
            setContentView(R.layout.toast_car_operation);
            try {
                TextView textView = (TextView) findViewById(R.id.txt_prompt);

                textView.setText(mTitle);

                setCancelable(!isBlock);
                setCanceledOnTouchOutside(!isBlock);
                if (!isBlock) {
                    LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
                    ll_parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    });
                }

                // Posted after the text and listeners are set. If anything above throws, the catch
                // skips this, and the dialog then has no timer.
                handler.postDelayed(runnable, time);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        private void finish() {
            // super.dismiss here is Dialog's own dismiss, so this cannot loop back into the
            // overriding dismiss below.
            if (canDismiss && touchDismiss) {
                super.dismiss();
            }
        }

        @Override
        public void dismiss() {
            if (isBlock) {
                touchDismiss = true;
                finish();
            } else {
                super.dismiss();
            }
        }

        @Override
        public void onDetachedFromWindow() {
            // Stops a pending close from running after the window is gone.
            handler.removeCallbacks(runnable);
            super.onDetachedFromWindow();
        }
    }

    /**
     * 软件更新的dialog
     */

    public class UpdateDialog {
        /**
         * Built once in the constructor. Every setter below changes views inside it, so they work
         * before or after show.
         */
        private AlertDialog mDialog;//dialog
        private Context mContext;
        private TextView mTitleTv;//顶部dialog_title
        private TextView mContentTv;//中部dialog_content
        private TextView mCancelTv;//尾部dialog_cancel
        private TextView mConfirmTv;//尾部dialog_confirm
        private ProgressBar mProgressBar;//下载进度条
        private ImageView mImageView;//中部dialog_image,强制升级时显示
        private View  view_line;

        public UpdateDialog(Context context) {
            this.mContext = context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Inflated with no parent, then handed to the builder as the dialog's whole content
            // view.
            View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_view,null);

            mTitleTv = (TextView) view.findViewById(R.id.txt_title);
            mContentTv = (TextView) view.findViewById(R.id.txt_content);
            mCancelTv = (TextView) view.findViewById(R.id.txt_cancle);
            mConfirmTv = (TextView) view.findViewById(R.id.txt_now);
            mProgressBar = (ProgressBar) view.findViewById(R.id.update_progress);
            mImageView = (ImageView) view.findViewById(R.id.img_update);
            view_line = view.findViewById(R.id.view_line);
            builder.setView(view);
            mDialog = builder.create();
        }

        public void setConfirmTv(String confirm){
            mConfirmTv.setText(confirm);
        }

        /**
         * Forced-update look: the image replaces the title, and the confirm text is fixed to 立即升级.
         */
        private void setUpdateImageVisible() {
            mImageView.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.GONE);
            mConfirmTv.setText("立即升级");
        }

        /**
         * Also makes the title visible, undoing an earlier GONE.
         */
        private void setTitleTv(String title) {
            mTitleTv.setText(title);
            setTitleVisibility(View.VISIBLE);
        }

        private void setTitleVisibility(int visibility){
            // Visibility is changed only when it differs from the current value.
            if (mTitleTv.getVisibility() != visibility){
                mTitleTv.setVisibility(visibility);
            }

        }

        /**
         * 设置Content
         */
        private void setContent(String content) {
            mContentTv.setText(content);
            setContentVisibility(View.VISIBLE);
        }

        /**
         * 设置Content可见
         */
        private void setContentVisibility(int visibility){
            if (mContentTv.getVisibility() != visibility){
                mContentTv.setVisibility(visibility);
            }

        }
        /**
         * 直接显示百分值内容
         */
        public void setProgress(int progress){
            // Example: setProgress(42) sets the bar to 42 and the content to "42 %". Each call
            // also hides confirm and resets the cancel text, so repeated calls during a download
            // are how the shown percentage is updated.
            mProgressBar.setProgress(progress);
            mContentTv.setText(progress+" %");
            setProgressVisibility(View.VISIBLE);
            hideConfirmBtn();
            mCancelTv.setText(mContext.getString(R.string.cancel_update));
        }

        /**
         * 设置下载信息可见
         */
        private void setProgressVisibility(int visible) {
            // The content view is toggled with the bar because during a download it carries the
            // percent text.
            if (mContentTv.getVisibility() != visible){
                mContentTv.setVisibility(visible);
            }
            if (mProgressBar.getVisibility() != visible){
                mProgressBar.setVisibility(visible);
            }
        }

        /**
         * 隐藏取消按钮
         */
        private void hideCancelBtn() {
            mCancelTv.setVisibility(View.GONE);
            // The divider goes with the cancel button, so hiding either button alone removes the
            // line between them.
            view_line.setVisibility(View.GONE);
        }
        /**
         * 隐藏确认按钮
         */
        private void hideConfirmBtn(){
            mConfirmTv.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        private void setConfirmClick(View.OnClickListener confirmClick) {
            mConfirmTv.setOnClickListener(confirmClick);
        }

        private void setCancelClick(View.OnClickListener cancelClick) {
            mCancelTv.setOnClickListener(cancelClick);
        }

        private void setCancelable(boolean cancelable) {
            // Both outside-touch and back-press closing follow the same flag.
            mDialog.setCanceledOnTouchOutside(cancelable);
            mDialog.setCancelable(cancelable);
        }

        public void setContentCenter(){
            // Only gravity changes; text and visibility stay as they are.
            mContentTv.setGravity(Gravity.CENTER);
        }

        public void show(){
            mDialog.show();
        }

        public void dismiss(){
            mDialog.dismiss();
        }

    }
}

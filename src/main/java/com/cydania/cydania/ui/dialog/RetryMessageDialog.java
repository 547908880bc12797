/*
 * Shows a titled message with one confirm button in a dialog with a fixed style. The chained
 * setters only store the title, message, button text and listener. onCreate runs when the dialog
 * is first shown; it inflates the layout and copies the stored texts into the views. A tap on the
 * background layout dismisses the dialog, while a tap on the confirm text only calls the listener,
 * which receives the dialog so it can close it.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;

public class RetryMessageDialog extends Dialog implements View.OnClickListener {
    private TextView title;
    private TextView message;
    private TextView tvSubmit;
    private RelativeLayout lLayout;

    private String titleText;
    private String messageText;
    private String submitText;

    private OnConfirmClickListener onConfirmClickListener;

    public RetryMessageDialog(@NonNull Context context) {
        this(context, 0);
    }

    public RetryMessageDialog(@NonNull Context context, int themeResId) {
        // Every instance uses the alert_dialog style, and both the back key and a touch outside
        // the window cancel it.
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 on, the status and navigation bars are made translucent before the layout is
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.dialog_retry_message);
        title = (TextView) findViewById(R.id.tv_dialog_title);
        message = (TextView) findViewById(R.id.tv_dialog_message);
        tvSubmit = (TextView) findViewById(R.id.tv_dialog_submit);
        lLayout = (RelativeLayout) findViewById(R.id.ll_dialog_bg);

        // The texts are copied here once, so setter calls made after the dialog has been created
        // do not change what is shown.
        title.setText(titleText);
        message.setText(messageText);
        tvSubmit.setText(submitText);
        tvSubmit.setOnClickListener(this);
        lLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dialog_bg:
                dismiss();
                break;
            // The dialog stays open unless the listener dismisses it, and with no listener set
            // this tap does nothing.
            case R.id.tv_dialog_submit:
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick(v, this);
                }
                break;
        }
    }

    public RetryMessageDialog setSubmitClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
        return this;
    }

    public RetryMessageDialog setMyTitle(String title) {
        this.titleText = title;
        return this;
    }

    public RetryMessageDialog setMyMessage(String message) {
        this.messageText = message;
        return this;
    }

    public RetryMessageDialog setMySubmitText(String text) {
        submitText = text;
        return this;
    }


    public interface OnConfirmClickListener {
        void onConfirmClick(View v, Dialog dialog);
    }
}

/*
 * Builds and immediately shows a plain Dialog through its Builder. The Builder constructor
 * inflates dialog_theme, wires both buttons to itself and calls show(), so every setter changes a
 * dialog that is already visible. Either button dismisses the dialog and then calls onFail (back)
 * or onSuccess (recharge) on the listener, if one is set. setBtnFailText and setContent also make
 * their views visible.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydania.cydania.R;

public class ThemeDialog extends Dialog {

    public ThemeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the dialog and its views and acts as click listener for both buttons.
     */
    public static class Builder implements View.OnClickListener {
        private OnDialogListener mListener;
        private ThemeDialog dialog;

        Button btnRecharge;
        Button btnBack;
        ImageView ivIcon;
        TextView ivTitle;
        TextView ivContent;

        public Builder(Context context) {
            dialog = new ThemeDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_theme, null);
            // Content is full width with height wrapped to the layout.
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btnRecharge = (Button) view.findViewById(R.id.btn_recharge);
            btnBack = (Button) view.findViewById(R.id.btn_back);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            ivContent = (TextView) view.findViewById(R.id.iv_content);
            ivTitle = (TextView) view.findViewById(R.id.iv_title);
            btnRecharge.setOnClickListener(this);
            btnBack.setOnClickListener(this);
            // Shown here, before any setter runs, so the chained calls update it live.
            dialog.show();
        }

        /**
         * The listener is read at click time, so setting it after show() still works.
         */
        public Builder setOnDialogListener(OnDialogListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setBtnSucText(String sucText) {
            btnRecharge.setText(sucText);
            return this;
        }
        /**
         * Blocks cancelling by the back key and by outside touches, so only the two buttons close
         * it.
         */
        public Builder setUnClickCancle() {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return this;
        }
        /**
         * The back button becomes visible only through this call.
         */
        public Builder setBtnFailText(String failText) {
            btnBack.setText(failText);
            btnBack.setVisibility(View.VISIBLE);
            return this;
        }

        @Override
        public void onClick(View v) {
            // Each case dismisses first and then calls the listener, so the callback runs after
            // the dialog is closed.
            switch (v.getId()) {
                case R.id.btn_back:
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onFail();
                    }
                    break;
                case R.id.btn_recharge:
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onSuccess();
                    }
                    break;
            }
        }

        public Builder setTitle(String title) {
            ivTitle.setText(title);
            return this;
        }
        public Builder setContent(String content) {
            ivContent.setText(content);
            ivContent.setVisibility(View.VISIBLE);
            return this;
        }
        public Builder setIcon(int id) {
            ivIcon.setImageResource(id);
            return this;
        }
    }

    /**
     * Receives the result of the button pressed: onSuccess for recharge and onFail for back.
     */
    public interface OnDialogListener {
        public void onSuccess();

        public void onFail();
    }

}

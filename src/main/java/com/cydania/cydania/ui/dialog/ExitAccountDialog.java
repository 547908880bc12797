/*
 * Builds a configurable two-button confirmation dialog from chained setters. Callers set the
 * title, message, button texts, text colours and click callbacks before showing. initView copies
 * those fields into the views when onCreateView runs, so setter calls after that do not change a
 * dialog already on screen. Button taps only invoke the callbacks, passing this fragment so they
 * can dismiss it; without a callback a tap does nothing.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;

public class ExitAccountDialog extends DialogFragment {
    private Dialog dialog;
    private String title, message, cancel, submit;
    private TextView tvTitle, tvMessage, tvCancel, tvSubmit;
    private View vDivision;
    /**
     * 0 means unset and keeps the layout's colour; a non-zero value is resolved through
     * ColorUtils.getColor in the same way as the colour resource in onCreateView.
     */
    private int cancelColor = 0, submitColor = 0;
    private OnCancelClickListener cancelClickListener;
    private OnSubmitClickListener submitClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-screen, untitled and not closed by outside touches.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_account);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit_account, container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        vDivision = view.findViewById(R.id.v_division);


        // Each override applies only when set, so a missing text or colour keeps what the layout
        // defines.
        if (cancelColor != 0) {
            tvCancel.setTextColor(ColorUtils.getColor(getActivity(), cancelColor));
        }
        if (submitColor != 0) {
            tvSubmit.setTextColor(ColorUtils.getColor(getActivity(), submitColor));
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(submit)) {
            tvSubmit.setText(submit);
        }


        // The divider between the buttons shows only when both button texts were supplied; setting
        // only the cancel text hides it.
        if (!TextUtils.isEmpty(cancel) && !TextUtils.isEmpty(submit)) {
            vDivision.setVisibility(View.VISIBLE);
        } else {
            vDivision.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored and the dialog stays open.
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelCallback(v, ExitAccountDialog.this);
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitClickListener != null) {
                    submitClickListener.onSubmitCallback(v, ExitAccountDialog.this);
                }
            }
        });


    }


    public ExitAccountDialog setTitle(String title) {
        // Null or empty values are ignored, so a setter cannot clear a value set earlier; each
        // setter returns this for chaining.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        return this;
    }

    public ExitAccountDialog setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
        return this;
    }

    /**
     * A zero colour or a null listener is skipped as well, keeping any earlier value.
     */
    public ExitAccountDialog setCancelListener(String cancel, int cancelColor, OnCancelClickListener cancelClickListener) {
        if (!TextUtils.isEmpty(cancel)) {
            this.cancel = cancel;
        }
        if (cancelColor != 0) {
            this.cancelColor = cancelColor;
        }
        if (cancelClickListener != null) {
            this.cancelClickListener = cancelClickListener;
        }
        return this;
    }

    public ExitAccountDialog setSubmitListener(String submit, int submitColor, OnSubmitClickListener submitClickListener) {
        if (!TextUtils.isEmpty(submit)) {
            this.submit = submit;
        }
        if (submitColor != 0) {
            this.submitColor = submitColor;
        }
        if (submitClickListener != null) {
            this.submitClickListener = submitClickListener;
        }

        return this;
    }


    public interface OnCancelClickListener {
        /**
         * Receives the tapped view and the dialog, so the callback decides whether to dismiss.
         */
        public void onCancelCallback(View view, DialogFragment dialog);
    }

    public interface OnSubmitClickListener {
        public void onSubmitCallback(View view, DialogFragment dialog);
    }

    @Override
    public void dismiss() {
        // Does nothing once the fragment has no manager, so calling dismiss after it is detached
        // is ignored.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}

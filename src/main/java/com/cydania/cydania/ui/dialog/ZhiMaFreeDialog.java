/*
 * Shows a full-screen prompt with a title and a message taken from the arguments, and either one
 * or two buttons. The "tag" argument picks the mode: "1" shows both buttons, with the cancel view
 * labelled as cancel, and any other value hides submit and labels the cancel view as a lone
 * confirm. Each button closes the dialog first and then reports to an optional
 * OnDialogClickListener with two flags: isPay is true only for submit, and isDelete is true only
 * for the cancel view when the "iscancle" argument is "yes". A tap on the root layout only closes
 * the dialog.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;

/**
 * 带标题和消息的提示弹窗
 */

public class ZhiMaFreeDialog extends DialogFragment {

    private TextView tvSubmit, tvCancel;
    private TextView tvErrorMessage, tv_zhimafreetitle;

    private Dialog dialog;
    private RelativeLayout mLayout;

    private OnDialogClickListener onDialogClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_money_less_tip);
        // Outside touches do nothing; backdrop taps are handled by mLayout's listener instead.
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
        View view = inflater.inflate(R.layout.dialog_zhima_free, container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        // initView reads the arguments and sets the texts and visibility, then initData attaches
        // click handlers to the views it found, so the arguments must be set before show().
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback; the arguments read just below are still
                // available because they stay on the fragment object.
                dismiss();
                if (onDialogClickListener != null) {
                    // Example: iscancle "yes" reports isPay false and isDelete true; a missing or
                    // any other value reports false and false.
                    if ("yes".equals(getArguments().getString("iscancle"))) {
                        onDialogClickListener.onSubmitCallback(v, false, true, ZhiMaFreeDialog.this);
                    } else {
                        onDialogClickListener.onSubmitCallback(v, false, false, ZhiMaFreeDialog.this);
                    }
                }

            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDialogClickListener != null) {
                    // Submit always reports isPay true and isDelete false, and it is visible only
                    // in two-button mode.
                    onDialogClickListener.onSubmitCallback(v, true, false, ZhiMaFreeDialog.this);
                }


            }
        });
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initView(View view) {
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_zhimafreetitle = (TextView) view.findViewById(R.id.tv_zhimafreetitle);
        tvErrorMessage = (TextView) view.findViewById(R.id.tv_errorMessage);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);

        mLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout);

        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        // Only the exact string "1" selects two-button mode; a missing tag gives the single
        // confirm button.
        if ("1".equals(getArguments().getString("tag"))) {
            tvSubmit.setVisibility(View.VISIBLE);
            tvCancel.setText("取消");
        } else {
            tvCancel.setText("确定");
            tvSubmit.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns a missing title or message into the visible
        // text "null".
        tv_zhimafreetitle.setText(title + "");
        tvErrorMessage.setText(message + "");
    }

    /**
     * 设置提交的监听
     *
     * @param onDialogClickListener
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * 仅在存在 FragmentManager 时关闭
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    /**
     * The Boolean parameters are boxed, but every call in this class passes literal true or false,
     * never null.
     */
    public interface OnDialogClickListener {
        void onSubmitCallback(View v, Boolean isPay, Boolean isDelete, DialogFragment dialog);
    }
}

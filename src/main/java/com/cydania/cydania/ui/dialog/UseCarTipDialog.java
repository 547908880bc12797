/*
 * Shows a full-screen tip dialog with two buttons over a tappable backdrop, built on the
 * support-library DialogFragment. onCreateDialog prepares an untitled window that ignores outside
 * touches, and onCreateView inflates the layout, looks up the views and attaches the click
 * handlers. Both buttons forward the click and this fragment to an optional OnDialogClickListener
 * without closing anything, while a tap on the root layout closes the dialog with no callback. The
 * listener has to be set with setOnDialogClickListener before a button is tapped, or the tap is
 * ignored.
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
 * 用车提示弹窗
 */

public class UseCarTipDialog extends DialogFragment {

    private TextView tvAdvice;
    private TextView tvSubmit;
    private Dialog dialog;
    /**
     * Set only through setOnDialogClickListener and not saved in the arguments, so an instance the
     * system recreates has no listener.
     */
    private OnDialogClickListener onDialogClickListener;

    /**
     * Root of the layout; its click handler takes the place of touch-outside cancellation, which
     * is switched off on the window.
     */
    private RelativeLayout mLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_usecar_tip);
        // Outside touches are ignored here; closing by tapping the backdrop is handled by
        // mLayout's listener instead.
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
        View view = inflater.inflate(R.layout.dialog_usecar_tip, container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        // initView fills the fields that initData then attaches listeners to, so this order must
        // be kept.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Neither button dismisses the dialog; the listener receives the fragment and decides.
        tvAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCancelCallback(v, UseCarTipDialog.this);
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onSubmitCallback(v, UseCarTipDialog.this);
                }
            }
        });
        // Clickable child views such as the two buttons consume their own taps, so only taps
        // elsewhere in the root layout reach this listener.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView(View view) {
        tvAdvice = (TextView) view.findViewById(R.id.tv_advice);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);

        mLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout);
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
     * onCancelCallback is sent by the advice view and onSubmitCallback by the submit view.
     */
    public interface OnDialogClickListener {
        void onCancelCallback(View v, DialogFragment dialog);

        void onSubmitCallback(View v, DialogFragment dialog);
    }
}

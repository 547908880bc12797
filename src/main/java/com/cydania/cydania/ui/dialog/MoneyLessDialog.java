/*
 * Shows a full-screen, untitled message dialog whose text comes from the "message" argument, with
 * cancel and submit actions. onCreateView inflates the layout, then initView finds the views and
 * fills in the message, and then initData attaches the click handlers. Submit dismisses first and
 * then reports to the listener given through setOnDialogClickListener. Cancel and a tap on the
 * outer layout only dismiss.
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

public class MoneyLessDialog extends DialogFragment {
    private Dialog dialog;
    private OnDialogClickListener onDialogClickListener;
    private TextView tvCancel;
    private TextView tvErrorMessage;
    private TextView tvSubmit;
    private RelativeLayout mLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When onCreateView returns a view, DialogFragment sets that view as the dialog's content,
        // so the layout set here is replaced by the fragment's own inflated copy.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_money_less_tip);
        // Outside touches do not cancel the dialog; taps on mLayout dismiss it through the handler
        // in initData.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // MATCH_PARENT on both axes makes the window cover the screen, so the visible card's size
        // comes from the layout, not the window.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_money_less_tip, container, false);
        // A transparent background keeps the full-screen root view from painting over what lies
        // behind the layout's content.
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        // initView must run first, because initData attaches listeners to the fields that initView
        // fills.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before the callback runs, so the listener receives a
                // fragment that is already closing; with no listener set, submit only closes the
                // dialog.
                if (onDialogClickListener != null) onDialogClickListener.onSubmitCallback(v, MoneyLessDialog.this);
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
        tvErrorMessage = (TextView) view.findViewById(R.id.tv_errorMessage);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        mLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout);
        // The fragment's arguments must be set before the view is created. Appending "" turns the
        // value into a String, so a missing key shows the text "null".
        String message = getArguments().getString("message");
        tvErrorMessage.setText(message + "");
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    public void dismiss() {
        // getFragmentManager() returns null once the fragment is detached, so dismiss calls made
        // then are ignored instead of reaching DialogFragment.dismiss.
        if (getFragmentManager() != null) super.dismiss();
    }

    /**
     * Submit callback; it receives the clicked view and this fragment.
     */
    public interface OnDialogClickListener {
        public abstract void onSubmitCallback(View view, DialogFragment dialog);
    }
}

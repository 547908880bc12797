/*
 * Shows a full-screen confirmation with a title, message, submit and cancel buttons, which neither
 * the back key nor an outside touch can close. Chained setters store each text, the message as
 * either a plain String or a Spanned, and apply it to any view that already exists. initView
 * applies the stored texts when the view is built. All three clickable areas only forward to
 * OnNormalNewListener along with the underlying Dialog, so closing is left to the listener.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;

public class NormalNewDialog extends DialogFragment {
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvSubmit;
    private RelativeLayout mLayout;
    private OnNormalNewListener onNormalNewListener;
    private String titleStr;
    private String messageStr;
    private String submitStr;
    private String cancelStr;
    private TextView tvCancel;
    private Spanned messageSpan;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_normal_new);
        dialog.setCanceledOnTouchOutside(false);
        // The fragment-level setCancelable is needed too: DialogFragment later copies its own
        // cancelable flag, true by default, onto the dialog, which would turn back-key cancel on
        // again.
        dialog.setCancelable(false);
        setCancelable(false);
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
        View view = inflater.inflate(R.layout.dialog_normal_new, container, false);
        // A transparent root background lets only the layout's drawn content cover the screen.
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        initView(view);
        // initData relies on the fields that initView has just filled.
        initData();
        return view;
    }

    private void initData() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the Dialog, not the fragment. Closing it directly shuts
                // the window without going through the fragment's dismiss.
                if (null != onNormalNewListener)
                    onNormalNewListener.onSubmitCallback(v, dialog);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onNormalNewListener)
                    onNormalNewListener.onCancelCallback(v,dialog);
            }
        });
        // A tap on the outer layout reports onDismissCallback but, like the buttons, does not
        // close anything itself.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onNormalNewListener)
                    onNormalNewListener.onDismissCallback(v, dialog);
            }
        });
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout);
        // Null or empty stored values leave the layout's default text, and a missing view is
        // skipped.
        if (tvTitle != null && !TextUtils.isEmpty(titleStr))
            tvTitle.setText("" + titleStr);

        if (tvMessage != null && !TextUtils.isEmpty(messageStr))
            tvMessage.setText("" + messageStr);

        if (tvSubmit != null && !TextUtils.isEmpty(submitStr))
            tvSubmit.setText("" + submitStr);

        if (tvCancel != null && !TextUtils.isEmpty(cancelStr))
            tvCancel.setText(cancelStr);

        // This runs after the plain message, so a non-empty Spanned wins. Example: setMessage("a")
        // and setMessage(spanned) both before show leave the spanned text on screen.
        if (tvMessage != null && !TextUtils.isEmpty(messageSpan))
            tvMessage.setText(messageSpan);
    }


    public NormalNewDialog setTitle(String title) {
        this.titleStr = title;
        if (tvTitle != null && !TextUtils.isEmpty(titleStr))
            tvTitle.setText("" + titleStr);
        return this;

    }

    public NormalNewDialog setMessage(String message) {
        this.messageStr = message;
        if (tvMessage != null && !TextUtils.isEmpty(messageStr))
            tvMessage.setText("" + messageStr);
        return this;
    }

    /**
     * Once the view exists, whichever setMessage overload is called last is shown;
     * TextUtils.isEmpty accepts any CharSequence.
     */
    public NormalNewDialog setMessage(Spanned html) {
        this.messageSpan = html;
        if (tvMessage != null && !TextUtils.isEmpty(messageSpan))
            tvMessage.setText(messageSpan);

        return this;
    }

    public NormalNewDialog setSubmit(String submit) {
        this.submitStr = submit;
        if (tvSubmit != null && !TextUtils.isEmpty(submitStr))
            tvSubmit.setText("" + submitStr);
        return this;
    }

    /**
     * Example: setCancel("") keeps the layout's cancel label, because empty values are never
     * applied.
     */
    public NormalNewDialog setCancel(String cancel) {
        this.cancelStr = cancel;
        if (tvCancel != null && !TextUtils.isEmpty(cancelStr))
            tvCancel.setText("" + cancelStr);
        return this;
    }

    public NormalNewDialog setOnNormalNewListener(OnNormalNewListener onNormalNewListener) {
        this.onNormalNewListener = onNormalNewListener;
        return this;
    }

    @Override
    public void dismiss() {
        // Ignored while detached, when getFragmentManager() is null.
        if (getFragmentManager() != null) super.dismiss();
    }

    /**
     * One callback each for the submit button, the outer layout and the cancel button, in the
     * order they are declared.
     */
    public interface OnNormalNewListener {
        public abstract void onSubmitCallback(View view, Dialog dialog);

        public abstract void onDismissCallback(View view, Dialog dialog);

        public abstract void onCancelCallback(View view, Dialog dialog);
    }
}

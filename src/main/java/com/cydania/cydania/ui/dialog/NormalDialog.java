/*
 * Shows a full-screen success-or-failure notice with an icon, title, message and one button.
 * Chained setters store each value and, if the views already exist, apply it at once. initView
 * applies the stored values when the view is built, so the setters work before or after the dialog
 * is shown. Neither the button nor the outer layout closes the dialog itself: both only call the
 * OnDissmissCallback, which is left to close it.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;

public class NormalDialog extends DialogFragment {

    private Dialog dialog;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvSubmit;
    private RelativeLayout mLayout;
    /**
     * The dialog shows the success icon when setStyle is never called.
     */
    private int iconRes = R.mipmap.icon_suc;
    private OnDissmissCallback onDissmissCallback;
    private String titleStr;
    private String messageStr;
    private String submitStr;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_normal);
        // Outside touches do not cancel; closing depends on the callback.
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
        View view = inflater.inflate(R.layout.dialog_normal, container, false);
        // A transparent root background lets only the layout's drawn content cover the screen.
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss is not called here, so with no callback set, the button does nothing.
                if (null != onDissmissCallback) onDissmissCallback.onDismissCallback();
            }
        });
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDissmissCallback) onDissmissCallback.onDismissCallback();
            }
        });
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        ivIcon = (ImageView) view.findViewById(R.id.iv_logo);
        mLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout);
        // Null or empty stored strings leave the layout's default text in place. The null checks
        // on each view let a layout without that view still load.
        if (tvTitle != null && !TextUtils.isEmpty(titleStr))
            tvTitle.setText("" + titleStr);

        if (tvMessage != null && !TextUtils.isEmpty(messageStr))
            tvMessage.setText("" + messageStr);

        if (tvSubmit != null && !TextUtils.isEmpty(submitStr))
            tvSubmit.setText("" + submitStr);

        // iconRes always holds a value, so the icon is set whenever the ImageView exists.
        if (ivIcon != null) {
            ivIcon.setImageResource(iconRes);
        }
    }

    @Override
    public void dismiss() {
        // Ignored while detached, when getFragmentManager() is null.
        if (getFragmentManager() != null) super.dismiss();

    }

    /**
     * Example: setStyle(FAIL) before show stores icon_fail, which initView applies later; called
     * after show, it updates the ImageView directly. Returns this for chaining.
     */
    public NormalDialog setStyle(DIALOG_STYLE stype) {
        switch (stype) {
            case SUCCESS:
                iconRes = R.mipmap.icon_suc;
                break;
            case FAIL:
                iconRes = R.mipmap.icon_fail;
                break;
        }
        if (ivIcon != null) {
            ivIcon.setImageResource(iconRes);
        }
        return this;
    }

    /**
     * Passing null or "" after display keeps the previous text, because the view is updated only
     * for non-empty values.
     */
    public NormalDialog setTitle(String title) {
        this.titleStr = title;
        if (tvTitle != null && !TextUtils.isEmpty(titleStr))
            tvTitle.setText("" + titleStr);
        return this;

    }

    public NormalDialog setMessage(String message) {
        this.messageStr = message;
        if (tvMessage != null && !TextUtils.isEmpty(messageStr))
            tvMessage.setText("" + messageStr);
        return this;
    }

    public NormalDialog setSubmit(String submit) {
        this.submitStr = submit;
        if (tvSubmit != null && !TextUtils.isEmpty(submitStr))
            tvSubmit.setText("" + submitStr);
        return this;
    }

    public NormalDialog setDismissCallback(OnDissmissCallback callback) {
        this.onDissmissCallback = callback;
        return this;
    }

    public enum DIALOG_STYLE {
        SUCCESS, FAIL
    }

    /**
     * Called from both the submit button and the outer layout; the implementer decides whether to
     * dismiss.
     */
    public interface OnDissmissCallback {
        public abstract void onDismissCallback();
    }


}

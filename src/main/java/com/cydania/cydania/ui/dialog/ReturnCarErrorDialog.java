/*
 * Shows an error screen as a full-screen DialogFragment with a title, a message, an optional icon
 * and a submit button. Each setter stores its value and updates the view only once the view has
 * been found; initView applies the stored values when onCreateView runs, so callers may set them
 * before or after showing. The submit button forwards to an OnDialogClickListener along with this
 * fragment. A tap on the root layout dismisses the fragment, and touches outside the window do
 * not.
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

public class ReturnCarErrorDialog extends DialogFragment {
    private static final String TAG = ReturnCarErrorDialog.class.getSimpleName();
    private Dialog dialog;
    private OnDialogClickListener onDialogClickListener;
    private TextView tvErrorMessage;
    private TextView tv_errorTitle;
    private String errorMessage;
    private String errorTitle;
    private ImageView iv_icon;
    private Boolean isVisiable = false;
    private TextView tvSubmit;
    private RelativeLayout mLayout;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     //隐藏标题
        dialog.setContentView(R.layout.dialog_return_carerror);    //设置对话框布局
        dialog.setCanceledOnTouchOutside(false);     //点击外部Dialog不消失
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width and height are both MATCH_PARENT, so the window covers the whole screen.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_return_carerror, container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        // initView must run before initData, because initData sets listeners on views that
        // initView looks up.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    // The callback gets this fragment so the caller can dismiss it; otherwise the
                    // dialog stays open.
                    onDialogClickListener.onSubmitCallback(v, ReturnCarErrorDialog.this);
                }

            }
        });

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnCarErrorDialog.this.dismiss();
            }
        });
    }

    private void initView(View view) {
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        tvErrorMessage = (TextView) view.findViewById(R.id.tv_errorMessage);
        tv_errorTitle = (TextView) view.findViewById(R.id.tv_errorTitle);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        mLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout);
        // Stored texts are applied only when they are non-empty, so a null or empty value leaves
        // the layout's own text in place.
        if (!TextUtils.isEmpty(errorMessage)) {
            tvErrorMessage.setText(errorMessage + "");
        }

        if (!TextUtils.isEmpty(errorTitle)) {
            tv_errorTitle.setText(errorTitle + "");
        }

        if (iv_icon != null) iv_icon.setVisibility(View.VISIBLE);

        // The icon shows only if setIVVisiable(true) was called first; isVisiable starts false, so
        // by default the icon is hidden.
        if (isVisiable) {
            if (iv_icon != null) iv_icon.setVisibility(View.VISIBLE);
        } else {
            if (iv_icon != null) iv_icon.setVisibility(View.GONE);
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.onDialogClickListener = clickListener;
    }

    public interface OnDialogClickListener {
        void onSubmitCallback(View view, DialogFragment dialog);

        void onCancelCallback(View view, DialogFragment dialog);
    }

    /**
     * Stores the flag for initView and, once the view exists, applies it at once; a hidden icon
     * uses GONE, so it takes no space.
     */
    public void setIVVisiable(Boolean TAG) {
        this.isVisiable = TAG;
        if (isVisiable) {
            if (iv_icon != null) iv_icon.setVisibility(View.VISIBLE);
        } else {
            if (iv_icon != null) iv_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike initView, this writes the text even when it is empty, and a null message shows as the
     * text "null" because of the string concatenation.
     */
    public void setErrorMessage(String errorMsg) {
        this.errorMessage = errorMsg;
        if (tvErrorMessage != null) {
            tvErrorMessage.setText(errorMessage + "");
        }
    }

    public void setErrorTitle(String errorMsg) {
        this.errorTitle = errorMsg;
        if (tv_errorTitle != null) {
            tv_errorTitle.setText(errorTitle + "");
        }
    }

    @Override
    public void dismiss() {
        // super.dismiss works through the fragment manager, so when the fragment has none this
        // returns without dismissing.
        if (getFragmentManager() == null) {
            return;
        }
        super.dismiss();
    }
}

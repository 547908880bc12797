/*
 * Shows a full-screen dialog with a title, a message and one submit button. Their texts come from
 * chained setters, and a submit click is handed to a listener. The setters must be called before
 * the view is created, since initView reads the text fields only once. An empty or null value
 * leaves the layout's own text. The submit button does not close the dialog itself: the listener
 * gets the dialog and decides. Taps on the root layout dismiss it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;

public class SingleButtonDialog extends DialogFragment {
    private Dialog dialog;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 内容
     */
    private TextView tvMessage;
    /**
     * 提交按钮
     */
    private TextView tvSubmit;

    private RelativeLayout mLayout;

    /**
     * 标题
     */
    private String titleText;
    /**
     * 内容信息
     */
    private String messageText;
    /**
     * 提交按键文案
     */
    private String commmitText;

    /**
     * May stay null, and submit clicks then do nothing.
     */
    private OnSingleSubmitListener onSingleSubmitListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_single_button, container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));/*背景设为透明*/
        // initView must come first because initData sets listeners on tvSubmit and mLayout, which
        // it assigns.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onSingleSubmitListener) {
                    // The dialog is passed along so the callback can dismiss it.
                    onSingleSubmitListener.onSubmitCallback(view, SingleButtonDialog.this);
                }
            }
        });
        // A tap on rl_dialog_layout dismisses the dialog. This is separate from the outside-touch
        // cancel, which onCreateDialog turns off.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvSubmit = (TextView) view.findViewById(R.id.tv_commit);
        mLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout);
        // Each text is applied only when non-empty, otherwise the layout's default stays.
        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText(titleText);
        }
        if (!TextUtils.isEmpty(messageText)) {
            tvMessage.setText(messageText);
        }
        if (!TextUtils.isEmpty(commmitText)) {
            tvSubmit.setText(commmitText);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        /**设置无标题*/
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);/**这行一定要写在前面*/
        dialog.setContentView(R.layout.dialog_single_button);
        dialog.setCanceledOnTouchOutside(false);/**否则点击外部会消失对话框*/

        // Makes the dialog window fill the screen in both directions.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    /**
     * Returns this for chaining. The value is read only when the view is created, so calling it on
     * a dialog already showing does not change the text.
     */
    public SingleButtonDialog setMyTitle(String s) {
        this.titleText = s;
        return this;
    }

    public SingleButtonDialog setMyMessage(String s) {
        this.messageText = s;
        return this;
    }

    public SingleButtonDialog setMySubmitText(String s) {
        this.commmitText = s;
        return this;
    }

    /**
     * Receives the clicked submit view and the dialog that owns it.
     */
    public interface OnSingleSubmitListener {
        void onSubmitCallback(View v, DialogFragment dialog);
    }

    public SingleButtonDialog setOnSingleSubmitListener(OnSingleSubmitListener onSubmitListener) {
        this.onSingleSubmitListener = onSubmitListener;
        return this;
    }

    @Override
    public void dismiss() {
        // super.dismiss needs a fragment manager, so this does nothing when there is none.
        if (null != getFragmentManager()) {
            super.dismiss();
        }
    }

}

/*
 * A dialog built in code: a title above a row of cancel and confirm buttons on a white rounded
 * card. Each setter stores its value and also updates the view when it exists, and onCreate
 * replays the stored values. So setters work both before show creates the views and afterwards. A
 * click goes to that button's listener, or dismisses the dialog when no listener is set.
 */
package com.cydania.cydania.utils.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、确认按钮、可选的取消按钮。按钮没有设置监听时点击即关闭
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    private String mTitleText;
    private String mConfirmText = "确定";
    private String mCancelText = "取消";
    /**
     * Cancel stays hidden unless showCancelButton(true) is called.
     */
    private boolean mShowCancel;

    private TextView mTitleTextView;
    private TextView mConfirmButton;
    private TextView mCancelButton;

    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // Sizes are dp times density; at density 2.0 the padding is 40 pixels and the corner
        // radius 16.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        mTitleTextView = new TextView(context);
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setTextColor(Color.parseColor("#333333"));
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(mTitleTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = padding;
        root.addView(buttons, buttonsParams);

        mCancelButton = createButton(context, Color.parseColor("#999999"), density);
        mConfirmButton = createButton(context, Color.parseColor("#2F80ED"), density);
        // Both buttons have width 0 and weight 1, so they split the row equally; when cancel is
        // GONE, confirm fills the whole row.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // Cancel is added first, so it sits to the left of confirm.
        buttons.addView(mCancelButton, cancelParams);
        buttons.addView(mConfirmButton, confirmParams);
        mCancelButton.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);

        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets the card's rounded corners show, instead of the
            // window's own background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The views exist by now, so each call updates its view; a stored null confirm or cancel
        // text leaves that button blank.
        setTitleText(mTitleText);
        setConfirmText(mConfirmText);
        setCancelText(mCancelText);
        showCancelButton(mShowCancel);
    }

    /**
     * Buttons are plain TextViews that differ only in text color, with vertical padding for a
     * larger tap area.
     */
    private TextView createButton(Context context, int color, float density) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int vertical = (int) (10 * density);
        button.setPadding(0, vertical, 0, vertical);
        return button;
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        if (mTitleTextView != null) {
            mTitleTextView.setText(text);
            // An empty or null title hides the title view instead of leaving a blank line.
            mTitleTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        // Null text is stored but not shown, so the label already on the button stays.
        if (mConfirmButton != null && text != null) {
            mConfirmButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        if (mCancelButton != null && text != null) {
            mCancelButton.setText(text);
        }
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        mShowCancel = isShow;
        if (mCancelButton != null) {
            mCancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    /**
     * 是否可用返回键和点击外部关闭
     */
    public SweetAlertDialog setSweetDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity, since this dialog listens to both. A set listener
        // replaces the default dismiss, so the dialog stays open unless the listener dismisses it.
        if (v == mCancelButton) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismiss();
            }
        } else if (v == mConfirmButton) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(this);
            } else {
                dismiss();
            }
        }
    }
}

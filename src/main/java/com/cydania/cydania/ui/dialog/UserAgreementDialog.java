/*
 * Shows the user agreement text in a full-screen dialog on which the code turns off cancel,
 * outside-touch cancel and the back key, so the user has to choose agree or disagree. onCreateView
 * inflates the layout, then init locks the dialog and wires the two buttons, and initData turns
 * two fixed character ranges of the agreement text into clickable links. Every choice and link tap
 * goes to an optional onUserAgreementClick listener, and only while the fragment is added; the
 * dialog never closes itself on these clicks, so the listener has to dismiss it.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;

/**
 * 用户协议弹窗
 */

public class UserAgreementDialog extends DialogFragment implements View.OnClickListener {

    TextView tvContent;
    TextView tvAgree, tv_unagree;
    private Dialog dialog;
    /**
     * Not saved across recreation; an instance the system recreates has no listener, and its
     * buttons and links do nothing.
     */
    private onUserAgreementClick mOnUserAgreementClick;

    public void setOnUserAgreementClick(onUserAgreementClick onUserAgreementClick) {
        mOnUserAgreementClick = onUserAgreementClick;
    }

    public UserAgreementDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_useragreement);
        // Set to true here, but init turns it off again on the same dialog, since init runs later
        // from onCreateView.
        dialog.setCanceledOnTouchOutside(true);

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
        View view = inflater.inflate(R.layout.dialog_useragreement, container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        init(view);
        initData();
        return view;
    }


    private void init(View view) {
        //下面两句为设置点击dialog后不消失
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        //拦截返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvAgree = (TextView) view.findViewById(R.id.tv_agree);
        tv_unagree = (TextView) view.findViewById(R.id.tv_unagree);
        // Both buttons share onClick, which tells them apart by view id.
        tvAgree.setOnClickListener(this);
        tv_unagree.setOnClickListener(this);

    }

    /**
     * The spans sit on fixed offsets with an exclusive end: the first link covers characters 89 to
     * 94 and the second 96 to 101. The resource text must therefore be at least 102 characters
     * long, or setSpan throws, and the numbers must be updated whenever that text changes, in
     * every language.
     */
    private void initData() {
        String agreement = getResources().getString(R.string.user_adreement);
        SpannableStringBuilder spannable = new SpannableStringBuilder(agreement);

        spannable.setSpan(new UserAgreementTextClick(), 89, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new PrivacyPolicyTextClick(), 96, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the TextView pass touches to the ClickableSpans; without it the
        // spans would draw but not react.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                if (mOnUserAgreementClick != null) {
                    // isAdded keeps a late tap from reaching the listener after the fragment has
                    // left its activity.
                    if (isAdded()) {
                        mOnUserAgreementClick.onAgreeClick();
                    }

                }
                break;
            case R.id.tv_unagree:
                if (mOnUserAgreementClick != null) {
                    if (isAdded()) {
                        mOnUserAgreementClick.onUnAgreeClick();
                    }

                }
                break;
        }
    }

    //去除点击高亮
    private void avoidHintColor(View view) {
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(getResources().getColor(
                    android.R.color.transparent));
    }

    private class UserAgreementTextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            avoidHintColor(widget);
            // Reports only when the fragment is added and a listener is set.
            if (isAdded()) {
                if (mOnUserAgreementClick != null) {
                    mOnUserAgreementClick.onUserAgreementClick();
                }
            }
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#057dff"));
        }
    }

    private class PrivacyPolicyTextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            avoidHintColor(widget);
            if (isAdded()) {
                if (mOnUserAgreementClick != null) {
                    mOnUserAgreementClick.onPrivacyPolicyClick();
                }
            }
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#057dff"));
        }
    }

    /**
     * The first two methods answer link taps inside the text, and the last two answer the buttons.
     */
    public interface onUserAgreementClick {
        void onUserAgreementClick(); //用户协议

        void onPrivacyPolicyClick(); //隐私政策

        void onAgreeClick(); //同意协议

        void onUnAgreeClick(); //不同意协议
    }
}

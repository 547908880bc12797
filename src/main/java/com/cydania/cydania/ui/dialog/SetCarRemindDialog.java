/*
 * Bottom-anchored, full-width DialogFragment where the user picks a reminder length from three
 * radio buttons and submits it. Each checked button is mapped to a minute string kept in
 * mTimeLength. Submit passes the current value to the listener and leaves the dialog open; cancel
 * dismisses it. Submitting without changing the choice sends "30".
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydania.cydania.R;

/**
 * 设置网点有车提醒：选择提醒时长（分钟）后提交；提交成功后由调用方关闭
 */
public class SetCarRemindDialog extends DialogFragment {
    /**
     * Set through setOnSetCarRemindListener before the dialog is shown; while it is null, submit
     * does nothing.
     */
    private OnSetCarRemindListener onSetCarRemindListener;
    // 默认提醒 30 分钟
    private String mTimeLength = "30";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_car_remind, container, false);
        RadioGroup rgTime = (RadioGroup) view.findViewById(R.id.rg_time);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        ((RadioButton) view.findViewById(R.id.rb_30)).setText("30分钟");
        ((RadioButton) view.findViewById(R.id.rb_60)).setText("1小时");
        ((RadioButton) view.findViewById(R.id.rb_120)).setText("2小时");
        // Checked before the change listener is attached, so this call does not touch mTimeLength;
        // its initial value already matches.
        rgTime.check(R.id.rb_30);
        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: checking the 1-hour button stores "60"; an id not listed here leaves
                // the previous value.
                if (checkedId == R.id.rb_30) {
                    mTimeLength = "30";
                } else if (checkedId == R.id.rb_60) {
                    mTimeLength = "60";
                } else if (checkedId == R.id.rb_120) {
                    mTimeLength = "120";
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minute string goes out exactly as stored, for example "120" after picking 2
                // hours.
                if (onSetCarRemindListener != null) onSetCarRemindListener.onSetCarRemind(v, mTimeLength);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void setOnSetCarRemindListener(OnSetCarRemindListener onSetCarRemindListener) {
        this.onSetCarRemindListener = onSetCarRemindListener;
    }

    @Override
    public void dismiss() {
        // Same guard as in the other dialogs: a dismiss without an attached manager is ignored.
        if (getFragmentManager() != null) super.dismiss();
    }

    public interface OnSetCarRemindListener {
        /**
         * @param timeLength 提醒时长（分钟）
         */
        void onSetCarRemind(View view, String timeLength);
    }
}

/*
 * Gives the same filled-field button check its own static listener, separate from the one in
 * WorksSizeCheckLeftUtil.
 */
package com.cydania.cydania.utils;

import android.widget.Button;

import com.cydania.cydania.ui.interfe.IEditTextChangeListener;

/**
 * 输入框都有内容时按钮可用，并通知监听者（与 WorksSizeCheckLeftUtil 各有一个监听者，互不影响）
 */
public class WorksSizeCheckRightUtil {

    /**
     * Static and shared by every textChangeListener of this class.
     */
    private static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    /** 与 WorksSizeCheckLeftUtil 的相同，只是通知本类的监听者 */
    public static class textChangeListener extends WorksSizeCheckLeftUtil.textChangeListener {

        public textChangeListener(Button button) {
            super(button);
        }

        @Override
        protected void notifyListener(boolean hasContent) {
            // The parent's notifyListener reads the parent class's static field, so this override
            // is what routes reports to this class's listener.
            if (mChangeListener != null) {
                mChangeListener.textChange(hasContent);
            }
        }
    }
}

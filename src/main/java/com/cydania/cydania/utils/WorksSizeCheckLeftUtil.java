/*
 * Enables a button only while every watched EditText has non-blank text, and reports each check to
 * one listener shared by the whole class. A textChangeListener is bound to its button, then
 * addAllEditText attaches a watcher to each field and runs the first check at once. After that,
 * every text edit in any field re-runs the same check.
 */
package com.cydania.cydania.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.cydania.cydania.ui.interfe.IEditTextChangeListener;

/**
 * 输入框都有内容时按钮可用，并通知监听者（与 WorksSizeCheckRightUtil 各有一个监听者，互不影响）
 */
public class WorksSizeCheckLeftUtil {

    /**
     * Static, so every textChangeListener of this class reports to the same listener; setting it
     * again replaces the previous one.
     */
    private static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public static class textChangeListener {

        private Button button;

        private EditText[] editTexts;

        public textChangeListener(Button button) {
            this.button = button;
        }

        /**
         * 监听这些输入框，全部非空时按钮可用
         */
        public textChangeListener addAllEditText(EditText... editTexts) {
            // A second call replaces the checked fields, while watchers attached by earlier calls
            // stay on their fields and now check the new set.
            this.editTexts = editTexts;
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        checkAll();
                    }
                });
            }
            // Runs once right away so the button reflects fields that already hold text before any
            // edit.
            checkAll();
            return this;
        }

        private void checkAll() {
            boolean hasContent = true;
            for (EditText editText : editTexts) {
                // Text is trimmed, so a field holding only spaces counts as empty; with no fields
                // at all the button is enabled.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    hasContent = false;
                    break;
                }
            }
            button.setEnabled(hasContent);
            // The listener is notified on every edit, even when the enabled state did not change.
            notifyListener(hasContent);
        }

        /** 通知本类的监听者；WorksSizeCheckRightUtil 的子类改为通知它自己的 */
        protected void notifyListener(boolean hasContent) {
            if (mChangeListener != null) {
                mChangeListener.textChange(hasContent);
            }
        }
    }
}

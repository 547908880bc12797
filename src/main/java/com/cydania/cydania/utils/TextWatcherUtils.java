/*
 * Limits an EditText's length and keeps a counter label in step with it.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框字数提示
 */
public class TextWatcherUtils {

    /**
     * 描述输入框最多 maxLength 个字，tvCount 显示“已输入/上限”，如 “12/120”
     */
    public static void customerCarMessage(Context context, EditText editText, final TextView tvCount, final int maxLength) {
        // setFilters replaces any filters the EditText already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Set once up front, so text that is already filled in is counted before any edit.
        tvCount.setText(editText.getText().length() + "/" + maxLength);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each change. Because LengthFilter rejects extra characters, the count
                // stops at the limit, for example "120/120".
                tvCount.setText(s.length() + "/" + maxLength);
            }
        });
    }
}

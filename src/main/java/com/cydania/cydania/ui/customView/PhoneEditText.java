/*
 * Keeps a phone-number field grouped as digits are typed or pasted. After every edit the text
 * watcher removes all spaces and inserts new ones after the third and seventh digit. It writes the
 * result back only when it differs from the current text, and the mFormatting flag stops the
 * rewrite from formatting itself again.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 手机号输入框：按 3-4-4 位用空格分隔显示，如 138 1234 5678
 */
public class PhoneEditText extends AppCompatEditText {

    /**
     * True only while afterTextChanged is replacing the text, so the nested afterTextChanged call
     * that the replace triggers returns at once.
     */
    private boolean mFormatting;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) return;
                String formatted = format(s.toString());
                // Already formatted text causes no replace, so the watcher settles after at most
                // one rewrite per edit.
                if (!formatted.equals(s.toString())) {
                    mFormatting = true;
                    s.replace(0, s.length(), formatted);
                    mFormatting = false;
                }
            }
        });
    }

    // 去掉空格后在第3、7位后插入空格
    private static String format(String text) {
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        // Example: "13812345678" becomes "138 1234 5678", and "1381 2" first collapses to "13812"
        // and then becomes "138 12"; digits past the eleventh get no more spaces.
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}

/*
 * Builds a four-box code entry. A horizontal row of equal-width bordered TextViews lies under a
 * transparent, cursorless numeric EditText that is stretched over them and holds the real input.
 * Each text change is copied character by character into the boxes by showCode. A click on the
 * frame moves focus to the EditText, and getEditContent reads its text.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：4 个格子各显示一位，实际输入在覆盖其上的透明 EditText 中
 */
public class VerifyCodeView extends FrameLayout {

    private static final int CODE_LENGTH = 4;
    private EditText mEditText;
    private TextView[] mTextViews = new TextView[CODE_LENGTH];

    public VerifyCodeView(Context context) {
        super(context);
        init(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Sizes are given in dp and multiplied by density. At density 2 the boxes are 96 px tall
        // and 24 px apart, with a 2 px border and 8 px corners.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.TRANSPARENT);
            bg.setStroke((int) density, Color.LTGRAY);
            bg.setCornerRadius(4 * density);
            tv.setBackground(bg);
            // Zero width with weight 1 shares the row's width equally among the four boxes after
            // the margins are taken out.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            if (i > 0) lp.leftMargin = (int) (12 * density);
            boxes.addView(tv, lp);
            mTextViews[i] = tv;
        }
        // The boxes are added before the EditText, so the EditText lies on top and receives
        // touches and typing.
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setCursorVisible(false);
        // Transparent text hides the typed digits in the EditText, so they show only in the boxes.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter also caps text set in code, so showCode never receives more than
        // CODE_LENGTH characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 点格子时把焦点给输入框
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.requestFocus();
            }
        });
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Example: "12" fills the first two boxes and blanks the last two, so deleting a digit
            // clears its box.
            mTextViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    /**
     * 已输入的验证码
     */
    public String getEditContent() {
        // The returned text can be shorter than four digits or empty; callers must check the
        // length.
        return mEditText.getText().toString();
    }
}

/*
 * `EditText` that shows a clear icon at its right only while it has focus and text. A text watcher
 * and `onFocusChanged` both recompute visibility. `onTouchEvent` treats a tap released over the
 * right drawable area as "clear". The icon is shown and hidden by swapping the right compound
 * drawable, so the right drawable slot is owned by this class.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空。
 * 图标取布局里的 drawableRight，没有时用系统的清除图标
 */
public class CleanableEditText extends EditText {

    /**
     * Kept separately because the right compound slot is set to null whenever the icon is hidden.
     */
    private Drawable mClearDrawable;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of `getCompoundDrawables` is the right drawable, taken from the layout before it
        // is first hidden.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // The fallback icon is sized to 1.2 times the text size in pixels; for example, 40px
            // text gives a 48px square.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        } else if (mClearDrawable.getBounds().isEmpty()) {
            // `setCompoundDrawables` draws with existing bounds, so a drawable without bounds
            // would not appear.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows both focus and content, matching the rule in
                // `onFocusChanged`.
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only reacts while the icon is showing, so the hidden icon's area behaves like normal
        // text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone runs from where the right padding plus drawable begins to the inner
            // edge of the plain padding, covering the icon and its drawable padding.
            int left = getWidth() - getTotalPaddingRight();
            int right = getWidth() - getPaddingRight();
            if (event.getX() >= left && event.getX() <= right) {
                // Clearing fires the text watcher, which hides the icon again; returning true
                // consumes the tap.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are kept, so only the right slot is toggled.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}

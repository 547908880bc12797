/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text, and
 * empties the field when that icon is tapped. Focus changes and text changes both feed
 * setClearIconVisible. The hasFocus field lets text changes know whether the icon may appear.
 */
package cn.galtalix.car.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cydania.cydania.R;

public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private boolean hasFocus = false;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 is the right slot in the left, top, right, bottom order of getCompoundDrawables.
        // A drawable set there in XML is reused as the icon; otherwise delete_selector is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(
                    R.drawable.delete_selector);
        }
        // setCompoundDrawables needs explicit bounds, so the icon is drawn at 30 by 30 pixels
        // whatever its intrinsic size.
        clearDrawable.setBounds(0, 0, 30, 30);
        setClearIconVisible(false);
        // A caller that later sets its own focus listener replaces this one, and the icon then
        // stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Checks the drawable currently shown, not clearDrawable, so taps do nothing while
                // the icon is hidden. getTotalPaddingRight includes the icon and drawable padding,
                // so the hit area lies between it and the plain right padding. With width 400,
                // total right padding 50 and right padding 10, any x between 350 and 390 clears
                // the text.
                if (getCompoundDrawables()[2] != null) {
                    boolean isInnerWidth = event.getX() > (getWidth() - getTotalPaddingRight()) &&
                            event.getX() < (getWidth() - getPaddingRight());
                    if (isInnerWidth) {
                        // Clearing fires onTextChanged with empty text, which hides the icon while
                        // focused; the event still goes on to the superclass.
                        this.setText("");
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean show) {
        Drawable right = show ? clearDrawable : null;
        // The text-to-icon padding is set only when showing and stays at 10 after the icon is
        // hidden.
        if (right != null)
            setCompoundDrawablePadding(10);
        // The other three drawables are read back and passed in again, so only the right slot
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count,
            int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}

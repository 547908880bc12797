/*
 * A numeric keypad. The constructor inflates a grid layout into this view, gives the numbers array
 * to MyNumberAdapter and registers this view as the adapter's key listener. onNumberKeyClick
 * forwards each key and its KeyBoradState to the outside listener when one is set.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cydania.cydania.R;

/**
 * 数字键盘：1-9、切换字母、0、删除，按键经同一个监听回调
 */
public class NumberKeyBoardView extends LinearLayout implements MyNumberAdapter.OnNumberKeyClickListener {

    /**
     * The adapter receives the entries in this order; "change" and "delete" go through as key
     * strings just like the digits.
     */
    private String[] numbers = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "change", "0", "delete"};

    private OnNumberKeyBoradListener onNumberKeyBoradListener;

    public void setOnNumberKeyBoradListener(OnNumberKeyBoradListener onNumberKeyBoradListener) {
        this.onNumberKeyBoradListener = onNumberKeyBoradListener;
    }

    public NumberKeyBoardView(Context context) {
        // This passes null attributes; there is no constructor taking a style attribute.
        this(context, null);
    }

    public NumberKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout inside it, so rootView is this
        // view itself.
        View rootView = View.inflate(context, R.layout.view_number_keyboard, this);
        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        MyNumberAdapter adapter = new MyNumberAdapter(context, numbers);
        adapter.setListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onNumberKeyClick(View v, String number, KeyBoradState keyBoradType) {
        // Key presses that arrive before a listener is set are dropped.
        if (onNumberKeyBoradListener != null) {
            onNumberKeyBoradListener.OnNumberKeyBoradClick(v, number, keyBoradType);
        }
    }

    public interface OnNumberKeyBoradListener {
        void OnNumberKeyBoradClick(View view, String key, KeyBoradState state);
    }
}

/*
 * Hosts a number keypad and a letter keypad in one frame and shows one of them at a time. It
 * collects every key press into a shared list of KeyWordEntity items. Both keypads report clicks
 * through listener callbacks. Each callback edits the list and then passes the list to
 * OnKeyBoardCompleteListener, with isDone true only for the letter pad's DONE key. isOnlyNumber
 * blocks letter and space input from the letter pad, while isShowNumber decides which pad is
 * visible.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cydania.cydania.R;
import com.cydania.cydania.model.KeyWordEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomKeyBoardView extends FrameLayout implements NumberKeyBoardView.OnNumberKeyBoradListener, WordKeyBoardView.OnWordKeyBoradListener {

    private static final String TAG = CustomKeyBoardView.class.getSimpleName();

    private NumberKeyBoardView numberKeyBoardView;
    private WordKeyBoardView wordKeyBoardView;
    private View rootView;
    private boolean isShowNumber = true;//默认显示数字
    /**
     * The true initial value never survives construction: both constructor branches assign
     * isOnlyNumber before it is read.
     */
    private boolean isOnlyNumber = true;//输入框的内容是否是数字
    /**
     * The buffer that is edited in place. The listener receives this same list instance, not a
     * copy, so its changes also change the buffer.
     */
    private List<KeyWordEntity> keyWordEntities = new ArrayList<>();
    private OnKeyBoardCompleteListener onKeyBoardCompleteListener;
    private KeyMode keyMode;

    public CustomKeyBoardView(Context context) {
        this(context, null);
    }

    public CustomKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_keyboard_view, this, true);
        numberKeyBoardView = (NumberKeyBoardView) rootView.findViewById(R.id.numberKeyBoard);
        wordKeyBoardView = (WordKeyBoardView) rootView.findViewById(R.id.wordKeyBoard);

        if (attrs != null) {
            // The attributes are then read by raw index into the CustomKeyBoardView styleable
            // array, so reordering that declaration changes which value lands where.
            TypedArray ar = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomKeyBoardView, defStyleAttr, 0);
            int showMode = ar.getInteger(1, 0);//默认显示 0 number 1 word
            if (showMode == 0) {
                isShowNumber = true;
            } else {
                isShowNumber = false;
            }
            int inputType = ar.getInteger(0, 0);//默认所有 0所有 1 只数字
            // Any value other than 0 restricts the input, not just 1.
            if (inputType == 0) {
                isOnlyNumber = false;
            } else {
                isOnlyNumber = true;
            }
            ar.recycle();
        } else {
            // Without XML attributes the view starts on the number pad and accepts all input.
            isShowNumber = true;
            isOnlyNumber = false;
        }

        // This must follow the findViewById calls, because it dereferences both keypad fields.
        showTypeKeyBoard(isShowNumber);

        numberKeyBoardView.setOnNumberKeyBoradListener(this);
        wordKeyBoardView.setOnWordKeyBoradListener(this);
    }

    private void showTypeKeyBoard(boolean isShowNumber) {
        if (isShowNumber) {
            numberKeyBoardView.setVisibility(VISIBLE);
            wordKeyBoardView.setVisibility(GONE);
        } else {
            numberKeyBoardView.setVisibility(GONE);
            wordKeyBoardView.setVisibility(VISIBLE);
        }
    }

    //要显示哪一个了
    public void setMode(KeyMode mode) {
        // NUMBER and ONLY_NUMBER show the same pad; they differ only in whether the letter pad may
        // later add characters. Only visibility changes here; the buffer is kept.
        switch (mode) {
            case WORD:
                this.isShowNumber = false;

                isOnlyNumber = false;
                break;
            case NUMBER:
                this.isShowNumber = true;

                isOnlyNumber = false;
                break;
            case ONLY_NUMBER:
                this.isShowNumber = true;

                isOnlyNumber = true;
                break;
        }

        showTypeKeyBoard(isShowNumber);
    }

    /**
     * Empties the buffer without notifying the listener.
     */
    public void clearString() {
        if (keyWordEntities != null && keyWordEntities.size() > 0) {
            keyWordEntities.clear();
        }
    }

    @Override
    public void OnNumberKeyBoradClick(View view, String key, KeyBoradState state) {
        switch (state) {
            case NORMAL:
                keyWordEntities.add(new KeyWordEntity(key));
                break;
            case DELETE:
                if (keyWordEntities != null && keyWordEntities.size() > 0) {
                    keyWordEntities.remove(keyWordEntities.size() - 1);
                }
                break;
            // Switching is allowed even in ONLY_NUMBER mode. On the letter pad, NORMAL and SPACE
            // keys are then ignored, while DELETE, DONE and WORD_TO_NUM still work.
            case NUM_TO_WORD:
                isShowNumber = false;
                showTypeKeyBoard(isShowNumber);
                break;
        }

        // This runs after every state, including DELETE on an empty buffer and the pad switch, so
        // the listener gets a callback with isDone false even when nothing changed.
        if (onKeyBoardCompleteListener != null) {
            onKeyBoardCompleteListener.onKeyBoardComplete(keyWordEntities, false);
        }
    }

    @Override
    public void OnWordKeyBoradClick(View view, String key, KeyBoradState state) {
        switch (state) {
            case NORMAL:
                if (!isOnlyNumber) {
                    keyWordEntities.add(new KeyWordEntity(key));
                }
                break;
            case SPACE:
                if (!isOnlyNumber) {
                    keyWordEntities.add(new KeyWordEntity(" "));
                }
                break;
            // Returning here skips the trailing notification, so DONE produces exactly one
            // callback, with isDone true.
            case DONE:
                if (onKeyBoardCompleteListener != null) {
                    onKeyBoardCompleteListener.onKeyBoardComplete(keyWordEntities, true);
                }
                return;
            case WORD_TO_NUM:
                isShowNumber = true;
                showTypeKeyBoard(isShowNumber);
                break;
            case DELETE:
                if (keyWordEntities != null && keyWordEntities.size() > 0) {
                    keyWordEntities.remove(keyWordEntities.size() - 1);
                }
                break;
        }
        if (onKeyBoardCompleteListener != null) {
            onKeyBoardCompleteListener.onKeyBoardComplete(keyWordEntities, false);
        }
    }

    /**
     * Replaces the buffer's contents with the elements of result without notifying the listener. A
     * null result makes addAll throw after the buffer has already been cleared.
     */
    public void setInitData(List<KeyWordEntity> result) {
        clearString();
        keyWordEntities.addAll(result);
    }

    public void setOnKeyBoardCompleteListener(OnKeyBoardCompleteListener onKeyBoardCompleteListener) {
        this.onKeyBoardCompleteListener = onKeyBoardCompleteListener;
    }

    public interface OnKeyBoardCompleteListener {
        void onKeyBoardComplete(List<KeyWordEntity> keyWordEntity, boolean isDone);
    }

    public enum KeyMode {
        NUMBER, WORD, ONLY_NUMBER
    }
}

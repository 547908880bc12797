/*
 * Shows an on-screen letter keyboard: three grid rows backed by adapters over the qwerty row
 * arrays, plus shift, delete, space, done and switch-to-number keys. Letter taps arrive through
 * the adapters' callback and function-key taps through onClick, and both are passed to one
 * listener as a word and a KeyBoradState. Shift toggles case by rewriting the row arrays handed to
 * the adapters and asking them to redraw.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cydania.cydania.R;

public class WordKeyBoardView extends LinearLayout implements MyKeyWordAdapter.OnNumberKeyClickListener, View.OnClickListener {

    /**
     * These row arrays are changed in place by the case toggle, so each instance keeps its own
     * copy and the adapters see the current case.
     */
    private String[] line1 = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"};
    private String[] line2 = new String[]{"a", "s", "d", "f", "g", "h", "j", "k", "l"};
    private String[] line3 = new String[]{"z", "x", "c", "v", "b", "n", "m"};
    private GridView gridViewLine1;
    private GridView gridViewLine2;
    private GridView gridViewLine3;
    private LinearLayout llUpWord;
    private LinearLayout llDelete;
    private LinearLayout llWordToNum;
    private LinearLayout llDone;
    private LinearLayout llSpace;
    private MyKeyWordAdapter adapterLine1;
    private MyKeyWordAdapter adapterLine2;
    private MyKeyWordAdapter adapterLine3;

    /**
     * Tracks the current case so the shift key can flip between upper and lower; only the two case
     * methods change it.
     */
    private boolean isUp = false;

    private OnWordKeyBoradListener onWordKeyBoradListener;

    public void setOnWordKeyBoradListener(OnWordKeyBoradListener onWordKeyBoradListener) {
        this.onWordKeyBoradListener = onWordKeyBoradListener;
    }

    public WordKeyBoardView(Context context) {
        this(context, null);
    }

    public WordKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = View.inflate(context, R.layout.view_word_keyboard, this);
        gridViewLine1 = (GridView) rootView.findViewById(R.id.gridView1);
        gridViewLine2 = (GridView) rootView.findViewById(R.id.gridView2);
        gridViewLine3 = (GridView) rootView.findViewById(R.id.gridView3);
        llUpWord = (LinearLayout) rootView.findViewById(R.id.ll_up_word);
        llDelete = (LinearLayout) rootView.findViewById(R.id.ll_delete);
        llWordToNum = (LinearLayout) rootView.findViewById(R.id.ll_wordToNum);
        llDone = (LinearLayout) rootView.findViewById(R.id.ll_done);
        llSpace = (LinearLayout) rootView.findViewById(R.id.ll_space);
        adapterLine1 = new MyKeyWordAdapter(context, line1);
        adapterLine2 = new MyKeyWordAdapter(context, line2);
        adapterLine3 = new MyKeyWordAdapter(context, line3);
        adapterLine1.setListener(this);
        adapterLine2.setListener(this);
        adapterLine3.setListener(this);
        gridViewLine1.setAdapter(adapterLine1);
        gridViewLine2.setAdapter(adapterLine2);
        gridViewLine3.setAdapter(adapterLine3);
        llUpWord.setOnClickListener(this);
        llDelete.setOnClickListener(this);
        llWordToNum.setOnClickListener(this);
        llDone.setOnClickListener(this);
        llSpace.setOnClickListener(this);
    }

    /**
     * Letter taps are forwarded with the word and state exactly as the adapter reports them; with
     * no listener set they are dropped.
     */
    @Override
    public void onNumberKeyClick(View v, String word, KeyBoradState state) {
        if (onWordKeyBoradListener != null) {
            onWordKeyBoradListener.OnWordKeyBoradClick(v, word, state);
        }
    }

    /**
     * Function keys send an empty word, so the listener must act on the state alone; ids not
     * listed fall through and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_up_word:
                if (isUp) {
                    //小写
                    wordToSmall();
                } else {
                    //大写
                    wordToBig();
                }
                break;
            case R.id.ll_delete:
                if (onWordKeyBoradListener != null) {
                    onWordKeyBoradListener.OnWordKeyBoradClick(v, "", KeyBoradState.DELETE);
                }
                break;
            case R.id.ll_wordToNum:
                if (onWordKeyBoradListener != null) {
                    onWordKeyBoradListener.OnWordKeyBoradClick(v, "", KeyBoradState.WORD_TO_NUM);
                }
                break;
            case R.id.ll_done:
                if (onWordKeyBoradListener != null) {
                    onWordKeyBoradListener.OnWordKeyBoradClick(v, "", KeyBoradState.DONE);
                }
                break;
            case R.id.ll_space:
                if (onWordKeyBoradListener != null) {
                    onWordKeyBoradListener.OnWordKeyBoradClick(v, "", KeyBoradState.SPACE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Upper-cases every letter in all three rows, then redraws each grid. String.toUpperCase uses
     * the default locale, so a Turkish locale would turn "i" into a dotted capital İ.
     */
    private synchronized void wordToBig() {
        for (int i = 0; i < line1.length; i++) {
            line1[i] = line1[i].toUpperCase();
        }
        for (int i = 0; i < line2.length; i++) {
            line2[i] = line2[i].toUpperCase();
        }
        for (int i = 0; i < line3.length; i++) {
            line3[i] = line3[i].toUpperCase();
        }
        adapterLine1.notifyDataSetChanged();
        adapterLine2.notifyDataSetChanged();
        adapterLine3.notifyDataSetChanged();
        isUp = true;
    }

    /**
     * Reverses wordToBig in the same order, rewriting the arrays and then redrawing; isUp is set
     * last, once the arrays already hold lower case.
     */
    private synchronized void wordToSmall() {
        for (int i = 0; i < line1.length; i++) {
            line1[i] = line1[i].toLowerCase();
        }
        for (int i = 0; i < line2.length; i++) {
            line2[i] = line2[i].toLowerCase();
        }
        for (int i = 0; i < line3.length; i++) {
            line3[i] = line3[i].toLowerCase();
        }
        adapterLine1.notifyDataSetChanged();
        adapterLine2.notifyDataSetChanged();
        adapterLine3.notifyDataSetChanged();
        isUp = false;
    }

    /**
     * A single callback covers letters and function keys; word carries a letter only for letter
     * taps.
     */
    public interface OnWordKeyBoradListener {
        void OnWordKeyBoradClick(View v, String word, KeyBoradState state);
    }
}

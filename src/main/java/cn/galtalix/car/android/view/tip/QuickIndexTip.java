/*
 * Shows a large letter in the middle of the current activity, overlaid on its decor view, and
 * hides it half a second after the latest showLetter. One static instance is kept and rebuilt
 * whenever a different activity asks, so each activity gets its own overlay. dismiss removes the
 * overlay and clears the static slot, so the next getInstance builds a fresh one.
 */
package cn.galtalix.car.android.view.tip;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 字母索引的提示：在页面中央显示所选字母，0.5 秒后隐去；每个页面一个
 */
public class QuickIndexTip {

    private static QuickIndexTip sInstance;

    private final Activity mActivity;
    private final TextView mLetter;
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            mLetter.setVisibility(View.GONE);
        }
    };

    private QuickIndexTip(Activity activity) {
        mActivity = activity;
        mLetter = new TextView(activity);
        mLetter.setTextSize(36);
        mLetter.setTextColor(Color.WHITE);
        mLetter.setBackgroundColor(0x99000000);
        mLetter.setGravity(Gravity.CENTER);
        mLetter.setVisibility(View.GONE);
        // 80 dp converted to pixels, for example 80 × 3.0 = 240 px on a screen of density 3.
        int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mLetter,
                new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    /** listView 为索引所在的列表（可为 null） */
    public static QuickIndexTip getInstance(Activity activity, View listView) {
        if (sInstance == null || sInstance.mActivity != activity) {
            sInstance = new QuickIndexTip(activity);
        }
        return sInstance;
    }

    public void showLetter(String letter) {
        mLetter.setText(letter);
        mLetter.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the 500 ms timer, so fast index scrolling keeps
        // the letter visible.
        mLetter.removeCallbacks(mHide);
        mLetter.postDelayed(mHide, 500);
    }

    public void dismiss() {
        mLetter.removeCallbacks(mHide);
        ViewGroup parent = (ViewGroup) mLetter.getParent();
        if (parent != null) {
            parent.removeView(mLetter);
        }
        if (sInstance == this) {
            sInstance = null;
        }
    }
}

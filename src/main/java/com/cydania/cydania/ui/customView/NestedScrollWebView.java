/*
 * A WebView that acts as a nested-scrolling child by delegating each NestedScrollingChild method
 * to a NestedScrollingChildHelper. onTouchEvent works on a copy of each event. It starts a
 * vertical nested scroll on DOWN, offers each MOVE distance to the parent before and after the
 * WebView handles it, and stops on every other action. mNestedOffsetY adds up how far the parent
 * has shifted this view during the gesture, so the copied events keep consistent coordinates.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 可放进 NestedScrollView / CoordinatorLayout 的 WebView：把竖直滑动先交给父布局处理
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    private int mLastY;
    /**
     * Both arrays are reused across events and filled by the helper; index 1 holds the vertical
     * value.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    /**
     * This is reset on every DOWN, so offsets from one gesture never carry into the next.
     */
    private int mNestedOffsetY;
    private NestedScrollingChildHelper mChildHelper;

    public NestedScrollWebView(Context context) {
        super(context);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Working on a copy keeps offsetLocation from altering the caller's event; the copy is
        // recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }
        // Y is read before the accumulated offset is applied, so mLastY stays in the view's own
        // coordinates.
        int eventY = (int) event.getY();
        event.offsetLocation(0, mNestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // The delta is positive when the finger moves up; for example, moving from 500 to
                // 480 gives 20.
                int deltaY = mLastY - eventY;
                // 父布局先消费
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    // If the parent consumes 15 of 20, only 5 remain for later reporting.
                    // Subtracting the window offset keeps the next delta measured against the
                    // view's new position.
                    deltaY -= mScrollConsumed[1];
                    mLastY = eventY - mScrollOffset[1];
                    event.offsetLocation(0, -mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                } else {
                    mLastY = eventY;
                }
                result = super.onTouchEvent(event);
                // The WebView has already handled the event at this point; if the parent moves
                // this view after the report, the event and mLastY shift by the same offset.
                if (dispatchNestedScroll(0, mScrollOffset[1], 0, deltaY, mScrollOffset)) {
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                    mLastY -= mScrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(event);
                // mLastY must be set here, because the first MOVE computes its delta from it.
                mLastY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            // Every action other than DOWN and MOVE, such as UP or CANCEL, ends the nested scroll.
            default:
                result = super.onTouchEvent(event);
                stopNestedScroll();
                break;
        }
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // View 的构造方法可能先于 init 调到这里
        if (mChildHelper == null) mChildHelper = new NestedScrollingChildHelper(this);
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // The other delegating methods assume mChildHelper is set, which setNestedScrollingEnabled
        // guarantees by the end of construction.
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}

/*
 * Implements a vertical picker that lays out a strip of item views around the current index and
 * shifts the strip by a pixel offset as the finger drags. Gestures and animations all funnel into
 * doScroll, which turns accumulated offset into index changes. Any motion ends in justify, which
 * animates the leftover offset back to zero and then reports that scrolling finished. One Runnable
 * driven by a Scroller performs both fling and snap, posted once per frame. Item views come from a
 * WheelViewAdapter and are recycled through two pools, one for real items and one for padding
 * slots.
 */
package com.cydania.cydania.ui.wheelwidget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cydania.cydania.ui.wheelwidget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列 adapter 的条目，中间一行为当前项；拖动、快速滑动后停在整行上
 */
public class WheelView extends FrameLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;
    // 回正动画时长
    private static final int JUSTIFY_DURATION = 300;

    private int mVisibleItems = DEF_VISIBLE_ITEMS;
    private int mCurrentItem = 0;
    /**
     * Pixel height of one row, taken from the first child in onMeasure; while it is zero,
     * scrolling and tap-to-select do nothing.
     */
    private int mItemHeight = 0;
    // 当前项偏离中间的距离，向下为正
    private int mScrollingOffset = 0;
    /**
     * Guards onScrollingStarted and onScrollingFinished so each fires once per
     * drag-plus-animation.
     */
    private boolean mIsScrollingPerformed;

    private WheelViewAdapter mViewAdapter;
    private LinearLayout mItemsLayout;
    // 上一次排在 mItemsLayout 中的第一个下标
    private int mFirstItem;
    /**
     * Views from real items and from padding slots go to separate pools, so an empty view is never
     * passed to getItem.
     */
    private final LinkedList<View> mRecycleItems = new LinkedList<>();
    private final LinkedList<View> mRecycleEmptyItems = new LinkedList<>();

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private GestureDetector mGestureDetector;
    private Scroller mScroller;
    /**
     * Scroller Y of the previous frame; its difference from the new Y is the per-frame delta.
     */
    private int mLastScrollY;
    /**
     * Cleared on touch down or detach, which makes an already queued frame task return at once.
     */
    private boolean mAnimating;
    // true 为回正动画，false 为惯性滑动
    private boolean mJustifying;

    /**
     * Any adapter data change rebuilds the rows around the current index.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    private final Runnable mAnimationTask = new Runnable() {
        @Override
        public void run() {
            if (!mAnimating) return;
            boolean more = mScroller.computeScrollOffset();
            int currY = mScroller.getCurrY();
            // Computed as old minus new because the Scroller runs in the opposite sign to
            // mScrollingOffset: fling starts with -velocityY and scrollBy with -distance.
            int delta = mLastScrollY - currY;
            mLastScrollY = currY;
            if (delta != 0) doScroll(delta);
            // 到达两端时停止惯性滑动
            if (Math.abs(currY - mScroller.getFinalY()) < 1 || (!mJustifying && isAtEdge())) {
                mScroller.forceFinished(true);
                more = false;
            }
            // Whichever way motion ends, control falls through to justify, which either snaps or
            // reports finished.
            if (more) {
                postOnAnimation(this);
            } else {
                mAnimating = false;
                justify();
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mItemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mScroller = new Scroller(context, new DecelerateInterpolator());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets GestureDetector go on to report scroll,
                // fling and tap.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is previous minus current, so a downward drag gives a negative
                // distance and a positive offset.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                mLastScrollY = 0;
                // Integer.MAX_VALUE bounds leave the fling unlimited; the animation task stops it
                // with isAtEdge instead.
                int maxY = 0x7FFFFFFF;
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -maxY, maxY);
                mJustifying = false;
                startAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点击上下的条目时滚动到该条目
                if (mItemHeight > 0 && mViewAdapter != null) {
                    // Rows from the centre, rounded: with 100px rows and a 500px view, a tap at
                    // y=380 gives round(1.3)=1, the item just below.
                    int rows = Math.round((e.getY() - getHeight() / 2f) / mItemHeight);
                    int target = mCurrentItem + rows;
                    if (rows != 0 && target >= 0 && target < mViewAdapter.getItemsCount()) {
                        startScrolling();
                        // Covers the row difference plus any leftover offset so it lands exactly
                        // on the target; one row down with offset 0 is scrollBy(-100), which
                        // drives the offset to -100 and the index up by one.
                        scrollBy(-rows * mItemHeight - mScrollingOffset);
                    }
                }
                return true;
            }
        });
        setClipChildren(true);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        // The count also sets how many rows rebuildItems creates and the height wanted in
        // onMeasure.
        rebuildItems();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // 新 adapter 的 View 不能和旧的混用
        mItemsLayout.removeAllViews();
        mRecycleItems.clear();
        mRecycleEmptyItems.clear();
        mScrollingOffset = 0;
        rebuildItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // Ignored without an adapter or with no items; otherwise the index is clamped into range.
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) return;
        int count = mViewAdapter.getItemsCount();
        if (index < 0) index = 0;
        if (index >= count) index = count - 1;
        // Any drag offset is dropped; listeners are told only when the index actually changes.
        mScrollingOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            rebuildItems();
            notifyChangingListeners(old, mCurrentItem);
        } else {
            rebuildItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates a copy so a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private boolean isAtEdge() {
        // With no adapter every position counts as an edge, so a fling stops at once.
        if (mViewAdapter == null) return true;
        // True when pulled down past the first item or up past the last one.
        return (mCurrentItem == 0 && mScrollingOffset > 0)
                || (mCurrentItem == mViewAdapter.getItemsCount() - 1 && mScrollingOffset < 0);
    }

    /**
     * 移动 delta 像素，过半行即切换当前项
     */
    private void doScroll(int delta) {
        if (mViewAdapter == null || mItemHeight <= 0) return;
        int itemsCount = mViewAdapter.getItemsCount();
        if (itemsCount == 0) return;
        mScrollingOffset += delta;
        // Example with 100px rows: current 5, offset 0, delta +160 gives count round(1.6)=2 and
        // pos 3; the offset becomes 160-200=-40, so item 3 is current and sits 40px above centre.
        int count = Math.round((float) mScrollingOffset / mItemHeight);
        int pos = mCurrentItem - count;
        // At the ends only the rows that exist are consumed and the rest stays as overscroll; e.g.
        // current 0, delta +160 gives pos -2, so count becomes 0 and the offset 160, capped to 100
        // below.
        if (pos < 0) {
            count = mCurrentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            count = mCurrentItem - itemsCount + 1;
            pos = itemsCount - 1;
        }
        mScrollingOffset -= count * mItemHeight;
        // 两端最多拉出一行
        if (mScrollingOffset > mItemHeight) mScrollingOffset = mItemHeight;
        if (mScrollingOffset < -mItemHeight) mScrollingOffset = -mItemHeight;
        if (pos != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = pos;
            rebuildItems();
            notifyChangingListeners(old, mCurrentItem);
        } else {
            // Same index: only the strip position changes, so onLayout is run again with the new
            // offset.
            requestLayout();
            invalidate();
        }
    }

    private void scrollBy(int distance) {
        mScroller.forceFinished(true);
        mLastScrollY = 0;
        // Scrolls to -distance so that the frame deltas (old minus new) add distance to the
        // offset.
        mScroller.startScroll(0, 0, 0, -distance, JUSTIFY_DURATION);
        // Marked as a snap so the edge check in the animation task does not cut it short while it
        // pulls back from overscroll.
        mJustifying = true;
        startAnimation();
    }

    private void startAnimation() {
        mAnimating = true;
        // Removes any queued frame first so only one task chain runs.
        removeCallbacks(mAnimationTask);
        postOnAnimation(mAnimationTask);
    }

    // 回到整行位置
    private void justify() {
        if (mScrollingOffset != 0 && mItemHeight > 0) {
            scrollBy(-mScrollingOffset);
        } else {
            finishScrolling();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every event so item views never receive touches; all input goes to onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed when disabled or without an adapter, so they don't reach views
        // underneath.
        if (!isEnabled() || mViewAdapter == null) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scroll containers from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // A touch halts any fling or snap in place, and the finger continues from the
                // current offset.
                mAnimating = false;
                mScroller.forceFinished(true);
                removeCallbacks(mAnimationTask);
                break;
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // If the gesture started a fling, the animation ends in justify on its own; otherwise the
        // snap starts here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mAnimating) {
            justify();
        }
        return true;
    }

    /**
     * 按当前项重新排列可见的条目（上下各多放一行供滑动时显示）
     */
    private void rebuildItems() {
        // 回收旧的条目
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            // Child i showed index mFirstItem + i at the last rebuild, which decides which pool it
            // returns to.
            int index = mFirstItem + i;
            View child = mItemsLayout.getChildAt(i);
            if (mViewAdapter != null && index >= 0 && index < mViewAdapter.getItemsCount()) {
                mRecycleItems.add(child);
            } else {
                mRecycleEmptyItems.add(child);
            }
        }
        mItemsLayout.removeAllViews();
        if (mViewAdapter == null) {
            requestLayout();
            return;
        }
        // One extra row past half on each side: 5 visible gives half 3, so indices current-3 to
        // current+3, seven rows in all.
        int half = mVisibleItems / 2 + 1;
        mFirstItem = mCurrentItem - half;
        int itemsCount = mViewAdapter.getItemsCount();
        for (int index = mCurrentItem - half; index <= mCurrentItem + half; index++) {
            View view;
            if (index >= 0 && index < itemsCount) {
                view = mViewAdapter.getItem(index, mRecycleItems.poll(), mItemsLayout);
            } else {
                // Slots before 0 or past the end get empty views so the first and last items can
                // still sit in the centre.
                view = mViewAdapter.getEmptyItem(mRecycleEmptyItems.poll(), mItemsLayout);
            }
            if (view != null) {
                // A recycled or adapter-supplied view may still be attached to another parent and
                // must be detached before addView.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mItemsLayout.addView(view);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        // Measured with unlimited height so the strip can be taller than the wheel itself.
        mItemsLayout.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemHeight = 0;
        if (mItemsLayout.getChildCount() > 0) {
            // Every row is taken to be as tall as the first.
            mItemHeight = mItemsLayout.getChildAt(0).getMeasuredHeight();
        }
        // E.g. 80px rows, 5 visible and 10px padding at each end want 420px.
        int desired = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(desired, heightSize);
        } else {
            height = desired;
        }
        // With no rows, the row height falls back to an equal share of the wheel height.
        if (mItemHeight == 0 && mVisibleItems > 0) {
            mItemHeight = height / mVisibleItems;
        }
        int width = widthMode == MeasureSpec.UNSPECIFIED ? mItemsLayout.getMeasuredWidth() : widthSize;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 当前项的中心对齐控件中心
        int half = mVisibleItems / 2 + 1;
        int centerY = (bottom - top) / 2;
        // Example: height 500, rows 100, half 3 gives top = 250-50-300 = -100, so row 3, the
        // current item, spans 200 to 300 around the centre; a positive offset moves the strip
        // down.
        int layoutTop = centerY - mItemHeight / 2 - half * mItemHeight + mScrollingOffset;
        mItemsLayout.layout(0, layoutTop, right - left, layoutTop + mItemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame loop so no animation task runs against a detached view.
        mAnimating = false;
        removeCallbacks(mAnimationTask);
        super.onDetachedFromWindow();
    }
}

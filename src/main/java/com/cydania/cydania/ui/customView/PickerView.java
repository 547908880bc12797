/*
 * Draws a vertical list of strings with the selected item centred and the other items spaced at
 * fixed steps above and below it. Each item is sized and faded by a parabola on its distance from
 * the centre. Touch moves shift the whole list through mMoveLen, and when that offset passes half
 * a row step the selection moves by one and the offset is rebased, which keeps it within plus or
 * minus half a step. On release a main-thread task animates the offset back to zero and then
 * reports the selected string. Text sizes come from the measured height, so nothing is drawn
 * before onMeasure.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动选择器：中间一行为选中项，上下各项渐小渐淡；松手后回到最近一行并回调 onSelect
 */
public class PickerView extends View {

    // 文字间距与最小文字大小之比
    private static final float MARGIN_ALPHA = 2.8f;
    // 回滚动画每帧的距离
    private static final float SPEED = 2f;

    private List<String> mDataList = new ArrayList<>();
    /**
     * Index into mDataList of the centred item; it is kept within the list bounds except when the
     * list is empty, when it is 0.
     */
    private int mCurrentSelected;
    private Paint mPaint;
    private float mMaxTextSize = 80;
    private float mMinTextSize = 40;
    private float mMaxTextAlpha = 255;
    private float mMinTextAlpha = 120;
    private int mColorText = 0xff333333;
    private int mViewHeight;
    private int mViewWidth;
    private float mLastDownY;
    // 滑动的距离
    private float mMoveLen = 0;
    private boolean isInit = false;
    private onSelectListener mSelectListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 10 ms and moves mMoveLen toward zero by SPEED each frame; once the
     * offset is within SPEED it snaps to zero and fires performSelect. Example: an offset of 7
     * goes to 5, 3, 1, then to 0.
     */
    private final Runnable mBackTask = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(mMoveLen) < SPEED) {
                mMoveLen = 0;
                performSelect();
            } else {
                // 向 0 回滚
                mMoveLen = mMoveLen - mMoveLen / Math.abs(mMoveLen) * SPEED;
                mHandler.postDelayed(this, 10);
            }
            invalidate();
        }
    };

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mColorText);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    private void performSelect() {
        // An empty list is skipped because get would throw; otherwise the listener receives the
        // currently centred string.
        if (mSelectListener != null && !mDataList.isEmpty())
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
    }

    /**
     * 设置数据，默认选中中间一项
     */
    public void setData(List<String> datas) {
        // The given list is stored as is, not copied, so later changes to it appear on the next
        // draw.
        mDataList = datas == null ? new ArrayList<String>() : datas;
        // Example: five items select index 2 and four items also select index 2; an empty list
        // gives 0, which drawing and selection both skip.
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range indexes are ignored; mMoveLen is left unchanged.
        if (selected < 0 || selected >= mDataList.size()) return;
        mCurrentSelected = selected;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
        // 以 view 高度计算文字大小
        mMaxTextSize = mViewHeight / 4.0f;
        mMinTextSize = mMaxTextSize / 2f;
        // Drawing waits for this flag because the text sizes and the view size are zero until
        // measurement has run.
        isInit = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInit && !mDataList.isEmpty()) drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        // 先画选中项，再画上下各项
        float scale = parabola(mViewHeight / 4.0f, mMoveLen);
        float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((mMaxTextAlpha - mMinTextAlpha) * scale + mMinTextAlpha));
        float x = (float) (mViewWidth / 2.0);
        float y = (float) (mViewHeight / 2.0 + mMoveLen);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom metrics centres the glyphs
        // vertically on y rather than placing the baseline on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(mDataList.get(mCurrentSelected), x, baseline, mPaint);
        // Every item in the list is drawn; items beyond the parabola's zero point get scale 0 and
        // are drawn at minimum size and alpha, even outside the view.
        for (int i = 1; mCurrentSelected - i >= 0; i++) {
            drawOtherText(canvas, i, -1);
        }
        for (int i = 1; mCurrentSelected + i < mDataList.size(); i++) {
            drawOtherText(canvas, i, 1);
        }
    }

    /**
     * @param position 距选中项的行数
     * @param type     1 下方，-1 上方
     */
    private void drawOtherText(Canvas canvas, int position, int type) {
        // Distance from the centre is position row steps, with the offset added for rows below and
        // subtracted for rows above. Example: height 400, offset 0, first row below: d = 140, the
        // scale clamps to 0, and the row draws at 50 px with alpha 120.
        float d = MARGIN_ALPHA * mMinTextSize * position + type * mMoveLen;
        float scale = parabola(mViewHeight / 4.0f, d);
        float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((mMaxTextAlpha - mMinTextAlpha) * scale + mMinTextAlpha));
        float y = (float) (mViewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // type × position picks the item above (negative) or below (positive) the selected one.
        canvas.drawText(mDataList.get(mCurrentSelected + type * position), (float) (mViewWidth / 2.0), baseline, mPaint);
    }

    // 抛物线：x 为偏移距离，返回 0~1 的缩放比
    private float parabola(float zero, float x) {
        // The curve is 1 at x = 0, falls to 0 at x = ±zero and is clamped at 0 beyond that.
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed when there is nothing to scroll.
        if (mDataList.isEmpty()) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending rollback so a new drag continues from the offset where the
                // animation stopped.
                mHandler.removeCallbacks(mBackTask);
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the last event, because mLastDownY is moved to the
                // current Y after each move.
                mMoveLen += (event.getY() - mLastDownY);
                float step = MARGIN_ALPHA * mMinTextSize;
                // Example with a 140 px step: an offset of 75 exceeds 70, so the previous item is
                // selected and the offset becomes −65, and the list keeps following the finger. At
                // the first item the offset is held at 70 instead.
                if (mMoveLen > step / 2) {
                    // 往下滑过半行：选中上一项
                    if (mCurrentSelected > 0) {
                        mCurrentSelected--;
                        mMoveLen = mMoveLen - step;
                    } else {
                        mMoveLen = step / 2;
                    }
                } else if (mMoveLen < -step / 2) {
                    // 往上滑过半行：选中下一项
                    if (mCurrentSelected < mDataList.size() - 1) {
                        mCurrentSelected++;
                        mMoveLen = mMoveLen + step;
                    } else {
                        mMoveLen = -step / 2;
                    }
                }
                mLastDownY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release with no offset reports straight away; otherwise the rollback task
                // animates to zero and then reports.
                if (Math.abs(mMoveLen) < 0.0001) {
                    mMoveLen = 0;
                    performSelect();
                } else {
                    mHandler.post(mBackTask);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting rollback so it does not keep running after the view leaves the
        // window.
        mHandler.removeCallbacks(mBackTask);
        super.onDetachedFromWindow();
    }

    /**
     * The lowercase interface name is used as is by callers.
     */
    public interface onSelectListener {
        void onSelect(String text);
    }
}

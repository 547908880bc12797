/*
 * Callback pair around a WheelView scroll: one call when scrolling starts and one when it
 * finishes.
 */
package com.cydania.cydania.ui.wheelwidget;

public interface OnWheelScrollListener {
    /**
     * 开始滚动。
     * @param wheel
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 结束滚动。
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}

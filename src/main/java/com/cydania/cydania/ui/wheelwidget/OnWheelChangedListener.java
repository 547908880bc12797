/*
 * Callback invoked when a WheelView's value changes, receiving the old and new values.
 */
package com.cydania.cydania.ui.wheelwidget;

public interface OnWheelChangedListener {
    /**
     * 滚动时调用
     *
     * @param wheel
     * @param oldValue
     * @param newValue
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

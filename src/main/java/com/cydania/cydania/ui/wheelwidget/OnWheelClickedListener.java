/*
 * Callback invoked when an item of a WheelView is clicked, receiving that item's index.
 */
package com.cydania.cydania.ui.wheelwidget;

public interface OnWheelClickedListener {
    /**
     * 单击时调用
     *
     * @param wheel
     * @param itemIndex
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}

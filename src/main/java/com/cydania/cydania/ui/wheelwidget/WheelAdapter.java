/*
 * Text-based item source that supplies the item count, the string at an index and a maximum
 * length.
 */
package com.cydania.cydania.ui.wheelwidget;

public interface WheelAdapter {
    int getItemsCount();
    String getItem(int index);
    int getMaximumLength();
}

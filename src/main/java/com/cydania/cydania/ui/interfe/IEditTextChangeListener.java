/*
 * Callback reporting whether an edited text field currently holds text.
 */
package com.cydania.cydania.ui.interfe;

public interface IEditTextChangeListener {

    void textChange(boolean havText);
}

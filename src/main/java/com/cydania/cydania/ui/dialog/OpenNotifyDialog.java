/*
 * Declares an empty class with no fields or methods.
 */
package com.cydania.cydania.ui.dialog;

public class OpenNotifyDialog {
}

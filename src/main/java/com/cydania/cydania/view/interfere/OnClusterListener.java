/*
 * Callback with no arguments, signalled when loading has finished.
 */
package com.cydania.cydania.view.interfere;

public interface OnClusterListener {
    void onLoadFinished();
}

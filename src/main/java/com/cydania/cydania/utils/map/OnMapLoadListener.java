/*
 * Callback interface with one no-argument method, onComplete, for completion notices.
 */
package com.cydania.cydania.utils.map;

public interface OnMapLoadListener {
    void onComplete();
}

/*
 * Reports a second click that comes within 800 ms of the previous one, using one timestamp shared
 * across the app.
 */
package com.cydania.cydania.utils;

/**
 * @desc: 避免双击
 */

public class NoDoubleClickUtils {
    private static long lastClickTime;

    private static final int SPACE_TIME = 800;

    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        // A gap of exactly 800 ms still counts as a double click. For example, calls at 1000 and
        // 1500 ms return true, and a later call at 2400 ms returns false.
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        } else {
            isClick2 = true;
        }
        // The timestamp is updated even when a double click is reported, so steady taps less than
        // 800 ms apart keep returning true.
        lastClickTime = currentTime;
        return isClick2;
    }
}

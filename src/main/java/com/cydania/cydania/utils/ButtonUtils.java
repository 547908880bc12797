/*
 * Suppresses repeated clicks by remembering the time and button ID of the last accepted click, in
 * static fields shared by all callers.
 */
package com.cydania.cydania.utils;

/**
 * 点击重复点击事件过滤
 */
public class ButtonUtils {

    private static long lastClickTime = 0;
    private static int lastButtonId = -1;
    private static long DIFF = 1000;

    /**
     * 判断两次点击的间隔，过滤1秒内的连续点击
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        // All overloads without an ID use -1, so any two such calls count as clicks on the same
        // button.
        return isFastDoubleClick(-1, DIFF);
    }

    public static boolean isFastDoubleClick(long diff) {
        return isFastDoubleClick(-1, diff);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        return isFastDoubleClick(buttonId, DIFF);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click counts as a repeat only for the same ID within diff ms of the last accepted
        // click, and rejected clicks don't move lastClickTime. For example, with diff 1000, ID 3
        // clicked at 1000 ms and again at 1600 ms gives 600 < 1000, so true; a further click at
        // 2100 ms is still measured from 1000 and gives false.
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}

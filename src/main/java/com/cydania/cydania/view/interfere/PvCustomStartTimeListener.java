/*
 * Single callback that hands the picked start-time value over as a String.
 */
package com.cydania.cydania.view.interfere;

/**
 * 选择自定义起租时间
 */
public interface PvCustomStartTimeListener {
    public void onpvCustomStartTimeClick(String str);
}

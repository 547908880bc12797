/*
 * Immutable event carrying one rating code for an outlet image.
 */
package com.cydania.cydania.model.event;

/**
 * 网点图片评价事件
 * code 1: 有用, 2: 没用
 */
public class ImageStateEvent {

    private int code;

    public ImageStateEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

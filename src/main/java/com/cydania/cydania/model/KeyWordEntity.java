/*
 * Immutable key value from a custom keyboard; toString returns the key, so it can be shown or
 * joined directly.
 */
package com.cydania.cydania.model;

/**
 * 自定义键盘按下的一个键
 * " " stands for a space key.
 */
public class KeyWordEntity {

    private String key;

    public KeyWordEntity(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}

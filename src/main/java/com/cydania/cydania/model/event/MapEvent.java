/*
 * Home-map event holding a type code and an untyped payload, both fixed when built.
 */
package com.cydania.cydania.model.event;

/**
 * 首页地图事件
 * type 4: 隐藏车辆列表
 */
public class MapEvent {

    private int type;
    private Object data;

    public MapEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }
}

/*
 * Tags a map marker payload with its kind (TYPE_POINT or TYPE_CITY), a flag and an untyped object;
 * callers cast the object according to the type, which is never checked.
 */
package com.cydania.cydania.model;

/**
 * Marker 传递实体，用于区分站点和城市
 */

public class MarkerParam {
    public static final int TYPE_POINT = 1;
    public static final int TYPE_CITY = 2;

    private int type;
    /**
     * The true initializer is always overwritten, because the only constructor assigns this field.
     */
    private boolean isTakeState = true;
    private Object object;

    public MarkerParam(int type, boolean isTakeState, Object object) {
        this.type = type;
        this.isTakeState = isTakeState;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTakeState() {
        return isTakeState;
    }

    public void setTakeState(boolean takeState) {
        isTakeState = takeState;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}

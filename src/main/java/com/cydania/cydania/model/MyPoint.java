/*
 * Mutable pair of a line ID and a size; toString gives, for example, MyPoint{LineID=3, size=5},
 * and without equals or hashCode two instances compare by identity.
 */
package com.cydania.cydania.model;

public class MyPoint {

    private int LineID;
    private int size;

    public int getLineID() {
        return LineID;
    }

    public void setLineID(int lineID) {
        LineID = lineID;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public MyPoint(int lineID, int size) {
        LineID = lineID;
        this.size = size;
    }

    @Override
    public String toString() {
        return "MyPoint{" +
                "LineID=" + LineID +
                ", size=" + size +
                '}';
    }
}

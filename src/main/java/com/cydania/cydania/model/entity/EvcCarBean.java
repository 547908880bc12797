/*
 * Wraps a single string in a mutable holder.
 */
package com.cydania.cydania.model.entity;

public class EvcCarBean {
    private String evcString;

    /**
     * Declaring this constructor removes Java's default no-argument constructor, so every instance
     * must be created with a value, which may still be null.
     */
    public EvcCarBean(String evcString) {
        this.evcString = evcString;
    }

    public String getEvcString() {
        return evcString;
    }

    public void setEvcString(String evcString) {
        this.evcString = evcString;
    }
}

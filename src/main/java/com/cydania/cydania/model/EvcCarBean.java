/*
 * Holds one string that must be given to the constructor and can later be replaced through the
 * setter.
 */
package com.cydania.cydania.model;

public class EvcCarBean {
    private String evcString;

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

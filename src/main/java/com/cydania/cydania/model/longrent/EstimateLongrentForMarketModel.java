/*
 * Holds two cost values as strings, with plain accessors that store and return them unchanged,
 * including null.
 */
package com.cydania.cydania.model.longrent;

public class EstimateLongrentForMarketModel {


    private String marKetCost;
    private String originalCost;

    public String getMarKetCost() {
        return marKetCost;
    }

    public void setMarKetCost(String marKetCost) {
        this.marKetCost = marKetCost;
    }

    public String getOriginalCost() {
        return originalCost;
    }

    public void setOriginalCost(String originalCost) {
        this.originalCost = originalCost;
    }

    @Override
    public String toString() {
        // Each value sits inside single quotes, so a null field prints as marKetCost='null' rather
        // than being left out.
        return "EstimateLongrentForMarketModel{" +
                "marKetCost='" + marKetCost + '\'' +
                ", originalCost='" + originalCost + '\'' +
                '}';
    }
}

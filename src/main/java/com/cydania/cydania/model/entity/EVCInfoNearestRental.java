/*
 * Pairs one rental location with the vehicles listed as usable there, so a caller gets both from a
 * single object. Both fields are null until their setters are called.
 */
package com.cydania.cydania.model.entity;

import com.cydania.cydania.model.RentalLocationListEntity;
import java.util.ArrayList;

/**
 * 附近的网点
 */
public class EVCInfoNearestRental {

    private RentalLocationListEntity RentalLocation;
    private ArrayList<EVCInfoEntity> UsableEVCInfos;

    public RentalLocationListEntity getRentalLocation() {
        return RentalLocation;
    }

    public void setRentalLocation(RentalLocationListEntity rentalLocation) {
        RentalLocation = rentalLocation;
    }

    /**
     * Returns the same list object that was passed to the setter. Adding or removing items through
     * it changes the list seen by every holder of this entity.
     */
    public ArrayList<EVCInfoEntity> getUsableEVCInfos() {
        return UsableEVCInfos;
    }

    public void setUsableEVCInfos(ArrayList<EVCInfoEntity> usableEVCInfos) {
        UsableEVCInfos = usableEVCInfos;
    }
}

/*
 * Groups a RentalLocationListEntity with a list of EVCInfoEntity entries, a return-location
 * string, a PointClockInfoBean and a list of strata objects. Each getter returns its field as set,
 * so any of them is null until its setter runs, unlike the models here that map null to "".
 */
package com.cydania.cydania.model;

import java.util.ArrayList;

public class RentalLocationEntity_V20{
    private RentalLocationListEntity RentalLocation;
    private ArrayList<EVCInfoEntity> EVCInfo;
    private String returnRentalLocation;
    private PointClockInfoBean PointClockInfo;
    private ArrayList<strata> strata;

    public ArrayList<strata> getStrata() {
        return strata;
    }

    /**
     * Stores the caller's list itself, without copying, so later changes to that list are seen
     * through getStrata.
     */
    public void setStrata(ArrayList<strata> strata) {
        this.strata = strata;
    }

    public RentalLocationListEntity getRentalLocation() {
        return RentalLocation;
    }

    public void setRentalLocation(RentalLocationListEntity rentalLocation) {
        RentalLocation = rentalLocation;
    }

    public ArrayList<EVCInfoEntity> getEVCInfo() {
        return EVCInfo;
    }

    public void setEVCInfo(ArrayList<EVCInfoEntity> EVCInfo) {
        this.EVCInfo = EVCInfo;
    }

    public String getReturnRentalLocation() {
        return returnRentalLocation;
    }

    public void setReturnRentalLocation(String returnRentalLocation) {
        this.returnRentalLocation = returnRentalLocation;
    }

    public PointClockInfoBean getPointClockInfo() {
        return PointClockInfo;
    }

    public void setPointClockInfo(PointClockInfoBean pointClockInfo) {
        PointClockInfo = pointClockInfo;
    }
}

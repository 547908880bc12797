/*
 * Holds a car id and a battery value for track data. The two-argument constructor fills both
 * fields at once. The no-argument constructor leaves them null, which the getters turn into "".
 */
package com.cydania.cydania.model;

/************
 * 轨迹信息处理
 */

public class TrackExtraInfo {
    //用于轨迹信息
    private String carId;
    private String batteryLife;


    public TrackExtraInfo(String carId, String batteryLife) {
        this.carId = carId;
        this.batteryLife = batteryLife;
    }

    public TrackExtraInfo() {
    }

    public String getCarId() {
        return carId == null ? "" : carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getBatteryLife() {
        return batteryLife == null ? "" : batteryLife;
    }

    public void setBatteryLife(String batteryLife) {
        this.batteryLife = batteryLife;
    }
}

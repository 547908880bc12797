/*
 * Holds the car brand text of a rental location as a single string, with a plain getter and
 * setter.
 */
package cn.galtalix.car.android.entity;

/**
 * 网点的车辆品牌信息（网点列表里以 JSON 文字 CarBrandString 保存）
 */
public class RentalLocationInfo {

    private String CarBrandStr;

    public String getCarBrandStr() {
        return CarBrandStr;
    }

    public void setCarBrandStr(String carBrandStr) {
        CarBrandStr = carBrandStr;
    }
}

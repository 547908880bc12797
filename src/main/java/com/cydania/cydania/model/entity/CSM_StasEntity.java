/*
 * Holds one station record: WGS84 latitude and longitude as strings, a name, a string ID used as
 * the xUtils database primary key, a modification time, city, type and open-state strings, and two
 * int counts. The accessors get and set each field without checks.
 */
package com.cydania.cydania.model.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * 充电站 实体
 */
public class CSM_StasEntity {

    /**
     * 纬度
     */
    private String WGS84Lat;
    /**
     * 经度
     */
    private String WGS84Lng;
    /**
     * 充电站名称
     */
    private String Name;
    /**
     * 主键
     */
    @Id
    @NoAutoIncrement
    private String ID;
    /**
     * 更改时间戳
     */
    private String LastModifyTime;
    /**
     * 城市
     */
    private String StaCity;
    /**
     * 站类型
     */
    private String StaType;
    /**
     * 车位开启状态
     */
    private String StaOpState;

    /**
     * 快充数量
     */
    private int fastChargeNum;
    /**
     * 慢充数量
     */
    private int slowChargeNum;

    /**
     * Both counts default to 0 when they are never set, so a 0 does not prove the value was given.
     */
    public int getFastChargeNum() {
        return fastChargeNum;
    }

    public void setFastChargeNum(int fastChargeNum) {
        this.fastChargeNum = fastChargeNum;
    }

    public int getSlowChargeNum() {
        return slowChargeNum;
    }

    public void setSlowChargeNum(int slowChargeNum) {
        this.slowChargeNum = slowChargeNum;
    }

    /**
     * Coordinates are strings, so they must be parsed before any distance or map math. They are
     * null when unset.
     */
    public String getWGS84Lat() {
        return WGS84Lat;
    }

    public void setWGS84Lat(String wGS84Lat) {
        WGS84Lat = wGS84Lat;
    }

    public String getWGS84Lng() {
        return WGS84Lng;
    }

    public void setWGS84Lng(String wGS84Lng) {
        WGS84Lng = wGS84Lng;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }

    public String getStaCity() {
        return StaCity;
    }

    public void setStaCity(String staCity) {
        StaCity = staCity;
    }

    public String getStaType() {
        return StaType;
    }

    public void setStaType(String staType) {
        StaType = staType;
    }

    public String getStaOpState() {
        return StaOpState;
    }

    public void setStaOpState(String staOpState) {
        StaOpState = staOpState;
    }
}

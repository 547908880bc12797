/*
 * Holds one driving-licence recognition result as plain text fields filled through setters.
 * Nothing is parsed, checked or converted on the way in, so the licence number, class and dates
 * stay in whatever form the recogniser produced.
 */
package com.cydania.cydania.model.entity;

/**
 * 驾驶证识别结果
 * Getters return the stored value as is: the real-name check tells a null number from an empty
 * one.
 */
public class AliJSZOcrBean {

    private boolean success;
    private String name;
    private String sex;
    private String num;             //驾驶证号
    private String addr;
    private String vehicle_type;    //准驾车型
    /**
     * Both dates stay as the text given and no format is enforced, so parse or compare them where
     * they are used.
     */
    private String start_date;      //初次领证日期
    private String end_date;        //有效期至
    /**
     * Setters overwrite without checks, and a field stays null until its setter runs.
     */
    private String archive_no;      //档案编号

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getArchive_no() {
        return archive_no;
    }

    public void setArchive_no(String archive_no) {
        this.archive_no = archive_no;
    }
}

/*
 * One balance record: status, amount changed, time, type and tag, all strings. Every getter maps a
 * missing value to an empty string, so a caller can decide on the deposit mark with
 * getTag().isEmpty().
 */
package com.cydania.cydania.model;

/**
 * 余额明细的一条
 */
public class FinanceEntity {

    private String status;      //状态
    private String change;      //变动金额
    private String recordTime;
    private String type;        //类型
    private String tag;         //非空时显示押金标记

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getChange() {
        return change == null ? "" : change;
    }

    public String getRecordTime() {
        return recordTime == null ? "" : recordTime;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }
}

/*
 * Wraps the result code and message of a vehicle control call, with a nested object holding
 * useBlue. The string getters return an empty string for a missing value, but getData can give
 * null, so callers must check it before reading useBlue.
 */
package com.cydania.cydania.model;

/**********
 * 用于车辆控制（及还车）是否成功的解析
 * 失败时 data 说明是否可改用蓝牙
 */
public class ControlBLEData {

    //"errcode": "100",
    private String errcode;

    public String getErrcode() {
        return errcode == null ? "" : errcode;
    }

    //"errmsg": "执行成功。",
    private String errmsg;

    public String getErrmsg() {
        return errmsg == null ? "" : errmsg;
    }

    //"data": {
    private ControlBLEBean data;

    /**
     * null when the response carried no data object.
     */
    public ControlBLEBean getData() {
        return data;
    }

    public static class ControlBLEBean {

        //"useBlue": "1",
        //"1" 可以使用蓝牙控制
        private String useBlue;

        public String getUseBlue() {
            return useBlue == null ? "" : useBlue;
        }
    }
}

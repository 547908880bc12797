/*
 * Wraps errcode, errmsg and a nested data object, in the same shape as ControlBLEData. Every
 * getter of DriverIdentityBean turns null into an empty string, so a caller can test each one with
 * isEmpty to find the failed items. It must check getData for null first.
 */
package com.cydania.cydania.model;

/**********
 * 驾驶证核查结果的解析
 * 失败时 data 中非空的字段即核查不通过的项
 */
public class DriverIdentityData {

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
    private DriverIdentityBean data;

    /**
     * null when the response carried no data object.
     */
    public DriverIdentityBean getData() {
        return data;
    }

    public static class DriverIdentityBean {

        //姓名
        private String name;
        //驾驶证号
        private String carNo;
        //档案编号
        private String fileNo;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getCarNo() {
            return carNo == null ? "" : carNo;
        }

        public String getFileNo() {
            return fileNo == null ? "" : fileNo;
        }
    }
}

/*
 * Models the reply to a return-car request. The top level holds an error code, a message and a
 * state; a nested ReturnCarBLEBean holds the order and the vehicle readings the reply reports.
 * Every String getter, at both levels, returns "" in place of null, so callers can compare values
 * such as "1" without null checks. getData is the exception: it returns the nested object as
 * stored, which is null when no data was set.
 */
package com.cydania.cydania.model;

/**********
 * 用于还车中是否成功的解析
 *
 */
public class ReturnCarBLEData {


    //"errcode": "20000",
    private String errcode;

    /**
     * A missing code reads as "". That value equals no real code, so a string comparison against a
     * code such as "20000" cannot match an empty reply.
     */
    public String getErrcode() {
        return errcode == null ? "" : errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    //"errmsg": "执行成功。",
    private String errmsg;

    public String getErrmsg() {
        return errmsg == null ? "" : errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    //"state": "1",
    private String state;

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }


    //"data": {
    private ReturnCarBLEBean data;

    /**
     * Returns null when no data has been set, so check the result before calling any
     * ReturnCarBLEBean getter.
     */
    public ReturnCarBLEBean getData() {
        return data;
    }

    public void setData(ReturnCarBLEBean data) {
        this.data = data;
    }


    /**
     * The class is static nested, so it can be created without an outer ReturnCarBLEData instance.
     * All its fields are text, including the numeric readings.
     */
    public static class ReturnCarBLEBean {

        //"OrderID": "597428",
        private String OrderID;

        public String getOrderID() {
            return OrderID == null ? "" : OrderID;
        }

        public void setOrderID(String orderID) {
            OrderID = orderID;
        }

        //"returnChannel": "1",
        //返回的渠道值,不同的渠道返回的内容是不一样的
        private String returnChannel;

        public String getReturnChannel() {
            return returnChannel == null ? "" : returnChannel;
        }

        public void setReturnChannel(String returnChannel) {
            this.returnChannel = returnChannel;
        }

        //"doorStatus": "1",
        //这个是断油断电的意思
        private String doorStatus;

        public String getDoorStatus() {
            return doorStatus == null ? "" : doorStatus;
        }

        public void setDoorStatus(String doorStatus) {
            this.doorStatus = doorStatus;
        }

        //"trunkStatus": "1",
        //后备箱的状况 后备箱落锁 1是开锁 2是关锁
        private String trunkStatus;

        public String getTrunkStatus() {
            return trunkStatus == null ? "" : trunkStatus;
        }

        public void setTrunkStatus(String trunkStatus) {
            this.trunkStatus = trunkStatus;
        }

        //"reportTime": "1537859402390",
        private String reportTime;

        /**
         * The sample is a run of 13 digits, such as 1537859402390. That exceeds the int maximum of
         * 2147483647, so parse it with Long rather than Integer. The same applies to locTime.
         */
        public String getReportTime() {
            return reportTime == null ? "" : reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        //"totalMil": "2017",
        private String totalMil;

        public String getTotalMil() {
            return totalMil == null ? "" : totalMil;
        }

        public void setTotalMil(String totalMil) {
            this.totalMil = totalMil;
        }

        //剩余电量
        //"soc": "20",
        private String soc;

        /**
         * soc and remainMil arrive as text, such as "20" and "100". A missing value reads as "",
         * which a numeric parse rejects.
         */
        public String getSoc() {
            return soc == null ? "" : soc;
        }

        public void setSoc(String soc) {
            this.soc = soc;
        }

        //剩余里程
        //"remainMil": "100",
        private String remainMil;

        public String getRemainMil() {
            return remainMil == null ? "" : remainMil;
        }

        public void setRemainMil(String remainMil) {
            this.remainMil = remainMil;
        }

        //"lightstt": "1",
        //大灯的状况 0是没打开  1是打开
        private String lightstt;

        public String getLightstt() {
            return lightstt == null ? "" : lightstt;
        }

        public void setLightstt(String lightstt) {
            this.lightstt = lightstt;
        }

        //"acc": "1",
        //ACC点火线状态 0：点火线无电
        //1：ACC电平有效 2：START电平有效
        //3：OFF电平有效
        private String acc;

        public String getAcc() {
            return acc == null ? "" : acc;
        }

        public void setAcc(String acc) {
            this.acc = acc;
        }

        //"powerState": "1",
        //电源状况
        //0是断电  1是上电
        private String powerState;

        public String getPowerState() {
            return powerState == null ? "" : powerState;
        }

        public void setPowerState(String powerState) {
            this.powerState = powerState;
        }

        //"lat": "0",
        private String lat;

        /**
         * The sample shows lat as "0" and lgt as "", so a position can be missing in either form.
         * Check both values before using them.
         */
        public String getLat() {
            return lat == null ? "" : lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        //"lgt": "",
        private String lgt;

        public String getLgt() {
            return lgt == null ? "" : lgt;
        }

        public void setLgt(String lgt) {
            this.lgt = lgt;
        }

        //"locTime": "1537859402390"
        private String locTime;

        public String getLocTime() {
            return locTime == null ? "" : locTime;
        }

        public void setLocTime(String locTime) {
            this.locTime = locTime;
        }

    }

}

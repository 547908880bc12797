/*
 * Holds four strings for one area: its ID and three counts, each kept as text, so callers parse
 * them before any arithmetic such as comparing available cars with the total.
 */
package com.cydania.cydania.model.entity;

public class ECVCarNumInfo {

    private String RLID;//零散地区ID
    private String EVCNum;//可租车俩
    private String EVCTotalNum;//总车俩
    private String PSNum;//可租桩俩

    public String getRLID() {
        return RLID;
    }

    public void setRLID(String RLID) {
        this.RLID = RLID;
    }

    public String getEVCNum() {
        return EVCNum;
    }

    public void setEVCNum(String EVCNum) {
        this.EVCNum = EVCNum;
    }

    public String getEVCTotalNum() {
        return EVCTotalNum;
    }

    public void setEVCTotalNum(String EVCTotalNum) {
        this.EVCTotalNum = EVCTotalNum;
    }

    public String getPSNum() {
        return PSNum;
    }

    public void setPSNum(String PSNum) {
        this.PSNum = PSNum;
    }
}

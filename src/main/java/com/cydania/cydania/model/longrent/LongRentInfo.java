/*
 * Holds one long-rent price record: a day cost, pick-up window, booking and rent-length limits,
 * preparation and return buffer times, a free-cancellation interval, a deposit, and weekend and
 * holiday costs in nested types. Every String getter turns null into "", getHolidayCostVos turns
 * null into a new empty list, and getWeekendCostVo returns its field raw. The nested
 * WeekendCostVoBean and HolidayCostVosBean are separate classes from the same-named ones nested in
 * LongRentCarModel.LongrentInfoListBean, so an object of one cannot be assigned to the other
 * despite identical fields.
 */
package com.cydania.cydania.model.longrent;

import java.util.ArrayList;
import java.util.List;

public class LongRentInfo {

    private String id;//长租价格ID
    private String dayCost;//单日平日租金
    private WeekendCostVoBean weekendCostVo;
    private String pickUpStart;//最早取车时间
    private String pickUpEnd;//最晚取车时间
    private String maxSubscribe;//最大预定时间
    private String miniRent;//最小租期
    private String maxRent;//最大租赁时间
    private String miniPrepare;//最小准备时间
    private String returnBuffer;//还车后车辆准备时间
    /**
     * This record carries cancelInterval, which LongRentCarModel.LongrentInfoListBean does not
     * have.
     */
    private String cancelInterval;//免费取消预定时间间隔
    private String deposit;//保证金
    private List<HolidayCostVosBean> holidayCostVos;//假期费用详情

    public String getId() {
        // An unset id reads as "", so test isEmpty() to detect it.
        return id==null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDayCost() {
        return dayCost==null ? "" : dayCost;
    }

    public void setDayCost(String dayCost) {
        this.dayCost = dayCost;
    }

    public WeekendCostVoBean getWeekendCostVo() {
        // Returns the raw object, so it may be null; check it before reading any week value.
        return weekendCostVo;
    }

    public void setWeekendCostVo(WeekendCostVoBean weekendCostVo) {
        this.weekendCostVo = weekendCostVo;
    }

    public String getPickUpStart() {
        return pickUpStart==null ? "" : pickUpStart;
    }

    public void setPickUpStart(String pickUpStart) {
        this.pickUpStart = pickUpStart;
    }

    public String getPickUpEnd() {
        return pickUpEnd==null ? "" : pickUpEnd;
    }

    public void setPickUpEnd(String pickUpEnd) {
        this.pickUpEnd = pickUpEnd;
    }

    public String getMaxSubscribe() {
        return maxSubscribe==null ? "" : maxSubscribe;
    }

    public void setMaxSubscribe(String maxSubscribe) {
        this.maxSubscribe = maxSubscribe;
    }

    /**
     * Kept as text with no lower bound enforced, and not compared against maxRent.
     */
    public String getMiniRent() {
        return miniRent==null ? "" : miniRent;
    }

    public void setMiniRent(String miniRent) {
        this.miniRent = miniRent;
    }

    public String getMaxRent() {
        return maxRent==null ? "" : maxRent;
    }

    public void setMaxRent(String maxRent) {
        this.maxRent = maxRent;
    }

    public String getMiniPrepare() {
        return miniPrepare==null ? "" : miniPrepare;
    }

    public void setMiniPrepare(String miniPrepare) {
        this.miniPrepare = miniPrepare;
    }

    public String getReturnBuffer() {
        return returnBuffer==null ? "" : returnBuffer;
    }

    public void setReturnBuffer(String returnBuffer) {
        this.returnBuffer = returnBuffer;
    }

    public String getCancelInterval() {
        return cancelInterval==null ? "" : cancelInterval;
    }

    public void setCancelInterval(String cancelInterval) {
        this.cancelInterval = cancelInterval;
    }

    public String getDeposit() {
        return deposit==null ? "" : deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public List<HolidayCostVosBean> getHolidayCostVos() {
        // While the field is null, each call returns a new empty list, so additions to it are not
        // kept; once a list is set, its reference is returned directly.
        return holidayCostVos==null ? new ArrayList<>() : holidayCostVos;
    }

    public void setHolidayCostVos(List<HolidayCostVosBean> holidayCostVos) {
        this.holidayCostVos = holidayCostVos;
    }

    /**
     * Seven separately named values, week1 to week7, each read as "" when null; a caller picking
     * one by number must map it to the matching getter.
     */
    public static class WeekendCostVoBean {

        private String week1;
        private String week2;
        private String week3;
        private String week4;
        private String week5;
        private String week6;
        private String week7;

        public String getWeek1() {
            return week1==null ? "" : week1;
        }

        public void setWeek1(String week1) {
            this.week1 = week1;
        }

        public String getWeek2() {
            return week2==null ? "" : week2;
        }

        public void setWeek2(String week2) {
            this.week2 = week2;
        }

        public String getWeek3() {
            return week3==null ? "" : week3;
        }

        public void setWeek3(String week3) {
            this.week3 = week3;
        }

        public String getWeek4() {
            return week4==null ? "" : week4;
        }

        public void setWeek4(String week4) {
            this.week4 = week4;
        }

        public String getWeek5() {
            return week5==null ? "" : week5;
        }

        public void setWeek5(String week5) {
            this.week5 = week5;
        }

        public String getWeek6() {
            return week6==null ? "" : week6;
        }

        public void setWeek6(String week6) {
            this.week6 = week6;
        }

        public String getWeek7() {
            return week7==null ? "" : week7;
        }

        public void setWeek7(String week7) {
            this.week7 = week7;
        }
    }

    /**
     * One holiday entry of name, time and cost, each read as "" when null, with no check on the
     * time format.
     */
    public static class HolidayCostVosBean {

        private String name;
        private String time;
        private String cost;

        public String getName() {
            return name==null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time==null ? "" : time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCost() {
            return cost==null ? "" : cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }
    }
}

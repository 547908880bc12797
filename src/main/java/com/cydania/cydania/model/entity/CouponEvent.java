/*
 * Value object pairing a voucher ID with an amount, optionally with type and choice strings.
 */
package com.cydania.cydania.model.entity;

public class CouponEvent {
     private String money;
     private String vcourID;
     private String chouse;
     private String tyep;

    /**
     * Arguments come in the order ID, money, type, then choice, which differs from the field
     * order, so callers must pass tyep before chouse.
     */
    public CouponEvent(String vcourID, String money,String tyep,String chouse) {
        this.vcourID = vcourID;
        this.money = money;
        this.chouse=chouse;
        this.tyep=tyep;
    }

    /**
     * Leaves chouse and tyep null, so their getters return null until the setters are used.
     */
    public CouponEvent(String vcourID, String money) {
        this. vcourID = vcourID;
        this. money = money;
    }
    public String getChouse() {
        return chouse;
    }

    public void setChouse(String chouse) {
        this.chouse = chouse;
    }

    public String getTyep() {
        return tyep;
    }

    public void setTyep(String tyep) {
        this.tyep = tyep;
    }

    public String getVcourID() {
        return vcourID;
    }

    public void setVcourID(String vcourID) {
        this.vcourID = vcourID;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

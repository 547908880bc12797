/*
 * Mutable description of one charging option, filled through its setters. It holds id, name,
 * price, unit, description, discount ratio, the two original prices, and flags for whether it is a
 * package, whether that package is usable and whether it is ticked. All string getters turn null
 * into an empty string, so callers can test isEmpty without a null check.
 */
package com.cydania.cydania.model;

/**
 * 计费方式（分时、日租、套餐）
 * Built on the client from the car's prices; it is not read from the server.
 */
public class MyMoneyTypeBean {

    private String id;                      //套餐id
    private String name;
    private String price;
    private String unit;                    //价格单位
    private String descrip;                 //说明
    /**
     * The ratio is text, so a caller must parse it before comparing it with 1, and an empty value
     * will not parse.
     */
    private String lpRadio;                 //折扣，小于1时显示原价
    private String limitPriceOriginal;      //日租原价
    private String taxInShortPriceOriginal; //分时原价
    private boolean isPackage;              //是否套餐
    /**
     * Boxed so that setValid can store null; isValid maps null and false alike to false, e.g.
     * setValid(null) then isValid() returns false.
     */
    private Boolean valid;                  //套餐是否可用
    /**
     * Local selection state that starts false; nothing in this class clears it when another option
     * is checked.
     */
    private boolean isChecked;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDescrip() {
        return descrip == null ? "" : descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getLpRadio() {
        return lpRadio == null ? "" : lpRadio;
    }

    public void setLpRadio(String lpRadio) {
        this.lpRadio = lpRadio;
    }

    public String getLimitPriceOriginal() {
        return limitPriceOriginal == null ? "" : limitPriceOriginal;
    }

    public void setLimitPriceOriginal(String limitPriceOriginal) {
        this.limitPriceOriginal = limitPriceOriginal;
    }

    public String getTaxInShortPriceOriginal() {
        return taxInShortPriceOriginal == null ? "" : taxInShortPriceOriginal;
    }

    public void setTaxInShortPriceOriginal(String taxInShortPriceOriginal) {
        this.taxInShortPriceOriginal = taxInShortPriceOriginal;
    }

    public boolean isPackage() {
        return isPackage;
    }

    public void setPackage(boolean isPackage) {
        this.isPackage = isPackage;
    }

    /**
     * The package flag comes from the server as a Boolean that may be absent; absent counts as
     * not usable.
     */
    public boolean isValid() {
        return Boolean.TRUE.equals(valid);
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

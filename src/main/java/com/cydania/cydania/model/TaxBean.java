/*
 * Company tax lookup result with a name, a company code and a tax number. A field the call did not
 * fill reads as an empty string, so callers test isEmpty rather than null.
 */
package com.cydania.cydania.model;

/**
 * 企业税号查询结果
 * The name search gives name and code; the code lookup gives taxNo.
 */
public class TaxBean {

    private String name;    //企业名称
    private String code;    //企业代码，用于查税号
    private String taxNo;   //税号

    public String getName() {
        return name == null ? "" : name;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getTaxNo() {
        return taxNo == null ? "" : taxNo;
    }
}

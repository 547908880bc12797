/*
 * Holds three text settings for an invoice request, each read back as an empty string when unset;
 * setters store values unchanged, null included.
 */
package com.cydania.cydania.model;

/**
 * Unlike InvoiceDetailEntity, this class does not implement Serializable, so it cannot go through
 * Java serialization as it stands.
 */
public class InvoiceInfoEntity {


    /**
     * invoiceContent : string
     * headType : string
     * invoiceType : string
     */

    private String invoiceContent;
    private String headType;
    private String invoiceType;

    public String getInvoiceContent() {
        return invoiceContent == null ? "" : invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getHeadType() {
        return headType == null ? "" : headType;
    }

    public void setHeadType(String headType) {
        this.headType = headType;
    }

    public String getInvoiceType() {
        return invoiceType == null ? "" : invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }
}

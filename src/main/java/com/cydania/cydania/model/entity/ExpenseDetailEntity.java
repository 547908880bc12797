/*
 * Groups an expense breakdown: two totals kept as text, plus three lists of BillsItem for a
 * timetable, invoice entries and payment information. Each list is null until set and is returned
 * as the same object that was passed in, so iterating one before its setter runs throws
 * NullPointerException.
 */
package com.cydania.cydania.model.entity;

import java.util.List;

/**
 * 费用详情
 */
public class ExpenseDetailEntity {

    private String TotalTime;
    /**
     * The totals are stored as given, not summed from the lists. Nothing here keeps
     * TotalExpenseInvoice equal to the entries in ExpenseInvoice.
     */
    private String TotalExpenseInvoice;
    private List<BillsItem> Timetable;
    private List<BillsItem> ExpenseInvoice;
    private List<BillsItem> PayInfo;

    public String getTotalTime() {
        return TotalTime;
    }

    public void setTotalTime(String TotalTime) {
        this.TotalTime = TotalTime;
    }

    public String getTotalExpenseInvoice() {
        return TotalExpenseInvoice;
    }

    public void setTotalExpenseInvoice(String TotalExpenseInvoice) {
        this.TotalExpenseInvoice = TotalExpenseInvoice;
    }

    public List<BillsItem> getTimetable() {
        return Timetable;
    }

    public void setTimetable(List<BillsItem> Timetable) {
        this.Timetable = Timetable;
    }

    public List<BillsItem> getExpenseInvoice() {
        return ExpenseInvoice;
    }

    public void setExpenseInvoice(List<BillsItem> ExpenseInvoice) {
        this.ExpenseInvoice = ExpenseInvoice;
    }

    public List<BillsItem> getPayInfo() {
        return PayInfo;
    }

    public void setPayInfo(List<BillsItem> PayInfo) {
        this.PayInfo = PayInfo;
    }


}

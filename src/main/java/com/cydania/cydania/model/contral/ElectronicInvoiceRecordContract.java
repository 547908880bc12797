/*
 * Contract for fetching invoice records a page at a time. The presenter takes a page index and
 * size and hands the whole result entity to the view.
 */
package com.cydania.cydania.model.contral;

import com.cydania.cydania.base.IPresenter;
import com.cydania.cydania.base.IView;
import com.cydania.cydania.model.InvoiceRecordEntity;

public class ElectronicInvoiceRecordContract {

    public interface View extends IView {
        void showElectronicInvoiceRecordData(InvoiceRecordEntity invoiceRecordEntity);
    }
    public interface Presenter extends IPresenter {
        void getElectronicInvoiceRecordData(int currentPageIndex, int pageSize);
    }
}

/*
 * Contract for a paged list of invoice orders. The presenter fetches a page by index and size and
 * can check a single order by id, and each result goes back to its own view method.
 */
package com.cydania.cydania.model.contral;

import com.cydania.cydania.base.IPresenter;
import com.cydania.cydania.base.IView;
import com.cydania.cydania.model.InvoiceOrderListEntity;
import com.cydania.cydania.model.InvoiceShowEntity;
import com.cydania.cydania.model.RowsEntity;

public class ElectronicInvoiceOrderListContract {

    public interface View extends IView {
        void showElectronicInvoiceRecordData(RowsEntity<InvoiceOrderListEntity> invoiceOrderListEntity);
        void showCheckInvoiceOrderData(InvoiceShowEntity invoiceShowEntity);
    }
    public interface Presenter extends IPresenter {
        void getElectronicInvoiceRecordData(int currentPageIndex, int pageSize);
        void getCheckInvoiceOrder(String orderId);
    }
}

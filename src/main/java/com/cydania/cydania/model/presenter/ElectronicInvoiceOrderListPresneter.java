/*
 * Presenter for an invoice-order list. getElectronicInvoiceRecordData fetches one page of orders,
 * and getCheckInvoiceOrder fetches one invoice by ID. Both show loading first, then hide it and
 * pass either the error code and message or the cast result to the view. The view is set at
 * construction and kept, because onDestroyView does not clear it.
 */
package com.cydania.cydania.model.presenter;

import com.cydania.cydania.base.BasePresenter;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.InvoiceShowEntity;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.model.contral.ElectronicInvoiceOrderListContract;
import com.cydania.cydania.utils.http.HttpRequestUtils;

public class ElectronicInvoiceOrderListPresneter extends BasePresenter implements ElectronicInvoiceOrderListContract.Presenter {

    private ElectronicInvoiceOrderListContract.View electronicInvoiceOrderListView;

    public ElectronicInvoiceOrderListPresneter(ElectronicInvoiceOrderListContract.View electronicInvoiceOrderListView) {
        this.electronicInvoiceOrderListView = electronicInvoiceOrderListView;
    }


    @Override
    public void getElectronicInvoiceRecordData(int Size,int Num) {
        electronicInvoiceOrderListView.showLoading();
        HttpRequestUtils.getInvoiceOrder(mContext, Size,Num,new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                // On error the message is shown before loading is hidden; on success the order is
                // reversed.
                electronicInvoiceOrderListView.doErrorCodeMsg(errcode, errmsg);
                electronicInvoiceOrderListView.dissLoading();
            }

            @Override
            public void onMyResponse(Object t) {
                electronicInvoiceOrderListView.dissLoading();
                // The payload must be a RowsEntity, or the cast throws.
                electronicInvoiceOrderListView.showElectronicInvoiceRecordData((RowsEntity)t);
            }
        });

    }

    @Override
    public void getCheckInvoiceOrder(String invoiceId) {
        electronicInvoiceOrderListView.showLoading();
        HttpRequestUtils.getCheckInvoiceOrder(mContext, invoiceId,new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                electronicInvoiceOrderListView.doErrorCodeMsg(errcode, errmsg);
                electronicInvoiceOrderListView.dissLoading();
            }
            @Override
            public void onMyResponse(Object t) {
                electronicInvoiceOrderListView.dissLoading();
                // The payload must be an InvoiceShowEntity, the type showCheckInvoiceOrderData
                // takes.
                electronicInvoiceOrderListView.showCheckInvoiceOrderData((InvoiceShowEntity)t);
            }
        });
    }

    @Override
    public void onDestroyView() {

    }
}

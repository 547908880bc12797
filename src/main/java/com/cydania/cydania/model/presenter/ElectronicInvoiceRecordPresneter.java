/*
 * Fetches one page of invoice records. It shows loading, calls getInvoiceRecords with the given
 * size and number, and then hides loading. The view then receives either the error code and
 * message or an InvoiceRecordEntity. onDestroyView is empty, so the view stays referenced.
 */
package com.cydania.cydania.model.presenter;

import com.cydania.cydania.base.BasePresenter;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.InvoiceRecordEntity;
import com.cydania.cydania.model.contral.ElectronicInvoiceRecordContract;
import com.cydania.cydania.utils.http.HttpRequestUtils;

public class ElectronicInvoiceRecordPresneter extends BasePresenter implements ElectronicInvoiceRecordContract.Presenter {

    private ElectronicInvoiceRecordContract.View electronicInvoiceRecordView;

    public ElectronicInvoiceRecordPresneter(ElectronicInvoiceRecordContract.View electronicInvoiceRecordView) {
        this.electronicInvoiceRecordView = electronicInvoiceRecordView;
    }

    @Override
    public void getElectronicInvoiceRecordData(int Size,int Num) {
        electronicInvoiceRecordView.showLoading();
        HttpRequestUtils.getInvoiceRecords(mContext, Size,Num,new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                electronicInvoiceRecordView.doErrorCodeMsg(errcode, errmsg);
                electronicInvoiceRecordView.dissLoading();
            }
            @Override
            public void onMyResponse(Object t) {
                electronicInvoiceRecordView.dissLoading();
                // The response is cast to InvoiceRecordEntity, not RowsEntity as in the order-list
                // presenter.
                electronicInvoiceRecordView.showElectronicInvoiceRecordData((InvoiceRecordEntity)t);
            }
        });

    }

    @Override
    public void onDestroyView() {

    }
}

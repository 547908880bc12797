/*
 * Defines the view and presenter callbacks for an electronic invoice screen. The presenter loads
 * invoice info, submits an application built as a request parameter object, and raises a
 * confirmation dialog. Each outcome is delivered to a matching view method.
 */
package com.cydania.cydania.model.contral;

import android.app.Activity;

import com.cydania.cydania.base.IPresenter;
import com.cydania.cydania.base.IView;
import com.cydania.cydania.model.InvoiceInfoEntity;
import com.cydania.cydania.model.InvoiceResult;
import com.cydania.cydania.model.TaxBean;
import com.cydania.cydania.utils.http.ACXRequestParam;

import java.util.List;

public class ElectronicInvoiceContract {

    public interface View extends IView {
        void showBtElectronicInvoiceData(InvoiceInfoEntity invoiceInfoEntity);
        void showApplyElectronicInvoiceData(InvoiceResult invoiceResult);
        void showApplyElectronicInvoiceDialogShow(String buttonText);
        void showTaxCodeByCode(List<TaxBean> taxBeanList);
        void showCompanyTaxCode(List<TaxBean> taxBeanList);
    }
    public interface Presenter extends IPresenter {
        void getElectronicInvoiceData();
        void applyElectronicInvoice(ACXRequestParam acxRequestParam);
        /**
         * Takes an Activity to host the dialog, plus its title, body and button text.
         */
        void applyElectronicInvoiceDialogShow(Activity activity, String title, String content,
                                              String buttonText);
    }
}

/*
 * Runs the electronic invoice flow. getElectronicInvoiceData loads saved invoice info.
 * applyElectronicInvoiceDialogShow shows a confirmation dialog with title, tax number and email,
 * and its confirm button reports an invoice type code back to the view. applyElectronicInvoice
 * submits request parameters the caller has built. getQueryByKey and queryTaxByCode look up
 * company tax data. The network calls share one pattern: show loading, then hide it and pass
 * either the error or the cast result to the view. getQueryByKey is the exception, as it never
 * touches the loading state.
 */
package com.cydania.cydania.model.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BasePresenter;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.InvoiceInfoEntity;
import com.cydania.cydania.model.InvoiceResult;
import com.cydania.cydania.model.contral.ElectronicInvoiceContract;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.http.ACXRequestParam;
import com.cydania.cydania.utils.http.HttpRequestUtils;

import java.util.List;

public class ElectronicInvoicePresenter extends BasePresenter implements ElectronicInvoiceContract.Presenter {

    private ElectronicInvoiceContract.View electronicInvoiceView;

    public ElectronicInvoicePresenter(ElectronicInvoiceContract.View electronicInvoiceView) {
        this.electronicInvoiceView = electronicInvoiceView;
    }

    @Override
    public void getElectronicInvoiceData() {
        electronicInvoiceView.showLoading();
        HttpRequestUtils.getInvoiceInfo(mContext, new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                electronicInvoiceView.doErrorCodeMsg(errcode, errmsg);
                electronicInvoiceView.dissLoading();
            }
            @Override
            public void onMyResponse(Object t) {
                electronicInvoiceView.dissLoading();
                electronicInvoiceView.showBtElectronicInvoiceData((InvoiceInfoEntity)t);
            }
        });
    }

    @Override
    public void applyElectronicInvoiceDialogShow(Activity activity, String tatou, String shuihao, String email) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        // The window attributes set below decide the dialog's size.
        View textEntryView = LayoutInflater.from(activity).inflate(R.layout.layout_electronic_invoice_dialog,null);
        final Dialog builder = new Dialog(activity, R.style.AlarmDialog);
        // The dialog is shown first, then given its content and size. The attribute changes apply
        // to the window that is already showing.
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(textEntryView);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // getWidth and getHeight return the full display size in pixels. The window therefore
        // covers the whole screen, with content placed at the bottom by the gravity.
        params.width = display.getWidth();
        params.height = display.getHeight();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        Button queren_balance = (Button) textEntryView.findViewById(R.id.bt_electron_icinvoice_view_emali);
        ImageView balance_close = (ImageView) textEntryView.findViewById(R.id.balance_close);
        LinearLayout ll_electron_icinvoice_view_shuihao = (LinearLayout) textEntryView.findViewById(R.id.ll_electron_icinvoice_view_shuihao);
        TextView electron_icinvoice_view_taidou = (TextView) textEntryView.findViewById(R.id.electron_icinvoice_view_taidou);
        TextView electron_icinvoice_view_shuihao = (TextView) textEntryView.findViewById(R.id.electron_icinvoice_view_shuihao);
        TextView electron_icinvoice_view_email = (TextView) textEntryView.findViewById(R.id.electron_icinvoice_view_email);

        // With an empty or missing tax number the whole tax-number row is hidden, not just its
        // text.
        if(StringUtils.isEmpty(shuihao)){
            ll_electron_icinvoice_view_shuihao.setVisibility(View.GONE);
        }else{
            ll_electron_icinvoice_view_shuihao.setVisibility(View.VISIBLE);
        }

        electron_icinvoice_view_taidou.setText(tatou);
        electron_icinvoice_view_shuihao.setText(shuihao);
        electron_icinvoice_view_email.setText(email);

        balance_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog; the view is not told anything.
                builder.dismiss();
            }
        });
        queren_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // The type code checks only for null. A null shuihao gives "03", and any other
                // value, "" included, gives "01".
                electronicInvoiceView.showApplyElectronicInvoiceDialogShow(shuihao==null?"03":"01");
            }
        });
    }

    @Override
    public void applyElectronicInvoice(ACXRequestParam acxRequestParam) {
        electronicInvoiceView.showLoading();
        HttpRequestUtils.getApplyInvoice(mContext, acxRequestParam,new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                // The error code and message reach the view unchanged, then loading is hidden.
                electronicInvoiceView.doErrorCodeMsg(errcode, errmsg);
                electronicInvoiceView.dissLoading();
            }

            @Override
            public void onMyResponse(Object t) {
                electronicInvoiceView.dissLoading();
                // The result is cast to InvoiceResult, the type showApplyElectronicInvoiceData
                // takes.
                electronicInvoiceView.showApplyElectronicInvoiceData((InvoiceResult)t);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Once cleared, every callback in this class would call into a null view, since none of
        // them checks it.
        if (electronicInvoiceView != null) {
            electronicInvoiceView = null;
        }
    }
    public  void  getQueryByKey(String keyWord){
        // No loading state is shown for this lookup, and errors skip dissLoading because nothing
        // was shown.
        HttpRequestUtils.getQueryByKey(mContext, keyWord, new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                electronicInvoiceView.doErrorCodeMsg(errcode, errmsg);
            }

            @Override
            public void onMyResponse(Object t) {
                // The result goes to the view as a raw, unchecked List; its element type is set by
                // the request.
                electronicInvoiceView.showCompanyTaxCode((List)t);
            }
        });
    }
    public  void  queryTaxByCode(String code){
        // Unlike the keyword lookup, this one shows loading and hides it on both paths.
        electronicInvoiceView.showLoading();
        HttpRequestUtils.queryTaxByCode(mContext, code, new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                electronicInvoiceView.doErrorCodeMsg(errcode, errmsg);
                electronicInvoiceView.dissLoading();
            }

            @Override
            public void onMyResponse(Object t) {
                electronicInvoiceView.dissLoading();
                electronicInvoiceView.showTaxCodeByCode((List)t);
            }
        });
    }
}

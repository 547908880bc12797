/*
 * Shows the details of one invoice record, using one of two sources chosen in initData. With a
 * serializable "content" extra, the fields are filled at once from that record, and a detail
 * request is then sent only to get the order count. Otherwise the "invoiceId" string extra drives
 * a request whose response fills every field, and the return button is shown. invoiceDetailEntity
 * is set only by a successful response and gates onViewClicked, so no click does anything until it
 * arrives, the title back icon included. Clicks open the order list or the amount description for
 * this invoice.
 */
package com.cydania.cydania.ui.invoice;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.InvoiceDetailEntity;
import com.cydania.cydania.model.InvoiceRecordEntity;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 开票记录详情
 *
 *
 */
public class MakeInvoiceDetailsShowActivity extends BaseActivity {

    @Bind(R.id.make_invoice_time)
    TextView makeInvoiceTime;
    @Bind(R.id.make_invoice_head_type)
    TextView makeInvoiceHeadType;
    @Bind(R.id.make_invoice_head_name)
    TextView makeInvoiceHeadName;
    @Bind(R.id.make_invoice_head_number)
    TextView makeInvoiceHeadNumber;
    @Bind(R.id.make_invoice_head_neirong)
    TextView makeInvoiceHeadNeirong;
    @Bind(R.id.make_invoice_head_money)
    TextView makeInvoiceHeadMoney;
    @Bind(R.id.make_invoice_head_order_number)
    TextView makeInvoiceHeadOrderNumber;
    @Bind(R.id.make_invoice_head_email)
    TextView makeInvoiceHeadEmail;
    @Bind(R.id.make_invoice_head_leixing)
    TextView makeInvoiceHeadLeixing;
    @Bind(R.id.make_invoice_open_order_detal)
    RelativeLayout makeInvoiceOpenOrderDetal;
    @Bind(R.id.make_invoice_creat_time)
    TextView makeInvoiceCreatTime;
    @Bind(R.id.rel_make_invoice_head_number)
    RelativeLayout relMakeInvoiceHeadNumber;
    @Bind(R.id.make_invoice_bt_go_main)
    Button makeInvoiceBtGoMain;

    /**
     * Stays null until getInvoiceDetail returns. Every click handler depends on it and also reads
     * its order array.
     */
    InvoiceDetailEntity invoiceDetailEntity;
    /**
     * Non-null only when the activity was started with a "content" extra. onViewClicked uses it to
     * choose which invoice id to pass on.
     */
    InvoiceRecordEntity.ListBean listBean = null;
    /**
     * Set from the extra only in the branch without "content"; otherwise it stays an empty string.
     */
    String invoiceId = "";

    @Override
    protected String reuseToolbarTitle() {
        return "发票详情";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presence of the "content" extra decides which branch runs, so the two branches never
        // both fill the fields.
        if (getIntent().getSerializableExtra("content") != null) {
            listBean = (InvoiceRecordEntity.ListBean) getIntent().getSerializableExtra("content");
            makeInvoiceTime.setText(listBean.getInvoiceTime());
            // A detail type of "1" means an enterprise title and shows the taxpayer-number row.
            // Any other value, including null (which equals() handles without throwing), hides
            // that row.
            if ("1".equals(listBean.getDetailType())) {
                makeInvoiceHeadType.setText(R.string.enterprise);
                relMakeInvoiceHeadNumber.setVisibility(View.VISIBLE);
            } else {
                makeInvoiceHeadType.setText(R.string.no_enterprise);
                relMakeInvoiceHeadNumber.setVisibility(View.GONE);
            }
            makeInvoiceHeadName.setText(listBean.getCompanyName());
            makeInvoiceHeadNumber.setText(listBean.getTaxpayerCode());
            makeInvoiceHeadNeirong.setText(listBean.getContextType());
            makeInvoiceHeadMoney.setText(listBean.getInvoiceAmount());
            makeInvoiceCreatTime.setText(listBean.getCreateTime());
            makeInvoiceHeadOrderNumber.setText(listBean.getRequestCode());
            makeInvoiceHeadEmail.setText(listBean.getEmail());
            //请求详情
            showProgressDialog(false);
            // Only the order count is taken from this response, because the other fields already
            // came from listBean.
            HttpRequestUtils.getInvoiceDetail(this, listBean.getInvoiceId(), new MyACXResponseListener() {
                @Override
                public void doErrorCodeMsg(String errorCode, String msg) {
                    hideProgressDialog();
                }

                @Override
                public void onMyResponse(Object response) {
                    hideProgressDialog();
                    invoiceDetailEntity = (InvoiceDetailEntity) response;
                    // The order count is formatted into R.string.order_sum. For example, a
                    // response with 3 orders gives "1张发票，" followed by that string formatted with
                    // 3.
                    makeInvoiceHeadLeixing.setText("1张发票，" + getString(R.string.order_sum, invoiceDetailEntity.getOrderArray().size()));
                }
            });
        } else {
            // The return button is shown only when the screen is opened by invoice id.
            makeInvoiceBtGoMain.setVisibility(View.VISIBLE);
            invoiceId = getIntent().getStringExtra("invoiceId");
            //请求详情
            showProgressDialog(false);
            HttpRequestUtils.getInvoiceDetail(this, invoiceId, new MyACXResponseListener() {
                @Override
                public void doErrorCodeMsg(String errorCode, String msg) {
                    hideProgressDialog();
                }

                @Override
                public void onMyResponse(Object response) {
                    hideProgressDialog();
                    invoiceDetailEntity = (InvoiceDetailEntity) response;

                    // If the response is null, the fields stay empty and invoiceDetailEntity stays
                    // null, so every click keeps being ignored.
                    if (invoiceDetailEntity != null) {
                        // Concatenating with an empty string turns the value into a String for
                        // setText. A null time would display as "null".
                        makeInvoiceTime.setText("" + invoiceDetailEntity.getInvoiceTime());
                        if ("1".equals(invoiceDetailEntity.getDetailType())) {
                            makeInvoiceHeadType.setText(R.string.enterprise);
                            relMakeInvoiceHeadNumber.setVisibility(View.VISIBLE);
                        } else {
                            makeInvoiceHeadType.setText(R.string.no_enterprise);
                            relMakeInvoiceHeadNumber.setVisibility(View.GONE);
                        }
                        makeInvoiceHeadName.setText(invoiceDetailEntity.getCompanyName());
                        makeInvoiceHeadNumber.setText(invoiceDetailEntity.getTaxpayerCode());
                        makeInvoiceHeadNeirong.setText(invoiceDetailEntity.getContextType());
                        makeInvoiceHeadMoney.setText(invoiceDetailEntity.getInvoiceAmount());
                        makeInvoiceCreatTime.setText(invoiceDetailEntity.getCreateTime());
                        makeInvoiceHeadOrderNumber.setText(invoiceDetailEntity.getRequestCode());
                        makeInvoiceHeadEmail.setText(invoiceDetailEntity.getEmail());
                        makeInvoiceHeadLeixing.setText("1张发票，" + getString(R.string.order_sum, invoiceDetailEntity.getOrderArray().size()));
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_make_invoice_details_show;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }


    @OnClick({R.id.iv_common_title_left, R.id.make_invoice_open_order_detal, R.id.make_invoice_open_money_detal, R.id.make_invoice_bt_go_main})
    public void onViewClicked(View view) {
        // This guard runs before the id switch, so the back icon and return button also do nothing
        // until the detail has loaded.
        if (invoiceDetailEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.make_invoice_open_order_detal:
                Intent intent = new Intent(this, MakeInvoiceOrderDetalActivity.class);
                // The invoice id comes from listBean in the "content" case and from the extra
                // otherwise. The concatenation produces a String, turning null into "null".
                intent.putExtra("invoiceId", "" + (listBean != null ? listBean.getInvoiceId() : invoiceId));
                startActivity(intent);
                break;
            case R.id.make_invoice_open_money_detal:
                try {
                    Intent intent1 = new Intent(this, MakeInvoiceAmountDescriptionActivity.class);
                    String orderid = "";
                    // Builds a comma-joined list of order ids, for example 11 and 12 give
                    // "11,12,". The substring below then drops the trailing comma to give "11,12",
                    // which is sent under the "invoiceId" key.
                    for (int i = 0; i < invoiceDetailEntity.getOrderArray().size(); i++) {
                        orderid = orderid + invoiceDetailEntity.getOrderArray().get(i).getOrderVo().getOrderID() + ",";
                    }
                    // With an empty order array, orderid is "" and substring(0, -1) throws. The
                    // catch then swallows it and no screen is started.
                    intent1.putExtra("invoiceId", orderid.substring(0, orderid.length() - 1));
                    startActivity(intent1);
                } catch (Exception e) {
                }
                break;
            case R.id.make_invoice_bt_go_main:
                finish();
                break;
        }
    }
	
	/**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the analytics page start and
        // end pair up.
        MobclickAgent.onPageStart("发票详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same page name as in onResume, closing the page session opened there.
        MobclickAgent.onPageEnd("发票详情页面");
        MobclickAgent.onPause(this);
    }

}

/*
 * Shows one invoice application fetched with the InvoiceID and InvoiceFlag extras of the launching
 * intent. When the detail arrives, the apply-state code chooses the badge style and which of the
 * cancel link, waybill and logistics parts are shown, and the other fields are filled in.
 * Cancelling asks for confirmation, sends a cancel request and, when it is answered, shows a toast
 * and finishes two seconds later with result code 3 and an isCollect extra saying whether it
 * succeeded. The back button and the back key also finish with result 3, but always with isCollect
 * false.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.InvoiceDetailEntity;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.view.sweetdialog.SweetDialog;

import com.cydania.cydania.R;

/**
 * 发票详情
 *
 */
public class InvoiceDetailActivity extends BaseActivity {

    /**
     * Looked up when the detail arrives; it is made visible only for apply state "00", and its
     * click opens the cancel confirmation.
     */
    private TextView cancelText;
    /**
     * Set when the detail answer arrives; the cancel and route-detail listeners read its ID later.
     */
    private InvoiceDetailEntity invoiceDetail;
    private LinearLayout logisticsLayout; //物流信息
    private LinearLayout waybillLayout;
    /**
     * Hidden unless the detail's BizType is "1".
     */
    private LinearLayout bizTypeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        waybillLayout = (LinearLayout) findViewById(R.id.lin_waybill);
        logisticsLayout = (LinearLayout) findViewById(R.id.lin_logistics);
        bizTypeLayout = (LinearLayout) findViewById(R.id.lin_biztype);
        // The answer comes back through onSuccess under request code 71.
        ApiClient.requestInvoiceDetail(this, getIntent().getStringExtra("InvoiceID"), getIntent().getStringExtra("InvoiceFlag"), this);
        // The back button is wired at once, so leaving works even before the detail has arrived.
        initBackButton();
    }

    @Override
    public boolean onSuccess(Object requestCode, Object responseObj) {
        switch ((int) requestCode) {
            case 71:
                invoiceDetail = (InvoiceDetailEntity) responseObj;
                final TextView view = (TextView) findViewById(R.id.invoiceState);
                cancelText = (TextView) findViewById(R.id.text_travle_edit);
                view.setVisibility(View.VISIBLE);
                // Codes "00", "10" and "30" each set their own badge style, and only "30" shows
                // the waybill and logistics parts; any other code leaves the badge and those parts
                // as the layout defines them.
                switch (invoiceDetail.getApplyState()) {
                    case "00":
                        view.setBackgroundResource(R.drawable.circle_line_orange);
                        view.setTextColor(context.getResources().getColor(R.color.orange));
                        cancelText.setVisibility(View.VISIBLE);
                        waybillLayout.setVisibility(View.GONE);
                        logisticsLayout.setVisibility(View.GONE);
                        break;
                    case "10":
                        view.setBackgroundResource(R.drawable.circle_line_theme_blue);
                        view.setTextColor(context.getResources().getColor(R.color.pickerview_timebtn_nor));
                        waybillLayout.setVisibility(View.GONE);
                        logisticsLayout.setVisibility(View.GONE);
                        break;
                    case "30":
                        view.setBackgroundResource(R.drawable.circle_line_green);
                        view.setTextColor(context.getResources().getColor(R.color.color_green));
                        waybillLayout.setVisibility(View.VISIBLE);
                        logisticsLayout.setVisibility(View.VISIBLE);
                        break;
                }
                view.setText(invoiceDetail.getApplyStateName());
                // The listener is set for every state, but it can only be reached when the link
                // was made visible for state "00".
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SweetDialog(context).setContentText("您确定要取消开票吗？").setConfirmText(getString(R.string.make_sure))
                                .setConfirmClickListener(new SweetDialog.ConfirmListener() {
                                    @Override
                                    public void onClick(SweetDialog dialog) {
                                        // The answer arrives in onSuccess under code 74; the
                                        // dialog closes straight away without waiting for it.
                                        ApiClient.cancelInvoice(appContext, invoiceDetail.getID(),
                                                InvoiceDetailActivity.this);
                                        dialog.dismiss();
                                    }

                                })
                                .setCancelText(getString(R.string.cancel)).setCancelClickListener(new SweetDialog.ConfirmListener() {
                            @Override
                            public void onClick(SweetDialog dialog) {
                                dialog.dismiss();
                            }

                        }).showCancelButton(true).show();
                    }
                });

                ((TextView) findViewById(R.id.logisticscompany)).setText(invoiceDetail.getExpressCompany());
                ((TextView) findViewById(R.id.waybillnumber)).setText(invoiceDetail.getExpressNum());
                ((TextView) findViewById(R.id.amount)).setText(MoneyFormatter.formatMoney(invoiceDetail.getInvoiceMoney()) + "元");
                ((TextView) findViewById(R.id.content)).setText(invoiceDetail.getInvoiceContent());
                // BizType is compared ignoring case; for "1" an underlined link opens the route
                // details and passes the application's ID as ApplyID.
                if ("1".equalsIgnoreCase(invoiceDetail.getBizType())) {
                    TextView textView = (TextView) findViewById(R.id.link_route);
                    textView.setText(Html.fromHtml("<u>查看详情</u>"));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(InvoiceDetailActivity.this, InvoiceRouteDetailActivity.class);
                            intent.putExtra("ApplyID", invoiceDetail.getID());
                            startActivity(intent);
                        }
                    });
                } else {
                    bizTypeLayout.setVisibility(View.GONE);
                }
                ((TextView) findViewById(R.id.invoicename)).setText(invoiceDetail.getInvoicetitle());
                ((TextView) findViewById(R.id.applynumber)).setText(invoiceDetail.getApplyCode());
                ((TextView) findViewById(R.id.recipient)).setText(invoiceDetail.getLinkMan());
                ((TextView) findViewById(R.id.phonenum)).setText(invoiceDetail.getLinkTel());
                ((TextView) findViewById(R.id.mailingaddress)).setText(invoiceDetail.getDetilsAddress());
                ((TextView) findViewById(R.id.submitTime)).setText(MoneyFormatter.formatDate(invoiceDetail.getApplyTime()));
                break;
            case 74:// 取消开票
                // The answer must be the exact string "true"; anything else counts as a failed
                // cancel.
                if ("true".equals(responseObj)) {
                    new ToastUtils().show(InvoiceDetailActivity.this, "开票取消成功！");
                    // The two-second delay gives the toast time to be seen before the screen
                    // closes with result 3 and isCollect true.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("isCollect", true);
                            setResult(3, intent);
                            finish();
                        }
                    }, 2000);

                } else {
                    new ToastUtils().show(InvoiceDetailActivity.this, "开票取消失败！");
                    // A failed cancel also closes the screen after two seconds, but with isCollect
                    // false.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("isCollect", false);
                            setResult(3, intent);
                            finish();
                        }
                    }, 2000);
                }
                break;
        }
        return super.onSuccess(requestCode, responseObj);
    }

    /**
     * 初始化返回按钮
     */
    private void initBackButton() {
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            // Leaving by the on-screen button reports result 3 with isCollect false, the same as
            // the back key.
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isCollect", false);
                setResult(3, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 3 with isCollect false and closes the screen before
        // the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("isCollect", false);
            setResult(3, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Runs the electronic invoice request screen, where the user picks a company or personal title,
 * fills in name, tax number and email, and submits. initData restores the entries last submitted
 * from SharedPreferences, creates the presenter with this activity as its view, and asks it for
 * the invoice data. The presenter answers through the contract callbacks, which set the title
 * type, content and result dialog. A TextWatcher on the title name sends keyword lookups once four
 * characters are typed; matches appear in a drop-down popup, and picking one fills in the name and
 * requests its tax number. Whenever the code sets the name itself, it first unregisters the
 * watcher so that no lookup is triggered.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.TaxAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.InvoiceInfoEntity;
import com.cydania.cydania.model.InvoiceResult;
import com.cydania.cydania.model.InvoiceShowEntity;
import com.cydania.cydania.model.TaxBean;
import com.cydania.cydania.model.contral.ElectronicInvoiceContract;
import com.cydania.cydania.model.presenter.ElectronicInvoicePresenter;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.NormalDialog;
import com.cydania.cydania.ui.interfe.IEditTextChangeListener;
import com.cydania.cydania.ui.invoice.MakeInvoiceAmountDescriptionActivity;
import com.cydania.cydania.ui.invoice.MakeInvoiceOrderListActivity;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.WorksSizeCheckLeftUtil;
import com.cydania.cydania.utils.WorksSizeCheckRightUtil;
import com.cydania.cydania.utils.http.ACXRequestParam;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * View fields are filled by the generated binder before initData uses them. The popup fields are
 * created lazily, the first time company matches are shown.
 */
public class ElectronicInvoiceActivity extends BaseActivity implements ElectronicInvoiceContract.View {

    private static Handler mHandler = new Handler();
    InvoiceInfoEntity invoiceInfoEntity;
    ElectronicInvoicePresenter electronicInvoicePresenter;
    @Bind(R.id.electronc_invoice_business_type_iv)
    ImageView electroncInvoiceBusinessTypeIv;
    @Bind(R.id.electronc_invoice_business_type)
    LinearLayout electroncInvoiceBusinessType;
    @Bind(R.id.electronc_invoice_person_type_iv)
    ImageView electroncInvoicePersonTypeIv;
    @Bind(R.id.electronc_invoice_person_type)
    LinearLayout electroncInvoicePersonType;
    @Bind(R.id.electronc_invoice_tv_head_name)
    EditText electroncInvoiceTvHeadName;
    @Bind(R.id.electronc_invoice_ll_head)
    LinearLayout electroncInvoiceLlHead;
    @Bind(R.id.electronc_invoice_tv_neirong)
    TextView electroncInvoiceTvNeirong;
    @Bind(R.id.make_invoice_head_money)
    TextView makeInvoiceHeadMoney;
    @Bind(R.id.make_invoice_open_money_detal)
    LinearLayout makeInvoiceOpenMoneyDetal;
    @Bind(R.id.electronc_invoice_tv_email)
    EditText electroncInvoiceTvEmail;
    @Bind(R.id.electronc_invoice_tv_head_number)
    EditText electroncInvoiceTvHeadNumber;
    @Bind(R.id.make_invoice_bt_commit_compny)
    Button makeInvoiceBtCommitCompny;
    @Bind(R.id.make_invoice_bt_commit_preseon)
    Button makeInvoiceBtCommitPreseon;
    /**
     * Amount passed in the "invoiceMoney" extra. It is shown in the header and sent unchanged as
     * the invoiceMoney request parameter.
     */
    private String money;
    InvoiceShowEntity invoiceShowEntity;
    private MyTextWatcher myTextWatcher;
    private NormalDialog normalDialog;
    private PopupWindow popWindow;                      // 弹出框对象
    private ListView companyTaxView;                    //显示公司列表的View
    private TaxAdapter taxAdapter;
    /**
     * Owned by the activity and handed to every TaxAdapter that is built. showCompanyTaxCode
     * refills it in place instead of replacing it.
     */
    private List<TaxBean> taxBeanList = new ArrayList<>();
    /**
     * Inflated once and reused, even when a fresh PopupWindow is built around it.
     */
    private View popContentView = null;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_electronic_invoice;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "电子发票";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getTitleRightTvView().setVisibility(View.VISIBLE);
        getTitleRightTvView().setText(R.string.makle_invoice_rule);
        // Either extra may be missing. The Gson parse only runs when "invoiceData" is non-empty,
        // so invoiceShowEntity can stay null.
        money = getIntent().getStringExtra("invoiceMoney");
        if (!StringUtils.isEmpty(getIntent().getStringExtra("invoiceData"))) {
            invoiceShowEntity = new Gson().fromJson(getIntent().getStringExtra("invoiceData"), InvoiceShowEntity.class);
        }
        // The company submit button is tied to both the tax number and the email fields. Its
        // background switches between the chosen and unchosen drawables as isHasContent changes.
        WorksSizeCheckLeftUtil.textChangeListener changeListener = new WorksSizeCheckLeftUtil.textChangeListener(makeInvoiceBtCommitCompny);
        changeListener.addAllEditText(electroncInvoiceTvHeadNumber, electroncInvoiceTvEmail);
        WorksSizeCheckLeftUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    makeInvoiceBtCommitCompny.setBackgroundResource(R.drawable.bg_corg_make_invoice_chouse);
                } else {
                    makeInvoiceBtCommitCompny.setBackgroundResource(R.drawable.bg_corg_make_invoice_no_chouse);
                }
            }
        });

        // The personal submit button depends only on the email field, since personal invoices
        // carry no tax number.
        WorksSizeCheckRightUtil.textChangeListener rightListener = new WorksSizeCheckRightUtil.textChangeListener(makeInvoiceBtCommitPreseon);
        rightListener.addAllEditText(electroncInvoiceTvEmail);
        WorksSizeCheckRightUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    makeInvoiceBtCommitPreseon.setBackgroundResource(R.drawable.bg_corg_make_invoice_chouse);
                } else {
                    makeInvoiceBtCommitPreseon.setBackgroundResource(R.drawable.bg_corg_make_invoice_no_chouse);
                }
            }
        });

        //缓存发票信息界面
        electroncInvoiceTvHeadName.setText(SharedPreferencesUtils.getString("taitou"));
        // These keys are the same ones that showApplyElectronicInvoiceDialogShow writes, so each
        // field starts with the last submitted value.
        electroncInvoiceTvHeadNumber.setText(SharedPreferencesUtils.getString("shuino"));
        electroncInvoiceTvEmail.setText(SharedPreferencesUtils.getString("email"));

        electronicInvoicePresenter = new ElectronicInvoicePresenter(this);
        electronicInvoicePresenter.getElectronicInvoiceData();
        myTextWatcher = new MyTextWatcher();
        // The watcher is registered only after the cached name is set, so restoring "taitou" does
        // not fire a keyword lookup.
        electroncInvoiceTvHeadName.addTextChangedListener(myTextWatcher);//添加txt监听器
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @OnClick({R.id.electronc_invoice_business_type, R.id.electronc_invoice_person_type, R.id.iv_common_title_left, R.id.make_invoice_bt_commit_compny, R.id.make_invoice_bt_commit_preseon, R.id.make_invoice_open_money_detal, R.id.tv_common_title_right})
    public void onViewClicked(View view) {
        // Both submit buttons go through the presenter with the current field texts. The personal
        // button passes null instead of the tax number.
        switch (view.getId()) {
            case R.id.electronc_invoice_business_type:
                changeElevtronicTypeView("01");
                break;
            case R.id.electronc_invoice_person_type:
                changeElevtronicTypeView("03");
                break;
            case R.id.make_invoice_bt_commit_compny:
                electronicInvoicePresenter.applyElectronicInvoiceDialogShow(this, electroncInvoiceTvHeadName.getText().toString(), electroncInvoiceTvHeadNumber.getText().toString(), electroncInvoiceTvEmail.getText().toString());
                break;
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.make_invoice_bt_commit_preseon:
                electronicInvoicePresenter.applyElectronicInvoiceDialogShow(this, electroncInvoiceTvHeadName.getText().toString(), null, electroncInvoiceTvEmail.getText().toString());
                break;
            case R.id.make_invoice_open_money_detal:
                Intent intent = new Intent(this, MakeInvoiceAmountDescriptionActivity.class);
                // The order ids from "ReturnRLID" are forwarded as "invoiceId" for the amount
                // details screen.
                intent.putExtra("invoiceId", getIntent().getStringExtra("ReturnRLID"));
                startActivity(intent);
                break;
            case R.id.tv_common_title_right:
                Intent i = new Intent(this, ThemeH5Activity.class);
                i.putExtra("H5_TITLE", "开票规则");
                i.putExtra("H5_URL", Common.url + "H5View/jb/pages/kpgz.html");
                startActivity(i);
                break;
        }
    }

    @Override
    public void showBtElectronicInvoiceData(InvoiceInfoEntity invoiceInfoEntity) {
        this.invoiceInfoEntity = invoiceInfoEntity;
        // The server's head type picks the starting title mode: "01" selects company, and any
        // other value, including null, selects personal.
        changeElevtronicTypeView(invoiceInfoEntity.getHeadType());
        makeInvoiceHeadMoney.setText(money);
        electroncInvoiceTvNeirong.setText(invoiceInfoEntity.getInvoiceContent());
    }

    @Override
    public void showApplyElectronicInvoiceDialogShow(String headType) {             //电子发票请求参数
        // Caches the trimmed entries before the request is sent, so initData and the company
        // branch of changeElevtronicTypeView can restore them next time.
        SharedPreferencesUtils.setParam(this, "email", electroncInvoiceTvEmail.getText().toString().trim());
        SharedPreferencesUtils.setParam(this, "shuino", electroncInvoiceTvHeadNumber.getText().toString().trim());
        SharedPreferencesUtils.setParam(this, "taitou", electroncInvoiceTvHeadName.getText().toString().trim());

        ACXRequestParam param = new ACXRequestParam(this);
        param.addBodyParameter("invoiceMoney", money);
        param.addBodyParameter("invoiceType", "0");
        param.addBodyParameter("invoiceContent", electroncInvoiceTvNeirong.getText().toString().trim());
        param.addBodyParameter("headType", headType);//发票抬头类型：01：单位 03：个人
        param.addBodyParameter("company", electroncInvoiceTvHeadName.getText().toString().trim());
        // The tax number is sent only for company titles. For example, with headType "03"
        // invoiceCode is null, and company carries "个人", the text the personal branch put in the
        // name field.
        param.addBodyParameter("invoiceCode", "01".equals(headType) ? electroncInvoiceTvHeadNumber.getText().toString().trim() : null);
        param.addBodyParameter("email", electroncInvoiceTvEmail.getText().toString().trim());
        // The same "ReturnRLID" extra identifies the orders being invoiced.
        param.addBodyParameter("orderIds", getIntent().getStringExtra("ReturnRLID"));
        electronicInvoicePresenter.applyElectronicInvoice(param);
    }

    @Override
    public void showApplyElectronicInvoiceData(final InvoiceResult result) {
        // A result of "-1" gives the FAIL style; any other value, including null, counts as
        // success. A missing title or content is shown as an empty string.
        normalDialog = new NormalDialog()
                .setStyle("-1".equals(result.getResult()) ? NormalDialog.DIALOG_STYLE.FAIL : NormalDialog.DIALOG_STYLE.SUCCESS)
                .setTitle(TextUtils.isEmpty(result.getResultTitle()) ? "" : result.getResultTitle())
                .setMessage(TextUtils.isEmpty(result.getResultContent()) ? "" : result.getResultContent())
                .setSubmit("我知道了").setDismissCallback(new NormalDialog.OnDissmissCallback() {
                    @Override
                    public void onDismissCallback() {
                        // On failure only the dialog closes, so the user can correct the fields
                        // and resubmit.
                        if ("-1".equals(result.getResult())) {//申请失败
                            normalDialog.dismiss();
                        } else {
                            normalDialog.dismiss();
                            //申请成功之后直接关闭当前界面和上一界面
                            EventBusUtil.sendEvent(new ActivityFinishEvent(MakeInvoiceOrderListActivity.class.getSimpleName()));
                            finish();
                        }
                    }
                });
        normalDialog.show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());

    }


    @Override
    public void showCompanyTaxCode(List<TaxBean> list) {
        taxBeanList.clear();
        // A null or empty list leaves taxBeanList empty, but showTips still shows the popup, now
        // with no rows.
        if (list != null && list.size() > 0) taxBeanList.addAll(list);
        showTips();
    }

    @Override
    public void showTaxCodeByCode(List<TaxBean> list) {
        if (list != null && list.size() > 0) {
            // Only the first match is used to fill the tax number.
            TaxBean taxBean = list.get(0);
            electroncInvoiceTvHeadNumber.setText(taxBean.getTaxNo());
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    @Override
    public void dissLoading() {
        hideProgressDialog();
    }

    @Override
    public void doErrorCodeMsg(String errorCode, String msg) {
        new DialogUtil().showToastNormal(this, msg);
    }


    /**
     * 切换发票抬头类型
     *
     * @param type 01：单位，其它：个人
     */
    public void changeElevtronicTypeView(String type) {
        // The watcher is unregistered and then registered again around setText, which also stops
        // it being added twice. The name field is re-enabled for editing because the personal
        // branch disables it.
        if ("01".equals(type)) {
            electroncInvoiceTvHeadName.removeTextChangedListener(myTextWatcher); //避免setText后触发TextWarcher的afterTextChanged方法。
            electroncInvoiceBusinessTypeIv.setImageResource(R.mipmap.make_invoice_iv_chouse);
            electroncInvoicePersonTypeIv.setImageResource(R.mipmap.make_invoice_iv_no_chouse);
            electroncInvoiceLlHead.setVisibility(View.VISIBLE);
            makeInvoiceBtCommitCompny.setVisibility(View.VISIBLE);
            electroncInvoiceTvHeadName.setText(SharedPreferencesUtils.getString("taitou"));
            electroncInvoiceTvHeadName.setEnabled(true);
            makeInvoiceBtCommitPreseon.setVisibility(View.GONE);
            electroncInvoiceTvHeadName.addTextChangedListener(myTextWatcher);
        } else {
            // In the personal branch the watcher stays attached. setText("个人") therefore calls
            // afterTextChanged, and since that is 2 characters (fewer than 4) it only dismisses
            // any open popup.
            electroncInvoicePersonTypeIv.setImageResource(R.mipmap.make_invoice_iv_chouse);
            electroncInvoiceBusinessTypeIv.setImageResource(R.mipmap.make_invoice_iv_no_chouse);
            electroncInvoiceLlHead.setVisibility(View.GONE);
            electroncInvoiceTvHeadName.setText("个人");
            electroncInvoiceTvHeadName.setEnabled(false);
            makeInvoiceBtCommitCompny.setVisibility(View.GONE);
            makeInvoiceBtCommitPreseon.setVisibility(View.VISIBLE);
        }
    }

    //更改抬头TextWatcher
    class MyTextWatcher implements TextWatcher {
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        public void afterTextChanged(Editable editable) {//显示匹配的企业
            String keyWord = electroncInvoiceTvHeadName.getText().toString();
            // Lookups start at 4 characters. Every later keystroke sends a new query, while
            // deleting back to 3 characters closes the popup.
            if (keyWord.length() >= 4) {
                electronicInvoicePresenter.getQueryByKey(keyWord);
            } else {
                if (popWindow != null && popWindow.isShowing())
                    popWindow.dismiss();
            }
        }
    }


    /**
     * 显示弹出框
     */
    private void showTips() {
        // A new PopupWindow and adapter are built whenever no popup is currently showing. While
        // one is showing, it is reused and only refreshed.
        if (popWindow == null || !popWindow.isShowing()) {
            initPopWindow();
        }
        //在抬头输入框正下方显示弹出框
        popWindow.showAsDropDown(electroncInvoiceTvHeadName);
        // Tells the adapter that taxBeanList has been refilled, so the rows reflect the latest
        // query.
        taxAdapter.notifyDataSetChanged();
    }

    private void initPopWindow() {
        if (popContentView == null) {
            //创建view
            popContentView = LayoutInflater.from(this).inflate(R.layout.pop_fapiao_match_tip, null, false);
        }
        companyTaxView = (ListView) popContentView.findViewById(R.id.matchListView);
        taxAdapter = new TaxAdapter(this, taxBeanList);
        companyTaxView.setAdapter(taxAdapter);
        // The constructor makes the popup focusable, but setFocusable(false) below overrides that.
        // The name field then keeps focus and the keyboard stays usable while the list is open.
        popWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set because PopupWindow needs one for outside touches to
        // dismiss it.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setFocusable(false);
        popWindow.setOutsideTouchable(true);
        // INPUT_METHOD_NEEDED lets the popup sit alongside the soft keyboard instead of being
        // placed behind it.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        companyTaxView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                // Detaching the watcher keeps the chosen company name from starting another
                // keyword lookup.
                electroncInvoiceTvHeadName.removeTextChangedListener(myTextWatcher); //避免setText后触发TextWarcher的afterTextChanged方法。
                TaxBean taxBean = (TaxBean) adapterView.getItemAtPosition(i);
                electroncInvoiceTvHeadName.setText(taxBean.getName());
                electroncInvoiceTvHeadName.addTextChangedListener(myTextWatcher);
                // The tax number lookup uses the selected entry's code, and showTaxCodeByCode
                // fills in the result.
                electronicInvoicePresenter.queryTaxByCode(taxBean.getCode());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the popup and dialog from outliving the activity's window.
        if (null != popWindow && popWindow.isShowing())
            popWindow.dismiss();
        if (null != normalDialog && normalDialog.isVisible())
            normalDialog.dismiss();
        super.onDestroy();
    }
}

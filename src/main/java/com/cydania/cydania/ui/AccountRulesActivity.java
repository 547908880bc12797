/*
 * Shows the billing rules for one car and lets the user reserve it. The car arrives as JSON in the
 * CarInfo extra; initData parses it, attaches the adapter over myMoneyTypeBeanList and asks
 * AccountRulesViewModel for the car's detail. Results come back through the LiveData observers
 * that initViewModel registers, so initData relies on initViewModel having run first. A successful
 * detail fills the service-protection row and the pricing options, with time-sharing preselected
 * into moneyBean; tapping submit checks location and double taps, confirms through
 * Common.isSureUseCar, sends the reservation, and handYuding opens SubscribeActivity.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.AccountRulesAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.base.service.TrackManager;
import com.cydania.cydania.model.EVCInfoEntity;
import com.cydania.cydania.model.EVCOrderBillsEntity;
import com.cydania.cydania.model.MyMoneyTypeBean;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.SeekCarTimeEntity;
import com.cydania.cydania.model.SubDeatal;
import com.cydania.cydania.model.event.MapEvent;
import com.cydania.cydania.ui.customView.NestedListView;
import com.cydania.cydania.ui.dialog.BJMPServiceDialog;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.ToolbarUtil;
import com.cydania.cydania.utils.UserInfoUtils;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.AccountRulesViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 计费规范页面
 */

public class AccountRulesActivity extends BaseActivity implements BJMPServiceDialog.OnBJMPDialogClickListener,AccountRulesAdapter.OnItemMoneyClickListener {
    private static final String TAG = AccountRulesActivity.class.getSimpleName();
    /**
     * Shared by every instance; onDestroy clears all its pending callbacks so the delayed close
     * posted on a detail error does not run after the activity is gone.
     */
    private static Handler mHandler = new Handler();
    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.tv_common_title_right)
    TextView tvCommonTitleRight;
    @Bind(R.id.common_collapsing_toolbar)
    CollapsingToolbarLayout commonCollapsingToolbar;
    @Bind(R.id.common_appbar)
    AppBarLayout commonAppbar;
    @Bind(R.id.lv_list)
    NestedListView lvList;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.iv_check_service)
    ImageView ivCheckService;
    @Bind(R.id.tv_service_money)
    TextView tvServiceMoney;
    @Bind(R.id.iv_question)
    ImageView ivQuestion;
    @Bind(R.id.ll_service_layout)
    LinearLayout llServiceLayout;


    /**
     * Backing list handed to the adapter; initDataList appends the options to it and refreshUI
     * then notifies the adapter.
     */
    private List<MyMoneyTypeBean> myMoneyTypeBeanList = new ArrayList<>();
    private AccountRulesAdapter adapter;

    /**
     * Whether the base protection service is opted in; it is sent as CheckDeductible "1" or "0"
     * when ordering, and refreshUI forces it false when the detail carries no charge.
     */
    private boolean isCheckService = true;
    private EVCInfoEntity evcInfoEntity;
    /**
     * Latest detail from the view model, stored by refreshUI and read by initDataList.
     */
    private SubDeatal mEntity;
    private String takeServiceMoney;
    private AccountRulesViewModel accountRulesViewModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_account_rules;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "计费规则";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Falls back to a placeholder title only if reuseToolbarTitle returns an empty string.
        ToolbarUtil.getInstance().initToolbar(commonAppbar, commonCollapsingToolbar,
                tvCommonTitleCenter, TextUtils.isEmpty(reuseToolbarTitle()) ? "标题" : reuseToolbarTitle());
        // Default label, replaced by handFindTime when a seek time arrives.
        tvSubmit.setText("预约15分钟取车");

        String carInfo = getIntent().getStringExtra("CarInfo");
        // CarInfo must hold valid EVCInfoEntity JSON: evcInfoEntity is dereferenced below and
        // again when ordering without a null check.
        evcInfoEntity = new Gson().fromJson(carInfo, EVCInfoEntity.class);
        getIntent().getBooleanExtra("is_activity_for_net", false);
        takeServiceMoney = getIntent().getStringExtra("takeServiceMoney");

        // The activity is passed as the item listener so onItemMoneyClick can replace moneyBean
        // when a row is tapped.
        adapter = new AccountRulesAdapter(this, myMoneyTypeBeanList, false, this);
        lvList.setAdapter(adapter);

        // The progress dialog stays up until handEvcInfoDetail hides it when the detail result
        // arrives.
        showProgressDialog(false);
        accountRulesViewModel.getEvcInfoDetailByID(evcInfoEntity.getRLID(),evcInfoEntity.getEVCID());

        tvCommonTitleRight.setVisibility(View.GONE);
    }

    @Override
    protected ViewModel initViewModel() {
        // Observers use this activity as lifecycle owner, so results are delivered only while it
        // is active and are dropped when it is destroyed.
        accountRulesViewModel = LViewModelProviders.of(this,AccountRulesViewModel.class);
        accountRulesViewModel.getEvcInfoDetailLiveData().observe(this,this::handEvcInfoDetail);
        accountRulesViewModel.getYudingLiveData().observe(this,this::handYuding);
        accountRulesViewModel.getFindTimeMutableLiveData().observe(this,this::handFindTime);
        return accountRulesViewModel;
    }

    /**
     * Sets the submit label from the seek time: a non-zero getSerchEvcTime is divided by 60 to
     * show minutes, e.g. 900 gives "预约15分钟取车"; when it is zero but getTimeRuns is not, the label
     * reads 0 minutes, and when both are zero the label is left as it was.
     */
    private void handFindTime(RemoteData remoteData) {
        switch (remoteData.getCode()){
            case SUCCESS:
                SeekCarTimeEntity seekCarTimeEntity = (SeekCarTimeEntity) remoteData.getData();
                if (seekCarTimeEntity.getSerchEvcTime()!=0) {
                    tvSubmit.setText("预约" + seekCarTimeEntity.getSerchEvcTime() / 60 + "分钟取车");
                } else {
                    if (!(seekCarTimeEntity.getTimeRuns()==0)) {
                        tvSubmit.setText("预约0分钟取车");
                    }
                }
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, remoteData.getErrorMessage());
                break;
        }
    }

    private void handEvcInfoDetail(RemoteData remoteData) {
        // Hidden before the switch so the spinner closes on every outcome, including unmatched
        // codes.
        hideProgressDialog();
        switch (remoteData.getCode()){
            case SUCCESS:
                SubDeatal subDeatal = (SubDeatal) remoteData.getData();
                // A successful response without data disables submit and leaves the option list
                // empty.
                if (subDeatal==null){
                    tvSubmit.setEnabled(false);
                    return;
                }
                tvSubmit.setEnabled(true);
                refreshUI(subDeatal);

                UserInfoUtils userInfoUtils = new UserInfoUtils(this);
                // Only when isSharedLogin is true is the car passed to subScribeCar on the view
                // model.
                if (userInfoUtils.isSharedLogin()) {
                    accountRulesViewModel.subScribeCar(evcInfoEntity);
                }
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, remoteData.getErrorMessage());
                // Shows the error, waits 2000 ms so the toast stays readable, then posts
                // MapEvent(4, null) and closes the page.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusUtil.sendEvent(new MapEvent(4, null));
                        finish();
                    }
                }, 2000);
                break;
            default:
                break;
        }
    }

    /**
     * The service row shows only when the detail has a stratum with a non-empty charge, e.g.
     * charge "20" gives "基础保障服务（20元起）"; otherwise the row hides and isCheckService turns false, so
     * the order goes out with CheckDeductible "0".
     */
    private void refreshUI(SubDeatal entity) {
        this.mEntity = entity;
        if (mEntity.getStratum() == null ) {
            isCheckService = false;
            llServiceLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mEntity.getStratum().getCharge())) {
                isCheckService = false;
                llServiceLayout.setVisibility(View.GONE);
            } else {
                isCheckService = true;
                llServiceLayout.setVisibility(View.VISIBLE);
                tvServiceMoney.setText("基础保障服务（" + mEntity.getStratum().getCharge() + "元起）");
            }
        }

        // The adapter is notified only after the list is fully built, so it redraws once with all
        // options.
        initDataList();
        adapter.notifyDataSetChanged();
    }

    /**
     * Pricing option used by dealOrder; it stays null until initDataList finds a time-sharing
     * price or the user taps a row, and while null submit only shows a prompt.
     */
    private MyMoneyTypeBean moneyBean;

    /**
     * Appends the time-sharing and daily-rental options, each only when its price string is
     * non-empty, then one option per entry in getPackageTimeActivityVoList. Descriptions join the
     * view lines: a single line is used as is, several are numbered and separated by newlines,
     * e.g. [a, b] gives "1、 a\n2、 b"; package lines are joined by newlines without numbers, and a
     * null or empty list gives "".
     */
    private void initDataList() {
        List<String> priceView;
        if (!TextUtils.isEmpty(mEntity.getEVCInfo().getTaxInShortPrice())) {
            MyMoneyTypeBean bean = new MyMoneyTypeBean();
            bean.setName("分时用车");
            bean.setPrice(mEntity.getEVCInfo().getTaxInShortPrice());
            bean.setLpRadio(mEntity.getEVCInfo().getLpRadio());
            bean.setLimitPriceOriginal(mEntity.getEVCInfo().getLimitPriceOriginal());
            bean.setTaxInShortPriceOriginal(mEntity.getEVCInfo().getTaxInShortPriceOriginal());
            priceView = mEntity.getEVCInfo().getTimePriceView();
            if (priceView == null || priceView.size() == 0) {
                bean.setDescrip("");
            } else {
                StringBuilder sb = new StringBuilder();

                if (priceView.size() == 1) {
                    sb.append(priceView.get(0));
                } else {
                    for (int j = 0; j < priceView.size(); j++) {
                        if (j != priceView.size() - 1) {
                            sb.append((j + 1) + "、 " + priceView.get(j) + "\n");
                        } else {
                            sb.append((j + 1) + "、 " + priceView.get(j));
                        }
                    }
                }
                bean.setDescrip(sb.toString());
            }
            // Time-sharing is the checked default and becomes moneyBean, so submit works without a
            // tap on the list.
            bean.setChecked(true);
            bean.setUnit("元/分钟");
            bean.setValid(true);
            this.moneyBean = bean;
            myMoneyTypeBeanList.add(bean);
        }
        if (!TextUtils.isEmpty(mEntity.getEVCInfo().getLimitPrice())) {
            MyMoneyTypeBean bean = new MyMoneyTypeBean();
            bean.setName("日租用车");
            bean.setPrice(mEntity.getEVCInfo().getLimitPrice());
            bean.setLpRadio(mEntity.getEVCInfo().getLpRadio());
            bean.setLimitPriceOriginal(mEntity.getEVCInfo().getLimitPriceOriginal());
            bean.setTaxInShortPriceOriginal(mEntity.getEVCInfo().getTaxInShortPriceOriginal());
            priceView = mEntity.getEVCInfo().getLimitPriceView();
            if (priceView == null || priceView.size() == 0) {
                bean.setDescrip("");
            } else {
                StringBuilder sb = new StringBuilder();
                if (priceView.size() == 1) {
                    sb.append(priceView.get(0));
                } else {
                    for (int j = 0; j < priceView.size(); j++) {
                        if (j != priceView.size() - 1) {
                            sb.append((j + 1) + "、 " + priceView.get(j) + "\n");
                        } else {
                            sb.append((j + 1) + "、 " + priceView.get(j));
                        }
                    }
                }
                bean.setDescrip(sb.toString());
            }
            // Daily rental starts unchecked; moneyBean changes to it only through
            // onItemMoneyClick.
            bean.setChecked(false);
            bean.setUnit("元/天");
            bean.setValid(true);
            myMoneyTypeBeanList.add(bean);
        }

        if (!(mEntity.getEVCInfo().getPackageTimeActivityVoList() == null || mEntity.getEVCInfo().getPackageTimeActivityVoList().size() == 0)) {
            for (int i = 0; i < mEntity.getEVCInfo().getPackageTimeActivityVoList().size(); i++) {
                MyMoneyTypeBean bean = new MyMoneyTypeBean();
                EVCInfoEntity.PackageTimeActivityVoListBean packageTimeActivityVoListBean = mEntity.getEVCInfo().getPackageTimeActivityVoList().get(i);
                bean.setName(packageTimeActivityVoListBean.getTitle());
                bean.setPrice(packageTimeActivityVoListBean.getPrice());
                // Package rows carry the server's id and validity; setInsertEVCOrderBill sends
                // this id as PackageTimeId.
                bean.setPackage(true);
                bean.setId(packageTimeActivityVoListBean.getId());
                bean.setValid(packageTimeActivityVoListBean.getValid());

                if (packageTimeActivityVoListBean.getPackTimePriceView() == null || packageTimeActivityVoListBean.getPackTimePriceView().size() == 0) {
                    bean.setDescrip("");
                } else {
                    StringBuilder sb = new StringBuilder();
                    if (packageTimeActivityVoListBean.getPackTimePriceView().size() == 1) {
                        sb.append(packageTimeActivityVoListBean.getPackTimePriceView().get(0));
                    } else {
                        for (int j = 0; j < packageTimeActivityVoListBean.getPackTimePriceView().size(); j++) {
                            if (j != packageTimeActivityVoListBean.getPackTimePriceView().size() - 1) {
                                sb.append(packageTimeActivityVoListBean.getPackTimePriceView().get(j) + "\n");
                            } else {
                                sb.append(packageTimeActivityVoListBean.getPackTimePriceView().get(j));
                            }
                        }
                    }
                    bean.setDescrip(sb.toString());
                }
                bean.setUnit("元");
                myMoneyTypeBeanList.add(bean);
            }
        }


    }

    @OnClick({R.id.iv_common_title_left, R.id.tv_submit, R.id.iv_check_service, R.id.iv_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.tv_submit:
                dealOrder();
                break;
            case R.id.iv_check_service:
                // When opted in, the tap opens BJMPServiceDialog, whose callbacks set the flag and
                // icon; when opted out, one tap opts back in directly with no dialog.
                if (isCheckService) {
                    dialog = new BJMPServiceDialog();
                    dialog.setOnBJMPDialogClickListener(AccountRulesActivity.this);
                    dialog.show(getSupportFragmentManager(), BJMPServiceDialog.class.getSimpleName());
                } else {
                    isCheckService = true;
                    ivCheckService.setImageResource(R.mipmap.icon_rule_checked);
                }
                break;
            case R.id.iv_question:
                // Ignores a quick second tap, then opens the protection-service H5 page with the
                // car model id passed to Common.checkH5Url as MODELID.
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_question)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("MODELID", evcInfoEntity.geteVCModelID());
                    Intent intent1 = new Intent(this, ThemeH5Activity.class);
                    intent1.putExtra("H5_TITLE", "基础保障服务");
                    intent1.putExtra("H5_URL", Common.checkH5Url(
                            params, Common.url + "H5View/jb/pages/bjmp.html"));
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * Checks run in order: location available, not a double tap, an option chosen. Only then does
     * the progress dialog show while Common.isSureUseCar decides, through its listener, whether to
     * go on to the order; both listener paths hide the dialog.
     */
    private void dealOrder() {
        if (AMapUtils.isNotLocation(this)) {
            new DialogUtil().showToastNormal(AccountRulesActivity.this, getString(R.string.gps_ungelivable));
            return;
        }
        if (ButtonUtils.isFastDoubleClick(R.id.tv_submit)) {
            return;
        }
        if (moneyBean == null) {
            new DialogUtil().showToastNormal(AccountRulesActivity.this, "请选择套餐类型");
            return;
        }
        showProgressDialog(true);
        Common.isSureUseCar(this, mContextView, evcInfoEntity.getEVCModelName(), new UserInfoUtils.RequestAuthStateSuccessListener() {
            @Override
            public void getSeekTime(SeekCarTimeEntity seekCarTimeEntity) {
                hideProgressDialog();
                setInsertEVCOrderBill();
            }

            @Override
            public void error() {
                hideProgressDialog();
            }
        });
    }

    private void setInsertEVCOrderBill() {
        // UseFlag "1" (in use) and "4" (disabled) stop the order with a toast; any other value
        // goes ahead.
        if ("1".equals(evcInfoEntity.getUseFlag())) {
            new DialogUtil().showToastNormal(AccountRulesActivity.this, "车在使用中");
            return;
        } else if ("4".equals(evcInfoEntity.getUseFlag())) {
            new DialogUtil().showToastNormal(AccountRulesActivity.this, "车已禁用");
            return;
        }

        // Distance from the current location to the car's map coordinates, sent as text with the
        // order; the car's latitude and longitude strings must parse as doubles or parseDouble
        // throws.
        float mDistance = StringUtils.getDistance(AMapUtils.getMapLocation(this).getLatitude(),
                AMapUtils.getMapLocation(this).getLongitude(),
                Double.parseDouble(evcInfoEntity.getLatitude_AMap()), Double.parseDouble(evcInfoEntity.getLongitude_AMap()));
        EVCOrderBillsEntity entity = new EVCOrderBillsEntity();
        entity.setEVCID(evcInfoEntity.getEVCID());
        entity.setCusID(CacheInfo.getUserID(this));
        String enable_limit = null;
        String packageTimeID=null;
        entity.setCheckDeductible(isCheckService ? "1" : "0");
        //EnableLimit  0:”分时用车” 1:”日租用车”
        if ("分时用车".equals(moneyBean.getName())) {
            enable_limit = "0";
        } else if ("日租用车".equals(moneyBean.getName())) {
            enable_limit = "1";
        }else {
            enable_limit = "0";
            packageTimeID=moneyBean.getId();
        }

        entity.setEnableLimit(enable_limit);
        entity.setPackageTimeId(packageTimeID);
        // The order entity goes as JSON with the car's number and the distance, and the third
        // argument is passed as null; the result returns through handYuding.
        accountRulesViewModel.yudingOrder(new Gson().toJson(entity), evcInfoEntity.getEVCENo(), null, "" + mDistance);

        // Tracking is logged as soon as the request is sent, before the result is known.
        TrackManager.getInstance().trackByType(TrackManager.TRACK_YUYUE, evcInfoEntity.getRLID(), null);
    }

    /**
     * On success posts the same MapEvent as the detail error path, passes the returned OrderEntity
     * to SubscribeActivity and closes this page; on error only a toast shows, so the user stays
     * here and can try again.
     */
    private void handYuding(RemoteData remoteData) {
        hideProgressDialog();
        switch (remoteData.getCode()){
            case SUCCESS:
                EventBusUtil.sendEvent(new MapEvent(4, null));
                Intent intent = new Intent(AccountRulesActivity.this, SubscribeActivity.class);
                OrderEntity orderEntity = (OrderEntity) remoteData.getData();
                intent.putExtra("OrderEntity",orderEntity);
                startActivity(intent);
                finish();
                break;
            case ERROR:
                new DialogUtil().showToastNormal(AccountRulesActivity.this, remoteData.getErrorMessage());
                break;
        }
    }


    @Override
    public void onNoNeedCallback(View v, DialogFragment dialog) {
        dialog.dismiss();
        isCheckService = false;
        ivCheckService.setImageResource(R.mipmap.icon_rule_normal);
    }

    @Override
    public void onNeedCallback(View v, DialogFragment dialog) {
        dialog.dismiss();
        isCheckService = true;
        ivCheckService.setImageResource(R.mipmap.icon_rule_checked);
    }

    /**
     * Last service dialog shown from onClick, kept so onDestroy can dismiss it.
     */
    private BJMPServiceDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);

        // Dismisses a dialog that is still resumed so it does not outlive the activity.
        if (dialog != null && dialog.isResumed()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemMoneyClick(View v, MyMoneyTypeBean moneyTypeBean) {
        this.moneyBean = moneyTypeBean;
    }
}

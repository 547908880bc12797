/*
 * Drives the lease-renewal screen, from loading a car model's long-rent terms, through choosing a
 * day count, to paying for the renewal. Once the rent info arrives, a background task builds
 * weekday prices and a per-day cost calendar. Then a selection of days, either a preset package or
 * a custom count from a dialog, triggers a market-price query, and its success triggers the final
 * estimate that sets the amount to pay. The three pay icons stay disabled until that estimate
 * succeeds. WeChat and Alipay results come back through both the payment listener callbacks and
 * event-bus strings, while balance payment first asks for confirmation and checks the wallet
 * total.
 */
package com.cydania.cydania.ui.longRent;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.LongRentPackageAdapter;
import com.cydania.cydania.adapter.ReletMoneyAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.calendar.LongRentDay;
import com.cydania.cydania.model.calendar.WeekEntity;
import com.cydania.cydania.model.longrent.EstimateLongrentEntity;
import com.cydania.cydania.model.longrent.EstimateLongrentForMarketModel;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.ui.dialog.CostCalendarDialog;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.LongRentDaysDialog;
import com.cydania.cydania.ui.dialog.MoneyLessDialog;
import com.cydania.cydania.ui.dialog.PublicDialog;
import com.cydania.cydania.ui.recharge.RechargeActivity;
import com.cydania.cydania.utils.CalendarUtils;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.cydania.cydania.viewmodel.LongRentReletViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * The activity is its own listener for the dialogs, for the package adapter and for payment
 * requests, so every result handler lives in this class.
 */
public class LongRentReletActivity extends BaseActivity
        implements
        MoneyLessDialog.OnDialogClickListener,
        PublicDialog.OnDialogClickListener,
        LongRentDaysDialog.DateChooseInterface,
        LongRentPackageAdapter.OnSelectListener, ACXResponseListener {

    private static final String TAG = LongRentReletActivity.class.getSimpleName();

    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.tv_common_title_right)
    TextView tvCommonTitleRight;
    @Bind(R.id.iv_common_title_right)
    ImageView ivCommonTitleRight;
    @Bind(R.id.common_collapsing_toolbar)
    CollapsingToolbarLayout commonCollapsingToolbar;
    @Bind(R.id.common_appbar)
    AppBarLayout commonAppbar;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.iv_yue)
    ImageView ivYue;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.iv_ali)
    ImageView ivAli;
    @Bind(R.id.pay_layout)
    LinearLayout payLayout;
    @Bind(R.id.recyclerView)
    RecyclerView rentMoneyRecyclerView;
    @Bind(R.id.rv_package)
    RecyclerView rvPackage;
    @Bind(R.id.tv_select_lease)
    TextView tvSelectLease;
    @Bind(R.id.rl_select_lease)
    RelativeLayout rlSelectLease;
    @Bind(R.id.tv_cost_title)
    TextView tvCostTitle;
    @Bind(R.id.tv_cost_calendar)
    TextView tvCostCalendar;
    @Bind(R.id.tv_cost_price)
    TextView tvCostPrice;
    @Bind(R.id.tv_cost_price_invalid)
    TextView tvCostPriceInvalid;
    @Bind(R.id.tv_offer_description)
    TextView tvOfferDescription;
    @Bind(R.id.ll_offer_description)
    LinearLayout llOfferDescription;
    /**
     * Assigned in initViewModel and used by initData, so initViewModel must already have run
     * before initData or the first request fails.
     */
    private LongRentReletViewModel viewModel;

    private DepositAmountEntity mDepositAmountEntity;
    /**
     * Sum of cash, gift and card balances from the wallet reply; it stays 0 until that reply
     * arrives, so a balance payment before then always reports too little money.
     */
    private float totalBalance = 0f;
    private float mLastPayMoney;

    private List<WeekEntity> weekEntityList = new ArrayList<>();
    private CostCalendarDialog mCostCalendarDialog;
    private PublicDialog mPublicDialog;
    private MoneyLessDialog moneyLessDialog;
    /**
     * True only after a WeChat or Alipay tap; balance confirmation resets it, so event-bus payment
     * strings are ignored for balance payments.
     */
    private boolean isSubscribeFlag = false;
    private AllPaymentUtils allPaymentUtils;

    /**
     * The renewal start time taken from the intent; every date range and the cost calendar are
     * counted from it.
     */
    private Calendar firstCalendar;
    private EstimateLongrentForMarketModel mEstimateLongrentForMarketModel;

    enum PayWay {
        YUE,
        WX,
        ALI
    }

    /**
     * Starts as WX and is overwritten by whichever payment path was taken last.
     */
    private PayWay payWayState = PayWay.WX;
    private ReletMoneyAdapter adapter;
    private String bizType = "06";//06续租类型
    private EstimateLongrentEntity estimateLongrentEntity;
    private String orderId;
    private List<EstimateLongrentEntity.ExpenseInvoiceBean> expenseInvoiceBeanList = new ArrayList<>();
    /**
     * The same list instance handed to mPackageAdapter; it is cleared and refilled in place with
     * the elements of mLongRentInfo's list, so the adapter always sees the current selection
     * flags.
     */
    private List<LongRentCarModel.LongrentInfoListBean.ManyDailyConfigVOS> mManyDailyConfigVOS = new ArrayList<>();
    private LongRentDaysDialog mRentDaysDialog;
    private LongRentPackageAdapter mPackageAdapter;
    /**
     * Index of the last chosen package; it is also passed back into setConfigVOS when the calendar
     * task finishes.
     */
    public int manyDailyConfigVOSPosition;
    private boolean isSelectManyDailyConfigVOS;
    private int mRentDays;
    private LongRentCarModel.LongrentInfoListBean mLongRentInfo;
    /**
     * Static, so one handler is shared by all instances; onDestroy clears every callback it holds.
     */
    private static Handler mHandler = new Handler();
    /**
     * Filled on a background thread by MyCalendarAsyncTask and read on tap of tvCostCalendar,
     * which ignores the tap while the list is empty.
     */
    private List<LongRentDay> costCalendarList = new ArrayList<>();
    private String cityCode;
    private String evcModelId;
    private String pointId;

    @Override
    protected String reuseToolbarTitle() {
        return "续租规划";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        // The end of the current rental becomes the start of the renewal; a missing extra leaves
        // this null and breaks every later date calculation.
        firstCalendar = (Calendar) getIntent().getSerializableExtra("endCalendar");
        cityCode = getIntent().getStringExtra("cityCode");
        evcModelId = getIntent().getStringExtra("evcModelId");
        orderId = getIntent().getStringExtra("orderId");
        pointId = getIntent().getStringExtra("pointId");

        tvCostPriceInvalid.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //实现文本的中间横线
        tvCostPriceInvalid.getPaint().setAntiAlias(true); // 设置中间横线时边缘光滑
        // Starts in custom-days mode, so the first calculation after loading uses the minimum rent
        // instead of a package.
        isSelectManyDailyConfigVOS = false;
        mPackageAdapter = new LongRentPackageAdapter(this, mManyDailyConfigVOS);
        mPackageAdapter.setOnCheckChangeListener(this);
        rvPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPackage.setAdapter(mPackageAdapter);
        llOfferDescription.setVisibility(View.GONE);
        // mLastPayMoney is 0 until the first estimate arrives; its SUCCESS enables the pay icons.
        ivAli.setEnabled(false);
        ivWx.setEnabled(false);
        ivYue.setEnabled(false);
        // Loads the rent terms, and through handleLongRentInfo this starts the whole pricing
        // chain; the wallet request runs alongside it.
        viewModel.getCityModelLongRentInfo(cityCode, evcModelId);
        viewModel.getWalletAccount();
        allPaymentUtils = new AllPaymentUtils(this);
        initPublicDialog();
    }

    private void initPublicDialog() {
        mPublicDialog = new PublicDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", "确定使用余额支付吗");
        mPublicDialog.setArguments(bundle);
        mPublicDialog.setOnDialogClickListener(this);
    }

    private void setDefault() {
        // An empty minimum rent gives -1, which later makes upDataAndPrice show the error toast
        // instead of querying prices.
        mRentDays = !TextUtils.isEmpty(mLongRentInfo.getMiniRent()) ? Integer.parseInt(mLongRentInfo.getMiniRent()) : -1;
        // The package list is refreshed only when the server sends one; otherwise any earlier
        // contents stay shown.
        if (mLongRentInfo.getManyDailyConfigVOS() != null) {
            mManyDailyConfigVOS.clear();
            mManyDailyConfigVOS.addAll(mLongRentInfo.getManyDailyConfigVOS());
            mPackageAdapter.notifyDataSetChanged();
        }
        if (mLongRentInfo.getCustomConfigVO() != null && !TextUtils.isEmpty(mLongRentInfo.getCustomConfigVO().getExplain())) {
            llOfferDescription.setVisibility(View.VISIBLE);
            tvOfferDescription.setText(mLongRentInfo.getCustomConfigVO().getExplain());
        } else {
            llOfferDescription.setVisibility(View.GONE);
        }
        // Building the calendar runs off the main thread, and its completion is what triggers the
        // first price query.
        new MyCalendarAsyncTask().execute();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_rent_relet;
    }

    @Override
    protected ViewModel initViewModel() {
        // Each LiveData is observed with this activity as owner, so the handlers run on the main
        // thread only while the activity is active.
        viewModel = LViewModelProviders.of(this, LongRentReletViewModel.class);
        viewModel.getLongRentLiveData().observe(this, this::handleLongRentInfo);
        viewModel.getEstimateLongrentLiveData().observe(this, this::handleTransportPlan);
        viewModel.getWalletLiveData().observe(this, this::handWallet);
        // The argument-free call only returns the LiveData to observe; the call with arguments in
        // upDataAndPrice starts the request.
        viewModel.queryEstimateLongrentForMarket().observe(this, this::handEstimateLongrentForMarket);
        return viewModel;
    }

    private void handWallet(RemoteData data) {
        switch (data.getCode()) {
            case ERROR:
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
            case SUCCESS:
                mDepositAmountEntity = (DepositAmountEntity) data.getData();
                hideProgressDialog();
                // The three amounts are parsed as floats and added, for example balance "50", gift
                // "10" and card cash "5" give 65.0.
                totalBalance = Float.valueOf(mDepositAmountEntity.getBalance())
                        + Float.valueOf(mDepositAmountEntity.getGiftBalance())
                        + Float.valueOf(mDepositAmountEntity.getCardCash());

                break;
        }
    }

    private void handleLongRentInfo(RemoteData data) {
        switch (data.getCode()) {
            case ERROR:
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                // The error is shown first and the screen closes two seconds later, because the
                // page cannot work without rent terms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2 * 1000);
                break;
            case SUCCESS:
                mLongRentInfo = (LongRentCarModel.LongrentInfoListBean) data.getData();
                setDefault();
                break;
        }
    }

    /**
     * Result of the final estimate, which sets the pay amount; only its success enables the pay
     * icons.
     */
    private void handleTransportPlan(RemoteData data) {
        switch (data.getCode()) {
            case ERROR:
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                // Clearing the entity and disabling the icons prevents paying an amount left over
                // from an earlier selection.
                estimateLongrentEntity = null;
                ivAli.setEnabled(false);
                ivWx.setEnabled(false);
                ivYue.setEnabled(false);
                break;
            case SUCCESS:
                estimateLongrentEntity = (EstimateLongrentEntity) data.getData();
                initUI(estimateLongrentEntity);
                ivAli.setEnabled(true);
                ivWx.setEnabled(true);
                ivYue.setEnabled(true);
                break;
        }
    }

    private void handEstimateLongrentForMarket(RemoteData data) {
        // Hides the progress dialog that upDataAndPrice showed, whether the query succeeds or
        // fails.
        hideProgressDialog();
        switch (data.getCode()) {
            case ERROR:
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                mEstimateLongrentForMarketModel = null;
                ivAli.setEnabled(false);
                ivWx.setEnabled(false);
                ivYue.setEnabled(false);
                break;
            case SUCCESS:
                mEstimateLongrentForMarketModel = (EstimateLongrentForMarketModel) data.getData();
                // With a market cost present, the original cost is shown struck through next to
                // it; without one, only the original cost is shown as the price.
                if (!TextUtils.isEmpty(mEstimateLongrentForMarketModel.getMarKetCost())) {
                    tvCostPriceInvalid.setText(!TextUtils.isEmpty(mEstimateLongrentForMarketModel.getOriginalCost()) ? mEstimateLongrentForMarketModel.getOriginalCost() + "元" : "");
                    tvCostPriceInvalid.setVisibility(View.VISIBLE);
                    tvCostPrice.setText(!TextUtils.isEmpty(mEstimateLongrentForMarketModel.getMarKetCost()) ? mEstimateLongrentForMarketModel.getMarKetCost() + "元" : "");
                    tvCostPrice.setVisibility(View.VISIBLE);
                } else {
                    tvCostPrice.setText(!TextUtils.isEmpty(mEstimateLongrentForMarketModel.getOriginalCost()) ? mEstimateLongrentForMarketModel.getOriginalCost() + "元" : "");
                    tvCostPrice.setVisibility(View.VISIBLE);
                    tvCostPriceInvalid.setVisibility(View.GONE);
                }
                // The estimate is chained here with the same start and day count as the market
                // query, so the pay amount always matches the displayed price range.
                viewModel.estimateLongrent(cityCode, evcModelId, CalendarUtils.getCalendarToDateAll(firstCalendar), CalendarUtils.getAfterTime(firstCalendar, mRentDays), pointId, orderId, "");
                break;
        }
    }

    private void initUI(EstimateLongrentEntity entity) {
        // Float.toString formatting applies, so a payMoney of "200" displays as "200.0" with the
        // currency suffix.
        mLastPayMoney = Float.parseFloat(entity.getPayMoney());
        tvMoney.setText(mLastPayMoney + "元");
        // The adapter is rebuilt only for a non-empty invoice list; an empty or null list leaves
        // the previous breakdown on screen.
        if (entity.getExpenseInvoice() != null && entity.getExpenseInvoice().size() > 0) {
            expenseInvoiceBeanList.clear();
            expenseInvoiceBeanList.addAll(entity.getExpenseInvoice());
            adapter = new ReletMoneyAdapter(this, expenseInvoiceBeanList);
            rentMoneyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rentMoneyRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onPublicDialogCallback(View view, DialogFragment dialogFragment) {
        // Runs when the balance payment is confirmed; clearing the subscribe flag keeps WeChat
        // event strings from being treated as this payment's result.
        payWayState = PayWay.YUE;
        isSubscribeFlag = false;
        // Example: with a total balance of 65.0 and 80.0 to pay, the shortage dialog appears and
        // no request is sent.
        if (totalBalance < mLastPayMoney) {
            moneyLessDialog = new MoneyLessDialog();
            Bundle b1 = new Bundle();
            b1.putString("message", "当前余额" + totalBalance + "元，余额不足");
            moneyLessDialog.setArguments(b1);
            moneyLessDialog.setOnDialogClickListener(this);
            moneyLessDialog.show(getSupportFragmentManager(), MoneyLessDialog.class.getSimpleName());
        } else {
            showProgressDialog(false);
            // Same request as the WeChat and Alipay taps except for the "YUE" channel; its result
            // comes back through onRequestSuccess or one of the failure callbacks.
            allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "", orderId, "YUE", this,CalendarUtils.getAfterTime(firstCalendar, mRentDays));
        }
    }

    @Override
    public void onSubmitCallback(View view, DialogFragment dialogFragment) {
        // Confirming the shortage dialog opens recharge; the wallet total is not reloaded here
        // afterwards.
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    @Override
    public void getDateTime(int days) {
        // A custom day count clears any package selection and uses the days directly.
        setConfigVOS(false, 0, days, true);
    }

    @Override
    public void OnSelect(int position) {
        // Tapping a package passes isOnClick true, so tapping the already-selected package
        // deselects it.
        setConfigVOS(true, position, -1, true);
    }

    private void setConfigVOS(boolean isSelectConfigVOS, int position, int days, boolean isOnClick) {
        isSelectManyDailyConfigVOS = isSelectConfigVOS;
        manyDailyConfigVOSPosition = position;
        // Reset first so that a package with an empty day value, or a null package list, leaves -1
        // and reaches the error toast.
        mRentDays = -1;
        if (isSelectManyDailyConfigVOS) {
            if (mLongRentInfo.getManyDailyConfigVOS() != null) {
                mManyDailyConfigVOS.clear();
                for (int i = 0; i < mLongRentInfo.getManyDailyConfigVOS().size(); i++) {
                    if (i == manyDailyConfigVOSPosition) {
                        // Example with packages of 7, 15 and 30 days: OnSelect(1) selects the
                        // 15-day entry and clears the others; a second OnSelect(1) clears it
                        // again, but mRentDays still becomes 15 and prices are requested again.
                        if (isOnClick && mLongRentInfo.getManyDailyConfigVOS().get(i).isSelect()) {
                            mLongRentInfo.getManyDailyConfigVOS().get(i).setSelect(false);
                        } else {
                            mLongRentInfo.getManyDailyConfigVOS().get(i).setSelect(true);
                        }
                        mRentDays = !TextUtils.isEmpty(mLongRentInfo.getManyDailyConfigVOS().get(i).getDay()) ? Integer.parseInt(mLongRentInfo.getManyDailyConfigVOS().get(i).getDay()) : -1;
                    } else {
                        mLongRentInfo.getManyDailyConfigVOS().get(i).setSelect(false);
                    }
                }
                // The adapter list receives the same element objects, so their selection flags
                // match mLongRentInfo's list.
                mManyDailyConfigVOS.addAll(mLongRentInfo.getManyDailyConfigVOS());
                mPackageAdapter.notifyDataSetChanged();
            }
        } else {
            // Custom days also clear every package flag so the list shows no selection.
            mRentDays = days;
            if (mLongRentInfo.getManyDailyConfigVOS() != null) {
                mManyDailyConfigVOS.clear();
                for (int i = 0; i < mLongRentInfo.getManyDailyConfigVOS().size(); i++) {
                    mLongRentInfo.getManyDailyConfigVOS().get(i).setSelect(false);
                }
                mManyDailyConfigVOS.addAll(mLongRentInfo.getManyDailyConfigVOS());
                mPackageAdapter.notifyDataSetChanged();
            }
        }
        upDataAndPrice();
    }

    private void upDataAndPrice() {
        // Only a positive day count leads to a query; 0 or -1 shows the error toast and leaves the
        // previous prices in place.
        if (mRentDays > 0) {
            tvSelectLease.setText(mRentDays + "天");
            showProgressDialog(false);
            // The range ends at CalendarUtils.getAfterTime applied to firstCalendar and mRentDays,
            // the same end that the payment calls use.
            viewModel.queryEstimateLongrentForMarket(mLongRentInfo.getModelId(), CalendarUtils.getCalendarToDateAll(firstCalendar), CalendarUtils.getAfterTime(firstCalendar, mRentDays), mLongRentInfo.getCityNo());
        } else {
            new DialogUtilNoIv().showToastNormal(this, "选择租期出错啦，请返回重试");
        }
    }

    /**
     * Maps the weekN prices onto Calendar.DAY_OF_WEEK numbers, with week7 as 1 (SUNDAY) and week1
     * to week6 as 2 to 7, so checkPrice can compare them directly; empty entries are skipped and
     * those days fall back to the day cost.
     */
    private void initWeekPrice(LongRentCarModel.LongrentInfoListBean.WeekendCostVoBean weekendCost) {
        weekEntityList.clear();
        if (weekendCost != null) {
            if (!TextUtils.isEmpty(weekendCost.getWeek7())) {
                WeekEntity entity = new WeekEntity(1, weekendCost.getWeek7());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek1())) {
                WeekEntity entity = new WeekEntity(2, weekendCost.getWeek1());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek2())) {
                WeekEntity entity = new WeekEntity(3, weekendCost.getWeek2());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek3())) {
                WeekEntity entity = new WeekEntity(4, weekendCost.getWeek3());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek4())) {
                WeekEntity entity = new WeekEntity(5, weekendCost.getWeek4());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek5())) {
                WeekEntity entity = new WeekEntity(6, weekendCost.getWeek5());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek6())) {
                WeekEntity entity = new WeekEntity(7, weekendCost.getWeek6());
                weekEntityList.add(entity);
            }
        }

    }

    /**
     * Produces maxRent + 1 entries because the bound is inclusive. Entry 0 is firstCalendar
     * itself. Example: maxRent "30" gives 31 days. An empty maxRent counts as 0.
     */
    private void initCostCalendarTime() {
        costCalendarList.clear();
        // The loop uses the offset i both for the date and to choose the time slots, so day 0
        // differs from every later day.
        int maxRent = !TextUtils.isEmpty(mLongRentInfo.getMaxRent()) ? Integer.parseInt(mLongRentInfo.getMaxRent()) : 0;
        for (int i = 0; i <= maxRent; i++) {
            Calendar calendar = CalendarUtils.getDateAfter(firstCalendar, i);
            LongRentDay rentDay = new LongRentDay();
            rentDay.setCalendar(calendar);
            rentDay.setPrice(checkPrice(calendar));
            rentDay.setTimeList(getTimeList(i));
            costCalendarList.add(rentDay);
        }
    }

    private List<String> getTimeList(int i) {
        List<String> mTimeList = new ArrayList<>();
        // On the first day, slots start at firstCalendar's own time; on later days they span from
        // pickUpStart to pickUpEnd on the hour.
        if (i == 0) {
            mTimeList.addAll(getTimeList(firstCalendar.get(Calendar.HOUR_OF_DAY), Integer.parseInt(mLongRentInfo.getPickUpEnd()), firstCalendar.get(Calendar.MINUTE), firstCalendar.get(Calendar.SECOND)));
        } else {
            mTimeList.addAll(getTimeList(Integer.parseInt(mLongRentInfo.getPickUpStart()), Integer.parseInt(mLongRentInfo.getPickUpEnd()), 0, 0));
        }
        return mTimeList;
    }

    /**
     * Builds 15-minute "HH:mm" slots from startHour:minute:secound up to endHour:00 inclusive.
     * Example: (8, 10, 20, 0) gives 08:20, 08:35, through 09:50, seven slots, because 10:05 is
     * past the end; (8, 10, 0, 0) gives nine slots ending at 10:00. A startHour above endHour
     * gives an empty list.
     */
    public List<String> getTimeList(int startHour, int endHour, int minute, int secound) {
        List<String> timeList = new ArrayList<>();
        // Today's date only serves as a common base for comparing times; the day itself does not
        // appear in the output.
        Calendar selectedDate = Calendar.getInstance();
        SimpleDateFormat sdfhm = new SimpleDateFormat("HH:mm");
        Calendar nowData = (Calendar) selectedDate.clone();
        Calendar startCalendar = (Calendar) nowData.clone();
        Calendar endCalendar = (Calendar) nowData.clone();
        startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
        startCalendar.set(Calendar.MINUTE, minute);
        startCalendar.set(Calendar.SECOND, secound);
        endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        while (!startCalendar.after(endCalendar)) {
            Date date1 = startCalendar.getTime();
            // A "00:00" slot is left out, so a start of midnight begins the list at 00:15.
            if ("00:00".equals(sdfhm.format(date1))) {
            } else {
                timeList.add(sdfhm.format(date1));
            }
            startCalendar.add(Calendar.MINUTE, 15);
        }
        return timeList;
    }

    private String checkPrice(Calendar calendar) {
        String targetCalendarStr = CalendarUtils.getCalendarToStr(calendar);
        // Calendar.DAY_OF_WEEK numbering (1 = SUNDAY) matches the indices that initWeekPrice
        // assigned.
        int todayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        List<LongRentCarModel.LongrentInfoListBean.HolidayCostVosBean> holidayCostVos = mLongRentInfo.getHolidayCostVos();
        // Priority is holiday cost first, then the weekday price, then the plain day cost; a date
        // whose string matches a holiday name uses that cost even when a weekday price exists.
        if (holidayCostVos != null && holidayCostVos.size() != 0) {
            for (int i = 0; i < holidayCostVos.size(); i++) {
                if (targetCalendarStr.equals(holidayCostVos.get(i).getName())) {
                    return holidayCostVos.get(i).getCost();
                }
            }
            if (weekEntityList == null || weekEntityList.size() == 0) {
                return mLongRentInfo.getDayCost();
            } else {
                for (int i = 0; i < weekEntityList.size(); i++) {
                    if (weekEntityList.get(i).getWeekIndex() == todayWeek) {
                        return weekEntityList.get(i).getWeekMoney();
                    }
                }
                return mLongRentInfo.getDayCost();
            }
        } else if (weekEntityList == null || weekEntityList.size() == 0) {
            return mLongRentInfo.getDayCost();
        } else {
            for (int i = 0; i < weekEntityList.size(); i++) {
                if (weekEntityList.get(i).getWeekIndex() == todayWeek) {
                    return weekEntityList.get(i).getWeekMoney();
                }
            }
            return mLongRentInfo.getDayCost();
        }
    }

    /**
     * The ViewBinder attaches this handler to each of these six IDs through a debouncing listener.
     */
    @OnClick({R.id.iv_common_title_left, R.id.iv_wx, R.id.iv_ali, R.id.iv_yue, R.id.rl_select_lease, R.id.tv_cost_calendar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.iv_wx:
                // Setting the flag before paying lets onEventBusCome handle the WeChat result
                // strings for this payment.
                isSubscribeFlag = true;
                payWayState = PayWay.WX;
                allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "", orderId, "WX", this,CalendarUtils.getAfterTime(firstCalendar, mRentDays));
                break;
            case R.id.iv_ali:
                isSubscribeFlag = true;
                payWayState = PayWay.ALI;
                allPaymentUtils.payMoney(this, mLastPayMoney, bizType, orderId, 0, "", "", "", "", orderId, "ALI", this,CalendarUtils.getAfterTime(firstCalendar, mRentDays));
                break;
            case R.id.iv_yue:
                // The confirmation dialog is reused and only shown if not already visible, so
                // repeated taps do not stack copies.
                if (mPublicDialog == null) {
                    initPublicDialog();
                }
                if (!mPublicDialog.isVisible())
                    mPublicDialog.show(getSupportFragmentManager(), PublicDialog.class.getSimpleName());
                break;
            case R.id.rl_select_lease:
                if (mLongRentInfo == null) {
                    break;
                }
                mRentDaysDialog = new LongRentDaysDialog();
                Bundle bundle = new Bundle();
                // The dialog always allows one day as the minimum, not the server's miniRent; its
                // choice returns through getDateTime.
                bundle.putInt("miniRent", 1);
                bundle.putInt("maxRent", !TextUtils.isEmpty(mLongRentInfo.getMaxRent()) ? Integer.parseInt(mLongRentInfo.getMaxRent()) : 0);
                bundle.putInt("selectDays", mRentDays);
                mRentDaysDialog.setDateChooseInterface(this);
                mRentDaysDialog.setArguments(bundle);
                mRentDaysDialog.show(getSupportFragmentManager(), LongRentReletActivity.class.getSimpleName());
                break;
            case R.id.tv_cost_calendar:
                if (mLongRentInfo != null && costCalendarList != null && costCalendarList.size() > 0) {
                    mCostCalendarDialog = new CostCalendarDialog();
                    Bundle b = new Bundle();
                    // The calendar entries are passed to the dialog as a Gson JSON string in the
                    // arguments Bundle.
                    b.putString("time", new Gson().toJson(costCalendarList));
                    b.putString("modelName", mLongRentInfo.getBrandName() + mLongRentInfo.getModelName());
                    mCostCalendarDialog.setArguments(b);
                    mCostCalendarDialog.show(getSupportFragmentManager(), CostCalendarDialog.class.getSimpleName());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable, including the delayed finish from
        // paySuccess or from the load-error path.
        mHandler.removeCallbacksAndMessages(null);
        EventBusUtil.unregister(this);
        // Only resumed dialogs are dismissed here.
        if (moneyLessDialog != null && moneyLessDialog.isResumed()) {
            moneyLessDialog.dismiss();
        }
        if (mPublicDialog != null && mPublicDialog.isResumed()) {
            mPublicDialog.dismiss();
        }
        if (mCostCalendarDialog != null && mCostCalendarDialog.isResumed()) {
            mCostCalendarDialog.dismiss();
        }
        if (mRentDaysDialog != null && mRentDaysDialog.isResumed()) {
            mRentDaysDialog.dismiss();
        }
    }

    /**
     * Shows the success toast, then closes the screen after two seconds.
     */
    public void paySuccess() {
        hideProgressDialog();
        new DialogUtilNoIv().showToastNormal(this, "支付成功");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2 * 1000);
    }

    public void payFailed(String errcode) {
        new DialogUtil().showToastNormal(this, errcode);
    }

    /**
     * Runs on the main thread because ThreadMode.MAIN is used, so the toasts and paySuccess can
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(String str) {
        if (isSubscribeFlag) {
            if (str.equals("WEIXIN_CHANGE_FAIL")) {
                new DialogUtil().showToastNormal(this, "支付失败");
            }
            // A success string is acted on only when the last payment path was not balance.
            if (str.equals("WEIXIN_CHANGE_SUCCESS") && payWayState != PayWay.YUE) {
                paySuccess();
            }
        }
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
        hideProgressDialog();
        if (payWayState == PayWay.YUE) {
            paySuccess();
        } else {
            paySuccess();
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        hideProgressDialog();
        if (payWayState == PayWay.YUE) {
            payFailed(msg);
        } else {
            payFailed(msg);
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        hideProgressDialog();
        if (payWayState == PayWay.YUE) {
            payFailed(errmsg);
        } else {
            payFailed(errmsg);
        }
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker thread.
     */
    class MyCalendarAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Emptying the list before the worker starts means a tap on tvCostCalendar is ignored
            // while the calendar is being rebuilt.
            costCalendarList.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Weekday prices must be built before the calendar, because checkPrice reads
            // weekEntityList for every day.
            initWeekPrice(mLongRentInfo.getWeekendCostVo());
            initCostCalendarTime();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // isOnClick is false so a package that is already selected stays selected and its days
            // are priced again after a reload.
            setConfigVOS(isSelectManyDailyConfigVOS, manyDailyConfigVOSPosition, mRentDays, false);
        }
    }

}

/*
 * Plans a long-rent booking from the starting intent, which supplies the chosen car, the pick-up
 * date, the rental length and either a pick-up point or a delivery address. The screen shows these
 * with the computed return date and asks TransportPlanViewModel for a price estimate. Three
 * LiveData observers route results back: the first estimate rebuilds the fee and coupon lists, a
 * later estimate with changed optional fees only refreshes the amounts, and a successful order
 * opens the subscription screen. The deposit radio group and the optional-fee switches change the
 * total that is shown and the values that are sent, and the submit button posts the order with the
 * same dates, fees and deposit choice. initViewModel must have set viewModel before initData runs
 * setDefault, and estimateLongrentEntity must be non-null before the total is computed.
 */
package com.cydania.cydania.ui.longRent;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.adapter.LongRentMoneyAdapter;
import com.cydania.cydania.adapter.LongRentYouhuiquanAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.longrent.EstimateLongrentEntity;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.customView.ChooseDate;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.CalendarUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.UserInfoUtils;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.TransportPlanViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：    规划行程
 */
public class TransportPlanActivity extends BaseActivity implements LongRentMoneyAdapter.OnCheckChangeListener {

    private static final String TAG = TransportPlanActivity.class.getSimpleName();
    /**
     * Shared by every instance of the activity; it only carries the delayed finish posted when
     * setup fails, and onDestroy clears it.
     */
    private static Handler handler = new Handler();
    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.tv_common_title_right)
    TextView tvCommonTitleRight;
    @Bind(R.id.iv_common_title_right)
    ImageView ivCommonTitleRight;
    @Bind(R.id.iv_commmon_title_right2)
    ImageView ivCommmonTitleRight2;
    @Bind(R.id.common_collapsing_toolbar)
    CollapsingToolbarLayout commonCollapsingToolbar;
    @Bind(R.id.common_appbar)
    AppBarLayout commonAppbar;
    @Bind(R.id.take_date)
    ChooseDate takeDate;
    @Bind(R.id.tv_validDayNumber)
    TextView tvValidDayNumber;
    @Bind(R.id.return_date)
    ChooseDate returnDate;
    @Bind(R.id.tv_take_space)
    TextView tvTakeSpace;
    @Bind(R.id.tv_life)
    TextView tvLife;
    @Bind(R.id.tv_seatNumber)
    TextView tvSeatNumber;
    @Bind(R.id.tv_modelName)
    TextView tvModelName;
    @Bind(R.id.iv_car)
    ImageView ivCar;
    @Bind(R.id.tv_total_money_value)
    TextView tvTotalMoneyValue;
    @Bind(R.id.total_recyclerView)
    RecyclerView totalRecyclerView;
    @Bind(R.id.tv_youhuiquan_money_value)
    TextView tvYouhuiquanMoneyValue;
    @Bind(R.id.youhuiquan_recyclerView)
    RecyclerView youhuiquanRecyclerView;
    @Bind(R.id.tv_yajin_money_value)
    TextView tvYajinMoneyValue;
    @Bind(R.id.sc_charge_line)
    SwitchCompat scChargeLine;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_link_rule)
    TextView tvLinkRule;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.rg_yajing)
    RadioGroup rgYajing;
    @Bind(R.id.tv_take_space_title)
    TextView tvTakeSpaceTitle;
    /**
     * Backing list for the fee adapter; initUI clears and refills it in place, so the adapter
     * keeps the same list object.
     */
    private List<EstimateLongrentEntity.ExpenseInvoiceBean> invoiceBeanList = new ArrayList<>();
    private LongRentMoneyAdapter moneyAdapter;
    /**
     * Backing list for the coupon adapter, refilled in place by both initUI and
     * refreshByMoneyChange.
     */
    private List<EstimateLongrentEntity.CouponsBean> couponsBeanList = new ArrayList<>();
    private LongRentYouhuiquanAdapter youhuiquanAdapter;
    private Calendar mCalendarTake;
    private Calendar mCalendarEnd;
    /**
     * Rental length in days, added to mCalendarTake to derive mCalendarEnd.
     */
    private int mRentDays;
    private String mRLID;
    private String mRLName;
    private LongRentCarModel.LongrentInfoListBean defaultCar;
    /**
     * Latest estimate from either estimate observer. A failed request sets it to null, which is
     * why the deposit listener checks it before recalculating.
     */
    private EstimateLongrentEntity estimateLongrentEntity;
    private TransportPlanViewModel viewModel;
    /**
     * Comma-joined fee ids sent with re-estimates and with the order. check fills it from
     * unCheckList, and onCheckChange then replaces it with whatever string the fee adapter
     * reports.
     */
    private String mUnCheckLengthFeeIds = "";
    private List<String> unCheckList = new ArrayList<>();
    private String deliveryLocationAddress;
    /**
     * Always prints two decimals, e.g. 2100.5 becomes "2100.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private String deliveryLocation;

    @Override
    protected String reuseToolbarTitle() {
        return "用车规划";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroy, so onEventCome can finish this screen
        // while it exists.
        EventBusUtil.register(this);
        tvLinkRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLinkRule.getPaint().setAntiAlias(true);
        takeDate.setState(ChooseDate.DATE_STATE.TAKE);
        returnDate.setState(ChooseDate.DATE_STATE.RETURN);

        Intent intent = getIntent();
        // A missing extra falls back to one day.
        mRentDays = intent.getIntExtra("mRentDays", 1);
        mRLID = intent.getStringExtra("RLID");
        mRLName = intent.getStringExtra("RLName");

        deliveryLocationAddress = intent.getStringExtra("deliveryLocationAddress");
        deliveryLocation = intent.getStringExtra("deliveryLocation");
        String defaultCarJson = intent.getStringExtra("defaultCar");
        // setDefault, the estimate calls and submission all read defaultCar. If the extra is
        // absent, Gson yields null and setDefault fails inside the try below.
        defaultCar = new Gson().fromJson(defaultCarJson, LongRentCarModel.LongrentInfoListBean.class);
        mCalendarTake = (Calendar) intent.getSerializableExtra("calendartake");


        scChargeLine.setChecked(false);

        //初始化取车 ， 还车日期
        try {
            // Any exception while filling the screen, for instance a missing car or pick-up
            // calendar, shows a toast and closes the activity two seconds later instead of
            // crashing.
            setDefault();
        } catch (Exception e) {
            new DialogUtilNoIv().showToastNormal(this, "长租暂不可用，请联系客服");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }


        //初始化总费用列表
        moneyAdapter = new LongRentMoneyAdapter(this, invoiceBeanList);
        // Fee switch changes come back through onCheckChange, which re-requests the estimate.
        moneyAdapter.setOnCheckChangeListener(this);
        totalRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        totalRecyclerView.setAdapter(moneyAdapter);

        //初始化优惠券列表
        youhuiquanAdapter = new LongRentYouhuiquanAdapter(this, couponsBeanList);
        youhuiquanRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        youhuiquanRecyclerView.setAdapter(youhuiquanAdapter);

        //押金样式
        int paintFlags = tvYajinMoneyValue.getPaintFlags();
        // The original flags are saved in paintFlags before the strike-through is applied, so
        // choosing rb_yajing can restore them. The struck-through look goes with rb_zhima, under
        // which caculatorMoney leaves the deposit out of the total.
        tvYajinMoneyValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //押金方式切换
        rgYajing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // setFlags replaces the whole flag set. rb_yajing restores the saved flags and
                // adds the deposit to the total; rb_zhima strikes the text through and leaves the
                // deposit out.
                switch (checkedId) {
                    case R.id.rb_yajing:
                        tvYajinMoneyValue.getPaint().setFlags(paintFlags);
                        break;
                    case R.id.rb_zhima:
                        tvYajinMoneyValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        break;
                }

                // Before the first estimate arrives, or after a failed one, there is nothing to
                // total, so a switch only restyles the text.
                if (estimateLongrentEntity != null) {

                    tvYajinMoneyValue.setText(TextUtils.isEmpty(estimateLongrentEntity.getDepositAmount()) ? "0元" : estimateLongrentEntity.getDepositAmount() + "元");
                    caculatorMoney();

                }
            }
        });


    }

    //初始化取车 ， 还车日期
    private void setDefault() {
        // For the location line, a pick-up point id and name without a delivery address shows the
        // point, and no point id with a delivery address shows that address. Any other mix keeps
        // the layout's own texts.
        if (!TextUtils.isEmpty(mRLID) && !TextUtils.isEmpty(mRLName) && TextUtils.isEmpty(deliveryLocationAddress)) {
            tvTakeSpaceTitle.setText("取车地点");
            tvTakeSpace.setText(mRLName);
        } else if (TextUtils.isEmpty(mRLID) && !TextUtils.isEmpty(deliveryLocationAddress)) {
            tvTakeSpaceTitle.setText("送车地点");
            tvTakeSpace.setText(deliveryLocationAddress);
        }
        tvLife.setText("可续航:" + defaultCar.getFullMileage() + "km");
        tvSeatNumber.setText(defaultCar.getLoadNum() + "座");
        tvModelName.setText(defaultCar.getBrandName() + defaultCar.getModelName());
        Glide.with(this).load(defaultCar.getCarModelImg()).error(R.mipmap.car_default).into(ivCar);
        // The return date is the pick-up date plus mRentDays, e.g. a pick-up on the 10th with 3
        // days gives a return on the 13th. Cloning leaves mCalendarTake unchanged.
        Calendar calendarEnd = (Calendar) mCalendarTake.clone();
        calendarEnd.add(Calendar.DATE, mRentDays);
        mCalendarEnd = (Calendar) calendarEnd.clone();
        takeDate.setData(mCalendarTake);
        returnDate.setData(mCalendarEnd);
        tvValidDayNumber.setText(CalendarUtils.getValiday(mCalendarTake, mCalendarEnd) + "天");

        showProgressDialog(false);
        // First estimate, sent with the point id or an empty string and with both trailing
        // arguments empty; its result reaches handleTransportPlan.
        viewModel.estimateLongrent(defaultCar.getCityNo(), defaultCar.getModelId(), CalendarUtils.getCalendarToDateStr_CH(mCalendarTake), CalendarUtils.getCalendarToDateStr_CH(mCalendarEnd), !TextUtils.isEmpty(mRLID) ? mRLID : "", "", "");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_transport_plan;
    }

    @Override
    protected ViewModel initViewModel() {
        viewModel = LViewModelProviders.of(this, TransportPlanViewModel.class);
        // Each LiveData has its own handler: one for the first estimate, one for the order, and
        // one for re-estimates after fee changes.
        viewModel.getEstimateLongrentLiveData().observe(this, this::handleTransportPlan);
        viewModel.getLongRentBespeakOrderLiveData().observe(this, this::handleBespeakOrder);
        viewModel.getMoneyChangeLiveData().observe(this, this::handleMoneyChange);
        return viewModel;
    }

    /**
     * Handles the result of estimateLongrentChange. Success updates the amounts without rebuilding
     * the fee list; failure clears the estimate and disables submitting until a later success.
     */
    private void handleMoneyChange(RemoteData data) {
        hideProgressDialog();
        switch (data.getCode()) {
            case SUCCESS:
                estimateLongrentEntity = (EstimateLongrentEntity) data.getData();
                refreshByMoneyChange(estimateLongrentEntity);
                tvSubmit.setEnabled(true);
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                estimateLongrentEntity = null;
                tvSubmit.setEnabled(false);
                break;
        }

    }

    /**
     * 处理预订单回调
     *
     * @param data
     */
    private void handleBespeakOrder(RemoteData data) {
        // On success, an ActivityFinishEvent naming LongRentActivity closes the model selection
        // screen, then LongRentSubscribeActivity opens and this screen finishes. On failure, only
        // the progress dialog is hidden and the message shown.
        switch (data.getCode()) {
            case SUCCESS:
                hideProgressDialog();
                //关闭选择车型页面
                EventBusUtil.sendEvent(new ActivityFinishEvent(LongRentActivity.class.getSimpleName()));

                Intent intent = new Intent(this, LongRentSubscribeActivity.class);
                startActivity(intent);
                finish();
                break;
            case ERROR:
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
        }

    }

    //处理获取规划行程回调
    private void handleTransportPlan(RemoteData data) {
        // Handles the initial estimate. Success fills the screen through initUI and enables
        // submit; an error clears the entity and disables submit.
        hideProgressDialog();
        switch (data.getCode()) {
            case SUCCESS:
                estimateLongrentEntity = (EstimateLongrentEntity) data.getData();
                initUI(estimateLongrentEntity);
                tvSubmit.setEnabled(true);
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                estimateLongrentEntity = null;
                tvSubmit.setEnabled(false);
                break;
        }
    }

    private void initUI(EstimateLongrentEntity entity) {

        tvTotalMoneyValue.setText(TextUtils.isEmpty(entity.getPayMoney()) ? "0元" : entity.getPayMoney() + "元");
        tvYouhuiquanMoneyValue.setText("-" + checkCoupons(entity.getCoupons()) + "元");
        tvYajinMoneyValue.setText(TextUtils.isEmpty(entity.getDepositAmount()) ? "0元" : entity.getDepositAmount() + "元");
        invoiceBeanList.clear();
        // Reset before the refill, so ids from an earlier estimate don't linger.
        unCheckList.clear();
        mUnCheckLengthFeeIds = "";
        if (entity.getExpenseInvoice() != null && entity.getExpenseInvoice().size() > 0) {
            //收集可选费用的ID到unCheckList
            for (EstimateLongrentEntity.ExpenseInvoiceBean bean : entity.getExpenseInvoice()) {
                // Only fees whose isOptional is "1" are collected, and a duplicate id is added
                // once.
                if (!unCheckList.contains(bean.getId())) {
                    if ("1".equals(bean.getIsOptional())) {
                        unCheckList.add(bean.getId());
                    }
                }
            }
            // When there are fees, initUI immediately sends a re-estimate with these ids, so the
            // amounts finally shown come from handleMoneyChange, while the fee list itself is only
            // built here.
            mUnCheckLengthFeeIds = check(unCheckList);
            invoiceBeanList.addAll(entity.getExpenseInvoice());
            moneyAdapter.setUnCheckList(unCheckList);
            moneyAdapter.notifyDataSetChanged();

            estimateLongrentUp();

        }

        couponsBeanList.clear();
        if (entity.getCoupons() != null) {
            couponsBeanList.addAll(entity.getCoupons());
            youhuiquanAdapter.notifyDataSetChanged();
        }

        // Computes the total from the estimate just stored; the fee branch's re-estimate may later
        // overwrite it.
        caculatorMoney();

    }

    /**
     * Joins the ids with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c"; an empty
     * list gives "".
     */
    private String check(List<String> unCheckList) {
        if (unCheckList.size() == 0) {
            return "";
        } else {
            StringBuilder idS = new StringBuilder();
            for (int i = 0; i < unCheckList.size(); i++) {
                idS.append(unCheckList.get(i));
                if (i != unCheckList.size() - 1) {
                    idS.append(",");

                }
            }
            return idS.toString();
        }

    }

    /**
     * 计算总金额
     */
    private void caculatorMoney() {
        //总费用
        float money = TextUtils.isEmpty(estimateLongrentEntity.getNeedPayAmount()) ? 0 : Float.parseFloat(estimateLongrentEntity.getNeedPayAmount());
        // The total is needPayAmount, or 0 when empty, plus depositAmount only when rb_yajing is
        // checked. For example, "100.5" and "2000" give "2100.50元", while with rb_zhima it stays
        // "100.50元".
        if (rgYajing.getCheckedRadioButtonId() == R.id.rb_yajing && !TextUtils.isEmpty(estimateLongrentEntity.getDepositAmount())) {
            //缴纳押金
            money = money + Float.parseFloat(estimateLongrentEntity.getDepositAmount());

        }

        tvMoney.setText(decimalFormat.format(money) + "元");


    }

    /**
     * Updates the amounts from a re-estimate. Unlike initUI, it leaves the fee list and
     * unCheckList alone, so the user's switch states are kept.
     */
    private void refreshByMoneyChange(EstimateLongrentEntity entity) {
        tvTotalMoneyValue.setText(TextUtils.isEmpty(entity.getPayMoney()) ? "0元" : entity.getPayMoney() + "元");
        tvYouhuiquanMoneyValue.setText("-" + checkCoupons(entity.getCoupons()) + "元");
        tvYajinMoneyValue.setText(TextUtils.isEmpty(entity.getDepositAmount()) ? "0元" : entity.getDepositAmount() + "元");
        couponsBeanList.clear();
        if (entity.getCoupons() != null) {
            couponsBeanList.addAll(entity.getCoupons());
            youhuiquanAdapter.notifyDataSetChanged();
        }
        // Holds payMoney only until caculatorMoney on the next line overwrites tvMoney with the
        // computed total.
        tvMoney.setText(TextUtils.isEmpty(entity.getPayMoney()) ? "0元" : entity.getPayMoney() + "元");
        caculatorMoney();

    }


    //计算优惠券合计多少钱
    private float checkCoupons(List<EstimateLongrentEntity.CouponsBean> couponsBeans) {
        // Sums usedAmount over the coupons, e.g. "10" and "5.5" give 15.5, shown as "-15.5元"; a
        // null or empty list gives 0. A usedAmount that is not a number makes parseFloat throw.
        float money = 0;
        if (couponsBeans == null || couponsBeans.size() == 0) {
            return 0;
        } else {
            for (int i = 0; i < couponsBeans.size(); i++) {
                money = money + Float.parseFloat(couponsBeans.get(i).getUsedAmount());
            }
        }
        return money;
    }


    @Override
    protected void onDestroy() {
        // Removes every pending message on the shared handler so the delayed finish can't run
        // after destruction, then unregisters from EventBus.
        handler.removeCallbacksAndMessages(null);
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * The view binder also calls this same method for these three ids.
     */
    @OnClick({R.id.iv_common_title_left, R.id.tv_link_rule,R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.tv_link_rule:
                Intent intent = new Intent(this, ThemeH5Activity.class);
                intent.putExtra("H5_TITLE", "长租用车须知");
                intent.putExtra("H5_URL", Common.url + "H5View/jb/pages/orderCarNotice.html");
                startActivity(intent);
                break;
            case R.id.tv_submit:
                // Submission is refused with a toast when AMapUtils reports no location.
                if (AMapUtils.isNotLocation(TransportPlanActivity.this)) {
                    new DialogUtil().showToastNormal(this, getString(R.string.gps_ungelivable));
                    return;
                }
                // A second guard against repeated submits, keyed on the submit id. After it,
                // Common.isSureUseLongRentCar calls back into setLongRentEVCOrderBill only when
                // its permission check succeeds.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_submit)) {
                    //确认下单
                    Common.isSureUseLongRentCar(this, mContextView, defaultCar.getModelName(), new UserInfoUtils.UserLongRentCarPermissonSuccessCallbck() {
                        @Override
                        public void longRentCarPermissonSuccess() {
                            setLongRentEVCOrderBill();
                        }
                    });

                }
                break;
        }
    }

    /**
     * 提交长租预订单
     */
    private void setLongRentEVCOrderBill() {
        showProgressDialog(false);
        // Arguments follow the view model's order: the return date comes before the pick-up date,
        // the charge switch is sent as "1" or "0", and the deposit choice as "0" for rb_zhima and
        // "1" otherwise. The result arrives in handleBespeakOrder.
        viewModel.longRentBespeakOrder(

                defaultCar.getCityNo(),
                !TextUtils.isEmpty(mRLID) ? mRLID : "",
                defaultCar.getModelId(),
                CalendarUtils.getCalendarToDateStr_CH(mCalendarEnd),
                scChargeLine.isChecked() ? "1" : "0",
                CalendarUtils.getCalendarToDateStr_CH(mCalendarTake),
                CacheInfo.getUserID(this),
                rgYajing.getCheckedRadioButtonId() == R.id.rb_zhima ? "0" : "1",
                mUnCheckLengthFeeIds,
                deliveryLocation);
    }

    /**
     * 开关勾选回调   联网
     *
     * @param view 当前的View
     */
    @Override
    public void onCheckChange(View view, String unCheckLengthFeeIds) {
        // The adapter supplies the full id string, which replaces the one built in initUI and is
        // also sent with a later order.
        mUnCheckLengthFeeIds = unCheckLengthFeeIds;
        estimateLongrentUp();
    }

    /**
     * Same query as the first estimate except for the fee ids, and its result is routed to
     * handleMoneyChange.
     */
    private void estimateLongrentUp() {
        showProgressDialog(false);
        viewModel.estimateLongrentChange(defaultCar.getCityNo(), defaultCar.getModelId(), CalendarUtils.getCalendarToDateStr_CH(mCalendarTake), CalendarUtils.getCalendarToDateStr_CH(mCalendarEnd), !TextUtils.isEmpty(mRLID) ? mRLID : "", "", mUnCheckLengthFeeIds);
    }

    /**
     * EventBus广播 接收
     *
     * @param event EventBus广播事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(ActivityFinishEvent event) {
        // Finishes only when this class's simple name is in the event's list, so events naming
        // other screens are ignored.
        if (event != null && event.getClassNameList().contains(getClass().getSimpleName())) {
            finish();
        }
    }
}

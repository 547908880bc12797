/*
 * Long-term rental booking screen: it reads a car passed as JSON in the intent, shows the car's
 * details, lets the user pick a pickup time, a rent length or a discount package, and shows the
 * estimated price. initViewModel must set viewModel before initData's setDefault uses it.
 * setDefault computes the earliest pickup time and starts MyCalendarAsyncTask, which rebuilds the
 * pickup, return and cost calendar lists off the main thread. Its onPostExecute calls
 * setConfigVOS, which calls upDataAndPrice; that asks the view model for a price, and
 * handleEstimateLongrent shows the result and enables the next step. The dialog callbacks and the
 * package-list callback all feed back into setConfigVOS. They share mCalendarTake, mRentDays, the
 * limit strings and the select flags on the car's package items.
 */
package com.cydania.cydania.ui.longRent;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.adapter.LongRentPackageAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.calendar.LongRentDay;
import com.cydania.cydania.model.calendar.WeekEntity;
import com.cydania.cydania.model.longrent.EstimateLongrentForMarketModel;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.ui.dialog.CostCalendarDialog;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.LongRentDaysDialog;
import com.cydania.cydania.ui.dialog.LongRentTimeDialog;
import com.cydania.cydania.utils.CalendarUtils;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.ToolbarUtil;
import com.cydania.cydania.viewmodel.LongRentReserveViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 长租预订
 */
public class LongRentReserveActivity extends BaseActivity
        implements LongRentTimeDialog.DateChooseInterface, LongRentDaysDialog.DateChooseInterface, LongRentPackageAdapter.OnSelectListener {

    /**
     * These package-private fields are filled by the generated view binder and set back to null by
     * its unbind. Each name must match that binder.
     */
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

    @Bind(R.id.tv_life)
    TextView tvLife;
    @Bind(R.id.tv_seatNumber)
    TextView tvSeatNumber;
    @Bind(R.id.tv_modelName)
    TextView tvModelName;
    @Bind(R.id.iv_car)
    ImageView ivCar;
    @Bind(R.id.rv_package)
    RecyclerView rvPackage;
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
    @Bind(R.id.rl_pick_up_date)
    RelativeLayout rlPickUpDate;
    @Bind(R.id.rl_select_lease)
    RelativeLayout rlSelectLease;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.iv_to)
    ImageView ivTo;
    @Bind(R.id.iv_to1)
    ImageView ivTo1;
    @Bind(R.id.tv_pick_up_date)
    TextView tvPickUpDate;
    @Bind(R.id.tv_select_lease)
    TextView tvSelectLease;
    @Bind(R.id.ll_offer_description)
    LinearLayout llOfferDescription;
    @Bind(R.id.tv_longrent_addess)
    TextView tvLongrentAddess;
    @Bind(R.id.iv_to3)
    ImageView ivTo3;
    @Bind(R.id.rl_longrent_adress)
    RelativeLayout rlLongrentAdress;
    @Bind(R.id.tv_longrent_addess_title)
    TextView tvLongrentAddessTitle;

    private static final int REQ_TAKE_POINT = 1;// 取车
    /**
     * Request code for the drop-off point screen. It is the only code that onActivityResult
     * handles.
     */
    private static final int REQ_DROP_POINT = 2;// 还车

    private LongRentReserveViewModel viewModel;

    private LongRentPackageAdapter mPackageAdapter;
    /**
     * The raw JSON is kept so the next screen receives the car exactly as this screen did.
     */
    private String defaultCarJson;
    /**
     * The parsed car. The select flags on its package items also serve as the screen's
     * package-selection state.
     */
    private LongRentCarModel.LongrentInfoListBean defaultCar;

    /**
     * Latest estimate from handleEstimateLongrent. It is set back to null when the request fails.
     */
    private EstimateLongrentForMarketModel estimateLongrentEntity;

    /**
     * The chosen pickup date and time. It is the start of the price query unless limitStartTimeStr
     * overrides it.
     */
    private Calendar mCalendarTake;

    private List<LongRentDay> takelongRentDayList = new ArrayList<>();// 取车时间
    private List<LongRentDay> returnlongRentDayList = new ArrayList<>();// 还车时间
    private List<LongRentDay> costCalendarList = new ArrayList<>();// 费用日历列表

    /**
     * Weekday surcharges, each keyed by Calendar.DAY_OF_WEEK (Sunday is 1, Saturday is 7), so
     * checkPrice can compare keys directly.
     */
    private List<WeekEntity> weekEntityList = new ArrayList<>();// 按星期加价
    /**
     * Earliest allowed pickup time. The pickup list, the cost calendar and the package window
     * checks all start from it.
     */
    private Calendar firstCalendar;

    /**
     * Backing list of the package adapter. It is refilled from the car's package list, then
     * notifyDataSetChanged is called.
     */
    private List<LongRentCarModel.LongrentInfoListBean.ManyDailyConfigVOS> mManyDailyConfigVOS = new ArrayList<>();


    /**
     * Selected number of rent days. Zero or -1 means no usable length, and upDataAndPrice then
     * shows an error instead of querying.
     */
    private int mRentDays;// 租期长度
    private CostCalendarDialog mCostCalendarDialog;
    private LongRentTimeDialog rentTimeDialog;
    private LongRentDaysDialog mRentDaysDialog;

    /**
     * 标题内容
     */
    private String reuseToolbarTitle;

    private int mRadioType;// 长租类型 0 网点自提 1 送车
    /**
     * mRLID and mRLName come from the intent and are used in branch-pickup mode. The delivery pair
     * below is filled only from the drop-off point screen's result.
     */
    private String mRLID;
    private String mRLName;
    private String deliveryLocation;
    private String deliveryLocationAddress;

    /**
     * Returns null until initData computes the title. initData passes a placeholder to the toolbar
     * when the title is empty.
     */
    @Override
    protected String reuseToolbarTitle() {
        return reuseToolbarTitle;
    }

    /**
     * Flag and position of the chosen package. They survive a calendar rebuild so that
     * onPostExecute can apply the same choice again.
     */
    private boolean isSelectManyDailyConfigVOS;
    public int manyDailyConfigVOSPosition;
    /**
     * Start and end of the chosen package's date window, as year-month-day strings. Both are empty
     * when no package or no window applies.
     */
    private String limitStartTime;
    private String limitEndTime;
    /**
     * When non-empty, this is the date-time string used as the rental start in the price query
     * instead of mCalendarTake. setConfigVOS clears it on each call.
     */
    private String limitStartTimeStr;

    /**
     * Minimum and maximum rent days from the car, or 0 when missing. onClick clamps rent days to
     * this range, and the calendars are sized by the maximum.
     */
    private int defaultMinRent, defaultMaxRent;

    /**
     * Runs the delayed finish calls posted on error. onDestroy removes all its pending callbacks
     * so none runs after the screen is gone.
     */
    private static Handler handler = new Handler();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration lets onEventCome receive finish events. onDestroy unregisters.
        EventBusUtil.register(this);
        // The next step stays disabled until a price arrives, so the user cannot continue without
        // an estimate.
        tvNext.setEnabled(false);
        llOfferDescription.setVisibility(View.GONE);

        defaultCarJson = getIntent().getStringExtra("defaultCar");
        // Gson returns null for a null JSON string, so a missing extra leads to the error branch
        // below.
        defaultCar = new Gson().fromJson(defaultCarJson, LongRentCarModel.LongrentInfoListBean.class);
        if (defaultCar == null) {
            new DialogUtilNoIv().showToastNormal(this, "车辆信息错误，请返回重试");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            // Returning here also skips initAnimatorset, so mAnimatorSet stays null. Every use of
            // it checks for null.
            return;
        }
        // The shake animation has to exist before setDefault, because its flow can reach
        // selectLimitPackage, which starts the animation.
        initAnimatorset();

        mRadioType = getIntent().getIntExtra("LongRentType", 0);

        mRLID = getIntent().getStringExtra("RLID");
        mRLName = getIntent().getStringExtra("RLName");

        // Branch pickup needs both the branch id and the name. Without them the rent-length row is
        // disabled and setup stops, so no calendars are built and no price is requested.
        if (mRadioType == 0 && (TextUtils.isEmpty(mRLID) || TextUtils.isEmpty(mRLName))) {
            new DialogUtilNoIv().showToastNormal(this, "网点信息错误，请返回重试");
            rlSelectLease.setEnabled(false);
            return;
        }
        // The title is the brand followed by the model with no separator, or empty when the brand
        // is missing.
        reuseToolbarTitle = TextUtils.isEmpty(defaultCar.getBrandName()) ? "" : defaultCar.getBrandName() + defaultCar.getModelName();
        ToolbarUtil.getInstance().initToolbar(commonAppbar,
                commonCollapsingToolbar,
                tvCommonTitleCenter,
                TextUtils.isEmpty(reuseToolbarTitle()) ? "标题" : reuseToolbarTitle());

        // The strike-through styles the original price, which handleEstimateLongrent shows next to
        // a lower market price.
        tvCostPriceInvalid.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvCostPriceInvalid.getPaint().setAntiAlias(true);

        isSelectManyDailyConfigVOS = false;

        // The adapter shares mManyDailyConfigVOS, so refilling that list and calling
        // notifyDataSetChanged updates the rows.
        mPackageAdapter = new LongRentPackageAdapter(this, mManyDailyConfigVOS);
        mPackageAdapter.setOnCheckChangeListener(this);
        rvPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvPackage.setAdapter(mPackageAdapter);


        if (defaultCar.getManyDailyConfigVOS() != null) {
            mManyDailyConfigVOS.clear();
            // addAll stores the same package objects, so a select flag set through defaultCar
            // shows in the adapter.
            mManyDailyConfigVOS.addAll(defaultCar.getManyDailyConfigVOS());
            mPackageAdapter.notifyDataSetChanged();
        }
        // In pickup mode the address is fixed to the branch name and the row is disabled. In
        // delivery mode the row opens the drop-off picker, and deliveryLocationAddress is still
        // null at this point, so the prompt text appears.
        if (mRadioType == 0) {
            tvLongrentAddessTitle.setText("网点名称");
            tvLongrentAddess.setText(mRLName);
            ivTo3.setVisibility(View.GONE);
            rlLongrentAdress.setEnabled(false);
        } else {
            tvLongrentAddessTitle.setText("送车地址");
            tvLongrentAddess.setText(!TextUtils.isEmpty(deliveryLocationAddress) ? deliveryLocationAddress : "请选择送车地点");
            ivTo3.setVisibility(View.VISIBLE);
            rlLongrentAdress.setEnabled(true);
        }
        if (defaultCar.getCustomConfigVO() != null && !TextUtils.isEmpty(defaultCar.getCustomConfigVO().getExplain())) {
            llOfferDescription.setVisibility(View.VISIBLE);
            tvOfferDescription.setText(defaultCar.getCustomConfigVO().getExplain());
        } else {
            llOfferDescription.setVisibility(View.GONE);
        }
        // setDefault parses several numeric strings with Integer.parseInt. Any exception, such as
        // a blank or non-numeric field, ends in a toast and finishes the screen after 2 seconds.
        try {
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
    }


    /**
     * 默认设置
     */
    private void setDefault() {
        // The car's details are shown at once. The calendars and the price follow from the
        // background task.
        tvLife.setText("可续航:" + defaultCar.getFullMileage() + "km");
        tvSeatNumber.setText(defaultCar.getLoadNum() + "座");
        tvModelName.setText(defaultCar.getBrandName() + defaultCar.getModelName());
        Glide.with(this).load(defaultCar.getCarModelImg()).error(R.mipmap.car_default).into(ivCar);
        // The arguments are passed in the order end hour, start hour, preparation time. The view
        // model returns the earliest pickup time.
        Calendar calendarTake = viewModel.getDefaultTakeTime(Integer.parseInt(defaultCar.getPickUpEnd()),
                Integer.parseInt(defaultCar.getPickUpStart()), Integer.parseInt(defaultCar.getMiniPrepare()));
        // Clones keep firstCalendar and mCalendarTake independent, so changing the chosen pickup
        // does not move the earliest bound.
        firstCalendar = (Calendar) calendarTake.clone();
        Calendar calendarEnd = (Calendar) calendarTake.clone();
        calendarEnd.add(Calendar.DATE, Integer.parseInt(defaultCar.getMiniRent()) + 1);
        mCalendarTake = (Calendar) calendarTake.clone();

        // Rent days start at the car's minimum, or -1 when it is missing, which makes
        // upDataAndPrice report an error.
        mRentDays = !TextUtils.isEmpty(defaultCar.getMiniRent()) ? Integer.parseInt(defaultCar.getMiniRent()) : -1;
        defaultMinRent = !TextUtils.isEmpty(defaultCar.getMiniRent()) ? Integer.parseInt(defaultCar.getMiniRent()) : 0;
        defaultMaxRent = !TextUtils.isEmpty(defaultCar.getMaxRent()) ? Integer.parseInt(defaultCar.getMaxRent()) : 0;
        // The price request is not made here. The task's onPostExecute calls setConfigVOS, which
        // requests it once the lists are built.
        new MyCalendarAsyncTask().execute();
        tvPickUpDate.setText(CalendarUtils.getCalendarToDateStr_CH(mCalendarTake));
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_rent_reserve;
    }

    @Override
    protected ViewModel initViewModel() {
        // The observer is bound to this activity's lifecycle. handleEstimateLongrent runs for each
        // result posted after queryEstimateLongrentForMarket.
        viewModel = LViewModelProviders.of(this, LongRentReserveViewModel.class);
        viewModel.getEstimateLongrentLiveData().observe(this, this::handleEstimateLongrent);
        return viewModel;
    }

    /**
     * 长租取车还车时间回调
     */
    @Override
    public void getDateTime(LongRentDay targetDate, String targetTime, boolean isStartTime) {
        if (isStartTime) {
            // With no package window, a new pickup time only needs a calendar rebuild.
            // onPostExecute then applies the current selection again and requests a price.
            if (TextUtils.isEmpty(limitStartTime) || TextUtils.isEmpty(limitEndTime)) {
                dealCalendarTake(targetDate, targetTime);
                new MyCalendarAsyncTask().execute();
                tvPickUpDate.setText(CalendarUtils.getCalendarToDateStr_CH(mCalendarTake));
            } else {
                Calendar limitStartCalendar = CalendarUtils.getCalendarFromStrYMD(limitStartTime);
                Calendar limitEndCalendar = CalendarUtils.getCalendarFromStrYMD(limitEndTime);
                // Formatting to a date string and parsing it back drops the time of day. Without
                // that, a pickup at 18:00 on the window's last day would compare as after that
                // day's midnight and count as outside.
                Calendar targetDateCalendar = CalendarUtils.getCalendarFromStrYMD(CalendarUtils.getCalendarToDateStr(targetDate.getCalendar()));
                if (targetDateCalendar.before(limitStartCalendar) || targetDateCalendar.after(limitEndCalendar)) {
                    dealCalendarTake(targetDate, targetTime);
                    tvPickUpDate.setText(CalendarUtils.getCalendarToDateStr_CH(mCalendarTake));
                    // A pickup outside the package window clears the package. The current
                    // mRentDays is read before setConfigVOS resets it, so the rent length is kept.
                    setConfigVOS(false, 0, mRentDays, true);
                } else {
                    dealCalendarTake(targetDate, targetTime);
                    new MyCalendarAsyncTask().execute();
                    tvPickUpDate.setText(CalendarUtils.getCalendarToDateStr_CH(mCalendarTake));
                }
            }
        }
    }

    /**
     * 处理选取的时间
     */
    private void dealCalendarTake(LongRentDay targetDate, String targetTime) {
        mCalendarTake = targetDate.getCalendar();
        if (targetTime.contains(":")) {
            String[] timeSplit = targetTime.split(":");
            mCalendarTake.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSplit[0]));
            mCalendarTake.set(Calendar.MINUTE, Integer.parseInt(timeSplit[1]));
            mCalendarTake.set(Calendar.SECOND, 0);
        }
        Calendar calendarEnd = (Calendar) mCalendarTake.clone();
        calendarEnd.add(Calendar.DATE, Integer.parseInt(defaultCar.getMiniRent()) + 1);
    }


    /**
     * 优惠套餐点击
     */
    @Override
    public void OnSelect(int position) {
        // The pickup row is disabled from onPreExecute to onPostExecute. During that time
        // takelongRentDayList is empty, and selectLimitPackage reads from it.
        if (!rlPickUpDate.isEnabled()) return;// 取车时间列表重建中
        setConfigVOS(true, position, -1, true);
    }

    /**
     * 长租租期
     */
    @Override
    public void getDateTime(int days) {
        setConfigVOS(false, 0, days, true);
    }

    /**
     * Applies a package choice (isSelectConfigVOS with position) or a plain rent length (days),
     * updates the package flags and the adapter, then requests a price. isOnClick is true for user
     * taps and false when onPostExecute applies the choice again after a rebuild.
     */
    private void setConfigVOS(boolean isSelectConfigVOS, int position, int days, boolean isOnClick) {
        isSelectManyDailyConfigVOS = isSelectConfigVOS;
        manyDailyConfigVOSPosition = position;
        // Rent days and all limit strings are reset first. A package without a day count then
        // leaves -1, and the non-package path starts with no window or start override.
        mRentDays = -1;
        limitStartTime = "";
        limitEndTime = "";
        limitStartTimeStr = "";
        if (isSelectManyDailyConfigVOS) {// 选择了优惠套餐
            if (defaultCar.getManyDailyConfigVOS() != null) {
                mManyDailyConfigVOS.clear();
                for (int i = 0; i < defaultCar.getManyDailyConfigVOS().size(); i++) {
                    if (i == manyDailyConfigVOSPosition) {
                        // The window strings must be set before selectLimitPackage is called
                        // below, because it reads them.
                        limitStartTime = !TextUtils.isEmpty(defaultCar.getManyDailyConfigVOS().get(i).getLimitStartTime()) ? defaultCar.getManyDailyConfigVOS().get(i).getLimitStartTime() :
                                "";
                        limitEndTime = !TextUtils.isEmpty(defaultCar.getManyDailyConfigVOS().get(i).getLimitEndTime()) ? defaultCar.getManyDailyConfigVOS().get(i).getLimitEndTime() :
                                "";
                        // Tapping an already selected package deselects it but keeps its day count
                        // as the rent length.
                        if (isOnClick&&defaultCar.getManyDailyConfigVOS().get(i).isSelect()) {// 已选中过,再次点击取消选择
                            defaultCar.getManyDailyConfigVOS().get(i).setSelect(false);
                            isSelectManyDailyConfigVOS = false;
                            mRentDays = !TextUtils.isEmpty(defaultCar.getManyDailyConfigVOS().get(i).getDay()) ? Integer.parseInt(defaultCar.getManyDailyConfigVOS().get(i).getDay()) :
                                    -1;
                        } else if(isOnClick){// 没选中过,点击选中
                            // selectLimitPackage decides whether the package can be selected.
                            // Along the way it may move mCalendarTake into the window and set
                            // limitStartTimeStr.
                            defaultCar.getManyDailyConfigVOS().get(i).setSelect(selectLimitPackage());
                            if (defaultCar.getManyDailyConfigVOS().get(i).isSelect()) {
                                mRentDays = !TextUtils.isEmpty(defaultCar.getManyDailyConfigVOS().get(i).getDay()) ? Integer.parseInt(defaultCar.getManyDailyConfigVOS().get(i).getDay()) :
                                        -1;
                            } else {
                                isSelectManyDailyConfigVOS = false;
                                // A refused package falls back to a one-day rental.
                                mRentDays = 1;
                            }
                        }else {// 非点击状态
                            // After a rebuild the package is selected again without the window
                            // checks. When a window end exists, the current pickup becomes the
                            // explicit start for the price query.
                            defaultCar.getManyDailyConfigVOS().get(i).setSelect(true);
                            if (!TextUtils.isEmpty(limitEndTime)) {
                                limitStartTimeStr = CalendarUtils.getCalendarToDateAll(mCalendarTake);
                            }
                            mRentDays = !TextUtils.isEmpty(defaultCar.getManyDailyConfigVOS().get(i).getDay()) ? Integer.parseInt(defaultCar.getManyDailyConfigVOS().get(i).getDay()) :
                                    -1;
                        }
                    } else {
                        // Only one package is selected at a time: every other index is cleared.
                        defaultCar.getManyDailyConfigVOS().get(i).setSelect(false);
                    }
                }
                // The same objects are added again, and the adapter is notified so it redraws the
                // changed flags.
                mManyDailyConfigVOS.addAll(defaultCar.getManyDailyConfigVOS());
                mPackageAdapter.notifyDataSetChanged();
            }
        } else {
            // Without a package, the given length is used as is. The limit strings stay empty, so
            // the query starts at mCalendarTake.
            mRentDays = days;
            if (defaultCar.getManyDailyConfigVOS() != null) {
                mManyDailyConfigVOS.clear();
                for (int i = 0; i < defaultCar.getManyDailyConfigVOS().size(); i++) {
                    defaultCar.getManyDailyConfigVOS().get(i).setSelect(false);
                }
                mManyDailyConfigVOS.addAll(defaultCar.getManyDailyConfigVOS());
                mPackageAdapter.notifyDataSetChanged();
            }
        }
        upDataAndPrice();
    }

    /**
     * Requests a price for the car's model and city from the start time to a time mRentDays after
     * it, computed by CalendarUtils.getAfterTime.
     */
    private void upDataAndPrice() {
        if (mRentDays > 0) {
            tvSelectLease.setText(mRentDays + "天");

            // The start is limitStartTimeStr when a package set it, otherwise mCalendarTake
            // formatted. The end is computed from that same start, so both stay consistent.
            viewModel.queryEstimateLongrentForMarket(defaultCar.getModelId(),
                    !TextUtils.isEmpty(limitStartTimeStr) ? limitStartTimeStr : CalendarUtils.getCalendarToDateAll(mCalendarTake),
                    !TextUtils.isEmpty(limitStartTimeStr) ? CalendarUtils.getAfterTime(CalendarUtils.getCalendarFromStr(limitStartTimeStr), mRentDays) : CalendarUtils.getAfterTime(mCalendarTake,
                            mRentDays),
                    defaultCar.getCityNo());
        } else {
            // No request is sent, so the price shown and the next-step state stay as they were.
            new DialogUtilNoIv().showToastNormal(this, "选择租期出错啦，请返回重试");
        }
    }

    /**
     * Checks the chosen package's window against the pickup range and may move the pickup into the
     * window, shaking the date text when it does. It returns false, after a toast, when the window
     * cannot be reached. Without a window it returns true at once.
     */
    private boolean selectLimitPackage() {
        boolean isCanSelect = true;
        if (TextUtils.isEmpty(limitStartTime) || TextUtils.isEmpty(limitEndTime)) {
            return isCanSelect;
        }
        Calendar limitStartCalendar = CalendarUtils.getCalendarFromStrYMD(limitStartTime);
        Calendar limitEntCalendar = CalendarUtils.getCalendarFromStrYMD(limitEndTime);
        // endPointCalendar is the last day on which pickup is allowed, taken from the pickup list,
        // so that list must already be built.
        Calendar endPointCalendar = takelongRentDayList.get(takelongRentDayList.size() - 1).getCalendar();
        // The window ended before the earliest pickup. The pickup resets to the first slot of the
        // first day and the package is refused.
        if (limitEntCalendar.before(firstCalendar)) {
            dealCalendarTake(takelongRentDayList.get(0), takelongRentDayList.get(0).getTimeList().get(0));
            tvPickUpDate.setText(CalendarUtils.getCalendarToDateStr_CH(mCalendarTake));
            if (mAnimatorSet != null && !mAnimatorSet.isRunning()) {
                mAnimatorSet.start();
            }
            isCanSelect = false;
            new DialogUtilNoIv().showToastNormal(LongRentReserveActivity.this, "该活动还未开始");

        } else if (!limitStartCalendar.after(firstCalendar) && !limitEntCalendar.before(firstCalendar)) {// 优惠活动开始时间不晚于默认取车时间点
            if (mCalendarTake.before(limitStartCalendar) || CalendarUtils.getCalendarFromStrYMD(CalendarUtils.getCalendarToDateStr(mCalendarTake)).after(limitEntCalendar)) {// 当前选取时间不在优惠时间内
                limitTime = getLimitTime(firstCalendar, firstCalendar.get(Calendar.HOUR_OF_DAY), Integer.parseInt(defaultCar.getPickUpEnd()),
                        firstCalendar.get(Calendar.MINUTE), firstCalendar.get(Calendar.SECOND));
                // The date string plus a slot such as " 10:30:00" gives the full start string,
                // which is parsed back into mCalendarTake and displayed.
                limitStartTimeStr = CalendarUtils.getCalendarToDateStr(firstCalendar).toString() + limitTime;
                mCalendarTake = CalendarUtils.getCalendarFromStr(limitStartTimeStr);
                tvPickUpDate.setText(limitStartTimeStr);
                if (mAnimatorSet != null && !mAnimatorSet.isRunning()) {
                    mAnimatorSet.start();
                }
            } else {
                limitStartTimeStr = CalendarUtils.getCalendarToDateStr_CH(mCalendarTake);
            }
            isCanSelect = true;
        } else if (!limitStartCalendar.before(firstCalendar) && !limitStartCalendar.after(endPointCalendar)) {// 活动开始时间在可选取车范围内
            if (mCalendarTake.before(limitStartCalendar) || CalendarUtils.getCalendarFromStrYMD(CalendarUtils.getCalendarToDateStr(mCalendarTake)).after(limitEntCalendar)) {// 当前选取时间不在优惠时间内
                limitTime = getLimitTime(limitStartCalendar, firstCalendar.get(Calendar.HOUR_OF_DAY), Integer.parseInt(defaultCar.getPickUpEnd()),
                        firstCalendar.get(Calendar.MINUTE), firstCalendar.get(Calendar.SECOND));
                limitStartTimeStr = limitStartTime + limitTime;
                mCalendarTake = CalendarUtils.getCalendarFromStr(limitStartTimeStr);
                tvPickUpDate.setText(limitStartTimeStr);
                if (mAnimatorSet != null && !mAnimatorSet.isRunning()) {
                    mAnimatorSet.start();
                }
            } else {
                limitStartTimeStr = CalendarUtils.getCalendarToDateStr_CH(mCalendarTake);
            }
            isCanSelect = true;
        } else if (limitStartCalendar.after(endPointCalendar)) {// 活动开始时间晚于可选取车范围
            dealCalendarTake(takelongRentDayList.get(0), takelongRentDayList.get(0).getTimeList().get(0));
            tvPickUpDate.setText(CalendarUtils.getCalendarToDateStr_CH(mCalendarTake));
            if (mAnimatorSet != null && !mAnimatorSet.isRunning()) {
                mAnimatorSet.start();
            }
            isCanSelect = false;
            new DialogUtilNoIv().showToastNormal(LongRentReserveActivity.this, "该活动还未开始");
        }
        return isCanSelect;
    }

    /**
     * 获得选定日期内第一个可选的时间
     */
    public String getLimitTime(Calendar selectedDate, int startHour, int endHour, int minute, int secound) {
        List<String> timeList = new ArrayList<>();
        SimpleDateFormat sdfhm = new SimpleDateFormat(" HH:mm:00");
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
            Date date = startCalendar.getTime();
            if (!"00:00".equals(sdfhm.format(date))) {
                timeList.add(sdfhm.format(date));
            }
            startCalendar.add(Calendar.MINUTE, 15);
        }
        return timeList.get(0);
    }

    private AnimatorSet mAnimatorSet;
    private String limitTime;

    /**
     * Shake animation for the pickup date text: translationX from -5 to 5 over 300 ms. The set's
     * CycleInterpolator(2) is applied to its child, so the text swings back and forth twice.
     * selectLimitPackage starts it when it moves the pickup.
     */
    private void initAnimatorset() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvPickUpDate, "translationX", -5, 5);
        objectAnimator.setDuration(300);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setInterpolator(new CycleInterpolator(2));
        mAnimatorSet.playSequentially(objectAnimator);
    }


    /**
     * 处理拟定长租价格
     */
    private void handleEstimateLongrent(RemoteData<EstimateLongrentForMarketModel> data) {
        switch (data.getCode()) {
            case SUCCESS:
                estimateLongrentEntity = data.getData();
                // With a market cost, the original cost is shown struck through beside it, for
                // example "300元" crossed out next to "250元". Without one, the original cost is the
                // only price.
                if (!TextUtils.isEmpty(estimateLongrentEntity.getMarKetCost())) {
                    tvCostPriceInvalid.setText(!TextUtils.isEmpty(estimateLongrentEntity.getOriginalCost()) ? estimateLongrentEntity.getOriginalCost() + "元" : "");
                    tvCostPriceInvalid.setVisibility(View.VISIBLE);

                    tvCostPrice.setText(!TextUtils.isEmpty(estimateLongrentEntity.getMarKetCost()) ? estimateLongrentEntity.getMarKetCost() + "元" : "");
                    tvCostPrice.setVisibility(View.VISIBLE);
                } else {

                    tvCostPrice.setText(!TextUtils.isEmpty(estimateLongrentEntity.getOriginalCost()) ? estimateLongrentEntity.getOriginalCost() + "元" : "");
                    tvCostPrice.setVisibility(View.VISIBLE);

                    tvCostPriceInvalid.setVisibility(View.GONE);
                }
                tvNext.setEnabled(true);
                break;
            case ERROR:
                // A failed estimate clears the stored result and disables the next step, so an old
                // price cannot be carried forward.
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                estimateLongrentEntity = null;
                tvNext.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化按星期加价方案
     */
    private void initWeekPrice(LongRentCarModel.LongrentInfoListBean.WeekendCostVoBean weekendCost) {
        weekEntityList.clear();
        if (weekendCost != null) {
            if (!TextUtils.isEmpty(weekendCost.getWeek7())) {// 周日加价
                WeekEntity entity = new WeekEntity(1, weekendCost.getWeek7());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek1())) {// 周一加价
                WeekEntity entity = new WeekEntity(2, weekendCost.getWeek1());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek2())) {// 周二加价
                WeekEntity entity = new WeekEntity(3, weekendCost.getWeek2());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek3())) {// 周三加价
                WeekEntity entity = new WeekEntity(4, weekendCost.getWeek3());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek4())) {// 周四加价
                WeekEntity entity = new WeekEntity(5, weekendCost.getWeek4());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek5())) {// 周五加价
                WeekEntity entity = new WeekEntity(6, weekendCost.getWeek5());
                weekEntityList.add(entity);
            }
            if (!TextUtils.isEmpty(weekendCost.getWeek6())) {// 周六加价
                WeekEntity entity = new WeekEntity(7, weekendCost.getWeek6());
                weekEntityList.add(entity);
            }
        }
    }


    /**
     * 初始化费用日历表时间
     */
    private void initCostCalendarTime() {
        costCalendarList.clear();
        for (int i = 0; i <= defaultMaxRent; i++) {
            Calendar calendar = CalendarUtils.getDateAfter(firstCalendar, i);
            LongRentDay rentDay = new LongRentDay();
            rentDay.setCalendar(calendar);
            rentDay.setPrice(checkPrice(calendar));
            rentDay.setTimeList(getTimeList(i));
            costCalendarList.add(rentDay);
        }
    }

    /**
     * 初始化还车时间表
     */
    private void initChooseReturnTime() {
        for (int i = Integer.parseInt(defaultCar.getMiniRent()); i <= defaultMaxRent; i++) {
            Calendar calendar = CalendarUtils.getDateAfter(mCalendarTake, i);
            LongRentDay rentDay = new LongRentDay();
            rentDay.setCalendar(calendar);
            rentDay.setPrice(checkPrice(calendar));
            rentDay.setTimeList(getReturnTimeList());
            returnlongRentDayList.add(rentDay);
        }
    }

    /**
     * 初始化还车时间表选项
     */
    private List<String> getReturnTimeList() {
        List<String> mTimeList = new ArrayList<>();
        mTimeList.add(CalendarUtils.getCalendarToDateTime(mCalendarTake));
        return mTimeList;
    }


    /**
     * 初始化取车时间表
     */
    private void initChooseTakeTime() {
        takelongRentDayList.clear();
        for (int i = 0; i < Integer.parseInt(defaultCar.getMaxSubscribe()); i++) {
            Calendar calendar = CalendarUtils.getDateAfter(firstCalendar, i);
            LongRentDay rentDay = new LongRentDay();
            rentDay.setCalendar(calendar);
            rentDay.setPrice(checkPrice(calendar));
            rentDay.setTimeList(getTimeList(i));
            takelongRentDayList.add(rentDay);
        }
    }

    /**
     * 初始化取车时间表选项
     */
    private List<String> getTimeList(int i) {
        List<String> mTimeList = new ArrayList<>();
        if (i == 0) {
            mTimeList.addAll(getTimeList(firstCalendar.get(Calendar.HOUR_OF_DAY), Integer.parseInt(defaultCar.getPickUpEnd()),
                    firstCalendar.get(Calendar.MINUTE), firstCalendar.get(Calendar.SECOND)));
        } else {
            mTimeList.addAll(getTimeList(Integer.parseInt(defaultCar.getPickUpStart()), Integer.parseInt(defaultCar.getPickUpEnd()),
                    0, 0));
        }
        return mTimeList;
    }

    /**
     * 获得以15分钟为间隔的可选时间列表
     */
    public List<String> getTimeList(int startHour, int endHour, int minute, int secound) {
        List<String> timeList = new ArrayList<>();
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
            Date date = startCalendar.getTime();
            if (!"00:00".equals(sdfhm.format(date))) {
                timeList.add(sdfhm.format(date));
            }
            startCalendar.add(Calendar.MINUTE, 15);
        }
        return timeList;
    }


    /**
     * 判断是否需要加价
     */
    private String checkPrice(Calendar calendar) {
        String targetCalendarStr = CalendarUtils.getCalendarToStr(calendar);
        int todayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        List<LongRentCarModel.LongrentInfoListBean.HolidayCostVosBean> holidayCostVos = defaultCar.getHolidayCostVos();
        if (holidayCostVos == null || holidayCostVos.size() == 0) {
            if (weekEntityList == null || weekEntityList.size() == 0) {
                return defaultCar.getDayCost();
            } else {
                for (int i = 0; i < weekEntityList.size(); i++) {
                    if (weekEntityList.get(i).getWeekIndex() == todayWeek) {
                        return weekEntityList.get(i).getWeekMoney();
                    }
                }
                return defaultCar.getDayCost();
            }
        } else {
            for (int i = 0; i < holidayCostVos.size(); i++) {
                if (!TextUtils.isEmpty(holidayCostVos.get(i).getTime()) && holidayCostVos.get(i).getTime().contains(targetCalendarStr)) {
                    return holidayCostVos.get(i).getCost();
                }
            }
            if (weekEntityList == null || weekEntityList.size() == 0) {
                return defaultCar.getDayCost();
            } else {
                for (int i = 0; i < weekEntityList.size(); i++) {
                    if (weekEntityList.get(i).getWeekIndex() == todayWeek) {
                        return weekEntityList.get(i).getWeekMoney();
                    }
                }
                return defaultCar.getDayCost();
            }
        }
    }


    @OnClick({R.id.iv_common_title_left, R.id.tv_cost_calendar, R.id.tv_next, R.id.rl_pick_up_date, R.id.rl_select_lease, R.id.rl_longrent_adress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.tv_cost_calendar:// 费用日历
                // The cost calendar opens only after the background task has filled
                // costCalendarList. The list is passed to the dialog as JSON.
                if (defaultCar != null && costCalendarList != null && costCalendarList.size() > 0) {
                    mCostCalendarDialog = new CostCalendarDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("time", new Gson().toJson(costCalendarList));
                    bundle.putString("modelName", defaultCar.getBrandName() + defaultCar.getModelName());
                    mCostCalendarDialog.setArguments(bundle);
                    mCostCalendarDialog.show(getSupportFragmentManager(), CostCalendarDialog.class.getSimpleName());
                }
                break;
            case R.id.rl_pick_up_date:
                // The pickup dialog opens only when the opening hour is before the closing hour.
                // It receives the pickup list as JSON, and this activity receives its choice
                // through getDateTime.
                if (Integer.parseInt(defaultCar.getPickUpStart()) < Integer.parseInt(defaultCar.getPickUpEnd())) {// 营业开始时间早于结束时间
                    rentTimeDialog = new LongRentTimeDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("time", new Gson().toJson(takelongRentDayList));
                    bundle.putString("title", "选择取车时间");
                    bundle.putBoolean("isStartTime", true);
                    bundle.putBoolean("isShowPrice", false);
                    rentTimeDialog.setDateChooseInterface(this);
                    rentTimeDialog.setArguments(bundle);
                    rentTimeDialog.show(getSupportFragmentManager(), LongRentTimeDialog.class.getSimpleName());
                } else {
                    new DialogUtilNoIv().showToastNormal(this, "该网点配置的营业起止时间异常！");
                }
                break;
            case R.id.rl_select_lease:
                mRentDaysDialog = new LongRentDaysDialog();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("miniRent", !TextUtils.isEmpty(defaultCar.getMiniRent()) ? Integer.parseInt(defaultCar.getMiniRent()) : 0);
                bundle1.putInt("maxRent", !TextUtils.isEmpty(defaultCar.getMaxRent()) ? Integer.parseInt(defaultCar.getMaxRent()) : 0);
                // A rent length outside the allowed range, including -1, is reset to the minimum
                // before the dialog shows it. This also changes mRentDays.
                if (mRentDays < defaultMinRent || mRentDays > defaultMaxRent) {
                    mRentDays = defaultMinRent;
                }
                bundle1.putInt("selectDays", mRentDays);
                mRentDaysDialog.setDateChooseInterface(this);
                mRentDaysDialog.setArguments(bundle1);
                mRentDaysDialog.show(getSupportFragmentManager(), LongRentDaysDialog.class.getSimpleName());
                break;
            case R.id.tv_next:// 下一步
                // Delivery mode cannot continue until the drop-off point screen has returned a
                // location.
                if (1 == mRadioType && TextUtils.isEmpty(deliveryLocation)) {
                    new DialogUtilNoIv().showToastNormal(this, "请选择送车上门地址");
                } else {
                    Intent intent = new Intent(this, TransportPlanActivity.class);
                    if (mRadioType == 0) {
                        intent.putExtra("RLID", mRLID);
                        intent.putExtra("RLName", mRLName);
                    } else {
                        intent.putExtra("deliveryLocation", deliveryLocation);
                        intent.putExtra("deliveryLocationAddress", deliveryLocationAddress);
                    }
                    intent.putExtra("defaultCar", defaultCarJson);
                    // Calendar is Serializable, so the pickup time travels as an extra together
                    // with the rent days and the raw car JSON.
                    intent.putExtra("calendartake", mCalendarTake);
                    intent.putExtra("mRentDays", mRentDays);
                    startActivity(intent);
                }
                break;
            case R.id.rl_longrent_adress:
                // The drop-off picker opens only in delivery mode and receives the car's city
                // number.
                if (mRadioType == 1 && defaultCar != null) {
                    Intent toLongRentDropOffPointActivity = new Intent(this, LongRentDropOffPointActivity.class);
                    toLongRentDropOffPointActivity.putExtra("cityNo", defaultCar.getCityNo());
                    startActivityForResult(toLongRentDropOffPointActivity, REQ_DROP_POINT);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_DROP_POINT:
                    deliveryLocationAddress = data.getStringExtra("deliveryLocationAddress");
                    deliveryLocation = data.getStringExtra("deliveryLocation");
                    if (TextUtils.isEmpty(deliveryLocationAddress) || TextUtils.isEmpty(deliveryLocation)) {
                        new DialogUtilNoIv().showToastNormal(this, "地点信息出错");
                        return;
                    }
                    tvLongrentAddess.setText(deliveryLocationAddress);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(ActivityFinishEvent event) {
        if (event == null) return;
        List<String> list = event.getClassNameList();
        if (list.contains(LongRentActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending callback on the handler, including the delayed finish calls posted
        // on error.
        handler.removeCallbacksAndMessages(null);
        // The dialogs are dismissed only when they are resumed, that is, currently showing.
        if (mCostCalendarDialog != null && mCostCalendarDialog.isResumed()) {
            mCostCalendarDialog.dismiss();
        }
        if (mRentDaysDialog != null && mRentDaysDialog.isResumed()) {
            mRentDaysDialog.dismiss();
        }
        EventBusUtil.unregister(this);
        // Cancelling the animation and setting it to null stops it from driving the view after
        // destroy. Later calls that start it check for null first.
        if (mAnimatorSet != null) {
            if (mAnimatorSet.isRunning()) {
                mAnimatorSet.removeAllListeners();
            }
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        super.onDestroy();
    }

    /**
     * Inner task that rebuilds the pickup, return and cost lists from the current firstCalendar
     * and mCalendarTake. Between onPreExecute and onPostExecute the lists are empty and the pickup
     * row is disabled.
     */
    class MyCalendarAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            takelongRentDayList.clear();
            returnlongRentDayList.clear();
            costCalendarList.clear();
            // Disabling the row blocks the pickup dialog and, through OnSelect's check, package
            // taps while the lists are empty.
            rlPickUpDate.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Weekday prices are built first because checkPrice reads them while the three lists
            // are built.
            initWeekPrice(defaultCar.getWeekendCostVo());
            initChooseTakeTime();
            initChooseReturnTime();
            initCostCalendarTime();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            rlPickUpDate.setEnabled(true);
            // Applies the remembered package or rent length again without tap behavior, which also
            // sends a new price request for the rebuilt pickup time.
            setConfigVOS(isSelectManyDailyConfigVOS, manyDailyConfigVOSPosition, mRentDays, false);
        }
    }
}

/*
 * Shows the running long-rent order and lets the user control the car over Bluetooth LE. When the
 * view model delivers the order, handRunninOrder stores it and initUI starts a countdown to the
 * order end time plus the return buffer, fills the plate, return point and battery views, and
 * gives the car's module id to CarControlView. CarControlView calls back through notifyCheckBT,
 * which requests permissions, checks the adapter and scans for the device whose address equals
 * mTargetDevice, and through controlByBT, which sends commands via the bound BluetoothLeService.
 * GATT events come back as local broadcasts that set mConnected and isCheckSuccess, and
 * controlByBT reads both before it sends anything. Receivers and the service are attached in
 * onStart/onResume and released in onPause/onStop; the timer, handler and event bus are released
 * in onDestroy.
 */
package com.cydania.cydania.ui.longRent;

import android.Manifest;
import android.arch.lifecycle.ViewModel;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.CarBreakdownActivity;
import com.cydania.cydania.ui.ParkExpenseAccountActivity;
import com.cydania.cydania.ui.ReturnCameraActivity;
import com.cydania.cydania.ui.ShowReturnNetPointActivity;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.customView.CarControlView;
import com.cydania.cydania.ui.customView.CustomPopWindow;
import com.cydania.cydania.ui.customView.battery.BatteryViewSeekBar;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.SingleButtonDialog;
import com.cydania.cydania.utils.CacheDataUtils;
import com.cydania.cydania.utils.CalendarUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.bluetooth.BlueToothStateReceiver;
import com.cydania.cydania.utils.bluetooth.BluetoothLeService;
import com.cydania.cydania.utils.http.HttpSecondWayUtils;
import com.cydania.cydania.utils.http.callback.HttpSecondBLERequestCallback;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.viewmodel.LongRentControlViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 长租用车界面
 */
public class LongRentControlActivity extends BaseActivity implements CarControlView.OnBTControlCallback {
    /**
     * Log tag shared by every Log call in the Bluetooth scan, connect and service-binding flow.
     */
    public static final String TAG = "__________YSBT_______";
    /**
     * Message code for the scan timeout: scanLeDevice sends it delayed, MyHandler handles it, and
     * scanLeDevice(false) and onStateTurningOff remove it.
     */
    private final static int SCANF_BT = 0x01;
    @Bind(R.id.carControlView)
    CarControlView carControlView;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.tv_licence)
    TextView tvLicence;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.iv_address_right)
    ImageView ivAddressRight;
    @Bind(R.id.ll_target_layout)
    LinearLayout llTargetLayout;
    @Bind(R.id.tv_life)
    TextView tvLife;
    @Bind(R.id.batteryView)
    BatteryViewSeekBar batteryView;
    @Bind(R.id.tv_relet)
    TextView tvRelet;
    @Bind(R.id.tv_end_use)
    TextView tvEndUse;
    /**
     * Location and Bluetooth permissions that notifyCheckBT requests in one batch before it
     * touches the adapter.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH};
    private LongRentControlViewModel viewModel;
    /**
     * Stays null until the first SUCCESS response, which is why the click handlers return early
     * while it is null.
     */
    private LongRentOrderEntity longRentOrderEntity;
    private SingleButtonDialog dialog;
    /**
     * At most one countdown runs; initUI cancels the previous one before starting a new one.
     */
    private SubscribeTickCounter subscribeTickCounter;

    /**
     * Shared by the onClick branches and reassigned on each navigation click.
     */
    private Intent intent;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    /**
     * mMyHandler must exist before initUI posts the tips runnable and before scanLeDevice or
     * onStateOn post to it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        //注册事件订阅
        EventBusUtil.register(this);

        mMyHandler = new MyHandler(this);

        //注册蓝牙控车回调
        carControlView.setOnBTControlCallback(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_rent_control;
    }

    @Override
    protected ViewModel initViewModel() {
        viewModel = LViewModelProviders.of(this, LongRentControlViewModel.class);
        // Each order delivered to the observer goes through handRunninOrder; because onResume
        // requests the order again, the screen is rebuilt each time it returns to the foreground.
        viewModel.getLongRentRunningOrderLiveData().observe(this, this::handRunninOrder);
        return viewModel;
    }

    private void handRunninOrder(RemoteData remoteData) {

        // Only SUCCESS and ERROR are handled; any other code leaves the screen as it is.
        switch (remoteData.getCode()) {
            case SUCCESS:

                // The cast requires the SUCCESS payload to be a LongRentOrderEntity; every later
                // method reads the order from this field.
                longRentOrderEntity = (LongRentOrderEntity) remoteData.getData();

                initUI();

                break;
            case ERROR:
                new DialogUtilNoIv().showToastNormal(this, remoteData.getErrorMessage());
                break;
        }

    }

    private void initUI() {

        //启动倒计时，结束时间加上归还缓冲时间
        Calendar calendar = CalendarUtils.getCalendarFromStr(longRentOrderEntity.getOrderInfo().getOrderEndTime());
        // The return buffer is a string of whole minutes and must parse as an int; for example an
        // end time of 18:00 with a buffer of 30 gives a deadline of 18:30.
        calendar.add(Calendar.MINUTE, Integer.parseInt(longRentOrderEntity.getLongrentConfig().getReturnBuffer()));

        // Negative once the deadline has passed; Android's CountDownTimer then calls onFinish
        // straight away, so the overdue labels appear at once.
        long countdownTime = calendar.getTimeInMillis() - System.currentTimeMillis();

        // Each repeated SUCCESS response comes through here, so the old timer is cancelled first;
        // otherwise two timers would keep writing the same TextViews.
        if (subscribeTickCounter != null) {
            subscribeTickCounter.cancel();
            subscribeTickCounter = null;
        }
        subscribeTickCounter = new SubscribeTickCounter(countdownTime, 1000);
        subscribeTickCounter.start();
        // The module id is compared with the address of each scanned device and is reused for
        // reconnecting after a disconnect.
        mTargetDevice = longRentOrderEntity.getCarInfo().getBluetoothModuleId();
        carControlView.setData(longRentOrderEntity.getCarInfo().getEVCENo(),
                longRentOrderEntity.getOrderInfo().getOrderID(), longRentOrderEntity.getCarInfo().getBluetoothModuleId(), true);
        refreshUI();
        //弹窗提示
        mMyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cached flag under this key makes the tip appear only once, and showTips is
                // called before the flag is set.
                if (CacheDataUtils.getInstance().checkIsNotShow("long_rent_return_tops")) {
                    showTips();
                    CacheDataUtils.getInstance().setShow("long_rent_return_tops");
                }
            }
        }, 500);

    }

    private void showTips() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_pop_tip, null, false);
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(0, 0)
                .setView(contentView)
                .create();
        // Measuring with 0 for both specs (UNSPECIFIED) gives the popup content its natural size
        // before it is shown.
        contentView.measure(0, 0);
        //根据控件算弹窗位置
        int start = (llTargetLayout.getWidth() / 2 - contentView.getMeasuredWidth() / 2);

        mCustomPopWindow.showAsDropDown(llTargetLayout, start, 0);
    }

    private void refreshUI() {


        // Concatenating with "" turns the value into a String before setText.
        tvLicence.setText("" + longRentOrderEntity.getCarInfo().getEVCLicense());
        tvAddress.setText("" + longRentOrderEntity.getReturnPoint().getRLName());

        tvLife.setText("" + longRentOrderEntity.getCarInfo().getBatteryLife());

        // Parse failures are caught so the text set above stays in place and only the battery bar
        // update is skipped.
        try {
            boolean isHighBatteryState;
            // Low state when the remaining range is at or below the low-power threshold: a range
            // of 40 with a threshold of 50 is low, and with a full range of 200 the bar shows 40 /
            // 200 = 0.2.
            if (Integer.parseInt(longRentOrderEntity.getCarInfo().getBatteryLife()) <= Integer.parseInt(longRentOrderEntity.getCarInfo().getLowPowerMil())) {
                isHighBatteryState = false;
            } else {
                isHighBatteryState = true;
            }
            batteryView.setCustomProgress(Double.parseDouble(longRentOrderEntity.getCarInfo().getBatteryLife()) / Double.parseDouble(longRentOrderEntity.getCarInfo().getFullMileage()), isHighBatteryState);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 订阅时间倒计时
     */
    public class SubscribeTickCounter extends CountDownTimer {

        public SubscribeTickCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //当前倒计时时间小于等于【归还缓冲时间】倒计时
            if (millisUntilFinished <= (Long.parseLong(longRentOrderEntity.getLongrentConfig().getReturnBuffer()) * 60 * 1000)) {
                tvEndUse.setText("结束用车" + caculateHourWithTime(millisUntilFinished));
            } else {
                tvEndUse.setText("结束用车");
            }
            // The relet label is written on each tick, so it goes back to 续租 if a new order
            // replaces an overdue one.
            tvRelet.setText("续租");
        }

        @Override
        public void onFinish() {
            // Runs when the deadline (end time plus buffer) is reached, or straight away if it had
            // already passed when the timer was created.
            tvRelet.setText("超时续租");
            tvEndUse.setText("结束用车");
        }
    }

    /**
     * Formats a duration as mm:ss or hh:mm:ss, with zero or less giving "00:00": 45,000 ms gives
     * "00:45", 125,000 ms gives "02:05", and 3,725,000 ms gives 3725 s, which is 62 minutes, so
     * the result is "01:02:05".
     */
    private String caculateHourWithTime(long millisUntilFinished) {

        String strTime = "00:00";

        if (millisUntilFinished <= 0) {
            return strTime;
        } else {
            int totalSecond = (int) (millisUntilFinished / 1000);
            int minute = totalSecond / 60;
            if (totalSecond < 60) {
                strTime = "00:" + unitFormat(totalSecond);
            } else if (minute < 60) {
                int second = totalSecond % 60;;
                strTime = unitFormat(minute) + ":" + unitFormat(second);
            } else //大于等于60分钟
            {
                int hour = minute / 60;
                minute = minute % 60;
                // The seconds left after whole hours and minutes are removed: 3725 - 3600 - 120 =
                // 5.
                int second = totalSecond - hour * 3600 - minute * 60;
                strTime = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                        + unitFormat(second);
            }
            return strTime;

        }

    }

    /**
     * Pads 0 to 9 with a leading zero ("7" becomes "07"); numbers of 10 or more and negative
     * numbers are returned as they are.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * 按钮点击监听
     *
     * @param view
     */
    @OnClick({R.id.iv_close, R.id.iv_menu, R.id.tv_end_use,
            R.id.tv_relet, R.id.ll_target_layout})
    public void onClick(View view) {
        // Every branch except close needs a loaded order and does nothing before one arrives.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_menu:
                if (longRentOrderEntity == null) break;
                showExpensePopWindow();
                break;
            case R.id.tv_end_use://用车结束
                if (longRentOrderEntity == null) break;
                //跳转归还拍照页面
                intent = new Intent(this, ReturnCameraActivity.class);
                intent.putExtra("OrderID", longRentOrderEntity.getOrderInfo().getOrderID());
                intent.putExtra("EVCLicense", longRentOrderEntity.getCarInfo().getEVCLicense());
                intent.putExtra("EVCENo", longRentOrderEntity.getCarInfo().getEVCENo());
                intent.putExtra("bluetoothModuleId", longRentOrderEntity.getCarInfo().getBluetoothModuleId());
                intent.putExtra("carId", longRentOrderEntity.getCarInfo().getEVCID());
                intent.putExtra("isLong", true);
                startActivity(intent);
                break;
            case R.id.tv_relet://续租
                if (longRentOrderEntity == null) break;

                // If the end time does not match this pattern, the exception is only printed and
                // endCalendar keeps the current time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar endCalendar = Calendar.getInstance();
                try {
                    Date endDate = sdf.parse(longRentOrderEntity.getOrderInfo().getOrderEndTime());
                    endCalendar.setTime(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                intent = new Intent(this, LongRentReletActivity.class);
                intent.putExtra("cityCode", longRentOrderEntity.getPickPoint().getCityCode());
                intent.putExtra("evcModelId", longRentOrderEntity.getCarInfo().geteVCModelID());
                intent.putExtra("orderId", longRentOrderEntity.getOrderInfo().getOrderID());
                intent.putExtra("pointId", longRentOrderEntity.getPickPoint().getRLID());
                // Calendar is Serializable, so it goes through the Serializable overload of
                // putExtra.
                intent.putExtra("endCalendar", endCalendar);
                startActivity(intent);

                break;
            case R.id.ll_target_layout://归还网点
                if (longRentOrderEntity == null) break;

                intent = new Intent(this, ShowReturnNetPointActivity.class);
                // The whole order is sent as a Gson JSON string, not as a Parcelable.
                intent.putExtra("LongRentOrderEntity", new Gson().toJson(longRentOrderEntity));
                intent.putExtra("isLong", true);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(ActivityFinishEvent activityFinishEvent) {
        // Finishes only when the event's class-name list contains this activity's simple name, so
        // one event can close several screens.
        if (activityFinishEvent != null && activityFinishEvent.getClassNameList().contains(LongRentControlActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The order is fetched again on each resume, and the response goes back through
        // handRunninOrder and initUI.
        viewModel.getLongRentRunningOrder(false);

        //绑定广播，监听蓝牙相关事件
        LocalBroadcastManager.getInstance(this).registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

    }

    @Override
    protected void onPause() {
        super.onPause();

        //取消广播注册
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGattUpdateReceiver);
        //不在前端，扫描结束
        scanLeDevice(false);
    }

    @Override
    protected void onStart() {
        super.onStart();

        //注册蓝牙监听广播
        registerBleReceiver();

        //绑定蓝牙本地服务
        bindLocalBleService();
    }

    @Override
    protected void onStop() {
        super.onStop();

        //取消蓝牙连接，如果有的话，如果为空不影响
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        //取消蓝牙监听广播
        unregisterBleReceiver();
        //取消蓝牙本地服务
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound; here
            // that exception is swallowed.
            unbindService(mServiceConnection);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With isLive false, a later GATT disconnect broadcast shows the dialog instead of
        // reconnecting.
        isLive = false;
        mBluetoothLeService = null;
        EventBusUtil.unregister(this);

        if (subscribeTickCounter != null) {
            subscribeTickCounter.cancel();
            subscribeTickCounter = null;
        }

        //取消发送所有msg
        mMyHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Kept as a field so PopClick can dismiss the menu after an item is chosen.
     */
    private CustomPopWindow mCustomPopWindow;

    private void showExpensePopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_long_rent_use, null, false);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DensityUtil.dip2px(this, 220), 0)
                .setView(contentView)
                .create();
        LinearLayout llCarLayout, llRuleLayout;
        TextView tvName;
        TextView tvRuleName;
        LinearLayout llExpenseLayout;
        LinearLayout llQuestionLayout;
        View vExpense;
        TextView tvDurationTime;

        llCarLayout = contentView.findViewById(R.id.ll_car_layout);
        llRuleLayout = contentView.findViewById(R.id.ll_rule_layout);
        tvName = contentView.findViewById(R.id.tv_carName);
        tvRuleName = contentView.findViewById(R.id.tv_rule_name);
        llExpenseLayout = contentView.findViewById(R.id.ll_expense_layout);
        llQuestionLayout = contentView.findViewById(R.id.ll_question_layout);
        vExpense = contentView.findViewById(R.id.v_expense);
        tvDurationTime = contentView.findViewById(R.id.tv_durationTime);

        tvRuleName.setText("预订信息");

        // Shows how long the order has been running, counted from its start time to now.
        tvDurationTime.setText(CalendarUtils.printFullTimeInMillis(CalendarUtils.getCalendarFromNowInterval(longRentOrderEntity.getOrderInfo().getOrderStartTime())));

        // The parking-fee item and its divider appear only when the return point's fee type is
        // "2".
        if (!TextUtils.isEmpty(longRentOrderEntity.getReturnPoint().getParkFeeType()) && "2".equals(longRentOrderEntity.getReturnPoint().getParkFeeType())) {
            llExpenseLayout.setVisibility(View.VISIBLE);
            vExpense.setVisibility(View.VISIBLE);
        } else {
            llExpenseLayout.setVisibility(View.GONE);
            vExpense.setVisibility(View.GONE);
        }

        tvName.setText(longRentOrderEntity.getCarInfo().getEVCBNAME() + longRentOrderEntity.getCarInfo().getEVCModelName());

        llCarLayout.setOnClickListener(new PopClick());
        llRuleLayout.setOnClickListener(new PopClick());
        llExpenseLayout.setOnClickListener(new PopClick());
        llQuestionLayout.setOnClickListener(new PopClick());

        // Anchored below the menu icon and moved 16 dp to the left.
        mCustomPopWindow.showAsDropDown(ivMenu, -DensityUtil.dip2px(this, 16), 0, 5);
    }

    /**
     * Each recognised item opens a screen built from the current order, and the popup is dismissed
     * afterwards.
     */
    class PopClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_car_layout:
                    //跳转到车辆指南
                    Intent intent = new Intent(LongRentControlActivity.this, ThemeH5Activity.class);
                    intent.putExtra("H5_TITLE", "用车指南");
                    // Opens the car-guide H5 page with the order's model id as a query parameter.
                    intent.putExtra("H5_URL", Common.url + "H5View/jb/carGuide/index.html#/?" + "eVCModelID=" + longRentOrderEntity.getCarInfo().geteVCModelID());
                    LongRentControlActivity.this.startActivity(intent);

                    break;
                case R.id.ll_rule_layout:
                    //查看预订规则
                    Intent intentRule = new Intent(LongRentControlActivity.this, LongRentSubscribeMessageActivity.class);
                    intentRule.putExtra("LongRentOrderEntity", new Gson().toJson(longRentOrderEntity));
                    LongRentControlActivity.this.startActivity(intentRule);

                    break;
                case R.id.ll_expense_layout:
                    //查询停车费用
                    Intent intentexpense = new Intent(LongRentControlActivity.this, ParkExpenseAccountActivity.class);
                    intentexpense.putExtra("OrderId", longRentOrderEntity.getOrderInfo().getOrderID());
                    startActivity(intentexpense);
                    break;
                case R.id.ll_question_layout:

                    //查看常见问题
                    Intent intentBreakDown = new Intent(LongRentControlActivity.this, CarBreakdownActivity.class);

                    // Without an order the breakdown screen still opens, only without OrderCode
                    // and EVCLicense.
                    if (longRentOrderEntity != null) {
                        intentBreakDown.putExtra("OrderCode", longRentOrderEntity.getOrderInfo().getOrderCode());
                        intentBreakDown.putExtra("EVCLicense", longRentOrderEntity.getCarInfo().getEVCLicense());
                    }
                    LongRentControlActivity.this.startActivity(intentBreakDown);

                    break;

            }
            // Runs after every click, including ids the switch does not match.
            mCustomPopWindow.dissmiss();
        }
    }


    //控车所要的参数
    private Intent gattServiceIntent;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeService mBluetoothLeService;
    private BlueToothStateReceiver blueToothStateReceiver;
    private MyHandler mMyHandler;
    private String mTargetDevice;
    /**
     * Becomes true only after services are discovered, and false on disconnect or when Bluetooth
     * is turning off.
     */
    private boolean mConnected = false;//蓝牙是否已经连接（蓝牙认证一条龙）
    /**
     * Set by the result of each command; controlByBT sends directly only while it is true.
     */
    private boolean isCheckSuccess = false;//权限是否已经验证成功
    /**
     * Allows automatic reconnect on disconnect; onDestroy and onStateTurningOff clear it, and
     * finding the target device in a scan sets it again.
     */
    private boolean isLive = true;
    //当前蓝牙操作类型-初始为无操作
    public BluetoothLeService.STEP currentOperate = BluetoothLeService.STEP.STEP_NORMAL;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.e(TAG, "onServiceConnected 蓝牙服务已连接!");
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // A failed initialize is only logged; the service reference is still kept.
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "onServiceDisconnected 蓝牙服务已断开!");
            // Clears the reference so the null checks in controlByBT, reconnect and onStop treat
            // the service as gone.
            hideProgressDialog();
            mBluetoothLeService = null;
        }
    };

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if ("com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                //蓝牙已连接
                GCLogger.debug("蓝牙已连接");
            } else if ("com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                //蓝牙断开连接，条件满足时重连并做UI提示，否则弹出提示Dialog
                mConnected = false;
                GCLogger.error("蓝牙已断开");
                isCheckSuccess = false;

                // Reconnects automatically only while the service is bound, the screen is live and
                // a target address is known; otherwise the user is asked to restart Bluetooth and
                // move closer.
                if (mBluetoothLeService != null && isLive && !TextUtils.isEmpty(mTargetDevice)) {
                    showMessage("连接中断，蓝牙重连中，请稍候...");
                    if (!isProgressShown()) {
                        showProgressDialog(false);
                    }
                    mBluetoothLeService.connect(mTargetDevice);
                } else {
                    hideProgressDialog();
                    dialog = new SingleButtonDialog()
                            .setMyTitle("温馨提示")
                            .setMyMessage("请尝试关闭手机蓝牙后重新开启，并靠近当前车辆后再试")
                            .setMySubmitText("知道了")
                            .setOnSingleSubmitListener(new SingleButtonDialog.OnSingleSubmitListener() {
                                @Override
                                public void onSubmitCallback(View sure, DialogFragment dialog) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show(getSupportFragmentManager(), SingleButtonDialog.class.getSimpleName());
                }


            } else if ("com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES".equals(action)) {
                //服务发现完成，可以发送操作命令了
                hideProgressDialog();
                // Commands are accepted only after service discovery, not on the bare GATT
                // connection.
                mConnected = true;
                showMessage("已通过蓝牙连接车辆控制");

            } else if ("com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA".equals(action)) {
                //从板收到数据之后，统一通过每次的广播返回，进行判断
                //解码后的返回命令（形如：11代表命令为开门）
                String command = intent.getStringExtra("command");
                intent.getByteArrayExtra("command_decode_result");
                //解码后的返回结果，0为成功
                int command_decode_result = intent.getIntExtra("command_decode_result", 0);
                String command_action = "";
                // Maps the reply code to the action name sent to the server; "03" and any code not
                // listed leave the action empty, so nothing is reported.
                switch (command) {
                    case "11"://开门
                        command_action = "OPEN";
                        break;
                    case "13"://关门
                        command_action = "CLOSE";
                        break;
                    case "15"://上电
                        command_action = "ELECTRIFY";
                        break;
                    case "19"://鸣笛
                        command_action = "WHISTLE";
                        break;
                    case "21"://闪灯
                        command_action = "FLASHERS";
                        break;
                    case "03":
                        break;
                }

                // A successful reply marks the link as checked, so the next controlByBT sends its
                // command without another permission check.
                if (command_decode_result == 0) {
                    //命令执行成功


                    isCheckSuccess = true;
                    //上报网关系统
                    if (!TextUtils.isEmpty(command_action)) {
                        // Power-on is not reported here; it leads to a second command (type 18,
                        // STEP_OPEN_DOOR), which goes through all of controlByBT's checks again.
                        if ("ELECTRIFY".equals(command_action)) {
                            //上电成功后，再进行开门检测
                            controlByBT((byte) 18, BluetoothLeService.STEP.STEP_OPEN_DOOR);

                        } else {
                            //否则，上报命令执行
                            HttpSecondWayUtils.getInstance().EVCControl_V20(LongRentControlActivity.this, longRentOrderEntity.getCarInfo().getEVCENo(), command_action, longRentOrderEntity.getOrderInfo().getOrderID(), "1"
                                    , new HttpSecondBLERequestCallback() {
                                        @Override
                                        public void httpSuccess() {
                                        }

                                        @Override
                                        public void httpError(int errorCode, Object data, String errorMessage) {
                                        }
                                    });
                        }
                    }

                } else {

                    // A failed reply clears the check, so the next command asks the service to
                    // check permission again.
                    isCheckSuccess = false;
                }


            }

        }
    };

    /**
     * Lists the four actions that mGattUpdateReceiver handles; a broadcast with any other action
     * is not delivered to it.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA");
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES");
        return intentFilter;
    }

    /**
     * Does nothing while mBluetoothAdapter is null, which is the case until notifyCheckBT has
     * obtained it after the permissions were granted.
     */
    private void scanLeDevice(final boolean enable) {
        Log.e(TAG, "scanLeDevice:" + enable);

        if (mBluetoothAdapter != null) {
            if (enable) {
                if (!isProgressShown()) {
                    showProgressDialog(false);
                }
                showMessage("正在搜索蓝牙设备，请稍候...");
                // 最多扫描10秒
                mMyHandler.sendEmptyMessageDelayed(SCANF_BT, 10000);
                if (null != mBluetoothAdapter && null != mLeScanCallback) {
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                }
            } else {
                mMyHandler.removeMessages(SCANF_BT);
                if (null != mBluetoothAdapter && null != mLeScanCallback) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }
        }
    }

    /**
     * Called for each advertisement seen during a scan; only the device whose address equals
     * mTargetDevice is acted on.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            //当扫描结果不为空，并且扫描到目标设备时
            if (!TextUtils.isEmpty(mTargetDevice) && mTargetDevice.equals(device.getAddress())) {
                Log.e(TAG, "找到对应蓝牙了:" + device.getAddress());
                // Allows automatic reconnect again after onStateTurningOff cleared it.
                isLive = true;
                if (mBluetoothLeService != null) {
                    //当扫描到目标设备时，需要做连接操作
                    Log.e(TAG, "蓝牙服务已开启，准备连接指定蓝牙:");
                    mBluetoothLeService.connect(mTargetDevice);
                } else {
                    Log.e(TAG, "蓝牙服务已断开，不能连接指定蓝牙:");
                    hideProgressDialog();
                    showMessage("蓝牙服务已断开,请重新打开本页面");
                }
                // Stops the scan and its timeout after the first match, so connect is not called
                // again for later advertisements.
                scanLeDevice(false);
            }

        }
    };

    /**
     * Checks run in order: network, then link, then permission check, and only then is the command
     * sent; for example, a first press on a fresh connection only starts checkPermission with the
     * pending step and sends nothing in that call.
     */
    @Override
    public void controlByBT(byte controlType, BluetoothLeService.STEP step) {

        currentOperate = step;

        if (!Common.isNetworkConnected(this)) {
            new DialogUtil().showToastNormal(this, "请确保手机网络已连接");
            return;
        }


        // Stops when the service is bound but not yet ready; if the service is null this check is
        // skipped.
        if (!mConnected && mBluetoothLeService != null) {
            showMessage("请尝试重新开启蓝牙后重试本操作");
            currentOperate = BluetoothLeService.STEP.STEP_NORMAL;
            return;
        }

        if (!isCheckSuccess) {
            if (mBluetoothLeService != null) {
                // The pending step is passed on, and the service's reply comes back through the
                // ACTION_GATT_RECEIVER_DATA broadcast.
                mBluetoothLeService.checkPermission(currentOperate);
            }
            return;
        }

        mBluetoothLeService.control(currentOperate, controlType);

    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * reachable.
     */
    private static class MyHandler extends Handler {

        private WeakReference<LongRentControlActivity> reference;

        public MyHandler(LongRentControlActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (null == reference || null == reference.get()) {
                return;
            }

            switch (msg.what) {
                case SCANF_BT:
                    reference.get().hideProgressDialog();
                    // mBluetoothAdapter is not null here, because SCANF_BT is sent only from
                    // scanLeDevice after its null check.
                    reference.get().mBluetoothAdapter.stopLeScan(reference.get().mLeScanCallback);

                    reference.get().dialog = new SingleButtonDialog()
                            .setMyTitle("温馨提示")
                            .setMyMessage("未扫描到指定蓝牙设备，请重试")
                            .setMySubmitText("知道了")
                            .setOnSingleSubmitListener(new SingleButtonDialog.OnSingleSubmitListener() {
                                @Override
                                public void onSubmitCallback(View sure, DialogFragment dialog) {
                                    dialog.dismiss();
                                }
                            });
                    reference.get().dialog.show(reference.get().getSupportFragmentManager(), SingleButtonDialog.class.getSimpleName());

                    break;
            }
        }
    }

    /**
     * Uses the application context so the toast does not depend on this activity's window, and
     * centres it on the screen.
     */
    private void showMessage(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void notifyCheckBT() {
        //请求系统蓝牙权限
        requestPermissionBySelf(permissions, new PermissionCallback() {
            @Override
            public void onPermissionCallbackSuccess(int requestCode) {
                //获取系统蓝牙管理器
                final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                // 获取系统蓝牙适配器
                mBluetoothAdapter = bluetoothManager.getAdapter();
                // 检测手机系统蓝牙开关状态
                if (!mBluetoothAdapter.isEnabled()) {
                    dialog = new SingleButtonDialog()
                            .setMyTitle("控制车辆失败")
                            .setMyMessage("请开启手机蓝牙后再试")
                            .setMySubmitText("知道了")
                            .setOnSingleSubmitListener(new SingleButtonDialog.OnSingleSubmitListener() {
                                @Override
                                public void onSubmitCallback(View sure, DialogFragment dialog) {
                                    dialog.dismiss();
                                    //弹出系统开启蓝牙弹窗
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(enableBtIntent, 4097);
                                }
                            });
                    dialog.show(getSupportFragmentManager(), SingleButtonDialog.class.getSimpleName());
                } else {
                    //开始进行扫描检测
                    scanLeDevice(true);
                }
            }

            @Override
            public void onPermissionCallbackFail(int requestCode) {
                GCLogger.error("请重新接受蓝牙授权");
                new DialogUtil().showToastNormal(LongRentControlActivity.this, "请重新接受蓝牙授权");
            }
        }, 0);
    }

    private void unregisterBleReceiver() {
        if (blueToothStateReceiver != null) {
            unregisterReceiver(blueToothStateReceiver);
        }
    }

    /**
     * A new receiver is created and registered on each onStart, and onStop unregisters it.
     */
    private void registerBleReceiver() {

        blueToothStateReceiver = new BlueToothStateReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(blueToothStateReceiver, filter);
        blueToothStateReceiver.setOnBlueToothStateListener(new BlueToothStateReceiver.OnBlueToothStateListener() {
            @Override
            public void onStateOff() {
                GCLogger.debug("onStateOff");
            }

            @Override
            public void onStateOn() {
                // After Bluetooth is switched on, the progress dialog is shown and the scan waits
                // 3 s; onDestroy removes the delayed runnable if it has not run yet.
                GCLogger.debug("蓝牙ON");
                if (!isProgressShown()) {
                    showProgressDialog(false);
                }
                //蓝牙开启后延迟3秒再扫描
                mMyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //开始进行扫描检测
                        scanLeDevice(true);
                    }
                }, 3000);

            }

            @Override
            public void onStateTurningOff() {
                Log.e(TAG, "onStateTurningOff:start:" + (mBluetoothLeService == null));

                // Clears the progress dialog, the pending timeout and all link flags, and sets
                // isLive false so the disconnect that follows shows the dialog instead of
                // reconnecting.
                hideProgressDialog();
                mMyHandler.removeMessages(SCANF_BT);
                isLive = false;
                mConnected = false;
                isCheckSuccess = false;
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.disconnect();
                }

                Log.e(TAG, "onStateTurningOff:end");

            }


        });
    }

    private void bindLocalBleService() {

        gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if needed; onServiceConnected fills
        // mBluetoothLeService later, so it stays null until then.
        boolean bind = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        Log.e(TAG, "蓝牙服务绑定:" + bind);

    }

}

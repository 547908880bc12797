/*
 * Shows the running rental order for one car and lets the user control that car over Bluetooth Low
 * Energy. The view model pushes order, credit and amount results into the observers set up in
 * initViewModel. A successful order fills the header, the battery bar and CarControlView, and it
 * stores the module id that scan results are matched against. CarControlView calls back into
 * notifyCheckBT and controlByBT; these scan, connect through the bound BluetoothLeService and read
 * the mConnected and isCheckSuccess flags, which the service's local broadcasts set. onStart and
 * onResume register receivers, bind the service and request the order; onPause and onStop undo
 * that setup.
 */
package com.cydania.cydania.ui;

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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.cydania.cydania.model.LineCredit;
import com.cydania.cydania.model.OrderAmountEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.SetReturnEvent;
import com.cydania.cydania.ui.customView.CarControlView;
import com.cydania.cydania.ui.customView.CustomPopWindow;
import com.cydania.cydania.ui.customView.battery.BatteryViewSeekBar;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.ElectronDriveImgDialog;
import com.cydania.cydania.ui.dialog.SingleButtonDialog;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.bluetooth.BlueToothStateReceiver;
import com.cydania.cydania.utils.bluetooth.BluetoothLeService;
import com.cydania.cydania.utils.http.HttpSecondWayUtils;
import com.cydania.cydania.utils.http.callback.HttpSecondBLERequestCallback;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.viewmodel.UseCarViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用车界面
 */
public class UseCarActivity extends BaseActivity implements CarControlView.OnBTControlCallback {
    public static final String TAG = "__________YSBT_______";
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
    @Bind(R.id.tv_life)
    TextView tvLife;
    @Bind(R.id.batteryView)
    BatteryViewSeekBar batteryView;

    @Bind(R.id.tv_end_use)
    TextView tvEndUse;
    @Bind(R.id.ll_target_layout)
    LinearLayout llTargetLayout;
    /**
     * Reused for every single-button notice: adapter off, the reset prompt on disconnect and the
     * scan timeout. Each new notice replaces the reference.
     */
    private SingleButtonDialog dialog;

    /**
     * Assigned only in notifyCheckBT after permissions are granted. Until then scanLeDevice does
     * nothing, so no scan or timeout can start.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private UseCarViewModel useCarViewModel;
    private OrderEntity mOrderEntity;
    private MyHandler mMyHandler;
    /**
     * What-code of the delayed scan-timeout message. MyHandler matches it by the literal 1, so the
     * two values must stay equal.
     */
    private static final int SCANF_BT = 1;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Point into the most recently inflated menu. They stay null until the menu is first opened,
     * and refreshPopWindow writes into them when the amount request returns.
     */
    private TextView popTime, popMoney;
    private Intent intent;
    private BlueToothStateReceiver blueToothStateReceiver;
    /**
     * Requested together in notifyCheckBT. On Android 6 and later, BLE scan results need a
     * location permission as well as the Bluetooth ones.
     */
    private String[] permissions = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.BLUETOOTH_ADMIN,
            android.Manifest.permission.BLUETOOTH};

    //蓝牙相关
    private BluetoothLeService mBluetoothLeService;
    /**
     * Module id from the order, compared with each scan result's MAC address. While it is empty
     * nothing matches, and a GATT disconnect shows the reset prompt instead of reconnecting.
     */
    private String mTargetDevice;
    /**
     * Set true only by ACTION_FIND_SERVICES. Set false on a GATT disconnect and when the adapter
     * starts turning off.
     */
    private boolean mConnected = false;
    /**
     * Set true by a data broadcast whose decode result is 0, and false on a failed result, a
     * disconnect or the adapter turning off. While it is false, controlByBT asks the service to
     * check permission instead of sending the command.
     */
    private boolean isCheckSuccess = false;
    private Intent gattServiceIntent;
    /**
     * Cleared in onDestroy and when the adapter turns off, and set again by a matching scan
     * result. While it is false, a GATT disconnect shows the reset prompt rather than
     * reconnecting.
     */
    private boolean isLive = true;    //页面是否还存活
    /**
     * Step last requested by CarControlView. It is put back to STEP_NORMAL when a control attempt
     * finds no connection.
     */
    public BluetoothLeService.STEP currentOperate = BluetoothLeService.STEP.STEP_NORMAL;

    /**
     * Read from the order each time the menu opens. The dialog built from it is cached, so the
     * dialog keeps the URL it was given when it was first created.
     */
    private String electronDriveImageUrl;
    private ElectronDriveImgDialog mElectronDriveImgDialog;

    @Override
    protected ViewModel initViewModel() {
        // Each observer is bound to this activity's lifecycle, so results reach the handlers below
        // only while the activity is at least started.
        useCarViewModel = LViewModelProviders.of(this, UseCarViewModel.class);
        useCarViewModel.getOrderRunningLiveData().observe(this, this::orderRefresh);
        useCarViewModel.getLineCreditLiveData().observe(this, this::handLineCredit);
        useCarViewModel.getOrderAmountLiveData().observe(this, this::handOrderAmount);
        return useCarViewModel;
    }

    private void handOrderAmount(RemoteData data) {
        // Only SUCCESS is acted on; an error result leaves the menu's last values in place.
        switch (data.getCode()) {
            case SUCCESS:
                OrderAmountEntity orderAmountEntity = (OrderAmountEntity) data.getData();
                refreshPopWindow(orderAmountEntity);
                break;
            default:
                break;
        }
    }

    private void handLineCredit(RemoteData data) {
        // A failed credit request is ignored, so the control view keeps the state orderRefresh
        // gave it.
        switch (data.getCode()) {
            case SUCCESS:
                checkLineCredit((LineCredit) data.getData());
                break;
            default:
                break;
        }

    }

    private void checkLineCredit(LineCredit lineCredit) {
        // Only a recharge state of exactly "100" switches the control view to CREDIT_LIMIT, with
        // the record attached. A null record or any other value restores NORMAL.
        if (lineCredit != null && "100".equals(lineCredit.getRechargeState())) {
            carControlView.setControlState(CarControlView.CONTROL_STATE.CREDIT_LIMIT, lineCredit);
        } else {
            carControlView.setControlState(CarControlView.CONTROL_STATE.NORMAL, null);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler must exist before anything posts to it, both scan timeouts and the delayed
        // scan after the adapter turns on. The event-bus registration here is undone in onDestroy.
        mMyHandler = new MyHandler(this);
        EventBusUtil.register(this);
        // Routes the control view's requests to controlByBT and notifyCheckBT below.
        carControlView.setOnBTControlCallback(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_use_car;
    }

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }


    /**
     * Needs mOrderEntity to be set; it is called only from orderRefresh after a successful load.
     * The + "" turns a null field into the text "null" instead of failing in setText.
     */
    public void refreshUI() {
        tvLicence.setText(mOrderEntity.getEVCInfo().getEVCLicense() + "");
        tvAddress.setText(mOrderEntity.getRtRentalLocation().getRLName() + "");
        tvLife.setText(mOrderEntity.getEVCInfo().getBatteryLife() + "");

        // High means battery life is strictly above the low-power mileage, so life 30 against a
        // threshold of 30 counts as low. If either value fails to parse, the flag stays true.
        boolean isHighBatteryState = true;
        try {
            if (Integer.parseInt(mOrderEntity.getEVCInfo().getBatteryLife()) > Integer.parseInt(mOrderEntity.getEVCInfo().getLowPowerMil())) {
                isHighBatteryState = true;
            } else {
                isHighBatteryState = false;
            }
        } catch (Exception e) {
        }

        // Draws battery life as a fraction of full mileage. For example, "120" over "300" gives
        // 0.4.
        batteryView.setCustomProgress(Double.parseDouble(mOrderEntity.getEVCInfo().getBatteryLife()) / Double.parseDouble(mOrderEntity.getEVCInfo().getFullMileage()), isHighBatteryState);
    }

    private void orderRefresh(RemoteData data) {
        // On success this stores the order, starts the credit check, saves the module id for scan
        // matching, configures the control view, resets it to NORMAL and redraws the header. On
        // ERROR it only shows the server message.
        switch (data.getCode()) {
            case SUCCESS:
                mOrderEntity = (OrderEntity) data.getData();
                //判断线上授信
                useCarViewModel.checkIsNeedRecharge(mOrderEntity.getOrderID());

                mTargetDevice = mOrderEntity.getEVCInfo().getBluetoothModuleId();
                carControlView.setData(mOrderEntity.getEVCInfo().getEVCENo(), mOrderEntity.getOrderID(), mOrderEntity.getEVCInfo().getBluetoothModuleId(), false);
                carControlView.setControlState(CarControlView.CONTROL_STATE.NORMAL, null);
                refreshUI();
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_menu, R.id.tv_end_use, R.id.ll_target_layout})
    public void onClick(View view) {
        // Every action except close needs a loaded order, so taps before the first successful load
        // do nothing.
        switch (view.getId()) {
//            右滑确认还车，还车引导
            case R.id.tv_end_use:
                if (mOrderEntity != null) {
                    // The return flow gets the order id and the car's id, licence, number and
                    // module id as separate extras.
                    intent = new Intent(this, ReturnCameraActivity.class);
                    intent.putExtra("OrderID", mOrderEntity.getOrderID());
                    intent.putExtra("carId", mOrderEntity.getEVCInfo().getEVCID());
                    intent.putExtra("EVCLicense", mOrderEntity.getEVCInfo().getEVCLicense());
                    intent.putExtra("EVCENo", mOrderEntity.getEVCInfo().getEVCENo());
                    intent.putExtra("bluetoothModuleId", mOrderEntity.getEVCInfo().getBluetoothModuleId());
                    startActivity(intent);
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_menu:
                if (mOrderEntity != null) {
                    showExpensePopWindow();
                }
                break;
            case R.id.ll_target_layout:
                if (mOrderEntity != null) {
                    // The return-point screen gets the whole order, with isLong set to false.
                    intent = new Intent(this, ShowReturnNetPointActivity.class);
                    intent.putExtra("OrderEntity", mOrderEntity);
                    intent.putExtra("isLong", false);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        // A fresh state receiver is created on every start. onStop unregisters it and unbinds the
        // service bound here.
        super.onStart();
        registerBleReceiver();
        bindLocalBleService();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects before unbinding, while the service reference is still held.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        unregisterBleReceiver();
        try {
            // unbindService throws if the connection is not bound, for example when bindService
            // returned false. The exception is swallowed so onStop always completes.
            unbindService(mServiceConnection);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //用车页面请求订单数据
        useCarViewModel.getRunningOrderData();
        // The GATT receiver is active only between onResume and onPause, so service broadcasts
        // sent while the activity is paused are not handled here.
        LocalBroadcastManager.getInstance(this).registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGattUpdateReceiver);
        // Stops any scan in progress and cancels its pending timeout, so the not-found dialog
        // cannot fire while the activity is paused.
        scanLeDevice(false);
    }

    private void showExpensePopWindow() {
        // A new menu is inflated on every tap, and popTime and popMoney are re-pointed at the new
        // views.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_use, null, false);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DensityUtil.dip2px(this, 220), 0)
                .setView(contentView)
                .create();
        LinearLayout llCarLayout = (LinearLayout) contentView.findViewById(R.id.ll_car_layout);
        LinearLayout llRuleLayout = (LinearLayout) contentView.findViewById(R.id.ll_rule_layout);
        LinearLayout llQuestionLayout = (LinearLayout) contentView.findViewById(R.id.ll_question_layout);
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_carName);
        LinearLayout llExpenseLayout = (LinearLayout) contentView.findViewById(R.id.ll_expense_layout);
        View vExpense = contentView.findViewById(R.id.v_expense);

        popTime = (TextView) contentView.findViewById(R.id.tv_durationTime);
        popMoney = (TextView) contentView.findViewById(R.id.tv_money);
        //判断是否显示停车费
        if (mOrderEntity.getRentalLocation() != null && !TextUtils.isEmpty(mOrderEntity.getRentalLocation().getParkFeeType()) && "2".equals(mOrderEntity.getRentalLocation().getParkFeeType())) {
            llExpenseLayout.setVisibility(View.VISIBLE);
            vExpense.setVisibility(View.VISIBLE);
        } else {
            llExpenseLayout.setVisibility(View.GONE);
            vExpense.setVisibility(View.GONE);
        }
        tvName.setText(mOrderEntity.getEVCInfo().getEVCBNAME() + mOrderEntity.getEVCInfo().getEVCModelName());

        View view_driving_license_layout = contentView.findViewById(R.id.view_driving_license_layout);
        LinearLayout llDrivingLicenseLayout = (LinearLayout) contentView.findViewById(R.id.ll_driving_license_layout);
        electronDriveImageUrl = mOrderEntity.getEVCInfo().getElectronDriveImageUrl();
        GCLogger.debug("电子行驶证 " + electronDriveImageUrl);
        // The driving-licence row is shown only when the order carries a non-empty image URL.
        if (!TextUtils.isEmpty(electronDriveImageUrl)) {
            llDrivingLicenseLayout.setVisibility(View.VISIBLE);
            view_driving_license_layout.setVisibility(View.VISIBLE);
        } else {
            llDrivingLicenseLayout.setVisibility(View.GONE);
            view_driving_license_layout.setVisibility(View.GONE);
        }
        llCarLayout.setOnClickListener(new PopClick());
        llRuleLayout.setOnClickListener(new PopClick());
        llExpenseLayout.setOnClickListener(new PopClick());
        llQuestionLayout.setOnClickListener(new PopClick());
        llDrivingLicenseLayout.setOnClickListener(new PopClick());
        // Anchored under the menu icon and shifted 16dp to the left.
        mCustomPopWindow.showAsDropDown(ivMenu, -DensityUtil.dip2px(this, 16), 0, 5);
        // The duration and money fields stay blank until this request returns through
        // handOrderAmount into refreshPopWindow.
        useCarViewModel.getOrderAmount(mOrderEntity.getOrderID(), mOrderEntity.getEVCInfo().getEVCID(), mOrderEntity.getOrderStartTime());
    }

    /**
     * One listener class serves all menu rows. Whichever row is tapped, the menu is dismissed
     * after its target is opened.
     */
    class PopClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_driving_license_layout:// 查看行驶证
                    // The dialog is built once and reused. The visibility check stops a second
                    // show while it is already on screen.
                    if (mElectronDriveImgDialog == null) {
                        mElectronDriveImgDialog = new ElectronDriveImgDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("electronDriveImageUrl", electronDriveImageUrl);
                        mElectronDriveImgDialog.setArguments(bundle);
                    }
                    if (!mElectronDriveImgDialog.isVisible()) {
                        mElectronDriveImgDialog.show(getSupportFragmentManager(), ElectronDriveImgDialog.class.getSimpleName());
                    }

                    break;
                case R.id.ll_car_layout:// 用车手册
                    Intent intent = new Intent(UseCarActivity.this, ThemeH5Activity.class);
                    intent.putExtra("H5_TITLE", "用车指南");
                    // The guide page is loaded from Common.url with the car model id as a query
                    // parameter.
                    intent.putExtra("H5_URL", Common.url + "H5View/jb/carGuide/index.html#/?eVCModelID="
                            + mOrderEntity.getEVCInfo().geteVCModelID());
                    startActivity(intent);
                    break;
                case R.id.ll_question_layout:
                    Intent intent1 = new Intent(UseCarActivity.this, CarBreakdownActivity.class);
                    // The breakdown page opens even without an order, just without the order code
                    // and licence extras.
                    if (mOrderEntity != null) {
                        intent1.putExtra("OrderCode", mOrderEntity.getOrderCode());
                        intent1.putExtra("EVCLicense", mOrderEntity.getEVCInfo().getEVCLicense());
                    }
                    startActivity(intent1);
                    break;
                case R.id.ll_rule_layout: // 计费规则
                    Intent intentRule = new Intent(UseCarActivity.this, MoneyRuleActivity.class);
                    // The rule page receives the whole order serialized to JSON with Gson.
                    intentRule.putExtra("CarInfo", new Gson().toJson(mOrderEntity));
                    startActivity(intentRule);
                    break;
                case R.id.ll_expense_layout: // 停车费用
                    Intent intentPark = new Intent(UseCarActivity.this, ParkExpenseAccountActivity.class);
                    intentPark.putExtra("OrderId", mOrderEntity.getOrderID());
                    startActivity(intentPark);
                    break;
            }
            mCustomPopWindow.dissmiss();
        }
    }


    private void refreshPopWindow(OrderAmountEntity orderAmountEntity) {
        // A time text longer than 7 characters shrinks both fields to 16sp; shorter text uses
        // 18sp. For example, an 8-character duration gets 16sp. popMoney is sized inside the
        // popTime check because both are assigned together in showExpensePopWindow.
        String orderTime = Common.caculateTime(orderAmountEntity.getTime());
        String orderMoney = orderAmountEntity.getMoney();
        if (popTime != null) {
            if (orderTime.length() > 7) {
                popTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                popMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                popTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                popMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            popTime.setText(orderTime);
        }
        if (popMoney != null) {
            // The amount is shown with the 元 suffix appended.
            popMoney.setText(orderMoney + "元");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(Object object) {
        if (object instanceof SetReturnEvent) {
            useCarViewModel.getRunningOrderData();
        } else if (object instanceof ActivityFinishEvent) {
            if (((ActivityFinishEvent) object).getClassNameList().contains(UseCarActivity.class.getSimpleName())) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so this screen closes only through the close icon or a
        // matching finish event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isLive stops a later disconnect broadcast from trying to reconnect.
        // removeCallbacksAndMessages(null) drops both the scan timeout and any delayed scan posted
        // by onStateOn.
        isLive = false;
        mMyHandler.removeCallbacksAndMessages(null);
        mBluetoothLeService = null;
        EventBusUtil.unregister(this);

        // Only a visible licence dialog is dismissed and released; a cached dialog that is not
        // showing keeps its reference.
        if(mElectronDriveImgDialog != null && mElectronDriveImgDialog.isVisible()){
            mElectronDriveImgDialog.dismiss();
            mElectronDriveImgDialog.onDestroy();
            mElectronDriveImgDialog = null;
        }
    }

    /**
     * @description 通过蓝牙控制操作
     */
    @Override
    public void controlByBT(byte order, BluetoothLeService.STEP currentOperate) {
        // The step is stored before any check runs. With no network, only a toast is shown. With
        // the service bound but not connected, the user is asked to restart Bluetooth and the step
        // is reset. Otherwise, before verification succeeds, the service is asked to check
        // permission for the step, and this happens only if the service is bound; after
        // verification the order byte is sent.
        this.currentOperate = currentOperate;
        if (!Common.isNetworkConnected(this)) {
            new DialogUtil().showToastNormal(this, "请确保手机网络已连接");
        } else if (!mConnected && mBluetoothLeService != null) {
            showMessage("请尝试重新开启蓝牙后重试本操作");
            this.currentOperate = BluetoothLeService.STEP.STEP_NORMAL;
        } else {
            if (!isCheckSuccess) {
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.checkPermission(this.currentOperate);
                }
            } else {
                mBluetoothLeService.control(this.currentOperate, order);
            }
        }
    }

    /**
     * @description 通知检查蓝牙开关
     */
    @Override
    public void notifyCheckBT() {
        // Permission request tag 0. On success the adapter is read. If Bluetooth is off, the
        // dialog asks the system to enable it with request code 0x1001; the scan then starts from
        // the state receiver's onStateOn, not from an activity result. If Bluetooth is already on,
        // the scan starts at once.
        requestPermissionBySelf(permissions, new PermissionCallback() {
            @Override public void onPermissionCallbackSuccess(int tag) {
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = bluetoothManager.getAdapter();

                //检查蓝牙开关
                // 未打开蓝牙
                if (!mBluetoothAdapter.isEnabled()) {
                    dialog = new SingleButtonDialog().setMyTitle("控制车辆失败").setMyMessage("请开启手机蓝牙后再试").setMySubmitText("知道了").setOnSingleSubmitListener(new SingleButtonDialog.OnSingleSubmitListener() {
                        @Override
                        public void onSubmitCallback(View view, DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                            //请求打开蓝牙
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, 0x1001);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), SingleButtonDialog.class.getSimpleName());
                } else {
                    scanLeDevice(true);
                }
            }
            @Override public void onPermissionCallbackFail(int tag) {
                // On refusal no scan starts, and the user is told to grant the Bluetooth
                // permissions again.
                GCLogger.error("请重新接受蓝牙授权");
                new DialogUtil().showToastNormal(UseCarActivity.this, "请重新接受蓝牙授权");
            }
        }, 0);
    }

    private void unregisterBleReceiver() {
        // The receiver is null only before the first onStart, so this avoids unregistering a
        // receiver that was never registered.
        if (blueToothStateReceiver != null) {
            unregisterReceiver(blueToothStateReceiver);
        }
    }

    private void registerBleReceiver() {
        // Listens for system adapter-state changes while the activity is started.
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
                GCLogger.debug("蓝牙ON");
                // When the adapter comes on, progress is shown and the scan starts 3000 ms later
                // through the handler, so onDestroy can cancel it.
                if (!isProgressShown()) {
                    showProgressDialog(false);
                }
                mMyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanLeDevice(true);
                    }
                }, 3000);
            }
            @Override
            public void onStateTurningOff() {
                hideProgressDialog();
                Log.e(TAG, "onStateTurningOff" + ":start:" + (mBluetoothLeService == null));
                // Turning off cancels the scan timeout and resets the page-alive, connected and
                // verified flags. A later disconnect broadcast then shows the reset prompt, and
                // the next control request starts over with a permission check.
                mMyHandler.removeMessages(SCANF_BT);
                isLive = false;
                mConnected = false;
                isCheckSuccess = false;
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.disconnect();
                }
                Log.e(TAG, "onStateTurningOff" + ":end");

            }
        });
    }

    //-----------------------------蓝牙相关操作-----------------------------
    private void bindLocalBleService() {
        // BIND_AUTO_CREATE starts the service if it is not running. The returned flag is only
        // logged.
        gattServiceIntent = new Intent(this, BluetoothLeService.class);
        boolean bound = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        Log.e(TAG, "蓝牙服务绑定:" + bound);
    }

    /************************
     * 蓝牙服务是否连接Service是否连接
     ****************/
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.e(TAG, "onServiceConnected 蓝牙服务已连接!");
            // The reference is kept even if initialize fails; the failure is only logged.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "onServiceDisconnected 蓝牙服务已断开!");
            // Clearing the reference makes controlByBT, the scan callback and the disconnect
            // handler all take their no-service branches.
            hideProgressDialog();
            mBluetoothLeService = null;
        }
    };
    //页面获取数据服务对象
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the four local actions listed in makeGattUpdateIntentFilter. A connect
            // broadcast is only logged; the controls become usable on service discovery.
            final String action = intent.getAction();
            if ("com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                GCLogger.debug("蓝牙已连接");
            } else if ("com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                // A disconnect clears both flags. It reconnects automatically only when the
                // service is bound, the page is alive and a target module id is known; otherwise
                // it shows the reset prompt.
                mConnected = false;
                GCLogger.error("蓝牙已断开");
                //断开时返回false
                isCheckSuccess = false;
                if (mBluetoothLeService == null || !isLive || TextUtils.isEmpty(mTargetDevice)) {
                    //请确保蓝牙已断开，再尝试
                    hideProgressDialog();
                    dialog = new SingleButtonDialog().setMyTitle("温馨提示").setMyMessage("请尝试关闭手机蓝牙后重新开启，并靠近当前车辆后再试").setMySubmitText("知道了").setOnSingleSubmitListener(new SingleButtonDialog.OnSingleSubmitListener() {
                        @Override
                        public void onSubmitCallback(View view, DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), SingleButtonDialog.class.getSimpleName());
                } else {
                    showMessage("连接中断，蓝牙重连中，请稍候...");
                    if (!isProgressShown()) {
                        showProgressDialog(false);
                    }
                    mBluetoothLeService.connect(mTargetDevice);
                }
            } else if ("com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES"
                    .equals(action)) {
                hideProgressDialog();
                // Service discovery is what marks the car connected for controlByBT.
                mConnected = true;
                showMessage("已通过蓝牙连接车辆控制");
            } else if ("com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA"
                    .equals(action)) {
                String commandName = "";
                // The service's command code is mapped to a name: 11 OPEN, 13 CLOSE, 19 WHISTLE,
                // 21 FLASHERS and 15 ELECTRIFY. Any other code leaves the name empty, so nothing
                // is chained or reported.
                String command = intent.getStringExtra("command");//解密的命令
                byte[] commandResult = intent.getByteArrayExtra("command_decode_result");
                int sdkResult = intent.getIntExtra("command_decode_result",0);
                switch (command) {
                    case "11":
                        commandName = "OPEN";
                        break;
                    case "13":
                        commandName = "CLOSE";
                        break;
                    case "19":
                        commandName = "WHISTLE";
                        break;
                    case "21":
                        commandName = "FLASHERS";
                        break;
                    case "15":
                        commandName = "ELECTRIFY";
                        break;
                }
                // Only a result of 0 counts as verified. Any other value clears the flag, so the
                // next control request goes through checkPermission again.
                if (sdkResult == 0) {
                    //验证通过
                    isCheckSuccess = true;
                    if (!TextUtils.isEmpty(commandName)) {
                        // ELECTRIFY chains straight into controlByBT with byte 0x12 and
                        // STEP_OPEN_DOOR. Because isCheckSuccess was just set, that call sends the
                        // command directly unless the network or connection check stops it. Every
                        // other named command is reported to the server with EVCControl_V20,
                        // passing the car number, the command name, the order id and "1".
                        if("ELECTRIFY".equals(commandName)) { //如果是上电，则打开车门
                            controlByBT((byte) 0x12, BluetoothLeService.STEP.STEP_OPEN_DOOR);
                        } else {
                            //告知服务器当前结果。BT
                            HttpSecondWayUtils.getInstance().EVCControl_V20(UseCarActivity.this, mOrderEntity.getEVCInfo().getEVCENo(), commandName, mOrderEntity.getOrderID(),
                                    "1", new HttpSecondBLERequestCallback() {
                                        // Both callbacks are empty, so the server's answer to the
                                        // report is ignored.
                                        @Override
                                        public void httpSuccess() {
                                        }
                                        @Override
                                        public void httpError(int errorCode, Object data, String msg) {
                                        }
                                    });
                        }
                    }
                } else {
                    //验证失败
                    isCheckSuccess = false;

                }
            }
        }
    };
    private static IntentFilter makeGattUpdateIntentFilter() {
        // Lists exactly the actions mGattUpdateReceiver tests for. An action missing here would
        // never reach it.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA");
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES");

        return intentFilter;
    }

    /**
     * @param enable 是否开启搜索
     */
    private void scanLeDevice(final boolean enable) {
        // Does nothing while mBluetoothAdapter is null. Starting a scan shows progress and a
        // toast, schedules the SCANF_BT timeout and begins scanning; stopping cancels that timeout
        // and ends the scan.
        Log.e(TAG, "scanLeDevice:" + enable);
        if (mBluetoothAdapter != null) {
            if (enable) {
                // 指定一段后停止扫描
                if (!isProgressShown()) {
                    showProgressDialog(false);
                }
                showMessage("正在搜索蓝牙设备，请稍候...");
                // If no matching device is found within 10000 ms, MyHandler stops the scan and
                // shows the not-found dialog.
                mMyHandler.sendEmptyMessageDelayed(SCANF_BT, 10000);
                if (mBluetoothAdapter != null && mLeScanCallback != null) {
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                }
            } else {
                mMyHandler.removeMessages(SCANF_BT);
                if (mBluetoothAdapter != null && mLeScanCallback != null) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    // Each result is checked against the order's module id by MAC address; all
                    // other devices are ignored.
                    if (!TextUtils.isEmpty(mTargetDevice) && mTargetDevice.equals(device.getAddress())) {//找到指定的mac
                        Log.e(TAG, "找到对应蓝牙了:" + device.getAddress());
                        // Setting isLive again lets later disconnects reconnect after an adapter
                        // off-and-on cycle cleared it.
                        isLive = true;
                        if (mBluetoothLeService != null) {
                            Log.e(TAG, "蓝牙服务已开启，准备连接指定蓝牙:");
                            mBluetoothLeService.connect(mTargetDevice);
                        } else {
                            Log.e(TAG, "蓝牙服务已断开，不能连接指定蓝牙:");
                            hideProgressDialog();
                            showMessage("蓝牙服务已断开,请重新打开本页面");
                        }
                        // Stopping here also cancels the timeout, so the not-found dialog does not
                        // follow a successful match.
                        scanLeDevice(false);// 找到指定蓝牙马上停止扫描
                    }
                }
            };

    /**
     * @description 吐司信息
     */
    private void showMessage(String msg) {
        // Uses the application context and centers the short toast on screen.
        Toast toast = Toast.makeText(getApplicationContext(), msg,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Holds the activity only through a weak reference, so pending delayed messages do not keep a
     * destroyed activity alive. Messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<UseCarActivity> mReference;

        public MyHandler(UseCarActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mReference != null && mReference.get() != null) {
                switch (msg.what) {
                    // Literal 1 is SCANF_BT, the scan-timeout path. It is scheduled only when the
                    // adapter was non-null, so stopLeScan here has an adapter to use.
                    case 1:
                        mReference.get().hideProgressDialog();
                        mReference.get().mBluetoothAdapter.stopLeScan(mReference.get().mLeScanCallback);
                        mReference.get().dialog = new SingleButtonDialog().setMyTitle("温馨提示").setMyMessage("未扫描到指定蓝牙设备，请重试").setMySubmitText("知道了").setOnSingleSubmitListener(new SingleButtonDialog.OnSingleSubmitListener() {
                            @Override
                            public void onSubmitCallback(View view, DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                            }
                        });
                        mReference.get().dialog.show(mReference.get().getSupportFragmentManager(), SingleButtonDialog.class.getSimpleName());
                        break;
                }
            }
        }
    }
}

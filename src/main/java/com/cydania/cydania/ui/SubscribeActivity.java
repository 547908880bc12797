/*
 * Shows a reserved order before the car is picked up: plate, pickup or return location, battery
 * level, and a countdown on the start button. Each onResume asks SubscribeViewModel for the
 * running order; handRunningOrder stores it in mEntity, fills the views, restarts the countdown
 * and redraws the address. Clicks read mEntity, so most of them do nothing until an order has
 * arrived. Starting use goes through startUseCar, and a success in handleUseCar opens
 * UseCarActivity and closes this screen; the countdown ending, a load error, or an
 * ActivityFinishEvent naming this class also closes it.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.order.OrderState;
import com.cydania.cydania.ui.customView.CarControlView;
import com.cydania.cydania.ui.customView.CustomPopWindow;
import com.cydania.cydania.ui.customView.battery.BatteryViewSeekBar;
import com.cydania.cydania.ui.dialog.CancelSubscribeDialog;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.UseCarTipDialog;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.CacheDataUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.viewmodel.SubscribeViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 开始用车界面
 */

public class SubscribeActivity extends BaseActivity {
    private static final String TAG = SubscribeActivity.class.getSimpleName();
    @Bind(R.id.carControlView)
    CarControlView carControlView;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.tv_licence)
    TextView tvLicence;//车牌号
    @Bind(R.id.tv_address)
    TextView tvAddress;//取车/还车地址
    @Bind(R.id.iv_address_right)
    ImageView ivAddressRight;
    @Bind(R.id.tv_life)
    TextView tvLife;//电量
    @Bind(R.id.batteryView)
    BatteryViewSeekBar batteryView;
    @Bind(R.id.tv_cancel_subscribe)
    TextView tvCancelSubscribe;
    @Bind(R.id.tv_start_use)
    TextView tvStartUse;
    @Bind(R.id.ll_target_layout)
    LinearLayout llTargetLayout;
    @Bind(R.id.iv_change_address)
    ImageView ivChangeAddress;

    private CustomPopWindow mCustomPopWindow;
    private SubscribeViewModel subscribeViewModel;
    private OrderEntity mEntity;
    private UseCarTipDialog useCarTipDialog;
    /**
     * Flipped by iv_change_address and forced to false when start is pressed before a return
     * location is bound; it picks which screen ll_target_layout opens and which text
     * refreshAddress shows.
     */
    private boolean isShowTake = true; // true 看取车地址 false 看还车地址
    /**
     * Static, so it is shared by every instance of this screen; onDestroy removes all of its
     * pending callbacks, which includes the delayed finish posted on a load error.
     */
    private static Handler mHandler = new Handler();
    /**
     * Set from the rental location name on each successful load; it stays empty before that, so
     * refreshAddress shows the pickup prompt.
     */
    private String takeSpace = "";
    /**
     * Filled only inside refreshAddress once bind_current_order is cached; its emptiness is also
     * passed as isNeedChooseReturn.
     */
    private String returnSpace = "";

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroy, so onEventCome can finish this screen at
        // any point while it exists.
        EventBusUtil.register(this);
    }

    /**
     * 开始计算订单取消剩余时间
     */
    private void caculateCancelTime() {
        // Stops the previous countdown first, because every successful reload comes back through
        // here and two live timers would both rewrite the button and both call finish.
        if (subscribeTickCounter != null) {
            subscribeTickCounter.cancel();
            subscribeTickCounter = null;
        }

        // Remaining seconds are the allowed time minus the elapsed time; for example 900 - 300 =
        // 600 gives a 600000 ms timer that ticks every 1000 ms.
        int orderTime = mEntity.getSeekEVCTime() - mEntity.getDurationTime();

        // A negative remainder becomes 1, so the timer still runs briefly and onFinish closes the
        // screen; a remainder of exactly 0 is passed through unchanged.
        if (orderTime < 0)
            orderTime = 1;

        subscribeTickCounter = new SubscribeTickCounter(orderTime * 1000, 1000);

        subscribeTickCounter.start();

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_subscribe_car;
    }

    @Override
    protected ViewModel initViewModel() {
        // Both observers are tied to this activity's lifecycle, so results are delivered only
        // while it is active and the observers are dropped when it is destroyed.
        subscribeViewModel =
                LViewModelProviders.of(this, SubscribeViewModel.class);
        subscribeViewModel.getRunningOrderLiveData().
                observe(this, this::handRunningOrder);
        subscribeViewModel.getStartUseCarLiveData().
                observe(this, this::handleUseCar);
        return subscribeViewModel;
    }

    /**
     * On success, stores the order and fills every view from it; null data, or an order without an ID
     * (the server's answer once the reservation is gone), leaves the screen and the stored order as
     * they were. On error, shows a toast and closes the screen after 2 s.
     */
    private void handRunningOrder(RemoteData remoteData) {
        switch (remoteData.getCode()) {
            case SUCCESS:
                OrderEntity order = (OrderEntity) remoteData.getData();
                if (order != null && !TextUtils.isEmpty(order.getOrderID())) {
                    mEntity = order;
                    takeSpace = mEntity.getRentalLocation().getRLName();
                    carControlView.setData(mEntity.getEVCInfo().getEVCENo(),mEntity.getOrderID(), mEntity.getEVCInfo().getBluetoothModuleId(),false);
                    tvLicence.setText(mEntity.getEVCInfo().getEVCLicense() + "");
                    tvAddress.setText(mEntity.getRtRLName() + "");
                    tvLife.setText(mEntity.getEVCInfo().getBatteryLife() + "");

                    // Starts as true, and the catch leaves it true, so a battery or threshold
                    // value that does not parse as an int counts as high. For example, 120 against
                    // a threshold of 30 stays high, and 30 against 30 is low.
                    boolean isHighBatteryState = true;
                    try {
                        if (Integer.parseInt(mEntity.getEVCInfo().getBatteryLife()) <=
                                Integer.parseInt(mEntity.getEVCInfo().getLowPowerMil())) {
                            isHighBatteryState = false;
                        } else {
                            isHighBatteryState = true;
                        }
                    } catch (Exception e) {
                    }

                    // The fill is remaining range over full range; for example 120 / 200 gives
                    // 0.6.
                    batteryView.setCustomProgress(Double.parseDouble(mEntity.getEVCInfo().getBatteryLife()) / Double.parseDouble(mEntity.getEVCInfo().getFullMileage()),
                            isHighBatteryState);

                    // Called after mEntity and takeSpace are set, because the countdown reads
                    // mEntity and refreshAddress reads both.
                    caculateCancelTime();
                    refreshAddress();
                }
                break;
            case ERROR:
                new DialogUtilNoIv().showToastNormal(this, remoteData.getErrorMessage());
                // The finish is delayed so the toast can be seen first. If the screen is destroyed
                // before it fires, onDestroy removes it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SubscribeActivity.this.finish();
                    }
                }, 2000);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so a return location chosen on a screen opened from here is
        // shown when the user comes back.
        subscribeViewModel.getRunningOrder();

    }

    private void handleUseCar(RemoteData remoteData) {
        // Every outcome first hides the progress dialog that was shown before startUseCar was
        // called.
        hideProgressDialog();
        switch (remoteData.getCode()) {
            case SUCCESS:
                if (useCarTipDialog != null) {
                    if (useCarTipDialog.isVisible()) {
                        useCarTipDialog.dismiss();
                    }
                }
                Intent intent = new Intent(this, UseCarActivity.class);
                // The state is changed on the stored entity before it is put in the intent, so
                // UseCarActivity receives the order as CAR_USING.
                mEntity.setOrderState(OrderState.CAR_USING);
                intent.putExtra("OrderEntity", mEntity);
                startActivity(intent);
                finish();

                break;
            case ERROR:

                new DialogUtil().showToastNormal(this, remoteData.getErrorMessage());

                break;
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_menu, R.id.tv_cancel_subscribe, R.id.tv_start_use, R.id.ll_target_layout, R.id.iv_change_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_change_address:
                // Only the view side is toggled; refreshAddress then redraws both the icon and the
                // text for the new side.
                isShowTake = !isShowTake;
                refreshAddress();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_menu:
                if (mEntity != null)
                    showExpensePopWindow();
                break;
            case R.id.ll_target_layout:
                if (mEntity != null) {
                    if (isShowTake) {
                        //查看取车网点
                        Intent intent = new Intent(this, ShowTakeNetPointActivity.class);
                        // Last-return feedback is sent as JSON only when the order has it, so the
                        // next screen must accept the extra being absent.
                        if (mEntity.getLastReturnFeedbackVO() != null) {
                            intent.putExtra("lastReturnFeedbackEntity", new Gson().toJson(mEntity.getLastReturnFeedbackVO()));
                        }

                        intent.putExtra("RLID", mEntity.getRentalLocation().getRLID());
                        intent.putExtra("name", mEntity.getRentalLocation().getRLName());
                        intent.putExtra("address", mEntity.getRentalLocation().getAddressDescription());
                        // Coordinates arrive as strings; they are parsed in latitude, longitude
                        // order, wrapped in LatLng and sent as JSON for both the location and the
                        // car.
                        intent.putExtra("netLatLng", new Gson().toJson(new LatLng(Double.parseDouble(mEntity.getRentalLocation().getLatitude_AMap()),
                                Double.parseDouble(mEntity.getRentalLocation().getLongitude_AMap()))));
                        intent.putExtra("carLatLng", new Gson().toJson(new LatLng(Double.parseDouble(mEntity.getEVCInfo().getLatitude_AMap()),
                                Double.parseDouble(mEntity.getEVCInfo().getLongitude_AMap()))));
                        intent.putExtra("imageUrl", mEntity.getRentalLocation().getImageUrl());
                        intent.putExtra("carName", mEntity.getEVCInfo().getEVCLicense());
                        startActivity(intent);
                    } else {
                        //查看还车网点
                        Intent intent = new Intent(this, ShowReturnNetPointActivity.class);
                        intent.putExtra("OrderEntity", mEntity);
                        // Set to true while no return location name is known, so the return screen
                        // can ask for one.
                        intent.putExtra("isNeedChooseReturn", TextUtils.isEmpty(returnSpace));
                        intent.putExtra("isLong", false);
                        intent.putExtra("isOrderNotStart", true);
                        intent.putExtra("pickId", mEntity.getRentalLocation().getRLID());

                        startActivity(intent);


                    }
                }
                break;
            case R.id.tv_cancel_subscribe:
                if (mEntity != null) {
                    new CancelSubscribeDialog(mEntity).show(getSupportFragmentManager(), CancelSubscribeDialog.class.getSimpleName());
                }
                break;
            case R.id.tv_start_use:
                if (mEntity != null) {
                    // Starting requires a cached bind_current_order. Without it, the screen
                    // switches to the return side and prompts the user to choose a return location
                    // instead.
                    String value = CacheDataUtils.getInstance().getValue("bind_current_order");
                    if (TextUtils.isEmpty(value)) {
                        isShowTake = false;
                        refreshAddress();
                        new DialogUtilNoIv().showToastNormal(this, "请先选择还车网点");
                        break;
                    }
                    String value1 = CacheDataUtils.getInstance().getValue("need_show_start_car_dialog");
                    // When the cached value equals this order's ID, the tip dialog is skipped and
                    // startUseCar is called immediately.
                    if (!TextUtils.isEmpty(value1) && value1.equals(mEntity.getOrderID())) {
                        showProgressDialog(false);
                        subscribeViewModel.startUseCar(mEntity.getOrderID(),
                                mEntity.getEVCInfo().getEVCENo(), mEntity.getEVCInfo().getEVCID(), mEntity.getRtRLId());
                        return;
                    }

                    // A new dialog is created on each press; it is kept in the field so that
                    // handleUseCar and onDestroy can dismiss it.
                    useCarTipDialog = new UseCarTipDialog();
                    useCarTipDialog.setOnDialogClickListener(new UseCarTipDialog.OnDialogClickListener() {
                        @Override
                        public void onCancelCallback(View view, DialogFragment dialog) {
                            dialog.dismiss();
                            //车辆故障
                            Intent intent = new Intent(SubscribeActivity.this, CarBreakdownActivity.class);
                            if (mEntity != null) {
                                intent.putExtra("OrderCode", mEntity.getOrderCode());
                                intent.putExtra("EVCLicense", mEntity.getEVCInfo().getEVCLicense());
                                intent.putExtra("OrderID", mEntity.getOrderID());
                            }
                            startActivity(intent);
                        }

                        @Override
                        public void onSubmitCallback(View view, DialogFragment dialog) {
                            dialog.dismiss();

                            //确定开始用车
                            showProgressDialog(false);
                            subscribeViewModel.startUseCar(mEntity.getOrderID(),
                                    mEntity.getEVCInfo().getEVCENo(), mEntity.getEVCInfo().getEVCID(), mEntity.getRtRLId());

                        }
                    });

                    useCarTipDialog.show(getSupportFragmentManager(), UseCarTipDialog.class.getSimpleName());

                }


                break;
        }
    }

    /**
     * When bind_current_order is cached and mEntity is loaded, the return name is read from it. An
     * empty name shows the matching prompt instead of the name.
     */
    private void refreshAddress() {
        String value = CacheDataUtils.getInstance().getValue("bind_current_order");
        if (!TextUtils.isEmpty(value) && mEntity != null) {
            returnSpace = mEntity.getRtRentalLocation().getRLName();
        }
        // The icon and the text both follow isShowTake; for example, with isShowTake false and
        // returnSpace empty, the return icon and the return prompt are shown.
        ivChangeAddress.setImageResource(isShowTake ? R.mipmap.icon_change_take : R.mipmap.icon_change_return);
        tvAddress.setText(isShowTake ? TextUtils.isEmpty(takeSpace) ? "请您先选择取车网点" : takeSpace :
                TextUtils.isEmpty(returnSpace) ? "请您先选择还车网点" : returnSpace);
    }

    private void showExpensePopWindow() {

        //获取页面信息
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_subscribe, null, false);
        //创建PopWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DensityUtil.dip2px(this, 220), 0)
                .setView(contentView)
                .create();
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_carName);//车系车款
        LinearLayout llCarLayout = (LinearLayout) contentView.findViewById(R.id.ll_car_layout);//用车指南
        LinearLayout llRuleLayout = (LinearLayout) contentView.findViewById(R.id.ll_rule_layout);//费用规则
        LinearLayout llQuestionLayout = (LinearLayout) contentView.findViewById(R.id.ll_question_layout);//行程故障
        tvName.setText(mEntity.getEVCInfo().getEVCBNAME() + mEntity.getEVCInfo().getEVCModelName());
        llCarLayout.setOnClickListener(new PopClick());
        llRuleLayout.setOnClickListener(new PopClick());
        llQuestionLayout.setOnClickListener(new PopClick());
        // The menu drops below ivMenu and is shifted 16 dp to the left; its width was set to 220
        // dp when it was built.
        mCustomPopWindow.showAsDropDown(ivMenu, -DensityUtil.dip2px(this, 16), 0, 5);
    }

    /**
     * Each row click opens a screen and then dismisses the popup. A fast double click on the
     * fee-rules row returns early, so that path leaves the popup open.
     */
    class PopClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_car_layout://用车指南
                    Intent intent2 = new Intent(SubscribeActivity.this, ThemeH5Activity.class);
                    intent2.putExtra("H5_TITLE", "用车指南");
                    // The guide URL is Common.url plus the guide page path, with the car model ID
                    // as a query parameter.
                    intent2.putExtra("H5_URL", Common.url + "H5View/jb/carGuide/index.html#/?eVCModelID=" + mEntity.getEVCInfo().geteVCModelID());
                    startActivity(intent2);
                    break;
                case R.id.ll_rule_layout://费用规则
                    if (ButtonUtils.isFastDoubleClick(R.id.ll_rule_layout)) {
                        return;
                    }
                    Intent intent = new Intent(SubscribeActivity.this, MoneyRuleActivity.class);
                    // The whole order is serialized to JSON so the rules screen gets every car and
                    // price field at once.
                    intent.putExtra("CarInfo", new Gson().toJson(mEntity));
                    startActivity(intent);
                    break;
                case R.id.ll_question_layout://行程故障
                    Intent intent1 = new Intent(SubscribeActivity.this, CarBreakdownActivity.class);
                    if (mEntity != null) {
                        intent1.putExtra("OrderCode", mEntity.getOrderCode());
                        intent1.putExtra("EVCLicense", mEntity.getEVCInfo().getEVCLicense());
                        intent1.putExtra("OrderID", mEntity.getOrderID());
                    }
                    startActivity(intent1);
                    break;
            }
            mCustomPopWindow.dissmiss();
        }
    }

    /**
     * 获取具体时间
     */
    private String getTimeForString(int durantion) {
        // Takes milliseconds and returns zero-padded minutes and seconds; for example 64000 gives
        // min 1 and second 4, which is "01分04秒". Values of 100 minutes or more print three minute
        // digits.
        String strMinTime = "";
        String strSecondTime = "";
        int min = (durantion / 1000) / 60;//因为是毫秒级，所以 除以1000
        int second = (durantion / 1000) % 60;

        if (min < 10) {
            strMinTime = "0" + min;
        } else {
            strMinTime = min + "";
        }
        if (second < 10) {
            strSecondTime = "0" + second;
        } else {
            strSecondTime = second + "";
        }

        return strMinTime + "分" + strSecondTime + "秒";
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching views or calling finish after
        // the screen is gone.
        if (subscribeTickCounter != null) {
            subscribeTickCounter.cancel();
            subscribeTickCounter = null;
        }
        if (useCarTipDialog != null) {
            // The dialog is dismissed only while it is resumed, that is, while it is actually
            // showing.
            if (useCarTipDialog.isResumed()) {
                useCarTipDialog.dismiss();
            }
        }
        // Passing null removes every callback and message queued on the shared handler.
        mHandler.removeCallbacksAndMessages(null);
        EventBusUtil.unregister(this);
        super.onDestroy();

    }

    /**
     * Null whenever no countdown is running; caculateCancelTime creates it, and both that method
     * and onDestroy cancel it.
     */
    private SubscribeTickCounter subscribeTickCounter;

    public class SubscribeTickCounter extends CountDownTimer {


        public SubscribeTickCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows one second less than the time remaining; for example, a first tick
            // at 600000 ms displays "09分59秒".
            tvStartUse.setText("开始用车 " + getTimeForString((int) (millisUntilFinished - 1000)));
        }

        @Override
        public void onFinish() {
            // When reservation time runs out, the screen closes itself.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(Object object) {
        if (object instanceof ActivityFinishEvent) {
            ActivityFinishEvent event = (ActivityFinishEvent) object;
            if (event == null)
                return;
            List<String> classNameList = event.getClassNameList();
            // Matches by simple class name, so any event whose list includes "SubscribeActivity"
            // closes this screen.
            if (classNameList.contains(SubscribeActivity.class.getSimpleName()))
                finish();
        }
    }
}

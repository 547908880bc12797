/*
 * Shows the car, pick-up point and battery state of a long-rent order, and lets the user start
 * using the car. The order arrives as JSON in the launching intent's "LongRentOrderEntity" extra
 * and is parsed in initData into mEntity, which every click handler reads afterwards. Starting the
 * car goes through LongRentStartViewModel, and its result returns through the observed LiveData to
 * handUseCar. That method either shows the error or moves on to LongRentControlActivity and closes
 * this screen. The menu icon opens a popup whose rows PopClick handles.
 */
package com.cydania.cydania.ui.longRent;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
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
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.CarBreakdownActivity;
import com.cydania.cydania.ui.ShowTakeNetPointActivity;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.customView.CarControlView;
import com.cydania.cydania.ui.customView.CustomPopWindow;
import com.cydania.cydania.ui.customView.battery.BatteryViewSeekBar;
import com.cydania.cydania.ui.dialog.UseCarTipDialog;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.CacheDataUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.viewmodel.LongRentStartViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

public class LongRentStartActivity extends BaseActivity {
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
    @Bind(R.id.tv_start_use)
    TextView tvStartUse;
    @Bind(R.id.ll_target_layout)
    LinearLayout llTargetLayout;
    /**
     * Created anew on each menu tap, and PopClick dismisses whichever popup was created last.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Static, so one Handler outlives and is shared by every instance of this activity.
     */
    private static Handler mHandler = new Handler();
    /**
     * Set once in initData from the intent extra and read by every handler afterwards, so the
     * launching screen must supply that JSON.
     */
    private LongRentOrderEntity mEntity;
    private LongRentStartViewModel viewModel;
    private UseCarTipDialog useCarTipDialog;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String longRentOrderEntityJson = getIntent().getStringExtra("LongRentOrderEntity");
        mEntity = new Gson().fromJson(longRentOrderEntityJson, LongRentOrderEntity.class);
        carControlView.setData(mEntity.getCarInfo().getEVCENo(), mEntity.getOrderInfo().getOrderID(),
                mEntity.getCarInfo().getBluetoothModuleId(), true);
        // Concatenating with an empty string turns each value into text, so a null value shows as
        // the word null. It also makes setText use its CharSequence overload rather than the
        // resource-ID one.
        tvLicence.setText(mEntity.getCarInfo().getEVCLicense() + "");
        tvAddress.setText(mEntity.getPickPoint().getRLName() + "");
        tvLife.setText(mEntity.getCarInfo().getBatteryLife() + "");
        // Battery values are strings from the order, and any parse failure or null value lands in
        // the catch. The battery bar is then left unset, while the texts above stay shown.
        try {
            boolean isHighBatteryState;
            // Only strictly greater counts as high: battery life 120 against a low-power threshold
            // of 50 is high, while 50 against 50 is low. Both values are parsed as integers, so a
            // decimal string such as 120.5 throws and skips the bar.
            if (Integer.parseInt(mEntity.getCarInfo().getBatteryLife()) > Integer.parseInt(mEntity.getCarInfo().getLowPowerMil())) {
                //高电量状态
                isHighBatteryState = true;
            } else {
                //低电量状态
                isHighBatteryState = false;
            }
            // Progress is remaining range over full range as a fraction: 120 over 300 gives 0.4.
            batteryView.setCustomProgress(Double.parseDouble(mEntity.getCarInfo().getBatteryLife()) / Double.parseDouble(mEntity.getCarInfo().getFullMileage()), isHighBatteryState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_rent_start;
    }

    @Override
    protected ViewModel initViewModel() {
        // Observing with this activity as lifecycle owner delivers results only while it is
        // active, and drops the observer when it is destroyed.
        viewModel = LViewModelProviders.of(this, LongRentStartViewModel.class);
        viewModel.getUserCarLiveData().observe(this, this::handUseCar);
        return viewModel;
    }

    private void handUseCar(RemoteData remoteData) {
        // Hidden first for every result, because each startUseLongRentCar call in onClick is
        // preceded by showProgressDialog. Codes other than ERROR and SUCCESS do nothing further.
        hideProgressDialog();
        switch (remoteData.getCode()) {
            case ERROR:
                new DialogUtilNoIv().showToastNormal(this, remoteData.getErrorMessage());
                break;
            case SUCCESS:
                Intent intent = new Intent(LongRentStartActivity.this, LongRentControlActivity.class);
                startActivity(intent);
                // Posts an ActivityFinishEvent naming LongRentSubscribeActivity by its simple
                // name, then finishes this screen so LongRentControlActivity is left in its place.
                EventBusUtil.sendEvent(new ActivityFinishEvent(LongRentSubscribeActivity.class.getSimpleName()));
                finish();
                break;
        }
    }


    @OnClick({R.id.iv_close, R.id.iv_menu, R.id.tv_start_use, R.id.ll_target_layout})
    public void onClick(View view) {
        // Receives the clicks that the binder forwards for the four IDs listed in the annotation,
        // so the case IDs must stay in step with that list.
        switch (view.getId()) {
            case R.id.iv_menu:
                showExpensePopWindow();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_start_use:
                // The tip was already shown for this order: start using the car directly
                String value = CacheDataUtils.getInstance().getValue("need_show_start_car_dialog");
                // An empty or missing cached value, or one that holds another order's ID, falls
                // through to the tip dialog below.
                if (!TextUtils.isEmpty(value)) {
                    if (value.equals(mEntity.getOrderInfo().getOrderID())) {
                        showProgressDialog(false);
                        viewModel.startUseLongRentCar(mEntity.getOrderInfo().getOrderID(), mEntity.getCarInfo().getEVCENo(),
                                mEntity.getCarInfo().getEVCID(), mEntity.getReturnPoint().getRLID());
                        return;
                    }
                }
                // The dialog's cancel path opens the breakdown report with the order code, licence
                // and order ID. Its submit path makes the same startUseLongRentCar call as the
                // cached branch above.
                useCarTipDialog = new UseCarTipDialog();
                useCarTipDialog.setOnDialogClickListener(new UseCarTipDialog.OnDialogClickListener() {
                    @Override
                    public void onCancelCallback(View dialogView, DialogFragment dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(LongRentStartActivity.this, CarBreakdownActivity.class);
                        if (mEntity != null) {
                            intent.putExtra("OrderCode", mEntity.getOrderInfo().getOrderCode());
                            intent.putExtra("EVCLicense", mEntity.getCarInfo().getEVCLicense());
                            intent.putExtra("OrderID", mEntity.getOrderInfo().getOrderID());
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onSubmitCallback(View dialogView, DialogFragment dialog) {
                        dialog.dismiss();
                        showProgressDialog(false);
                        viewModel.startUseLongRentCar(mEntity.getOrderInfo().getOrderID(), mEntity.getCarInfo().getEVCENo(),
                                mEntity.getCarInfo().getEVCID(), mEntity.getReturnPoint().getRLID());
                    }
                });
                useCarTipDialog.show(getSupportFragmentManager(), UseCarTipDialog.class.getSimpleName());
                break;
            case R.id.ll_target_layout:
                Intent intent = new Intent(LongRentStartActivity.this, ShowTakeNetPointActivity.class);
                intent.putExtra("RLID", mEntity.getPickPoint().getRLID());
                intent.putExtra("name", mEntity.getPickPoint().getRLName());
                intent.putExtra("address", mEntity.getPickPoint().getAddressDescription());
                // Both positions are parsed from the order's coordinate strings into LatLng
                // objects and sent as Gson JSON under netLatLng and carLatLng. The receiving
                // screen must decode them as the same type.
                intent.putExtra("netLatLng", new Gson().toJson(new LatLng(Double.parseDouble(mEntity.getPickPoint().getLatitude_AMap()), Double.parseDouble(mEntity.getPickPoint().getLongitude_AMap()))));
                intent.putExtra("carLatLng", new Gson().toJson(new LatLng(Double.parseDouble(mEntity.getCarInfo().getLatitude_AMap()), Double.parseDouble(mEntity.getCarInfo().getLongitude_AMap()))));
                intent.putExtra("imageUrl", mEntity.getPickPoint().getImageUrl());
                intent.putExtra("carName", mEntity.getCarInfo().getEVCLicense());
                startActivity(intent);
                break;
        }
    }

    private void showExpensePopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_subscribe, null, false);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .size(DensityUtil.dip2px(this, 220), 0)
                .setView(contentView)
                .create();
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_carName);
        TextView tvRuleName = (TextView) contentView.findViewById(R.id.tv_rule_name);
        LinearLayout llCarLayout = (LinearLayout) contentView.findViewById(R.id.ll_car_layout);
        LinearLayout llRuleLayout = (LinearLayout) contentView.findViewById(R.id.ll_rule_layout);
        LinearLayout llQuestionLayout = (LinearLayout) contentView.findViewById(R.id.ll_question_layout);
        tvName.setText(mEntity.getCarInfo().getEVCBNAME() + mEntity.getCarInfo().getEVCModelName());
        tvRuleName.setText("预订信息");
        llCarLayout.setOnClickListener(new PopClick());
        llRuleLayout.setOnClickListener(new PopClick());
        llQuestionLayout.setOnClickListener(new PopClick());
        // Anchored below the menu icon and shifted left by 16 dp converted to pixels. The last
        // argument is handed to CustomPopWindow as is.
        mCustomPopWindow.showAsDropDown(ivMenu, -DensityUtil.dip2px(this, 16), 0, 5);
    }

    /**
     * Handles the popup's three rows and dismisses the popup after the row's screen is opened.
     */
    class PopClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_car_layout:
                    Intent intent = new Intent(LongRentStartActivity.this, ThemeH5Activity.class);
                    intent.putExtra("H5_TITLE", "用车指南");
                    intent.putExtra("H5_URL", Common.url + "H5View/jb/carGuide/index.html#/?eVCModelID=" + mEntity.getCarInfo().geteVCModelID());
                    startActivity(intent);
                    break;
                case R.id.ll_rule_layout:
                    // A fast repeated tap returns early, which skips the dismiss at the end and
                    // leaves the popup open. A normal tap opens the booking info with the whole
                    // order serialized again under the same extra key.
                    if (!ButtonUtils.isFastDoubleClick(R.id.ll_rule_layout)) {
                        Intent intent1 = new Intent(LongRentStartActivity.this, LongRentSubscribeMessageActivity.class);
                        intent1.putExtra("LongRentOrderEntity", new Gson().toJson(mEntity));
                        startActivity(intent1);
                        break;
                    }
                    return;
                case R.id.ll_question_layout:
                    Intent intent1 = new Intent(LongRentStartActivity.this, CarBreakdownActivity.class);
                    if (mEntity != null) {
                        intent1.putExtra("OrderCode", mEntity.getOrderInfo().getOrderCode());
                        intent1.putExtra("EVCLicense", mEntity.getCarInfo().getEVCLicense());
                        intent1.putExtra("OrderID", mEntity.getOrderInfo().getOrderID());
                    }
                    startActivity(intent1);
                    break;
            }
            // Reached by every row except the suppressed double tap on the rule row.
            mCustomPopWindow.dissmiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null matches every token, so all pending callbacks and messages on the shared
        // handler are dropped, including any posted by another instance of this activity.
        mHandler.removeCallbacksAndMessages(null);
    }
}

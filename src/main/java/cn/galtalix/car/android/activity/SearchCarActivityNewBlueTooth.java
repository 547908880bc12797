/*
 * Shows a booked car before pickup. It loads the current order from the order manager, or from
 * JSON kept in the order preferences, and fills in the car details, distance and countdown. From
 * here the user can honk or flash the car over the network or Bluetooth, cancel the order, or
 * start using the car. On a fresh start the views are built at once and the order is re-queried in
 * the background; after a restore, building waits for the order callback. Countdown ticks arrive
 * by broadcast, and onPause writes the elapsed time back into the stored order. Network commands
 * record their name so the request callbacks can choose a message, and a successful start reported
 * through orderCallback closes the page.
 */
package cn.galtalix.car.android.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.entity.EVCInfoEntity;
import com.cydania.cydania.model.entity.OrderEntity;
import cn.galtalix.car.android.entity.SeekCarTimeEntity;
import cn.galtalix.car.android.manager.order.OrderManager;
import cn.galtalix.car.android.manager.order.RequestCallbacks;
import cn.galtalix.car.android.utils.OperationEnum;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.Logger;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.bluetooth.BluetoothCommands;
import cn.galtalix.car.android.utils.bluetooth.BluetoothConnection;
import cn.galtalix.car.android.utils.navigation.NavigationUtils;
import cn.galtalix.car.android.view.LoadingDialog;
import cn.galtalix.car.android.view.menu.ActionMenu;

import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 寻车页面（用户已下订单，快要取车）
 */
public class SearchCarActivityNewBlueTooth extends BaseActivity implements RequestCallbacks.Callback {

    /**
     * Inflated root view, also passed to the navigation popup in showRentalLocation.
     */
    private View contentView;
    // 倒计时
    private TextView countDownMinute, secondsView,seekTimeView;

    /**
     * Comes from OrderManager, or else from the JSON stored under "isRunningOrder"; initViews and
     * every detail screen read it.
     */
    private OrderEntity order;

    private ActionMenu actionMenu;

    /**
     * Created only after the user confirms a start; cancelOrder and openCar hand it to the order
     * manager, and orderCallback dismisses it at the top of each callback.
     */
    private LoadingDialog loadingDialog4;

    /**
     * Picker for network or Bluetooth control; hidden by back press, by an outside or cancel tap,
     * or once a mode is chosen.
     */
    private LinearLayout  netBluetoothLayout;

    private TextView useNetText, bluetoothLabel, controlPrompt;

    private ImageView netSelectIcon, bluetoothSelectIcon;

    // 鸣笛，闪灯
    private TextView didiButton, flashButton;

    /**
     * Name of the last network command sent by sendCommand, read by onSuccess and onFailure to
     * choose a toast.
     */
    private String pendingOperation;

    /**
     * Stays null until Bluetooth mode is first chosen in updateModeView.
     */
    private BluetoothConnection bluetoothController;

    private SharedPreferences preferences;

    /**
     * Either "netWork" or "bluetooth"; any other value, including the initial null, makes
     * sendOperation use the network path.
     */
    private String useMode;

    /**
     * Car part of the order, refreshed each time loadOrder runs.
     */
    private EVCInfoEntity evcInfo;

    /**
     * True when the activity was recreated from saved state, in which case views are built only
     * from orderCallback.
     */
    private boolean restored;

    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private TimeReceiver timeReceiver = new TimeReceiver();

    private Activity activity = this;

    private ToastUtils.ConfirmDialog confirmDialog;
    /**
     * Stays empty unless the order carries a token; sent with every network car command.
     */
    private String orderToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.activity_use_car_order, null);
        setContentView(contentView);
        preferences = PrefsUtils2.getOrderPrefs(appContext);

        // Must be set before the callback is registered so orderCallback knows whether it has to
        // build the views.
        restored = savedInstanceState != null;

        // Registered before any queryOrder call so that the query results reach orderCallback.
        OrderManager.getInstance(appContext).addCallback(orderCallback);

        // After a restore nothing is built yet; a loading dialog stays up until orderCallback type
        // 1 reloads the order and calls initViews.
        if (restored) {
            OrderManager.getInstance(appContext).queryOrder(context, getClass().getSimpleName());
            showLoading("");
        } else {
            // loadOrder has to run before initViews because initViews reads order and evcInfo.
            loadOrder();
            initViews();

            // Background refresh of the order; on a fresh start orderCallback only reloads the
            // order fields and does not rebuild the views.
            new Thread() {
                public void run() {
                    OrderManager.getInstance(appContext).queryOrder(context, getClass().getSimpleName());
                }
            }.start();
        }

        // The reply arrives in onSuccess with type 88 and replaces the seek-time text.
        ApiClient.querySeekCarTime(this, this);
    }

    private void loadOrder() {
        // The in-memory order takes priority; the stored JSON is used only when the manager holds
        // none.
        order = OrderManager.getInstance(appContext).getOrder();

        if (order == null) {
            String orderStr = preferences.getString("isRunningOrder", "");

            if (!TextUtils.isEmpty(orderStr)) {
                order = new Gson().fromJson(orderStr, OrderEntity.class);
            }
        }

        evcInfo = order.getEVCInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        dismissLoading();
        // The loading dialog is dismissed, then the order is queried again each time the page
        // stops.
        OrderManager.getInstance(appContext).queryOrder(context, getClass().getSimpleName());
        super.onStop();
    }

    private void initViews() {
        controlPrompt = (TextView) findViewById(R.id.txtControlPrompt);
        netBluetoothLayout = (LinearLayout) findViewById(R.id.rl_NetBlueTooth);
        useNetText = (TextView) findViewById(R.id.txtUseNet);
        netSelectIcon = (ImageView) findViewById(R.id.imgSelectNet);
        bluetoothLabel = (TextView) findViewById(R.id.txtUseBlueTooth);
        bluetoothSelectIcon = (ImageView) findViewById(R.id.imgSelectBluetooth);

        didiButton = (TextView) findViewById(R.id.btn_controlcar_didi);
        flashButton = (TextView) findViewById(R.id.btn_controlcar_flash);

        // Only warns; the views are still built when offline.
        if (!NetworkUtils.isConnected(this)) {
            new ToastUtils().show(this, this.getString(R.string.please_checknet));
        }

        // 广播接收者
        IntentFilter filter = new IntentFilter();
        // Countdown ticks arrive on this action, carrying a "time" extra that TimeReceiver
        // formats.
        filter.addAction("android.broadcast.usecar");
        registerReceiver(timeReceiver, filter);

        countDownMinute = (TextView) findViewById(R.id.txtCountDownMin);
        secondsView = (TextView) findViewById(R.id.txtCountDownSecond);
        if(!TextUtils.isEmpty(order.getOrderToken())){
            orderToken = order.getOrderToken();
        }
        // 计算距离
        String distance;
        SharedPreferences sp = PrefsUtils2.getDefaultPrefs(appContext);
        // A zero in either coordinate counts as no location fix; the last distance saved in the
        // default preferences is shown instead, or "--" if none was saved.
        if (NetworkUtils.latitude != 0 && NetworkUtils.longitude != 0) {
            distance = StringUtils.getDistance(NetworkUtils.latitude, NetworkUtils.longitude, evcInfo.getLatitude_AMap(), evcInfo.getLongitude_AMap());

            // Saves the newly computed distance so a later visit without a fix can still show it.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("Distance", distance);
            editor.apply();
        } else {
            distance = sp.getString("Distance", "--");

        }

        seekTimeView = (TextView) findViewById(R.id.txtSeekTime);
        // Starts with the seek time from the order; the querySeekCarTime result overwrites it once
        // it arrives.
        seekTimeView.setText(getString(R.string.take_car_count_down_prompt,
                String.valueOf(order.getSeekEVCTime())
        ));

        ((TextView) findViewById(R.id.txtDistance)).setText(StringUtils.formatDistance(distance));

        ImageView carImage = (ImageView) findViewById(R.id.img_CarPic);
        ImageLoader.load(context, evcInfo.getCarModelImg(), R.mipmap.ic_photo_loading, carImage);

        ((TextView) findViewById(R.id.txt_CarName)).setText(evcInfo.getEVCBNAME() + evcInfo.getEVCModelName());
        ((TextView) findViewById(R.id.txt_CarID)).setText(evcInfo.getEVCLicense());
        ((TextView) findViewById(R.id.txtBatteryLife)).setText(
                getString(R.string.car_endurance) + evcInfo.getBatteryLife4Show() + "km");
        ((TextView) findViewById(R.id.txtTakeCarAddress)).setText(evcInfo.getRLName());
        ((TextView) findViewById(R.id.txtTaxInPrice)).setText(getString(R.string.car_cost)
                + getString(R.string.duanzujia_1, String.valueOf(evcInfo.getTaxInShortPrice()),
                String.valueOf(evcInfo.getTaxInLongPrice())
        ));
    }


    /**
     * 取消订单
     */
    private void cancelOrder() {
        // The loading dialog may still be null here if the user never confirmed a start.
        OrderManager.getInstance(appContext).cancelOrder(context);
        OrderManager.getInstance(appContext).setLoadingDialog(loadingDialog4);
    }

    private void openCar() {
        // The outcome is reported to orderCallback as type 3, which closes the page on success.
        OrderManager.getInstance(appContext).startUseCar(context, this);

        OrderManager.getInstance(appContext).setLoadingDialog(loadingDialog4);
    }

    /**
     * Does nothing while either countdown field shows "---"; otherwise it opens MainActivity with
     * result "order" and leaves this activity in place.
     */
    @Override
    void onBack() {
        String minute = countDownMinute == null ? "" : countDownMinute.getText().toString();
        String second = secondsView == null ? "" : secondsView.getText().toString();
        if("---".equals(minute) || "---".equals(second)){
            return;
        }
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("result", "order");
        startActivity(mainIntent);
    }

    /**
     * Single click handler that dispatches on the view id for the detail links, the menu items,
     * the control buttons and the mode picker.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onClickListener(View v) {
        switch (v.getId()) {
            // 用车规则
            case R.id.txt_useRule:
                showRule();
                break;
            // 取消
            case R.id.txt_cancle:
                cancelOrder();
                break;
            case R.id.txtMore:
                showMenu();
                break;
            // 点击距离查看租车网点位置
            case R.id.txtDistance:
                showRentalLocation();
                break;
            // 鸣笛
            case R.id.btn_controlcar_didi:
                // Each control button passes three things: the enum used over Bluetooth, a
                // progress text, and the command name used over the network. sendOperation chooses
                // among them by useMode.
                sendOperation(OperationEnum.HORN, getString(R.string.operation_whistle_ing), "WHISTLE");
                break;
            // 闪灯
            case R.id.btn_controlcar_flash:
                sendOperation(OperationEnum.LIGHT, getString(R.string.operation_flash_ing), "FLASHERS");
                break;
            // 开始用车
            case R.id.btnStartUsecar:
                startUsecar();
                break;
            // 在地图上找车
            case R.id.btn_pop_car_address:
                showCarLocation();
                break;
            // 还车网点
            case R.id.btn_pop_return_netpoint:
                showReturnPoint();
                break;
            // 常见问题
            case R.id.btn_pop_problem:
                showProblem();
                break;
            // An outside tap and the cancel text both close the picker without changing the mode.
            case R.id.parentView:
            case R.id.txtCancle:
                netBluetoothLayout.setVisibility(View.GONE);
                break;
            case R.id.txtUseNet:
                // Choosing a mode restyles both labels, their check icons and the two button
                // drawables; only the Bluetooth branch also sets up a connection.
                useMode = "netWork";
                updateModeView(R.string.usecar_by_net, R.color.theme_color, View.VISIBLE, R.color.colorblack, View.GONE,
                        R.drawable.btn_car_didi_net_selector, R.drawable.btn_car_flash_net_selector);
                break;
            case R.id.txtUseBlueTooth:
                useMode = "bluetooth";
                updateModeView(R.string.usecar_by_bt, R.color.colorblack, View.GONE, R.color.theme_color, View.VISIBLE,
                        R.drawable.btn_car_didi_bt_selector, R.drawable.btn_car_flash_bt_selector);
                break;
        }
    }

    /**
     * For request 2001, a RESULT_OK result retries the Bluetooth connection when one exists; all
     * other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("TAP", "onActivityResult: ");
        switch (requestCode) {
            case 2001:
                if (resultCode == Activity.RESULT_OK && bluetoothController != null)
                    bluetoothController.connect();
                break;
        }
    }

    /**
     * 显示菜单
     */
    private void showMenu() {
        // The menu is created once and then reused for later taps.
        if (actionMenu == null) {
            actionMenu = new ActionMenu(context);
        }

        View view = findViewById(R.id.action_bar);

        actionMenu.show(view);
    }

    /**
     * 显示用车规则
     */
    private void showRule() {
        // Closes the menu before leaving the page.
        hidePopup();
        if (NetworkUtils.isConnected(context)) {
            Intent intent = new Intent(this, ValuationRuleActivity.class);
            intent.putExtra("EVCID", evcInfo.getEVCID());
            intent.putExtra("OrderID", order.getOrderID());
            startActivity(intent);
        } else {
            new ToastUtils().show(context, this.getString(R.string.network_ungelivable));
        }
    }

    /**
     * 显示还车网点
     */

    private void showReturnPoint() {
        hidePopup();
        if (NetworkUtils.isConnected(context)) {
            Intent intent = new Intent(context, ReturnPointActivity.class);
            intent.putExtra("RLID", evcInfo.getRLID());
            intent.putExtra("EVCID", evcInfo.getEVCID());
            startActivity(intent);
        } else {
            new ToastUtils().show(context, this.getString(R.string.network_ungelivable));
        }

    }

    /**
     * 隐藏菜单
     */
    private void hidePopup() {
        if (actionMenu != null) {
            actionMenu.dismiss();
        }
    }

    /**
     * 显示常见问题
     */
    private void showProblem() {
        hidePopup();
        if (NetworkUtils.isConnected(context)) {
            startActivity(new Intent(this, CommonProblemActivity.class));
        } else {
            new ToastUtils().show(context, this.getString(R.string.network_ungelivable));
        }
    }

    /**
     * 显示车辆位置
     */
    private void showCarLocation() {
        hidePopup();
        if (NetworkUtils.isConnected(context)) {
            Intent intent = new Intent(new Intent(this, CarLocationActivity.class));

            // Passes the car as JSON, and its map coordinates also as separate extras.
            intent.putExtra("CarInfo", new Gson().toJson(evcInfo));
            intent.putExtra("Latitude", evcInfo.getLatitude_AMap());
            intent.putExtra("Longitude", evcInfo.getLongitude_AMap());

            startActivity(intent);
        } else {
            new ToastUtils().show(context, this.getString(R.string.network_ungelivable));
        }
    }

    /**
     * 更新界面上蓝牙和网络选中的信息
     *
     * @param titleTextRes      顶部标题文字ID
     * @param netTextColorRes   ”通过网络用车“文字颜色
     * @param netSelectIconVlsb ”通过网络用车“选中图标是否显示
     * @param bTTextColorRes    ”通过蓝牙用车“文字颜色
     * @param bTSelectIconVlsb  ”通过蓝牙用车“选中图标是否显示
     * @param didiButtonBgRes   鸣笛按钮图标
     * @param flashBgRes        闪灯按钮图标
     */
    private void updateModeView(int titleTextRes, int netTextColorRes, int netSelectIconVlsb, int bTTextColorRes,
                                int bTSelectIconVlsb, int didiButtonBgRes, int flashBgRes) {
        // Picking a mode also closes the picker.
        netBluetoothLayout.setVisibility(View.GONE);
        controlPrompt.setText(getString(titleTextRes));
        useNetText.setTextColor(getResources().getColor(netTextColorRes));
        netSelectIcon.setVisibility(netSelectIconVlsb);
        bluetoothLabel.setTextColor(getResources().getColor(bTTextColorRes));
        bluetoothSelectIcon.setVisibility(bTSelectIconVlsb);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so each one is sized
        // to its minimum width and height first.
        Drawable drawable = getResources().getDrawable(didiButtonBgRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        didiButton.setCompoundDrawables(null, drawable, null, null);
        drawable = getResources().getDrawable(flashBgRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        flashButton.setCompoundDrawables(null, drawable, null, null);
        //初始化蓝牙信息
        if("bluetooth".equals(useMode) && bluetoothController == null){
            bluetoothController = new BluetoothConnection(this, "TLD" + evcInfo.getEVCENo());
            BluetoothCommands.getInstance().addListener(this);//添加监听
        }
    }

    /**
     * 显示租车网点位置
     */

    private void showRentalLocation() {
        if (!NetworkUtils.isConnected(context)) {
            new ToastUtils().show(activity, this.getString(R.string.network_ungelivable));
        } else {
            // The rental point's coordinates are stored as strings and parsed to doubles here; a
            // value that is not a number throws NumberFormatException.
            NavigationUtils.showNavigation(context, contentView,
                    Double.parseDouble(order.getRentalLocation().getLatitude_AMap()),
                    Double.parseDouble(order.getRentalLocation().getLongitude_AMap()),
                    order.getRentalLocation().getAddressDescription(), 1);
        }
    }


    /**
     * 开始用车
     */
    private void startUsecar() {
        // Checked before the dialog, so the confirm dialog never opens while offline.
        if (!NetworkUtils.isConnected(this)) {
            new ToastUtils().show(activity, this.getString(R.string.network_ungelivable));
            return;
        }

        View.OnClickListener homeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissConfirm();

                // The dialog must exist before openCar so that the same instance reaches the order
                // manager.
                loadingDialog4 = new LoadingDialog(context, "正在开始订单");
                loadingDialog4.show();
                // 关闭蓝牙
                stopBluetooth();
                // 发请求
                openCar();
            }
        };
        View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissConfirm();
            }
        };

        confirmDialog = new ToastUtils().createConfirmDialog(
                this, "是否确认用车？",
                "用车后将开始计算费用", homeClickListener, cancelClickListener, false, true
        );

        confirmDialog.setConfirmText(getString(R.string.commit));
        confirmDialog.build();
        confirmDialog.show();
    }

    /**
     * 隐藏开始订单对话框
     */
    private void dismissConfirm() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * 关闭蓝牙
     */
    private void stopBluetooth() {
        if (bluetoothController != null) {
            bluetoothController.disconnect();
        }
    }

    /**
     * 根据选中的通信方式发送对应的操作指令
     *
     * @param operation   操作类型
     * @param progressMsg 进度提示信息
     * @param command     操作指定
     */
    private void sendOperation(OperationEnum operation, String progressMsg, String command) {
        // Bluetooth mode sends the enum's command string straight to the connection and shows
        // progress, without setting pendingOperation. Network mode does nothing at all when
        // offline.
        if ("bluetooth".equals(useMode)) { //蓝牙模式
            String bleCommand = BluetoothCommands.getInstance().getCommand(operation);
            bluetoothController.send(bleCommand);
            showProgress(progressMsg);
        } else { //网络模式
            if (NetworkUtils.isConnected(this)) {
                sendCommand(command);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open mode picker first and only otherwise runs onBack.
        if (netBluetoothLayout != null && netBluetoothLayout.getVisibility() == View.VISIBLE) {
            netBluetoothLayout.setVisibility(View.GONE);
        } else {
            onBack();
        }
    }

    private class TimeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Time is in milliseconds; a missing extra gives 0, which shows as 00:00.
            int time = intent.getIntExtra("time", 0);
            Logger.log("GetTimeFinish time = " + time);
            if (null == countDownMinute || secondsView == null) {
                return;
            }
            // Negative values are ignored, so the last shown time stays.
            if (time < 0) {
                return;
            }
            // Example: 125000 ms gives min 2 and sec 5, shown as "02" and "05"; minutes of 100 or
            // more simply show more digits.
            int min = time / 1000 / 60;
            int sec = time / 1000 % 60;
            String minute;
            String second;
            if (min < 10) {
                minute = "0" + min;
            } else {
                minute = "" + min;
            }
            if (sec < 10) {
                second = "0" + sec;
            } else {
                second = "" + sec;
            }

            countDownMinute.setText(minute);
            secondsView.setText(second);
        }
    }

    @Override
    public boolean onSuccess(Object type, Object result) {
        // The tag is a boxed int. Type 88 carries the seek-time reply, and every other type is
        // handled as the reply to a car command.
        int requestType = (int) type;
        switch (requestType) {
            // 查询寻车时间
            case 88:
                SeekCarTimeEntity time = (SeekCarTimeEntity) result;
                // The server value is in seconds and becomes whole minutes by integer division,
                // for example 150 becomes 2.
                int serchTime = time.getSerchEvcTime();
                serchTime = serchTime / 60;
                if (seekTimeView != null) {
                    seekTimeView.setText(getString(R.string.take_car_count_down_prompt, String.valueOf(serchTime)));
                }
                break;
            default:
                // The toast follows the recorded command name; "OPEN" also calls openCar.
                switch (pendingOperation) {
                    case "WHISTLE":
                        new ToastUtils().show(activity, getString(R.string.whistle_ing));
                        break;
                    case "OPEN":
                        new ToastUtils().show(activity, getString(R.string.open_ing));
                        openCar();
                        break;
                    case "FLASHERS":
                        new ToastUtils().show(activity, getString(R.string.flash_ing));
                        break;
                }
                break;
        }

        // Returns false on every path.
        return false;
    }

    @Override
    public boolean onFailure(Object type, HttpException his, String strMsg) {
        // For type 41, a failed "OPEN" (compared without case) shows a network-unavailable
        // message, and any other command suggests switching to Bluetooth.
        switch ((int) type) {
            // 发送车辆指令
            case 41: {
                new ToastUtils().show(context, "OPEN".equalsIgnoreCase(pendingOperation)
                        ? getString(R.string.network_ungelivable)
                        : getString(R.string.changebluetooth));
                break;
            }
            default: {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean onError2(Object tag, String errorCode, String msg) {
        // The server message is shown unchanged.
        new ToastUtils().show(context, msg);
        return false;
    }

    /**
     * 发送寻车，鸣笛，闪灯等指令
     *
     * @param operation 指令类型
     */
    private void sendCommand(String operation) {
        // Set before the request so the reply handlers see which command it was.
        pendingOperation = operation;
        ApiClient.sendCarCommand(appContext, evcInfo.getEVCENo(), operation, orderToken, this);
    }

    @Override
    public void onPause() {
        // Stores the elapsed seek time in the saved order as DurationTime = SeekEVCTime −
        // remaining seconds. For example, SeekEVCTime "900" with 12:30 left gives 900 − 750 = 150.
        // Non-numeric text such as "---", null views or bad JSON throw, and the exception is
        // caught, leaving the stored order unchanged.
        String currentOrder = preferences.getString("isRunningOrder", "");
        if (!TextUtils.isEmpty(currentOrder)) {
            try {
                String minute = countDownMinute.getText().toString();
                String second = secondsView.getText().toString();

                JSONObject jsonObject = new JSONObject(currentOrder);

                int durationTime = Integer.parseInt(minute) * 60 + Integer.parseInt(second);

                jsonObject.put("DurationTime", Integer.parseInt(jsonObject.getString("SeekEVCTime")) - durationTime);
                preferences.edit().putString("isRunningOrder", String.valueOf(jsonObject)).apply();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The callback is removed so the order manager stops calling this activity, and any
        // Bluetooth link is closed.
        super.onDestroy();
        OrderManager.getInstance(appContext).removeCallback(orderCallback);
        stopBluetooth();
        try {
            unregisterReceiver(timeReceiver);
        } catch (IllegalArgumentException e) {
            // initViews never ran, so the receiver was not registered
        }
    }

    @Override
    public void finishDelayed() {
        // Closes the page 1500 ms after the call, through a Handler on the calling thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }

    /**
     * Shared by every request sent through OrderManager; each callback first dismisses any showing
     * loading dialog.
     */
    private OrderManager.OrderCallback orderCallback = new OrderManager.OrderCallback() {
        @Override
        public void onCallBack(int type, boolean success, OrderEntity order, String message) {
            // 取消loading提示
            if (loadingDialog4 != null && loadingDialog4.isShowing()) {
                loadingDialog4.dismiss();
            }

            switch (type) {
                // 加载订单
                case 1:
                    if (success && order != null) {
                        // Reloads from the manager instead of using the order argument, which also
                        // refreshes evcInfo.
                        loadOrder();

                        // Only a restored activity builds its views here; a fresh start built them
                        // in onCreate.
                        if (restored) {
                            dismissLoading();
                            initViews();
                        }
                    } else {
                        if (restored) {
                            // 加载订单失败
                            new ToastUtils().showError(context, getString(R.string.order_error));
                            dismissLoading();
                        }

                    }
                    break;
                // 开始用车
                case 3:
                    // Once the start succeeds, Bluetooth is disconnected and the page closes.
                    if (success) {
                        Logger.debug("TAP", "onCallBack: 开始用车，结束当前页面");
                        // 关闭蓝牙
                        stopBluetooth();
                        finish();
                    } else {
                        // A failure shows the network message only when no message came back; a
                        // non-empty message is not shown here.
                        if (TextUtils.isEmpty(message)) {
                            new ToastUtils().show(activity, getString(R.string.network_ungelivable));
                        }
                    }
                    break;
            }
        }
    };
}

/*
 * Shows a running order's car, pickup location and seek countdown before car use starts. The order
 * comes from OrderManager or the "isRunningOrder" preference JSON; on a fresh start views are
 * built from it at once and the order is queried again in the background, while after a restore a
 * loading dialog waits until orderListener receives code 1. A broadcast receiver drives the
 * minutes and seconds countdown, and onPause writes elapsed time back into the stored order JSON.
 * Horn and flash send vehicle commands through ApiClient, confirming starts the order through
 * OrderManager, and replies return through the EvcCallback methods, told apart by operationType.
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
import cn.galtalix.car.android.manager.order.EvcCallback;
import cn.galtalix.car.android.manager.order.OrderManager;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.Logger;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.OperationEnum;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.bluetooth.BluetoothManager2;
import cn.galtalix.car.android.utils.navigation.NavigationUtils;
import cn.galtalix.car.android.view.LoadingDialog;
import cn.galtalix.car.android.view.menu.ActionMenu;

import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * Implements EvcCallback.Callback so that querySeekCarTime, sendVehicleCommand and
 * OrderManager.startOrder report back through onSuccess, onFailure, onError2 and onFinish.
 */
@Deprecated
public class SearchCarActivity extends BaseActivity implements EvcCallback.Callback {


    private TextView         minuteText;    // 分钟
    private TextView         secondText;    // 秒
    private TextView         seekTimeText; // 寻车时间



    private View     rootView;

    /**
     * The receiver is registered in initViews and unregistered in onDestroy only if the views
     * were built. On the restored path it is registered only if order code 1 succeeds.
     */
    private CountDownReceiver                  countDownReceiver = new CountDownReceiver();


    /**
     * Running order shown on this screen; turnToOrderView fills it from OrderManager or, failing
     * that, from the JSON stored under "isRunningOrder" in the order preferences.
     */
    private OrderEntity mOrder;

    /**
     * Null until the user picks a mode; "bluetooth" makes sendOperation return without sending,
     * while "netWork" or null let commands go out through ApiClient.
     */
    private String                           useMode;// 使用模式
    private boolean restored;// 恢复状态

    /* UI组件 */
    private ToastUtils.ConfirmDialog mConfirmDialog;//确定Dialog

    private ActionMenu moreMenu;

    private TextView useNetText;
    private ImageView netSelectIcon;
    private TextView useBluetoothText;
    private ImageView bluetoothSelectIcon;
    private TextView didiButton; // 滴滴按钮
    private TextView flashButton; // 闪灯按钮
    private TextView promptText;
    private LinearLayout netPopupLayout;

    /**
     * Last command type sent by sendCommand; onSuccess and onFailure branch on it to pick their
     * toast.
     */
    private String operationType;

    /**
     * Released and cleared by releaseBluetooth, which runs before an order starts, when code 3
     * reports done, and in onDestroy.
     */
    private BluetoothManager2 bluetoothManager;
    private Activity activity= this;
    /**
     * Created when the user confirms starting the order and handed to OrderManager; orderListener
     * dismisses it on every result it receives.
     */
    private LoadingDialog loadingDialog3;
    private EVCInfoEntity evcInfo;
    /**
     * Sent with every vehicle command; stays empty unless initViews finds a non-empty token on the
     * order.
     */
    private String orderToken="";
    private int pauseCount = 0;

    /**
     * Receives OrderManager results from onCreate until onDestroy. Code 1 refreshes mOrder and
     * evcInfo when done with a non-null order; on the restored path it also builds the views, and
     * a failed result there shows an error toast instead. Code 3 when done releases Bluetooth and
     * closes the screen; when not done and without a message it shows a network toast. Other codes
     * are ignored.
     */
    private OrderManager.OrderCallback orderListener = new OrderManager.OrderCallback() {
        @Override
        public void onOrderResult(int code, boolean done, OrderEntity order, String message) {
            if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                loadingDialog3.dismiss();
            }
            switch (code) {
                case 1:
                    if (done && order != null) {
                        turnToOrderView();
                        if (restored) {
                            dismissLoading();
                            initViews();
                        }
                    } else if (restored) {
                        new ToastUtils().showLongToast(context, getString(R.string.order_error));
                        dismissLoading();
                    }
                    break;
                case 3:
                    if (done) {
                        releaseBluetooth();
                        finish();
                    } else if (TextUtils.isEmpty(message)) {
                        new ToastUtils().showToast(activity, getString(R.string.network_ungelivable));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /* 生命周期函数 */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_use_car_order, null);
        setContentView(rootView);

        // A non-null bundle means the activity is being recreated, so the order is fetched again
        // before any view that reads it is built.
        restored = savedInstanceState != null;

        // Registered before either branch queries, so their results reach orderListener.
        OrderManager.getInstance(appContext).addOrderCallback(orderListener);
        if (restored) {
            OrderManager.getInstance(appContext).queryRunningOrder(context, getClass().getSimpleName());
            showLoading("");
        } else {
            turnToOrderView();
            initViews();
            // The order is already known here, so the views are built at once and the refresh
            // query runs off the main thread.
            new Thread(){
                public void run(){
                    OrderManager.getInstance(appContext).queryRunningOrder(context, getClass().getSimpleName());
                }
            }.start();
        }
        // Its reply returns to onSuccess with code 88 and replaces the seek-time text once the
        // views exist.
        ApiClient.querySeekCarTime(this, this);
    }

    private void turnToOrderView() {
        // The in-memory order wins; the stored JSON is read only when OrderManager has none.
        mOrder = OrderManager.getInstance(appContext).getOrder();
        if (mOrder == null) {
            String jsonString = PrefsUtils2.getOrderPrefs(appContext).getString("isRunningOrder", "");
            if (!TextUtils.isEmpty(jsonString)){
                mOrder = new Gson().fromJson(jsonString, OrderEntity.class);
            }
        }
        // evcInfo is refreshed together with mOrder because every car view and vehicle command
        // reads it; an order must exist from one of the two sources at this point.
        evcInfo = mOrder.getEVCInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Closes the loading dialog before the activity leaves the screen, then asks for the
        // running order again; the answer arrives through orderListener, which stays registered
        // until onDestroy.
        dismissLoading();
        OrderManager.getInstance(appContext).queryRunningOrder(context, getClass().getSimpleName());
        super.onStop();
    }

    // 关闭确认提示框
    private void dismissConfirm(){
        if (mConfirmDialog != null){
            mConfirmDialog.dismiss();
        }
    }

    /**
     * Single click entry for the layout's views, dispatched by view id; ids without a case are
     * ignored.
     */
    @TargetApi(18)
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.txt_useRule: {
               openUseRule();
                break;
            }

            case R.id.txt_cancle: {
                // Cancels the order through OrderManager rather than only closing the screen.
                unregisterCallbacks();
                break;
            }
            case R.id.txtMore: {
                showMoreMenu();
                break;
            }
            case R.id.txtDistance: {//打开定位
                openLocation();
                break;
            }
            case R.id.btn_controlcar_didi: {
                sendOperation(OperationEnum.HORN, getString(R.string.operation_whistle_ing), "WHISTLE");
                break;
            }
            case R.id.btn_controlcar_flash: {
                sendOperation(OperationEnum.LIGHT, getString(R.string.operation_flash_ing), "FLASHERS");
                break;
            }
            case R.id.btnStartUsecar: {//开始用车
                confirmStartUsecar();
                break;
            }
            case R.id.btn_pop_car_address:
                openCarLocation();//车辆位置
                break ;
            case R.id.btn_pop_return_netpoint:
                openReturnPoint();//还车网点
                break ;
            case R.id.btn_pop_problem://常见问题
              openCommonProblem()  ;
                break ;
            // Tapping outside the mode popup and tapping its cancel button both only hide it.
            case R.id.parentView:
            case R.id.txtCancle://取消按键
                netPopupLayout.setVisibility(View.GONE);
                break ;
            case R.id.txtUseNet:
                // Each mode choice hides the popup, swaps which option is highlighted and which
                // horn and flash icons are shown, then records the mode for sendOperation.
                setUseModeStyle(R.string.usecar_by_net,R.color.theme_color,View.VISIBLE,R.color.colorblack,View.GONE,R.drawable.btn_car_didi_net_selector,R.drawable.btn_car_flash_net_selector);
                useMode="netWork";
                break ;
            case R.id.txtUseBlueTooth:
                setUseModeStyle(R.string.usecar_by_bt,R.color.colorblack,View.GONE,R.color.theme_color,View.VISIBLE,R.drawable.btn_car_didi_bt_selector,R.drawable.btn_car_flash_bt_selector);
                useMode="bluetooth";
                break ;
        }
    }

    private void openCommonProblem() {
        // Each menu action closes the menu first, even when the network check then stops it.
        dismissMoreMenu();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            new ToastUtils().showToast(context, getString(R.string.network_ungelivable));
            return;
        }
        Intent intent = new Intent(this, CommonProblemActivity.class);
        startActivity(intent);
    }

    private void openCarLocation() {
        dismissMoreMenu();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            new ToastUtils().showToast(context, getString(R.string.network_ungelivable));
            return;
        }
        // The car is passed both as Gson JSON and as separate latitude and longitude extras.
        Intent intent = new Intent(new Intent(this, CarLocationActivity.class));
        intent.putExtra("CarInfo", new Gson().toJson(evcInfo));
        intent.putExtra("Latitude", evcInfo.getLatitude_AMap());
        intent.putExtra("Longitude", evcInfo.getLongitude_AMap());
        startActivity(intent);
    }

    /**
     * Arguments in order: prompt text resource, network label colour, network tick visibility,
     * Bluetooth label colour, Bluetooth tick visibility, then the drawables for the horn and flash
     * buttons.
     */
    private void setUseModeStyle(int prompt, int net, int visiba, int blue, int visibb, int d, int f ) {
        netPopupLayout.setVisibility(View.GONE);
        promptText.setText(getString(prompt));
        useNetText.setTextColor(getResources().getColor(net));
        netSelectIcon.setVisibility(visiba);
        useBluetoothText.setTextColor(getResources().getColor(blue));
        bluetoothSelectIcon.setVisibility(visibb);
        Drawable didi = getResources().getDrawable(d);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon would have empty bounds and not appear.
        didi.setBounds(0, 0, didi.getMinimumWidth(), didi.getMinimumHeight());
        didiButton.setCompoundDrawables(null,didi,null,null);
        Drawable flashs = getResources().getDrawable(f);
        flashs.setBounds(0, 0, flashs.getMinimumWidth(), flashs.getMinimumHeight());
        flashButton.setCompoundDrawables(null,flashs,null,null);
    }

    private void openReturnPoint() {
        dismissMoreMenu();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            new ToastUtils().showToast(context, getString(R.string.network_ungelivable));
            return;
        }
        Intent intent = new Intent(context, ReturnPointActivity.class);
        intent.putExtra("RLID",evcInfo.getRLID());
        intent.putExtra("EVCID",evcInfo.getEVCID());
        startActivity(intent);
    }

    private void openUseRule() {
        dismissMoreMenu();
        if(NetworkUtils.isNetworkAvailable(context)){
            Intent intent = new Intent(this, ValuationRuleActivity.class);
            intent.putExtra("EVCID", evcInfo.getEVCID());
            intent.putExtra("OrderID", mOrder.getOrderID());
            startActivity(intent);
        }else{
            new ToastUtils().showToast(context,getString(R.string.network_ungelivable));
        }
    }

    private void showMoreMenu() {
        // The menu is built once and reused, anchored to the action bar on each show.
        if (moreMenu == null) {
            moreMenu = new ActionMenu(context);
        }
        View mActionBar = findViewById(R.id.action_bar);
        moreMenu.show(mActionBar);
    }

    private void dismissMoreMenu() {
        if (moreMenu != null) {
            moreMenu.dismiss();
        }
    }

    private void openLocation(){
        if(!NetworkUtils.isNetworkAvailable(context)){
            new ToastUtils().showToast(activity, getString(R.string.network_ungelivable));
        }else{
            // Navigates to the order's rental location, parsing its AMap coordinate strings.
            NavigationUtils.navigate(context,rootView,Double.parseDouble(mOrder.getRentalLocation().getLatitude_AMap()), Double.parseDouble(mOrder.getRentalLocation().getLongitude_AMap()), mOrder.getRentalLocation().getAddressDescription(), 1);
        }
    }



    //开始用车
    private void confirmStartUsecar(){
        // Without a network no dialog appears, only a toast.
        if(!NetworkUtils.isNetworkAvailable(SearchCarActivity.this)){
            new ToastUtils().showToast(activity, this.getString(R.string.network_ungelivable));
            return;
        }
        // 确定按钮事件监听
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming shows a loading dialog, drops any Bluetooth connection and starts the
                // order; the dialog is dismissed later by orderListener.
                dismissConfirm();
                loadingDialog3 = new LoadingDialog(context, "正在开始订单");
                loadingDialog3.show();
                releaseBluetooth();
                registerCallbacks();
            }
        };

        // 取消按钮事件监听
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissConfirm();
            }
        };
        mConfirmDialog = new ToastUtils().showConfirmDialog(SearchCarActivity.this, "是否确认用车？", "用车后将开始计算费用", confirmListener, cancelListener, false, true);
        mConfirmDialog.setConfirmText(getString(R.string.commit));
        mConfirmDialog.build();
        mConfirmDialog.show();
    }

    private void releaseBluetooth() {
        if (bluetoothManager != null) {
            bluetoothManager.release();
            bluetoothManager = null;
        }
    }

    /**
     * Displays the countdown broadcast on "android.broadcast.usecar" as two-digit minutes and
     * seconds from a time given in milliseconds.
     */
    private class CountDownReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int time = intent.getIntExtra("time", 0);
            Logger.debug("GetTimeFinish time = " + time);
            // Broadcasts that arrive before initViews has found the text views are dropped.
            if (minuteText == null || secondText == null) return;
            if (time >= 0) {
                // Example: time 125000 gives minute 2 and second 5, shown as 02 and 05; a missing
                // extra defaults to 0 and shows 00 and 00, and negative values leave the text
                // unchanged.
                int minute = time / 1000 / 60;
                int second = time / 1000 % 60;
                String str1 = minute < 10 ?
                        "0" + minute :
                        "" + minute;
                String str2 = second < 10 ?
                        "0" + second :
                        "" + second;

                minuteText.setText(str1);
                secondText.setText(str2);
            }
        }
    }

    private void registerCallbacks() {
        // Passing this makes startOrder report through the EvcCallback methods; the loading dialog
        // is then handed over to OrderManager.
        OrderManager.getInstance(appContext).startOrder(context, this);
        OrderManager.getInstance(appContext).setLoadingDialog(loadingDialog3);
    }

    private void unregisterCallbacks() {
        OrderManager.getInstance(appContext).cancelOrder(context);
        // The current loading dialog, null if the user never confirmed, is handed to OrderManager
        // just as on start.
        OrderManager.getInstance(appContext).setLoadingDialog(loadingDialog3);
    }

    /**
     * Needs mOrder and evcInfo from turnToOrderView; on the restored path it runs from
     * orderListener, otherwise straight from onCreate.
     */
    private void initViews() {
        promptText = (TextView)findViewById(R.id.txtControlPrompt);
        netPopupLayout = (LinearLayout)findViewById(R.id.rl_NetBlueTooth);
        useNetText = (TextView)findViewById(R.id.txtUseNet);
        netSelectIcon = (ImageView)findViewById(R.id.imgSelectNet);
        useBluetoothText = (TextView)findViewById(R.id.txtUseBlueTooth);
        bluetoothSelectIcon = (ImageView)findViewById(R.id.imgSelectBluetooth);
        didiButton = (TextView) findViewById(R.id.btn_controlcar_didi);
        flashButton = (TextView) findViewById(R.id.btn_controlcar_flash);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Only a warning; the views are still filled.
            new ToastUtils().showToast(this, this.getString(R.string.please_checknet));
        }
        // 注册Android广播
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("android.broadcast.usecar");
        // minuteText is assigned just after this registration, which is why onDestroy uses it as
        // the sign that the receiver must be unregistered.
        registerReceiver(countDownReceiver, intentFilter);

        minuteText = (TextView)findViewById(R.id.txtCountDownMin);
        secondText = (TextView)findViewById(R.id.txtCountDownSecond);
        if (!TextUtils.isEmpty(mOrder.getOrderToken())){
            orderToken = mOrder.getOrderToken();
        }
        //获取距离
        String distance ;
        SharedPreferences preferences = PrefsUtils2.getDefaultPrefs(appContext);
        // A zero latitude or longitude counts as no current fix; then the last distance saved
        // under "Distance" is reused, or "--" if none was ever saved. A computed distance is saved
        // for that later fallback.
        if(NetworkUtils.currentLatitude!=0.0&&NetworkUtils.currentLongitude!=0.0 ){
             distance=StringUtils.calculateDistance(NetworkUtils.currentLatitude,NetworkUtils.currentLongitude,evcInfo.getLatitude_AMap(),evcInfo.getLongitude_AMap());
            SharedPreferences.Editor edit=preferences.edit();
            edit.putString("Distance",distance);
            edit.apply();
        }else {
            distance= preferences.getString("Distance", "--");
        }
        seekTimeText = (TextView) findViewById(R.id.txtSeekTime);
        // The initial seek time comes from the order; the code 88 reply to querySeekCarTime later
        // replaces it.
        seekTimeText.setText(getString(R.string.take_car_count_down_prompt,String.valueOf(mOrder.getSeekEVCTime())));
        ((TextView)findViewById(R.id.txtDistance)).setText(StringUtils.formatDistanceText(distance));
        ImageView imgCar = (ImageView)findViewById(R.id.img_CarPic);
        // 设置车图片
        ImageLoader.loadImage(context,evcInfo.getCarModelImg(), R.mipmap.ic_photo_loading,imgCar);
        ((TextView)findViewById(R.id.txt_CarName)).setText(evcInfo.getEVCBNAME()+evcInfo.getEVCModelName());//设置车名
        ((TextView)findViewById(R.id.txt_CarID)).setText(evcInfo.getEVCLicense());
        ((TextView)findViewById(R.id.txtBatteryLife)).setText(getString(R.string.car_endurance) + evcInfo.getBatteryLife4Show() + "km");
        ((TextView)findViewById(R.id.txtTakeCarAddress)).setText(evcInfo.getRLName());
        ((TextView)findViewById(R.id.txtTaxInPrice)).setText(getString(R.string.car_cost) + StringUtils.formatPrice(evcInfo, context));
    }

    private void sendOperation(OperationEnum operation, String message,String operationType) {
        // Bluetooth mode and a missing network both return silently with no toast; only
        // operationType reaches the request.
        if("bluetooth".equals(useMode)){
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        sendCommand(operationType);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the mode popup if it is open.
        if(netPopupLayout!=null&&netPopupLayout.getVisibility()==View.VISIBLE){
            netPopupLayout.setVisibility(View.GONE);
        }else{
            onBack();
        }
    }
    /***
     * 返回前往主界面
     */
    @Override
    void onBack() {

        String min = minuteText == null ? "" : minuteText.getText().toString();
        String sec = secondText == null ? "" : secondText.getText().toString();

        // While either countdown field shows "---" back is ignored; if the views were never built
        // both strings are empty and back proceeds.
        if ("---".equals(min)||"---".equals(sec)) {
            return;
        }
        // Opens MainActivity with result set to order, without finishing this activity.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("result", "order");
        startActivity(intent);
    }

    @Override
    public boolean onSuccess(Object rCode, Object data) {
        // rCode is unboxed as an int; 88 is the seek-time reply, and any other code is treated as
        // the result of the command type stored in operationType.
        switch ((int) rCode) {
            case 88:
                SeekCarTimeEntity seekCarTimeEntity = (SeekCarTimeEntity)data;
                // getSerchEvcTime is divided by 60 with integer division, so 900 gives 15 and 90
                // gives 1.
                int min = seekCarTimeEntity.getSerchEvcTime()/60;
                if (seekTimeText != null) {
                    seekTimeText.setText(getString(R.string.take_car_count_down_prompt,String.valueOf(min)));
                }
                break;
            default:switch (operationType) {
                case "WHISTLE":
                    new ToastUtils().showToast(activity,getString(R.string.whistle_ing));
                    break;
                case "OPEN":
                    new ToastUtils().showToast(activity,getString(R.string.open_ing));
                    // A successful OPEN command goes on to start the order through
                    // registerCallbacks.
                    registerCallbacks();
                    break;
                case "FLASHERS":
                    new ToastUtils().showToast(activity,getString(R.string.flash_ing));
                    break;
            }
            break;
        }
        return false;
    }

    @Override
    public boolean onFailure(Object rCode, HttpException e, String s) {
        switch ((int) rCode) {
            case 41:
                // For code 41 the server message is replaced: OPEN falls back to the
                // network-unavailable text, other commands to the changebluetooth string. Other
                // failure codes show nothing.
                s = "OPEN".equalsIgnoreCase(operationType) ?
                        getString(R.string.network_ungelivable) :
                        getString(R.string.changebluetooth);
                new ToastUtils().showToast(context, s);
                break;
        }
        return false;
    }

    @Override
    public boolean onError2(Object objReturn,String errorCode, String errorMessage) {
        // The server's error message is shown as it arrives.
        new ToastUtils().showToast(context, errorMessage);
        return false;
    }

    private void sendCommand(String operationType) {
        // Stored before the request so the asynchronous reply can be matched to its command type.
        this.operationType = operationType;
        // Targets the car by its EVCENo and sends orderToken, which may be empty.
        ApiClient.sendVehicleCommand(appContext, evcInfo.getEVCENo(), operationType, orderToken, this);
    }


    // 切出时保存寻车倒计时进度
    @Override
    public void onPause() {
        System.out.println("页面停止，断开蓝牙连接..");
        System.out.println("页面停止，断开蓝牙连接.." +pauseCount);
        SharedPreferences   preferences = PrefsUtils2.getOrderPrefs(appContext);
        String runningOrder = preferences.getString("isRunningOrder", "");
        // Progress is saved only while a running order is stored in the order preferences.
        if (!TextUtils.isEmpty(runningOrder)) {
            try {
                String min = minuteText.getText().toString();
                String sec = secondText.getText().toString();
                JSONObject jsonObject = new JSONObject(runningOrder);
                //计算用车时长
                int durationTime =Integer.parseInt(min)*60+Integer.parseInt(sec);
                // DurationTime is the seek time minus what remains; with SeekEVCTime "900" and 330
                // remaining it stores 570.
                jsonObject.put("DurationTime", Integer.parseInt(jsonObject.getString("SeekEVCTime"))-durationTime);
                preferences.edit().putString("isRunningOrder", String.valueOf(jsonObject)).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, then releases Bluetooth before unregistering the
        // receiver.
        OrderManager.getInstance(appContext).removeOrderCallback(orderListener);
        releaseBluetooth();
        if (minuteText != null) {
            unregisterReceiver(countDownReceiver);
        }
    }

    @Override
    public void onFinish() {
         // finish runs 1500 ms after onFinish, posted to a Handler on the calling thread's looper.
         new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchCarActivity.this.finish();
            }
        }, 1500);
    }

}

/*
 * Runs the car-return screen of an order. It loops a bundled video and lets the user slide vSubmit
 * to send the return request to the server. When the server refuses and its error object sets
 * useBlue to "1", the activity falls back to BLE against the module address from the intent: scan,
 * connect through the bound BluetoothLeService, pass its permission check, then chain commands as
 * each result broadcast arrives. The final status reply is parsed into door, trunk, mileage and
 * light fields and uploaded, and the HTTP callbacks settle the slider. The flags mConnected,
 * isCheckSuccess, isLive and isAutoRequestAgain are shared by the receiver, the handler timeouts
 * and the lifecycle methods, and onStop resets all of them but isAutoRequestAgain.
 */
package com.cydania.cydania.ui;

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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.ControlBLEData;
import com.cydania.cydania.ui.customView.CustomReturnCarView;
import com.cydania.cydania.ui.customView.FullScreenVideoView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.ReturnCarErrorDialog;
import com.cydania.cydania.ui.dialog.SingleButtonDialog;
import com.cydania.cydania.ui.longRent.LongRentControlActivity;
import com.cydania.cydania.ui.longRent.LongRentEndPayActivity;
import com.cydania.cydania.ui.pay.OrderPayActivity;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.ScreenUtil;
import com.cydania.cydania.utils.bluetooth.BlueToothStateReceiver;
import com.cydania.cydania.utils.bluetooth.BluetoothLeService;
import com.cydania.cydania.utils.bluetooth.BtByteUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.HttpSecondWayUtils;
import com.cydania.cydania.utils.http.callback.HttpSecondBLERequestCallback;
import com.cydania.cydania.utils.log.GCLogger;
import com.lidroid.xutils.exception.HttpException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;

/**
 * 车辆归还
 */
public class ReturnCarActivity extends BaseActivity implements CustomReturnCarView.OnStepSubmitListener, ACXResponseListener {
    /**
     * Log tag used by the Log.e calls on the Bluetooth path.
     */
    public static final String TAG = "__________YSBT_______";
    /**
     * The bound views come from the layout returned by getLayoutID and must already be bound when
     * initData runs, because initData uses vSubmit and ivTitleLeft directly.
     */
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    /**
     * Slide-to-submit view. setComplete ends a submission with a success flag and text.
     * restoreState(false, "") is called whenever a Bluetooth step fails, is refused or times out.
     */
    @Bind(R.id.v_submit)
    CustomReturnCarView vSubmit;
    /**
     * Built in code in initData rather than bound. It is inserted at index 0 of videoContainer, so
     * it is drawn beneath the container's other children.
     */
    FullScreenVideoView mVideoView;
    /**
     * 订单的id
     */
    private String mOrderID;
    /**
     * mEVCLicense and mEVCENo come from the intent and are only passed through to ReturnEVC_V30
     * together with the order ID.
     */
    private String mEVCLicense;
    private String mEVCENo;
    /**
     * 蓝牙设备ID
     */
    private String mTargetDevice = "";
    /**
     * Chooses LongRentEndPayActivity over OrderPayActivity once the return succeeds.
     */
    private boolean isLong = false;
    /**
     * mHasPaused and mVideoPosition let onStart and onResume seek back to the position saved in
     * onPause. Before the first pause nothing is restored.
     */
    private boolean mHasPaused = false;
    private int mVideoPosition = 0;
    /**
     * Runtime permissions requested in notifyCheckBT before any BLE work. Android requires
     * location permission for legacy LE scanning, which is why the two location entries sit beside
     * the Bluetooth ones.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH};
    /**
     * Reassigned each time a tip dialog is shown, so it only refers to the latest one.
     */
    private SingleButtonDialog tipDialog;
    private Intent gattServiceIntent;


    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected and onStop. Code that calls
     * into it therefore has to expect null.
     */
    private BluetoothLeService mBluetoothLeService;
    /**
     * Fetched only inside notifyCheckBT after permission is granted. It stays null before that,
     * and scanLeDevice and onSubmitComplete check for that case.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Becomes true on ACTION_FIND_SERVICES. It is cleared on a GATT disconnect, when Bluetooth
     * turns off, and in onStop.
     */
    private boolean mConnected = false;
    /**
     * Set when a command result reports 0 and cleared on any failure or disconnect. controlByBT
     * reads it to decide between sending the command and running the permission check first.
     */
    private boolean isCheckSuccess = false;
    /**
     * Cleared when Bluetooth turns off or the activity stops, and set again when the scan finds
     * the target. While it is false, a GATT disconnect shows a tip dialog instead of reconnecting.
     */
    private boolean isLive = true;
    private BlueToothStateReceiver blueToothStateReceiver;
    private MyHandler mMyHandler;
    /**
     * Error dialog currently on screen, if any. onSubmitComplete replaces it and hideErrorDialog
     * dismisses and forgets it.
     */
    private ReturnCarErrorDialog dialog;
    /**
     * Last HTTP failure text, cleared at each new submission. When it is empty, onSubmitComplete
     * falls back to its built-in messages.
     */
    private String errorMsg;
    /**
     * Handler message codes. SCANF_BT ends a scan after 10 s with no match, and TIMEOUT_BT
     * restores the slider when a Bluetooth step gets no answer within TIMEOUT.
     */
    private static final int SCANF_BT = 1;
    private static final int TIMEOUT_BT = 2;
    /**
     * 15000 ms. Each place that arms TIMEOUT_BT first removes the pending one, so at most one such
     * timer is queued.
     */
    private static final long TIMEOUT = 15000;//15秒超时


    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    /**
     * Reads the order, car and module identifiers from the launching intent, then builds the video
     * view and wires the slider and back button. The handler is created here, so every lifecycle
     * and Bluetooth method below can assume mMyHandler is non-null.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mOrderID = getIntent().getStringExtra("OrderID");
        mEVCLicense = getIntent().getStringExtra("EVCLicense");
        mEVCENo = getIntent().getStringExtra("EVCENo");
        mTargetDevice = getIntent().getStringExtra("bluetoothModuleId");
        isLong = getIntent().getBooleanExtra("isLong", false);
        mVideoView = new FullScreenVideoView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mVideoView.setLayoutParams(params);
        ((RelativeLayout) findViewById(R.id.videoContainer)).addView(mVideoView, 0);
        mMyHandler = new MyHandler(this);
        initLocalPlayer();
        vSubmit.setOnStepSubmitListener(this);
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Sets the video height from the screen width in a 720:512 ratio using integer arithmetic.
        // For example, a width of 1080 gives 1080 * 720 / 512 = 1518 after truncation. Only the
        // height changes; the width stays MATCH_PARENT.
        int screenWidth = ScreenUtil.getInstance(App.getApplication()).getScreenWidth();
        ViewGroup.LayoutParams vpParams = mVideoView.getLayoutParams();
        vpParams.height = (screenWidth * 720) / 512;
        mVideoView.setLayoutParams(vpParams);
    }

    /**
     * Points the video view at the raw resource returncar through an android.resource URI. If
     * setting the URI throws, the error is only printed and start is still called.
     */
    private void initLocalPlayer() {
        try {
            String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.returncar;

            mVideoView.setVideoURI(Uri.parse(uriPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the first completion the player is restarted and set to loop, so later plays repeat
        // inside the player without calling this listener again.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
            }
        });

        // Returning true marks the error as handled, so MediaPlayer shows no default error and
        // skips the completion listener. Playback simply stops after the codes are logged.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                mVideoView.stopPlayback();
                GCLogger.error("what:" + what + ":extra" + extra);
                return true;
            }
        });
        // VideoView accepts start before preparation and begins playing once the source is
        // prepared.
        mVideoView.start();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_return_car;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    /**
     * Resumes the video where it stopped and registers the GATT receiver only while the screen is
     * in the foreground. onPause undoes the registration.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mHasPaused && mVideoView != null) {
            mVideoView.seekTo(mVideoPosition);
            mVideoView.resume();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    /**
     * Saves the playback position and stops any running scan. Stopping the scan also removes a
     * pending SCANF_BT, so no scan timeout fires while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoPosition = mVideoView.getCurrentPosition();
        }
        mHasPaused = true;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mGattUpdateReceiver);
        scanLeDevice(false);
    }

    /**
     * Each start creates and registers a new system Bluetooth state receiver and binds the service
     * again. Both are undone in onStop, so the two calls must stay paired.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mHasPaused && mVideoView != null) {
            mVideoView.seekTo(mVideoPosition);
            mVideoView.resume();
        }
        registerBleReceiver();
        bindLocalBleService();
    }

    /**
     * Passing null to removeCallbacksAndMessages drops every pending timeout and delayed reconnect
     * or command runnable. The connection and check flags are then reset, so the next onStart
     * begins the Bluetooth flow from scratch.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        mMyHandler.removeCallbacksAndMessages(null);
        isLive = false;
        mConnected = false;
        isCheckSuccess = false;
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        unregisterBleReceiver();
        // unbindService throws IllegalArgumentException if the service was never bound, so the
        // call is wrapped and any exception is ignored.
        try {
            unbindService(mServiceConnection);
        } catch (Exception ex) {
        }

        mBluetoothLeService = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideErrorDialog();
    }

    /**
     * Listener callback from the slider. With no network, the slider is completed as failed with
     * its prompt text. Otherwise the old error text and dialog are cleared, and the server return
     * is requested with the order ID, engine number, licence and "0".
     */
    @Override
    public void onSubmitReady(View view) {
        if (!Common.isConnect(this)) {
            new DialogUtil().showToastNormal(this, getString(R.string.network_ungelivable));
            if (vSubmit != null) {
                vSubmit.setComplete(false, "右滑锁门还车");
            }
        } else {
            errorMsg = "";
            hideErrorDialog();
            HttpSecondWayUtils.getInstance().ReturnEVC_V30(this, "", mOrderID,
                    mEVCENo, mEVCLicense, "0", "", new HttpSecondBLERequestCallback() {

                        @Override
                        public void httpSuccess() {
                            if (vSubmit != null) {
                                vSubmit.setComplete(true, "");
                            }
                        }

                        @Override
                        public void httpError(int errCode, Object errObject, String errMsg) {
                            // Set before any branch, so a failed completion reported while the
                            // Bluetooth fallback may be running is only logged in onSubmitComplete
                            // rather than opening the error dialog.
                            isAutoRequestAgain = true;
                            ControlBLEData.ControlBLEBean ab = (ControlBLEData.ControlBLEBean) errObject;
                            // The fallback needs a non-null bean, a non-empty module address and
                            // useBlue equal to "1". In every other case the slider is restored and
                            // the server's message is shown as a toast.
                            if (ab != null && !TextUtils.isEmpty(mTargetDevice)) {
                                if (ab.getUseBlue().equals("1")) {
                                    notifyCheckBT();
                                } else {
                                    if (vSubmit != null) {
                                        vSubmit.restoreState(false, "");
                                    }
                                    new DialogUtil().showToastNormal(ReturnCarActivity.this, errMsg);
                                }
                            } else {
                                if (vSubmit != null) {
                                    vSubmit.restoreState(false, "");
                                }
                                new DialogUtil().showToastNormal(ReturnCarActivity.this, errMsg);
                            }
                        }
                    });
        }
    }

    /**
     * Runs after the permission request succeeds and picks the first state that applies. If the
     * adapter is off, the slider is restored and a dialog offers the system enable request. If the
     * check has already passed, close door is sent. If connected but not yet checked, the check
     * runs with STEP_CLOSE_DOOR. Otherwise a scan starts.
     */
    private void notifyCheckBT() {
        requestPermissionBySelf(permissions, new PermissionCallback() {
            @Override
            public void onPermissionCallbackSuccess(int requestCode) {
                BluetoothManager bluetoothManager = (BluetoothManager) ReturnCarActivity.this.getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = bluetoothManager.getAdapter();
                if (!mBluetoothAdapter.isEnabled()) {
                    if (vSubmit != null) {
                        vSubmit.restoreState(false, "");
                    }
                    tipDialog = new SingleButtonDialog().setMyTitle("控制车辆失败").setMyMessage("请开启手机蓝牙后再试").setMySubmitText("知道了").setOnSingleSubmitListener(new SingleButtonDialog.OnSingleSubmitListener() {
                        @Override
                        public void onSubmitCallback(View view, DialogFragment dialog) {
                            dialog.dismiss();
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, 0x1001);
                        }
                    });
                    tipDialog.show(getSupportFragmentManager(), SingleButtonDialog.class.getSimpleName());
                } else if (isCheckSuccess) {
                    mMyHandler.removeMessages(TIMEOUT_BT);
                    mMyHandler.sendEmptyMessageDelayed(TIMEOUT_BT, TIMEOUT);
                    controlByBT((byte) 0x14, BluetoothLeService.STEP.STEP_CLOSE_DOOR);
                } else if (mConnected) {
                    mMyHandler.removeMessages(TIMEOUT_BT);
                    mMyHandler.sendEmptyMessageDelayed(TIMEOUT_BT, TIMEOUT);
                    mBluetoothLeService.checkPermission(BluetoothLeService.STEP.STEP_CLOSE_DOOR);
                } else {
                    scanLeDevice(true);
                }
            }

            @Override
            public void onPermissionCallbackFail(int requestCode) {
                GCLogger.error("请重新接受蓝牙授权");
                new DialogUtil().showToastNormal(ReturnCarActivity.this, "请重新接受蓝牙授权");
            }
        }, 0);
    }

    /**
     * On success, finish events go out for the camera, long-rent control and use-car screens, then
     * the matching pay screen opens with orderID and this activity finishes. On failure, the error
     * dialog appears only when no Bluetooth fallback is in progress.
     */
    @Override
    public void onSubmitComplete(boolean isSuccess) {
        if (isSuccess) {
            EventBusUtil.sendEvent(new ActivityFinishEvent(ReturnCameraActivity.class.getSimpleName()));
            EventBusUtil.sendEvent(new ActivityFinishEvent(LongRentControlActivity.class.getSimpleName()));
            EventBusUtil.sendEvent(new ActivityFinishEvent(UseCarActivity.class.getSimpleName()));
            Intent intent;
            if (isLong) {
                intent = new Intent(this, LongRentEndPayActivity.class);
            } else {
                intent = new Intent(this, OrderPayActivity.class);
            }
            intent.putExtra("orderID", mOrderID);
            startActivity(intent);
            finish();
        } else {
            if (isAutoRequestAgain) {//是否在进行蓝牙还车,如果是,等待蓝牙操作结果
                GCLogger.debug("isAutoRequestAgain:" + isAutoRequestAgain);
            } else {
                if (dialog != null && dialog.isVisible()) {
                    dialog.dismiss();
                }
                // A null adapter counts as unavailable. A failure before the Bluetooth path has
                // ever run therefore shows the "turn on Bluetooth" title, with the picture
                // visible.
                boolean bluetoothCanUse = false;
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                    bluetoothCanUse = true;
                } else {
                    bluetoothCanUse = false;
                }
                dialog = new ReturnCarErrorDialog();
                dialog.setErrorTitle(bluetoothCanUse ? "还车失败" : "请打开手机蓝牙");
                dialog.setIVVisiable(bluetoothCanUse ? false : true);
                // A stored server message takes priority. Without one, the text depends on whether
                // Bluetooth is usable.
                if (TextUtils.isEmpty(errorMsg)) {
                    dialog.setErrorMessage(bluetoothCanUse ? "尝试关闭手机蓝牙后重新开启，并靠近当前车辆后再试，若仍无法还车请联系驾呗客服。" : "靠近当前车辆后重新尝试操作，若仍无法还车请联系驾呗客服。");
                } else {
                    dialog.setErrorMessage(errorMsg);
                }
                dialog.setOnDialogClickListener(new ReturnCarErrorDialog.OnDialogClickListener() {
                    @Override
                    public void onCancelCallback(View view, DialogFragment dialog) {
                        ReturnCarActivity.this.dialog.dismiss();
                    }

                    @Override
                    public void onSubmitCallback(View view, DialogFragment dialog) {
                        ReturnCarActivity.this.dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), ReturnCarErrorDialog.class.getSimpleName());
            }
        }
    }

    /**
     * Dismisses only a resumed dialog, but always drops the reference, so onSubmitComplete will
     * later build a fresh one.
     */
    private void hideErrorDialog() {
        if (dialog != null && dialog.isResumed()) {
            dialog.dismiss();
        }
        dialog = null;
    }


    /**
     * Receives the result of the status upload made in the STATE branch, which passes this
     * activity as the listener, and completes the slider as successful.
     */
    @Override
    public boolean onRequestSuccess(Object obj, Object result) throws JSONException {
        if (vSubmit != null) {
            Log.e("===",""+result.toString());
            vSubmit.setComplete(true, "");
        }

        return false;
    }

    /**
     * Keeps the failure message so that, when the error dialog is built, it shows the message
     * instead of the default text.
     */
    @Override
    public boolean onRequestFailure(Object obj, HttpException error, String msg) {
        errorMsg = msg;
        if (vSubmit != null) {
            vSubmit.setComplete(false, errorMsg);
        }
        return false;
    }

    /**
     * An empty message, or one containing "Socket" such as "SocketTimeoutException", is replaced
     * by a generic network-timeout text. Any other message is shown unchanged.
     */
    @Override
    public boolean onRequestError(Object obj, String errCode, String msg) {
        errorMsg = (TextUtils.isEmpty(msg) || msg.contains("Socket")) ? "网络超时，请重试！" : msg;
        if (vSubmit != null) {
            vSubmit.setComplete(false, errorMsg);
        }
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object obj) {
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
     * Static and holding only a WeakReference, so queued timeouts do not keep a finished activity
     * in memory. Messages that arrive after the activity is collected are ignored.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ReturnCarActivity> mReference;

        public MyHandler(ReturnCarActivity activity) {
            this.mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mReference != null && mReference.get() != null) {
                switch (msg.what) {
                    // Only scanLeDevice(true) posts this, and it runs after notifyCheckBT has set
                    // mBluetoothAdapter. The scan is stopped with the same callback object that
                    // started it.
                    case SCANF_BT://蓝牙连接超时
                        if (mReference.get().vSubmit != null) {
                            mReference.get().vSubmit.restoreState(false, "");
                        }
                        mReference.get().mBluetoothAdapter.stopLeScan(mReference.get().mLeScanCallback);
                        break;
                    // Only resets the slider. The connection and check state are left as they are.
                    case TIMEOUT_BT://蓝牙直接操作超时
                        if (mReference.get().vSubmit != null) {
                            mReference.get().vSubmit.restoreState(false, "");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A failed initialize is only logged. The service reference is kept either way.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.e(TAG, "onServiceConnected 蓝牙服务已连接!");
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "onServiceDisconnected 蓝牙服务已断开!");
            mBluetoothLeService = null;
        }
    };

    /**
     * 蓝牙操作是否已经在请求网络了
     */
    private boolean isAutoRequestAgain = false;

    // Handles various events fired by the Service.
    // ACTION_GATT_CONNECTED: connected to a GATT server.
    // ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
    // ACTION_FIND_SERVICES: GATT services found, start the permission check.
    // ACTION_GATT_RECEIVER_DATA: received a command result from the device.
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        // Every branch touches the shared flags, so the order matters: a disconnect clears
        // mConnected and isCheckSuccess before it decides whether to reconnect.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                GCLogger.debug("蓝牙已连接");
            } else if ("com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                mConnected = false;
                GCLogger.error("蓝牙已断开");
                isCheckSuccess = false;
                // No reconnect is tried when the service is gone, the activity is no longer live,
                // or there is no module address. Instead the timeout is cancelled and a tip dialog
                // is shown.
                if (mBluetoothLeService == null || !isLive || TextUtils.isEmpty(mTargetDevice)) {
                    mMyHandler.removeMessages(TIMEOUT_BT);
                    tipDialog = new SingleButtonDialog().setMyTitle("温馨提示").setMyMessage("请尝试关闭手机蓝牙后重新开启，并靠近当前车辆后再试").setMySubmitText("知道了").setOnSingleSubmitListener(new SingleButtonDialog.OnSingleSubmitListener() {
                        @Override
                        public void onSubmitCallback(View view, DialogFragment dialog) {
                            dialog.dismiss();
                        }
                    });
                    tipDialog.show(getSupportFragmentManager(), SingleButtonDialog.class.getSimpleName());
                } else {
                    showMessage("连接中断，蓝牙重连中，请稍候...");
                    // Posted on mMyHandler, so onStop's removeCallbacksAndMessages cancels it.
                    // After 1 s it reconnects only if nothing has reconnected in the meantime.
                    mMyHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mConnected) {
                                mBluetoothLeService.connect(mTargetDevice);
                            }
                        }
                    }, 1000);
                }
            } else if ("com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES".equals(action)) {
                // A discovered service counts as connected, but the check is forced to run again.
                // After 1.5 s, if still connected, the device either runs the normal permission
                // check or, when already checked, receives close door. TIMEOUT_BT covers the whole
                // wait.
                mConnected = true;
                isCheckSuccess = false;
                showMessage("已通过蓝牙连接车辆控制");
                mMyHandler.removeMessages(TIMEOUT_BT);
                mMyHandler.sendEmptyMessageDelayed(TIMEOUT_BT, TIMEOUT);
                mMyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mConnected) {
                            if (!isCheckSuccess) {
                                mBluetoothLeService.checkPermission(BluetoothLeService.STEP.STEP_NORMAL);
                            } else {
                                controlByBT((byte) 0x14, BluetoothLeService.STEP.STEP_CLOSE_DOOR);
                            }
                        }
                    }
                }, 1500);
            } else if ("com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA".equals(action)) {
                // The command code arrives as a string. Only "31", "13", "33" and "17" map to an
                // action. All other listed or unlisted codes leave operateAction empty.
                final String stepAction = intent.getStringExtra("command");
                final byte[] resultArray = intent.getByteArrayExtra("command_decode_result");
                String operateAction = "";
                switch (stepAction) {
                    case "31":
                        operateAction = "STATE";
                        break;
                    case "21":
                        break;
                    case "03":
                        break;
                    case "23":
                        break;
                    case "13":
                        operateAction = "CLOSE";
                        break;
                    case "33":
                        operateAction = "LOCATION";
                        break;
                    case "11":
                        break;
                    case "41":
                        break;
                    case "51":
                        break;
                    case "01":
                        break;
                    case "07":
                        break;
                    case "71":
                        break;
                    case "91":
                        break;
                    case "C1":
                        break;
                    case "15":
                        break;
                    case "17":
                        operateAction = "INTERRUPT";
                        break;
                }
                // A result of 0 marks the check as passed and moves the chain on. An empty action,
                // as after the check, sends close door. CLOSE sends power off, INTERRUPT queries
                // location, LOCATION queries status, and STATE uploads the parsed status.
                int result = intent.getIntExtra("command_decode_result", 0);
                if (result == 0) {
                    isCheckSuccess = true;
                    if (!TextUtils.isEmpty(operateAction)) {
                        switch (operateAction) {
                            case "INTERRUPT":
                                controlByBT((byte) 0x34, BluetoothLeService.STEP.STEP_QUERY_LOCATION);
                                break;
                            case "STATE":
                                // Byte layout read here: offset 1 status bits, 2 control, 3 car
                                // state, 4 model, 5 temp, 6 to 9 km, 10 to 11 remaining km. Byte 0
                                // is not read.
                                byte[] status = BtByteUtils.subBytes(resultArray, 1, 1);
                                byte[] controlState = BtByteUtils.subBytes(resultArray, 2, 1);
                                byte[] carState = BtByteUtils.subBytes(resultArray, 3, 1);
                                byte[] modelState = BtByteUtils.subBytes(resultArray, 4, 1);
                                byte[] temp = BtByteUtils.subBytes(resultArray, 5, 1);
                                byte[] km = BtByteUtils.subBytes(resultArray, 6, 4);
                                byte[] remainKm = BtByteUtils.subBytes(resultArray, 10, 2);
                                // Arrays.toString gives "[a, b, …]", so element 0 carries the "["
                                // and every later element a leading space, which trim removes. The
                                // indices below skip element 0.
                                String[] statusString = Arrays.toString(BtByteUtils.getBooleanArray(status[0])).split(",");
                                String[] carStateString = Arrays.toString(BtByteUtils.getBooleanArray(carState[0])).split(",");
                                //车门状态，foor_zq=1为关闭
                                String foor_zq = statusString[3].trim();
                                //车门状态，foor_yq=1为关闭
                                String foor_yq = statusString[4].trim();
                                //车门状态，foor_zh=1为关闭
                                String foor_zh = statusString[5].trim();
                                //车门状态，foor_yh=1为关闭
                                String foor_yh = statusString[6].trim();
                                //后备箱状态，等于0为关闭,跟上面不一样，否则-1
                                String foor_hbx = statusString[7].trim();
                                // Starts at "-1". When all four door entries equal "1" the result
                                // is "0,0,0,0,0". When all are non-empty but the first is "0", it
                                // becomes "1,1,0,0,0": a leading flag followed by one inverted
                                // digit per door.
                                String mdoorState = "-1";
                                if (foor_zq.equals("1") && foor_yq.equals("1") && foor_zh.equals("1") && foor_yh.equals("1")) {
                                    mdoorState = "0," + (foor_zq.equals("1") ? "0" : "1") + "," + (foor_yq.equals("1") ? "0" : "1")
                                            + "," + (foor_zh.equals("1") ? "0" : "1") + "," + (foor_yh.equals("1") ? "0" : "1");
                                } else if (!TextUtils.isEmpty(foor_zq) && !TextUtils.isEmpty(foor_yq) && !TextUtils.isEmpty(foor_zh) && !TextUtils.isEmpty(foor_yh)) {
                                    mdoorState = "1," + (foor_zq.equals("1") ? "0" : "1") + "," + (foor_yq.equals("1") ? "0" : "1")
                                            + "," + (foor_zh.equals("1") ? "0" : "1") + "," + (foor_yh.equals("1") ? "0" : "1");
                                }

                                // The trunk entry becomes "0" when it contains "1" and "1"
                                // otherwise. An empty entry stays "-1".
                                String mHBXoff = "-1";
                                if (!TextUtils.isEmpty(foor_hbx)) {
                                    mHBXoff = (foor_hbx.equals("1") || foor_hbx.contains("1")) ? "0" : "1";
                                }
                                // Total mileage is read big-endian from four bytes and msoc from
                                // the single temp byte.
                                int zlc_int = BtByteUtils.bytesToInt_Big(km);
                                int msoc_int = BtByteUtils.bytesToInt_Big(temp);
                                // Two bytes are combined big-endian into a signed short. For
                                // example, 0x01 0x2C gives 300, while a high byte of 0x80 or above
                                // gives a negative value, which becomes "-1" below.
                                short mremainMil_short = (short) (((remainKm[0] & 0xFF) << 8) | (remainKm[1] & 0xFF));
                                String zlc = String.valueOf(zlc_int);
                                String msoc = String.valueOf(msoc_int);
                                String mremainMil = String.valueOf(mremainMil_short);

                                // Negative mileage, or mileage with nine or more digits, is sent
                                // as "-1". For example, 123456789 becomes "-1" while 12345678 is
                                // kept.
                                if (zlc_int < 0) {
                                    zlc = "-1";
                                } else {
                                    if (zlc.length() >= 9) {
                                        zlc = "-1";
                                    }
                                }
                                if (msoc_int < 0) {
                                    msoc = "-1";
                                }
                                if (mremainMil_short < 0) {
                                    mremainMil = "-1";
                                }
                                //开灯状态
                                String mlightoff = carStateString[3].trim();
                                String mACC = carStateString[5].trim();
                                String mpowerState = carStateString[1].trim();
                                if (!TextUtils.isEmpty(mlightoff)) {
                                    mlightoff = (mlightoff.equals("1") || mlightoff.contains("1")) ? "0" : "1";
                                } else {
                                    mlightoff = "-1";
                                }
                                if (!TextUtils.isEmpty(mACC)) {
                                    mACC = (mACC.equals("1") || mACC.contains("1")) ? "0" : "1";
                                } else {
                                    mACC = "-1";
                                }
                                if (TextUtils.isEmpty(mpowerState)) {
                                    mpowerState = "-1";
                                }
                                String mtime = timeStampToDate(System.currentTimeMillis());
                                // Uploads with step "3", the current time and the latest location
                                // fields. Those fields stay empty until a LOCATION reply arrives,
                                // or when that reply clears them. The outcome reaches the
                                // onRequest callbacks of this activity.
                                HttpRequestUtils.NewReturnEVC_V30(ReturnCarActivity.this, mOrderID, "3", mdoorState, mHBXoff, mtime, zlc, msoc, mremainMil, mlightoff, mACC, mpowerState, latitude_lat, longitude_lat, locTime, ReturnCarActivity.this);
                                break;
                            case "LOCATION":
                                // Latitude is read from bytes 1 to 4 and longitude from bytes 5 to
                                // 8, both big-endian and divided by 1e6. For example, 121473701
                                // gives 121.473701 before the float conversion, which can drop
                                // trailing digits.
                                int latitude = BtByteUtils.bytesToInt_Big(BtByteUtils.subBytes(resultArray, 1, 4));
                                int longitude = BtByteUtils.bytesToInt_Big(BtByteUtils.subBytes(resultArray, 5, 4));
                                // The last byte is turned into hex and then into a binary string.
                                // If that string does not start with "0", the coordinates are
                                // cleared, but locTime is still recorded.
                                String isIgnore = BtByteUtils.toHexString(resultArray[resultArray.length - 1]);
                                isIgnore = BtByteUtils.hexString2binaryString(isIgnore);
                                latitude_lat = "" + Float.parseFloat((latitude / 1000000.0) + "");
                                longitude_lat = "" + Float.parseFloat((longitude / 1000000.0) + "");
                                locTime = timeStampToDate(System.currentTimeMillis());
                                Log.e(TAG, "isIgnore:" + isIgnore + "\nlatitude_lat:" + latitude_lat + "\nlongitude_lat:" + longitude_lat + "\nlocTime" + locTime);
                                if (!isIgnore.startsWith("0")) {
                                    latitude_lat = "";
                                    longitude_lat = "";
                                }
                                controlByBT((byte) 0x32, BluetoothLeService.STEP.STEP_QUERY_STATUS);
                                break;
                            case "CLOSE":
                                controlByBT((byte) 0x18, BluetoothLeService.STEP.STEP_POWER_OFF);
                                break;
                        }
                    } else {
                        controlByBT((byte) 0x14, BluetoothLeService.STEP.STEP_CLOSE_DOOR);
                    }
                } else {
                    // A non-zero result clears the check, so the next controlByBT runs the
                    // permission check again before any command, and the slider is reset.
                    isCheckSuccess = false;
                    if (vSubmit != null) {
                        vSubmit.restoreState(false, "");
                    }
                }


            }
        }
    };

    /**
     * The step most recently requested through controlByBT. It resets to STEP_NORMAL when a
     * command is refused because the device is disconnected.
     */
    public BluetoothLeService.STEP currentOperate = BluetoothLeService.STEP.STEP_NORMAL;
    /**
     * The location fields are filled by the LOCATION branch and read by the STATE upload. They
     * start empty.
     */
    private String latitude_lat = "";
    private String longitude_lat = "";
    private String locTime = "";

    /**
     * Clears isAutoRequestAgain, so a failed completion reported after this point opens the error
     * dialog. It then checks, in order, the network, the connection and the permission check.
     * Until the check passes, only the permission check is sent, and the receiver's empty-action
     * branch later sends close door.
     */
    public void controlByBT(byte order, BluetoothLeService.STEP step) {
        GCLogger.debug("controlByBT:isCheckSuccess--------" + isCheckSuccess);
        isAutoRequestAgain = false;
        currentOperate = step;
        //1校验网络
        if (!Common.isNetworkConnected(this)) {
            new DialogUtil().showToastNormal(this, "请确保手机网络已连接");
        } else if (!mConnected && mBluetoothLeService != null) {//2校验蓝牙
            showMessage("请尝试重新开启蓝牙后重试本操作");
            currentOperate = BluetoothLeService.STEP.STEP_NORMAL;
        } else {
            if (!isCheckSuccess) {//3校验蓝牙服务器认证
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.checkPermission(BluetoothLeService.STEP.STEP_NORMAL);
                }
            } else {//4蓝牙直接操作车辆
                mBluetoothLeService.control(currentOperate, order);
            }
        }
    }

    /**
     * Unregisters the receiver created by the last registerBleReceiver call, if one exists.
     */
    private void unregisterBleReceiver() {
        if (blueToothStateReceiver != null) {
            unregisterReceiver(blueToothStateReceiver);
        }
    }

    /**
     * Only the turning-off state acts: both timers are cancelled, all connection flags are
     * cleared, the slider is reset and the service disconnects, before the adapter actually goes
     * off.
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
                GCLogger.debug("蓝牙ON");
            }

            @Override
            public void onStateTurningOff() {
                mMyHandler.removeMessages(SCANF_BT);
                mMyHandler.removeMessages(TIMEOUT_BT);
                isLive = false;
                mConnected = false;
                isCheckSuccess = false;
                if (vSubmit != null) {
                    vSubmit.restoreState(false, "");
                }
                if (mBluetoothLeService != null) {
                    mBluetoothLeService.disconnect();
                }
                Log.e(TAG, "onStateTurningOff:end");
            }
        });
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The connection then arrives
     * asynchronously in mServiceConnection, and the bind result is only logged.
     */
    private void bindLocalBleService() {
        gattServiceIntent = new Intent(this, BluetoothLeService.class);
        boolean bound = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
        Log.e(TAG, "蓝牙服务绑定:" + bound);
    }

    /**
     * The receiver compares against these four action strings, so they must stay identical in both
     * places. They are registered through LocalBroadcastManager, so only broadcasts sent inside
     * this process arrive.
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
     * Enabling posts the 10 s SCANF_BT timeout even when no scan can start. Disabling removes that
     * timeout and stops the scan, which is why onPause and a successful match both call it.
     */
    private void scanLeDevice(final boolean enable) {
        Log.e(TAG, "scanLeDevice:" + enable);
        if (enable) {
            showMessage("正在搜索蓝牙设备，请稍候...");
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

    /**
     * The match is an exact, case-sensitive comparison of the device address with mTargetDevice.
     * On a match the scan is stopped, which also cancels its timeout, and the service connects. If
     * the service is missing, TIMEOUT_BT is cancelled and the user is asked to reopen the page.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (!TextUtils.isEmpty(mTargetDevice) && mTargetDevice.equals(device.getAddress())) {
                Log.e(TAG, "找到对应蓝牙了:" + device.getAddress());
                isLive = true;
                if (mBluetoothLeService != null) {
                    Log.e(TAG, "蓝牙服务已开启，准备连接指定蓝牙:");
                    mBluetoothLeService.connect(mTargetDevice);
                } else {
                    Log.e(TAG, "蓝牙服务已断开，不能连接指定蓝牙:");
                    showMessage("蓝牙服务已断开,请重新打开本页面");
                    mMyHandler.removeMessages(TIMEOUT_BT);
                }
                scanLeDevice(false);
            }
        }
    };

    /**
     * Shows a short, centered toast using the application context, so it does not depend on this
     * activity's window.
     */
    private void showMessage(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Creates a new SimpleDateFormat on each call, since that class is not safe to share across
     * threads. The pattern yyyy-MM-dd HH:mm:ss is applied in the device's default time zone.
     */
    public static String timeStampToDate(Long timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(timeStamp));
    }
}

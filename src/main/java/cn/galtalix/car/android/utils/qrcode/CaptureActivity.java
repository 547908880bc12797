/*
 * Runs a portrait QR scanner over the camera preview and sends each decoded code, or a code typed
 * into the manual-entry form, to a server request chosen by the "calling" intent extra. Each
 * preview frame's luminance plane is rotated to portrait, the on-screen crop box is mapped into
 * that frame, and ZBar decodes the cropped region, falling back to the whole frame. A hit detaches
 * the preview callback and stops the autofocus loop. A successful response opens the next screen
 * or finishes, while errors and failures post a task that reattaches the callback three seconds
 * later. The scanning, resumePending and restartPending flags are shared by the frame callback,
 * focus loop, restart task and view toggles, and releaseCamera nulls the camera so later callbacks
 * skip it.
 */
package cn.galtalix.car.android.utils.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.activity.CarDetailActivity;
import cn.galtalix.car.android.activity.GoChargeActivityH5;
import cn.galtalix.car.android.activity.PhotoPermissionBaseActivity;
import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.ChargeEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.entity.RentByCodeEntity;
import cn.galtalix.car.android.manager.order.OrderManager;
import cn.galtalix.car.android.manager.order.ResponseHandler;
import cn.galtalix.car.android.utils.PrefsUtils2;
import com.cydania.cydania.utils.ToastUtils;
import cn.galtalix.car.android.view.ActionBarView;
import cn.galtalix.car.android.view.ClearEditText;
import cn.galtalix.car.android.view.sweetdialog.SweetDialog;

import com.cydania.cydania.R;
import com.dtr.zbar.build.ZBarDecoder;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

/**
 * Acts as the ResponseHandler.Callback for every ApiClient request it starts, so server results
 * come back through onSuccess, onError2 and onFailure.
 */
public class CaptureActivity extends PhotoPermissionBaseActivity implements ResponseHandler.Callback {
    private ActionBarView actionBar;
    /**
     * Read from the "calling" extra with a default of 1, so an intent without the extra behaves as
     * mode 1; values outside 1 to 4 make handleScanResult ignore every code.
     */
    private int callingMode;
    private Camera camera;
    private CameraManager cameraManager;
    private Camera.Parameters cameraParameters;
    private RadioGroup bottomRadioGroup;
    private RelativeLayout captureContainer;
    private FrameLayout previewContainer;
    private RelativeLayout cropView;
    /**
     * Recomputed on each decoded frame by updateCropRect before ZBar reads it, so it tracks the
     * crop view's current layout.
     */
    private Rect cropRect = null;
    /**
     * Kept separate from handler so the pending restart can be cancelled with removeCallbacks
     * without touching the autofocus posts.
     */
    private Handler delayHandler = new Handler();
    /**
     * True means the torch is off; the light button reads it to choose on or off and then inverts
     * it.
     */
    private Boolean flashOff = Boolean.valueOf(true);
    private Handler handler;
    private RelativeLayout inputCodeLayout;
    private OrderManager orderManager;
    /**
     * True only between scheduleRestartPreview and the run of restartPreviewTask, letting the
     * manual-input button cancel a queued restart.
     */
    private boolean restartPending = false;
    /**
     * Set when a code is decoded; the restart task resumes the preview only while it is still
     * true, and switching to manual input clears it so a late restart does nothing.
     */
    private boolean resumePending = false;
    private ImageView scanLine;
    /**
     * Gates the autofocus loop: autoFocusTask refocuses only while this is true.
     */
    private boolean scanning = true;
    private Button submitButton;
    private Button switchButton;
    private ClearEditText terminalNoEdit;
    private TextView titlePrompt;

    /**
     * Clears restartPending first so a later scheduleRestartPreview starts fresh. It skips the
     * resume when the camera was released or the user moved to manual entry, and otherwise
     * reattaches the frame callback and restarts autofocus, which the loop no longer drives once
     * scanning went false.
     */
    private Runnable restartPreviewTask = new Runnable() {
        @Override
        public void run() {
            CaptureActivity.this.restartPending = false;
            if (CaptureActivity.this.camera != null && CaptureActivity.this.resumePending) {
                CaptureActivity.this.resumePending = false;
                CaptureActivity.this.camera.setPreviewCallback(CaptureActivity.this.previewCallback);
                CaptureActivity.this.camera.startPreview();
                CaptureActivity.this.scanning = true;
                CaptureActivity.this.camera.autoFocus(CaptureActivity.this.autoFocusCallback);
            }
        }
    };

    /**
     * Second half of the focus loop: autoFocus calls back into autoFocusCallback, which posts this
     * task again one second later. The loop ends the first time it runs with scanning false.
     */
    private Runnable autoFocusTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (CaptureActivity.this.scanning) {
                    CaptureActivity.this.camera.autoFocus(CaptureActivity.this.autoFocusCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            CaptureActivity.this.handler.postDelayed(CaptureActivity.this.autoFocusTask, 1000);
        }
    };

    /**
     * Reacts only to callingId 6, the car-code submission: success releases the camera, and any
     * other outcome queues a preview restart.
     */
    private OrderManager.OrderCallback orderListener = new OrderManager.OrderCallback() {
        @Override
        public void onCallBack(int callingId, boolean success, OrderEntity orderEntity, String message) {
            if (callingId == 6) {
                if (success) {
                    CaptureActivity.this.releaseCamera();
                } else {
                    CaptureActivity.this.scheduleRestartPreview();
                }
            }
        }
    };

    /**
     * Runs on every preview frame while it is attached; a non-empty decode detaches it at once so
     * later frames are not decoded until a restart reattaches it.
     */
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (size != null) {
                // Rotate the luminance plane by 90 degrees clockwise
                byte[] bData = new byte[data.length];
                // Source pixel at row i, column j lands at row j, column height-1-i of a frame
                // that is height pixels wide. For a 1280x720 preview, pixel (0,0) goes to index
                // 719, the top-right of the 720-wide rotated frame. Only the luminance bytes are
                // written; the rest of bData stays zero.
                for (int i = 0; i < size.height; i++) {
                    for (int j = 0; j < size.width; j++) {
                        bData[size.height * j + size.height - i - 1] = data[size.width * i + j];
                    }
                }
                int sourceWidth = size.width;
                int sourceHeight = size.height;
                // The rotated frame swaps width and height, and each is trimmed to an even value:
                // a 721-row source gives a 720-wide result, while a 1280x720 source gives 720x1280
                // unchanged.
                int rotatedHeight = sourceWidth % 2 != 0 ? sourceWidth - 1 : sourceWidth;
                size.width = sourceHeight % 2 != 0 ? sourceHeight - 1 : sourceHeight;
                size.height = rotatedHeight;
                CaptureActivity.this.updateCropRect();
                String result;
                try {
                    // decodeCrop reads only the crop box region. If it throws, decodeRaw scans the
                    // whole rotated frame, and if that throws too the result is empty, which
                    // simply lets the next frame try again.
                    result = new ZBarDecoder().decodeCrop(bData, size.width, size.height,
                            CaptureActivity.this.cropRect.left, CaptureActivity.this.cropRect.top,
                            CaptureActivity.this.cropRect.width(), CaptureActivity.this.cropRect.height());
                } catch (Exception e) {
                    Log.e("CaptureActivity", "onPreviewFrame: ZBarDecoder.decodeCrop error");
                    e.printStackTrace();
                    try {
                        result = new ZBarDecoder().decodeRaw(bData, size.width, size.height);
                    } catch (Exception e2) {
                        Log.e("CaptureActivity", "onPreviewFrame: ZBarDecoder.decodeRaw error");
                        e2.printStackTrace();
                        result = "";
                    }
                }
                if (!TextUtils.isEmpty(result)) {
                    // Detaching the callback, stopping the focus loop and setting resumePending
                    // happen before the request is sent, so a failed request can resume scanning
                    // through restartPreviewTask.
                    CaptureActivity.this.camera.setPreviewCallback(null);
                    CaptureActivity.this.vibrate();
                    CaptureActivity.this.scanning = false;
                    CaptureActivity.this.resumePending = true;
                    CaptureActivity.this.handleScanResult(result);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // The value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, matching the portrait rotation
        // applied to each frame.
        setRequestedOrientation(1);
        this.callingMode = getIntent().getIntExtra("calling", 1);
        initViews();
        // initViews runs first because initCamera adds the preview into previewContainer and
        // animates scanLine, and setupActionBar needs bottomRadioGroup and titlePrompt.
        initCamera();
        setupActionBar();
    }

    private void initViews() {
        this.previewContainer = (FrameLayout) findViewById(R.id.capture_preview);
        this.captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
        this.cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        this.inputCodeLayout = (RelativeLayout) findViewById(R.id.layout_inputcode);
        this.switchButton = (Button) findViewById(R.id.switch_button);
        this.scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        Button inputCodeButton = (Button) findViewById(R.id.text_terminal);
        this.actionBar = (ActionBarView) findViewById(R.id.action_bar);
        // In mode 3 the manual-entry button is hidden, so codes can only come from the scanner.
        if (this.callingMode == 3) {
            inputCodeButton.setVisibility(View.GONE);
        }
        this.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.this.captureContainer.setVisibility(View.VISIBLE);
                CaptureActivity.this.actionBar.setTextViewText(R.string.capture_actionbar);
                CaptureActivity.this.inputCodeLayout.setVisibility(View.GONE);
                // Going back to scanning only reattaches the frame callback and sets scanning; it
                // does not call autoFocus or clear a queued restart.
                CaptureActivity.this.camera.setPreviewCallback(CaptureActivity.this.previewCallback);
                CaptureActivity.this.scanning = true;
            }
        });
        inputCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.this.captureContainer.setVisibility(View.GONE);
                CaptureActivity.this.inputCodeLayout.setVisibility(View.VISIBLE);
                CaptureActivity.this.actionBar.setTextViewText(R.string.capture_code);
                // Removing the queued restart keeps the preview from resuming behind the
                // manual-entry form.
                if (CaptureActivity.this.restartPending) {
                    CaptureActivity.this.delayHandler.removeCallbacks(CaptureActivity.this.restartPreviewTask);
                    CaptureActivity.this.restartPending = false;
                }
                CaptureActivity.this.resumePending = false;
                CaptureActivity.this.scanning = false;
                CaptureActivity.this.camera.setPreviewCallback(null);
            }
        });
        this.terminalNoEdit = (ClearEditText) findViewById(R.id.edit_termial_no);
        this.submitButton = (Button) findViewById(R.id.submit_button);
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.this.submitTerminalNo();
            }
        });
        this.bottomRadioGroup = (RadioGroup) findViewById(R.id.rg_bottom);
        // The radio choice only changes the prompt here; handleScanResult reads the checked button
        // again in mode 1 to pick the request.
        this.bottomRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                CaptureActivity.this.titlePrompt.setText(checkedId == R.id.rb_scan_charge
                        ? R.string.capture_charge_prompt : R.string.capture_car_prompt);
            }
        });
        this.titlePrompt = (TextView) findViewById(R.id.title_prompt);
        if ("maplecar".equals("pinecar")) {
            this.bottomRadioGroup.setVisibility(View.GONE);
        } else {
            this.bottomRadioGroup.setVisibility(View.VISIBLE);
        }
    }

    private void initCamera() {
        // Created before openDriver so it exists for the autofocus callback once the preview view
        // starts focusing.
        this.handler = new Handler();
        this.cameraManager = new CameraManager(this);
        try {
            this.cameraManager.openDriver();
        } catch (Exception e) {
            e.printStackTrace();
            new SweetDialog(this).setTitleText("开启相机失败").setContentText("有可能是摄像头功能不完整或者没有相机权限").setConfirmText("确定").setConfirmClickListener(new SweetDialog.ConfirmListener() {
                @Override
                public void onClick(SweetDialog sweetAlertDialog) {
                    CaptureActivity.this.finish();
                }
            }).show();
            // On failure the method returns before camera, the preview view and the light button
            // are set up; the dialog's button finishes the activity.
            return;
        }
        this.camera = this.cameraManager.getCamera();
        this.previewContainer.addView(new CameraPreview(this, this.camera, this.previewCallback, this.autoFocusCallback));
        // Type 2 is Animation.RELATIVE_TO_PARENT, so the scan line moves from the top to 85% of
        // its parent's height over 3 seconds, reversing forever.
        TranslateAnimation translateAnim = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 0.85f);
        translateAnim.setDuration(3000);
        translateAnim.setRepeatCount(-1);
        translateAnim.setRepeatMode(Animation.REVERSE);
        this.scanLine.startAnimation(translateAnim);
        // These cached parameters are modified and written back on each torch toggle, so both
        // flash methods need this field set.
        this.cameraParameters = this.camera.getParameters();
        final Button lightSwitchButton = (Button) findViewById(R.id.txt_LightOpen);
        lightSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CaptureActivity.this.camera != null) {
                    if (!CaptureActivity.this.flashOff.booleanValue()) {
                        CaptureActivity.this.turnFlashOff(lightSwitchButton);
                    } else {
                        CaptureActivity.this.turnFlashOn(lightSwitchButton);
                    }
                    // The flag flips only when the camera still exists, keeping it in step with
                    // the actual torch state.
                    CaptureActivity.this.flashOff = Boolean.valueOf(!CaptureActivity.this.flashOff.booleanValue());
                }
            }
        });
    }

    private void setupActionBar() {
        ActionBarView actionBarView = (ActionBarView) findViewById(R.id.action_bar);
        // Mode 1 keeps the radio group so the user chooses between charge and car scanning; modes
        // 2 to 4 hide it and fix a single purpose.
        switch (this.callingMode) {
            case 1:
                actionBarView.setTextViewText(R.string.capture_actionbar);
                return;
            case 2:
                actionBarView.setTextViewText(R.string.capture_actionbar);
                this.bottomRadioGroup.setVisibility(View.INVISIBLE);
                return;
            case 3:
                this.bottomRadioGroup.setVisibility(View.INVISIBLE);
                actionBarView.setTextViewText(R.string.qr_cash_coupon);
                this.titlePrompt.setText(getString(R.string.capture_coupon_prompt));
                return;
            case 4:
                actionBarView.setTextViewText(R.string.capture_actionbar);
                this.bottomRadioGroup.setVisibility(View.INVISIBLE);
                this.titlePrompt.setText(R.string.capture_charge_prompt);
                return;
            default:
                return;
        }
    }

    private void submitTerminalNo() {
        String code = this.terminalNoEdit.getText().toString();
        // An empty entry shows a toast and sends nothing; whitespace-only text is not trimmed and
        // is sent as typed.
        if (code.isEmpty()) {
            new ToastUtils().show(this, getString(R.string.toas_terminalnumber));
            return;
        }
        handleScanResult(code);
    }

    private void handleScanResult(String result) {
        // A typed code goes through the same dispatch as a scanned one. The request methods tell
        // them apart by whether inputCodeLayout is visible.
        switch (this.callingMode) {
            case 1:
                if (this.bottomRadioGroup.getCheckedRadioButtonId() == R.id.rb_scan_charge) {
                    handleOrderCode(result);
                    return;
                } else {
                    submitRentCode(result);
                    return;
                }
            case 2:
                submitCarCode(result);
                return;
            case 3:
                submitCouponCode(result);
                return;
            case 4:
                submitChargeCode(result);
                return;
            default:
                return;
        }
    }

    private void submitChargeCode(String code) {
        // The last flag is "0" when the code was typed on the visible manual-entry form and "1"
        // when it came from the scanner; the car and rent submissions follow the same rule.
        ApiClient.queryChargeDevice(this, code, "0", this.inputCodeLayout.getVisibility() == View.VISIBLE ? "0" : "1", this);
    }

    private void vibrate() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
    }

    private void submitCouponCode(String code) {
        ApiClient.exchangeCoupon(this, "1", "", "", code, this);
    }

    private void submitCarCode(String code) {
        // The order manager and its listener are set up only on the first car-code submission, and
        // onDestroy removes the listener only if this ran.
        if (this.orderManager == null) {
            this.orderManager = OrderManager.getInstance(getApplicationContext());
            this.orderManager.addListener(this.orderListener);
        }
        this.orderManager.submitCode(this, code, "02", this.inputCodeLayout.getVisibility() == View.VISIBLE ? "0" : "1", this);
    }

    private void submitRentCode(String code) {
        ApiClient.rentByCode(this, code, this.inputCodeLayout.getVisibility() == View.VISIBLE ? "0" : "1", this);
    }

    private void openCarDetail(RentByCodeEntity entity) {
        Intent intent = new Intent(this, CarDetailActivity.class);
        intent.putExtra("CarInfo", new Gson().toJson(entity.getEvcInfo()));
        startActivity(intent);
        // finishScan finishes the activity after starting CarDetailActivity and releases the
        // camera so no further frames are decoded.
        finishScan();
    }

    private void handleOrderCode(String code) {
        OrderEntity order = OrderManager.getInstance(getApplicationContext()).getCurrentOrder();
        // Binding a charge terminal needs an active order; without one a toast is shown and no
        // request is sent. The scanner then stays paused because nothing schedules a restart.
        if (order == null || TextUtils.isEmpty(order.getOrderID())) {
            new ToastUtils().show(this, "您还没有用车");
            return;
        }
        String mobile = PrefsUtils2.getPreferences(getApplicationContext()).getString("UserMobile", "");
        String carLicense = order.getEVCInfo().getEVCLicense();
        String orderID = order.getOrderID();
        // The stored mobile number defaults to an empty string when none is saved.
        ApiClient.bindChargeTerminal(getApplicationContext(), mobile, code, carLicense, orderID, this);
    }

    @Override
    public boolean onSuccess(Object taskId, Object result) {
        // Each task id picks its handler. Unlisted ids are ignored, and every path returns false.
        switch (((Integer) taskId).intValue()) {
            case 17:
                handleTerminalResult(result);
                break;
            case 24:
                openCarDetail((RentByCodeEntity) result);
                break;
            case 81:
                // Only the literal string "true" finishes with RESULT_OK; any other value leaves
                // the scanner paused with no restart queued.
                if ("true".equals(result)) {
                    setResult(RESULT_OK);
                    finishScan();
                    break;
                }
                break;
            case 99:
                openChargeH5((String) result);
                break;
        }
        // Returns false for every task id, including those it handled.
        return false;
    }

    private void openChargeH5(String result) {
        // The ChargeEntity extra is forwarded only when the caller supplied one. This activity
        // stays open behind the charge page.
        ChargeEntity chargeEntity = (ChargeEntity) getIntent().getSerializableExtra("ChargeEntity");
        Intent intent = new Intent(this, GoChargeActivityH5.class);
        intent.putExtra("deviceCode", result);
        intent.putExtra("result", "Capture");
        if (chargeEntity != null) {
            intent.putExtra("ChargeEntity", chargeEntity);
        }
        startActivity(intent);
    }

    @Override
    public boolean onError2(Object taskId, String resultCode, String resultMsg) {
        // The base class handles the error first, and scanning resumes three seconds later if the
        // user is still on the scan view.
        super.onError2(taskId, resultCode, resultMsg);
        scheduleRestartPreview();
        return false;
    }

    @Override
    public boolean onFailure(Object taskId, HttpException e, String message) {
        new ToastUtils().show(this, getString(R.string.network_ungelivable));
        scheduleRestartPreview();
        return false;
    }

    /**
     * Success is signalled to the caller with result code 1 and the "result" extra. Any other
     * value queues a preview restart and shows a toast.
     */
    private void handleTerminalResult(Object object) {
        if ("true".equals(object)) {
            Intent intent = new Intent();
            intent.putExtra("result", (String) object);
            setResult(1, intent);
            finishScan();
            return;
        }
        scheduleRestartPreview();
        new ToastUtils().show(this, getString(R.string.toas_terminalnumber_no));
    }

    private void finishScan() {
        // finish only schedules the activity's teardown, so releasing the camera right after still
        // runs before onDestroy.
        finish();
        releaseCamera();
    }

    private void turnFlashOn(Button button) {
        // Writes the cached parameters back to the camera; "torch" keeps the flash lit
        // continuously rather than firing once.
        this.cameraParameters.setFlashMode("torch");
        this.camera.setParameters(this.cameraParameters);
        button.setText("关灯");
    }

    private void turnFlashOff(Button button) {
        this.cameraParameters.setFlashMode("off");
        this.camera.setParameters(this.cameraParameters);
        button.setText("开灯");
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        if (this.orderManager != null) {
            this.orderManager.removeListener(this.orderListener);
        }
        super.onDestroy();
    }

    private void releaseCamera() {
        // The null check makes this safe to call repeatedly from onDestroy, onBackPressed,
        // finishScan and the order listener, and nulling the field makes the restart task and
        // light button skip the camera afterwards.
        if (this.camera != null) {
            this.scanning = false;
            this.camera.setPreviewCallback(null);
            this.camera.release();
            this.camera = null;
        }
    }

    // Maps the on-screen crop view into the rotated preview frame's coordinates
    private void updateCropRect() {
        // The screen's height scales horizontal values and its width scales vertical ones, because
        // the rotated frame is as wide as the camera's long side.
        int screenHeight = this.cameraManager.getScreenResolution().y;
        int screenWidth = this.cameraManager.getScreenResolution().x;
        int[] cropViewLocation = new int[2];
        this.cropView.getLocationInWindow(cropViewLocation);
        int x = cropViewLocation[0];
        int y = cropViewLocation[1] - getStatusBarHeight();
        int w = this.cropView.getWidth();
        int h = this.cropView.getHeight();
        int previewContainerWidth = this.captureContainer.getWidth();
        int previewContainerHeight = this.captureContainer.getHeight();
        // Each value is multiplied before the integer division to keep precision. With a 1080-wide
        // container, a 1920 screen height and a crop view at x 270, x becomes 270 * 1920 / 1080 =
        // 480.
        x = x * screenHeight / previewContainerWidth;
        y = (y * screenWidth) / previewContainerHeight;
        w = (w * screenHeight) / previewContainerWidth;
        h = (h * screenWidth) / previewContainerHeight;
        this.cropRect = new Rect(x, y, x + w, y + h);
    }

    // Reads the status bar height from the internal dimension resources, 0 when unavailable
    private int getStatusBarHeight() {
        try {
            // Reads the status_bar_height id by reflection from the platform's internal dimension
            // class; any failure returns 0, leaving the crop box's y unshifted.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            return getResources().getDimensionPixelSize(Integer.parseInt(c.getField("status_bar_height").get(c.newInstance()).toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void scheduleRestartPreview() {
        // Every call posts another restart even when one is already queued, and the restart task
        // clears restartPending when it runs.
        this.restartPending = true;
        this.delayHandler.postDelayed(this.restartPreviewTask, 3000);
    }

    @Override
    public void onBackPressed() {
        // The camera is released before the activity finishes so no frame callback runs during
        // teardown.
        releaseCamera();
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClose() {
        // The activity finishes two seconds after onClose fires, on a new Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CaptureActivity.this.finish();
            }
        }, 2000);
    }
}

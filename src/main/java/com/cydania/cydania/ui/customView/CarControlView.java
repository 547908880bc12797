/*
 * Shows a car-control panel with light, horn, lock and unlock buttons, and turns each tap into a
 * remote command plus a short animation. A tap goes through onClick, which checks the control
 * state given by setControlState, and then through initState, which vibrates, sends the command
 * and starts the matching animation. Commands first go over HTTP, using the car and order passed
 * to setData. If the server rejects one and its reply marks the car as Bluetooth-capable, later
 * taps go through the OnBTControlCallback instead. Each animation disables all four buttons while
 * it runs and enables them again when it ends.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.service.TrackManager;
import com.cydania.cydania.model.ControlBLEData;
import com.cydania.cydania.model.LineCredit;
import com.cydania.cydania.ui.CreditLimitActivity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.bluetooth.BluetoothLeService;
import com.cydania.cydania.utils.http.HttpSecondWayUtils;
import com.cydania.cydania.utils.http.callback.HttpSecondBLERequestCallback;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class CarControlView extends FrameLayout implements View.OnClickListener {
    /**
     * Lets only one HTTP request run at a time. It is cleared when a request is sent and set again
     * in both the success and the error callback. While it is false, taps still animate but send
     * nothing.
     */
    private boolean isRequestGetResult = true;//请求状态默认是请求成功的
    private View mView;
    private ImageView ivControlLight;
    private ImageView ivControlCar;
    private ImageView ivControlVoice;
    private ImageView ivControlBtnLight;
    private ImageView ivControlBtnVoice;
    private ImageView ivControlBtnClose;
    private ImageView ivControlBtnOpen;
    private Context mContext;
    private Vibrator vibrator;
    private CONTROL_STATE currentControlState = CONTROL_STATE.NORMAL;//当前的控车状态
    private LineCredit creditLimit;//信用额度
    private OnBTControlCallback onBTControlCallback;//蓝牙的操作回调
    private String bluetoothModuleId = "";//蓝牙模块id
    /**
     * This is also one of the conditions for switching to Bluetooth after an HTTP failure, and
     * only type 1 qualifies.
     */
    private int defaultCarType = 0;////0:电子钥匙车、1：有蓝牙车
    /**
     * Compared with getUseBlue of the server's error reply.
     */
    private static final String CAR_BT_USERFUL = "1";//车辆蓝牙可用的值
    /**
     * Chooses the channel in initState: false sends over HTTP, true hands the command to
     * onBTControlCallback. Only the HTTP error callback sets it to true, and a later HTTP success
     * sets it back to false.
     */
    private boolean isNeedBluetoothOperation = false;//是否需要蓝牙操作，默认是不需要操作
    private String mEVCNo;//车辆编号
  	private String mOrderID;//订单号
    private ValueAnimator doorAnimator;
    private ValueAnimator lightAnimator;
    private ValueAnimator voiceAnimator;
    /**
     * When true, an HTTP failure only shows the server message and never switches to Bluetooth.
     */
    private boolean mIsLongRent=false;//当前日租车是否是长租车

    /**
     * Checked by checkControlStateIsCanUse before every command, and only NORMAL lets a tap
     * through.
     */
    public enum CONTROL_STATE {
        NORMAL, CREDIT_LIMIT, LONG_RELET_TIMEOUT//正常，额度不够，长租过期
    }

    /**
     * Selects the command and the animation in initState.
     */
    public enum CAR_STATE {
        NORMAL, CLOSE_DOOR, OPEN_DOOR, VOICE, LIGHT//正常,关门,开门,鸣笛,闪灯
    }

    /**
     * Implemented by the host to carry out Bluetooth work. controlByBT receives the command byte
     * and step for one action. notifyCheckBT is called when the server reply says Bluetooth should
     * be used.
     */
    public interface OnBTControlCallback {
        void controlByBT(byte controlCMD, BluetoothLeService.STEP STEP);

        void notifyCheckBT();
    }

    public CarControlView(Context context) {
        this(context, null);
    }

    public CarControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.view_car_control, this, true);
        ivControlLight = (ImageView) mView.findViewById(R.id.iv_control_light);
        ivControlCar = (ImageView) mView.findViewById(R.id.iv_control_car);
        ivControlVoice = (ImageView) mView.findViewById(R.id.iv_control_voice);
        ivControlBtnLight = (ImageView) mView.findViewById(R.id.iv_control_btn_light);
        ivControlBtnVoice = (ImageView) mView.findViewById(R.id.iv_control_btn_voice);
        ivControlBtnClose = (ImageView) mView.findViewById(R.id.iv_control_btn_close);
        ivControlBtnOpen = (ImageView) mView.findViewById(R.id.iv_control_btn_open);

        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CarControlView);
        if (a != null) {
            defaultCarType = a.getInt(0, 0);//如果属性出错则默认是电子钥匙车
        }
        //根据车辆的类型判断是否显示开门和关门
        switch (defaultCarType) {
            case 0:
                ivControlBtnClose.setVisibility(View.INVISIBLE);
                ivControlBtnOpen.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivControlBtnClose.setVisibility(View.VISIBLE);
                ivControlBtnOpen.setVisibility(View.VISIBLE);
                break;
        }
        // The TypedArray is recycled once defaultCarType has been read and must not be used after
        // this.
        a.recycle();

        // The horn icon stays hidden until the horn animation starts.
        ivControlVoice.setVisibility(View.INVISIBLE);
        // May be null, so initState checks it before vibrating.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        ivControlBtnLight.setOnClickListener(this);
        ivControlBtnClose.setOnClickListener(this);
        ivControlBtnOpen.setOnClickListener(this);
        ivControlBtnVoice.setOnClickListener(this);

    }

    /**
     * Runs one command: it vibrates, sends the command by Bluetooth or HTTP depending on
     * isNeedBluetoothOperation, and starts the command's animation. The animation runs whether or
     * not a request was sent, so the screen reacts even while an earlier HTTP request is still
     * pending.
     */
    private void initState(CAR_STATE car_state) {
        if (vibrator != null && vibrator.hasVibrator()) {
            // The pattern {0, 500} means no delay and then 500 ms of vibration, and -1 makes it
            // play once without repeating.
            long[] pattern = new long[]{0, 500};
            vibrator.vibrate(pattern, -1);
        }

        switch (car_state) {
            case NORMAL:
                // NORMAL only hides the horn icon and sends nothing.
                voiceRunning(false);
                break;
            case CLOSE_DOOR:
                //显示动画
                if (isNeedBluetoothOperation) {
                    // Each Bluetooth action pairs a command byte with the service step for that
                    // action: 20 with STEP_CLOSE_DOOR, 22 with STEP_POWER_ON, 32 with STEP_VOICE
                    // and 34 with STEP_DOUBLE_LIGHT.
                    controlBTBySelf((byte) 20, BluetoothLeService.STEP.STEP_CLOSE_DOOR);
                } else {
                    if (isRequestGetResult)
                        eVCControl("CLOSE");
                }
                // Every command other than the horn hides the horn icon before its own animation
                // starts.
                voiceRunning(false);
                animationDoorOpera(false,ivControlCar);

                break;
            case OPEN_DOOR:
                if (isNeedBluetoothOperation) {
                    controlBTBySelf((byte) 22, BluetoothLeService.STEP.STEP_POWER_ON);
                } else {
                    if (isRequestGetResult)
                        eVCControl("OPEN");
                }
                voiceRunning(false);


                animationDoorOpera(true,ivControlCar);
                break;

            case VOICE:
                //显示动画
                if (isNeedBluetoothOperation) {
                    controlBTBySelf((byte) 32, BluetoothLeService.STEP.STEP_VOICE);
                } else {
                    if (isRequestGetResult)
                        eVCControl("WHISTLE");
                }
                voiceRunning(true);
                break;
            case LIGHT:
                //显示动画
                if (isNeedBluetoothOperation) {
                    controlBTBySelf((byte) 34, BluetoothLeService.STEP.STEP_DOUBLE_LIGHT);
                } else {
                    if (isRequestGetResult)
                        eVCControl("FLASHERS");
                }
                voiceRunning(false);

                animationLightOpera(lightAnimator);
                break;
        }


    }

    /**
     * 通过回调进行蓝牙相关的操作
     */
    private void controlBTBySelf(byte controlCMD, BluetoothLeService.STEP STEP) {
        if (onBTControlCallback != null)
            onBTControlCallback.controlByBT(controlCMD, STEP);
    }


    /*
    * EVCControl_V20
    * */
    private void eVCControl(String evcCMD) {
        // Both IDs must be non-empty. Otherwise only a parameter-error toast is shown, and
        // isRequestGetResult stays true.
        if (!TextUtils.isEmpty(mEVCNo) && !TextUtils.isEmpty(mOrderID)) {
            // Cleared before the call, so that further taps do not send more requests until this
            // one answers.
            isRequestGetResult = false;
            HttpSecondWayUtils.getInstance().EVCControl_V20(mContext, mEVCNo, evcCMD, mOrderID, "0", new HttpSecondBLERequestCallback() {
                @Override
                public void httpSuccess() {
                    isNeedBluetoothOperation = false;
                    isRequestGetResult = true;
                }

                @Override
                public void httpError(int code, Object o, String message) {
                    isRequestGetResult = true;
                    if (mIsLongRent){
                        isNeedBluetoothOperation = false;
                        new DialogUtil().showToastNormal(mContext, message);
                    }else{
                        // Bluetooth is chosen only when all four conditions hold: the reply is a
                        // non-null ControlBLEBean, setData gave a module id, the car type is 1,
                        // and getUseBlue equals CAR_BT_USERFUL. For example, a type 0 car with a
                        // valid module id still takes the else branch and shows the message.
                        ControlBLEData.ControlBLEBean resultData = (ControlBLEData.ControlBLEBean) o;
                        if ((resultData != null && !TextUtils.isEmpty(bluetoothModuleId) && (defaultCarType == 1) && (CAR_BT_USERFUL.equals(resultData.getUseBlue())))) {
                            // Even then, the device must report the Bluetooth LE feature, or a
                            // toast says the phone lacks Bluetooth support.
                            if (!App.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                                new DialogUtil().showToastNormal(mContext, "手机暂不支持蓝牙");
                                isNeedBluetoothOperation = false;
                            } else {
                                isNeedBluetoothOperation = true;//使用蓝牙
                                // The failed command is not resent by this method, and the next
                                // tap goes through controlBTBySelf.
                                if (onBTControlCallback != null)
                                    onBTControlCallback.notifyCheckBT();
                            }
                        } else {
                            isNeedBluetoothOperation = false;//不使用蓝牙
                            new DialogUtil().showToastNormal(mContext, message);
                        }
                    }
                }
            });
        } else {
            new DialogUtilNoIv().showToastNormal(mContext, "参数错误");
        }
    }

    //    开关闪光灯2次
    private void animationLightOpera(ValueAnimator animator) {
        // The value runs from 0 to 1000 linearly over 1000 ms, so it equals the elapsed
        // milliseconds. The icon is hidden below 200, shown from 200 to 350, hidden from 350 to
        // 650, shown from 650 to 800 and hidden after 800. A value exactly on a boundary matches
        // no branch and leaves the icon as it is.
        final ValueAnimator lightAnim = ValueAnimator.ofFloat(0, 1000);
        lightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                int value = (int) fraction;
                // Each branch also checks the current visibility, so setVisibility runs only on a
                // change and not on every frame.
                if (value < 200 && ivControlLight.getVisibility() == VISIBLE) {
                    ivControlLight.setVisibility(INVISIBLE);
                } else if (200 < value && value < 350 && ivControlLight.getVisibility() == INVISIBLE) {
                    ivControlLight.setVisibility(VISIBLE);
                } else if (value > 350 && value < 650 && ivControlLight.getVisibility() == VISIBLE) {
                    ivControlLight.setVisibility(INVISIBLE);
                } else if (value > 650 && value <800 && ivControlLight.getVisibility() == INVISIBLE) {
                    ivControlLight.setVisibility(VISIBLE);
                } else if (value > 800 && ivControlLight.getVisibility() == VISIBLE) {
                    ivControlLight.setVisibility(INVISIBLE);
                }
            }
        });
        // The buttons stay disabled for the length of the animation, so a second command cannot
        // start over it. The door and horn animations follow the same pattern.
        lightAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivControlBtnVoice.setEnabled(true);
                ivControlBtnOpen.setEnabled(true);
                ivControlBtnClose.setEnabled(true);
                ivControlBtnLight.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ivControlBtnVoice.setEnabled(false);
                ivControlBtnOpen.setEnabled(false);
                ivControlBtnClose.setEnabled(false);
                ivControlBtnLight.setEnabled(false);
            }
        });
        lightAnim.setInterpolator(new LinearInterpolator());
        lightAnim.setDuration(1000);
        lightAnim.start();
    }

    /**
     * Steps the car image through four frames of 100 ms each over 400 ms. Opening shows normal,
     * open_1, open_2 and then open_3. Closing shows open_3, open_3, open_2 and then normal, so it
     * ends on the closed car. The exact values 100, 200 and 300 leave the frame unchanged.
     */
    private void animationDoorOpera(final boolean isOpen,ImageView ivControlCar) {
        doorAnimator = ValueAnimator.ofFloat(0, 400);
        doorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                int value = (int) fraction;
                if (value < 100 ) {
                    ivControlCar.setImageResource(isOpen ? R.mipmap.icon_car_control_car_normal : R.mipmap.icon_car_control_car_open_3);
                } else if (100 < value && value < 200) {
                    ivControlCar.setImageResource(isOpen ? R.mipmap.icon_car_control_car_open_1 : R.mipmap.icon_car_control_car_open_3);
                } else if (value > 200 && value < 300 ) {
                    ivControlCar.setImageResource(R.mipmap.icon_car_control_car_open_2);
                } else if (value > 300 && value < 400 ) {
                    ivControlCar.setImageResource(isOpen ? R.mipmap.icon_car_control_car_open_3 : R.mipmap.icon_car_control_car_normal);
                }
            }
        });
        doorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivControlBtnVoice.setEnabled(true);
                ivControlBtnOpen.setEnabled(true);
                ivControlBtnClose.setEnabled(true);
                ivControlBtnLight.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ivControlBtnVoice.setEnabled(false);
                ivControlBtnOpen.setEnabled(false);
                ivControlBtnClose.setEnabled(false);
                ivControlBtnLight.setEnabled(false);
            }
        });
        doorAnimator.setInterpolator(new LinearInterpolator());
        doorAnimator.setDuration(400);
        doorAnimator.start();
    }

    //鸣笛动画
    private void voiceRunning(boolean isRunning) {
        // When true, an 1800 ms animator only provides the timing. At its start it loads the horn
        // GIF into the icon and shows it, and at its end it sets the icon to GONE and enables the
        // buttons again.
        if (isRunning) {
            voiceAnimator = ValueAnimator.ofInt(0, 1800);
            voiceAnimator.setDuration(1800);
            voiceAnimator.setInterpolator(new LinearInterpolator());
            voiceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ivControlVoice.setVisibility(GONE);
                    ivControlBtnVoice.setEnabled(true);
                    ivControlBtnOpen.setEnabled(true);
                    ivControlBtnClose.setEnabled(true);
                    ivControlBtnLight.setEnabled(true);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // A loop count of -1 lets the GIF repeat until the end listener hides the
                    // icon.
                    Glide.with(mContext).load(R.mipmap.icon_car_voice_gif).into(new GlideDrawableImageViewTarget(ivControlVoice, -1));
                    ivControlVoice.setVisibility(VISIBLE);
                    ivControlBtnVoice.setEnabled(false);
                    ivControlBtnOpen.setEnabled(false);
                    ivControlBtnClose.setEnabled(false);
                    ivControlBtnLight.setEnabled(false);
                }
            });
            voiceAnimator.start();
        } else {
            // The false branch clears the field and hides the icon at once, and it leaves the
            // buttons' enabled state as it is.
            voiceAnimator=null;
            ivControlVoice.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_control_btn_close:
                if (checkControlStateIsCanUse()) {
                    TrackManager.getInstance().trackByType(TrackManager.TRACK_LOCK, "", null);
                    initState(CAR_STATE.CLOSE_DOOR);
                }
                break;
            case R.id.iv_control_btn_light:
                if (checkControlStateIsCanUse())
                    initState(CAR_STATE.LIGHT);
                break;
            case R.id.iv_control_btn_open:
                if (checkControlStateIsCanUse())
                    initState(CAR_STATE.OPEN_DOOR);
                break;
            case R.id.iv_control_btn_voice:
                if (checkControlStateIsCanUse())
                    initState(CAR_STATE.VOICE);
                break;
        }
    }

    /**
     * 根据当前不同的订单和用车车辆信息判断当前控车状态是否正确
     *
     * @return 如果是true 则可以控车 反之则不能进行控车
     */
    private boolean checkControlStateIsCanUse() {
        // CREDIT_LIMIT opens CreditLimitActivity with the stored LineCredit under the extra key
        // "LineCredit". LONG_RELET_TIMEOUT shows a toast asking the user to renew first. Both
        // states block the command.
        switch (currentControlState) {
            case NORMAL:
                return true;
            case CREDIT_LIMIT:
                Intent intent = new Intent(mContext, CreditLimitActivity.class);
                intent.putExtra("LineCredit", creditLimit);
                mContext.startActivity(intent);
                return false;
            case LONG_RELET_TIMEOUT:
                new DialogUtilNoIv().showToastNormal(mContext, "续租后可使用电子钥匙");
                return false;
        }
        return true;
    }

    /**
     * Must be called before any command. eVCControl needs a non-empty EVCNo and OrderID, and the
     * Bluetooth fallback needs a non-empty bluetoothModuleId. Setting isLongRent turns that
     * fallback off.
     */
    public void setData(String EVCNo, String OrderID, String bluetoothModuleId,boolean isLongRent) {
        this.bluetoothModuleId = bluetoothModuleId;
        mEVCNo = EVCNo;
        mOrderID = OrderID;
        mIsLongRent=isLongRent;
    }

    /**
     * creditLimit is only read when the state is CREDIT_LIMIT, and it is then passed to
     * CreditLimitActivity.
     */
    public void setControlState(CONTROL_STATE controlState, LineCredit creditLimit) {
        this.currentControlState = controlState;
        this.creditLimit = creditLimit;
    }

    public void setOnBTControlCallback(OnBTControlCallback onBTControlCallback) {
        this.onBTControlCallback = onBTControlCallback;
    }

}

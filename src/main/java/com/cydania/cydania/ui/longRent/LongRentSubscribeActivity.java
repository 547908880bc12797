/*
 * Shows how far the user's running long-rent order has got and performs its next step. Each resume
 * asks LongRentSubscribeViewModel for the running order. handleLongRentRunningOrder then picks
 * waitPay, waitReadyCar or waitTakeCar, and these set currentState, the process view, the texts
 * and, while payment is pending, a countdown. onClick reads currentState and mOrderEntity to
 * decide what the submit button does; cancel either opens a cancel screen or cancels the order
 * directly. EventBus events close the screen or report the authorization result, and onDestroy
 * stops the countdown, unregisters and clears delayed callbacks.
 */
package com.cydania.cydania.ui.longRent;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.event.AliAuthEvent;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.model.order.OrderController;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.ui.customView.CusLongRentProccessView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.ThemeDialog;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.CalendarUtils;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.ScreenUtil;
import com.cydania.cydania.utils.payment.PaymentUtils;
import com.cydania.cydania.viewmodel.LongRentSubscribeViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onResume uses viewModel without a null check, so initViewModel must have run before the first
 * resume.
 */
public class LongRentSubscribeActivity extends BaseActivity {
    @Bind(R.id.proccessView)
    CusLongRentProccessView proccessView;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_call)
    TextView tvCall;
    @Bind(R.id.iv_player)
    ImageView ivPlayer;

    private LongRentSubscribeViewModel viewModel;
    private static final String TAG = LongRentSubscribeActivity.class.getSimpleName();

    /**
     * Decides the submit action in onClick. Only waitPay, waitReadyCar and waitTakeCar change it,
     * and it starts as ZHIFU before any order has loaded.
     */
    private CusLongRentProccessView.ProcessState currentState = CusLongRentProccessView.ProcessState.ZHIFU;
    /**
     * Latest order from the view model. It is null until the first successful load and is reset to
     * null on error; the cancel and submit clicks do nothing while it is null.
     */
    private LongRentOrderEntity mOrderEntity;
    /**
     * Payment countdown. Every state change, and onDestroy, cancels it before it is replaced or
     * dropped.
     */
    private SubscribeTickCounter subscribeTickCounter;
    /**
     * Static, so every instance shares this one handler; it carries the delayed finish calls.
     */
    private static Handler mHandler = new Handler();

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusUtil.register(this);
        initLocalPlayer();
        // setFlags replaces the paint's whole flag set with underline alone, so anti-aliasing has
        // to be switched back on afterwards.
        tvCall.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCall.getPaint().setAntiAlias(true);
    }

    private void initLocalPlayer() {
        final int screenWidth = ScreenUtil.getInstance(this).getScreenWidth();
        ViewGroup.LayoutParams layoutParams = ivPlayer.getLayoutParams();
        // Keeps a 500:263 width-to-height ratio against the screen width. On a 1080-pixel-wide
        // screen the height is 1080 * 263 / 500 = 568 after integer division.
        layoutParams.height = screenWidth * 263 / 500;
        ivPlayer.setLayoutParams(layoutParams);
        // The -1 loop count keeps an animated drawable looping instead of stopping after one pass.
        Glide.with(this).load(R.drawable.long_rent_car).into(new GlideDrawableImageViewTarget(ivPlayer,-1));

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_long_rent_subscribe;
    }

    @Override
    protected ViewModel initViewModel() {
        viewModel = LViewModelProviders.of(this, LongRentSubscribeViewModel.class);
        // Both results arrive through LiveData tied to this activity's lifecycle, so they reach
        // the handlers on the main thread and stop once the activity is destroyed.
        viewModel.getLongRentRunningOrderLiveData().observe(this, this::handleLongRentRunningOrder);
        viewModel.getZhimaFreeLiveData().observe(this, this::handZhimaFreeData);
        return viewModel;
    }

    /**
     * Handles the deposit-free authorization request started from the submit button. The progress
     * dialog shown there is hidden first, whatever the outcome. Authorization starts only when the
     * returned entity carries a non-empty order string.
     */
    private void handZhimaFreeData(RemoteData remoteData) {
        hideProgressDialog();
        switch (remoteData.getCode()) {
            case SUCCESS:
                ZhimaFreeEntity entity = (ZhimaFreeEntity) remoteData.getData();
                if (entity != null && !TextUtils.isEmpty(entity.getOrderStr())) {
                    PaymentUtils paymentUtils = new PaymentUtils(this);
                    paymentUtils.aliAuth(entity);
                }
                break;
            case ERROR:
                new DialogUtilNoIv().showToastNormal(this, remoteData.getErrorMessage());
                break;
        }
    }

    /**
     * Routes each running-order response to a screen state. A successful response with no order
     * closes the screen. An error clears mOrderEntity, shows the message and closes the screen
     * after two seconds.
     */
    private void handleLongRentRunningOrder(RemoteData remoteData) {
        hideProgressDialog();
        switch (remoteData.getCode()) {
            case SUCCESS:
                mOrderEntity = (LongRentOrderEntity) remoteData.getData();
                // 没有进行中的订单（如超时未支付已取消）
                if (mOrderEntity == null) {
                    finish();
                    break;
                }
                // IsPay "1" with an empty EVCID leads to waitReadyCar, and IsPay "1" with an EVCID
                // leads to waitTakeCar. Any other IsPay value, "0" for example, leads to waitPay.
                if ("1".equals(mOrderEntity.getOrderInfo().getIsPay())) {
                    if (TextUtils.isEmpty(mOrderEntity.getOrderInfo().getEVCID())) {
                        waitReadyCar(mOrderEntity);
                    } else {
                        waitTakeCar(mOrderEntity);
                    }
                } else {
                    waitPay(mOrderEntity);
                }
                break;
            case ERROR:
                mOrderEntity = null;
                new DialogUtilNoIv().showToastNormal(this, remoteData.getErrorMessage());
                // The delay leaves the toast visible before the screen closes; onDestroy removes
                // this callback if the screen closes sooner.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
                break;
        }
    }

    /**
     * 待支付
     */
    private void waitPay(LongRentOrderEntity entity) {
        currentState = CusLongRentProccessView.ProcessState.ZHIFU;
        tvTitle.setText("预订中");
        proccessView.setData(entity, CusLongRentProccessView.ProcessState.ZHIFU);
        // Reads the reserve minutes from mOrderEntity, which handleLongRentRunningOrder has just
        // set to the same object as entity.
        tvMessage.setText("我们为您预留" + mOrderEntity.getLongrentConfig().getPaymentReserve() + "分钟支付时间，支付费用后工作人员会尽快为您安排车辆。");
        tvSubmit.setText("支付费用14分59秒");
        // This fixed text stays only until the countdown started here writes the real remaining
        // time on its ticks.
        updatezhifuTime();
    }

    /**
     * 待准备车辆
     */
    private void waitReadyCar(LongRentOrderEntity entity) {
        currentState = CusLongRentProccessView.ProcessState.PEICHE;
        tvTitle.setText("正在安排车辆");
        if (subscribeTickCounter != null) {
            subscribeTickCounter.cancel();
        }
        proccessView.setData(entity, CusLongRentProccessView.ProcessState.PEICHE);
        // The result is the order start time moved back by the getMiniPrepare minutes; see
        // caculatePeicheTime.
        Calendar calendar = caculatePeicheTime();
        tvMessage.setText("预计于" + CalendarUtils.getCalendarToDateAll(calendar) + " 开始安排车辆");
        tvSubmit.setText("刷新进度");
    }

    /**
     * Starts or restarts the payment countdown from the time left on the order. Any running
     * counter is cancelled first, so two timers never write to the button at once.
     */
    private void updatezhifuTime() {
        long orderTime = caculatePayTime();
        if (subscribeTickCounter != null) {
            subscribeTickCounter.cancel();
        }
        // A negative remainder means the payment window has passed. Instead of counting down, the
        // order is fetched again and the fresh response decides the new state.
        if (orderTime < 0) {
            viewModel.getLongRentRunningOrder();
        } else {
            // Ticks once a second; with 600000 ms left there are about 600 ticks before onFinish
            // reloads the order.
            subscribeTickCounter = new SubscribeTickCounter(orderTime, 1000);
            subscribeTickCounter.start();
        }
    }

    /**
     * 待取车
     */
    private void waitTakeCar(LongRentOrderEntity entity) {
        currentState = CusLongRentProccessView.ProcessState.QUCHE;
        tvTitle.setText("已安排好车辆");
        if (subscribeTickCounter != null) {
            subscribeTickCounter.cancel();
        }
        proccessView.setData(entity, CusLongRentProccessView.ProcessState.QUCHE);
        // The start time string is shown exactly as received, without parsing.
        tvMessage.setText("请于" + entity.getOrderInfo().getOrderStartTime() + "前往取车网点取车");
        tvSubmit.setText("进入取车页面");
    }


    /**
     * Receives clicks from all four bound buttons; the binder's listeners pass the view in, and
     * its id picks the branch.
     */
    @OnClick({R.id.iv_close, R.id.tv_call, R.id.tv_cancel, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_call:
                DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.showCallHotLine(this);
                break;
            case R.id.tv_cancel:
                // Cancel is ignored on a fast repeat tap or before any order has loaded.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_cancel) || mOrderEntity == null) {
                    break;
                } else {
                    // A paid order goes to LongRentCancelActivity with its id under the extra key
                    // "OrderId"; an unpaid order is cancelled here directly.
                    if ("1".equals(mOrderEntity.getOrderInfo().getIsPay())) {
                        Intent intent = new Intent(this, LongRentCancelActivity.class);
                        intent.putExtra("OrderId", mOrderEntity.getOrderInfo().getOrderID());
                        startActivity(intent);
                    } else {
                        // On success this shows a toast and sends an ActivityFinishEvent naming
                        // this screen and TransportPlanActivity, so listeners for those names can
                        // close; this screen then finishes after two seconds. A failure does
                        // nothing.
                        OrderAbs.getInstance(this).cancelLongRentOrder(this,
                                mOrderEntity.getOrderInfo().getOrderID(), "APP取消预约", "0", new OrderController
                                        .CancelEVCCallBack() {
                                    @Override
                                    public void cancelSuccess() {
                                        new DialogUtil().showToastNormal(LongRentSubscribeActivity.this, "取消用车成功");
                                        EventBusUtil.sendEvent(new ActivityFinishEvent(
                                                LongRentSubscribeActivity.class.getSimpleName(),
                                                TransportPlanActivity.class.getSimpleName()));
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 2000);
                                    }

                                    @Override
                                    public void cancelFail() {

                                    }
                                });
                    }
                }
                break;
            case R.id.tv_submit:
                // Same guard as for cancel: fast repeat taps and a missing order are ignored.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_submit) || mOrderEntity == null) {
                    break;
                } else {
                    switch (currentState) {
                        case ZHIFU:
                            // IsNeedFreeze "1" requests deposit-free authorization, and the reply
                            // comes back in handZhimaFreeData. Otherwise the pay screen opens with
                            // the id under the lower-case key "orderId", not the "OrderId" the
                            // cancel screen gets.
                            if ("1".equals(mOrderEntity.getIsNeedFreeze())) {
                                showProgressDialog(false);
                                viewModel.getZhimaFreeZeData(mOrderEntity.getOrderInfo().getOrderID());
                                break;
                            } else {
                                Intent intent = new Intent(this, LongRentPayActivity.class);
                                intent.putExtra("orderId", mOrderEntity.getOrderInfo().getOrderID());
                                startActivity(intent);
                                break;
                            }

                        // A refresh; the reply moves the screen on to waitTakeCar once the order
                        // has an EVCID.
                        case PEICHE:
                            showProgressDialog(false);
                            viewModel.getLongRentRunningOrder();
                            break;
                        case QUCHE:
                            Intent intent = new Intent(this, LongRentStartActivity.class);
                            // The whole order is passed as JSON so that the next screen can
                            // rebuild it with Gson.
                            intent.putExtra("LongRentOrderEntity", new Gson().toJson(mOrderEntity));
                            startActivity(intent);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Finishes when the event's name list contains this class's simple name. onEventBusCome also
     * receives ActivityFinishEvent, so one event can reach both handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(ActivityFinishEvent event) {
        if (event != null && event.getClassNameList().contains(getClass().getSimpleName())) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the state after the user comes back from the pay,
        // cancel or pick-up screens.
        viewModel.getLongRentRunningOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribeTickCounter != null) {
            subscribeTickCounter.cancel();
        }
        EventBusUtil.unregister(this);
        // A null token removes every pending callback on the shared static handler, including the
        // delayed finish calls.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 计算支付时间
     */
    private long caculatePayTime() {
        // Returns the milliseconds left to pay: apply time plus the payment-reserve minutes, minus
        // now. Applied at time T with reserve "15" and now at T+5 minutes, the result is 600000;
        // after the deadline it is negative.
        String applyTime = mOrderEntity.getOrderInfo().getOrderApplyTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date applyCalendar = sdf.parse(applyTime);
            Calendar calendar1 = Calendar.getInstance();
            long l = calendar1.getTimeInMillis();
            Calendar calendar2 = (Calendar) calendar1.clone();
            calendar2.setTime(applyCalendar);
            // An empty reserve counts as zero minutes, so the deadline is the apply time itself.
            calendar2.add(Calendar.MINUTE, Integer.parseInt(TextUtils.isEmpty(mOrderEntity.getLongrentConfig().getPaymentReserve()) ? "0" : mOrderEntity.getLongrentConfig().getPaymentReserve()));
            return calendar2.getTimeInMillis() - l;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An apply time that fails to parse gives 0, which updatezhifuTime treats as not expired.
        // It then starts a zero-length countdown whose onFinish reloads the order.
        return 0;
    }

    /**
     * Inner class, so the ticks can update tvSubmit and read the enclosing activity's mOrderEntity
     * and viewModel.
     */
    public class SubscribeTickCounter extends CountDownTimer {

        public SubscribeTickCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The checks skip ticks after the views are unbound or the order is cleared. The
            // prefix follows IsNeedFreeze, matching the action the submit button will take.
            if (tvSubmit != null && mOrderEntity != null) {
                if ("1".equals(mOrderEntity.getIsNeedFreeze())) {
                    tvSubmit.setText("去预授权" + CalendarUtils.printFullTimeInMillis(millisUntilFinished));

                } else {
                    tvSubmit.setText("支付费用" + CalendarUtils.printFullTimeInMillis(millisUntilFinished));
                }
            }
        }

        @Override
        public void onFinish() {
            // When time runs out the order is reloaded, and the response decides the next state.
            viewModel.getLongRentRunningOrder();
        }
    }

    /**
     * 计算返回安排车辆时间
     */
    private Calendar caculatePeicheTime() {
        // Returns the order start time moved back by the getMiniPrepare minutes; a start at
        // 14:00:00 with "30" gives 13:30:00. Returns null when the start time fails to parse or
        // the minutes are not a number.
        String startTime = mOrderEntity.getOrderInfo().getOrderStartTime();
        Calendar calendar2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date applyCalendar = sdf.parse(startTime);
            calendar2 = Calendar.getInstance();
            calendar2.setTime(applyCalendar);
            calendar2.add(Calendar.MINUTE, -Integer.parseInt(mOrderEntity.getLongrentConfig().getMiniPrepare()));
        } catch (ParseException | NumberFormatException e) {
            e.printStackTrace();
        }

        return calendar2;
    }

    /**
     * EventBus delivers every posted event to this Object parameter, so the type checks pick out
     * AliAuthEvent and ActivityFinishEvent and ignore the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Object object) {
        if (object instanceof AliAuthEvent) {
            AliAuthEvent event = (AliAuthEvent) object;
            if (event != null) {
                if (event.getCode() == 1) {
                    // Code 1 builds the deposit-waived dialog with empty button callbacks; code 2
                    // shows the event's message; any other code is ignored.
                    new ThemeDialog.Builder(this).setUnClickCancle().setTitle("已为你免押金").setBtnSucText("确定").setIcon(R
                            .mipmap
                            .icon_suc).setOnDialogListener(new ThemeDialog.OnDialogListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else if (event.getCode() == 2) {
                    new DialogUtilNoIv().showToastNormal(this, "" + event.getMessage());
                }
            }
        } else if (object instanceof ActivityFinishEvent) {
            ActivityFinishEvent event = (ActivityFinishEvent) object;
            if (event != null && event.getClassNameList().contains(LongRentSubscribeActivity.class.getSimpleName())) {
                finish();
            }
        }
    }
}

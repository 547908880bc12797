/*
 * Shows the user's current rental order and drives its payment flow. The caller takes the inflated
 * content from getParentView and moves it between no-data, ongoing, returning and returned states
 * through the public show methods. While the car is out, a minute timer on a shared Handler raises
 * the use duration and requests the order cost. A single ResponseCallback receives the network
 * replies and routes each by request id, either to the price label or to payment screens.
 * Attaching and detaching the content view pauses and resumes that timer, and clicks open the
 * screens for returning, paying, scanning and driving.
 */
package cn.galtalix.car.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galtalix.car.android.activity.CostDetailActivity;
import cn.galtalix.car.android.activity.GoChargeActivityH5;
import cn.galtalix.car.android.activity.IsDrivingActivity;
import cn.galtalix.car.android.activity.OrderPayActivity;
import cn.galtalix.car.android.activity.PaySuccessActivity;
import cn.galtalix.car.android.activity.ReturnCarChargeOperaActivity;
import cn.galtalix.car.android.activity.ReturnPointActivity;
import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.net.ResponseCallback;
import cn.galtalix.car.android.pay.PayHelper;
import com.cydania.cydania.model.entity.OrderEntity;
import cn.galtalix.car.android.entity.RouteSearchEntity;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.WebViewUtils;
import cn.galtalix.car.android.utils.qrcode.CaptureActivity;

import com.cydania.cydania.R;
import com.lidroid.xutils.exception.HttpException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderOngoingView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by showOngoingOrder or showReturnedOrder. The timer, formatDuration and most click
     * handlers read it without a null check, so one of those methods must run first.
     */
    private OrderEntity order;
    private Context context;
    private Button payButton;
    private TextView carNumberView;
    private TextView backCarStateView;
    private ImageView carImage;
    private TextView carNameView;
    private TextView getCarView;
    private TextView orderNumberView;
    private TextView carStartTimeView;
    private TextView carTimeView;
    private TextView takeCarTimeView;
    private TextView payStateView;
    private TextView payMoneyView;
    private TextView returnCarTimeView;
    private Button scanButton;
    private Button useButton;
    private Button returnButton;
    private TextView backCarView;
    private TextView balanceView;
    private RelativeLayout buttonLayout;
    private LinearLayout useLayout;
    private ImageView rightArrow;
    private LinearLayout orderLayout;
    private RelativeLayout returnLayout;
    private LinearLayout noDataLayout;
    private ImageView chargeImage;
    private TextView scanHintView;
    private View contentView;

    /**
     * Minutes shown as use time. They are seeded from the order in showOngoingOrder, then raised
     * by one on each timer tick.
     */
    private int elapsedMinutes = 0;
    /**
     * Last cost parsed from a reply with id 16; resetView sets it back to 0.
     */
    private float payAmount = 0;
    /**
     * timerRunning stops refreshTask from being posted twice. resumeTimer remembers across a
     * detach whether the timer should restart on the next attach.
     */
    private boolean timerRunning = false;
    private boolean resumeTimer = false;

    public OrderOngoingView(Context context) {
        super(context);
        init(context);
    }

    public OrderOngoingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderOngoingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * One Handler is shared by every instance. removeCallbacks in stopTimer removes only this
     * instance's refreshTask, so one view does not cancel another's timer.
     */
    private static Handler handler = new Handler();

    // the id tells which request the response belongs to
    private ResponseCallback orderCallback = new ResponseCallback() {
        @Override
        public boolean onStart2(Object id) {
            return false;
        }

        // Routes by id. 49 opens the success screen only when the reply is the string "true". 16
        // must be a numeric string, parsed as the current cost and shown after a currency sign. 62
        // and 77 open the success screen unconditionally. 95 is JSON text handed to startPayment.
        // Other ids are ignored, and every callback here returns false.
        @Override
        public boolean onSuccess(Object id, Object result) {
            switch ((int) id) {
            case 49:
                onPayConfirmed((String) result);
                break;
            case 16:
                // A non-numeric reply makes parseFloat throw NumberFormatException, which nothing
                // here catches.
                payAmount = Float.parseFloat((String) result);
                payMoneyView.setText("\u00a5" + MoneyFormatter.formatMoney(payAmount));
                break;
            case 62:
            case 77:
                onPaySuccess();
                break;
            case 95:
                startPayment((String) result);
                break;
            }
            return false;
        }

        @Override
        public boolean onLoading(Object id, long total, long progress,
                boolean isUploading) {
            return false;
        }

        // Only errors for ids 49, 62 and 77 reach the user, by opening the result screen with
        // "fail". Errors for other ids and all onFailure transport failures pass without any
        // feedback.
        @Override
        public boolean onError2(Object id, String error, String msg) {
            switch ((int) id) {
            case 49:
            case 62:
            case 77:
                onPayFailed();
                break;
            }
            return false;
        }

        @Override
        public boolean onFailure(Object id, HttpException error, String msg) {
            return false;
        }

        @Override
        public boolean onCancel2(Object id) {
            return false;
        }
    };

    /**
     * onPayFailed, onPaySuccess and onPayConfirmed all open PaySuccessActivity. The "result" extra
     * decides which outcome it shows, and only success carries the OrderID.
     */
    private void onPayFailed() {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("result", "fail");
        context.startActivity(intent);
    }

    private void onPaySuccess() {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("result", "success");
        intent.putExtra("OrderID", order.getOrderID());
        context.startActivity(intent);
    }

    private void onPayConfirmed(String result) {
        // Calling equals on the literal means a null result cannot throw; anything but "true" does
        // nothing.
        if ("true".equals(result)) {
            Intent intent = new Intent(context, PaySuccessActivity.class);
            intent.putExtra("result", "success");
            intent.putExtra("OrderID", order.getOrderID());
            context.startActivity(intent);
        }
    }

    /**
     * Returns without a request when offline, when no order is set, or when the order state is
     * "15". Otherwise it asks for the cost using the order id, start time and car id, and the
     * reply arrives at orderCallback.
     */
    private void queryOrderState() {
        if (!NetworkUtils.isNetworkAvailable(context))
            return;
        if (order != null && !"15".equals(order.getOrderState()))
            ApiClient.queryOrderCost(context, order.getOrderID(), order.getOrderStartTime(),
                    order.getEVCInfo().getEVCID(), orderCallback);
    }

    /**
     * Each run adds a minute, redraws the duration, requests the cost and reschedules itself
     * 60,000 ms later. The chain keeps going until stopTimer removes the pending post.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            elapsedMinutes++;
            setUserTime(formatDuration(elapsedMinutes));
            queryOrderState();
            handler.postDelayed(refreshTask, 1000 * 60L);
        }
    };

    private void setUserTime(String text) {
        carTimeView.setText("用车时长："+text);
    }

    /**
     * post runs the first tick right away, so elapsedMinutes rises by one at start: a seeded 60
     * shows 61 at once. Without the timerRunning guard, a second call would queue a parallel chain
     * and the count would advance twice per minute.
     */
    private void startTimer() {
        if (!timerRunning) {
            handler.post(refreshTask);
            timerRunning = true;
        }
    }

    /**
     * Cancels the next queued tick and clears timerRunning so that a later startTimer can post
     * again.
     */
    private void stopTimer() {
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            timerRunning = false;
        }
    }

    /**
     * Like showNoData, but it also zeroes the minute count and cost so the next order starts from
     * zero. The timer is not stopped here.
     */
    public void resetView() {
        noDataLayout.setVisibility(View.VISIBLE);
        scanButton.setVisibility(View.GONE);
        scanHintView.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        elapsedMinutes = 0;
        payAmount = 0;
    }

    public void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        scanButton.setVisibility(View.GONE);
        scanHintView.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the order card but starts no timer and leaves the button and order layouts as they
     * were; showReturningCar and showReturnedOrder set those.
     */
    public void showOngoingOrder(final OrderEntity order) {
        this.order = order;

        // An order with no id counts as no order: the no-data layout is shown, the timer is
        // stopped, and resumeTimer is cleared so a later attach does not restart it.
        if (this.order != null && !TextUtils.isEmpty(this.order.getOrderID())) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            stopTimer();
            resumeTimer = false;
            return;
        }

        carNumberView.setText(this.order.getEVCInfo().getEVCLicense());
        ImageLoader.load(context, this.order.getEVCInfo().getCarModelImg(),
                R.mipmap.ic_photo_loading, carImage);
        carNameView.setText(this.order.getEVCInfo().getEVCBNAME()
                + this.order.getEVCInfo().getEVCModelName());
        getCarView.setText(getResources().getString(
                R.string.take_car_net_point)
                + this.order.getRentalLocation().getRLName());
        orderNumberView.setText("订单编号："+this.order.getOrderCode());
        // The minute count is the order's duration minus its seek time, integer-divided by 60:
        // 3720 and 120 give 60, and 3659 and 0 also give 60.
        elapsedMinutes = (this.order.getDurationTime() - this.order.getSeekEVCTime()) / 60;
        carTimeView.setText("用车时长："+formatDuration(elapsedMinutes));
        String orderApplyTime = this.order.getOrderApplyTime();
        carStartTimeView.setText("申请时间："+StringUtils.formatTime(orderApplyTime));

        takeCarTimeView.setText(formatDateTime(this.order.getOrderStartTime()));
        backCarView.setText(getResources().getString(R.string.back_car_net_point));

        hideChargeButton();
    }

    /**
     * The order is stored before applyReturnedState, which reads its return time, bill amount and
     * return location.
     */
    public void showReturnedOrder(OrderEntity order) {
        noDataLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        useLayout.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        this.order = order;
        applyReturnedState();
    }

    /**
     * Relies on the order already set by showOngoingOrder, because timer ticks format the duration
     * from it. It starts the timer, marks the car as not returned, and shows the use buttons
     * instead of pay.
     */
    public void showReturningCar() {
        noDataLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        orderLayout.setVisibility(View.VISIBLE);
        startTimer();
        backCarStateView.setText(getResources().getString(
                R.string.not_back_car));
        backCarStateView.setTextColor(getResources()
                .getColor(R.color.red));
        balanceView.setVisibility(View.GONE);
        payStateView.setVisibility(View.VISIBLE);
        backCarView.setEnabled(true);
        returnCarTimeView.setVisibility(View.GONE);
        rightArrow.setVisibility(View.VISIBLE);
        useLayout.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
        hideChargeButton();
    }

    private void applyReturnedState() {
        // Stops the timer first so that no later tick overwrites the final duration set below.
        stopTimer();

        backCarStateView.setText(getResources().getString(
                R.string.had_back_car));
        backCarStateView.setTextColor(getResources().getColor(
                R.color.theme_color));
        balanceView.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.GONE);
        payStateView.setVisibility(View.VISIBLE);
        chargeImage.setVisibility(View.GONE);
        backCarView.setEnabled(false);
        returnCarTimeView.setVisibility(View.VISIBLE);
        // setFlags replaces every paint flag, which drops anti-aliasing, so the next line turns it
        // back on.
        balanceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        balanceView.getPaint().setAntiAlias(true);// 抗锯齿

        returnCarTimeView.setText(formatDateTime(order.getReturnEvcTime()));
        payMoneyView.setText("¥" + MoneyFormatter.formatMoneyText(order.getBillAmount()));
        backCarView.setText("还车网点："+order.getRlLocation().getRLName());
        // Recomputed from the order rather than from elapsedMinutes, so the shown time matches the
        // stored duration and not the ticks counted while on screen.
        carTimeView.setText("用车时长："+formatDuration((order.getDurationTime() - order
                .getSeekEVCTime()) / 60));


    }

    /**
     * Offline use and rapid repeat clicks stop here with a toast. Otherwise the pay type is
     * requested, and payment continues when the reply reaches orderCallback.
     */
    private void onPaySubmit(View view) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            new ToastUtils().show(context,
                    context.getString(R.string.network_ungelivable));
            return;
        }
        if (WebViewUtils.isFastClick(view)) {
            Toast.makeText(context,context.getString(R.string.click_too_fast), Toast.LENGTH_SHORT).show();
            return;
        }

        ApiClient.queryPayType(context, order.getOrderID(), orderCallback);
    }

    /**
     * Expects a JSON object with a payType string; bad JSON or a missing key throws JSONException,
     * which is only printed. The bill amount must parse as a float, and context must be an
     * Activity. A zero bill goes straight to PayHelper.pay with nulls and zeros for the remaining
     * arguments. Otherwise payType "0" uses payPrivateUse, and any other value opens
     * OrderPayActivity with BillType "1".
     */
    private void startPayment(String str) {
        try {
            JSONObject js = new JSONObject(str);
            String Putlic = js.getString("payType");
            if (Float.parseFloat(order.getBillAmount()) == 0) {
                Log.d("order_pay", "0");
                new PayHelper((Activity) context).pay(order.getOrderID(),
                        Float.parseFloat(order.getBillAmount()), null, 0.0F,
                        null, 0.0F, orderCallback);
            } else if ("0".equals(Putlic)) {
                Log.d("order_pay", "私用车辆的支付");
                new PayHelper((Activity) context).payPrivateUse(order.getOrderID(),
                        order.getBillAmount(), orderCallback);
            } else {
                Log.d("order_pay", "个人支付");
                Intent intent = new Intent(context,
                        OrderPayActivity.class);
                intent.putExtra("money", order.getBillAmount());
                intent.putExtra("OrderID", order.getOrderID());
                intent.putExtra("OrderCode", order.getOrderCode());
                intent.putExtra("BillType", "1");
                NetworkUtils.startActivity(context, intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a server time in the pattern yyyy-MM-dd HH:mm:ss and returns it in the shorter MM-dd
     * HH:mm form. On a ParseException the dash placeholder is returned instead.
     */
    private String formatDateTime(String serverTime) {
        SimpleDateFormat localFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String localTime = "--------------";
        try {
            Date returnCarDate = localFormat.parse(serverTime);
            SimpleDateFormat formater = new SimpleDateFormat("MM-dd HH:mm");
            localTime = formater.format(returnCarDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return localTime;
    }

    public void setReturnAddress(RouteSearchEntity routeSearch) {
    }

    /**
     * Splits a minute count into days, hours and minutes: 1500 gives 1 day, 1 hour and 0 minutes.
     * Days appear only when nonzero, and hours appear when days or hours are nonzero, so 1440
     * shows 1 day and 0 hours. When the order's own duration is at least 60 before division, one
     * is added to the minutes, so 1500 then reads 1 day 1 hour 1 minute. Because it reads order,
     * it cannot run before an order is set.
     */
    private String formatDuration(int executeTimes) {
        int days = executeTimes / (24 * 60);
        int hours = executeTimes % (24 * 60) / 60;
        int minutes = executeTimes % (60);
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days + context.getString(R.string.tian));
        }
        if (days > 0 || hours > 0) {
            builder.append(hours + context.getString(R.string.hour2));
        }
        int duration = (order.getDurationTime() - order.getSeekEVCTime()) / 60;
        if (duration != 0) {
            builder.append(minutes + 1 + context.getString(R.string.minute2));
        } else {
            builder.append(minutes + context.getString(R.string.minute2));
        }
        return builder.toString();
    }

    /**
     * The content view is inflated without a parent and never added to this layout; callers place
     * it through getParentView. The attach listener sits on that content view, so the timer
     * follows wherever the caller attaches it. Detaching records whether the timer was running and
     * stops it, and attaching restarts it only if it had been running.
     */
    private void init(Context mContext) {
        this.context = mContext;
        contentView = LayoutInflater.from(context).inflate(
                R.layout.view_net_order_ongoing, null, false);
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (resumeTimer) {
                    resumeTimer = false;
                    startTimer();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                resumeTimer = timerRunning;
                stopTimer();
            }
        });
        initViews();
    }

    private void initViews() {
        orderLayout = (LinearLayout) contentView
                .findViewById(R.id.lin_order);
        useLayout = (LinearLayout) contentView
                .findViewById(R.id.lin_use);
        buttonLayout = (RelativeLayout) contentView
                .findViewById(R.id.rel_btn);
        payMoneyView = (TextView) contentView.findViewById(R.id.pay_money);
        noDataLayout = (LinearLayout) contentView
                .findViewById(R.id.lin_nodate);
        carNumberView = (TextView) contentView
                .findViewById(R.id.text_car_number);
        backCarStateView = (TextView) contentView
                .findViewById(R.id.text_backcar_state);
        carImage = (ImageView) contentView.findViewById(R.id.img_car);
        carNameView = (TextView) contentView.findViewById(R.id.car_name);
        getCarView = (TextView) contentView.findViewById(R.id.text_getcar);
        orderNumberView = (TextView) contentView
                .findViewById(R.id.text_order_number);
        carStartTimeView = (TextView) contentView
                .findViewById(R.id.text_car_start_time);
        payButton = (Button) contentView.findViewById(R.id.btn_pay_submit);
        payButton.setOnClickListener(this);
        balanceView = (TextView) contentView.findViewById(R.id.txt_balance);
        balanceView.setOnClickListener(this);
        takeCarTimeView = (TextView) contentView
                .findViewById(R.id.txtTakeCarTime);
        returnCarTimeView = (TextView) contentView
                .findViewById(R.id.txt_ReturnCarTime);
        payMoneyView = (TextView) contentView.findViewById(R.id.pay_money);
        rightArrow = (ImageView) contentView.findViewById(R.id.img_right);
        chargeImage = (ImageView) contentView.findViewById(R.id.imgGoCharge);
        chargeImage.setOnClickListener(this);
        scanButton = (Button) contentView.findViewById(R.id.btn_scan);
        scanButton.setOnClickListener(this);
        returnButton = (Button) contentView.findViewById(R.id.btn_return);
        returnButton.setOnClickListener(this);
        useButton = (Button) contentView.findViewById(R.id.btn_use);
        useButton.setOnClickListener(this);
        backCarView = (TextView) contentView.findViewById(R.id.text_backcar);
        backCarView.setOnClickListener(this);
        carTimeView = (TextView) contentView.findViewById(R.id.text_car_time);
        payStateView = (TextView) contentView.findViewById(R.id.btn_pay_state);
        scanHintView = (TextView) contentView.findViewById(R.id.txt_saoyisao);
        returnLayout = (RelativeLayout) contentView
                .findViewById(R.id.rel_return);
        // Opens ReturnPointActivity for a result with request code 106, passing the car's RLID and
        // EVCID. This runs without the network check that onClick applies, and needs order to be
        // set and context to be an Activity.
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReturnPointActivity.class);
                intent.putExtra("RLID", order.getEVCInfo().getRLID());
                intent.putExtra("EVCID", order.getEVCInfo().getEVCID());
                intent.putExtra("calling", "order");
                ((Activity)context).startActivityForResult(intent, 106);
            }
        });
        hideChargeButton();

    }

    private void hideChargeButton() {
        chargeImage.setVisibility(GONE);
    }

    /**
     * Returns the inflated content, which the caller must add to a window for anything here to be
     * visible.
     */
    public View getParentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Every click case is blocked with a toast while offline, including the ones that only
        // open a local screen.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            new ToastUtils().show(context,
                    context.getString(R.string.network_ungelivable));
            return;
        }

        switch (v.getId()) {
        case R.id.btn_pay_submit:
            onPaySubmit(v);
            break;
        // These three ids share the return-point screen opened with request code 106, the same
        // screen that returnLayout's own listener opens.
        case R.id.text_backcar:
        case R.id.img_right:
        case R.id.rel_return:
            Intent intent1 = new Intent(context, ReturnPointActivity.class);
            intent1.putExtra("RLID", order.getEVCInfo().getRLID());
            intent1.putExtra("EVCID", order.getEVCInfo().getEVCID());
            intent1.putExtra("calling", "order");
            ((Activity)context).startActivityForResult(intent1, 106);
            break;
        // The balance text opens the cost detail with BillType "2", while the pay screen opened in
        // startPayment uses "1".
        case R.id.txt_balance:
            Intent intent = new Intent(context, CostDetailActivity.class);
            intent.putExtra("BillType", "2");
            intent.putExtra("OrderID", order.getOrderID());
            context.startActivity(intent);
            break;

        case R.id.imgGoCharge:
            Intent intent2 = new Intent(context,
                    GoChargeActivityH5.class);
            context.startActivity(intent2);
            break;
        case R.id.btn_scan:
            Intent intent3 = new Intent(context, CaptureActivity.class);
            intent3.putExtra("calling", 1);
            context.startActivity(intent3);
            break;
        case R.id.btn_use:
            Intent assintNav = new Intent();
            assintNav.setClass(context,
                    IsDrivingActivity.class);
            // The minute count is passed in seconds, so 60 minutes becomes 3600.
            assintNav.putExtra("StartTime", elapsedMinutes * 60);
            context.startActivity(assintNav);
            break;
        case R.id.btn_return:
            Intent intent4 = new Intent(context,
                    ReturnCarChargeOperaActivity.class);
            context.startActivity(intent4);
            break;
        }
    }
}

/*
 * A sliding panel shown over a map fragment for the current order's car: plate, model, range,
 * range icon and picture, plus a state-dependent block that is either a countdown or a car-in-use
 * view. The constructor inflates the layout, binds the fields and hides the panel; updateOrder
 * must run before any touch or click, since those handlers read the stored order. Control taps
 * send a command through HttpRequestUtils and keep its name in oprateType so the success callback
 * can show the matching message. A vertical swipe of more than 50 px slides the panel up or down,
 * and the frame it ends at is saved so later layout passes keep it there. SubscribeTickCounter
 * refreshes the countdown text each second and hands back to the fragment when it runs out.
 */
package com.cydania.cydania.view.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.OrderEntity;
import com.cydania.cydania.model.order.OrderController;
import com.cydania.cydania.utils.BaseUtil;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.ImageLoadUtils;
import com.cydania.cydania.view.classview.CarUsingView;
import com.cydania.cydania.view.dialog.CancleSubScribeDialog;
import com.cydania.cydania.view.dialog.RuleFunctionDialog;
import com.cydania.cydania.view.dialog.StartEVCDialog;
import com.lidroid.xutils.exception.HttpException;

/**
 * Serves as click listener for the countdown's cancel text, as the response listener for control
 * requests, and as the touch listener of its inflated root.
 */
public class OrderInMapView extends LinearLayout implements View.OnClickListener,ACXResponseListener,View.OnTouchListener {

    /**
     * Not bound by ButterKnife: updateOrder finds it in the countdown layout it inflates for state
     * "00", and SubscribeTickCounter.onTick writes to it.
     */
    TextView tvViewOrderingInMapTime;
    TextView tvViewOrderingInMapTimeCancle;
    @Bind(R.id.tv_fragment_order_in_map_car_no)
    TextView tvFragmentOrderInMapCarNo;
    @Bind(R.id.tv_fragment_order_in_map_car_model)
    TextView tvFragmentOrderInMapCarModel;
    @Bind(R.id.tv_fragment_order_in_map_xuhang)
    TextView tvFragmentOrderInMapXuhang;
    @Bind(R.id.lin_fragment_order_in_map_car_model)
    LinearLayout linFragmentOrderInMapCarModel;
    @Bind(R.id.tv_fragment_order_in_map_jifei)
    TextView tvFragmentOrderInMapJifei;
    @Bind(R.id.rl_fragment_order_in_map_cainfo)
    RelativeLayout rlFragmentOrderInMapCainfo;
    @Bind(R.id.rl_fragment_order_in_map_cunstom_view)
    RelativeLayout rlFragmentOrderInMapCunstomView;
    @Bind(R.id.iv_fragment_order_in_map_carimage)
    ImageView ivFragmentOrderInMapCarimage;
    @Bind(R.id.lin_fragment_order_map_using_order)
    LinearLayout linFragmentOrderMapUsingOrder;
    @Bind(R.id.lin_fragment_order_map_using_control)
    LinearLayout linFragmentOrderMapUsingControl;
    @Bind(R.id.iv_fragment_order_in_map_xuhang)
    ImageView ivFragmentOrderInMapXuhang;
    @Bind(R.id.btn_fragment_order_in_map_start_car)
    Button btnFragmentOrderInMapStartCar;
    @Bind(R.id.btn_fragment_order_in_map_find_car)
    Button btnFragmentOrderInMapFindCar;
    @Bind(R.id.rl_fragment_order_map_using_close)
    RelativeLayout rlFragmentOrderMapUsingClose;
    @Bind(R.id.rl_fragment_order_map_using_whiste)
    RelativeLayout rlFragmentOrderMapUsingWhiste;
    @Bind(R.id.rl_fragment_order_map_using_open)
    RelativeLayout rlFragmentOrderMapUsingOpen;
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.rl_net_info_detail)
    RelativeLayout rlNetInfoDetail;

    /**
     * Set by eVCControl just before each request, so onRequestSuccess can pick the message for the
     * command that was sent.
     */
    private String oprateType;
    boolean mNeedLayout = false;
    /**
     * Frame saved after a slide animation ends. onLayout reapplies it only while mNeedLayout is
     * true, and onAnimationEnd sets that flag to true, so a later layout pass keeps the panel
     * where the animation left it.
     */
    int mLeft = 0, mTop = 0, mRight = 0, mBottom = 0;

    @Bind(R.id.sl_order_in_map)
    RelativeLayout slOrderInMap;
    /**
     * Y of the last ACTION_DOWN in the touched view's coordinates, compared with the ACTION_UP
     * position to measure the swipe.
     */
    private int lastY;

    /**
     * Replaced on each state-"00" update after the old one is cancelled, so only one timer writes
     * the countdown text.
     */
    public SubscribeTickCounter subscribeTickCounter;

    public SubscribeTickCounter getSubscribeTickCounter() {
        return subscribeTickCounter;
    }

    public void setSubscribeTickCounter(SubscribeTickCounter subscribeTickCounter) {
        this.subscribeTickCounter = subscribeTickCounter;
    }

    /**
     * Takes the fragment rather than a Context because dialogs need its root view and the timer
     * calls back into it; the fragment must already be attached, since getActivity() supplies the
     * Context. The layout is inflated without a parent and added with MATCH_PARENT params,
     * ButterKnife then searches inside it, and the panel starts GONE. The touch listener is set on
     * the inflated root, not on this view.
     */
    public OrderInMapView(BaseMapFragment context){
        super(context.getActivity());
        this.mContext = context;
        View view = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.fragment_order_in_map, null, false);
        this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this,view);
        this.setVisibility(GONE);
        view.setOnTouchListener(this);
    }

    /**
     * Source of the Activity for inflation, toasts and requests, of the root view passed to
     * dialogs, and of fromSubscribeToNormal when the countdown ends.
     */
    private BaseMapFragment mContext;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reapplied only when the parent assigned another frame, so the nested layout call ends
        // here instead of recursing.
        if (mNeedLayout && (l != mLeft || t != mTop || r != mRight || b != mBottom)){
            layout(mLeft,mTop,mRight,mBottom);
        }
    }

    /**
     * Reached through the debounced listeners set up at bind time. Both the start-car and find-car
     * buttons send WHISTLE-type requests through eVCControl only in the find-car case; that path
     * checks connectivity first and shows a toast instead when offline, while the direct whistle
     * control does not check.
     */
    @OnClick({R.id.tv_fragment_order_in_map_jifei, R.id.rl_fragment_order_map_using_open, R.id.rl_fragment_order_map_using_whiste, R.id.rl_fragment_order_map_using_close, R.id.btn_fragment_order_in_map_start_car, R.id.btn_fragment_order_in_map_find_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fragment_order_in_map_jifei:
                // The dialog object is not kept; only its constructor runs here.
                RuleFunctionDialog ruleFunctionDialog = new RuleFunctionDialog(mContext.getActivity(),mContext.getView(),mOrder.getEVCInfo());
                break;
            case R.id.rl_fragment_order_map_using_open:
                eVCControl("OPEN");
                break;
            case R.id.rl_fragment_order_map_using_whiste:
                eVCControl("WHISTLE");
                break;
            case R.id.rl_fragment_order_map_using_close:
                eVCControl("CLOSE");
                break;
            case R.id.btn_fragment_order_in_map_start_car:
                StartEVCDialog startEVCDialog = new StartEVCDialog(mContext.getActivity(),mContext.getView(),mOrder);
                break;
            case R.id.btn_fragment_order_in_map_find_car:
                if (Common.isConnect(mContext.getActivity())) {
                    eVCControl("WHISTLE");
                } else {
                    new DialogUtil().showToastNormal(mContext.getActivity(), mContext.getActivity().getString(R.string.network_ungelivable));
                }
                break;
        }
    }

    /**
     * Only the countdown's cancel text has this listener, registered in updateOrder.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_view_ordering_in_map_time_cancle:
                CancleSubScribeDialog cansleDialog = new CancleSubScribeDialog(mContext.getActivity(),mContext.getView());
                break;
        }
    }

    /**
     * A String switch throws on null; oprateType is set by eVCControl before the request this
     * answers is sent, so a value is present. A command without a case here shows nothing.
     */
    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        switch (oprateType) {
            case "WHISTLE":
                new DialogUtil().showWhisteNormal(mContext.getActivity(), mContext.getActivity().getString(R.string.whistle_ing));
                break;
            case "OPEN":
                new DialogUtil().showToastNormal(mContext.getActivity(), mContext.getActivity().getString(R.string.open_ing));
                break;
            case "CLOSE":
                new DialogUtil().showToastNormal(mContext.getActivity(), mContext.getActivity().getString(R.string.close_ing));
                break;
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException ex, String errMsg) {
        return false;
    }

    /**
     * After showing the server's message, requests the running order from OrderController with an
     * empty listener, so this class ignores the result.
     */
    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        new DialogUtil().showToastNormal(mContext.getActivity(), errmsg);
        OrderController.getInstance(mContext.getActivity()).getRunningOrder(new OrderController.GetRunningOrderCacheListener() {
            @Override
            public void getRunningOrderCache(OrderEntity orderEntity) {

            }
        });
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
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
     * Only DOWN and UP are handled, so the panel moves once on release rather than following the
     * finger; returning true consumes the gesture so the UP event also arrives here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!"00".equals(mOrder.getOrderState())) {
                    // getLocalVisibleRect overwrites this rectangle and returns whether any part
                    // of the view is on screen, so the screen-size values only fill it before that
                    // call.
                    Rect rectangle = new Rect(0, 0, getScreenSize(mContext.getActivity())[0], getScreenSize(mContext.getActivity())[1]);
                    // Example: down at y=400 and up at y=300 gives -100, which passes the -50
                    // test; with a panel 800 px high the next branch slides it up by 660 px,
                    // leaving 140 px of travel short of its full height.
                    int i = y - lastY;
                    // A downward swipe slides the panel down only while the open control is still
                    // visible, so a panel already moved down is not pushed further.
                    if (i > 50 && rlFragmentOrderMapUsingOpen.getLocalVisibleRect(rectangle)) {
                        moveViewWithAnimation(this, 0, 0, 0.0f, getHeight() - 140, 1000, 0, false);
                    }
                    // An upward swipe slides the panel up only when the car model text is off
                    // screen, that is, while the panel sits in its lowered position.
                    if (i < -50 && !tvFragmentOrderInMapCarModel.getLocalVisibleRect(rectangle)) {
                        moveViewWithAnimation(this, 0, 0, 0.0f, -getHeight() + 140, 1000, 0, false);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 操作车辆
     */
    private void eVCControl(String order) {
        oprateType = order;
        HttpRequestUtils.EVCControl_V20(mContext.getActivity(),mOrder.getEVCInfo().getEVCENo(), order, mOrder.getOrderID(), this);
    }

    /**
     * Formats milliseconds as mm:ss with integer division, e.g. 125000 gives min 2 and s 5, so
     * "02:05". Minutes are not wrapped at 60: 3700000 gives "61:40".
     */
    private String getTimeForString(int durantion) {
        long time = durantion;
        int min = (int) (time / 1000) / 60;
        int s = (int) (time / 1000) % 60;
        String sMin;
        if (min < 10) {
            sMin = "0" + min;
        } else {
            sMin = "" + min;
        }
        String sSecond;
        if (s < 10) {
            sSecond = "0"+s;
        }else{
            sSecond = ""+s;
        }
        return sMin + ":" + sSecond;
    }

    /**
     * A CountDownTimer whose ticks run on the thread that created it, so onTick can update the
     * TextView directly.
     */
    class SubscribeTickCounter extends CountDownTimer {

        public SubscribeTickCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mContext!=null) {
                // Subtracts one second before formatting because updateOrder adds one second to
                // the start value: with time 300 the timer begins at 301000 ms and the first tick
                // shows "05:00".
                tvViewOrderingInMapTime.setText(getTimeForString((int) (millisUntilFinished-1000)));
            }
        }

        @Override
        public void onFinish() {
            mContext.fromSubscribeToNormal();
        }
    }

    private OrderEntity mOrder;

    /**
     * Clears the custom area first so each call shows a single block. For a state other than "00"
     * or "10" that area stays empty and the order and control rows keep their previous visibility;
     * the car details below are filled in every case.
     */
    public void updateOrder(OrderEntity order) {
        rlFragmentOrderInMapCunstomView.removeAllViews();
        this.mOrder = order;
        if (mOrder.getOrderState().equals("00")) {
            View SUBing = LayoutInflater.from(mContext.getActivity()).inflate(R.layout.view_ordering_in_map, rlFragmentOrderInMapCunstomView, false);
            linFragmentOrderMapUsingOrder.setVisibility(VISIBLE);
            linFragmentOrderMapUsingControl.setVisibility(GONE);
            tvViewOrderingInMapTime = (TextView) SUBing.findViewById(R.id.tv_view_ordering_in_map_time);
            tvViewOrderingInMapTimeCancle = (TextView) SUBing.findViewById(R.id.tv_view_ordering_in_map_time_cancle);
            tvViewOrderingInMapTimeCancle.setOnClickListener(this);
            // The difference is multiplied by 1000 below, so it is treated as seconds. A negative
            // value is clamped to 1 (a 2000 ms timer), while 0 stays 0 (a 1000 ms timer).
            int time = mOrder.getSeekEVCTime() - mOrder.getDurationTime();
            if (subscribeTickCounter != null) {
                subscribeTickCounter.cancel();
            }
            if (time < 0) {
                time = 1;
            }
            subscribeTickCounter = new SubscribeTickCounter((time + 1) * 1000, 1000);
            subscribeTickCounter.start();
            rlFragmentOrderInMapCunstomView.addView(SUBing);
        } else if (mOrder.getOrderState().equals("10")) {
            CarUsingView carUsingView = new CarUsingView(mContext.getActivity());
            rlFragmentOrderInMapCunstomView.addView(carUsingView);
            linFragmentOrderMapUsingOrder.setVisibility(GONE);
            linFragmentOrderMapUsingControl.setVisibility(VISIBLE);
            carUsingView.updateNotified(mOrder);
        }
        tvFragmentOrderInMapCarNo.setText(mOrder.getEVCInfo().getEVCLicense());
        tvFragmentOrderInMapCarModel.setText(mOrder.getEVCInfo().getEVCBNAME() + mOrder.getEVCInfo().getEVCModelName() + " | " + mOrder.getEVCInfo().getLoadNum() + "座");
        tvFragmentOrderInMapXuhang.setText(mOrder.getEVCInfo().getBatteryLife() + "km");
        try {
            // Divides the two values parsed as int after converting to double, e.g. "120" of "300"
            // gives 0.4 for the icon choice; a non-numeric value throws NumberFormatException,
            // which is caught, and the icon is left unchanged.
            ivFragmentOrderInMapXuhang.setImageDrawable(BaseUtil.getBitDrawbleForState(Integer.parseInt(mOrder.getEVCInfo().getBatteryLife()) * 1.0 / Integer.parseInt(mOrder.getEVCInfo().getFullMileage()), mContext.getActivity()));
        } catch (NumberFormatException ee) {
            ee.printStackTrace();
        }
        // car_default is passed as the placeholder/fallback image for the model picture.
        ImageLoadUtils.loadImage(mContext.getActivity(),mOrder.getEVCInfo().getCarModelImg(),R.mipmap.car_default,ivFragmentOrderInMapCarimage);
    }



    /**
     * A TranslateAnimation only shifts where the view is drawn, so onAnimationEnd moves the real
     * frame by the same delta to keep touch areas in line with the picture. OvershootInterpolator
     * passes the target and settles back onto it. With isBack true the frame is re-laid at its
     * current position without adding the delta.
     */
    public void moveViewWithAnimation(final View view, final int xFromDeltaDistance, final int xToDeltaDistance, final float yFromDeltaDistance, final int yToDeltaDistance, int duration, int delay, final boolean isBack) {
        TranslateAnimation ani = new TranslateAnimation(xFromDeltaDistance, xToDeltaDistance, yFromDeltaDistance, yToDeltaDistance);
        ani.setInterpolator(new OvershootInterpolator());
        ani.setDuration(duration);
        ani.setStartOffset(delay);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Example: top 200 and a move from 0 to -660 give ydeta -660, so tt becomes -460
                // and, with height 800, the frame becomes (ll, -460, ll+w, 340).
                int xdeta = xToDeltaDistance - xFromDeltaDistance;int ydeta = (int) (yToDeltaDistance - yFromDeltaDistance);
                int ll = view.getLeft();
                int tt = view.getTop();
                int rr = view.getWidth();
                int bb = view.getHeight();
                // Removes the finished animation from the view before its frame is moved.
                view.clearAnimation();
                /**
                 * 重新layout
                 */
                if (!isBack) {
                    ll += xdeta;
                    tt += ydeta;
                    view.layout(ll, tt, ll + rr, tt + bb);
                } else {
                    view.layout(ll, tt, ll + rr, tt + bb);
                }
                // Saving the frame and setting mNeedLayout lets onLayout restore this position
                // when the parent lays the panel out again.
                mLeft = ll;
                mTop = tt;
                mRight = ll+rr;
                mBottom = tt+bb;
                mNeedLayout = true;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(ani);
    }

    /**
     * Returns {width, height} in pixels of the default display.
     */
    public static int[] getScreenSize(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics ();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels , outMetrics.heightPixels};
    }
}

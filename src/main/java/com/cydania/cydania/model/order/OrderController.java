/*
 * Keeps the user's current short-rent and long-rent orders. It sends order requests (create,
 * start, cancel, return, fetch running) through HttpRequestUtils, and its response listeners
 * update an in-memory entity, a numeric state and a JSON copy in the order SharedPreferences. The
 * shared listener mResponseLinstener handles short-rent responses by tag and reports a result code
 * to every registered OrderCallBack; long-rent requests use their own anonymous listeners and
 * notify no callbacks. Readers go by mState: NONE gives no order, TIMEOUT gives an order with an
 * empty ID, and other states use memory, the server or the cached JSON. Each public entry method
 * stores its Context in mActivity before the response arrives, because toasts, login checks,
 * dialogs and finish() use it.
 */
package com.cydania.cydania.model.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.model.EVCInfoEntity;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.sweetdialog.SweetAlertDialog;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderController extends OrderAbs {

    /**
     * Context of the most recent caller, cleared by reset. It is cast to Activity in
     * dealWithCreateOrder and showCancelDialog, so the create and cancel-check paths need an
     * Activity here.
     */
    private Context mActivity;
    /**
     * Application context used for requests, string resources and preferences; unlike mActivity,
     * reset never clears it.
     */
    private Context mAppContext;
    /**
     * Values of mState. STATE_TIMEOUT (9) is set only by cancelOrder(boolean) when the cancel type
     * is "1".
     */
    private final int STATE_NONE = 0;
    private final int STATE_SEARCH = 1;
    private final int STATE_USEING = 2;
    private final int STATE_TIMEOUT = 9;
    /**
     * Values of mLongState, matching the short-rent numbers.
     */
    private final int LONG_STATE_NONE = 0;
    private final int LONG_STATE_SEARCH = 1;
    private final int LONG_STATE_USEING = 2;
    private final int LONG_STATE_TIMEOUT = 9;
    private LongRentOrderEntity mLongOrder;
    /**
     * Guards the order entities in the setters and getters; the response listeners assign mState
     * and mLongState outside it.
     */
    private final Object mLock = new Object();
    private String mCalling;
    /**
     * A value of "1" sends a successful cancel to STATE_TIMEOUT instead of STATE_NONE and
     * suppresses failure toasts in notifyFailure.
     */
    private String mCancelType;
    private LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(App.getApplication());
    /**
     * At most one pending listener. getRunningOrder sets it when online, and the next tag 3
     * success hands it the order.
     */
    private GetRunningOrderCacheListener mGetRunningOrderCacheListener;
    private OrderEntity mOrder;
    /**
     * -1 means the state is not known yet, so both getters fall through to the memory-or-cache
     * branch.
     */
    private int mState = -1;
    private int mLongState = -1;
    /**
     * Holds the JSON of the current orders under "isRunningOrder" and "isRunningLongRentOrder"; an
     * empty string means no order.
     */
    private SharedPreferences mOrderPreferences;
    /**
     * Car passed to create; setOrderEntity copies it into an order whose EVCInfo is null.
     */
    private EVCInfoEntity mCarInfo;
    /**
     * Being a HashSet, the set ignores a second add of the same callback. Every mResponseLinstener
     * success and every notifyFailure call reaches all of them.
     */
    private HashSet<OrderCallBack> mCallBacks = new HashSet<OrderCallBack>();
    /**
     * Activities that destroy finishes and then forgets.
     */
    private HashSet<Activity> mHodingActivitys = new HashSet<Activity>();


    public OrderController(Context appContext) {
        mAppContext = appContext;
        mOrderPreferences = SharedPreferencesManager.getOrderPreferences(mAppContext);
    }

    /**
     * Handles every short-rent response; the request tag chooses the branch in onRequestSuccess.
     */
    private ACXResponseListener mResponseLinstener = new ACXResponseListener() {
        @Override
        public boolean onRequestCancelled(Object tag) {
            return false;
        }

        @Override
        public boolean onRequestFailure(Object tag, HttpException e, String s) {
            // Uses the application context because mActivity may be null after reset.
            new DialogUtil().showToastNormal(mAppContext, mAppContext.getString(R.string.net_error));
            return false;
        }

        @Override
        public boolean onRequestStart(Object tag) {
            return false;
        }

        @Override
        public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
            return false;
        }

        @Override
        public boolean onRequestSuccess(Object tag, Object result) {
            // Code reported to the callbacks: 1 order fetched, 2 subscribed, 3 in use, 4
            // cancelled, and 0 for an unlisted tag or a created order in any other state.
            int state = 0;
            boolean isDestroy = false;
            switch ((Integer) tag) {
                case 3:
                    state = 1;
                    setOrderEntity(result);
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_ACTION_SHORT_MAIN_BROAD);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        // The fetched order goes out as JSON under "Order" through
                        // LocalBroadcastManager, so only receivers in this process get it, and it
                        // is sent even when a pending listener takes the result.
                        bundle.putString("Order", new Gson().toJson(result));
                        intent.putExtras(bundle);
                        localBroadcastManager.sendBroadcast(intent);

                        // The field is cleared before the call, so a listener that calls
                        // getRunningOrder again can register itself anew. The early return skips
                        // the state update and notifySuccess.
                        if (mGetRunningOrderCacheListener != null) {
                            GetRunningOrderCacheListener waiting = mGetRunningOrderCacheListener;
                            mGetRunningOrderCacheListener = null;
                            waiting.getRunningOrderCache((OrderEntity) result);
                            return false;
                        }
                        mState = STATE_NONE;
                        if (mOrder != null && !TextUtils.isEmpty(mOrder.getOrderID())) {
                            int durationTime = mOrder.getDurationTime();
                            int seekEVCTime = mOrder.getSeekEVCTime();
                            // A negative difference means searching, otherwise in use. For
                            // example, 300 - 600 = -300 gives STATE_SEARCH, and 900 - 600 = 300
                            // gives STATE_USEING.
                            int second = durationTime - seekEVCTime;
                            if (second < 0) {
                                mState = STATE_SEARCH;
                            } else {
                                mState = STATE_USEING;
                            }
                        }else{
                            // Reached when the result is null or its ID is empty.
                            // setOrderEntity(null) leaves the cache alone, so this step empties
                            // it.
                            deleteOrderData();
                        }
                    break;
                case 4://取消订单
                    // Clears only the in-memory order; destroy empties the cache after the
                    // callbacks are notified.
                    setOrderEntity(null);
                    cancelOrder(true);
                    state = 4;
                    // destroy runs after notifySuccess so the callbacks hear code 4 before they
                    // are cleared; they receive a null order.
                    isDestroy = true;
                    break;
                case 8://下单返回结果
                    // A created order in state "00" is stored as searching (code 2), one in "10"
                    // as in use (code 3). Any other state stores nothing and reports code 0.
                    if (OrderState.CAR_SUBSCRIBE.equals(((OrderEntity) result).getOrderState())) {
                        dealWithCreateOrder(result,STATE_SEARCH);
                        state = 2;
                    }else if(OrderState.CAR_USING.equals(((OrderEntity) result).getOrderState())){
                        dealWithCreateOrder(result,STATE_USEING);
                        state = 3;
                    }
                    break;
                case 9:

                    // The tag 9 result is a raw JSON string, not an entity.
                    dealWithStartOrder(result);
                    state = 3;
                    break;
            }
            notifySuccess(state);
            if (isDestroy) destroy();
            return false;
        }

        @Override
        public boolean onRequestError(Object tag, String s, String s1) {
            // Shows the server message, then lets Common.checkLogin decide. When it returns true,
            // an empty OrderEntity is broadcast so receivers see no order, and true is returned.
            new DialogUtil().showToastNormal(mActivity, s1);

            boolean isCheckLogin = false;
            if (Common.checkLogin(mActivity, s, s1)) {
                isCheckLogin = true;
                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_ACTION_SHORT_MAIN_BROAD);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("Order", new Gson().toJson(new OrderEntity()));
                intent.putExtras(bundle);
                localBroadcastManager.sendBroadcast(intent);
            }
            return isCheckLogin;
        }

    };

    /**
     * Empties the cache first; setOrderEntity then saves the new order. The "isFirstSubscribe"
     * flag is set only for the searching state. It finishes mActivity, so create must be given an
     * Activity.
     */
    private void dealWithCreateOrder(Object result, int state) {
        deleteOrderData();
        setOrderEntity(result);
        mState = state;
        if (mState == STATE_SEARCH) SharedPreferencesUtils.setParam(mAppContext,"isFirstSubscribe","1");
        ((Activity)mActivity).finish();
    }

    /**
     * Sends an asynchronous refresh whose tag 3 response later replaces mOrder. Meanwhile it
     * copies OrderStartTime into the held mOrder and saves it. If parsing fails, mState is already
     * STATE_USEING but the cache stays empty and only the stack trace is printed.
     */
    private void dealWithStartOrder(Object result) {
        getMyRunningOrder();//开始用车需要更新order数据
        deleteOrderData();
        mState = STATE_USEING;
        String jayResult = ((String) result);
        try {
            JSONObject jsonObject = new JSONObject(jayResult);
            String orderStartTime = jsonObject.getString("OrderStartTime");
            mOrder.setOrderStartTime(orderStartTime);
            setOrderEntity(mOrder);
            SharedPreferencesUtils.setParam(mAppContext,"isFirstRent","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order of steps as dealWithStartOrder, but with nothing to parse: the held mLongOrder is
     * saved as it is until the refresh answers.
     */
    private void dealWithStartLongRentOrder() {
        getRunningLongRentOrderFromRemote();
        deleteLongRentOrderData();
        mLongState = LONG_STATE_USEING;
        setLongRentOrderEntity(mLongOrder);
        SharedPreferencesUtils.setParam(mAppContext,"isFirstLongRent","1");
    }

    /**
     * Without a cached user ID no request is sent, and mLongState keeps its value.
     */
    private void getRunningLongRentOrderFromRemote() {
        if(!TextUtils.isEmpty(CacheInfo.getUserID(mAppContext))) {
           updateLongRentRunningOrder(mAppContext);
        }
    }

    @Override
    public void addCallBack(OrderCallBack callBack) {
        mCallBacks.add(callBack);
    }

    @Override
    public void removeCallBack(OrderCallBack callBack) {
        mCallBacks.remove(callBack);
    }

    /**
     * Every callback gets the current mOrder and an empty message.
     */
    private void notifySuccess(int call) {
        for (OrderCallBack callBack : mCallBacks) {
            callBack.onCallBack(call, true, mOrder, "");
        }
    }

    /**
     * The toast is skipped when the code equals 1 or the cancel type is "1". The callers here pass
     * 3 or 4, so only the cancel type can suppress it; the callbacks run either way.
     */
    private void notifyFailure(int call, String msg) {
        if (call != STATE_SEARCH && !"1".equalsIgnoreCase(mCancelType)) {
            new DialogUtil().showToastNormal(mActivity, msg);
        }
        for (OrderCallBack callBack : mCallBacks) {
            callBack.onCallBack(call, false, mOrder, msg);
        }
    }


    @Override
    public void holdActivity(Activity activity) {
        mHodingActivitys.add(activity);
    }

    @Override
    public void releaseActivity(Activity activity) {
        mHodingActivitys.remove(activity);
    }

    @Override
    public void updateLongRentRunningOrder(final Context activity) {
        // The broadcast here goes through Context.sendBroadcast limited to this package, not
        // LocalBroadcastManager.
        HttpRequestUtils.GetMyLongRentRunningOrder(activity, new ACXResponseListener() {
            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String s) {
                new DialogUtil().showToastNormal(mAppContext, mAppContext.getString(R.string.net_error));
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                mLongOrder = (LongRentOrderEntity) result;
                setLongRentOrderEntity(mLongOrder);


                Intent intent = new Intent();
                intent.setAction(Constant.BROADCAST_ACTION_LONG_MAIN_BROAD);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("LongRentOrder", new Gson().toJson(mLongOrder));
                intent.putExtras(bundle);
                intent.setPackage(mAppContext.getPackageName());
                mAppContext.sendBroadcast(intent);

                // An order whose state is "10" becomes LONG_STATE_USEING, and any other order with
                // an ID becomes LONG_STATE_SEARCH. Missing order info or an empty ID gives
                // LONG_STATE_NONE and an emptied cache.
                mLongState = LONG_STATE_NONE;
                if (mLongOrder != null && mLongOrder.getOrderInfo() != null && !TextUtils.isEmpty(mLongOrder.getOrderInfo().getOrderID())) {
                    if(OrderState.CAR_USING.equals(mLongOrder.getOrderInfo().getOrderState())){
                        mLongState = LONG_STATE_USEING;
                    }else{
                        mLongState = LONG_STATE_SEARCH;
                    }
                }else{
                    deleteLongRentOrderData();
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String s, String s1) {
                new DialogUtil().showToastNormal(mActivity, s1);
                boolean isCheckLogin = false;
                if (Common.checkLogin(mActivity, s, s1)) {
                    isCheckLogin = true;
                    Intent intent = new Intent();
                    // Even for long-rent requests, a failed login check sends the short-rent
                    // action with an empty OrderEntity.
                    intent.setAction(Constant.BROADCAST_ACTION_SHORT_MAIN_BROAD);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("Order", new Gson().toJson(new OrderEntity()));
                    intent.putExtras(bundle);
                    localBroadcastManager.sendBroadcast(intent);
                }
                return isCheckLogin;
            }
        });
    }

    /**
     * reset runs first, so the previous order, activity, car info and cancel type are dropped
     * before the new request is sent.
     */
    @Override
    public void create(Context activity, String EVCOrderBill, String EVCENo, String OperType, String Apart, EVCInfoEntity info) {
        reset();
        mActivity = activity;
        mCarInfo = info;
        HttpRequestUtils.InsertEVCOrderBill(mAppContext, EVCOrderBill, EVCENo, OperType, Apart, mResponseLinstener);
    }

    @Override
    public void startUseCar(Context context) {
        mActivity = context;
        // Only a searching order can start, and it needs mOrder with its EVCInfo. In any other
        // state, callbacks get failure code 3 and a refresh is sent.
        if (mState == STATE_SEARCH) {
            HttpRequestUtils.StartUseEVC(mAppContext, mOrder.getOrderID(), mOrder.getEVCInfo().getEVCENo(), mOrder.getEVCInfo().getEVCID(), mOrder.getRtRLId(), mResponseLinstener);
        } else {
            notifyFailure(3,mAppContext.getString(R.string.order_error));
            getMyRunningOrder();
        }
    }

    /**
     * When the long order is not searching, no request is sent and no callback runs; the order is
     * only loaded from memory or the cache.
     */
    @Override
    public void startUseLongRentCar(Context context) {
        mActivity = context;
        if (mLongState == LONG_STATE_SEARCH) {
            startUseLongRentCar();
        } else {
            getRunningLongRentOrder();
        }
    }

    @Override
    public void cancelLongRentOrder(final Context context, String orderID, String cancelReason, String cancelType, CancelEVCCallBack cancelEVCCallBack) {
        mActivity = context;
        mCancelType = cancelType;
        if (!TextUtils.isEmpty(orderID)) {
            // Stored in the same field that cancelOrder uses, so the latest cancel call decides
            // which callback cancelSuccess reaches.
            this.cancelEVCCallBack = cancelEVCCallBack;
            HttpRequestUtils.CancelUseEVC(mAppContext, orderID, new ACXResponseListener() {
                @Override
                public boolean onRequestCancelled(Object tag) {
                    return false;
                }

                @Override
                public boolean onRequestFailure(Object tag, HttpException e, String s) {
                    new DialogUtil().showToastNormal(mActivity,s);
                    return false;
                }

                @Override
                public boolean onRequestStart(Object tag) {
                    return false;
                }

                @Override
                public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                    return false;
                }

                @Override
                public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                    setLongRentOrderEntity(null);
                    cancelLongOrder();
                    // reset also clears the short-rent mOrder, mActivity and cancel type held in
                    // memory, so it runs only while no short-rent order is active.
                    if (mState != STATE_SEARCH && mState != STATE_USEING) reset();
                    return false;
                }

                @Override
                public boolean onRequestError(Object tag, String s, String s1) {
                    new DialogUtil().showToastNormal(mActivity,s1);
                    boolean isCheckLogin = false;
                    if (Common.checkLogin(mActivity, s, s1)) {
                        isCheckLogin = true;
                        Intent intent = new Intent();
                        intent.setAction(Constant.BROADCAST_ACTION_SHORT_MAIN_BROAD);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("Order", new Gson().toJson(new OrderEntity()));
                        intent.putExtras(bundle);
                        localBroadcastManager.sendBroadcast(intent);
                    }
                    return isCheckLogin;
                }
            });
        } else {
            // An empty order ID sends no request; callbacks get failure code 4 and the long order
            // is fetched again.
            notifyFailure(4, mAppContext.getString(R.string.order_error));
            getRunningLongRentOrderFromRemote();
        }
    }

    /**
     * Needs cancelEVCCallBack, which cancelLongRentOrder sets before sending its request.
     */
    private void cancelLongOrder() {
        mLongState = LONG_STATE_NONE;
        cancelEVCCallBack.cancelSuccess();
    }



    private void startUseLongRentCar() {
        // Reads the order ID, car and return point from mLongOrder, so all three parts must be
        // present.
        HttpRequestUtils.StartUseEVC(mAppContext, mLongOrder.getOrderInfo().getOrderID(), mLongOrder.getCarInfo().getEVCENo(),
                mLongOrder.getCarInfo().getEVCID(), mLongOrder.getReturnPoint().getRLID(), new ACXResponseListener() {

                    @Override
                    public boolean onRequestCancelled(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object tag, HttpException e, String s) {
                        new DialogUtil().showToastNormal(mAppContext, mAppContext.getString(R.string.net_error));
                        return false;
                    }

                    @Override
                    public boolean onRequestStart(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, Object result) throws JSONException {
                        dealWithStartLongRentOrder();
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object tag, String s, String s1) {
                        new DialogUtil().showToastNormal(mActivity, s1);
                        boolean isCheckLogin = false;
                        if (Common.checkLogin(mActivity, s, s1)) {
                            isCheckLogin = true;
                            Intent intent = new Intent();
                            intent.setAction(Constant.BROADCAST_ACTION_SHORT_MAIN_BROAD);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            bundle.putString("Order", new Gson().toJson(new OrderEntity()));
                            intent.putExtras(bundle);
                            localBroadcastManager.sendBroadcast(intent);
                        }
                        return isCheckLogin;
                    }

                });

    }


    @Override
    public void cancelOrder(final Context context, String orderID, String cancelReason,
                            String cancelType, CancelEVCCallBack callBack) {
        mActivity = context;
        mCancelType = cancelType;
        // The response comes back as tag 4 in mResponseLinstener, which clears the order, calls
        // cancelOrder(true), reports code 4 and then runs destroy.
        HttpRequestUtils.CancelUseEVC(mAppContext, orderID, mResponseLinstener);
        cancelEVCCallBack = callBack;
    }

    @Override
    public void checkCancelCount(Context context) {
        mActivity = context;
        // The cancel dialog appears only for a searching or in-use order; otherwise callbacks get
        // failure code 4 and a refresh is sent.
        if(mState == STATE_SEARCH || mState == STATE_USEING){
            showCancelDialog(0);
        }else{
            notifyFailure(4,mAppContext.getString(R.string.order_error));
            getMyRunningOrder();
        }
    }

    /**
     * 还车：发当前订单的订单号、车辆编号和车牌；没有当前订单时订单号为空，由服务器拒绝
     */
    @Override
    public void returnCar(Context context, String pileCode, String returnType, String source, ACXResponseListener listener) {
        mActivity = context;
        // In STATE_TIMEOUT this order exists but its ID has been set to empty, so an empty ID is
        // sent.
        OrderEntity order = getRunningOrder();
        EVCInfoEntity car = order == null ? null : order.getEVCInfo();
        HttpRequestUtils.ReturnEVC_V30(context, pileCode, order == null ? "" : order.getOrderID(),
                car == null ? "" : car.getEVCENo(), car == null ? "" : car.getEVCLicense(), returnType, source, listener);
    }

    @Override
    public void paySuccess(Context context) {
        mActivity = context;
        // Sets STATE_NONE, clears the order, then destroy finishes the held activities and drops
        // the callbacks without notifying them.
        mState = 0;
        setOrderEntity(null);
        destroy();
    }

    @Override
    public void getRunningOrder(GetRunningOrderCacheListener getRunningOrderCacheListener) {
        synchronized (mLock) {
            // In STATE_NONE the listener gets whatever mOrder holds, which can be null.
            if (mState == STATE_NONE) {
                getRunningOrderCacheListener.getRunningOrderCache(mOrder);
            } else if (mState == STATE_TIMEOUT) {
                if(mOrder == null){
                    mOrder = new OrderEntity();
                }
                // Blanks the ID of the held order itself, so callers see an order whose ID is
                // empty.
                mOrder.setOrderID("");
                getRunningOrderCacheListener.getRunningOrderCache(mOrder);
            } else {
                //有网络直接去服务器查询，没有网络就读本地缓存
                boolean online = Common.isConnect(mAppContext);
                if (online) {
                    // Replaces any listener that is still waiting; the replaced one is never
                    // called.
                    mGetRunningOrderCacheListener = getRunningOrderCacheListener;
                    getMyRunningOrder();
                } else {
                    String jsonRunningOrder = mOrderPreferences.getString("isRunningOrder", "");
                    // Offline with an empty cache, the listener is never called.
                    if (!TextUtils.isEmpty(jsonRunningOrder)) {
                        mOrder = new Gson().fromJson(jsonRunningOrder, OrderEntity.class);
                        getRunningOrderCacheListener.getRunningOrderCache(mOrder);
                    }
                }
                // A state of -1 never throws. SEARCH or USEING with no order held or cached does
                // throw when offline; online, the request answers later.
                if (!online && mOrder == null && mState >= 0) {
                    throw new NullPointerException("Order in wrong status !!");
                }
            }
        }
    }

    /**
     * Synchronous form: it never sends a request and falls back to the cached JSON only when
     * mOrder is null.
     */
    @Override
    public OrderEntity getRunningOrder() {
        synchronized (mLock) {
            if (mState == STATE_NONE) {
                return null;
            } else if (mState == STATE_TIMEOUT) {
                if(mOrder == null){
                    mOrder = new OrderEntity();
                }
                mOrder.setOrderID("");
                return mOrder;
            } else {
                if (mOrder == null) {
                    String jsonRunningOrder = mOrderPreferences.getString("isRunningOrder", "");
                    if (!TextUtils.isEmpty(jsonRunningOrder)) {
                        mOrder = new Gson().fromJson(jsonRunningOrder, OrderEntity.class);
                    }
                }
            }
            if (mOrder == null && mState >= 0) {
                return null;
            }
            return mOrder;
        }
    }

    @Override
    public LongRentOrderEntity getRunningLongRentOrder() {
        synchronized (mLock) {
            if (mLongState == LONG_STATE_NONE) {
                return null;
            } else {
                if (mLongOrder == null) {
                    String jsonRunningOrder = mOrderPreferences.getString("isRunningLongRentOrder", "");
                    if (!TextUtils.isEmpty(jsonRunningOrder)) {
                        mLongOrder = new Gson().fromJson(jsonRunningOrder, LongRentOrderEntity.class);
                    }
                }
                return mLongOrder;
            }
        }
    }

    @Override
    public void updateRunningOrder(Context con, String key) {
        mActivity = con;
        mCalling = key;
        // Leaving STATE_TIMEOUT here stops the getters from blanking the ID before the tag 3
        // response sets the real state.
        if(mState == STATE_TIMEOUT) mState = STATE_NONE;
        getMyRunningOrder();
    }

    private void getMyRunningOrder() {
        if(!TextUtils.isEmpty(CacheInfo.getUserID(mAppContext))) {
            HttpRequestUtils.GetMyRunningOrder_V40(mAppContext, mResponseLinstener);
        }
    }

    /**
     * Null clears mOrder without touching the cache. An empty ID clears mOrder and empties the
     * cache. Any other order gets mCarInfo if its EVCInfo is null and is saved as JSON. A
     * non-OrderEntity argument fails the cast.
     */
    public void setOrderEntity(Object entity) {
        synchronized (mLock) {
            mOrder = ((OrderEntity) entity);
            if (mOrder != null && TextUtils.isEmpty(mOrder.getOrderID())) {//确保订单号不为空，
                mOrder = null;
                deleteOrderData();
            }
            if (mOrder != null){
                if(mOrder.getEVCInfo() == null) mOrder.setEVCInfo(mCarInfo);
                saveOrderData();
            }
        }
    }

    private void saveOrderData() {
        mOrderPreferences.edit().putString("isRunningOrder",new Gson().toJson(mOrder)).apply();
    }

    private void deleteOrderData() {
        // Only isRunningOrder is set to empty; every other key, including isRunningLongRentOrder,
        // is kept.
        mOrderPreferences.edit().putString("isRunningOrder", "").apply();
    }

    /**
     * An entity whose order info is null is kept and saved; only an empty order ID drops it.
     */
    private void setLongRentOrderEntity(Object entity) {
        synchronized (mLock) {
            mLongOrder = ((LongRentOrderEntity) entity);
            if (mLongOrder != null && mLongOrder.getOrderInfo() != null && TextUtils.isEmpty(mLongOrder.getOrderInfo().getOrderID())) {//确保订单号不为空，
                mLongOrder = null;
                deleteLongRentOrderData();
            }
            if (mLongOrder != null){
                saveLongRentOrderData();
            }
        }
    }

    private void saveLongRentOrderData() {
        mOrderPreferences.edit().putString("isRunningLongRentOrder",new Gson().toJson(mLongOrder)).apply();
    }

    private void deleteLongRentOrderData() {
        // Only isRunningLongRentOrder is set to empty; isRunningOrder and other keys are kept.
        mOrderPreferences.edit().putString("isRunningLongRentOrder", "").apply();
    }



    /**
     * Called only with true here. Cancel type "1" moves to STATE_TIMEOUT without calling
     * cancelSuccess; otherwise it moves to STATE_NONE and calls cancelSuccess.
     */
    private void cancelOrder(boolean isSuccess) {
        if ("1".equalsIgnoreCase(mCancelType)) {
            mState = STATE_TIMEOUT;
        } else if (isSuccess) {
            mState = STATE_NONE;
            cancelEVCCallBack.cancelSuccess();
        }
    }

    /**
     * Empties the cached short-rent order, drops the callbacks, finishes the held activities, then
     * resets.
     * mState and the long-rent order are left as they are.
     */
    private void destroy() {
        deleteOrderData();
        for (OrderCallBack callBack : mCallBacks) {
        }
        mCallBacks.clear();
        for (Activity activity : mHodingActivitys) {
            if (activity != null) activity.finish();
        }
        mHodingActivitys.clear();
        reset();
    }

    /**
     * Leaves mState, the long-rent order, callbacks and held activities as they are.
     */
    private void reset(){
        mActivity = null;
        mOrder = null;
        mCarInfo = null;
        mCalling = "";
        mCancelType = "";
    }

    private void showCancelDialog(final int type) {
        // mActivity must be an Activity here. The cancel-labelled button opens MainActivity and
        // dismisses the dialog, and no listener is set on the confirm button.
        if(!((Activity)mActivity).isFinishing()) {
            new SweetAlertDialog(mActivity).setTitleText("是否取消用车？").setConfirmText(mAppContext.getString(R.string.continue_use)).setCancelText("取消用车").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Intent intent = new Intent(mActivity,MainActivity.class);
                    mActivity.startActivity(intent);
                    sweetAlertDialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * cancelSuccess runs after a successful short-rent cancel, unless the cancel type is "1", and
     * after a successful long-rent cancel.
     */
    public interface CancelEVCCallBack {
        public void cancelSuccess();

        public void cancelFail();
    }

    private CancelEVCCallBack cancelEVCCallBack;

    /**
     * Receives the running order from getRunningOrder(GetRunningOrderCacheListener), either at
     * once or after the tag 3 response.
     */
    public interface GetRunningOrderCacheListener {
        void getRunningOrderCache(OrderEntity entity);
    }

}

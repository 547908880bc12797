/*
 * Defines the order-service contract for short-rent and long-rent car orders, with one shared
 * instance that getInstance creates as an OrderController. Callers reach creation, use, cancel,
 * return and payment through this type, and results come back to each OrderCallBack registered
 * with addCallBack.
 */
package com.cydania.cydania.model.order;

import android.app.Activity;
import android.content.Context;

import com.cydania.cydania.model.EVCInfoEntity;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;

public abstract class OrderAbs {

    /**
     * Once created, this instance is kept for the life of the class and shared by every caller of
     * getInstance.
     */
    private static OrderAbs instance;

    /**
     * Only the first call uses its context to build the controller; a later call with a different
     * context still gets that first instance back.
     */
    public static OrderAbs getInstance(Context context) {
        if (instance == null)
            instance = new OrderController(context);
        return instance;
    }

    public abstract OrderEntity getRunningOrder();

    public abstract LongRentOrderEntity getRunningLongRentOrder();

    /**
     * Unlike the no-argument overload, this one hands the running order to the listener instead of
     * returning it.
     */
    public abstract void getRunningOrder(OrderController.GetRunningOrderCacheListener listener);

    public abstract void updateRunningOrder(Context context, String orderNo);

    public abstract void updateLongRentRunningOrder(Context context);

    public abstract void create(Context context, String reserveTime, String cancelOrderTime,
                                String payFee, String orderRemark, EVCInfoEntity evcInfoEntity);

    public abstract void startUseCar(Context context);

    public abstract void startUseLongRentCar(Context context);

    public abstract void removeCallBack(OrderAbs.OrderCallBack callBack);

    public abstract void addCallBack(OrderAbs.OrderCallBack callBack);

    public abstract void holdActivity(Activity activity);

    public abstract void releaseActivity(Activity activity);

    public abstract void paySuccess(Context context);

    public abstract void cancelLongRentOrder(Context context, String deviceId, String operatorId, String cancelReason, OrderController.CancelEVCCallBack svrCallback);

    public abstract void cancelOrder(Context context, String deviceId, String operatorId, String cancelReason, OrderController.CancelEVCCallBack svrCallback);

    public abstract void checkCancelCount(Context context);

    /**
     * 还当前的短租订单；结果交给 listener
     */
    public abstract void returnCar(Context context, String pileCode, String returnType, String source, ACXResponseListener listener);

    /**
     * One callback serves every operation, so the action constant tells which call finished.
     */
    public static interface OrderCallBack {
        int ACTION_GETRUNNING = 1;
        int ACTION_CREATE = 2;
        int ACTION_USECAR = 3;
        int ACTION_CANCEL = 4;
        int ACTION_RETURN = 6;
        int ACTION_PAY = 7;

        void onCallBack(int action, boolean isSuccess, OrderEntity order, String errMsg);
    }
}

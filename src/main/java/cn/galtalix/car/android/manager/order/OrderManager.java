/*
 * A thin wrapper over the OrderAbs returned by OrderAbs.getInstance. All order state and the
 * registered callbacks live in that object, not in the wrapper. Return-car requests convert the
 * ResponseCallback through ApiClient.toListener before passing it on. Removing the current order
 * is done through paySuccess.
 */
package cn.galtalix.car.android.manager.order;

import android.content.Context;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.net.ResponseCallback;

import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.order.OrderAbs;

/**
 * 当前订单：程序的订单管理（OrderAbs）保存的进行中订单
 */
public class OrderManager {

    private final OrderAbs mOrders;

    private OrderManager(OrderAbs orders) {
        mOrders = orders;
    }

    public static OrderManager getInstance(Context context) {
        // Builds a new wrapper on every call, so wrappers should not be compared by identity. Any
        // shared state sits in the OrderAbs they wrap.
        return new OrderManager(OrderAbs.getInstance(context));
    }

    /** 进行中的订单，没有时为 null */
    public OrderEntity getCurrentOrder() {
        return mOrders.getRunningOrder();
    }

    /** 订单结果的回调：程序订单管理的 OrderCallBack（动作编号见 OrderAbs.OrderCallBack） */
    public interface OrderCallback extends OrderAbs.OrderCallBack {
    }

    public void addListener(OrderCallback listener) {
        // Pass the same object to removeListener later, since both calls hand it straight to
        // OrderAbs.
        mOrders.addCallBack(listener);
    }

    public void removeListener(OrderCallback listener) {
        mOrders.removeCallBack(listener);
    }

    /**
     * 扫码还车：code 为扫到或输入的桩号，returnType 还车方式，source "1" 扫码、"0" 手输；结果交给 callback
     */
    public void submitCode(Context context, String code, String returnType, String source, ResponseCallback callback) {
        mOrders.returnCar(context, code, returnType, source, ApiClient.toListener(callback));
    }

    /** 订单已支付：不再是当前订单 */
    public void removeCurrentOrder(Context context) {
        mOrders.paySuccess(context);
    }
}

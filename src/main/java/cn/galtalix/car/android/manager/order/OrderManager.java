package cn.galtalix.car.android.manager.order;

import android.content.Context;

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
        return new OrderManager(OrderAbs.getInstance(context));
    }

    /** 进行中的订单，没有时为 null */
    public OrderEntity getCurrentOrder() {
        return mOrders.getRunningOrder();
    }

    /** 订单已支付：不再是当前订单 */
    public void removeCurrentOrder(Context context) {
        mOrders.paySuccess(context);
    }
}

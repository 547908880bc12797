/*
 * Works out how much an order still costs after a voucher total and a coupon amount are taken off,
 * with the indemnity or deductible fee added back so that discounts never reduce it. Both
 * overloads share the static fields lastMoney, lastVoucherTotal and lastcouponMoney, and each call
 * overwrites them. The result is rounded to two decimals, and any parse or access failure inside
 * the try gives 0.
 */
package com.cydania.cydania.utils;

import android.text.TextUtils;

import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.utils.log.GCLogger;

import java.text.DecimalFormat;

public class OrderPayMoneyUtils {
    private static final String TAG = OrderPayMoneyUtils.class.getSimpleName();
    static float lastMoney = 0.0f;
    static String lastVoucherTotal = "";
    static String lastcouponMoney = "";

    public static Float LastMoney(OrderEntity orderEntity, String voucherTotal, String couponMoney) {
        try {
            // Returns 0 before touching the static fields when there is no order or no bill
            // amount.
            if (orderEntity == null || TextUtils.isEmpty(orderEntity.getBillAmount())) {
                return 0f;
            }
            GCLogger.debug("orderEntity:" +orderEntity.toString() + ":voucherTotal:"+voucherTotal+":couponMoney:"+couponMoney);
            // An empty voucher total or coupon amount is taken as "0" so that Float.valueOf can
            // parse it.
            if (StringUtils.isEmpty(voucherTotal)) {
                lastVoucherTotal = "0";
            } else {
                lastVoucherTotal = voucherTotal;
            }
            if (StringUtils.isEmpty(couponMoney)) {
                lastcouponMoney = "0";
            } else {
                lastcouponMoney = couponMoney;
            }
            if (StringUtils.isEmpty(orderEntity.getIndemnityFree())) {

                lastMoney = Float.valueOf(orderEntity.getBillAmount()) - Float.valueOf(lastVoucherTotal) - Float.valueOf(lastcouponMoney);
            } else {
                lastMoney = Float.valueOf(orderEntity.getBillAmount()) - Float.valueOf(orderEntity.getIndemnityFree()) - Float.valueOf
                        (lastVoucherTotal) - Float.valueOf
                        (lastcouponMoney);
            }
            float indemnity = StringUtils.isEmpty(orderEntity.getIndemnityFree()) ? 0f : Float.valueOf(orderEntity.getIndemnityFree());
            // The result works out to max(bill - fee - voucher - coupon, 0) + fee. For example,
            // bill 100, fee 20, voucher 30 and coupon 10 give 40, plus 20 makes 60; with a voucher
            // of 90 the difference is -40, so the result is just 20.
            if (lastMoney <= 0) {
                lastMoney = indemnity;
            } else {
                lastMoney = lastMoney + indemnity;
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastMoney = 0f;
        }
        // DecimalFormat rounds to two places using half-even rounding, and Float.parseFloat turns
        // the text back into a number, so 59.996 becomes 60.0.
        return Float.parseFloat(new DecimalFormat("0.00").format(lastMoney));
    }

    public static Float LastMoney(OrderDetailEntity orderDetailEntity, String voucherTotal, String couponMoney) {
        try {

            if (orderDetailEntity == null) {
                return 0f;
            }

            if (StringUtils.isEmpty(voucherTotal)) {
                lastVoucherTotal = "0";
            } else {
                lastVoucherTotal = voucherTotal;
            }
            if (StringUtils.isEmpty(couponMoney)) {
                lastcouponMoney = "0";
            } else {
                lastcouponMoney = couponMoney;
            }
            // Uses the same formula as the OrderEntity overload, with the order info's bill and
            // deductible amounts; a null order info throws inside the try and gives 0.
            if (StringUtils.isEmpty(orderDetailEntity.getOrderInfo().getDeductibleAmount())) {

                lastMoney = Float.valueOf(orderDetailEntity.getOrderInfo().getBillAmount()) - Float.valueOf(lastVoucherTotal) - Float.valueOf(lastcouponMoney);
            } else {
                lastMoney = Float.valueOf(orderDetailEntity.getOrderInfo().getBillAmount()) - Float.valueOf(orderDetailEntity.getOrderInfo()
                        .getDeductibleAmount()) - Float.valueOf
                        (lastVoucherTotal) - Float.valueOf
                        (lastcouponMoney);
            }
            float deductible = StringUtils.isEmpty(orderDetailEntity.getOrderInfo().getDeductibleAmount()) ? 0f
                    : Float.valueOf(orderDetailEntity.getOrderInfo().getDeductibleAmount());
            if (lastMoney <= 0) {
                lastMoney = deductible;
            } else {
                lastMoney = lastMoney + deductible;
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastMoney = 0f;
        }
        return Float.parseFloat(new DecimalFormat("0.00").format(lastMoney));
    }
}

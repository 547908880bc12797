/*
 * Runs three remote operations: an account query and a ZhimaFree query through HttpRequestUtils,
 * and a recharge through AllPaymentUtils. Each turns ACXResponseListener events into
 * ResultCallback calls. Every adapter casts the request code to int and passes it on as the aim,
 * and casts the success response to the type the callback expects. Both failure and error go to
 * onError with their message. Start, cancel and loading events return false and never reach the
 * callback, so a cancelled request produces neither onSuccess nor onError, and a null callback
 * still sends the request but drops its outcome.
 */
package com.cydania.cydania.base.mvp.model;

import android.app.Activity;
import android.content.Context;

import com.cydania.cydania.base.mvp.ResultCallback;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class DepositModel extends BaseModel {


    public DepositModel(Context context) {
        super(context);
    }


    /**
     * 查看我的资金
     *
     * @param carInfo  请求参数
     * @param callback 回调
     */
    public void getMyAccount(String carInfo, final ResultCallback<DepositAmountEntity> callback) {

        HttpRequestUtils.GetMyAccount(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object reqCode) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object reqCode, Object response) throws JSONException {

                if (callback != null) {
                    // The cast expects a DepositAmountEntity response and an Integer request code;
                    // any other type throws ClassCastException inside the listener.
                    callback.onSuccess((DepositAmountEntity) response, (int) reqCode);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object reqCode, HttpException error, String msg) {
                if (callback != null) {
                    // Transport failure: only msg is passed on; the HttpException itself is not.
                    callback.onError(msg, (int) reqCode);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object reqCode, String code, String msg) {
                if (callback != null) {
                    // Server-side error: the code string is dropped, so onError looks the same as
                    // for a transport failure.
                    callback.onError(msg, (int) reqCode);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                // Cancellation reaches no callback, so the caller receives no outcome for this
                // request.
                return false;
            }

            @Override
            public boolean onRequestLoading(Object reqCode, long count, long current, boolean isUploading) {
                return false;
            }
        }, carInfo);
    }


    /**
     * 充值余额或保证金
     *
     * @param payChannel      支付渠道
     * @param payChannelMoney 支付金额
     * @param type            类型
     * @param callback        回调
     */
    public void rechargeBalanceOrDeposit(String payChannel, float payChannelMoney, String type, final ResultCallback<String> callback) {

        // The cast requires the model to be built with an Activity context; any other Context
        // throws ClassCastException here.
        AllPaymentUtils allPaymentUtils = new AllPaymentUtils((Activity) mContext);
        // PAYWAY_RECHARGE is passed as the pay way, the empty string is passed as given, and
        // payChannel, payChannelMoney and type are forwarded unchanged.
        allPaymentUtils.rechargeBalanceOrDeposit(mContext, AllPaymentUtils.PAYWAY_RECHARGE, "", payChannel, payChannelMoney, type, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object reqCode) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object reqCode, Object response) throws JSONException {
                if (callback != null) {
                    // This request's success response is read as a String, not as an entity type
                    // like the other two.
                    callback.onSuccess((String) response, (int) reqCode);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object reqCode, HttpException error, String msg) {

                if (callback != null) {
                    callback.onError(msg, (int) reqCode);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object reqCode, String code, String msg) {
                if (callback != null) {
                    callback.onError(msg, (int) reqCode);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object reqCode, long count, long current, boolean isUploading) {
                return false;
            }
        });

    }

    public void getZhimaFreeZeData(String num, final ResultCallback<ZhimaFreeEntity> callback) {

        // num is forwarded as the query argument, and a success response is cast to
        // ZhimaFreeEntity.
        HttpRequestUtils.GetZhimaFreeZeData(mContext, num, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object reqCode) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object reqCode, Object response) throws JSONException {
                if (callback != null) {
                    callback.onSuccess((ZhimaFreeEntity) response, (int) reqCode);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object reqCode, HttpException error, String msg) {

                if (callback != null) {
                    callback.onError(msg, (int) reqCode);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object reqCode, String code, String msg) {
                if (callback != null) {
                    callback.onError(msg, (int) reqCode);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object reqCode, long count, long current, boolean isUploading) {
                return false;
            }
        });

    }
}

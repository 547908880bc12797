/*
 * Presenter that runs each of three DepositModel requests from a task on the base single-thread
 * executor. It forwards the model's ResultCallback outcome to an OnUIListener, and a result or
 * error reaches that listener only while both the listener and mViewRef are non-null.
 * balancePaymentMethod is separate and only switches three ImageView backgrounds. detachView shuts
 * the executor down before the base detach.
 */
package com.cydania.cydania.base.mvp.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.mvp.OnUIListener;
import com.cydania.cydania.base.mvp.ResultCallback;
import com.cydania.cydania.base.mvp.model.DepositModel;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;

public class DepositPresenter extends BasePresenter<DepositModel> {

    public DepositPresenter(Context context) {
        super(context);
    }

    /**
     * Called from the BasePresenter constructor after the context is stored, so getContext()
     * already returns it here.
     */
    @Override
    protected DepositModel bindModel() {
        return new DepositModel(getContext());
    }

    /**
     * 查看我的资金
     *
     * @param listener 回调
     */
    public void getMyAccount(final String carInfo, final OnUIListener<DepositAmountEntity> listener) {
        // The task only starts the model request; the thread the callbacks arrive on is decided by
        // HttpRequestUtils.
        getExecuterService().execute(new Runnable() {
            @Override
            public void run() {
                getModel().getMyAccount(carInfo, new ResultCallback<DepositAmountEntity>() {

                    @Override
                    public void onSuccess(DepositAmountEntity result, int aim) {
                        if (listener != null && mViewRef != null) {
                            listener.onSuccess(result, aim);
                        }
                    }

                    @Override
                    public void onError(String message, int aim) {
                        if (listener != null && mViewRef != null) {
                            listener.onError(message, aim);
                        }
                    }
                });
            }
        });
    }

    /**
     * 余额中支付方式的选择，chouseNumber为选中项，yuer, ivWeixin, ivZhifubao为各方式的ImageView
     */
    public void balancePaymentMethod(int chouseNumber, ImageView yuer, ImageView ivWeixin, ImageView ivZhifubao) {
        // Exactly one icon ends up checked: 1 checks yuer, 2 checks ivWeixin, and any other value,
        // for example 0 or 3, checks ivZhifubao.
        if (chouseNumber == 1) {
            yuer.setBackgroundResource(R.mipmap.icon_payway_checked);
            ivWeixin.setBackgroundResource(R.mipmap.icon_payway_normal);
            ivZhifubao.setBackgroundResource(R.mipmap.icon_payway_normal);
        } else if (chouseNumber == 2) {
            yuer.setBackgroundResource(R.mipmap.icon_payway_normal);
            ivWeixin.setBackgroundResource(R.mipmap.icon_payway_checked);
            ivZhifubao.setBackgroundResource(R.mipmap.icon_payway_normal);
        } else {
            yuer.setBackgroundResource(R.mipmap.icon_payway_normal);
            ivWeixin.setBackgroundResource(R.mipmap.icon_payway_normal);
            ivZhifubao.setBackgroundResource(R.mipmap.icon_payway_checked);
        }
    }

    /**
     * 充值余额或保证金
     *
     * @param listener 回调
     */
    public void rechargeBalanceOrDeposit(final String payChannel, final float payChannelMoney, final String type, final OnUIListener<String> listener) {
        // The model casts its Context to Activity, so this presenter must be built with an
        // Activity for a recharge to work.
        getExecuterService().execute(new Runnable() {

            @Override
            public void run() {
                getModel().rechargeBalanceOrDeposit(payChannel, payChannelMoney, type, new ResultCallback<String>() {

                    @Override
                    public void onSuccess(String result, int aim) {
                        if (listener != null && mViewRef != null) {
                            listener.onSuccess(result, aim);
                        }
                    }

                    @Override
                    public void onError(String message, int aim) {
                        if (listener != null && mViewRef != null) {
                            listener.onError(message, aim);
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询芝麻分及判断是否信用免押
     */
    public void getZhimaFreeZeData(final String num, final OnUIListener<ZhimaFreeEntity> listener) {
        getExecuterService().execute(new Runnable() {
            @Override
            public void run() {
                getModel().getZhimaFreeZeData(num, new ResultCallback<ZhimaFreeEntity>() {

                    @Override
                    public void onSuccess(ZhimaFreeEntity result, int aim) {
                        if (listener != null && mViewRef != null) {
                            listener.onSuccess(result, aim);
                        }
                    }

                    @Override
                    public void onError(String message, int aim) {
                        if (listener != null && mViewRef != null) {
                            listener.onError(message, aim);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void detachView() {
        // shutdownNow interrupts the running task and discards queued ones; the executor cannot
        // restart, so any later request call is rejected with RejectedExecutionException.
        if (getExecuterService() != null) {
            getExecuterService().shutdownNow();
        }
        super.detachView();
    }
}

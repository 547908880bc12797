/*
 * Shows a payment sheet at the bottom of the screen for a traffic-violation order. The order
 * arrives as JSON in the arguments; the sheet shows the fine, the service fee and their rounded
 * sum, and slides its content up once it is first laid out. Tapping the WeChat or Alipay icon
 * sends the order id, the rounded total as text and the entity's lID to AllPaymentUtils.illegaPay,
 * with this object as the response listener. A success posts a MyTravelEvent and closes the sheet,
 * while a failure or error shows a toast. The bound views are valid only between onCreateView and
 * onDestroyView.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.IllegalDetailEntity;
import com.cydania.cydania.model.MyTravelEvent;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.math.BigDecimal;

public class IllegalPayByJiaBeiDialog extends DialogFragment implements ACXResponseListener {

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_fine_money)
    TextView tvFineMoney;
    @Bind(R.id.tv_service_money)
    TextView tvServiceMoney;
    @Bind(R.id.iv_wx)
    ImageView iv_wx;
    @Bind(R.id.iv_ali)
    ImageView iv_ali;
    @Bind(R.id.ll_normal_layout)
    LinearLayout llNormalLayout;
    @Bind(R.id.rl_layout)
    RelativeLayout rlLayout;

    /**
     * Kept so that closeAnimation can dismiss the window directly.
     */
    private Dialog dialog;

    //支付方式
    enum PayWay {
        WX, ALI
    }
    private PayWay payWayState = PayWay.WX;
    private IllegalDetailEntity entity;
    private ObjectAnimator objectAnimator;
    /**
     * The total is the rounded sum from refreshData, and its String.valueOf form is the amount
     * sent for payment. For example, a fine of 100 plus a fee of 0.5 gives "100.5", because Double
     * text drops trailing zeros.
     */
    private Double totalMoney;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * The arguments must hold the key "IllegalDetailEntity"; if getArguments() returns null, this
     * method throws before any view is filled.
     */
    private void initData() {
        //给view进行赋值
        String detailEntity = getArguments().getString("IllegalDetailEntity");
        entity = new Gson().fromJson(detailEntity, IllegalDetailEntity.class);
        // INVISIBLE rather than GONE keeps the layout measured, so openAnimation can read a real
        // height.
        llNormalLayout.setVisibility(View.INVISIBLE);
        llNormalLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call makes the slide run once, not on every
                // later relayout.
                llNormalLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                openAnimation();
            }
        });
        // This runs synchronously, so the texts and totalMoney are set before the first layout
        // pass and before any pay tap.
        refreshData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A style without a title, BOTTOM gravity and MATCH_PARENT width turn the dialog into a
        // full-width sheet pinned to the bottom; a tap outside cancels it.
        dialog = new Dialog(getActivity(),R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_illegalpay_by_jiabei);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_illegalpay_by_jiabei, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The fine is a string and must parse as a number, otherwise parseDouble throws. Each value is
     * rounded half-up to two places and then turned back into a double, so a fine "200" plus a fee
     * of 5.0 displays "205.0元", not "205.00元".
     */
    private void refreshData() {
        //总额
        double sumMoney = Double.parseDouble(entity.getIllegaMoney()) + entity.getServiceMoney();
        totalMoney = new BigDecimal(sumMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Html.fromHtml draws the unit smaller than the amount.
        String totalText = totalMoney + "<font><small>元</small></font>";
        tvTotalMoney.setText(Html.fromHtml(totalText));
        //违章费
        double illegaMoney = new BigDecimal(Double.parseDouble(entity.getIllegaMoney())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvFineMoney.setText(illegaMoney + "元");
        //手续费
        double serviceMoney = new BigDecimal(entity.getServiceMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvServiceMoney.setText(serviceMoney + "元");
    }

    private void openAnimation() {
        // The content starts one full layout height below its resting place and slides to 0 over
        // 200 ms. It is made visible only when the animation starts, so it never flashes at its
        // final position first.
        objectAnimator = ObjectAnimator.ofFloat(llNormalLayout, "translationY", llNormalLayout.getHeight(), 0);
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                llNormalLayout.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }

    @OnClick({R.id.iv_close, R.id.iv_ali, R.id.iv_wx, R.id.rl_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the outer layout closes the sheet just as the close icon does.
            case R.id.rl_layout:
                closeAnimation();
                break;
            case R.id.iv_close:
                closeAnimation();
                break;
            case R.id.iv_wx:
                AllPaymentUtils wxPaymentUtils = new AllPaymentUtils(getActivity());
                // The channel must match the tapped way: WeChat here, Alipay below.
                payWayState = PayWay.WX;
                wxPaymentUtils.illegaPay(getActivity(), entity.getOrderId(),
                        String.valueOf(totalMoney), entity.getlID(), AllPaymentUtils.PAYCHANNEL_WEIXIN, this);
                break;
            case R.id.iv_ali:
                AllPaymentUtils aliPaymentUtils = new AllPaymentUtils(getActivity());
                payWayState = PayWay.ALI;
                aliPaymentUtils.illegaPay(getActivity(), entity.getOrderId(),
                        String.valueOf(totalMoney), entity.getlID(), AllPaymentUtils.PAYCHANNEL_ALIPAY, this);
                break;
        }
    }
    private void closeAnimation() {
        // A running slide is cancelled before hiding, so it cannot make the layout visible again
        // while the dialog goes away.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        objectAnimator = null;
        llNormalLayout.setVisibility(View.INVISIBLE);
        // The stored Dialog is dismissed directly, bypassing the guarded dismiss() override below.
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops a running slide from touching views after the fragment is
        // destroyed.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        objectAnimator = null;
        super.onDestroy();
    }

    public void paySuccess() {
        // The success event is posted even when the views are already gone.
        EventBusUtil.sendEvent(new MyTravelEvent(2, "0", entity.getlID(), 3, ""));
        // After onDestroyView the unbinder has set the layout to null, so a late success only
        // posts the event and skips closing.
        if (llNormalLayout != null) {
            closeAnimation();
        }
    }

    /**
     * The parameter receives message text from the callbacks, which is shown as a toast.
     */
    public void payFailed(String errcode) {
        new DialogUtil().showToastNormal(getActivity(), errcode);
    }

    @Override
    public boolean onRequestStart(Object tag) {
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
    public boolean onRequestSuccess(Object tag, Object result) {
        // The result object is not examined; any success callback is treated as a completed
        // payment.
        paySuccess();
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        // A transport failure shows its msg, while a server error below shows errmsg, and its
        // errcode is not shown.
        payFailed(msg);
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        payFailed(errmsg);
        return false;
    }

    @Override
    public void dismiss() {
        // When the fragment is not attached, getFragmentManager() is null and super.dismiss()
        // would throw, so the call is skipped.
        if(getFragmentManager()!=null){
            super.dismiss();
        }
    }
}

/*
 * Shows a bill summary panel that slides down into view once it has been filled. Each of the four
 * data setters copies the fee items into the list adapter and sets the total. Each one also sets a
 * variant-specific mix of activity-discount, coupon, already-paid and real-money rows. Each then
 * calls startDropAnimation, first waiting for the panel's measured height if it is still unknown.
 * The discount rows become clickable only through setHuodongDiscountAvailable and
 * setYouhuijuanDiscountAvailable. These attach one shared listener that forwards taps to the
 * registered OnBillChooseClickListener.
 */
package com.cydania.cydania.ui.customView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.OrderMoneyAdapter;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.OrderDetailTemp;

import java.util.ArrayList;
import java.util.List;

public class BillOrderView extends RelativeLayout {
    private ImageView ivBillIssue;
    private LinearLayout llBillLayout;
    private NestedListView lvList;
    private TextView tvTotalMoney;
    private TextView tvHuodongMoney;
    private LinearLayout llHuodongLayout;
    private TextView tvYouhuiquanMoney;
    private LinearLayout llYouhuiquanLayout;
    private TextView tvRealMoney;
    private TextView tvMoneyType;
    private LinearLayout llHasPayLayout;
    private TextView tvHasPayMoney;
    private List<OrderDetailTemp> orderDetailTempList = new ArrayList<>();
    private int height;
    private OrderMoneyAdapter adapter;
    private MyOnClickListener myOnClickListener;
    private ObjectAnimator animator;
    private Context mContext;
    private OnBillChooseClickListener onBillChooseClickListener;
    private TextView tvYouhuiquanTips;
    private ImageView ivYouhuiquanJump;

    public BillOrderView(Context context) {
        this(context,null);
    }

    public BillOrderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All other constructors delegate here; the layout is inflated into this RelativeLayout, so
     * the lookups below search this view's own children.
     */
    public BillOrderView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_bill_order, this,true);
        ivBillIssue = (ImageView) view.findViewById(R.id.iv_bill_issue);
        llBillLayout = (LinearLayout) view.findViewById(R.id.ll_bill_layout);
        lvList = (NestedListView) view.findViewById(R.id.lv_list);
        tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money);
        tvHuodongMoney = (TextView) view.findViewById(R.id.tv_huodong_money);
        llHuodongLayout = (LinearLayout) view.findViewById(R.id.ll_huodong_layout);
        tvYouhuiquanMoney = (TextView) view.findViewById(R.id.tv_youhuiquan_money);
        llYouhuiquanLayout = (LinearLayout) view.findViewById(R.id.ll_youhuiquan_layout);
        tvRealMoney = (TextView) view.findViewById(R.id.tv_real_money);
        tvMoneyType = (TextView) view.findViewById(R.id.tv_money_type);
        llHasPayLayout = (LinearLayout) view.findViewById(R.id.ll_has_pay_layout);
        tvHasPayMoney = (TextView) view.findViewById(R.id.tv_has_pay_money);
        tvYouhuiquanTips = (TextView) view.findViewById(R.id.tv_youhuiquan_tips);
        ivYouhuiquanJump = (ImageView) view.findViewById(R.id.iv_youhuiquan_jump);

        myOnClickListener = new MyOnClickListener();
        //初始时隐藏底部信息，在加载完数据后再显示
        llBillLayout.setVisibility(View.INVISIBLE);
        // Self-removing on first call, this records the panel height once after the first layout
        // pass; height stays 0 before that.
        llBillLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /*
                测量出内容区域View的高度
                 */
                llBillLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = llBillLayout.getHeight();
            }
        });
    }

    /**
     * isNeedHideHuodong hides both discount rows together; isNeedHasPay shows the already-paid row
     * from APTaxInAmount. This variant never sets tvRealMoney, so callers set it through
     * setRealPay.
     */
    public void setData(List<OrderDetailTemp> orderDetailTempList, OrderDetailEntity entity, boolean isNeedHideHuodong, boolean isNeedHasPay, String moneyType){
        if(isNeedHideHuodong){
            llYouhuiquanLayout.setVisibility(GONE);
            llHuodongLayout.setVisibility(GONE);
        }else{
            llYouhuiquanLayout.setVisibility(VISIBLE);
            llHuodongLayout.setVisibility(VISIBLE);
        }

        // The coupon label is reset here because setLongRentYouhuijuanDiscountAvailable may have
        // replaced it with a custom name.
        tvYouhuiquanTips.setText("优惠券");
        tvMoneyType.setText(moneyType);

        if(isNeedHasPay){
            llHasPayLayout.setVisibility(VISIBLE);
            tvHasPayMoney.setText(TextUtils.isEmpty(entity.getOrderInfo().getAPTaxInAmount()) ? "0元" : entity.getOrderInfo().getAPTaxInAmount() + "元");
        }else {
            llHasPayLayout.setVisibility(GONE);
        }

        this.orderDetailTempList.clear();
        this.orderDetailTempList.addAll(orderDetailTempList);
        tvTotalMoney.setText(TextUtils.isEmpty(entity.getOrderInfo().getBillAmount()) ? "0元" : entity.getOrderInfo().getBillAmount() + "元");

        adapter = new OrderMoneyAdapter(mContext, this.orderDetailTempList);
        // No height is computed here; the adapter is handed straight to the NestedListView.
        lvList.setAdapter(adapter);

        //在布局加载完成后再进行移动动画
        if (height == 0) {
            llBillLayout.post(new Runnable() {
                @Override
                public void run() {
                    height = llBillLayout.getHeight();
                    startDropAnimation();
                }
            });
        }else{
            startDropAnimation();
        }

    }

    /**
     * Long-rent pay variant: coupon row shown, activity and already-paid rows hidden, real money
     * from NeedPayAmountInTax with the empty-to-"0元" rule.
     */
    public void setLongRentPayData(List<OrderDetailTemp> orderDetailTempList, OrderDetailEntity entity, String moneyType){
        llYouhuiquanLayout.setVisibility(VISIBLE);
        llHuodongLayout.setVisibility(GONE);
        tvMoneyType.setText(moneyType);

        llHasPayLayout.setVisibility(GONE);
        this.orderDetailTempList.clear();
        this.orderDetailTempList.addAll(orderDetailTempList);
        tvTotalMoney.setText(TextUtils.isEmpty(entity.getOrderInfo().getBillAmount()) ? "0元" : entity.getOrderInfo().getBillAmount() + "元");

        adapter = new OrderMoneyAdapter(mContext, this.orderDetailTempList);
        lvList.setAdapter(adapter);

        tvRealMoney.setText(TextUtils.isEmpty(entity.getOrderInfo().getNeedPayAmountInTax()) ? "0元" : entity.getOrderInfo().getNeedPayAmountInTax() + "元");

        //在布局加载完成后再进行移动动画
        if (height == 0) {
            llBillLayout.post(new Runnable() {
                @Override
                public void run() {
                    height = llBillLayout.getHeight();
                    startDropAnimation();
                }
            });
        }else{
            startDropAnimation();
        }

    }

    /**
     * Unlike the plain long-rent variant, this one shows the already-paid row, and it shows
     * NeedPayAmountInTax verbatim with no suffix, blank when empty.
     */
    public void setLongRentEndPayData(List<OrderDetailTemp> orderDetailTempList, OrderDetailEntity entity, String moneyType){
        llYouhuiquanLayout.setVisibility(VISIBLE);
        llHuodongLayout.setVisibility(GONE);
        tvMoneyType.setText(moneyType);

        llHasPayLayout.setVisibility(VISIBLE);
        tvHasPayMoney.setText(TextUtils.isEmpty(entity.getOrderInfo().getAPTaxInAmount()) ? "0元" : entity.getOrderInfo().getAPTaxInAmount() + "元");
        this.orderDetailTempList.clear();
        this.orderDetailTempList.addAll(orderDetailTempList);
        tvTotalMoney.setText(TextUtils.isEmpty(entity.getOrderInfo().getBillAmount()) ? "0元" : entity.getOrderInfo().getBillAmount() + "元");

        adapter = new OrderMoneyAdapter(mContext, this.orderDetailTempList);
        lvList.setAdapter(adapter);

        tvRealMoney.setText(TextUtils.isEmpty(entity.getOrderInfo().getNeedPayAmountInTax()) ? "" : entity.getOrderInfo().getNeedPayAmountInTax());

        //在布局加载完成后再进行移动动画
        if (height == 0) {
            llBillLayout.post(new Runnable() {
                @Override
                public void run() {
                    height = llBillLayout.getHeight();
                    startDropAnimation();
                }
            });
        }else{
            startDropAnimation();
        }
    }

    /**
     * The real-money line uses APTaxInAmount here, the same field other variants use for the
     * already-paid row.
     */
    public void setLongRentSubscribeMessageData(List<OrderDetailTemp> orderDetailTempList, OrderDetailEntity entity, String moneyType){
        llYouhuiquanLayout.setVisibility(VISIBLE);
        llHuodongLayout.setVisibility(GONE);
        tvMoneyType.setText(moneyType);

        llHasPayLayout.setVisibility(GONE);
        this.orderDetailTempList.clear();
        this.orderDetailTempList.addAll(orderDetailTempList);
        tvTotalMoney.setText(TextUtils.isEmpty(entity.getOrderInfo().getBillAmount()) ? "0元" : entity.getOrderInfo().getBillAmount() + "元");
        tvRealMoney.setText(TextUtils.isEmpty(entity.getOrderInfo().getAPTaxInAmount()) ? "0元" : entity.getOrderInfo().getAPTaxInAmount() + "元");

        adapter = new OrderMoneyAdapter(mContext, this.orderDetailTempList);
        lvList.setAdapter(adapter);

        //在布局加载完成后再进行移动动画
        if (height == 0) {
            llBillLayout.post(new Runnable() {
                @Override
                public void run() {
                    height = llBillLayout.getHeight();
                    startDropAnimation();
                }
            });
        }else{
            startDropAnimation();
        }
    }

    /**
     * Each call builds a new animator sliding the panel from -height to its resting place over
     * 1200 ms with acceleration; with height 300 it starts 300px above. The panel becomes visible
     * only when the animation starts, so it is never seen at rest before sliding.
     */
    private void startDropAnimation() {
        animator = ObjectAnimator.ofFloat(llBillLayout, "translationY", new float[]{-height, 0F});
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                llBillLayout.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(1200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * When available the price is shown as passed, with no suffix, and the row is wired to the
     * shared click listener; otherwise the row shows the none-available label and its click
     * listener is cleared.
     */
    public void setHuodongDiscountAvailable(boolean isAvailable, String price){
        if(isAvailable){
            tvHuodongMoney.setText("" + price);
            llHuodongLayout.setOnClickListener(myOnClickListener);
        }else {
            llHuodongLayout.setOnClickListener(null);
            tvHuodongMoney.setText("无可用");
        }
    }

    public void setYouhuijuanDiscountAvailable(boolean isAvailable, String price){
        if(isAvailable){
            tvYouhuiquanMoney.setText("" + price);
            llYouhuiquanLayout.setOnClickListener(myOnClickListener);
        }else {
            tvYouhuiquanMoney.setText("无可用");
            llYouhuiquanLayout.setOnClickListener(null);
        }
    }

    /**
     * The price is normalised as follows: empty becomes "无可用", "5元" stays as is, "5" becomes "5元",
     * and any text containing "无可用" collapses to just "无可用". The row is then made display-only by
     * clearing its click listener and hiding the jump arrow. Nothing in this class makes the arrow
     * visible again.
     */
    public void setLongRentYouhuijuanDiscountAvailable(String name, String price){
        tvYouhuiquanTips.setText(TextUtils.isEmpty(name) ? "优惠券" : name);
        tvYouhuiquanMoney.setText(TextUtils.isEmpty(price) ? "无可用" : (price.contains("元") ? price : (price.contains("无可用") ? "无可用" : (price + "元"))));
        llYouhuiquanLayout.setOnClickListener(null);
        ivYouhuiquanJump.setVisibility(INVISIBLE);
    }

    /**
     * Shows the text verbatim, with no 元 suffix added.
     */
    public void setRealPay(String s){
        tvRealMoney.setText("" + s);
    }

    public void setOnBillChooseClickListener(OnBillChooseClickListener onBillChooseClickListener) {
        this.onBillChooseClickListener = onBillChooseClickListener;
    }

    /**
     * Receives taps on the two discount rows, and only while they are marked available.
     */
    public interface OnBillChooseClickListener{
        void onHuodongChoose(View v);
        void onYouhuiquanChoose(View v);
    }

    /**
     * Dispatches by view id. Only the activity and coupon rows are given this listener, and a tap
     * does nothing when no OnBillChooseClickListener is registered.
     */
    class MyOnClickListener implements OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_huodong_layout:
                    if(onBillChooseClickListener != null){
                        onBillChooseClickListener.onHuodongChoose(v);
                    }
                    break;
                case R.id.ll_youhuiquan_layout:
                    if(onBillChooseClickListener !=  null){
                        onBillChooseClickListener.onYouhuiquanChoose(v);
                    }
                    break;
            }
        }
    }
}

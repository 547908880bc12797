/*
 * Inflates a bill-details layout into this LinearLayout and fills it from an order detail entity.
 * setData is the only entry point that loads data. It copies the fee items into its own list and
 * sizes the fee ListView and the deduction ListView to the summed height of their rows, so every
 * row shows without inner scrolling. It then fills the paid amount and sets the deposit row and
 * the parking-reimbursement row from string status codes on the order info. The deposit labels
 * come from checkDepositState and the parking labels from checkRealMoneyAndState.
 */
package com.cydania.cydania.ui.customView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.MyDiscountAdapter;
import com.cydania.cydania.adapter.OrderMoneyAdapter;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.OrderDetailTemp;

import java.util.ArrayList;
import java.util.List;

public class BillOrderDetailsView extends LinearLayout {
    private ImageView ivBillIssue;
    private LinearLayout llBillLayout;
    private ListView lvList;
    private TextView tvTotalMoney;
    private TextView tvRealMoney;
    private View view_line;
    private List<OrderDetailTemp> orderDetailTempList = new ArrayList<>();
    private int height;
    private OrderMoneyAdapter adapter;
    private ObjectAnimator animator;
    private Context mContext;
    private ListView lvDiscountDetail;
    private LinearLayout linear_deposit;
    private TextView tv_apply_fordeposit_money;
    private LinearLayout linear_parking;
    private TextView tv_apply_forparking_money;
    private ListView lvCostDetail;
    private TextView tvtip_parking;

    public BillOrderDetailsView(Context context) {
        this(context,null);
    }

    public BillOrderDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * All other constructors delegate here; inflating with attachToRoot true makes the layout's
     * views children of this LinearLayout, so every findViewById below searches this view's own
     * subtree.
     */
    public BillOrderDetailsView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_bill_orderdetails, this,true);
        view_line = view.findViewById(R.id.view_line);
        ivBillIssue = (ImageView) view.findViewById(R.id.iv_bill_issue);
        //费用明细
        lvCostDetail = (ListView) view.findViewById(R.id.lv_cost_detail);
        lvDiscountDetail = (ListView) view.findViewById(R.id.lv_discount_detail);
        linear_deposit = (LinearLayout) view.findViewById(R.id.linear_deposit);
        tv_apply_fordeposit_money = (TextView) view.findViewById(R.id.tv_apply_fordeposit_money);
        linear_parking = (LinearLayout) view.findViewById(R.id.linear_parking);
        tv_apply_forparking_money = (TextView) view.findViewById(R.id.tv_apply_forparking_money);
        tvtip_parking = (TextView) view.findViewById(R.id.tvtip_parking);
        //滚动的信息
        llBillLayout = (LinearLayout) view.findViewById(R.id.ll_bill_layout);
        lvList = (ListView) view.findViewById(R.id.lv_list);
        tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money);
        tvRealMoney = (TextView) view.findViewById(R.id.tv_real_money);
        // The listener removes itself on its first call, so height is recorded once, after the
        // first layout pass, and stays 0 until then.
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

    public  void changeUI(){
        view_line.setVisibility(VISIBLE);
    }

    /**
     * entity, entity.getOrderInfo() and entity.getDeduction() are dereferenced without null
     * checks, so callers must supply all three; the caller's list is copied into this view's own
     * list before the adapter is built on it.
     */
    public void setData(List<OrderDetailTemp> orderDetailTempList, OrderDetailEntity entity){
        view_line.setVisibility(VISIBLE);
        this.orderDetailTempList.clear();
        this.orderDetailTempList.addAll(orderDetailTempList);
        // An empty bill amount is shown as "0元"; otherwise the raw string gets the 元 suffix, e.g.
        // "12.5" shows "12.5元".
        tvTotalMoney.setText(TextUtils.isEmpty(entity.getOrderInfo().getBillAmount()) ? "0元" : entity.getOrderInfo().getBillAmount() + "元");
        adapter = new OrderMoneyAdapter(mContext, this.orderDetailTempList);
        //设置费用订单的控件  高度随着每项的变化而动态改变
        int totalHeight = 0;
        // Each getView call with a null convertView builds a fresh row, and measure(0, 0) passes
        // UNSPECIFIED for both dimensions, so each row reports its natural height.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, lvList);
            listItem.measure(0, 0);                          //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();    //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = lvList.getLayoutParams();
        // Height is the row heights plus one divider between each pair, e.g. three 40px rows with
        // a 2px divider give 120 + 2 * 2 = 124px.
        params.height = totalHeight + (lvList.getDividerHeight() * (adapter.getCount() - 1));
        lvList.setLayoutParams(params);
        lvList.setAdapter(adapter);
        //设置优惠券的控件  高度随着每项的变化而动态改变
        List<OrderDetailEntity.DeductionBean> deductions = entity.getDeduction();
        // With no deductions the discount list keeps whatever adapter and height it already had,
        // and only the tip label changes.
        if(deductions.size() > 0){
            MyDiscountAdapter applyAllAdapter = new MyDiscountAdapter(mContext,deductions);
            int applyAllHeight = 0;
            for (int i = 0; i < applyAllAdapter.getCount(); i++) {
                View listItem = applyAllAdapter.getView(i, null, lvDiscountDetail);
                listItem.measure(0, 0);                               //计算子项View 的宽高
                applyAllHeight += listItem.getMeasuredHeight();       //统计所有子项的总高度
            }
            ViewGroup.LayoutParams applyAllParams = lvDiscountDetail.getLayoutParams();
            applyAllParams.height = applyAllHeight + (lvDiscountDetail.getDividerHeight() * (applyAllAdapter.getCount() - 1));
            lvDiscountDetail.setLayoutParams(applyAllParams);
            lvDiscountDetail.setAdapter(applyAllAdapter);
        }else {
            tvtip_parking.setText("已支付");
        }

        //计算实付金额
        tvRealMoney.setText(TextUtils.isEmpty(entity.getPayMoney()) ? "" : entity.getPayMoney());

        //判断订单是否需要申请押金
        if ("1".equals(entity.getOrderInfo().getBusinessType()) && "1".equals(entity.getOrderInfo().getIsPay())) {
                if (TextUtils.isEmpty(entity.getOrderInfo().getDepositState())) {
                    linear_deposit.setVisibility(View.GONE);
                } else {
                    linear_deposit.setVisibility(View.VISIBLE);
                    // State "4" shows the deposit amount in the default colour; every other
                    // non-empty state shows a status label in the warning colour.
                    if ("4".equals(entity.getOrderInfo().getDepositState())) {
                        //退款成功
                        tv_apply_fordeposit_money.setText(entity.getOrderInfo().getDepositMoney() + "元");
                    } else {
                        tv_apply_fordeposit_money.setTextColor(mContext.getResources().getColor(R.color.input_warn_color));
                        checkDepositState(entity.getOrderInfo().getDepositState(), tv_apply_fordeposit_money);
                    }
                }
        }else {
            linear_deposit.setVisibility(View.GONE);
        }
        // The parking row is evaluated on every call, whatever the deposit outcome.
        checkRealMoneyAndState(tv_apply_forparking_money, entity.getOrderInfo());
    }

    /**
     * The amount set by the first block survives only when ReimState is "1" and ExamSate is not
     * "0", "1" or "2". For example, ReimState "0" with ExamSate "1" first sets ReimMoney, then the
     * ExamSate branch overwrites it. This method only ever makes linear_parking visible and never
     * restores the text colour, so both carry over from earlier calls when no branch matches.
     */
    private void checkRealMoneyAndState(TextView textView, OrderDetailEntity.OrderInfoBean orderInfo) {
        // ReimState==1 || (ReimState==0 && (ExamSate=="0"||ExamSate=="1"||ExamSate=="2"))
        if(("1".equals(orderInfo.getReimState())) || ( "0".equals(orderInfo.getReimState()) && ("0".equals(orderInfo.getExamSate()) || "1".equals(orderInfo.getExamSate()) || "2".equals(orderInfo.getExamSate())))){
            textView.setText(TextUtils.isEmpty(orderInfo.getReimMoney()) ? "0元" : orderInfo.getReimMoney() + "元");
        }

        if("0".equals(orderInfo.getExamSate())){
            linear_parking.setVisibility(View.VISIBLE);
            textView.setTextColor(mContext.getResources().getColor(R.color.input_warn_color));
            textView.setText("处理中");
        }else if("1".equals(orderInfo.getExamSate())){
            linear_parking.setVisibility(View.VISIBLE);
            if("1".equals(orderInfo.getIsPay())){
                // When approved and paid, the real money replaces any reimbursement amount set
                // above, with the same empty-to-"0元" rule.
                textView.setText(TextUtils.isEmpty(orderInfo.getRealMoney()) ? "0元" : orderInfo.getRealMoney() + "元");
            }else {
                textView.setTextColor(mContext.getResources().getColor(R.color.input_warn_color));
                textView.setText("已批准");
            }
        }else if("2".equals(orderInfo.getExamSate())){
            linear_parking.setVisibility(View.VISIBLE);
            textView.setTextColor(mContext.getResources().getColor(R.color.input_warn_color));
            textView.setText("已拒绝");
        }
    }


    /**
     * 押金状态：0（代表待审核）、1（代表审核通过）、2（代表审核拒绝）、3（代表退款中）、4（代表退款成功）、5（代表退款失败）
     * 值：直接显示状态
     */
    private void checkDepositState(String depositState, TextView tv){
        // Any state outside "0" to "5", including null, leaves the text unchanged.
        if("0".equals(depositState)){
            tv.setText("待审核");
        }else if("1".equals(depositState)){
            tv.setText("审核通过");
        }else if("2".equals(depositState)){
            tv.setText("审核拒绝");
        }else if("3".equals(depositState)){
            tv.setText("退款中");
        }else if("4".equals(depositState)){
            tv.setText("退款成功");
        }else if("5".equals(depositState)){
            tv.setText("退款失败");
        }
    }
}

/*
 * Fills the same card ids with trip orders. It shows the begin and end location names, an amount
 * with a 元 suffix, the start time with dashes turned to slashes, and a status label chosen from
 * the order state code. The money visibility, end-address color and status color are set on every
 * bind, so recycled rows do not keep another order's styling. Taps go to an optional
 * OnOrderClickListener.
 */
package com.cydania.cydania.adapter;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.model.OrderEntityByMyTravelEntity;

public class MineScheduOrderListAdapter extends BaseQuickAdapter<OrderEntityByMyTravelEntity, BaseViewHolder> {

    private OnOrderClickListener onOrderClickListener;


    public MineScheduOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderEntityByMyTravelEntity entity) {

        CardView cardview_item = helper.getView(R.id.cardview_item);
        TextView make_invoice_order_list_item_time = helper.getView(R.id.make_invoice_order_list_item_time);
        TextView make_invoice_order_list_item_iv_chouse = helper.getView(R.id.make_invoice_order_list_item_iv_chouse);
        TextView make_invoice_order_list_item_start_address = helper.getView(R.id.make_invoice_order_list_item_start_address);
        TextView make_invoice_order_list_item_end_address = helper.getView(R.id.make_invoice_order_list_item_end_address);
        TextView make_invoice_order_list_item_order_money = helper.getView(R.id.make_invoice_order_list_item_order_money);

        // Set visible on each bind so a recycled row always shows the amount.
        make_invoice_order_list_item_order_money.setVisibility(View.VISIBLE);

        make_invoice_order_list_item_start_address.setText(entity.getBeginRLName());
        make_invoice_order_list_item_end_address.setTextColor(mContext.getResources().getColor(R.color.black));
        make_invoice_order_list_item_end_address.setText(entity.getEndRLName());


        // Prefers getAPTaxInAmount(), falls back to getBillAmount() when that is empty, and shows
        // 0元 when both are empty. For example, an empty tax amount and a bill amount of "35" give
        // "35元".
        make_invoice_order_list_item_order_money.setText(TextUtils.isEmpty(entity.getAPTaxInAmount())?
                TextUtils.isEmpty(entity.getBillAmount())?"0元":entity.getBillAmount()+"元"
        :entity.getAPTaxInAmount()+"元");

        // An empty start time clears the time here. The "00" branch below may fill in the apply time
        // instead.
        if (!TextUtils.isEmpty(entity.getOrderStartTime())) {
            if (entity.getOrderStartTime().contains("-")){
                make_invoice_order_list_item_time.setText(entity.getOrderStartTime().replace('-', '/'));

            }else {
                make_invoice_order_list_item_time.setText(entity.getOrderStartTime());

            }
        } else {
            make_invoice_order_list_item_time.setText("");
        }

        // Default status color for every bind; only states 10 and 15 override it below.
        make_invoice_order_list_item_iv_chouse.setTextColor(mContext.getResources().getColor( R.color.font_normalcolor));

        //00: 预约中 10: 进行中 15: 待支付 20: 已完成 99: 已取消
        if (!TextUtils.isEmpty(entity.getOrderState())) {
            // States 00, 10 and 15 leave the status view enabled, while 20 and 99 disable it. A
            // non-empty code outside these five matches no branch, so the label and enabled flag
            // keep whatever the view showed before.
            if ("00".equals(entity.getOrderState())) {
                // Only a 00 order falls back to the apply time when the start time is empty; other
                // states keep the blank set above.
                if (TextUtils.isEmpty(entity.getOrderStartTime())){
                    make_invoice_order_list_item_time.setText(""+entity.getOrderApplyTime());
                }
                make_invoice_order_list_item_iv_chouse.setText("预约中");
                make_invoice_order_list_item_iv_chouse.setEnabled(true);

            } else if ("10".equals(entity.getOrderState())) {
                // State 10 uses font_nonormalcolor and state 15 uses colorAccent; all other states
                // keep the default color.
                make_invoice_order_list_item_iv_chouse.setText("进行中");
                make_invoice_order_list_item_iv_chouse.setEnabled(true);
                make_invoice_order_list_item_iv_chouse.setTextColor(mContext.getResources().getColor( R.color.font_nonormalcolor));

            } else if ("15".equals(entity.getOrderState())) {
                make_invoice_order_list_item_iv_chouse.setText("待支付");
                make_invoice_order_list_item_iv_chouse.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                make_invoice_order_list_item_iv_chouse.setEnabled(true);

            } else if ("20".equals(entity.getOrderState())) {
                make_invoice_order_list_item_iv_chouse.setText("已完成");
                make_invoice_order_list_item_iv_chouse.setEnabled(false);

            } else if ("99".equals(entity.getOrderState())) {
                make_invoice_order_list_item_iv_chouse.setText("已取消");
                make_invoice_order_list_item_iv_chouse.setEnabled(false);

            }
        } else {
            // An empty or null state shows the same label as state 20 and is disabled.
            make_invoice_order_list_item_iv_chouse.setEnabled(false);
            make_invoice_order_list_item_iv_chouse.setText("已完成");
        }

        cardview_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (onOrderClickListener !=null){
                    onOrderClickListener.onOrderClick(v,entity);
                }
            }
        });
    }




    public void setOnOrderClickListener(OnOrderClickListener clickListener){
        this.onOrderClickListener = clickListener;
    }

    public interface OnOrderClickListener{
        void onOrderClick(View v,OrderEntityByMyTravelEntity entity);

    }
}

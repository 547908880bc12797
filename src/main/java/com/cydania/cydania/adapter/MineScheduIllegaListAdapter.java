/*
 * Fills an order-list style card with traffic violation records. The getIllgalPlace() text goes in
 * the start-address slot and the getBeharvior() text in the end-address slot. Dashes in the time
 * become slashes, and the money view is hidden. checkState maps the record's state string to a
 * label, text color and enabled flag on the status view. Taps on the card go to an optional
 * OnIllegalClickListener.
 */
package com.cydania.cydania.adapter;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.model.IllegalCarEntity;

public class MineScheduIllegaListAdapter extends BaseQuickAdapter<IllegalCarEntity.ListBean, BaseViewHolder> {

    private OnIllegalClickListener onIllegalClickListener;


    public MineScheduIllegaListAdapter(int layoutResId) {
        super(layoutResId);
    }

    // IllegalState 0、4：未处理 1：确认中 2：处理中 3：已处理

    @Override
    protected void convert(final BaseViewHolder helper, final IllegalCarEntity.ListBean bean) {
        CardView cardview_item = helper.getView(R.id.cardview_item);
        TextView make_invoice_order_list_item_time = helper.getView(R.id.make_invoice_order_list_item_time);
        // Despite its id this is a TextView, and checkState writes its label, color and enabled
        // state.
        TextView make_invoice_order_list_item_iv_chouse = helper.getView(R.id.make_invoice_order_list_item_iv_chouse);
        TextView make_invoice_order_list_item_start_address = helper.getView(R.id.make_invoice_order_list_item_start_address);
        TextView make_invoice_order_list_item_end_address = helper.getView(R.id.make_invoice_order_list_item_end_address);


        TextView make_invoice_order_list_item_order_money = helper.getView(R.id.make_invoice_order_list_item_order_money);

        ImageView view = helper.getView(R.id.make_invoice_order_icon);

        make_invoice_order_list_item_start_address.setText(bean.getIllgalPlace());

        // An empty time clears the time view. Every '-' becomes '/', so "x-y" shows as
        // "x/y". A time without '-' is shown as is.
        if (!TextUtils.isEmpty(bean.getIllgalTime())) {
            if (bean.getIllgalTime().contains("-")){
                make_invoice_order_list_item_time.setText(bean.getIllgalTime().replace('-', '/'));

            }else {
                make_invoice_order_list_item_time.setText(bean.getIllgalTime());

            }
        } else {
            make_invoice_order_list_item_time.setText("");
        }

        make_invoice_order_list_item_end_address.setText(bean.getBeharvior());
        // The end-address color is set on every bind, so a recycled row never keeps a color from
        // an earlier item.
        make_invoice_order_list_item_end_address.setTextColor(mContext.getResources().getColor(R.color.input_edit_color));

        // The money slot is hidden on every bind, so a violation row never shows an amount.
        make_invoice_order_list_item_order_money.setVisibility(View.GONE);

        // The state codes follow the mapping noted above convert.
        checkState( make_invoice_order_list_item_iv_chouse,bean.getIllegalState());

        cardview_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback is made until setOnIllegalClickListener has been called, so taps
                // before that do nothing.
                if (onIllegalClickListener !=null){
                    onIllegalClickListener.onIllegalClick(v,bean);
                }
            }
        });
    }



    /**
     * Codes 0 and 4 share one label, use font_nonormalcolor and leave the view enabled. Codes 1, 2
     * and 3 each get their own label, use font_normalcolor and disable it. Any other value, null
     * included, matches no branch and leaves the view as its previous bind set it.
     */
    private void checkState(TextView textView,String state){

        // Calling equals on the constant keeps a null state from throwing.
        if ("0".equals(state) || "4".equals(state)){
            textView.setEnabled(true);
            textView.setText("未处理");
            textView.setTextColor(mContext.getResources().getColor(R.color.font_nonormalcolor));
        }else if ("1".equals(state)){
            textView.setEnabled(false);
            textView.setText("确认中");
            textView.setTextColor(mContext.getResources().getColor(R.color.font_normalcolor));

        }else if ("2".equals(state)){
            textView.setEnabled(false);
            textView.setText("处理中");
            textView.setTextColor(mContext.getResources().getColor(R.color.font_normalcolor));

        }else if ("3".equals(state)){
            textView.setEnabled(false);
            textView.setText("已处理");
            textView.setTextColor(mContext.getResources().getColor(R.color.font_normalcolor));

        }
    }

    public void setOnIllegalClickListener(OnIllegalClickListener clickListener){
        this.onIllegalClickListener = clickListener;
    }

    public interface OnIllegalClickListener{
        void onIllegalClick(View v,IllegalCarEntity.ListBean bean);
    }
}

/*
 * Lists the coupons applied to a long-rent estimate in a RecyclerView. Each row shows the coupon
 * name and the amount it deducts.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.longrent.EstimateLongrentEntity;

import java.util.List;

public class LongRentYouhuiquanAdapter extends RecyclerView.Adapter<LongRentYouhuiquanAdapter.MyViewHolder> {

    private Context mContext;
    private List<EstimateLongrentEntity.CouponsBean> mData;
    private LayoutInflater mInflater;

    public LongRentYouhuiquanAdapter(Context context, List<EstimateLongrentEntity.CouponsBean> data) {
        this.mContext = context;
        this.mData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the row takes the parent's layout
        // params while RecyclerView attaches it.
        View itemView = mInflater.inflate(R.layout.item_long_rent_youhuiquan, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        EstimateLongrentEntity.CouponsBean bean = mData.get(i);
        myViewHolder.tvName.setText(bean.getName());
        // The used amount is shown as a deduction. For example, "20" becomes "-20元", and an empty
        // amount becomes "-0元".
        myViewHolder.tvValue.setText(TextUtils.isEmpty(bean.getUsedAmount()) ? "-0元" : "-" + bean.getUsedAmount() + "元");
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvValue;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}

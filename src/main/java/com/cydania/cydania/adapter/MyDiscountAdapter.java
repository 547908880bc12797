/*
 * Lists an order's deductions, one row per DeductionBean, inflating item_my_discount only when no
 * recycled row is available and then filling in the name, an optional remark and the amount. A
 * null list yields zero rows.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.OrderDetailEntity;

import java.util.List;

/**
 * 订单详情的优惠明细：名称、备注、抵扣金额
 */
public class MyDiscountAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderDetailEntity.DeductionBean> mData;
    private LayoutInflater mInflater;

    public MyDiscountAdapter(Context mContext, List<OrderDetailEntity.DeductionBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_discount, parent, false);
            holder = new MyViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        OrderDetailEntity.DeductionBean bean = mData.get(position);
        // A null name shows as empty text, since TextView treats null as an empty string.
        holder.tvName.setText(bean.getName());
        // 没有备注时隐藏
        if (TextUtils.isEmpty(bean.getRemark())) {
            holder.tvRemark.setVisibility(View.GONE);
        } else {
            // The remark must be made visible again here because a recycled row may have been
            // hidden for an earlier item that had no remark.
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(bean.getRemark());
        }
        // 抵扣金额显示为负数
        holder.tvMoney.setText(TextUtils.isEmpty(bean.getAmount()) ? "0元" : "-" + bean.getAmount() + "元");
        return convertView;
    }

    class MyViewHolder {
        public TextView tvName;
        public TextView tvRemark;
        public TextView tvMoney;
    }
}

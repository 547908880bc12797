/*
 * Feeds a list of two-column rows, a name on the left and a value on the right, from the
 * OrderDetailTemp list given to the constructor. A null list counts as empty, and getView reuses
 * recycled rows through a holder kept in the view tag, so each TextView is looked up once per
 * inflated row.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.OrderDetailTemp;

import java.util.List;

/**
 * 账单明细：每行左边名称，右边值
 */
public class OrderMoneyAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderDetailTemp> mData;
    private LayoutInflater mInflater;

    public OrderMoneyAdapter(Context mContext, List<OrderDetailTemp> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never asks getItem or getView for a position.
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
            convertView = mInflater.inflate(R.layout.item_order_money, parent, false);
            holder = new MyViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            // The holder stored here is read back when the list passes in a recycled convertView,
            // which then skips both inflation and the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        OrderDetailTemp temp = mData.get(position);
        holder.tvName.setText(temp.getName());
        holder.tvValue.setText(temp.getValue());
        return convertView;
    }

    class MyViewHolder {
        //名称
        public TextView tvName;
        //值
        public TextView tvValue;
    }
}

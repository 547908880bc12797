/*
 * Lists company names from TaxBean lookup results, one TextView per row. A null list shows no
 * rows, rows are recycled through a holder in the view tag, and getItem returns the raw TaxBean
 * for the caller to cast.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.TaxBean;

import java.util.List;

/**
 * 发票抬头联想：按名称查到的企业列表
 */
public class TaxAdapter extends BaseAdapter {
    private Context mContext;
    private List<TaxBean> mData;
    private LayoutInflater mInflater;

    public TaxAdapter(Context mContext, List<TaxBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    // 点击条目时调用方按 TaxBean 取出
    @Override
    public Object getItem(int position) {
        // There is no bounds check: a position outside the list throws IndexOutOfBoundsException,
        // and a null list throws NullPointerException here even though getCount reports zero.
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
            convertView = mInflater.inflate(R.layout.item_tax, parent, false);
            holder = new MyViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mData.get(position).getName());
        return convertView;
    }

    class MyViewHolder {
        //企业名称
        public TextView tvName;
    }
}

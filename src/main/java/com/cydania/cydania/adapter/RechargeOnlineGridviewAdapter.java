/*
 * Fills a grid of recharge options from CashRuleBean entries, each cell showing the charge amount
 * and, when there is one, the bonus amount. getView sets only the two texts and reuses recycled
 * cells through a holder kept in the view tag. A null list shows no cells.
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
import com.cydania.cydania.model.CashRuleBean;

import java.util.List;

/**
 * 在线充值金额选项：金额 + 赠送说明；选中样式由 RechargeOnlineFragment 设置
 */
public class RechargeOnlineGridviewAdapter extends BaseAdapter {
    private List<CashRuleBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    public RechargeOnlineGridviewAdapter(List<CashRuleBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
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
            convertView = mInflater.inflate(R.layout.item_recharge_online_gridview, parent, false);
            holder = new MyViewHolder();
            holder.tvText = (TextView) convertView.findViewById(R.id.text);
            holder.tvRmb = (TextView) convertView.findViewById(R.id.rmb);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        CashRuleBean bean = mData.get(position);
        // The charge value is joined as it stands, so a charge of "100" shows as "100元".
        holder.tvText.setText(bean.getCharge() + "元");
        // 有赠送时显示赠送金额
        holder.tvRmb.setText(TextUtils.isEmpty(bean.getGive()) ? "" : "送" + bean.getGive() + "元");
        return convertView;
    }

    class MyViewHolder {
        //充值金额
        public TextView tvText;
        //赠送金额
        public TextView tvRmb;
    }
}

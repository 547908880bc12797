/*
 * List adapter for billing or account options, each row built from a MyMoneyTypeBean. The row
 * background and tag depend on whether the bean is a package and whether it is valid. A discount
 * ratio below 1 shows a struck-through original price. A checked row gets a white background and
 * its description. Outside money-ruler mode, tapping the check icon makes that row the single
 * checked item, reports it to the listener and redraws the list. The bean list is shared with the
 * caller and mutated in place.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.MyMoneyTypeBean;

import java.util.List;

public class AccountRulesAdapter extends BaseAdapter {

    private List<MyMoneyTypeBean> mData;

    private LayoutInflater mInflater;

    private OnItemMoneyClickListener onItemMoneyClickListener;

    public interface OnItemMoneyClickListener{
        void onItemMoneyClick(View view, MyMoneyTypeBean item);
    }

    /**
     * When true, the check icon is always hidden and no click handler is attached, so the list is
     * read-only.
     */
    private boolean isMoneyRuler;

    /**
     * The list is kept by reference, so setChecked calls made here are visible to the caller's
     * beans.
     */
    public AccountRulesAdapter(Context mContext, List<MyMoneyTypeBean> mData, boolean isMoneyRuler, OnItemMoneyClickListener onItemMoneyClickListener) {
        this.mData = mData;
        this.isMoneyRuler = isMoneyRuler;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onItemMoneyClickListener = onItemMoneyClickListener;
    }


    @Override
    public int getCount() {
        return mData.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row is inflated and its views cached in a holder tag only when
        // convertView is null.
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_account_rules, null);
            holder = new MyViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.ivAccountCheck = (ImageView) convertView.findViewById(R.id.iv_account_check);
            holder.llAccountRules = (LinearLayout) convertView.findViewById(R.id.ll_account_rules);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.rlRootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root_layout);
            holder.ivTag = (ImageView) convertView.findViewById(R.id.iv_tag);

            holder.tvTejia = (TextView) convertView.findViewById(R.id.tv_tejia);
            holder.ivTejia = (ImageView) convertView.findViewById(R.id.iv_tejia);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final MyMoneyTypeBean bean = mData.get(position);
        // Packages get the active or invalid background depending on isValid, and the check icon
        // disappears for invalid ones; non-packages always use the standard background with the
        // icon shown.
        if(bean.isPackage()){//是套餐
            if(bean.isValid()){//是否可用
                holder.llAccountRules.setBackgroundResource(R.mipmap.icon_activity_billing);
                holder.ivAccountCheck.setVisibility(View.VISIBLE);
            }else{
                holder.llAccountRules.setBackgroundResource(R.mipmap.icon_novalid_account);
                holder.ivAccountCheck.setVisibility(View.GONE);
            }
        }else {
            holder.llAccountRules.setBackgroundResource(R.mipmap.icon_standard_account);
            holder.ivAccountCheck.setVisibility(View.VISIBLE);
        }
        //设置标签的颜色
        holder.ivTag.setImageResource(bean.isValid() ? R.mipmap.icon_package_tag : R.mipmap.icon_package_noinvalid_tag);
        // The tag keeps its space with INVISIBLE on non-packages, so the row layout does not
        // shift.
        holder.ivTag.setVisibility(bean.isPackage() ? View.VISIBLE : View.INVISIBLE);

        holder.tvTitle.setText(bean.getName());
        holder.tvNumber.setText(bean.getPrice());
        holder.tvUnit.setText(bean.getUnit());

        // The discount ratio is parsed as a float, so a non-numeric value throws
        // NumberFormatException. For example, "0.8" is below 1 and shows the original price struck
        // through.
        if(!TextUtils.isEmpty(bean.getLpRadio())) {
            if(Float.parseFloat(bean.getLpRadio()) < 1) {
                holder.tvTejia.setVisibility(View.VISIBLE);
                holder.ivTejia.setVisibility(View.VISIBLE);
                holder.tvTejia.getPaint().setAntiAlias(true);
                // Only these two exact names get an original-price text; the minute rate takes the
                // short-rental original price and the day rate takes the limit-price original.
                if("分时用车".equals(bean.getName())){
                    holder.tvTejia.setText(TextUtils.isEmpty(bean.getTaxInShortPriceOriginal()) ? "" : bean.getTaxInShortPriceOriginal() +"元/分钟");
                    holder.tvTejia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if("日租用车".equals(bean.getName())){
                    holder.tvTejia.setText(TextUtils.isEmpty(bean.getLimitPriceOriginal()) ? "" : bean.getLimitPriceOriginal() +"元/天");
                    holder.tvTejia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }else{
            // An empty ratio hides both discount views but keeps their space.
            holder.ivTejia.setVisibility(View.INVISIBLE);
            holder.tvTejia.setVisibility(View.INVISIBLE);
        }

        // Checked rows switch to the white rounded background and show the description only when
        // it is non-empty.
        if(bean.isChecked()){
            holder.rlRootLayout.setBackgroundResource(R.drawable.bg_white_style_radius_8);
            //判断描述是否为空
            if(TextUtils.isEmpty(bean.getDescrip())){
                holder.tvMessage.setVisibility(View.GONE);
            }else {
                holder.tvMessage.setVisibility(View.VISIBLE);
                holder.tvMessage.setText(bean.getDescrip());
            }

        }else {
            holder.rlRootLayout.setBackgroundResource(R.drawable.bg_trans_style_radius_8);
            holder.tvMessage.setVisibility(View.GONE);
        }

        // This runs after the package branch, so money-ruler mode overrides the visibility set
        // there.
        if(isMoneyRuler){
            holder.ivAccountCheck.setVisibility(View.GONE);
        }else {
            holder.ivAccountCheck.setImageResource(bean.isChecked() ? R.mipmap.icon_account_checked : R.mipmap.icon_account_normal);
            holder.ivAccountCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every bean before checking the tapped one keeps at most one row
                    // checked.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChecked(false);
                    }
                    mData.get(position).setChecked(true);

                    if(onItemMoneyClickListener != null){
                        // The listener receives the bean captured for this row, which is the same
                        // object as mData.get(position).
                        onItemMoneyClickListener.onItemMoneyClick(view,bean);
                    }

                    // A full redraw is needed because the previously checked row must also lose
                    // its highlight and description.
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class MyViewHolder {
        //标题
        TextView tvTitle;
        //金额
        TextView tvNumber;
        //价格的单位
        TextView tvUnit;
        //是否选中
        ImageView ivAccountCheck;
        //账户信息背景
        LinearLayout llAccountRules;
        //描述
        TextView tvMessage;
        //账户信息根布局
        RelativeLayout rlRootLayout;
        //标签
        ImageView ivTag;

        //特价
        TextView tvTejia;
        ImageView ivTejia;
    }
}

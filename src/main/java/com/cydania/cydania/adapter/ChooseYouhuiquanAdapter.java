/*
 * Renders CouponsBean entries as selectable rows. The coupon's type code picks the tag icon,
 * background, unit label and number, and optional limit lines appear only when their fields are
 * non-empty. Each bean also carries UI state: isChecked drives the check icon, and
 * isDescriptionOpen decides whether the expandable description is drawn. Tapping the arrow flips
 * that flag on the bean and calls notifyDataSetChanged, so the next getView pass redraws from it.
 * Taps on the row body go to OnYouHuiJuanClickListener, and getSelectYouhuijuan reads the checked
 * coupon back out.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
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
import com.cydania.cydania.model.pay.DiscountCouponBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChooseYouhuiquanAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<DiscountCouponBean.CouponsBean> mData;
    private LayoutInflater mInflater;
    private OnYouHuiJuanClickListener onYouHuiJuanClickListener;

    public ChooseYouhuiquanAdapter(Context context, ArrayList<DiscountCouponBean.CouponsBean> data) {
        this.mContext = context;
        this.mData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        MyViewHolder holder;
        // Holder pattern: lookups happen only on first inflation, and every view is reset below
        // because a reused row keeps the prior coupon's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_youhuiquan, null);
            holder = new MyViewHolder();
            holder.ivTag = (ImageView) convertView.findViewById(R.id.iv_tag);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tv_rate);
            holder.rlChooseLayout = (RelativeLayout) convertView.findViewById(R.id.rl_choose_layout);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.llContentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content_layout);
            holder.ivDescriptionState = (ImageView)convertView.findViewById(R.id.iv_description_state);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.tvLimitNetPoint = (TextView) convertView.findViewById(R.id.tv_limitNetPoint);
            holder.tvLimitDate = (TextView) convertView.findViewById(R.id.tv_limitDate);
            holder.tvLimitModels = (TextView) convertView.findViewById(R.id.tv_limitModels);
            holder.tvLimitMoney = (TextView) convertView.findViewById(R.id.tv_limitMoney);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final DiscountCouponBean.CouponsBean couponsBean = mData.get(position);

        // The describe text serves two views: it fills tvLimitMoney here and also decides further
        // down whether the collapsible description block appears at all.
        if(!TextUtils.isEmpty(couponsBean.getDescribe())){
            holder.tvLimitMoney.setVisibility(View.VISIBLE);
            holder.tvLimitMoney.setText(couponsBean.getDescribe()+"");
        }else {
            holder.tvLimitMoney.setText("");
            holder.tvLimitMoney.setVisibility(View.GONE);
        }

        // These three limit lines are only shown or hidden, depending on whether their field is
        // non-empty; this method sets no text on them.
        if(!TextUtils.isEmpty(couponsBean.getLimitPoints())){
            holder.tvLimitNetPoint.setVisibility(View.VISIBLE);
        }else {
            holder.tvLimitNetPoint.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponsBean.getLimitPeriods())) {
            holder.tvLimitDate.setVisibility(View.VISIBLE);
        } else {
            holder.tvLimitDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponsBean.getLimitModels())) {
            holder.tvLimitModels.setVisibility(View.VISIBLE);
        } else {
            holder.tvLimitModels.setVisibility(View.GONE);
        }

        // Selection is read from the bean rather than from the recycled view, so the check icon
        // always matches isChecked.
        holder.ivCheck.setEnabled(couponsBean.isChecked());

        // With an empty describe, the whole description block is hidden whatever isDescriptionOpen
        // says. Otherwise the open flag picks the arrow image and whether tvContent shows
        // getContent.
        if(TextUtils.isEmpty(couponsBean.getDescribe())){
            holder.llContentLayout.setVisibility(View.GONE);
        }else {
            holder.llContentLayout.setVisibility(View.VISIBLE);
            if(couponsBean.isDescriptionOpen()){
                holder.ivDescriptionState.setImageResource(R.mipmap.icon_youhuiquan_open);
                holder.tvContent.setText(couponsBean.getContent());
                holder.tvContent.setVisibility(View.VISIBLE);
            }else {
                holder.ivDescriptionState.setImageResource(R.mipmap.icon_youhuiquan_close);
                holder.tvContent.setText("");
                holder.tvContent.setVisibility(View.GONE);
            }
        }

        // Type codes are compared as strings: "0" shows a money amount with 元, "1" shows the rate
        // converted by checkRate with 折, and "2" shows a time length with 小时. Each branch sets the
        // tag, background, unit and number together.
        if ("0".equals(couponsBean.getType())) {
            holder.ivTag.setImageResource(R.mipmap.icon_youhuiquan_manjian);
            holder.rlChooseLayout.setBackgroundResource(R.mipmap.icon_youhuiquan_manjian_layout);
            holder.tvRate.setText("元");
            holder.tvNumber.setText(couponsBean.getMoney() + "");
        } else if ("1".equals(couponsBean.getType())){
            holder.ivTag.setImageResource(R.mipmap.icon_youhuiquan_zhekou);
            holder.rlChooseLayout.setBackgroundResource(R.mipmap.icon_youhuiquan_zhekou_layout);
            holder.tvRate.setText("折");
            holder.tvNumber.setText(checkRate(couponsBean.getRate()) + "");
        }else if ("2".equals(couponsBean.getType())){
            holder.ivTag.setImageResource(R.mipmap.icon_youhuiquan_time);
            holder.rlChooseLayout.setBackgroundResource(R.mipmap.icon_youhuiquan_time_layout);
            holder.tvRate.setText("小时");
            holder.tvNumber.setText(couponsBean.getDerateTimeLength() + "");
        }
        holder.tvMessage.setText(couponsBean.getName());
        // Validity reads "effect-expiry". A missing side becomes an empty string, so two missing
        // dates display just "-".
        holder.tvTime.setText((TextUtils.isEmpty(couponsBean.getEffectDate()) ? "" : couponsBean.getEffectDate()) + "-" + (TextUtils.isEmpty(couponsBean.getExpiryDate()) ? "" : couponsBean.getExpiryDate()));

        // Listeners are reattached on each bind so the position and couponsBean they capture match
        // the row now shown.
        holder.rlChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onYouHuiJuanClickListener != null) {
                    onYouHuiJuanClickListener.onYouHuiJuanClick(view, position, couponsBean);
                }
            }
        });
        holder.ivDescriptionState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the flag stored on the bean, not on the view, so the open or closed
                // state survives recycling. notifyDataSetChanged then makes getView redraw the
                // block from it.
                mData.get(position).setDescriptionOpen(couponsBean.isDescriptionOpen() ? false : true);
                ChooseYouhuiquanAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }


    /**
     * 将折扣率乘以10，保留一位小数显示
     * @param rate
     * @return
     */
    private String checkRate(String rate){
        // Double.valueOf parses the string, so a null or non-numeric rate throws. For example,
        // "0.75" gives 7.5, formatted as "7.5".
        DecimalFormat df = new DecimalFormat("0.0");
        double rates = Double.valueOf(rate);
        double rate1= rates*10;
        return df.format(rate1)+"";
    }

    /**
     * First checked coupon in list order, or null if the list is empty or none is checked.
     */
    public DiscountCouponBean.CouponsBean getSelectYouhuijuan() {
        if (!mData.isEmpty()) {
            for (DiscountCouponBean.CouponsBean couponBean : mData) {
                if (couponBean.isChecked()) {
                    return couponBean;
                }
            }
        }
        return null;
    }

    public void setOnYouHuiJuanClickListener(OnYouHuiJuanClickListener onYouHuiJuanClickListener) {
        this.onYouHuiJuanClickListener = onYouHuiJuanClickListener;
    }

    class MyViewHolder{
        ImageView ivTag,ivCheck,ivDescriptionState;
        TextView tvMessage,tvTime,tvContent,tvRate,tvNumber,tvLimitNetPoint,tvLimitDate,tvLimitModels,tvLimitMoney;
        RelativeLayout rlChooseLayout;
        LinearLayout llContentLayout;
    }

    public interface OnYouHuiJuanClickListener{
        void onYouHuiJuanClick(View v, int position, DiscountCouponBean.CouponsBean couponBean);
    }
}

/*
 * Binds a list of DiscountCouponBean entries to rows, each showing its title, its rate times ten
 * and a check icon that follows the bean's isCheck flag. Row clicks go to an optional
 * OnZhekouClickListener with the position and bean. getSelectDiscount reads the selection back
 * from the same list the rows are drawn from. The adapter keeps the caller's list reference, so
 * edits to that list show up once the host refreshes the view.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.pay.DiscountCouponBean;

import java.text.DecimalFormat;
import java.util.List;

public class ChooseHuodongAdapter extends BaseAdapter{
    private Context mContext;
    private List<DiscountCouponBean> mData;
    private LayoutInflater mInflater;
    private OnZhekouClickListener onZhekouClickListener;

    public ChooseHuodongAdapter(Context context, List<DiscountCouponBean> data) {
        mContext = context;
        mData = data;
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_huodong, null);
            holder = new MyViewHolder();
            holder.rlLayout = (RelativeLayout) convertView.findViewById(R.id.rl_choose_layout);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_zhekou_number);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tv_zhekou_rate);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final DiscountCouponBean couponBean = mData.get(position);
        holder.tvMessage.setText(couponBean.getTitle()+"");
        DecimalFormat df = new DecimalFormat("0.0");
        // Rate is shown times ten with one decimal, e.g. a rate of 0.75 becomes 7.5 and is
        // displayed as "7.5".
        double rate = Double.valueOf(couponBean.getRate());
        double rate1= rate*10;
        holder.tvNumber.setText(df.format(rate1)+"");
        // The check icon's enabled state is taken from the bean each time, so selection never
        // leaks from a recycled row.
        if (couponBean.isCheck()) {
            holder.ivIcon.setEnabled(true);
        }else {
            holder.ivIcon.setEnabled(false);
        }

        // Backgrounds alternate by position: even rows (0, 2, ...) get bg_2 and odd rows get bg_1.
        if(position %2 == 0){
            holder.rlLayout.setBackgroundResource(R.mipmap.icon_choose_huodong_bg_2);
        }else{
            holder.rlLayout.setBackgroundResource(R.mipmap.icon_choose_huodong_bg_1);
        }
        // A new listener is set on every bind so it captures this row's position and bean rather
        // than those of the entry the recycled view showed before.
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onZhekouClickListener != null) {
                    onZhekouClickListener.onZhekouClick(view, position, couponBean);
                }
            }
        });
        return convertView;
    }

    /**
     * Returns the first bean in list order whose isCheck is true, or null when the list is empty
     * or nothing is checked.
     */
    public DiscountCouponBean getSelectDiscount() {
        if (!mData.isEmpty()) {
            for (DiscountCouponBean couponBean : mData) {
                if (couponBean.isCheck()) {
                    return couponBean;
                }
            }
        }
        return null;
    }


    class MyViewHolder{
        public TextView tvMessage,tvNumber,tvRate;
        public RelativeLayout rlLayout;
        public ImageView ivIcon;
    }

    public void setOnZhekouClickListener(OnZhekouClickListener onZhekouClickListener) {
        this.onZhekouClickListener = onZhekouClickListener;
    }

    public interface OnZhekouClickListener{
        void onZhekouClick(View v, int position, DiscountCouponBean couponBean);
    }
}

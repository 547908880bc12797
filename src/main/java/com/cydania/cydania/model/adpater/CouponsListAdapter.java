/*
 * Fills a list of coupon rows, one per VouchersEntity row, and styles each row by the fragmentType
 * given to the constructor. getView reuses a recycled row view and the ViewHolder stored in its
 * tag when it can. It then writes the coupon's describe text, validity, name, optional content and
 * either its money or its rate, and shows or hides the three limit tags. The adapter reads the
 * caller's list object directly, so later changes to that list appear only after a
 * notifyDataSetChanged.
 */
package com.cydania.cydania.model.adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.coupon.VouchersEntity;
import com.cydania.cydania.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponsListAdapter extends BaseAdapter {
    int orderPortion;
    /**
     * Public so callers can read it. It is null until intPosition is called, and afterwards holds
     * only that one position.
     */
    public List<Integer> selectedIndexs;
    private List<VouchersEntity.DataBean.RowsBean> list;
    private Activity mContext;
    private ListView listGroupSataion;
    /**
     * 1, 2 or 3 picks the row style in getView; the constructor argument always replaces this
     * default.
     */
    private int fragmentType = 1;

    public CouponsListAdapter(int fragmentType, List<VouchersEntity.DataBean.RowsBean> list, Activity mContext, ListView listGroupSataion) {
        this.fragmentType = fragmentType;
        this.list = list;
        this.mContext = mContext;
        this.listGroupSataion = listGroupSataion;
    }

    /**
     * Resets the selection to exactly one entry: calling it with 4 and then with 7 leaves
     * selectedIndexs as [7], not [4, 7].
     */
    public void intPosition(int orderPortion){
        this.orderPortion = orderPortion;
        selectedIndexs = new ArrayList<>();
        selectedIndexs.add(orderPortion);
    }

    /**
     * Notifies the list view and then returns the same list the adapter reads from, so any edit
     * the caller makes after this call needs another notifyDataSetChanged before it shows.
     */
    public List<VouchersEntity.DataBean.RowsBean>  getList(){
        notifyDataSetChanged();
        return list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every shown view is set again on each call, because a recycled row still carries the
     * previous coupon's values.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a fresh inflate creates a ViewHolder; keeping it in the view's tag lets later
        // reuses skip the ButterKnife lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_coupons_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The leading space is added by string concatenation, so a null describe value is shown as
        // the text "null".
        holder.myCouponManduoshao.setText(" " + list.get(position).getDescribe());
            holder.myCouponTime.setText(" " + list.get(position).getDescribeValidity());
            holder.myCouponDesrcible.setText(" " + list.get(position).getName());

            // Empty content hides both the content text and the expand control, so a coupon
            // without details offers nothing to open.
            if (StringUtils.isEmpty((list.get(position).getContent()))) {
                holder.myCouponDetalOne.setVisibility(View.GONE);
                holder.realNewCouponDetalClele.setVisibility(View.GONE);
            } else {
                holder.myCouponDetalOne.setVisibility(View.VISIBLE);
                holder.myCouponDetalOne.setText(list.get(position).getContent());
                holder.realNewCouponDetalClele.setVisibility(View.VISIBLE);
            }

            // These tags are shown only when the coupon has the matching limit and hidden
            // otherwise, so a recycled row does not keep a tag from an earlier coupon.
            if (!StringUtils.isEmpty(list.get(position).getLimitPoints())) {
                holder.myCouponTvOne.setVisibility(View.VISIBLE);
            } else {
                holder.myCouponTvOne.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(list.get(position).getLimitPeriods())) {
                holder.myCouponTvTwo.setVisibility(View.VISIBLE);
            } else {
                holder.myCouponTvTwo.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(list.get(position).getLimitModels())) {
                holder.myCouponTvThree.setVisibility(View.VISIBLE);
            } else {
                holder.myCouponTvThree.setVisibility(View.GONE);
            }


            // Type "0" is a fixed amount; otherwise a discount rate shown in tenths
            if ("0".equals(list.get(position).getType())) {
                holder.myCouponYuan.setVisibility(View.VISIBLE);
                holder.myCouponZhe.setVisibility(View.GONE);
                holder.myCouponMoney.setText(list.get(position).getMoney());
            } else {
                // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the
                // other marker.
                holder.myCouponYuan.setVisibility(View.INVISIBLE);
                holder.myCouponZhe.setVisibility(View.VISIBLE);
                // The rate must parse as a number. With the one-decimal pattern, a rate of "0.85"
                // becomes 8.5 and a rate of "0.9" becomes 9.0.
                holder.myCouponMoney.setText(new DecimalFormat("0.0").format(Double.valueOf(list.get(position).getRate())*10) + "");
            }

            // Each bind sets a new listener that replaces the earlier one, and it captures this
            // call's holder. A click toggles that row's own detail panel and swaps the open and
            // close icons.
            holder.realNewCouponDetalClele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.llMyCouponDetalOpen.getVisibility() == View.GONE) {
                        holder.llMyCouponDetalOpen.setVisibility(View.VISIBLE);
                        holder.myCouponDetal.setImageResource(R.mipmap.coupon_close);
                    } else {
                        holder.llMyCouponDetalOpen.setVisibility(View.GONE);
                        holder.myCouponDetal.setImageResource(R.mipmap.coupon_open);
                    }
                }
            });

            // Any other fragmentType value leaves these three views as they were last set.
            if (fragmentType == 1) {
                holder.myCouponIvChouse.setVisibility(View.GONE);
                holder.myCouponIvIfUse.setVisibility(View.GONE);
                holder.couoleListBg.setBackgroundResource(R.mipmap.new_couple_left_bg);
            } else if (fragmentType == 2) {
                holder.myCouponIvChouse.setVisibility(View.GONE);
                holder.myCouponIvIfUse.setVisibility(View.VISIBLE);
                holder.myCouponIvIfUse.setImageResource(R.mipmap.couple_hasues);
                holder.couoleListBg.setBackgroundResource(R.mipmap.new_couple_left_bg_gray);
            } else if (fragmentType == 3) {
                holder.myCouponIvChouse.setVisibility(View.GONE);
                holder.myCouponIvIfUse.setVisibility(View.VISIBLE);
                holder.myCouponIvIfUse.setImageResource(R.mipmap.couple_guoqi);
                holder.couoleListBg.setBackgroundResource(R.mipmap.new_couple_left_bg_gray);
            }
        return convertView;
    }

    /**
     * Holds the row's views, found once per inflated row; the binder class assigns these fields by
     * name.
     */
    static class ViewHolder {
        @Bind(R.id.my_coupon_yuan)
        ImageView myCouponYuan;
        @Bind(R.id.my_coupon_money)
        TextView myCouponMoney;
        @Bind(R.id.my_coupon_zhe)
        TextView myCouponZhe;
        @Bind(R.id.my_coupon_manduoshao)
        TextView myCouponManduoshao;
        @Bind(R.id.couole_list_bg)
        LinearLayout couoleListBg;
        @Bind(R.id.my_coupon_desrcible)
        TextView myCouponDesrcible;
        @Bind(R.id.my_coupon_iv_chouse)
        ImageView myCouponIvChouse;
        @Bind(R.id.my_coupon_tv_one)
        TextView myCouponTvOne;
        @Bind(R.id.my_coupon_tv_two)
        TextView myCouponTvTwo;
        @Bind(R.id.my_coupon_tv_three)
        TextView myCouponTvThree;
        @Bind(R.id.ll_new_coupon_chouse)
        LinearLayout llNewCouponChouse;
        @Bind(R.id.my_coupon_iv_if_use)
        ImageView myCouponIvIfUse;
        @Bind(R.id.my_coupon_time)
        TextView myCouponTime;
        @Bind(R.id.my_coupon_detal)
        ImageView myCouponDetal;
        @Bind(R.id.real_new_coupon_detal_clele)
        LinearLayout realNewCouponDetalClele;
        @Bind(R.id.my_coupon_detal_one)
        TextView myCouponDetalOne;
        @Bind(R.id.ll_my_coupon_detal_open)
        LinearLayout llMyCouponDetalOpen;

        /**
         * Fills all annotated fields from view, which must come from the coupon row layout or a
         * required id will be missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

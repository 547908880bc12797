/*
 * Renders coupon beans as list rows and lets the user pick one coupon. getView reuses rows through
 * a tagged ViewHolder, rewrites every text and visibility from the bean, and shows either a money
 * amount or a rate scaled by ten. Each bean's check flag is what rows read as selection; tapping a
 * row's choose area changes those flags, posts a CouponEvent through EventBusUtil and, on a pick,
 * finishes the host Activity.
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
import com.cydania.cydania.model.entity.CouponEvent;
import com.cydania.cydania.model.entity.DsicountBeanList;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponsFromVonAdapter extends BaseAdapter {

    /**
     * The caller's list object is kept as is, so check flags changed by taps are visible through
     * the caller's own reference.
     */
    private List<DsicountBeanList.DataBean.CouponsBean> list;
    int orderPortion;
    public List<Integer> selectedIndexs;
    private Activity mContext;
    private ListView listGroupSataion;

    public CouponsFromVonAdapter(List<DsicountBeanList.DataBean.CouponsBean> list, Activity context, ListView listGroupSataion) {
        this.list = list;
        this.mContext = context;
        this.listGroupSataion = listGroupSataion;
    }

    //默认选择第几个
    public void intPosition(int i) {
        // Each call replaces selectedIndexs with a fresh one-element list, so a prior default is
        // dropped: intPosition(2) then intPosition(0) leaves [0].
        this.orderPortion = i;
        selectedIndexs = new ArrayList<>();
        selectedIndexs.add(i);
    }

    public List<DsicountBeanList.DataBean.CouponsBean> getList() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so views are looked up only when a
        // new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_coupons_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field below is rewritten on each call, because a recycled row still shows the
        // values of the position it last displayed.
        holder.myCouponManduoshao.setText(" " + list.get(position).getDescribe());
        holder.myCouponTime.setText(" " + list.get(position).getDescribeValidity());
        holder.myCouponDesrcible.setText(" " + list.get(position).getName());

        // Empty content hides both the detail text and its tap area, so such a row offers nothing
        // to expand.
        if (StringUtils.isEmpty(list.get(position).getContent())) {
            holder.myCouponDetalOne.setVisibility(View.GONE);
            holder.realNewCouponDetalClele.setVisibility(View.GONE);
        } else {
            holder.myCouponDetalOne.setVisibility(View.VISIBLE);
            holder.myCouponDetalOne.setText(list.get(position).getContent());
            holder.realNewCouponDetalClele.setVisibility(View.VISIBLE);
        }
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
        // Type "0" shows the getMoney text with the yuan icon; any other type, null included,
        // takes the rate branch.
        if("0".equals(list.get(position).getType())){
            holder.myCouponYuan.setVisibility(View.VISIBLE);
            holder.myCouponZhe.setVisibility(View.GONE);
            holder.myCouponMoney.setText(list.get(position).getMoney());
        }else{
            holder.myCouponYuan.setVisibility(View.INVISIBLE);
            holder.myCouponZhe.setVisibility(View.VISIBLE);
            // The rate is multiplied by ten and formatted to one decimal: a rate of "0.85" gives
            // 8.5 and shows "8.5", while "0.9" shows "9.0".
            DecimalFormat df = new DecimalFormat("0.0");
            holder.myCouponMoney.setText(df.format(Double.valueOf(list.get(position).getRate()) * 10)+"");
        }

        // The check icon follows the bean's flag on every bind, which is how the
        // notifyDataSetChanged after a tap clears the icon on other rows.
        if (list.get(position).getCheck()) {
            holder.myCouponIvChouse.setVisibility(View.VISIBLE);
            holder.myCouponIvChouse.setImageResource(R.mipmap.coupons_chouse);
        } else {
            holder.myCouponIvChouse.setVisibility(View.GONE);
        }
        // Listeners are reattached on every bind so they capture this call's position and holder,
        // not those of the row's earlier use.
        final ViewHolder finalHolder = holder;
        holder.realNewCouponDetalClele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open state is read from the panel's own visibility and never stored on the bean,
                // so a recycled row keeps whatever state its previous item left.
                if (finalHolder.llMyCouponDetalOpen.getVisibility() == View.GONE) {
                    finalHolder.llMyCouponDetalOpen.setVisibility(View.VISIBLE);
                    finalHolder.myCouponDetal.setImageResource(R.mipmap.coupon_close);
                } else {
                    finalHolder.llMyCouponDetalOpen.setVisibility(View.GONE);
                    finalHolder.myCouponDetal.setImageResource(R.mipmap.coupon_open);

                }
            }
        });
        holder.llNewCouponChouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalHolder.myCouponIvChouse.setVisibility(View.VISIBLE);
                finalHolder.myCouponIvIfUse.setVisibility(View.GONE);
                // Tapping an already checked coupon unchecks it and posts a "no" event with an
                // empty id and "0"; the Activity stays open.
                if (list.get(position).getCheck()) {
                    list.get(position).setCheck(false);
                    EventBusUtil.sendEvent(new CouponEvent("", "0", "1","no"));
                } else {
                    // Picking clears every flag before setting this one, so only this bean is
                    // checked afterwards; the event then carries its voucher id and used amount,
                    // and the Activity closes.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    EventBusUtil.sendEvent(new CouponEvent(list.get(position).getVouchersID(), list.get(position).getUsedAmount(), "1","yes"));
                    mContext.finish();
                }
                CouponsFromVonAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.my_coupon_yuan)
        ImageView myCouponYuan;
        @Bind(R.id.my_coupon_zhe)
        TextView myCouponZhe;
        @Bind(R.id.my_coupon_money)
        TextView myCouponMoney;
        @Bind(R.id.my_coupon_manduoshao)
        TextView myCouponManduoshao;
        @Bind(R.id.my_coupon_desrcible)
        TextView myCouponDesrcible;
        @Bind(R.id.my_coupon_iv_chouse)
        ImageView myCouponIvChouse;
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
        @Bind(R.id.my_coupon_tv_one)
        TextView myCouponTvOne;
        @Bind(R.id.my_coupon_tv_two)
        TextView myCouponTvTwo;
        @Bind(R.id.my_coupon_tv_three)
        TextView myCouponTvThree;

        /**
         * Runs once per inflated row; getView then stores this holder in the row's tag for reuse.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

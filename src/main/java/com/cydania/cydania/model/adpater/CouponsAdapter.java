/*
 * Shows coupon rows with a description, a validity text, a name, optional detail text, up to three
 * limit labels, and either a money amount or a discount rate. Tapping a row's choose area toggles
 * that coupon's check flag in the shared list. Selecting a coupon clears all other flags, posts a
 * CouponEvent with its voucher ID and used amount marked "yes", and finishes the hosting Activity.
 * Tapping a coupon that is already checked posts a "no" event with an empty ID. A separate toggle
 * opens and closes each row's detail panel by changing that view's visibility.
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
import com.cydania.cydania.model.entity.coupon.VouchersEntity;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表适配器
 */
public class CouponsAdapter extends BaseAdapter {
    int orderPortion;
    public List<Integer> selectedIndexs ;
    private Activity mContext;
    private ListView listGroupSataion;
    private List<VouchersEntity.DataBean.RowsBean> list;

    /**
     * The adapter keeps the caller's list object itself, so check flags changed here can be seen
     * through both references.
     */
    public CouponsAdapter(List<VouchersEntity.DataBean.RowsBean> list, Activity mContext, ListView listGroupSataion) {
        this.list = list;
        this.mContext = mContext;
        this.listGroupSataion = listGroupSataion;
    }

    /**
     * Stores po and replaces selectedIndexs with a new one-element list; before the first call,
     * selectedIndexs is null.
     */
    public void intPosition(int po) {
        this.orderPortion = po;
        selectedIndexs = new ArrayList<>();
        selectedIndexs.add(po);
    }

    /**
     * Refreshes the views on every call before returning the list.
     */
    public List<VouchersEntity.DataBean.RowsBean> getList() {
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_new_coupons_item, parent, false);
            // The constructor binds every @Bind field through ButterKnife.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A space is added before each of these three texts.
        holder.myCouponManduoshao.setText(" " + list.get(position).getDescribe());
        //优惠券详细内容
        holder.myCouponTime.setText(" " + list.get(position).getDescribeValidity());//描述有效时间
        holder.myCouponDesrcible.setText(" " + list.get(position).getName());
        //详细的描述
        if (StringUtils.isEmpty(list.get(position).getContent())) {
            holder.myCouponDetalOne.setVisibility(View.GONE);
            holder.realNewCouponDetalClele.setVisibility(View.GONE);
        }else {
            holder.myCouponDetalOne.setVisibility(View.VISIBLE);
            holder.myCouponDetalOne.setText(list.get(position).getContent());
            holder.realNewCouponDetalClele.setVisibility(View.VISIBLE);
        }

        //限制使用条件，下面一样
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

        // Type "0" shows the money amount with the 元 icon. Any other type, null included, shows
        // the rate times ten with one decimal: a rate of "0.85" gives 8.5, shown as "8.5". A rate
        // that is not numeric makes Double.valueOf throw.
        if ("0".equals(list.get(position).getType())){
            holder.myCouponYuan.setVisibility(View.VISIBLE);
            holder.myCouponZhe.setVisibility(View.GONE);
            holder.myCouponMoney.setText(list.get(position).getMoney());
        }else {
            // INVISIBLE keeps the icon's layout space, unlike the GONE used for the discount label
            // in the other branch.
            holder.myCouponYuan.setVisibility(View.INVISIBLE);
            holder.myCouponZhe.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("0.0");
            String s1 = df.format(Double.valueOf(list.get(position).getRate())*10);//返回的是String类型的
            holder.myCouponMoney.setText(s1+"");
        }
        //选中是显示图片
        if (list.get(position).getCheck()) {
            holder.myCouponIvChouse.setVisibility(View.VISIBLE);
            holder.myCouponIvChouse.setImageResource(R.mipmap.coupons_chouse);
        }
        else{
            holder.myCouponIvChouse.setVisibility(View.GONE);
        }
        //查看详情
        holder.realNewCouponDetalClele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.llMyCouponDetalOpen.getVisibility() ==View.GONE) {
                    holder.llMyCouponDetalOpen.setVisibility(View.VISIBLE);
                    holder.myCouponDetal.setImageResource(R.mipmap.coupon_close);
                }
                else{
                    holder.llMyCouponDetalOpen.setVisibility(View.GONE);
                    holder.myCouponDetal.setImageResource(R.mipmap.coupon_open);
                }

            }
        });
        //使用
        holder.llNewCouponChouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shows the mark right away; the notifyDataSetChanged below then sets it
                // again from the updated flag.
                holder.myCouponIvChouse.setVisibility(View.VISIBLE);
                holder.myCouponIvIfUse.setVisibility(View.GONE);
                if (list.get(position).getCheck()){
                    list.get(position).setCheck(false);
                    EventBusUtil.sendEvent(new CouponEvent("", "0","1","no"));
                }
                else{
                    // Clearing every flag before checking this one keeps at most one coupon
                    // checked.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    EventBusUtil.sendEvent(new CouponEvent(list.get(position).getVouchersID(), list.get(position).getUsedAmount(),"1","yes"));
                     // Finishes the host Activity after the event is posted, so the receiver gets
                     // the chosen voucher as the list closes.
                     mContext.finish();
                }
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. Its fields are filled by
     * CouponsAdapter$ViewHolder$$ViewBinder.
     */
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows a list of DsicountBeanList.DataBean items in a ListView and lets the user pick at most
 * one. getView binds each row through ViewHolder from the item's check flag, title and rate. A tap
 * on the row's choose area changes the check flags in the shared list, posts a CouponEvent through
 * EventBusUtil and redraws the rows. Picking an item also finishes the host Activity; clearing a
 * pick does not.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.CouponEvent;
import com.cydania.cydania.model.entity.DsicountBeanList;
import com.cydania.cydania.utils.EventBusUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DiscountAdapter extends BaseAdapter {
    private List<DsicountBeanList.DataBean> list;
    private Activity mContext;
    private ListView listGroupSataion;
    public List<Integer> selectedIndexs;
    int orderPortion;


    /**
     * Keeps the caller's list object itself, so later edits to that list by the caller appear
     * after the next notifyDataSetChanged. A null list makes getCount throw.
     */
    public DiscountAdapter(List<DsicountBeanList.DataBean> list, Activity context, ListView listGs) {
        this.list = list;
        this.mContext = context;
        this.listGroupSataion = listGs;

    }


    /**
     * Replaces selectedIndexs with a new one-element list holding position. Until this is called,
     * selectedIndexs is null.
     */
    public void intPosition(int position) {
        this.orderPortion = position;
        selectedIndexs = new ArrayList<>();
        selectedIndexs.add(position);
    }

    /**
     * Requests a redraw before returning the same list object; edits the caller makes after this
     * call need another refresh to show.
     */
    public List<DsicountBeanList.DataBean> getList() {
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
        // The row position is used as the id, so ids are not stable if the list order changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflates a row and stores its holder in the tag only when no recycled view is supplied;
        // otherwise it reuses the holder already stored on the recycled view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_discount_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (list.get(position).getCheck()) {
            holder.ivDiscountChouse.setImageResource(R.mipmap.discount_chouse);
        } else {
            holder.ivDiscountChouse.setImageResource(R.mipmap.discount_nochouse);
        }

        // Alternates row backgrounds by index: position 0 gets discount_blue, position 1 gets
        // discount_red, position 2 gets discount_blue again.
        if (position % 2 == 0) {
            holder.llDiscountChouseBg.setBackgroundResource(R.mipmap.discount_blue);
        } else {
            holder.llDiscountChouseBg.setBackgroundResource(R.mipmap.discount_red);
        }

        holder.ivDiscountMianshu.setText(" " + list.get(position).getTitle());
        // Shows the rate times ten with exactly one decimal place: a rate of 0.85 gives "8.5" and
        // 0.9 gives "9.0". A rate that cannot be read as a number makes Double.valueOf throw.
        holder.discountMoney.setText(new DecimalFormat("0.0").format(Double.valueOf(list.get(position).getRate()) * 10) + "");

        // The listener is set again on every bind because recycled rows would otherwise keep the
        // click handler of an earlier position.
        holder.rrDiscountChouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap on the checked item unchecks it and sends an event carrying an
                // empty id, "0" and "no".
                if (list.get(position).getCheck()) {
                    list.get(position).setCheck(false);
                    EventBusUtil.sendEvent(new CouponEvent("", "0", "2", "no"));
                } else {
                    // Clears every flag first so that only the tapped item ends up checked.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    EventBusUtil.sendEvent(new CouponEvent(list.get(position).getId(), list.get(position).getOffMoney(), "2", "yes"));
                    // Closes the host Activity right after the choice is posted.
                    mContext.finish();

                }
                // Runs on both branches so the choose icons are redrawn from the new flags.
                notifyDataSetChanged();

            }
        });

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.discount_money)
        TextView discountMoney;
        @Bind(R.id.iv_discount_mianshu)
        TextView ivDiscountMianshu;
        @Bind(R.id.iv_discount_chouse)
        ImageView ivDiscountChouse;
        @Bind(R.id.rr_discount_chouse)
        RelativeLayout rrDiscountChouse;
        @Bind(R.id.ll_discount_chouse_bg)
        LinearLayout llDiscountChouseBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

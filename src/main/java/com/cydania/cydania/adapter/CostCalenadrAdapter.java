/*
 * Fills a calendar-style list of dates, each with a price, taken from two parallel lists indexed
 * by the same position. The row count comes from the date list alone. The price list, when
 * non-empty, therefore needs at least as many entries as the dates.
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

import java.util.List;

public class CostCalenadrAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mStringsDate, mStringsPrice;
    private LayoutInflater mInflater;
    private static final String TAG = CostCalenadrAdapter.class.getSimpleName();

    public CostCalenadrAdapter(Context context, List<String> stringsDate, List<String> stringsPrice) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mStringsDate = stringsDate;
        mStringsPrice = stringsPrice;
    }

    @Override
    public int getCount() {
        return mStringsDate.size();
    }

    @Override
    public Object getItem(int position) {
        // The item at a position is its date string; the price is reachable only through the
        // parallel list.
        return mStringsDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        // Views are inflated once per row and cached in the MyViewHolder tag; later binds only
        // reset the two texts.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.item_calendar_cost, null, false);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvCost = (TextView) convertView.findViewById(R.id.tv_cost);
            convertView.setTag(holder);
        }else {
            holder = (MyViewHolder)convertView.getTag();
        }
        if(mStringsDate != null && mStringsDate.size() > 0){
            holder.tvDate.setText(mStringsDate.get(position));
        }
        if(mStringsPrice != null && mStringsPrice.size() > 0){
            // A non-empty price gets a "￥" prefix, e.g. "120" shows as "￥120". An empty or null
            // price clears the text so a recycled row shows nothing.
            holder.tvCost.setText(!TextUtils.isEmpty(mStringsPrice.get(position)) ? "￥"+mStringsPrice.get(position):"");
        }
        return convertView;
    }

    class MyViewHolder{
        public TextView tvDate,tvCost;
    }
}

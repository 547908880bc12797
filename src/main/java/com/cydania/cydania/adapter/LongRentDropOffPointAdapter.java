/*
 * Lists drop-off points in a RecyclerView, showing each PoiItemBean's name and address.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it from mData and wires a click
 * handler. The handler passes the bound position to the OnClickItem set through setOnClickItem.
 * The caller's list is held by reference, and getItemCount reads its current size.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.PoiItemBean;

import java.util.List;

public class LongRentDropOffPointAdapter extends RecyclerView.Adapter<LongRentDropOffPointAdapter.MyViewHolder> {

    private static final String TAG = LongRentDropOffPointAdapter.class.getSimpleName();
    private Context mContext;
    private List<PoiItemBean> mData;
    private LayoutInflater mInflater;
    private OnClickItem mOnClickItem;

    public LongRentDropOffPointAdapter(Context context, List<PoiItemBean> data) {
        this.mContext = context;
        this.mData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false. The row gets the parent's layout params,
        // and RecyclerView attaches it itself.
        View itemView = mInflater.inflate(R.layout.item_long_drop_off_point, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // An empty name or address is shown as an empty string, so a recycled row never keeps the
        // previous point's text.
        holder.tvAddress.setText(!TextUtils.isEmpty(mData.get(position).getName()) ? mData.get(position).getName() : "");
        holder.tvAddress2.setText(!TextUtils.isEmpty(mData.get(position).getAddress()) ? mData.get(position).getAddress() : "");

        // The position is captured when the row is bound. The index sent to onClickItem refers to
        // mData as it was at that bind.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional. Clicks are ignored until setOnClickItem supplies one.
                if (mOnClickItem != null) {
                    mOnClickItem.onClickItem(position);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;
        public TextView tvAddress;
        public TextView tvAddress2;
        public LinearLayout llLayout;

        /**
         * Looks up the row's views once per holder so binding only sets text and listeners.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvAddress2 = (TextView) itemView.findViewById(R.id.tv_address2);
            llLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnClickItem(OnClickItem OnClickItem) {
        this.mOnClickItem = OnClickItem;
    }

    public interface OnClickItem {
        void onClickItem(int position);
    }
}

/*
 * Renders rental packages in a RecyclerView. Each row shows a name, up to three tags, the total
 * price, the daily average and a selected or unselected look. The look is taken entirely from
 * bean.isSelect(). A tap only reports the row's position to the OnSelectListener. Nothing here
 * changes isSelect, so a new selection appears only after the caller updates the beans and rebinds
 * the rows.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.longrent.LongRentCarModel;

import java.util.List;

public class LongRentPackageAdapter extends RecyclerView.Adapter<LongRentPackageAdapter.MyViewHolder> {

    private Context mContext;
    private List<LongRentCarModel.LongrentInfoListBean.ManyDailyConfigVOS> mData;
    private LayoutInflater mInflater;

    public LongRentPackageAdapter(Context context, List<LongRentCarModel.LongrentInfoListBean.ManyDailyConfigVOS> data) {
        this.mContext = context;
        this.mData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = mInflater.inflate(R.layout.item_long_rent_package, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        LongRentCarModel.LongrentInfoListBean.ManyDailyConfigVOS bean = mData.get(i);
        // A selected package gets the bordered background and the selected icon. Its description
        // shows only when explain is non-empty.
        if (bean.isSelect()) {
            myViewHolder.llSelect.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_white_style_radius_8_with_line));
            myViewHolder.ivPackageCostSelect.setImageResource(R.mipmap.ic_package_cost_select);
            myViewHolder.tvPackageDescription.setVisibility(!TextUtils.isEmpty(bean.getExplain()) ? View.VISIBLE : View.GONE);
            myViewHolder.tvPackageDescription.setText(!TextUtils.isEmpty(bean.getExplain()) ? bean.getExplain() : "");
        } else {
            // Unselected rows always hide the description, whatever explain holds.
            myViewHolder.llSelect.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_solidffececec_strokee2e2e2_radius_8));
            myViewHolder.ivPackageCostSelect.setImageResource(R.mipmap.ic_package_cost_unselect);
            myViewHolder.tvPackageDescription.setVisibility(View.GONE);
        }

        myViewHolder.tvPackageName.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "");

        // The label is split on commas, and at most three tags are shown. For example, "A,B" shows
        // A and B and hides the third tag, while "A,B,C,D" shows only A, B and C. Trailing empty
        // parts are dropped by split, so "A," shows just A.
        if (!TextUtils.isEmpty(bean.getLabel())) {
            String[] s = bean.getLabel().split(",");
            myViewHolder.tvPackageTag1.setVisibility(View.VISIBLE);
            myViewHolder.tvPackageTag1.setText(s[0]);
            myViewHolder.tvPackageTag2.setVisibility(s.length >= 2 ? View.VISIBLE : View.GONE);
            myViewHolder.tvPackageTag2.setText(s.length >= 2 ? s[1] : "");
            myViewHolder.tvPackageTag3.setVisibility(s.length >= 3 ? View.VISIBLE : View.GONE);
            myViewHolder.tvPackageTag3.setText(s.length >= 3 ? s[2] : "");
        } else {
            myViewHolder.tvPackageTag1.setVisibility(View.GONE);
            myViewHolder.tvPackageTag2.setVisibility(View.GONE);
            myViewHolder.tvPackageTag3.setVisibility(View.GONE);
        }

        // A missing price shows "价格错误" in place of the total.
        myViewHolder.tvPackageCostTotal.setText(!TextUtils.isEmpty(bean.getPrice()) ? bean.getPrice() + "元" : "价格错误");
        // When present, price and day must both parse as numbers. The float quotient is shown as
        // is, e.g. price "300" and day "3" give "日均100.0元". Otherwise the average is left blank.
        if (!TextUtils.isEmpty(bean.getPrice()) && !TextUtils.isEmpty(bean.getDay())) {
            myViewHolder.tvPackageCostAverage.setText("日均" + (Float.parseFloat(bean.getPrice()) / Float.parseFloat(bean.getDay())) + "元");
        } else {
            myViewHolder.tvPackageCostAverage.setText("");
        }

        // The position is captured at bind time and passed unchanged to OnSelect.
        myViewHolder.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.OnSelect(i);
                }
            }
        });

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPackageName;
        public TextView tvPackageTag1;
        public TextView tvPackageTag2;
        public TextView tvPackageTag3;
        public TextView tvPackageCostTotal;
        public TextView tvPackageCostAverage;
        public ImageView ivPackageCostSelect;
        public TextView tvPackageDescription;
        public LinearLayout llSelect;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPackageName = (TextView) itemView.findViewById(R.id.tv_package_name);
            tvPackageTag1 = (TextView) itemView.findViewById(R.id.tv_package_tag1);
            tvPackageTag2 = (TextView) itemView.findViewById(R.id.tv_package_tag2);
            tvPackageTag3 = (TextView) itemView.findViewById(R.id.tv_package_tag3);
            tvPackageCostTotal = (TextView) itemView.findViewById(R.id.tv_package_cost_total);
            tvPackageCostAverage = (TextView) itemView.findViewById(R.id.tv_package_cost_average);
            ivPackageCostSelect = (ImageView) itemView.findViewById(R.id.iv_package_cost_select);
            tvPackageDescription = (TextView) itemView.findViewById(R.id.tv_package_description);
            llSelect = (LinearLayout) itemView.findViewById(R.id.ll_select);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private OnSelectListener onSelectListener;

    /**
     * Despite its name, this registers the OnSelectListener used for package taps. Before it is
     * called, taps do nothing.
     */
    public void setOnCheckChangeListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void OnSelect(int position);
    }

}

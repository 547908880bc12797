/*
 * Shows long-rent car options as rows in a BaseAdapter-backed list, one row per
 * LongrentInfoListBean. getView reuses recycled rows through a tag-stored holder, then fills
 * mileage, seats, brand and model, power type and price, and loads the car picture with Glide.
 * Tapping the row's select area sends that row's bean to the listener registered with
 * setOnModelNameClickListener. The adapter keeps the caller's list reference, so getCount and
 * getItem follow any changes the caller makes to it.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.model.longrent.LongRentCarModel;

import java.util.List;

public class LongRentCarAdapter extends BaseAdapter {

    private Context mContext;
    private List<LongRentCarModel.LongrentInfoListBean> mData;
    private LayoutInflater mInflater;

    public LongRentCarAdapter(Context context, List<LongRentCarModel.LongrentInfoListBean> data) {
        this.mContext = context;
        this.mData = data;
        // The inflater is looked up once here and reused for every new row.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // A null view means no recycled row is available. The row is inflated once, its child
        // views are cached in a holder, and the holder is stored as the tag. Later calls only read
        // the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_long_rent_car, null);
            holder = new MyViewHolder();
            holder.llSelect = (LinearLayout) view.findViewById(R.id.ll_select);
            holder.ivCar = (ImageView) view.findViewById(R.id.iv_car);
            holder.tvMoney = (TextView) view.findViewById(R.id.tv_money);
            holder.tvModel = (TextView) view.findViewById(R.id.tv_modelName);
            holder.tv_car_type = (TextView) view.findViewById(R.id.tv_car_type);
            holder.tvLife = (TextView) view.findViewById(R.id.tv_life);
            holder.tvSeatNumber = (TextView) view.findViewById(R.id.tv_seatNumber);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        LongRentCarModel.LongrentInfoListBean longrentInfoListBean = mData.get(i);

        // An empty mileage is shown as an empty string. A non-empty one is shown exactly as given.
        holder.tvLife.setText(TextUtils.isEmpty(longrentInfoListBean.getFullMileage()) ? "" : longrentInfoListBean.getFullMileage());
        // For example, loadNum "5" gives "5座 | 可续航". An empty loadNum clears the text.
        holder.tvSeatNumber.setText(TextUtils.isEmpty(longrentInfoListBean.getLoadNum()) ? "" : longrentInfoListBean.getLoadNum() + "座 | 可续航");
        // Brand and model are joined with no separator. If the brand is empty the whole text is
        // blank, even when a model name exists.
        holder.tvModel.setText(TextUtils.isEmpty(longrentInfoListBean.getBrandName()) ? "" : longrentInfoListBean.getBrandName() + longrentInfoListBean.getModelName());
        // Only powerType "0" gives "电车". Any other value, including null, gives "油车".
        holder.tv_car_type.setText(TextUtils.equals(longrentInfoListBean.getPowerType(), "0") ? "电车" : "油车");
        // The phrase takes priority over dayCost, and both get "元/天" appended. For example, an
        // empty phrase with dayCost "120" gives "120元/天". If both are empty, only "元/天" remains.
        holder.tvMoney.setText(TextUtils.isEmpty(longrentInfoListBean.getPhrase()) ? (TextUtils.isEmpty(longrentInfoListBean.getDayCost()) ? "" : longrentInfoListBean.getDayCost()) + "元/天" : longrentInfoListBean.getPhrase() + "元/天");

        // If loading the car image fails, the car_default placeholder is shown instead.
        Glide.with(mContext)
                .load(longrentInfoListBean.getCarModelImg())
                .error(R.mipmap.car_default)
                .into(holder.ivCar);

        // The listener is reassigned on every bind and captures this position's bean, so a
        // recycled row reports the car it currently shows. The listener field is read at click
        // time, so it may be registered after the rows are built.
        holder.llSelect.setOnClickListener(v -> {
            if (onModelNameClickListener != null)
                onModelNameClickListener.onModelClick(v, longrentInfoListBean);
        });
        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class MyViewHolder {
        public LinearLayout llSelect;
        public ImageView ivCar;
        public TextView tvModel;
        public TextView tvMoney;
        public TextView tvLife;
        public TextView tvSeatNumber;
        public TextView tv_car_type;
    }

    public interface OnModelNameClickListener {
        void onModelClick(View view, LongRentCarModel.LongrentInfoListBean longrentInfoListBean);
    }

    private OnModelNameClickListener onModelNameClickListener;

    public void setOnModelNameClickListener(OnModelNameClickListener onModelNameClickListener) {
        this.onModelNameClickListener = onModelNameClickListener;
    }

}

/*
 * ViewPager adapter that shows one car card per EVCInfoEntity. Each card shows model, license,
 * seats, range, image and an activity badge, plus a battery bar. The bar is drawn from the ratio
 * of remaining to full range and marked low at or below the low-power threshold. Pages are
 * recreated on every data change. A reserve tap is forwarded to an optional listener set through
 * setOnCarYudingListener.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.model.EVCInfoEntity;
import com.cydania.cydania.ui.customView.battery.BatteryViewSeekBar;

import java.util.List;

public class CarListAdapter extends PagerAdapter {

    private Context mContext;
    private List<EVCInfoEntity> mData;
    private LayoutInflater mInflater;

    private OnCarYudingListener onCarYudingListener;

    public interface OnCarYudingListener{
        void onCarYudingClick(View view, EVCInfoEntity entity);
    }

    public CarListAdapter(Context mContext, List<EVCInfoEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returning POSITION_NONE makes ViewPager discard and rebuild every page on
     * notifyDataSetChanged, so list changes always appear.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * 判断要显示的View是否和创建的一样
     *
     * @param view
     * @param object
     * @return
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Each page's key object is its root view, as returned by instantiateItem.
        return view.equals(object);
    }

    /**
     * 移除要销毁的View
     *
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the page view, which is the same object returned from instantiateItem.
        container.removeView((View) object);
    }


    /**
     * 将要显示的View进行实例化
     *
     * @param container  ViewPager
     * @param position   view在要显示view位置
     */
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching, then added to the container explicitly before
        // being returned.
        View view = mInflater.inflate(R.layout.item_car_carousel_view,container,false);
        MyViewHolder holder = new MyViewHolder(view);

        final EVCInfoEntity evcInfoEntity = mData.get(position);
        // Brand and model names are concatenated with no separator.
        holder.tvModeName.setText(evcInfoEntity.getEVCBNAME() + evcInfoEntity.getEVCModelName());
        holder.tvCarLicense.setText(evcInfoEntity.getEVCLicense());
        // An empty seat count falls back to a dash placeholder instead of showing a bare unit.
        holder.tvSeatNumber.setText(TextUtils.isEmpty(evcInfoEntity.getLoadNum()) ? "-座" :evcInfoEntity.getLoadNum() + "座");
        holder.tvMileageNumber.setText(evcInfoEntity.getBatteryLife());
        Glide.with(mContext).load(evcInfoEntity.getCarModelImg()).error(R.mipmap.car_default).into(holder.ivCar);
        //电池和续航
        boolean isHighBatteryState = true;
        // Both values are parsed as integers, and a non-integer string throws. A range equal to
        // the threshold counts as low: 50 against 50 sets the low state.
        if(Integer.parseInt(evcInfoEntity.getBatteryLife()) <= Integer.parseInt(evcInfoEntity.getLowPowerMil())){
            isHighBatteryState = false;
        }
        // Progress is remaining range divided by full design range; for example 120 / 300 gives
        // 0.4. A zero full range divides to infinity or NaN rather than throwing.
        holder.batteryView.setCustomProgress(Double.parseDouble(evcInfoEntity.getBatteryLife()) / (Double.parseDouble(evcInfoEntity.getFullMileage()) /*设计续航*/), isHighBatteryState);

        holder.tvYuDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No listener set means taps on reserve are ignored.
                if(onCarYudingListener != null){
                    onCarYudingListener.onCarYudingClick(view,evcInfoEntity);
                }
            }
        });
        //设置车辆活动 活动标签是否显示 1：显示，其他隐藏
        holder.ivCarActivity.setVisibility("1".equals(evcInfoEntity.getIsActivity()) ? View.VISIBLE : View.GONE);
        container.addView(view);



        return view;
    }

    class MyViewHolder{
        //车辆名称
        TextView tvModeName;
        //车牌号
        TextView tvCarLicense;
        //座位数
        TextView tvSeatNumber;
        //续航
        TextView tvMileageNumber;
        //车的电量
        BatteryViewSeekBar batteryView;
        //车
        ImageView ivCar;
        //预定
        TextView tvYuDing;
        //车辆活动标签
        ImageView ivCarActivity;

        public MyViewHolder(@NonNull View itemView) {
            tvModeName = (TextView) itemView.findViewById(R.id.tv_modeName);
            tvCarLicense = (TextView) itemView.findViewById(R.id.tv_carLicense);
            tvSeatNumber = (TextView) itemView.findViewById(R.id.tv_seatNumber);
            tvMileageNumber = (TextView) itemView.findViewById(R.id.tv_mileage_number);
            batteryView = (BatteryViewSeekBar) itemView.findViewById(R.id.batteryView);
            ivCar = (ImageView) itemView.findViewById(R.id.iv_car);
            tvYuDing = (TextView) itemView.findViewById(R.id.tv_yuDing);
            ivCarActivity = (ImageView) itemView.findViewById(R.id.iv_car_activity);
        }
    }

    /**
     * Can be set after construction; pages already built read the field at click time, so they
     * pick up the new listener.
     */
    public void setOnCarYudingListener(OnCarYudingListener onCarYudingListener){
        this.onCarYudingListener = onCarYudingListener;
    }
}

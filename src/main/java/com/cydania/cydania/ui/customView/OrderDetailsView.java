/*
 * Shows an order's car summary, a bill, an image banner and three stats in a panel whose lower
 * section slides up and down. The section's height is measured after layout and drives an 800 ms
 * translationY animation; when closed, the top 64 dp of the section stay in place. The measurement
 * comes from a one-shot global-layout listener, or from a post when openNow runs first.
 * currentStateOpen holds the last requested state, the drop-menu tap flips it, and the constructor
 * starts a close. setData, setBannerData and setTimeAndDistanceAndEnergy each fill their own views
 * and can be called in any order.
 */
package com.cydania.cydania.ui.customView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.adapter.CarListAdapter;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.OrderDetailTemp;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.GlideImageLoader;
import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsView extends LinearLayout implements OnBannerListener {
    private Context mContext;
    private View view;
    /**
     * 0 means the section has not been measured yet, which makes openNow defer the animation.
     */
    private int height = 0;
    BillOrderDetailsView billOrder;
    private ImageView iv_car, ivDropMenu;
    private TextView tvTime, tvDistance, tvEnergy;
    private LinearLayout llEndCarLayout;
    private VerticalInfiniteCycleViewPager verticalInfiniteCycleViewPager;
    private Banner banner;
    private ObjectAnimator animator;
    /**
     * Set when an animation starts, not when it ends, so a second tap during an animation reverses
     * from the requested state.
     */
    private boolean currentStateOpen = true;//true表示目前展开bottomBackGround，false表示隐藏

    private CarListAdapter adapter;
    private List<AdviseBean> mAdviseList = new ArrayList<>();
    private int delayMillis = 4000;
    private TextView tvModeName;
    private TextView tvCarLicense, tvColor, tvSeatNumber,tvMileageNumber;

    public OrderDetailsView(Context context) {
        this(context, null);
    }

    public OrderDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_order_details, this, true);
        iv_car = (ImageView) view.findViewById(R.id.iv_car);
        ivDropMenu = (ImageView) view.findViewById(R.id.iv_drop_menu);
        banner = (Banner) view.findViewById(R.id.banner);
        tvTime = (TextView) view.findViewById(R.id.tv_minite);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        tvEnergy = (TextView) view.findViewById(R.id.tv_energy);
        llEndCarLayout = (LinearLayout) view.findViewById(R.id.ll_end_car_layout);
        tvModeName = (TextView) view.findViewById(R.id.tv_modeName);
        tvCarLicense = (TextView) view.findViewById(R.id.tv_carLicense);
        tvColor = (TextView) view.findViewById(R.id.tv_color);
        tvSeatNumber = (TextView) view.findViewById(R.id.tv_seatNumber);
        billOrder = (BillOrderDetailsView) view.findViewById(R.id.billOrder);
        tvMileageNumber = (TextView) view.findViewById(R.id.tv_mileage_number);
        // Removes itself on the first layout, so the height is captured once and later size
        // changes do not update it.
        llEndCarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llEndCarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = llEndCarLayout.getHeight();
            }
        });
        ivDropMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentStateOpen) {
                    openNow(false);
                } else {
                    openNow(true);
                }
            }
        });
        // height is still 0 here, so this first close goes through the posted path in openNow.
        openNow(false);
    }


    public void setData(List<OrderDetailTemp> orderDetailTempList, OrderDetailEntity mOrderDetailEntity, String distance, String energy) {
        // Brand and model names are joined with no separator; getOrderInfo must not be null.
        tvModeName.setText(mOrderDetailEntity.getOrderInfo().getEVCBName() + mOrderDetailEntity.getOrderInfo().getEVCMName());
        tvCarLicense.setText(mOrderDetailEntity.getOrderInfo().getEVCLicense());

        // If the car image fails to load, car_default is shown.
        Glide.with(mContext).load(mOrderDetailEntity.getOrderInfo().getCarModelImg()).error(R.mipmap.car_default).into(iv_car);

        billOrder.setData(orderDetailTempList, mOrderDetailEntity);

    }

    /**
     * Converts milliseconds to whole minutes and pads values below 10: 125000 ms gives 125 s, then
     * 2, then "02". Minutes are not capped at 59, so 5400000 ms gives "90".
     */
    private String getTimeForString(long durantion) {
        int sec = (int) (durantion / 1000);
        int minute = sec / 60;
        return minute < 10 ? "0" + minute : "" + minute;
    }

    public void openNow(boolean flag) {
        // While unmeasured, the work is posted to the section's queue, which re-reads the height
        // before animating.
        if (height == 0) {
            llEndCarLayout.post(new Runnable() {
                @Override
                public void run() {
                    height = llEndCarLayout.getHeight();
                    animationOpen(flag);
                }
            });
        } else {
            animationOpen(flag);
        }
    }


    /**
     * Opening animates the offset from (height − 64 dp) to 0 and closing goes the other way. For
     * example, a height of 400 px at density 3 (64 dp = 192 px) gives a 208 px offset. Each run
     * starts from a fixed endpoint, so a tap during an animation makes the section jump.
     */
    private void animationOpen(boolean flag) {
        currentStateOpen = flag;
        if (flag) {
            animator = ObjectAnimator.ofFloat(llEndCarLayout, "translationY", new float[]{height - DensityUtil.dip2px(mContext, 64), 0});
        } else {
            animator = ObjectAnimator.ofFloat(llEndCarLayout, "translationY", new float[]{0, height - DensityUtil.dip2px(mContext, 64)});
        }
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }


    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Replaces the earlier entries with the new list, which must not be null. Each bean's picture
     * becomes one banner image, in order, loaded through GlideImageLoader before the banner
     * starts.
     */
    public void setBannerData(List<AdviseBean> list) {
        mAdviseList.clear();
        mAdviseList.addAll(list);
        List<String> imgList = new ArrayList<>();
        for (AdviseBean bean : mAdviseList) {
            imgList.add(bean.getPicture());
        }
        banner.setImages(imgList).setImageLoader(new GlideImageLoader()).start();


    }


    /**
     * 设置时间、距离和电量，并按最长文本调整字号
     *
     * @param time
     * @param distance
     * @param energy
     */
    public void setTimeAndDistanceAndEnergy(String time, String distance, String energy) {
        // The longest of the three texts sets one size for all of them: 6 or more characters gives
        // 18 sp, 4 or 5 gives 24 sp, and fewer gives 36 sp. For example, "12", "3.5km" and "80%"
        // give a maximum of 5, so 24 sp. None of the strings may be null.
        int count = getMax(time.length(), distance.length(), energy.length());
        if (count >= 6) {
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else if (count >= 4) {
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else {
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            tvEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        }
        tvTime.setText(time);
        tvDistance.setText(distance);
        tvEnergy.setText(energy);
    }

    /**
     * Returns the largest of the three values; ties keep the earlier one, which gives the same
     * number either way.
     */
    private int getMax(int i, int j, int k) {
        int max = i >= j ? i : j;
        max = max >= k ? max : k;
        return max;
    }
}

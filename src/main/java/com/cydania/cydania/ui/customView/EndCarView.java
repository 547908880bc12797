/*
 * Builds an end-of-trip panel with three value fields, a banner and a sliding area. The three
 * fields get a font size chosen from the longest string. The banner is an auto-rotating carousel
 * of AdviseBean pictures, and clicking a picture opens a web page. Tapping the drop icon animates
 * translationY to hide or show the area, leaving 64 dp visible when collapsed. currentStateOpen
 * starts true and decides which way the next tap goes. height is read after the first layout and
 * again right before each animation.
 */
package com.cydania.cydania.ui.customView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class EndCarView extends LinearLayout implements OnBannerListener {

    private Context mContext;
    /**
     * With attachToRoot true, inflate returns this layout itself, so lookups search this view's
     * children.
     */
    private View view;
    private Banner banner;
    private ImageView ivDropMenu, ivDropView;
    /*公里显示*/
    private TextView tvTime, tvDistance, tvEnergy;
    private LinearLayout llEndCarLayout;
    /**
     * Stays 0 until the first layout pass or an openNow call measures it.
     */
    private int height = 0;
    private ObjectAnimator animator;
    /**
     * Time in milliseconds between banner pages.
     */
    private int delayMillis = 4000;
    /*记录当前的状态是打开还是关闭*/
    private boolean currentStateOpen = true;
    /**
     * Indexes match banner positions, because setBannerData builds the images in this list's
     * order.
     */
    private List<AdviseBean> mAdviseList = new ArrayList<>();

    public EndCarView(Context context) {
        this(context, null);
    }

    public EndCarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.view_end_car, this, true);
        ivDropMenu = (ImageView) view.findViewById(R.id.iv_drop_menu);
        ivDropView = (ImageView) view.findViewById(R.id.iv_drop_menu);
        banner = (Banner) view.findViewById(R.id.banner);
        //公里赋值
        tvTime = (TextView) view.findViewById(R.id.tv_minite);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        tvEnergy = (TextView) view.findViewById(R.id.tv_energy);
        //控制动画区域
        llEndCarLayout = (LinearLayout) view.findViewById(R.id.ll_end_car_layout);
        // The listener removes itself, so the height is read once after the first layout pass.
        llEndCarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llEndCarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                height = llEndCarLayout.getHeight();
            }
        });
        //下拉动画
        ivDropMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state: an open panel collapses and a collapsed one opens.
                if (currentStateOpen) {
                    openNow(false);
                } else {
                    openNow(true);
                }
            }
        });
        //设置轮播样式
        banner.setBannerStyle(1);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置是否为自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(delayMillis);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(this);
    }

    /**
     * 设置轮盘的数值
     *
     * @param timeForString 当前总分钟
     * @param distance      当前的公里
     * @param energy        当前的能源
     */
    public void setData(String timeForString, String distance, String energy) {
        // The longest of the three strings picks the size: 6 or more gives 18sp, 4 or 5 gives
        // 24sp, otherwise 36sp. For example, "12.5", "123456" and "8" give 6, so 18sp. None of the
        // arguments may be null, since length() is called on each.
        int max = getMax(timeForString.length(), distance.length(), energy.length());
        if (max >= 6) {
            //缩小字体
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else if (max >= 4) {
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else {
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            tvEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        }
        tvTime.setText(timeForString);
        tvDistance.setText(distance);
        tvEnergy.setText(energy);
    }

    private int getMax(int timeLength, int distanceLength, int energyLength) {
        // Returns the largest of the three lengths; ties keep the earlier value.
        int max = timeLength >= distanceLength ? timeLength : distanceLength;
        max = max >= energyLength ? max : energyLength;
        return max;
    }

    /*开始动画*/
    public void openNow(final boolean flag) {
        // Posting defers the work until queued layout is done, so the height is current when the
        // offsets are computed.
        llEndCarLayout.post(new Runnable() {
            @Override
            public void run() {
                height = llEndCarLayout.getHeight();
                animationOpen(flag);
            }
        });
    }

    /**
     * @param flag 展开 or 收起
     */
    private void animationOpen(boolean flag) {
        // The state is recorded before the animation starts.
        currentStateOpen = flag;
        if (flag) {
            // Opening slides up from the collapsed offset to 0. With a height of 600 and 192 px
            // for 64 dp, it moves from 408 to 0.
            animator = ObjectAnimator.ofFloat(llEndCarLayout, "translationY",
                    height - DensityUtil.dip2px(mContext, 64.0f), 0);
        } else {
            // Collapsing slides down from 0 to height minus 64 dp, leaving that strip in view.
            animator = ObjectAnimator.ofFloat(llEndCarLayout, "translationY",
                    0, height - DensityUtil.dip2px(mContext, 64.0f));
        }
        //动画时长
        animator.setDuration(800);
        //动画插值器
        animator.setInterpolator(new AccelerateInterpolator());
        //启动动画
        animator.start();
    }

    /**
     * 点击banner事件
     */
    @Override
    public void OnBannerClick(int position) {
        //有广告的时候才会跳转
        if (mAdviseList != null && mAdviseList.size() > 0) {
            // The banner position is used directly as an index into mAdviseList.
            AdviseBean adviseBean = mAdviseList.get(position);
            // A page opens only when both the URL and the title are non-empty.
            if (!TextUtils.isEmpty(adviseBean.getTurnUrl()) && !TextUtils.isEmpty(adviseBean.getTitle())) {
                // 点击事件 跳转web页面
                Intent toTheme = new Intent(mContext, ThemeH5Activity.class);
                toTheme.putExtra("H5_TITLE", adviseBean.getTitle());
                toTheme.putExtra("H5_URL", adviseBean.getTurnUrl());
                toTheme.putExtra("page_can_share", true);
                mContext.startActivity(toTheme);
            }
        }
    }

    public void setBannerData(List<AdviseBean> list) {
        // Clearing first means a null or empty list also removes stale entries before the banner
        // is hidden.
        mAdviseList.clear();
        if (list == null || list.size() == 0) {
            banner.setVisibility(GONE);
            return;
        }
        mAdviseList.addAll(list);
        List<String> imgList = new ArrayList<>();
        // Picture URLs are collected in list order, so banner position n is mAdviseList entry n.
        for (AdviseBean adviseBean : mAdviseList) {
            imgList.add(adviseBean.getPicture());
        }
        banner.setVisibility(VISIBLE);
        //开始加载数据
        banner.setImages(imgList).setImageLoader(new GlideImageLoader()).start();
    }
}

/*
 * Shows a full-screen dialog with a swipeable carousel of advert images, parsed from the JSON
 * argument "advise". initData builds one indicator dot per advert plus the pager adapter, and the
 * page listener keeps only the current dot enabled. While the dialog is resumed, MyHandler
 * advances the pager every delayMillis and wraps from the last page to the first. A drag pauses it
 * through the static isAutoRun flag. Tapping an image that has both a link and a title opens
 * ThemeH5Activity. The close icon only calls the listener and does not dismiss the dialog itself.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydania.cydania.R;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.utils.AdsUtils;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.ColorUtils;
import com.cydania.cydania.utils.CornerTransform;
import com.cydania.cydania.utils.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeAdviseDialog extends DialogFragment {
    private Dialog dialog;

    //ViewPager
    private ViewPager mAdviseViewPager;
    /**
     * This is the only message code MyHandler acts on.
     */
    private static final int AUTO_SCROLL_ADVISE = 1;
    private static long delayMillis = 4000;
    private MyHandler mHandler;
    /**
     * Because this is static, every instance of this dialog shares it, and the static MyHandler
     * reads it without holding a fragment reference.
     */
    private static boolean isAutoRun = true;
    /**
     * It starts at 0, so a new dialog opens on the first advert, and onPageSelected keeps it equal
     * to the shown page.
     */
    private int mCurrentIndex = 0;

    private OnHomeDialogDissmissListener dialogDissmissListener;
    private LinearLayout mPointLayout;
    private ImageView mClose;
    private List<AdviseBean> homeAdsList;
    private List<View> viewList;
    private MyAdviseAdapter adviseAdapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);   //dialog的样式
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   //不显示Title
        dialog.setContentView(R.layout.dialog_advise_home);  //dialog的布局
        // Unlike the close icon, a touch outside cancels the dialog directly, without calling
        // dialogDissmissListener.
        dialog.setCanceledOnTouchOutside(true);  //触摸余弦消失
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_advise_home, container, false);
        // A transparent background lets the dialog's dim show around the carousel.
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        initView(view);
        initData();
        // The handler is created after initData so that viewList already exists, and before
        // onResume, which posts the first tick through mHandler.
        mHandler = new MyHandler(mAdviseViewPager, viewList);
        return view;
    }

    private void initData() {
        // The argument must hold a JSON array of AdviseBean, and the list parsed here backs both
        // the dots and the pages.
        String adviseJson = getArguments().getString("advise");
        Gson gson = new Gson();
        homeAdsList = gson.fromJson(adviseJson,new TypeToken<List<AdviseBean>>() {}.getType());
        viewList = new ArrayList<>();
        //循环动态添加点
        for (int i = 0; i < homeAdsList.size(); i++) {
            View view = new View(getActivity());
            // 根据循环的次序定制小圆点的属性
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(),4), DensityUtil.dip2px(getActivity(),4));
            // 对于第一个圆点,他不需要外边距,因为就是第一个,外边距会把圆点顶歪
            if (i == 0) {
                params.leftMargin = 0;
                // The enabled flag is the state onPageSelected toggles to mark the current dot, so
                // only the first dot starts enabled.
                view.setEnabled(true);
            } else { // 否则,设置圆点的左外边距为4dp
                params.leftMargin = DensityUtil.dip2px(getActivity(),4);
                view.setEnabled(false);
            }
            view.setLayoutParams(params);// 设置圆点的属性
            view.setBackgroundResource(R.drawable.bg_item_point_advise);
            // 加入到线性布局中
            mPointLayout.addView(view);
            viewList.add(view);
        }
        adviseAdapter = new MyAdviseAdapter(getActivity(),homeAdsList);

        mAdviseViewPager.setAdapter(adviseAdapter);
        mAdviseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 选中新页面时,只让新位置上的小圆点处于选中状态
                int newPosition = position % viewList.size();// 动态计算新的位置对应的索引
                // Every dot is cleared before the new one is set, so exactly one dot is enabled
                // after each page change.
                for (int i = 0; i < viewList.size(); i++) {
                    viewList.get(i).setEnabled(false);
                }
                viewList.get(newPosition).setEnabled(true);
                mCurrentIndex = newPosition;


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Auto-advance stops while the finger drags and is turned back on once the pager
                // is settling or idle.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: // 静止
                        isAutoRun = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING: // 拖动
                        isAutoRun = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING: // 滑翔/滑行
                        isAutoRun = true;
                        break;
                }
            }
        });

        mAdviseViewPager.setCurrentItem(mCurrentIndex);

        // This only notifies the listener, so the dialog stays open unless the listener closes it.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDissmissListener != null) dialogDissmissListener.onHomeDialogDissmiss(v);
            }
        });

    }

    @Override
    public void onResume() {
        //开启轮询
        super.onResume();
        // The first tick comes delayMillis after resume, and each tick then schedules the next
        // one.
        isAutoRun = true;
        mHandler.sendEmptyMessageDelayed(AUTO_SCROLL_ADVISE, delayMillis);
    }

    @Override
    public void onPause() {
        //结束轮询
        super.onPause();
        isAutoRun = false;
        // Clearing all pending messages breaks the self-rescheduling chain, so the carousel stops
        // until onResume posts a new tick.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initView(View view) {
        mAdviseViewPager = view.findViewById(R.id.vp_advise);
        mPointLayout = view.findViewById(R.id.ll_point_layout);
        mClose = view.findViewById(R.id.iv_close);
    }

    public void setDialogDissmissListener(OnHomeDialogDissmissListener dialogDissmissListener) {
        this.dialogDissmissListener = dialogDissmissListener;
    }

    public interface OnHomeDialogDissmissListener {
        void onHomeDialogDissmiss(View view);
    }

    /**
     * Being static and holding weak references, the handler's delayed messages do not keep the
     * dialog or its pager alive.
     */
    static class MyHandler extends Handler {
        private WeakReference<ViewPager> pagerRes;
        private WeakReference<List<View>> viewList;

        public MyHandler(ViewPager mBannerViewPager, List<View> mAdviseList) {
            this.pagerRes = new WeakReference<ViewPager>(mBannerViewPager);
            this.viewList = new WeakReference<List<View>>(mAdviseList);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AUTO_SCROLL_ADVISE:
                    // 1.设置图片往后轮询一张图片
                    if (isAutoRun && pagerRes.get() != null && viewList.get() != null) {
                        // With 3 adverts on page 2, (2 + 1) % 3 = 0, so the carousel wraps back to
                        // the first advert.
                        pagerRes.get().setCurrentItem((pagerRes.get().getCurrentItem() + 1) % viewList.get().size());
                        // 2.再次发送消息,完成自动轮询
                        sendEmptyMessageDelayed(AUTO_SCROLL_ADVISE, delayMillis);
                    } else if (pagerRes.get() != null && viewList.get() != null) {
                        // While paused by a drag, the chain keeps ticking without moving the
                        // pager, so it resumes once isAutoRun is true again. The chain ends only
                        // when a reference is cleared or the messages are removed.
                        sendEmptyMessageDelayed(AUTO_SCROLL_ADVISE, delayMillis);
                    }
                    break;

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are removed again here, so none fire against a view that has been torn
        // down.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    //仅在有FragmentManager时关闭
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    //viewPage适配器
    class MyAdviseAdapter extends PagerAdapter{

        private List<AdviseBean> mData;
        private Context context;

        public MyAdviseAdapter(Context context, List<AdviseBean> homeAdsList) {
            this.context = context;

            // mData is the same list that initData parsed, so its size matches the dot count.
            this.mData = homeAdsList;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key that instantiateItem returns for each page is the ImageView itself, so
            // identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//缩放图片

            //获取ImageView对应的数据源对象
            final AdviseBean bean = mData.get(position);
            // Each image is drawn with 8dp rounded corners.
            CornerTransform transformation = new CornerTransform(context, DensityUtil.dip2px(context, 8));
            transformation.setExceptCorner(false, false, false, false);
            // Glide decodes the image as a bitmap, skips the memory cache, caches on disk and
            // shows advert_default until the load finishes.
            Glide
                    .with(context)
                    .load(bean.getPicture())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.advert_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(transformation)
                    .into(imageView);

            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are ignored, so a double tap does not open the page twice.
                    if (ButtonUtils.isFastDoubleClick()) return;
                    // An advert without both a link and a title does nothing when tapped.
                    if (!TextUtils.isEmpty(bean.getTurnUrl())
                            && !TextUtils.isEmpty(bean.getTitle())) {
                        Intent intent = new Intent(getActivity(), ThemeH5Activity.class);
                        intent.putExtra("H5_TITLE", bean.getTitle());
                        intent.putExtra("H5_SHARE_URL",bean.getTurnUrl());
                        intent.putExtra("H5_SHARE_ICON",bean.getShareIcon());
                        intent.putExtra("H5_SHARE_CONTENT",bean.getShareContent());
                        intent.putExtra("H5_SHARE_TITLE",bean.getShareTitle());
                        // The page loads the link after AdsUtils.checkUrl, while H5_SHARE_URL
                        // carries the raw link.
                        intent.putExtra("H5_URL", AdsUtils.checkUrl(bean.getTurnUrl()));    //H5活动链接
                        intent.putExtra("page_can_share",true);
                        getActivity().startActivity(intent);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the page view that instantiateItem added keeps the container matched to the
            // adapter.
            container.removeView((View) object);
        }
    }
}

/*
 * Displays a swipeable image gallery on top of GPreviewActivity. The parent's onCreate builds the
 * ViewPager, and this activity then moves that pager into its own layout. Optional remark title
 * and content come from intent extras, along with a rating row, a close button and a page
 * indicator that a page-change listener keeps in step with the pager. Tapping either rating button
 * hides the row and posts an ImageStateEvent through EventBusUtil, with 1 for useful and 2 for
 * useless, for whichever subscriber handles it.
 */
package com.cydania.cydania.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.event.ImageStateEvent;
import com.cydania.cydania.utils.EventBusUtil;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.GPreviewBuilder;

/**
 * 网点图片浏览页
 * 调用方用 GPreviewBuilder 传入 ImageGalleryBean 列表、起始位置和可选的提示文字（标题 + 内容），
 * 本页用自己的布局显示：图片翻页、当前张数、提示文字、是否有帮助的评价（有提示文字时）和关闭按钮。
 */
public class MyNetImageGalleryActivity extends GPreviewActivity {

    private TextView tvIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first, because getViewPager(), getCurrentIndex() and getImgUrls() read
        // state that the parent sets up here.
        super.onCreate(savedInstanceState);
        // 父类已建好图片翻页控件，把它移到本页布局的容器里
        ViewPager viewPager = getViewPager();
        // A View can have only one parent, so addView into fl_gallery_pager would throw
        // IllegalStateException if the pager were still attached to the parent's layout.
        if (viewPager.getParent() != null) {
            ((ViewGroup) viewPager.getParent()).removeView(viewPager);
        }
        // This replaces the parent's content view; the detached pager survives only because the
        // local reference still holds it.
        setContentView(R.layout.activity_my_net_image_gallery);
        FrameLayout flPager = (FrameLayout) findViewById(R.id.fl_gallery_pager);
        flPager.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        tvIndicator = (TextView) findViewById(R.id.tv_gallery_indicator);
        TextView tvRemarkTitle = (TextView) findViewById(R.id.tv_gallery_remark_title);
        TextView tvRemarkContent = (TextView) findViewById(R.id.tv_gallery_remark_content);
        // 提示文字只有上一用户还车位置照片才有，没有时隐藏
        String remarkTitle = getIntent().getStringExtra(GPreviewBuilder.KEY_REMARK_TITLE);
        String remarkContent = getIntent().getStringExtra(GPreviewBuilder.KEY_REMARK_CONTENT);
        // Title and content are checked separately, so either one can show without the other.
        tvRemarkTitle.setVisibility(TextUtils.isEmpty(remarkTitle) ? View.GONE : View.VISIBLE);
        tvRemarkTitle.setText(remarkTitle);
        tvRemarkContent.setVisibility(TextUtils.isEmpty(remarkContent) ? View.GONE : View.VISIBLE);
        tvRemarkContent.setText(remarkContent);

        // 上一用户的还车位置照片（带提示文字）可评价是否有帮助，页面收到 ImageStateEvent 后提交评价，每次只评一次
        final View llRate = findViewById(R.id.ll_gallery_rate);
        // The rating row depends only on the title extra, so content without a title never offers
        // rating.
        llRate.setVisibility(TextUtils.isEmpty(remarkTitle) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_gallery_useful).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRate.setVisibility(View.GONE);
                EventBusUtil.sendEvent(new ImageStateEvent(1));
            }
        });
        findViewById(R.id.tv_gallery_useless).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRate.setVisibility(View.GONE);
                EventBusUtil.sendEvent(new ImageStateEvent(2));
            }
        });
        findViewById(R.id.iv_gallery_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The listener is added after the pager is already positioned, so the starting page would
        // get no onPageSelected call; this sets the indicator for it directly.
        showIndicator(getCurrentIndex());
    }

    /**
     * 显示“第几张/共几张”，如 2/5；只有一张时隐藏
     */
    private void showIndicator(int position) {
        // The count comes from the parent's URL list and position is zero-based, so the second of
        // five images reads 2/5; the text is still set while the view is hidden.
        int size = getImgUrls().size();
        tvIndicator.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        tvIndicator.setText((position + 1) + "/" + size);
    }
}

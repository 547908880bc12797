// Stand-in for the GPreview library (GPreviewActivity): a page with a ViewPager of the images
// (loaded with Glide), an index indicator and the remark, if any. Subclass it for a custom page.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends Activity {

    private List<String> mImgUrls;
    private int mCurrentIndex;
    private ViewPager mViewPager;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(GPreviewBuilder.KEY_IMAGE_URLS);
        mImgUrls = urls != null ? urls : new ArrayList<String>();
        mCurrentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        if (mCurrentIndex < 0 || mCurrentIndex >= mImgUrls.size()) {
            mCurrentIndex = 0;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        mViewPager.setAdapter(new ImagePagerAdapter());
        root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        String remarkTitle = getIntent().getStringExtra(GPreviewBuilder.KEY_REMARK_TITLE);
        String remarkContent = getIntent().getStringExtra(GPreviewBuilder.KEY_REMARK_CONTENT);
        if (!TextUtils.isEmpty(remarkTitle)) {
            bottom.addView(whiteText(remarkTitle));
        }
        if (!TextUtils.isEmpty(remarkContent)) {
            bottom.addView(whiteText(remarkContent));
        }
        // The indicator is always in number form, so index 1 of 5 images shows "2/5"; the type and
        // drag extras are never read here, while the GPreview page honours both.
        mIndicator = whiteText("");
        bottom.addView(mIndicator);
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                showIndicator();
            }
        });
        mViewPager.setCurrentItem(mCurrentIndex);
        showIndicator();
    }

    public List<String> getImgUrls() {
        return mImgUrls;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private void showIndicator() {
        mIndicator.setText(mImgUrls.isEmpty() ? "" : (mCurrentIndex + 1) + "/" + mImgUrls.size());
    }

    private TextView whiteText(String text) {
        TextView textView = new TextView(this);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A plain ImageView, so this page lacks the zoom and drag of the library's preview
            // image.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(GPreviewActivity.this).load(mImgUrls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

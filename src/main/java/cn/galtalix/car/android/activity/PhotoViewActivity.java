/*
 * Shows the image files whose paths arrive in the "picker_result" string-list extra as swipeable
 * pages, then passes the selection on or discards it. onCreate builds one ImageView per path up
 * front, and the pager adapter only attaches and detaches those same views. The confirm button
 * picks the next screen from the "activity_id" extra. Cancel and back both empty the shared path
 * list before leaving.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.galtalix.car.android.utils.ImageLoader;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.personCenter.PersonInfoActivity;
import com.cydania.cydania.ui.personCenter.RealNameActivity;

import java.util.ArrayList;

public class PhotoViewActivity extends BaseActivity {

    /**
     * Kept as a field so the click handler can still read the "activity_id" extra after onCreate.
     */
    public Intent intent;
    /**
     * One view per picked path, built once in onCreate; the adapter never creates views of its
     * own.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * The picked paths from the launching intent; the click handler forwards them, and back and
     * cancel clear them.
     */
    private ArrayList<String> pickedPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        intent = getIntent();
        pickedPaths = intent.getStringArrayListExtra("picker_result");

        for (String path : pickedPaths) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.load(context,path,imageView);
            ImageLoader.load(context,path,imageView);
            imageViews.add(imageView);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(
                new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return imageViews.size();
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        // instantiateItem returns the ImageView itself as the page key, so an
                        // identity check is enough.
                        return view == object;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        // Because getCount equals the list size, the modulo leaves the position
                        // unchanged, e.g. 2 % 3 = 2.
                        container.removeView(imageViews.get(position % imageViews.size()));
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        ImageView imageView = imageViews.get(position % imageViews.size());
                        container.addView(imageView);
                        return imageView;
                    }
                });
    }

    @Override
    void onBack() {
        // The list is emptied before the base back handling runs.
        pickedPaths.clear();
        super.onBack();
    }

    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Read from the field before the local variable below shadows its name.
                String activity_id = intent.getStringExtra("activity_id");
                Intent intent = new Intent();
                // "User" and "Driver" targets receive only the first path, as a single string.
                if (activity_id.equals("User")) {
                    intent.setClass(this, PersonInfoActivity.class);
                }
                if (activity_id.equals("Driver")) {
                    intent.setClass(this, RealNameActivity.class);
                }
                intent.putExtra("picker_result", pickedPaths.get(0));
                // For "FeedBack", the whole list replaces the single path under the same
                // "picker_result" key.
                if (activity_id.equals("FeedBack")) {
                    intent.setClass(this, AdviceFeedBackActivity.class);
                    intent.putStringArrayListExtra("picker_result", pickedPaths);
                }
                startActivity(intent);
                break;
            case R.id.btn_cancle:
                pickedPaths.clear();
                this.finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Configures a collapsing toolbar so the title is shown either by the collapsing layout or by a
 * separate TextView, switching as the app bar scrolls. The shared instance holds no state; each
 * initToolbar call sets the starting titles, the background colour and a scroll listener.
 */
package com.cydania.cydania.utils;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.widget.TextView;

import com.cydania.cydania.R;

public class ToolbarUtil {
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static ToolbarUtil instance;

    private ToolbarUtil() {
    }

    /**
     * The lock is taken only while the instance is still null, so later calls return the existing
     * object without synchronising.
     */
    public static ToolbarUtil getInstance() {
        if (instance == null) {
            synchronized (ToolbarUtil.class) {
                if (instance == null) {
                    instance = new ToolbarUtil();
                }
            }
        }
        return instance;
    }

    public void initToolbar(AppBarLayout appBarLayout, final CollapsingToolbarLayout cltToolbarLayout,
                            final TextView tvTitle, final String title) {
        // A missing view or an empty title leaves everything untouched and registers no listener.
        if (appBarLayout == null || cltToolbarLayout == null || tvTitle == null || TextUtils.isEmpty(title)) {
            return;
        }
        cltToolbarLayout.setTitle(title);
        tvTitle.setText(title);
        appBarLayout.setBackgroundColor(appBarLayout.getResources().getColor(R.color.normal_bg));

        // Each call adds a new listener, so calling initToolbar twice on the same app bar makes
        // both listeners run on every scroll.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalHeight = appBarLayout.getTotalScrollRange(); //appbarlayout的可滚动总范围

                // Near full collapse the plain TextView shows the title. Example: a scroll range
                // of 300 with an offset of -292 gives 8, which is at most 10, so the TextView gets
                // the title and the collapsing title is blanked. Otherwise the two are swapped.
                if (Math.abs(totalHeight) - Math.abs(verticalOffset) <= 10) {
                    tvTitle.setText(title);
                    cltToolbarLayout.setTitle("");
                } else {
                    tvTitle.setText("");
                    cltToolbarLayout.setTitle(title);
                }
            }
        });
    }
}

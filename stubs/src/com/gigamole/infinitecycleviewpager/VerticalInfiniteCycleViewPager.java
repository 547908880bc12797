// Stand-in for the InfiniteCycleViewPager library (VerticalInfiniteCycleViewPager): a plain
// ViewPager; the app only declares one and never feeds it.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A plain ViewPager in this stub, without the library pager's vertical swiping or endless cycling
 * of pages.
 */
public class VerticalInfiniteCycleViewPager extends ViewPager {

    public VerticalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public VerticalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

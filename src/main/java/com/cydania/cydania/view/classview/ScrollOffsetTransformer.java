/*
 * Page transformer shifting pages right of the current one leftward by 140 pixels per unit of
 * position, e.g. 0.5 → −70; others stay.
 */
package com.cydania.cydania.view.classview;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScrollOffsetTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position > 0) {
            page.setTranslationX(-1 * 140 * position);
        } else {
            page.setTranslationX(0);
        }
    }

}

/*
 * Supplies the star images, the per-star state and the star ImageView for the xlhratingbar_lib
 * rating bar through its IRatingView interface. getCurrentState compares each star position
 * against the rating, and getStateRes maps the resulting state to a mipmap.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.DensityUtil;
import com.example.xlhratingbar_lib.IRatingView;

public class CustomRatingView implements IRatingView {
    @Override
    public int getStateRes(int posi, int state) {
        int drawableId = R.mipmap.icon_rating_start_check;
        switch (state) {
            case 0:
                drawableId = R.mipmap.icon_rating_start_normal;
                break;
            case 3:
                drawableId = R.mipmap.icon_rating_start_check;
                break;
        }
        return drawableId;
    }

    @Override
    public int getCurrentState(float rating, int numStars, int position) {
        int state = 0;
        if ((float) position + 1 - rating <= 0) {
            state = 2;
        } else if ((float) position + 1 - rating == 0.5) {
            state = 1;
        }
        return state;
    }

    @Override
    public ImageView getRatingView(Context context, int numStars, int posi) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 32));

        params.leftMargin = DensityUtil.dip2px(context, 12);

        imageView.setLayoutParams(params);
        return imageView;
    }
}

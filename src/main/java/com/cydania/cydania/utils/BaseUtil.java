/*
 * Maps a double to one of five mipmap level drawables by fixed bands, returning the drawable from
 * the given context's resources.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cydania.cydania.R;

public class BaseUtil {
    public static Drawable getBitDrawbleForState(double i,Context mContext) {
        Drawable dianliu = null;
        // Bands are: below 0.1, 0.1–0.3, 0.3–0.5, 0.5–0.7, 0.7–0.9, and 0.9 and up. The second and
        // third bands use the same drawable, so 0.2 and 0.4 both give dianlaing2. NaN matches no
        // branch and null is returned.
        if (i < 0.1) {
          dianliu = mContext.getResources().getDrawable(R.mipmap.dianliang1);
        } else if (i >= 0.1 && i < 0.3) {
            dianliu = mContext.getResources().getDrawable(R.mipmap.dianlaing2);
        } else if (i >= 0.3 && i < 0.5) {
            dianliu = mContext.getResources().getDrawable(R.mipmap.dianlaing2);
        } else if (i >= 0.5 && i < 0.7) {
            dianliu = mContext.getResources().getDrawable(R.mipmap.dianlaing3);
        } else if (i >= 0.7 && i < 0.9) {
            dianliu = mContext.getResources().getDrawable(R.mipmap.dianlaing4);
        } else if (i >= 0.9) {
            dianliu = mContext.getResources().getDrawable(R.mipmap.dianliang5);
        }
       return dianliu;
    }
}

// Stand-in for the XLHRatingBar library: supplies the star views and their images.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.widget.ImageView;

public interface IRatingView {

    int getStateRes(int posi, int state);

    int getCurrentState(float rating, int numStars, int position);

    ImageView getRatingView(Context context, int numStars, int posi);
}

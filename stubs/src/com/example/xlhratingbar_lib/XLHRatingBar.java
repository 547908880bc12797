// Stand-in for the XLHRatingBar library (XLHRatingBar): a LinearLayout of star views made by the
// IRatingView; tapping star n sets the rating to n. Attributes numStars (default 5), rating
// (default 0) and canEdit (default true) are read from the layout.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class XLHRatingBar extends LinearLayout {

    private static final String NS_APP = "http://schemas.android.com/apk/res-auto";

    private int mNumStars = 5;
    private float mRating = 0f;
    private boolean mCanEdit = true;
    private IRatingView mRatingView;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            mNumStars = attrs.getAttributeIntValue(NS_APP, "numStars", mNumStars);
            mRating = attrs.getAttributeFloatValue(NS_APP, "rating", mRating);
            mCanEdit = attrs.getAttributeBooleanValue(NS_APP, "canEdit", mCanEdit);
        }
    }

    public void setRatingView(IRatingView ratingView) {
        mRatingView = ratingView;
        removeAllViews();
        for (int i = 0; i < mNumStars; i++) {
            ImageView star = ratingView.getRatingView(getContext(), mNumStars, i);
            final int position = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCanEdit) {
                        setRating(position + 1);
                    }
                }
            });
            addView(star);
        }
        refresh();
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        mRating = Math.max(0f, Math.min(rating, mNumStars));
        refresh();
    }

    private void refresh() {
        if (mRatingView == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            int state = mRatingView.getCurrentState(mRating, mNumStars, i);
            ((ImageView) getChildAt(i)).setImageResource(mRatingView.getStateRes(i, state));
        }
    }
}

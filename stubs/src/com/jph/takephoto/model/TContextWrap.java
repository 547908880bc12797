// Stand-in for the TakePhoto library: the activity a TakePhoto works for.
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    private final Activity mActivity;

    private TContextWrap(Activity activity) {
        mActivity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return mActivity;
    }
}

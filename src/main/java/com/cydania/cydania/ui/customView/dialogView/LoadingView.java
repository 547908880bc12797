/*
 * Wraps a loading dialog obtained from DialogManager. The constructor inflates it once, show()
 * displays it and starts the animated loading icon, hide() passes it back to DialogManager to
 * close, and isShowing reports its state.
 */
package com.cydania.cydania.ui.customView.dialogView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.cydania.cydania.R;

public class LoadingView {
    private DialogView mLodingView;
    private Context mContext;
    private ImageView iv_loding;

    public LoadingView(@NonNull Context context) {
        mContext = context;
        mLodingView = DialogManager.getInstance().initView(context, R.layout.dialogh_loading);
        iv_loding = (ImageView) mLodingView.findViewById(R.id.iv_loding);
    }

    public void show() {
        DialogManager.getInstance().show(mLodingView);
        // A loop count of -1 makes Glide repeat the animation without end, and the image is loaded
        // again on every show().
        Glide.with(mContext).load(R.drawable.icon_loading).into(new GlideDrawableImageViewTarget(iv_loding,
                -1));
    }

    public void hide() {
        DialogManager.getInstance().hide(mLodingView);
    }

    public boolean isShowing() {
        return mLodingView != null ? mLodingView.isShowing() : false;
    }

    public void setCancelable(boolean flag) {
        // Only touches outside the dialog are affected by this flag.
        mLodingView.setCanceledOnTouchOutside(flag);
    }
}

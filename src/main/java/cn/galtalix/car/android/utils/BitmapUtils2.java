/*
 * Cancels Glide's load for the view, then drops its drawable so the view no longer holds the
 * image.
 */
package cn.galtalix.car.android.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 释放 ImageView 占用的图片
 */
public class BitmapUtils2 {

    public static void releaseImageView(ImageView imageView) {
        Glide.clear(imageView);
        imageView.setImageDrawable(null);
    }
}

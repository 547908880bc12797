/*
 * Loads images into an ImageView with Glide from a resource id, a URL string or a file, with an
 * optional error resource. Each method catches and prints any exception thrown while starting the
 * load, so callers never see it.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * @desc: 图片加载工具类
 */

public class ImageLoadUtils {

    public static void loadImage(Context context, int resId, ImageView imageView) {
        try {
            Glide.with(context).load(resId).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadGif(Context context, int resId, ImageView imageView) {
        try {
            // Decodes the resource as an animated GIF; DiskCacheStrategy.SOURCE caches the
            // original data on disk rather than resized results.
            Glide.with(context).load(resId).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void loadImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, String url, int errorResId, ImageView imageView) {
        try {
            // 地址为空或加载失败时显示 errorResId
            Glide.with(context).load(url).error(errorResId).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, File file, int errorResId, ImageView imageView) {
        try {
            // If the file is missing or cannot be decoded, the errorResId drawable is shown.
            Glide.with(context).load(file).error(errorResId).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {

    }
}

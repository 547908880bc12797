/*
 * Static pass-throughs to ImageLoadUtils.loadImage; displayImage adds a drawable resource to show
 * when loading fails.
 */
package cn.galtalix.car.android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.cydania.cydania.utils.ImageLoadUtils;

/**
 * 加载图片（地址或本地路径），经程序的 ImageLoadUtils
 */
public class ImageLoader {

    public static void load(Context context, String path, ImageView imageView) {
        // The path may be a web address or a local file path; it is passed on unchanged.
        ImageLoadUtils.loadImage(context, path, imageView);
    }

    /**
     * 加载失败时显示 errorRes
     */
    public static void displayImage(Context context, String url, int errorRes, ImageView imageView) {
        ImageLoadUtils.loadImage(context, url, errorRes, imageView);
    }
}

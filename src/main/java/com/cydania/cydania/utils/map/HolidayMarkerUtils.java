/*
 * Loads the map and panel icons and the route line color. It uses the remote holiday configuration
 * from Constant.getHolidayIcon when one exists and the bundled mipmap resources otherwise. Each
 * image method follows one pattern: with no configuration it decodes the bundled bitmap and
 * returns it at once on the calling thread. With a configuration it asks Glide for the configured
 * image through the application context and reports the bitmap later from Glide's callback. Glide
 * failures and exceptions thrown while starting the request both fall back to the same bundled
 * bitmap, so a listener is only ever called through onLoadSuccess and cannot tell a holiday image
 * from the default. The configuration is read again on every call, and the instance holds no state
 * of its own.
 */
package com.cydania.cydania.utils.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.utils.Constant;

/**
 * 节日图标加载工具类
 */

public class HolidayMarkerUtils {

    /**
     * Lazily created single instance; the class has no instance fields, so sharing it carries no
     * state between callers.
     */
    private static HolidayMarkerUtils utils;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private HolidayMarkerUtils() {
    }

    public static HolidayMarkerUtils getInstance() {
        // Double-checked: the unlocked test skips the lock once the instance exists, and the
        // second test inside the lock stops two threads that both saw null from each creating an
        // instance.
        if (utils == null) {
            synchronized (HolidayMarkerUtils.class) {
                if (utils == null) {
                    utils = new HolidayMarkerUtils();
                }
            }
        }
        return utils;
    }

    /**
     * 加载底部图片位置
     */
    public  void  loadBottomPanelIcon(OnImageLoadListener listener){
        // A null configuration means no holiday theme: the default bitmap is delivered
        // synchronously, and nothing happens at all when listener is null.
        if (Constant.getHolidayIcon() == null){
            if (listener != null) {
                // Decoded from the application's resources, so no Activity context is needed.
                Bitmap bitmap = BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_main_bottom);
                listener.onLoadSuccess(bitmap);
            }
        }else {
            try {
                // Uses the application context, so the load is not tied to any Activity lifecycle.
                // SimpleTarget shows no placeholder, and the failure handler below decodes its own
                // fallback instead of using errorDrawable, so the listener only ever receives a
                // Bitmap. RESULT caches the decoded, transformed bitmap on disk rather than the
                // source data.
                Glide.with(App.getApplication())
                        .load(Constant.getHolidayIcon().getBottomPanelIcon())
                        .asBitmap()
                        .placeholder(R.mipmap.icon_main_bottom)
                        .error(R.mipmap.icon_main_bottom)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(new SimpleTarget<Bitmap>() {
                            // Runs later from Glide's callback, after this method has returned.
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (listener != null) {
                                    listener.onLoadSuccess(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // Calls the base handler first, then decodes the bundled bitmap
                                // again rather than converting errorDrawable, so the listener
                                // still gets a Bitmap.
                                super.onLoadFailed(e, errorDrawable);
                                if (listener != null) {
                                    listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_main_bottom));
                                }
                            }
                        });
            }catch (Exception e){
                // Reached when reading the URL or building and starting the Glide request throws;
                // the fallback is then delivered synchronously.
                if (listener != null) {
                    listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_main_bottom));
                }
            }
        }
    }

    /**
     * 加载普通还车点图标
     */
    public void  loadCarPointNormalIcon(OnImageLoadListener listener){
        // Same pattern as loadBottomPanelIcon, with getNotSelectPointIcon as the URL and
        // icon_take_point_normal as the fallback on every failure path.
        if (Constant.getHolidayIcon() == null){
            if (listener != null) {
                listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_take_point_normal));
            }
        }else {
            try {
                Glide.with(App.getApplication())
                        .load(Constant.getHolidayIcon().getNotSelectPointIcon())
                        .asBitmap()
                        .placeholder(R.mipmap.icon_take_point_normal)
                        .error(R.mipmap.icon_take_point_normal)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (listener != null) {
                                    listener.onLoadSuccess(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                if (listener != null) {
                                    // Uses the same resource that was set as the request's error
                                    // drawable.
                                    listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_take_point_normal));
                                }
                            }
                        });
            }catch (Exception e){
                if (listener != null) {
                    listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_take_point_normal));
                }
            }
        }
    }

    /**
     * 加载选中普通还车点图标
     */
    public void  loadCarPointSelectIcon(OnImageLoadListener listener){
        // Same pattern, with getCarSelectPointIcon as the URL and icon_take_point_select as the
        // fallback.
        if (Constant.getHolidayIcon() == null){
            if (listener != null) {
                listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_take_point_select));
            }
        }else {
            try {
                Glide.with(App.getApplication())
                        .load(Constant.getHolidayIcon().getCarSelectPointIcon())
                        .asBitmap()
                        .placeholder(R.mipmap.icon_take_point_select)
                        .error(R.mipmap.icon_take_point_select)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (listener != null) {
                                    listener.onLoadSuccess(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                if (listener != null) {
                                    listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_take_point_select));
                                }
                            }
                        });
            }catch (Exception e){
                if (listener != null) {
                    listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_take_point_select));
                }
            }
        }
    }

    /**
     * 加载长租未选中站点的图片
     */
    public  void loadNotSelectLongrentPointIcon(OnImageLoadListener listener){
        // Same pattern, with getNotSelectLongrentPointIcon as the URL and
        // icon_longrent_point_normal as the fallback.
        if (Constant.getHolidayIcon() == null){
            if (listener != null) {
                listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_longrent_point_normal));
            }
        }else {
            try {
                Glide.with(App.getApplication())
                        .load(Constant.getHolidayIcon().getNotSelectLongrentPointIcon())
                        .asBitmap()
                        .placeholder(R.mipmap.icon_longrent_point_normal)
                        .error(R.mipmap.icon_longrent_point_normal)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (listener != null) {
                                    listener.onLoadSuccess(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                if (listener != null) {
                                    listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_longrent_point_normal));
                                }
                            }
                        });
            }catch (Exception e){
                if (listener != null) {
                    listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_longrent_point_normal));
                }
            }
        }
    }

    /**
     * 加载长租站点选中时的图片
     */
    public  void  loadSelectLongrentPointIcon(OnImageLoadListener listener){
        // Same pattern, with getSelectLongrentPointIcon as the URL and icon_longrent_point_checked
        // as the fallback.
        if (Constant.getHolidayIcon() == null){
            if (listener != null) {
                listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_longrent_point_checked));
            }
        }else {
            try {
                Glide.with(App.getApplication())
                        .load(Constant.getHolidayIcon().getSelectLongrentPointIcon())
                        .asBitmap()
                        .placeholder(R.mipmap.icon_longrent_point_checked)
                        .error(R.mipmap.icon_longrent_point_checked)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (listener != null) {
                                    listener.onLoadSuccess(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                if (listener != null) {
                                    listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_longrent_point_checked));
                                }
                            }
                        });
            }catch (Exception e){
                if (listener != null) {
                    listener.onLoadSuccess(BitmapFactory.decodeResource(App.getApplication().getResources(), R.mipmap.icon_longrent_point_checked));
                }
            }
        }
    }

    /**
     * 加载路线的颜色
     */
    public  void loadRoadLineColor(OnRoadColorLoadListener listener){
        // With no configuration the default triple 85, 87, 255 is reported synchronously; every
        // branch below falls back to the same triple.
        if (Constant.getHolidayIcon() == null){
            if (listener != null){
                listener.onLoadSuccess(85, 87, 255);
            }
        }else {
            try {
                // An empty or null track color counts as unset and takes the default.
                if (!TextUtils.isEmpty(Constant.getHolidayIcon().getTrackColor())){
                    // Expects exactly three comma-separated decimal parts with no spaces.
                    // "255,0,0" splits into three parts and reports (255, 0, 0). "255,0" has two
                    // parts and takes the default. "255, 0, 0" fails Integer.parseInt on " 0", so
                    // the catch reports the default.
                    String[] colorList = Constant.getHolidayIcon().getTrackColor().split(",");
                    if (colorList.length == 3) {
                        if (listener != null){
                            // The parsed values are passed on as they are, with no range check, so
                            // a part such as 300 reaches the listener unchanged.
                            listener.onLoadSuccess(Integer.parseInt(colorList[0]), Integer.parseInt(colorList[1]), Integer.parseInt(colorList[2]));
                        }
                    }else {
                        if (listener != null){
                            listener.onLoadSuccess(85, 87, 255);
                        }
                    }
                }else {
                    if (listener != null){
                        listener.onLoadSuccess(85, 87, 255);
                    }
                }
            }catch (Exception e){
                // Catches NumberFormatException from parseInt as well as anything thrown while
                // reading the configuration.
                if (listener != null){
                    listener.onLoadSuccess(85, 87, 255);
                }
            }

        }
    }

    /**
     * 清除内存缓存
     * @param context
     */
    public void clearDiskCache(Context context){
        // Clears only Glide's in-memory cache; the disk cache that the loaders above fill through
        // RESULT is left in place.
        Glide.get(context).clearMemory();
    }

    /**
     * Receives the bitmap from every path, default or remote, always through onLoadSuccess.
     */
    public interface OnImageLoadListener{
        void  onLoadSuccess(Bitmap bitmap);
    }

    public interface OnRoadColorLoadListener{
        /**
         * Receives the three parsed track color values in the order they appear in the
         * configuration string.
         */
        void  onLoadSuccess(int red, int green, int blue);
    }

}

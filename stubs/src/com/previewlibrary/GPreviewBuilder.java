// Stand-in for the GPreview library (GPreviewBuilder): starts the given preview page with the
// image URLs, the first index, the indicator type and an optional remark as intent extras
// (read back by GPreviewActivity).
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {

    public static final String KEY_IMAGE_URLS = "imageUrls";
    public static final String KEY_POSITION = "position";
    public static final String KEY_DRAG = "isDrag";
    public static final String KEY_TYPE = "type";
    public static final String KEY_REMARK_TITLE = "remarkTitle";
    public static final String KEY_REMARK_CONTENT = "remarkContent";

    public enum IndicatorType {
        Dot, Number, YS_Dot
    }

    private final Activity mActivity;
    private final Intent mIntent = new Intent();
    private Class<?> mClassName;

    private GPreviewBuilder(Activity activity) {
        mActivity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<?> className) {
        mClassName = className;
        return this;
    }

    /**
     * Only each item's URL is passed on; the library sends the items themselves as parcelables,
     * bounds included, for its zoom transition.
     */
    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        ArrayList<String> urls = new ArrayList<>();
        if (data != null) {
            for (T info : data) {
                urls.add(info.getUrl());
            }
        }
        mIntent.putStringArrayListExtra(KEY_IMAGE_URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(KEY_POSITION, index);
        return this;
    }

    public GPreviewBuilder setDrag(boolean drag) {
        mIntent.putExtra(KEY_DRAG, drag);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        mIntent.putExtra(KEY_TYPE, type);
        return this;
    }

    public GPreviewBuilder setRemark(String title, String content) {
        mIntent.putExtra(KEY_REMARK_TITLE, title);
        mIntent.putExtra(KEY_REMARK_CONTENT, content);
        return this;
    }

    public void start() {
        mIntent.setClass(mActivity, mClassName != null ? mClassName : GPreviewActivity.class);
        mActivity.startActivity(mIntent);
    }
}

/*
 * Wraps one image address so that a preview library can show it through IThumbViewInfo and screens
 * can pass it along as a Parcelable. The Parcel holds only the url string. writeToParcel writes
 * it, and the protected constructor that CREATOR calls reads it back.
 */
package com.cydania.cydania.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 网点图片，交给图片浏览页
 * Parcelable because the gallery screen receives the list through its Intent.
 */
public class ImageGalleryBean implements Parcelable, IThumbViewInfo {

    private String url;

    public ImageGalleryBean(String url) {
        this.url = url;
    }

    protected ImageGalleryBean(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    public static final Creator<ImageGalleryBean> CREATOR = new Creator<ImageGalleryBean>() {
        @Override
        public ImageGalleryBean createFromParcel(Parcel in) {
            return new ImageGalleryBean(in);
        }

        @Override
        public ImageGalleryBean[] newArray(int size) {
            return new ImageGalleryBean[size];
        }
    };
}

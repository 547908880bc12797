// Stand-in for the TakePhoto library: the result handed to TakeResultListener.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {

    private final ArrayList<TImage> mImages = new ArrayList<>();

    private TResult() {
    }

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.mImages.add(image);
        return result;
    }

    public ArrayList<TImage> getImages() {
        return mImages;
    }

    public TImage getImage() {
        return mImages.isEmpty() ? null : mImages.get(0);
    }
}

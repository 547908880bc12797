// Stand-in for the TakePhoto library: one taken or picked image.
package com.jph.takephoto.model;

public class TImage {

    public enum FromType {
        CAMERA, OTHER
    }

    private final String mOriginalPath;
    private String mCompressPath;
    private boolean mCompressed;
    private final FromType mFromType;

    private TImage(String originalPath, FromType fromType) {
        mOriginalPath = originalPath;
        mFromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    public void setCompressPath(String compressPath) {
        mCompressPath = compressPath;
    }

    public boolean isCompressed() {
        return mCompressed;
    }

    public void setCompressed(boolean compressed) {
        mCompressed = compressed;
    }

    public FromType getFromType() {
        return mFromType;
    }
}

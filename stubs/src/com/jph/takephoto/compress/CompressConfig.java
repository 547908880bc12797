// Stand-in for the TakePhoto library: limits for compressing a taken photo.
package com.jph.takephoto.compress;

public class CompressConfig {

    private int mMaxSize = 100 * 1024;
    private int mMaxPixel = 1200;
    private boolean mReserveRaw = true;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    public int getMaxPixel() {
        return mMaxPixel;
    }

    public boolean isEnableReserveRaw() {
        return mReserveRaw;
    }

    public static class Builder {
        private final CompressConfig mConfig = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            mConfig.mMaxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            mConfig.mMaxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            mConfig.mReserveRaw = reserveRaw;
            return this;
        }

        public CompressConfig create() {
            return mConfig;
        }
    }
}

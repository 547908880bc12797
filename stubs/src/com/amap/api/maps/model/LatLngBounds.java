// Stand-in for the AMap 3D map SDK: a latitude/longitude rectangle built from points.
package com.amap.api.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean contains(LatLng point) {
        if (point == null || southwest == null || northeast == null) {
            return false;
        }
        boolean latIn = southwest.latitude <= point.latitude && point.latitude <= northeast.latitude;
        boolean lngIn = southwest.longitude <= northeast.longitude
                ? southwest.longitude <= point.longitude && point.longitude <= northeast.longitude
                : southwest.longitude <= point.longitude || point.longitude <= northeast.longitude;
        return latIn && lngIn;
    }

    @Override
    public String toString() {
        return "southwest=" + southwest + ", northeast=" + northeast;
    }

    public static final class Builder {
        private double mSouth = Double.POSITIVE_INFINITY;
        private double mNorth = Double.NEGATIVE_INFINITY;
        private double mWest = Double.NaN;
        private double mEast = Double.NaN;

        public Builder include(LatLng point) {
            if (point == null) {
                return this;
            }
            mSouth = Math.min(mSouth, point.latitude);
            mNorth = Math.max(mNorth, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(mWest)) {
                mWest = lng;
                mEast = lng;
            } else if (!lngInside(lng)) {
                // 取包含该点后较窄的一边
                if (eastDistance(mWest, lng) < eastDistance(lng, mEast)) {
                    mWest = lng;
                } else {
                    mEast = lng;
                }
            }
            return this;
        }

        private boolean lngInside(double lng) {
            return mWest <= mEast ? mWest <= lng && lng <= mEast : mWest <= lng || lng <= mEast;
        }

        private static double eastDistance(double from, double to) {
            return ((from - to) % 360.0 + 360.0) % 360.0;
        }

        public LatLngBounds build() {
            if (Double.isNaN(mWest)) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
        }
    }
}

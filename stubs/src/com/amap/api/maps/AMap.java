// Stand-in for the AMap 3D map SDK: the map controller without a map engine. Markers, lines and the
// camera are kept in memory; camera changes are answered on the main looper (OnCameraChangeListener,
// CancelableCallback); a marker tap (Marker.performClick() or a tap on the map view over the marker)
// goes to OnMarkerClickListener, any other tap on the map view to OnMapClickListener. Screen positions
// use a Web-Mercator projection of 256-pixel tiles over the map view's size.
package com.amap.api.maps;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.stub.AMapStubSettings;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final double TILE_SIZE = 256.0;
    private static final double MAX_LAT = 85.0511287798;
    // 视图还没有尺寸时用的屏幕大小
    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;

    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private final Host mHost = new Host();

    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMapLoadedListener mOnMapLoadedListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private MyLocationStyle mMyLocationStyle;
    private boolean mMyLocationEnabled;
    private CustomMapStyleOptions mCustomMapStyleOptions;

    private MapSurface mSurface;
    private boolean mLoaded;
    private Runnable mPendingCamera;
    private CancelableCallback mPendingCallback;

    private Marker mInfoMarker;
    private View mInfoView;
    private FrameLayout mInfoContainer;

    AMap() {
    }

    // ---- listeners and settings ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    /** 地图视图完成布局后回调一次；已完成时立即（在主线程）回调 */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
        if (mLoaded && listener != null) {
            AMapStubSettings.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mOnMapLoadedListener == listener) {
                        listener.onMapLoaded();
                    }
                }
            });
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    /**
     * The flag and the style are only stored; no my-location layer or blue dot is drawn, unlike
     * the SDK.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    /**
     * Only stored; no style is ever applied, since this map draws no tiles, unlike the SDK.
     */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
        mCustomMapStyleOptions = options;
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mHost, options == null ? new MarkerOptions() : options);
        mMarkers.add(marker);
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> markers = new ArrayList<>();
        if (options == null) {
            return markers;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (MarkerOptions option : options) {
            Marker marker = addMarker(option);
            markers.add(marker);
            if (marker.getPosition() != null) {
                builder.include(marker.getPosition());
                any = true;
            }
        }
        if (moveToCenter && any) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
        }
        return markers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(mHost, options == null ? new PolylineOptions() : options);
        mPolylines.add(polyline);
        return polyline;
    }

    /** 当前在屏幕范围内的可见 Marker */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> result = new ArrayList<>();
        int width = width();
        int height = height();
        for (Marker marker : mMarkers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            double[] p = toScreen(marker.getPosition(), mCamera);
            if (p[0] >= 0 && p[0] <= width && p[1] >= 0 && p[1] <= height) {
                result.add(marker);
            }
        }
        return result;
    }

    /** 替身专用：地图上现有的线（引擎无此接口，供测试查看路线） */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    public void clear() {
        hideInfoWindowInternal();
        List<Marker> markers = new ArrayList<>(mMarkers);
        mMarkers.clear();
        for (Marker marker : markers) {
            marker.remove();
        }
        List<Polyline> polylines = new ArrayList<>(mPolylines);
        mPolylines.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /**
     * Behaves exactly like moveCamera here: the camera jumps at once, unlike the SDK, which
     * animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    /**
     * durationMs is ignored and the camera is set at once, unlike the SDK, which animates over
     * that time.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    /** 相机立即到位；变化回调与 onFinish 在主线程随后发出，被新的移动打断时回调 onCancel */
    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        if (update == null) {
            return;
        }
        cancelPendingCamera();
        CameraPosition next = update.mChange.apply(this, mCamera);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        mCamera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        placeInfoWindow();
        mPendingCallback = callback;
        mPendingCamera = new Runnable() {
            @Override
            public void run() {
                mPendingCamera = null;
                mPendingCallback = null;
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(mCamera);
                    mOnCameraChangeListener.onCameraChangeFinish(mCamera);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        AMapStubSettings.mainHandler().post(mPendingCamera);
    }

    private void cancelPendingCamera() {
        if (mPendingCamera != null) {
            AMapStubSettings.mainHandler().removeCallbacks(mPendingCamera);
            mPendingCamera = null;
            CancelableCallback callback = mPendingCallback;
            mPendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /** 使 bounds 落在留白后的区域中央，取能装下的最大缩放级别 */
    CameraPosition fitBounds(LatLngBounds bounds, int left, int right, int top, int bottom, CameraPosition current) {
        // 留白超过视图时按比例缩小，留下一半视图
        if (left + right >= width()) {
            double f = width() / 2.0 / (left + right);
            left = (int) (left * f);
            right = (int) (right * f);
        }
        if (top + bottom >= height()) {
            double f = height() / 2.0 / (top + bottom);
            top = (int) (top * f);
            bottom = (int) (bottom * f);
        }
        double availW = Math.max(1, width() - left - right);
        double availH = Math.max(1, height() - top - bottom);
        double x1 = worldX(bounds.southwest.longitude, TILE_SIZE);
        double x2 = worldX(bounds.northeast.longitude, TILE_SIZE);
        if (x2 < x1) {
            x2 += TILE_SIZE;
        }
        double y1 = worldY(bounds.northeast.latitude, TILE_SIZE);
        double y2 = worldY(bounds.southwest.latitude, TILE_SIZE);
        double zoom = MAX_ZOOM;
        if (x2 - x1 > 0) {
            zoom = Math.min(zoom, log2(availW / (x2 - x1)));
        }
        if (y2 - y1 > 0) {
            zoom = Math.min(zoom, log2(availH / (y2 - y1)));
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        double scale = Math.pow(2, zoom);
        double size = TILE_SIZE * scale;
        double cx = (x1 + x2) / 2 * scale - (left - right) / 2.0;
        double cy = (y1 + y2) / 2 * scale - (top - bottom) / 2.0;
        LatLng target = new LatLng(fromWorldY(cy, size), fromWorldX(cx, size));
        return new CameraPosition(target, (float) zoom, current.tilt, current.bearing);
    }

    // ---- projection ----

    private int width() {
        return mSurface != null && mSurface.getWidth() > 0 ? mSurface.getWidth() : DEFAULT_WIDTH;
    }

    private int height() {
        return mSurface != null && mSurface.getHeight() > 0 ? mSurface.getHeight() : DEFAULT_HEIGHT;
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static double worldX(double lng, double size) {
        return (lng + 180.0) / 360.0 * size;
    }

    private static double worldY(double lat, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    private static double fromWorldX(double x, double size) {
        return x / size * 360.0 - 180.0;
    }

    private static double fromWorldY(double y, double size) {
        double n = Math.PI * (1 - 2 * y / size);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * Camera tilt and bearing are ignored by this projection, unlike the SDK, where a rotated or
     * tilted map shifts screen positions.
     */
    private double[] toScreen(LatLng latLng, CameraPosition camera) {
        double size = TILE_SIZE * Math.pow(2, camera.zoom);
        double dx = worldX(latLng.longitude, size) - worldX(camera.target.longitude, size);
        if (dx > size / 2) {
            dx -= size;
        } else if (dx < -size / 2) {
            dx += size;
        }
        double dy = worldY(latLng.latitude, size) - worldY(camera.target.latitude, size);
        return new double[]{width() / 2.0 + dx, height() / 2.0 + dy};
    }

    private LatLng fromScreen(int x, int y) {
        double size = TILE_SIZE * Math.pow(2, mCamera.zoom);
        double wx = worldX(mCamera.target.longitude, size) + (x - width() / 2.0);
        double wy = worldY(mCamera.target.latitude, size) + (y - height() / 2.0);
        return new LatLng(fromWorldY(wy, size), fromWorldX(wx, size));
    }

    // ---- the map view ----

    void attachSurface(MapSurface surface) {
        mSurface = surface;
        mInfoContainer = null;
        placeInfoWindow();
    }

    void detachSurface(MapSurface surface) {
        if (mSurface == surface) {
            if (mInfoContainer != null) {
                mInfoContainer.removeAllViews();
            }
            mInfoContainer = null;
            mSurface = null;
        }
    }

    void onSurfaceLaidOut(MapSurface surface) {
        if (surface != mSurface) {
            return;
        }
        if (!mLoaded) {
            mLoaded = true;
            final OnMapLoadedListener listener = mOnMapLoadedListener;
            if (listener != null) {
                AMapStubSettings.mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnMapLoadedListener == listener) {
                            listener.onMapLoaded();
                        }
                    }
                });
            }
        }
    }

    /** 点在 Marker 图标上时点击该 Marker，否则是地图点击 */
    void onSurfaceClick(int x, int y) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            BitmapDescriptor icon = marker.getIcons().isEmpty() ? null : marker.getIcons().get(0);
            int w = icon == null ? 1 : Math.max(1, icon.getWidth());
            int h = icon == null ? 1 : Math.max(1, icon.getHeight());
            double[] p = toScreen(marker.getPosition(), mCamera);
            double left = p[0] - w * marker.getAnchorU();
            double top = p[1] - h * marker.getAnchorV();
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                marker.performClick();
                return;
            }
        }
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    // ---- info window ----

    private void showInfoWindowOf(Marker marker) {
        hideInfoWindowInternal();
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null && !TextUtils.isEmpty(marker.getTitle()) && mSurface != null) {
            LinearLayout box = new LinearLayout(mSurface.getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(mSurface.getContext());
            title.setText(marker.getTitle());
            box.addView(title);
            if (!TextUtils.isEmpty(marker.getSnippet())) {
                TextView snippet = new TextView(mSurface.getContext());
                snippet.setText(marker.getSnippet());
                box.addView(snippet);
            }
            view = box;
        }
        if (view == null) {
            return;
        }
        mInfoMarker = marker;
        mInfoView = view;
        placeInfoWindow();
    }

    private void hideInfoWindowInternal() {
        if (mInfoContainer != null) {
            mInfoContainer.removeAllViews();
            if (mInfoContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mInfoContainer.getParent()).removeView(mInfoContainer);
            }
        }
        mInfoContainer = null;
        mInfoMarker = null;
        mInfoView = null;
    }

    /** 信息窗放在 Marker 图标的正上方 */
    private void placeInfoWindow() {
        if (mSurface == null || mInfoView == null || mInfoMarker == null || mInfoMarker.getPosition() == null) {
            return;
        }
        if (mInfoContainer == null) {
            if (mInfoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mInfoView.getParent()).removeView(mInfoView);
            }
            mInfoContainer = new FrameLayout(mSurface.getContext());
            mInfoContainer.addView(mInfoView);
            mSurface.addView(mInfoContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mInfoContainer.measure(spec, spec);
        BitmapDescriptor icon = mInfoMarker.getIcons().isEmpty() ? null : mInfoMarker.getIcons().get(0);
        int iconAbove = icon == null ? 0 : (int) (icon.getHeight() * mInfoMarker.getAnchorV());
        double[] p = toScreen(mInfoMarker.getPosition(), mCamera);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mInfoContainer.getLayoutParams();
        params.leftMargin = (int) p[0] - mInfoContainer.getMeasuredWidth() / 2;
        params.topMargin = (int) p[1] - iconAbove - mInfoContainer.getMeasuredHeight();
        mInfoContainer.setLayoutParams(params);
    }

    private final class Host implements Marker.Host, Polyline.Host {

        @Override
        public boolean onMarkerClick(Marker marker) {
            if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker)) {
                return true;
            }
            // 未被消费时：显示信息窗
            showInfoWindowOf(marker);
            return false;
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (mMarkers.contains(marker)) {
                showInfoWindowOf(marker);
            }
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (mInfoMarker == marker) {
                hideInfoWindowInternal();
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return mInfoMarker == marker;
        }

        @Override
        public void removeMarker(Marker marker) {
            if (mInfoMarker == marker) {
                hideInfoWindowInternal();
            }
            mMarkers.remove(marker);
        }

        @Override
        public LatLng fromScreenLocation(int x, int y) {
            return fromScreen(x, y);
        }

        @Override
        public void removePolyline(Polyline polyline) {
            mPolylines.remove(polyline);
        }
    }
}

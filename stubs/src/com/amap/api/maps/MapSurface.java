// Stand-in for the AMap 3D map SDK: the map's on-screen view, a plain FrameLayout (no tiles are drawn).
// A tap on it is a map click at the tapped point; it holds the shown info window.
package com.amap.api.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class MapSurface extends FrameLayout {

    private final AMap mMap;
    private float mTouchX = -1;
    private float mTouchY = -1;

    MapSurface(Context context, AMap map) {
        super(context);
        mMap = map;
        setClickable(true);
        // Only the down position is recorded for a later click; no drag or pinch moves the camera,
        // unlike the SDK map view.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                }
                return false;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int x = mTouchX < 0 ? getWidth() / 2 : (int) mTouchX;
                int y = mTouchY < 0 ? getHeight() / 2 : (int) mTouchY;
                mTouchX = -1;
                mTouchY = -1;
                mMap.onSurfaceClick(x, y);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (right - left > 0 && bottom - top > 0) {
            mMap.onSurfaceLaidOut(this);
        }
    }
}

// Stand-in for the PhotoView library (com.bm.library): an ImageView that, once enable() has turned zooming on, scales
// its image with a two-finger pinch (between 1x and 4x) and resets on a double tap.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean mZoomEnabled;
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(mScale * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(1f);
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        mZoomEnabled = true;
    }

    public boolean isZoomEnabled() {
        return mZoomEnabled;
    }

    public float getZoom() {
        return mScale;
    }

    /**
     * The whole view is scaled around its centre with setScaleX and setScaleY, and a zoomed image
     * cannot be dragged, unlike PhotoView, which lets the user pan a zoomed image.
     */
    private void setZoom(float scale) {
        mScale = Math.max(1f, Math.min(4f, scale));
        setScaleX(mScale);
        setScaleY(mScale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}

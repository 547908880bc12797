/*
 * SurfaceView that ties an already opened Camera to its own surface: each time the surface changes
 * size or format, the preview is restarted in portrait with the frame callback attached, and then
 * one focus pass is requested. Only surfaceChanged does any work; creating and destroying the
 * surface leave the camera alone, so whoever owns the camera must stop and release it.
 */
package cn.galtalix.car.android.utils.qrcode;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览：画面就绪后竖屏预览，每一帧交给 previewCallback，并开始对焦
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera mCamera;
    private final Camera.PreviewCallback mPreviewCallback;
    private final Camera.AutoFocusCallback mAutoFocusCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback,
                         Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        mCamera = camera;
        mPreviewCallback = previewCallback;
        mAutoFocusCallback = autoFocusCallback;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // 相机可能已被页面释放
            mCamera.stopPreview();
            // Stopping first makes the whole sequence repeatable on every surface change.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(mPreviewCallback);
            mCamera.startPreview();
            // autoFocus performs one focus pass per call, so any further focusing is up to
            // mAutoFocusCallback.
            mCamera.autoFocus(mAutoFocusCallback);
        } catch (Exception e) {
            Log.e("CameraPreview", "surfaceChanged: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

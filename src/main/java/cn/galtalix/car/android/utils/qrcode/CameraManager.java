/*
 * Opens the default camera once and records the screen size at that moment; getCamera and
 * getScreenResolution return null until openDriver has succeeded.
 */
package cn.galtalix.car.android.utils.qrcode;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import java.io.IOException;

/**
 * 扫一扫的相机：打开后置相机，记下屏幕分辨率
 */
public class CameraManager {

    private final Context mContext;
    private Camera mCamera;
    private Point mScreenResolution;

    public CameraManager(Context context) {
        mContext = context;
    }

    /**
     * 打开相机；没有相机或没有权限时抛出异常
     */
    public void openDriver() throws IOException {
        // A second call returns at once, so the camera is never opened twice.
        if (mCamera != null) {
            return;
        }
        Camera camera = Camera.open();
        // Camera.open returns null when the device has no back-facing camera, and that case is
        // turned into an IOException here.
        if (camera == null) {
            throw new IOException("没有可用的相机");
        }
        mCamera = camera;
        Point screen = new Point();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screen);
        mScreenResolution = screen;
    }

    public Camera getCamera() {
        return mCamera;
    }

    /** 屏幕分辨率：x 为宽，y 为高（像素） */
    public Point getScreenResolution() {
        return mScreenResolution;
    }
}

/*
 * Base activity that requests camera or storage permission at runtime and shows a hint when it is
 * denied. Both requests use code 124, so onRequestPermissionsResult tells them apart by whether
 * the first permission name contains CAMERA.
 */
package cn.galtalix.car.android.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.galtalix.car.android.utils.NetworkUtils;
import com.cydania.cydania.utils.ToastUtils;

public class PhotoPermissionBaseActivity extends BaseActivity {

    private final int permissionRequestCode = 124;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                try {
                    // Only the first result is read. Empty arrays, as when a request is
                    // interrupted, reach the catch and show the camera message even for a storage
                    // request.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // Permission Denied
                        if (permissions[0].contains("CAMERA"))
                            new ToastUtils().show(this, "开启相机失败，请打开拍照权限");
                        else new ToastUtils().show(this, "打开本地相册失败，请打开存储权限");
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    new ToastUtils().show(this, "开启相机失败，请打开拍照权限");
                    e.printStackTrace();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 申请拍照使用权限
     */
    public boolean requestCameraPermission() {
        // Returns true when no runtime check is needed or the permission is already held. False
        // means a request was started, and the caller must try again after the result arrives.
        if (NetworkUtils.needsRuntimePermission() &&
                checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    permissionRequestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 申请存储使用权限
     */
    public boolean requestStoragePermission() {
        if (NetworkUtils.needsRuntimePermission() &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
            return false;
        } else {
            return true;
        }
    }

}

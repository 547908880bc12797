/*
 * Base fragment that implements the network ResponseCallback with default handlers, and offers a
 * camera permission check with its result handling. Each callback returns false except onMessage,
 * which shows the message through NetworkUtils on the hosting activity. checkCameraPermission
 * starts an asynchronous request when one is needed, and the answer arrives in
 * onRequestPermissionsResult, which shows a toast when the permission is denied.
 */
package cn.galtalix.car.android.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import cn.galtalix.car.android.net.ResponseCallback;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment implements ResponseCallback
{
    /**
     * onRequestPermissionsResult matches the literal 124, so this value and that case label must
     * change together.
     */
    private final int requestCode = 124;
    public BaseFragment()
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * The default handlers do nothing; subclasses override only the callbacks they use.
     */
    @Override
    public boolean onSuccess(Object tag, Object result)
    {
        return false;
    }

    @Override
    public boolean onFailure(Object tag, HttpException e, String msg)
    {
        return false;
    }

    /**
     * Passes the hosting activity to NetworkUtils.showMessage and returns its result.
     */
    @Override
    public boolean onMessage(Object tag, String title, String msg)
    {
        return NetworkUtils.showMessage(getActivity(), title, msg);
    }

    @Override
    public boolean onStart3(Object tag)
    {
        return false;
    }

    @Override
    public boolean onLoading(Object tag, long total, long current, boolean isUploading)
    {
        return false;
    }

    @Override
    public boolean onCancelled(Object tag)
    {
        return false;
    }

    /**
     * Returns true at once when no runtime check is needed or the camera is already granted;
     * otherwise it starts the request and returns false, and the caller must wait for
     * onRequestPermissionsResult before using the camera.
     */
    public boolean checkCameraPermission() {
        if (NetworkUtils.needsRuntimePermission()  && getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    requestCode);

        }else{
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 124:
                try {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // Only the first permission is checked; any name without "CAMERA" gets the
                        // storage message, which covers subclasses that request storage with the
                        // same code 124.
                        if (permissions[0].contains("CAMERA")){
                            new ToastUtils().show(getActivity(), "开启相机失败，请打开拍照权限");

                        }else {
                            new ToastUtils().show(getActivity(), "打开本地相册失败，请打开存储权限");

                        }
                    }
                }catch(ArrayIndexOutOfBoundsException e){
                    new ToastUtils().show(getActivity(), "开启相机失败，请打开拍照权限");
                    e.printStackTrace();
                }
                return;
            // Other request codes are passed to the framework.
            default:
                super.onRequestPermissionsResult(requestCode, permissions,grantResults);
        }
    }
}

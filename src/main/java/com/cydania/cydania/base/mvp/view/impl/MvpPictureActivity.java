/*
 * Adds TakePhoto to MvpActivity. The TakePhoto instance is wrapped by TakePhotoInvocationHandler,
 * so each call first passes through invoke for a permission check. When permission must be asked
 * for, the pending call is kept in mInvokeParam and handed to PermissionManager with the result in
 * onRequestPermissionsResult. Photo results reach takeSuccess, takeFail or takeCancel and are
 * forwarded to the single registered OnTakePhotoListener.
 */
package com.cydania.cydania.base.mvp.view.impl;

import android.os.Bundle;

import com.cydania.cydania.base.mvp.presenter.impl.MvpBasePresenter;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

/**
 * 需要拍照/选图的 MVP 页面：持有 TakePhoto，把拍照结果转给 OnTakePhotoListener。
 * 子类在 onActivityResult 中自己调用 getTakePhoto().onActivityResult，这里不再转发，以免结果回调两次。
 */
public abstract class MvpPictureActivity<P extends MvpBasePresenter> extends MvpActivity<P>
        implements InvokeListener, TakePhoto.TakeResultListener {

    private TakePhoto mTakePhoto;
    private OnTakePhotoListener mTakePhotoListener;
    /**
     * Only the latest call that had to wait for permission is kept; a newer WAIT overwrites it.
     */
    private InvokeParam mInvokeParam;

    public void setTakePhotoListener(OnTakePhotoListener takePhotoListener) {
        mTakePhotoListener = takePhotoListener;
    }

    /**
     * 懒加载，每个页面一个；调用先经 invoke 检查权限
     */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes TakePhoto's state into the same outgoing bundle as the activity's own state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result needs the call kept until the permission dialog returns.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            mInvokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs for every request code, so permission results from other requests also reach
        // PermissionManager.
        PermissionManager.handlePermissionsResult(this, type, mInvokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // With no listener registered, the result is dropped.
        if (mTakePhotoListener != null) {
            mTakePhotoListener.onTakeSuccess(result);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        if (mTakePhotoListener != null) {
            mTakePhotoListener.onTakeFail(result, msg);
        }
    }

    @Override
    public void takeCancel() {
        if (mTakePhotoListener != null) {
            mTakePhotoListener.onTakeCancel();
        }
    }

    public interface OnTakePhotoListener {
        void onTakeSuccess(TResult result);

        void onTakeFail(TResult result, String msg);

        void onTakeCancel();
    }
}

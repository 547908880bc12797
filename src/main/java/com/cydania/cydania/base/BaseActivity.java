/*
 * Gives activities a common onCreate order: inflate getLayoutID and set it as content, fill the
 * shared title bar, bind ButterKnife fields, then call initViewModel and initData. It keeps one
 * LoadingView at a time and a single pending PermissionCallback. requestPermissionBySelf sets that
 * callback, and onRequestPermissionsResult reports to it.
 */
package com.cydania.cydania.base;

import android.arch.lifecycle.ViewModel;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.customView.dialogView.LoadingView;

import butterknife.ButterKnife;

/**
 * Activity 基类：加载布局、绑定控件、标题栏、ViewModel、加载框和权限申请
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity mContext;

    /**
     * 布局的根 View
     */
    protected View mContextView;

    protected LoadingView mLoading;

    private PermissionCallback mPermissionCallback;

    protected abstract int getLayoutID();

    protected abstract String reuseToolbarTitle();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract ViewModel initViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Inflated with a null parent, so the inflater does not apply the layout parameters of the
        // XML root.
        mContextView = getLayoutInflater().inflate(getLayoutID(), null);
        setContentView(mContextView);
        initTitle();
        // Binding runs after setContentView so ButterKnife finds the views in the content.
        // initData runs last, so subclasses see bound views.
        ButterKnife.bind(this);
        // The returned ViewModel is not stored here, so a subclass that needs it keeps its own
        // reference.
        initViewModel();
        initData(savedInstanceState);
    }

    /**
     * 通用标题栏：标题文字、返回键
     */
    private void initTitle() {
        // A non-empty title is written to both title ids when they exist; an empty or null title
        // leaves the layout's own text.
        String title = reuseToolbarTitle();
        TextView titleView = getTitleViewView();
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        if (toolbarTitle != null && !TextUtils.isEmpty(title)) {
            toolbarTitle.setText(title);
        }
        View left = getTitleLeftView();
        if (left != null) {
            // This is only a default finish. ButterKnife.bind runs after initTitle, so a subclass
            // click binding on the same view replaces it.
            left.setOnClickListener(v -> finish());
        }
    }

    /**
     * 设置标题栏文字
     */
    protected void initTitleBar(String title) {
        TextView titleView = getTitleViewView();
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public TextView getTitleViewView() {
        return findViewById(R.id.tv_common_title_center);
    }

    public View getTitleLeftView() {
        return findViewById(R.id.iv_common_title_left);
    }

    public TextView getTitleRightTvView() {
        return findViewById(R.id.tv_common_title_right);
    }

    public void showProgressDialog(boolean cancelable) {
        // The current dialog is hidden before mLoading is replaced, so an older one is not left on
        // screen.
        hideProgressDialog();
        mLoading = new LoadingView(this);
        mLoading.setCancelable(cancelable);
        mLoading.show();
    }

    public void hideProgressDialog() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.hide();
        }
    }

    public boolean isProgressShown() {
        return mLoading != null && mLoading.isShowing();
    }

    /**
     * 申请权限，已全部授予时直接回调成功
     */
    public void requestPermissionBySelf(String[] permissions, PermissionCallback callback, int tag) {
        // Only one callback is held. A second request made before the first result arrives
        // replaces it, and both results then reach the newer callback.
        mPermissionCallback = callback;
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        // When every permission is already granted, the callback fires at once with the tag and no
        // system dialog appears; an empty array counts as granted.
        if (granted) {
            callback.onPermissionCallbackSuccess(tag);
        } else {
            ActivityCompat.requestPermissions(this, permissions, tag);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionCallback == null) {
            return;
        }
        // One denial reports failure for the whole request. Otherwise success is reported with the
        // request code, which is the tag passed in.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mPermissionCallback.onPermissionCallbackFail(requestCode);
                return;
            }
        }
        mPermissionCallback.onPermissionCallbackSuccess(requestCode);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 权限申请结果
     */
    public interface PermissionCallback {
        void onPermissionCallbackSuccess(int tag);

        void onPermissionCallbackFail(int tag);
    }
}

/*
 * Lets the user capture or pick one photo and submit it for manual verification. Tapping the card
 * area opens PhotoOperateDialog, whose camera and gallery callbacks configure a single lazily
 * built TakePhoto through the presenter. takeSuccess stores the image path, shows it and enables
 * submit. submit hands the path to SubmitEngine, which reports an upload failure through
 * OnSubmitFailed and the verification result through the face-submit callbacks, each of which
 * hides the progress dialog. TakePhoto calls pass through invoke so a pending permission request
 * can be resumed in onRequestPermissionsResult, and its saved state and activity results must be
 * forwarded to it.
 */
package com.cydania.cydania.ui.login;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.base.mvp.presenter.HoldCardVertifyPresenter;
import com.cydania.cydania.model.FaceVertifyBean;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.NormalDialog;
import com.cydania.cydania.ui.dialog.PhotoOperateDialog;
import com.cydania.cydania.utils.SubmitEngine;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 手持身份证认证：拍一张手持身份证的照片上传，提交人工核验
 * 驾驶证核查多次失败（RealNameOcrActivity）或人脸识别多次失败（FaceBodyTipActivity）后打开，无 extra。
 */
public class HoldCardVertifyActivity extends BaseActivity implements PhotoOperateDialog.OnPhotoOperaListener,
        InvokeListener, TakePhoto.TakeResultListener, SubmitEngine.SubmitCallBack, SubmitEngine.OnFaceSubmitListener {

    /**
     * personVerify 的认证类型：手持身份证
     */
    public static final String VERIFY_TYPE_HOLD_CARD = "2";

    private ImageView ivHoldCard;
    private TextView btnSubmit;

    private HoldCardVertifyPresenter mPresenter;
    private TakePhoto takePhoto;
    /**
     * Holds the call parameters only when a permission check returned WAIT, so
     * handlePermissionsResult can replay the call once the user answers.
     */
    private InvokeParam invokeParam;
    /**
     * 手持身份证照片的本地路径，为空时不能提交
     */
    private String mHoldCardPath;
    /**
     * Success dialog, kept so its own dismiss callback and onDestroy can close it.
     */
    private NormalDialog mDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_hold_card_vertify;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "手持身份证认证";
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Supplies the capture file and the TakePhoto compression and option settings used by both
        // photo callbacks.
        mPresenter = new HoldCardVertifyPresenter(this);
        ivHoldCard = (ImageView) findViewById(R.id.iv_hold_card);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        ImageView ivRight = (ImageView) findViewById(R.id.iv_common_title_right);
        // 标题栏右侧为客服电话
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_holdcardvertify_callimg);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showCallHotLine(HoldCardVertifyActivity.this);
            }
        });
        findViewById(R.id.rl_hold_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoOperateDialog photoOperateDialog = new PhotoOperateDialog(HoldCardVertifyActivity.this, 0);
                photoOperateDialog.show(getFragmentManager(), "PhotoOperateDialog");
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Stays disabled until takeSuccess records a usable path; submit() still re-checks the
        // path itself.
        btnSubmit.setEnabled(false);
    }

    private void submit() {
        if (TextUtils.isEmpty(mHoldCardPath)) {
            new DialogUtil().showToastNormal(this, "请先拍摄手持身份证照片");
            return;
        }
        // Hidden again by OnSubmitFailed, onFaceSubmitSuccessListener or onFaceSubmitFailListener,
        // whichever ends the request.
        showProgressDialog(false);
        SubmitEngine submitEngine = new SubmitEngine(this, 7);
        // 图片上传失败走 OnSubmitFailed，认证结果走 OnFaceSubmitListener
        submitEngine.setSubmitCallBackLinstener(this);
        submitEngine.SubmitHoldCardVerify(mHoldCardPath, VERIFY_TYPE_HOLD_CARD, this);
    }

    @Override
    public void onFaceSubmitSuccessListener(FaceVertifyBean faceVertifyBean) {
        hideProgressDialog();
        // Only a non-null bean with code "0" counts as success; a null bean or any other code
        // falls to the toast branch.
        if (faceVertifyBean != null && "0".equals(faceVertifyBean.getCode())) {
            mDialog = new NormalDialog()
                    .setStyle(NormalDialog.DIALOG_STYLE.SUCCESS)
                    .setTitle("提交成功")
                    .setMessage("手持身份证照片已提交，我们会尽快完成审核。")
                    .setSubmit("我知道了")
                    .setDismissCallback(new NormalDialog.OnDissmissCallback() {
                        @Override
                        public void onDismissCallback() {
                            // Closing the dialog also finishes this screen, returning to whichever
                            // screen opened it.
                            mDialog.dismiss();
                            finish();
                        }
                    });
            mDialog.show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());
        } else {
            // Prefers the server's message and falls back to fixed text when the bean is null or
            // its message is empty.
            new DialogUtil().showToastNormal(this, faceVertifyBean == null || TextUtils.isEmpty(faceVertifyBean.getMsg())
                    ? "手持身份证认证失败,请重试" : faceVertifyBean.getMsg());
        }
    }

    @Override
    public void onFaceSubmitFailListener(String msg) {
        hideProgressDialog();
        new DialogUtil().showToastNormal(this, msg);
    }

    /**
     * Does nothing, so the progress dialog stays up until a verification result or a failure
     * callback arrives.
     */
    @Override
    public void OnSubmitSuccess() {
    }

    @Override
    public void OnSubmitFailed(String msg) {
        hideProgressDialog();
        // An empty message hides the progress dialog without any toast.
        if (!TextUtils.isEmpty(msg)) {
            new DialogUtil().showToastNormal(this, msg);
        }
    }

    /**
     * 拍照：先建好图片文件，建不成则不打开相机
     */
    @Override
    public void onTakePhoto(View view, int flag) {
        // An empty path means the capture target could not be prepared, so the camera is never
        // started without a file.
        String path = mPresenter.createImageFile(this);
        if (TextUtils.isEmpty(path)) {
            new DialogUtil().showToastNormal(this, "系统资源错误");
        } else {
            TakePhoto takePhoto = getTakePhoto();
            // Camera and gallery both reapply the presenter's settings to the shared instance
            // before every pick.
            mPresenter.configCompress(takePhoto);
            mPresenter.configTakePhotoOption(takePhoto);
            takePhoto.onPickFromCapture(Uri.fromFile(new File(path)));
        }
    }

    @Override
    public void onGallery(View view, int flag) {
        TakePhoto takePhoto = getTakePhoto();
        mPresenter.configCompress(takePhoto);
        mPresenter.configTakePhotoOption(takePhoto);
        takePhoto.onPickFromGallery();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Results without an original path are ignored, so an earlier photo and the enabled submit
        // button stay as they were.
        if (result == null || result.getImage() == null || TextUtils.isEmpty(result.getImage().getOriginalPath())) {
            return;
        }
        // The original path is both previewed here and later uploaded by submit().
        mHoldCardPath = result.getImage().getOriginalPath();
        // If loading fails Glide shows camera_default, but the path is kept and submit stays
        // enabled.
        Glide.with(this).load(mHoldCardPath).error(R.mipmap.camera_default).into(ivHoldCard);
        btnSubmit.setEnabled(true);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        new DialogUtil().showToastNormal(this, msg);
    }

    @Override
    public void takeCancel() {
    }

    /**
     * 获取TakePhoto实例，调用先经 invoke 检查权限
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binding through TakePhotoInvocationHandler makes each TakePhoto call go through
            // invoke for a permission check before TakePhotoImpl runs it.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // On WAIT the call is saved for replay; other results are only returned.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The translated grant result and the saved invokeParam are both passed to
        // handlePermissionsResult, which this activity relies on to continue the pending pick.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Forwarded to TakePhoto before the framework saves state so it can persist what it needs
        // across recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results reach TakePhoto only through this call, which then reports
        // back via takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing; onPageStart and onPageEnd stay paired with onResume and onPause.
        MobclickAgent.onPageStart("手持身份证认证界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("手持身份证认证界面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isResumed()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}

/*
 * Lets the user attach up to four proof photos to a traffic violation and submit them. One string
 * list drives the grid: picked paths fill it in order, and a placeholder entry sits at the end
 * while there is room, so clicking it opens the camera-or-gallery choice. The clicked position is
 * stored while the picker runs, and the picked path replaces the placeholder at that spot.
 * Submitting uploads the photos without the placeholder, then shows a success dialog that closes
 * the screen or a failure dialog that keeps it open for another try.
 */
package com.cydania.cydania.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.ImageShowAdapter;
import com.cydania.cydania.base.mvp.presenter.IllegalProcessPresenter;
import com.cydania.cydania.base.mvp.view.impl.MvpPictureActivity;
import com.cydania.cydania.base.view.BasePhotoActivity;
import com.cydania.cydania.model.MyTravelEvent;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.NormalDialog;
import com.cydania.cydania.ui.dialog.PhotoOperateDialog;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.SubmitEngine;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 违章自行处理：上传处理凭证（最多4张）并提交
 * 由违章详情页打开，extra "Lid" 为违章ID；提交成功后通知违章详情页改为“等待确认处理结果”。
 */
public class IllegalProcessActivity extends BasePhotoActivity<IllegalProcessPresenter> implements
        ImageShowAdapter.OnImageClickListener, PhotoOperateDialog.OnPhotoOperaListener,
        MvpPictureActivity.OnTakePhotoListener {

    /**
     * Grid capacity; also passed to the grid sizing helper and shown as the denominator of the
     * counter text.
     */
    private static final int MAX_PICTURE = 4;

    private TextView tvPictureNumber;
    private GridView gridviewPicture;
    private TextView btnSubmit;

    private String mLid;
    private ImageShowAdapter mImageShowAdapter;
    /**
     * 已选图片路径；不足4张时最后一项是占位图 mDefaultImg，点击它选图
     */
    private List<String> mImgPath = new ArrayList<>();
    /**
     * The drawable id turned into text, so the placeholder can share one string list with file
     * paths and be found with equals.
     */
    private String mDefaultImg = String.valueOf(R.mipmap.camera_default);
    /**
     * 打开选图弹窗的格子位置，选图成功后替换该位置
     */
    private int mCurrentPosition;
    /**
     * Holds whichever result dialog is showing, so its dismiss callback and onDestroy can reach
     * it.
     */
    private NormalDialog mDialog;

    @Override
    protected int bindLayout() {
        return R.layout.activity_illegal_process;
    }

    @Override
    public IllegalProcessPresenter bindPresenter() {
        return new IllegalProcessPresenter(this);
    }

    @Override
    protected String reuseToolbarTitle() {
        return "自行处理违章";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvPictureNumber = (TextView) findViewById(R.id.tv_pictureNumber);
        gridviewPicture = (GridView) findViewById(R.id.gridview_picture);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        findViewById(R.id.iv_common_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // 违章详情页以 "Lid" 传入违章ID
        mLid = getIntent().getStringExtra("Lid");
        // Without an id there is nothing to submit against, so the screen closes before any grid
        // setup.
        if (TextUtils.isEmpty(mLid)) {
            finish();
            return;
        }
        setTakePhotoListener(this);
        // Starts with only the placeholder, so the counter first reads 0/4.
        mImgPath.clear();
        mImgPath.add(mDefaultImg);
        mImageShowAdapter = new ImageShowAdapter(this, mImgPath, mDefaultImg);
        mImageShowAdapter.setOnImageClickListener(this);
        gridviewPicture.setAdapter(mImageShowAdapter);
        Common.setGridViewHeightByChildren(this, gridviewPicture, MAX_PICTURE);
        checkImage(mImgPath);
    }

    /**
     * 上传图片后提交违章处理；没有图片时也提交
     */
    private void submit() {
        // Works on a copy so removing the placeholder leaves the grid's list alone; remove(Object)
        // drops only the first match, and the list never holds more than one placeholder.
        ArrayList<String> imgs = new ArrayList<>(mImgPath);
        imgs.remove(mDefaultImg);
        showProgressDialog(false);
        SubmitEngine submitEngine = new SubmitEngine(this, 4);
        submitEngine.setSubmitCallBackLinstener(new SubmitEngine.SubmitCallBack() {
            @Override
            public void OnSubmitSuccess() {
                hideProgressDialog();
                // 违章详情页收到后把状态改为“等待确认处理结果”
                EventBusUtil.sendEvent(new MyTravelEvent(MyTravelEvent.ILLEGAL_CHANGE_STATE_MESSAGE, "0", mLid,
                        MyTravelEvent.ILLEGAL_CHANGE_STATE_BY_SELF, ""));
                // The event is sent before the success dialog, so the detail screen updates even
                // if the user never taps the dialog.
                submitSuccess();
            }

            @Override
            public void OnSubmitFailed(String msg) {
                hideProgressDialog();
                mDialog = new NormalDialog()
                        .setStyle(NormalDialog.DIALOG_STYLE.FAIL)
                        .setTitle("提交失败")
                        .setMessage(TextUtils.isEmpty(msg) ? getString(R.string.illegal_process_fail) : msg)
                        .setSubmit("我知道了")
                        .setDismissCallback(new NormalDialog.OnDissmissCallback() {
                            @Override
                            public void onDismissCallback() {
                                // 只关闭弹窗，留在本页可重新提交
                                mDialog.dismiss();
                            }
                        });
                mDialog.show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());
            }
        });
        // The callback is set before this call, so a result delivered at once is still handled.
        submitEngine.SubmitIllegalProcessBack(mLid, imgs);
    }

    private void submitSuccess() {
        mDialog = new NormalDialog()
                .setStyle(NormalDialog.DIALOG_STYLE.SUCCESS)
                .setTitle("提交成功")
                .setMessage("我们会尽快核实你的违章处理凭证，请耐心等待处理结果。")
                .setSubmit("我知道了")
                .setDismissCallback(new NormalDialog.OnDissmissCallback() {
                    @Override
                    public void onDismissCallback() {
                        // Dismissing the success dialog also ends this screen, unlike the failure
                        // dialog.
                        mDialog.dismiss();
                        finish();
                    }
                });
        mDialog.show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());
    }

    /**
     * 补齐占位图，刷新图片列表和张数
     */
    private void checkImage(List<String> list) {
        // Restores the placeholder once a slot frees up: clearing one of four photos leaves size 3
        // with no placeholder, which becomes three photos plus the placeholder.
        if (list.size() < MAX_PICTURE && !list.contains(mDefaultImg)) {
            list.add(mDefaultImg);
        }
        mImageShowAdapter.notifyDataSetChanged();
        // The placeholder is not a photo, so it is left out: two photos plus the placeholder give
        // size 3 and a count of 2.
        int count = list.contains(mDefaultImg) ? list.size() - 1 : list.size();
        tvPictureNumber.setText("上传违章处理凭证照片(" + count + "/" + MAX_PICTURE + ")");
    }

    @Override
    public void onClearClick(View v, String path, int position) {
        // Removes by index; checkImage then puts the placeholder back if the list had been full.
        mImgPath.remove(position);
        checkImage(mImgPath);
    }

    @Override
    public void onImageClick(View v, String path, int position) {
        // 只有占位图打开选图弹窗
        if (path.equals(mDefaultImg)) {
            // The clicked position is handed on here, and onTakePhoto or onGallery store the flag
            // they receive as the slot to fill.
            getPresenter().photoDialogShow(this, this, position);
        }
    }

    /**
     * 拍照：先建好图片文件，建不成则不打开相机
     */
    @Override
    public void onTakePhoto(View view, int flag) {
        // Stored before the capture starts because the picked image arrives later, in
        // onTakeSuccess.
        mCurrentPosition = flag;
        String path = getPresenter().createImageFile(this);
        if (TextUtils.isEmpty(path)) {
            new DialogUtil().showToastNormal(this, "系统资源错误");
        } else {
            TakePhoto takePhoto = getPresenter().configTakePhoto(getTakePhoto());
            takePhoto.onPickFromCapture(Uri.fromFile(new File(path)));
        }
    }

    @Override
    public void onGallery(View view, int flag) {
        mCurrentPosition = flag;
        TakePhoto takePhoto = getPresenter().configTakePhoto(getTakePhoto());
        takePhoto.onPickFromGallery();
    }

    @Override
    public void onTakeSuccess(TResult result) {
        // A result without an original path is dropped, leaving the placeholder where it was.
        if (result == null || result.getImage() == null || TextUtils.isEmpty(result.getImage().getOriginalPath())) {
            return;
        }
        // 用选到的图片替换被点的占位图
        if (mCurrentPosition >= 0 && mCurrentPosition < mImgPath.size()) {
            mImgPath.remove(mCurrentPosition);
        }
        // Math.min keeps the index in range, so a position past the end adds the path last.
        // Example: with A, B and the placeholder at 2, picking C removes index 2 and adds C at 2,
        // giving A, B, C, and checkImage then appends a new placeholder at 3.
        mImgPath.add(Math.min(mCurrentPosition, mImgPath.size()), result.getImage().getOriginalPath());
        checkImage(mImgPath);
    }

    @Override
    public void onTakeFail(TResult result, String msg) {
        // Shows the picker's message as is; the photo list stays unchanged.
        new DialogUtil().showToastNormal(this, msg);
    }

    @Override
    public void onTakeCancel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相机、相册的结果交给 TakePhoto，再回调 takeSuccess / takeFail
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog so it does not outlive the window.
        hideProgressDialog();
        if (mDialog != null && mDialog.isResumed()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}

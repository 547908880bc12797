/*
 * Lets the user claim a parking fee for an order by entering an amount and attaching up to four
 * receipt photos, then submits them through SubmitEngine. imgPath backs the photo grid and holds
 * the picked paths plus a placeholder entry (defaultImg) while fewer than four photos are chosen.
 * Tapping the placeholder opens PhotoOperateDialog, whose camera or gallery choice runs through a
 * lazily built TakePhoto; takeSuccess writes the result into the tapped slot and checkImage
 * restores the placeholder and the count label. A runtime permission request pauses the TakePhoto
 * call in invokeParam until onRequestPermissionsResult resumes it, and the submit callbacks end in
 * a success or failure NormalDialog.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.ImageShowAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.NormalDialog;
import com.cydania.cydania.ui.dialog.PhotoOperateDialog;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.SubmitEngine;
import com.cydania.cydania.viewmodel.ParkExpenseAccountViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ParkExpenseAccountActivity extends BaseActivity implements ImageShowAdapter.OnImageClickListener, PhotoOperateDialog.OnPhotoOperaListener, InvokeListener, TakePhoto.TakeResultListener {

    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;
    @Bind(R.id.iv_common_title_right)
    ImageView ivCommonTitleRight;
    @Bind(R.id.tv_common_title_right)
    TextView tvCommonTitleRight;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.et_expense_account)
    EditText etExpenseAccount;
    @Bind(R.id.tv_pictureNumber)
    TextView tvPictureNumber;
    @Bind(R.id.gridview_picture)
    GridView gridviewPicture;
    @Bind(R.id.common_collapsing_toolbar)
    CollapsingToolbarLayout commonCollapsingToolbar;
    @Bind(R.id.common_appbar)
    AppBarLayout commonAppbar;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * Order the claim is filed against; it is read from the launching intent's extras and sent
     * with the submission.
     */
    private String OrderId;
    private ImageShowAdapter imageShowAdapter;
    /**
     * Grid data shared by reference with imageShowAdapter, so changes made here appear after
     * notifyDataSetChanged; checkImage appends the placeholder at the end.
     */
    private List<String> imgPath = new ArrayList<>();
    /**
     * Marker string that stands for the empty add-photo slot, both in imgPath and in the adapter.
     */
    private String defaultImg = "2131623945";
    private ParkExpenseAccountViewModel parkExpenseAccountViewModel;
    /**
     * Grid slot chosen for the pending capture or gallery pick; takeSuccess replaces the entry at
     * this index.
     */
    private int mCurrentPosition;
    private TakePhoto takePhoto;
    /**
     * Kept only while a permission check answers WAIT, so the interrupted TakePhoto call can be
     * replayed once the result arrives.
     */
    private InvokeParam invokeParam;
    /**
     * Most recently shown NormalDialog, kept so its dismiss callback and onDestroy can close it.
     */
    private NormalDialog dialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getExtras must not be null here; the next line also relies on initViewModel having
        // already set parkExpenseAccountViewModel.
        OrderId = getIntent().getExtras().getString("OrderId");
        parkExpenseAccountViewModel.addTextChangeListener(etExpenseAccount);
        initImageData();
    }

    /**
     * 图片部分
     */
    private void initImageData() {
        // The list starts empty, so the size check always passes and the grid begins with a single
        // add-photo cell.
        imgPath.clear();
        if (imgPath.size() < 4)
            imgPath.add(defaultImg);
        imageShowAdapter = new ImageShowAdapter(this, imgPath, defaultImg);
        gridviewPicture.setAdapter(imageShowAdapter);
        // Recomputes the grid's height from its children so that every cell is shown.
        Common.setGridViewHeightByChildren(this, gridviewPicture, 4);
        imageShowAdapter.setOnImageClickListener(this);
    }

    @Override
    protected String reuseToolbarTitle() {
        return "报销停车费";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_park_expense_account;
    }

    @Override
    protected ViewModel initViewModel() {
        parkExpenseAccountViewModel = LViewModelProviders.of(this, ParkExpenseAccountViewModel.class);
        // Submit-state updates arrive through LiveData tied to this activity's lifecycle and
        // switch the submit button on or off in handleSubmitState.
        parkExpenseAccountViewModel.getSubmitStateLiveData().observe(this, this::handleSubmitState);
        return parkExpenseAccountViewModel;
    }

    private void handleSubmitState(Boolean flag) {
        btnSubmit.setEnabled(flag);
    }

    @OnClick({R.id.iv_common_title_left, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.btn_submit:
                // The checks run in order: a blank amount after trimming, then an empty list, then
                // a list holding only the placeholder. Each one shows a toast and sends nothing.
                if (TextUtils.isEmpty(etExpenseAccount.getText().toString().trim())) {
                    new DialogUtil().showToastNormal(this, "请填写报销金额");
                } else if (imgPath.isEmpty()) {
                    new DialogUtil().showToastNormal(this, "请至少选择一张图片");
                } else if (imgPath.contains(defaultImg) && imgPath.size() <= 1) {
                    new DialogUtil().showToastNormal(this, "请至少选择一张图片");
                } else {
                    // The progress dialog stays up until one of the two callbacks below hides it.
                    showProgressDialog(false);
                    SubmitEngine submitEngine = new SubmitEngine(this, 3);
                    SubmitEngine.SubmitCallBack submitCallBack = new SubmitEngine.SubmitCallBack() {
                        @Override
                        public void OnSubmitSuccess() {
                            hideProgressDialog();
                            editSuccess();
                        }

                        @Override
                        public void OnSubmitFailed(String err) {
                            hideProgressDialog();
                            // The failure dialog shows the engine's error text and only dismisses
                            // itself, so the form stays open for another try.
                            dialog = new NormalDialog()
                                    .setStyle(NormalDialog.DIALOG_STYLE.FAIL)
                                    .setTitle("提交申请失败")
                                    .setMessage(err)
                                    .setSubmit("我知道了")
                                    .setDismissCallback(new NormalDialog.OnDissmissCallback() {
                                        @Override
                                        public void onDismissCallback() {
                                            dialog.dismiss();
                                        }
                                    });
                            dialog.show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());
                        }
                    };
                    submitEngine.setSubmitCallBackLinstener(submitCallBack);
                    // Copies imgPath so removing the placeholder does not change the grid's data.
                    // The last entry is dropped because checkImage appends the placeholder at the
                    // end; for example, [a, b, defaultImg] sends [a, b].
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.addAll(imgPath);
                    if (imgs.contains(defaultImg))
                        imgs.remove(imgs.size() - 1);
                    submitEngine.SubmitParkExpenseAccountBack(OrderId, etExpenseAccount.getText().toString().trim(), imgs);
                }
                break;
            default:
                break;
        }
    }

    //申请保存成功
    private void editSuccess() {
        // Closing the success dialog also finishes the activity.
        dialog = new NormalDialog()
                .setStyle(NormalDialog.DIALOG_STYLE.SUCCESS)
                .setTitle("提交成功")
                .setMessage("我们会核实你的停车费报销申请，并将实际报销款在订单结束5分钟后，转入你的驾呗账户余额中。")
                .setSubmit("我知道了")
                .setDismissCallback(new NormalDialog.OnDissmissCallback() {
                    @Override
                    public void onDismissCallback() {
                        dialog.dismiss();
                        finish();
                    }
                });
        dialog.show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());
    }

    /**
     * 适配器回调
     */
    @Override
    public void onClearClick(View v, String path, int position) {
        // Removes the tapped photo; checkImage then adds a placeholder back if none is left and
        // refreshes the count. For example, removing one of four photos leaves three photos plus
        // the placeholder.
        imgPath.remove(position);
        checkImage(imgPath);
    }

    @Override
    public void onImageClick(View v, String path, int position) {
        // Only the placeholder cell opens the photo dialog, and taps on real photos are ignored.
        // The tapped position is handed to the dialog and comes back as flag.
        if (path.equals(defaultImg)) {
            PhotoOperateDialog photoOperateDialog = new PhotoOperateDialog(this, position);
            photoOperateDialog.show(getFragmentManager(), "PhotoOperateDialog");
        }
    }

    /**
     * 照相dialog功能回调
     */
    @Override
    public void onTakePhoto(View view, int flag) {
        mCurrentPosition = flag;
        // The capture file comes from the view model. An empty path means no file could be made,
        // so a toast is shown instead of launching the camera.
        String path = parkExpenseAccountViewModel.createImageFile(this);
        if (TextUtils.isEmpty(path)) {
            new DialogUtil().showToastNormal(this, "系统资源错误");
        } else {
            Uri uri = Uri.fromFile(new File(path));
            // configTakePhoto applies the view model's settings to the shared TakePhoto before
            // capture, and the gallery path below does the same.
            TakePhoto takePhoto = parkExpenseAccountViewModel.configTakePhoto(getTakePhoto());
            takePhoto.onPickFromCapture(uri);
        }
    }

    /**
     * 相册dialog功能回调
     */
    @Override
    public void onGallery(View view, int flag) {
        mCurrentPosition = flag;
        TakePhoto takePhoto = parkExpenseAccountViewModel.configTakePhoto(getTakePhoto());
        takePhoto.onPickFromGallery();
    }

    /**
     * 补齐占位图并刷新图片列表和张数
     */
    private void checkImage(List<String> list) {
        // The three checks reduce to "fewer than four entries and no placeholder", and only then
        // is a placeholder added. For example, three photos become three plus the placeholder,
        // while four photos get none and the grid stops offering a slot.
        if (list.size() <= 4 && !list.contains(defaultImg) && list.size() != 4) {
            list.add(defaultImg);
        }
        // The adapter is normally built in initImageData, so this branch only refreshes the shared
        // list; the first branch covers the case where no adapter exists yet.
        if (imageShowAdapter == null) {
            imageShowAdapter = new ImageShowAdapter(this, list, defaultImg);
            gridviewPicture.setAdapter(imageShowAdapter);
            Common.setGridViewHeightByChildren(this, gridviewPicture, 4);
        } else {
            imageShowAdapter.notifyDataSetChanged();
        }
        // The count leaves out the placeholder: [a, b, defaultImg] shows 2/4, and four photos show
        // 4/4.
        tvPictureNumber.setText("2. 上传停车费发票照片或支付凭证截图(" + (list.contains(defaultImg) ? list.size() - 1 : list.size()) + "/4)");
    }

    /**
     * ----------------------------------------------TakePhoto----------------------------------------------------
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Forwarding lets TakePhoto keep its pending state across recreation. onActivityResult
        // below feeds it the camera or gallery result, which it reports back through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the pending TakePhoto call once the permission result arrives.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built once and wrapped by TakePhotoInvocationHandler bound to this activity, so
            // TakePhoto calls consult invoke below for permissions before they run.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // On WAIT the call is saved for onRequestPermissionsResult; any other type is returned
        // without being stored.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Removes the entry before inserting the original image path at the same index, so the
        // slot picked in the dialog is replaced and the list keeps its size before checkImage
        // runs.
        imgPath.remove(mCurrentPosition);
        imgPath.add(mCurrentPosition, result.getImage().getOriginalPath());
        checkImage(imgPath);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows the library's failure message and leaves the list unchanged.
        new DialogUtil().showToastNormal(this, msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a dialog that is still resumed is dismissed, but the reference is cleared in every
        // case.
        if (null != dialog && dialog.isResumed()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

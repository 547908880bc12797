/*
 * Lets the user supply two ID card photos, by camera or gallery, previews them, and uploads both
 * once they are present. A photo dialog reports the chosen action with a slot number, which is
 * kept in mCurrentPosition until TakePhoto calls takeSuccess. The resulting file path is then
 * stored in imgPath under that slot, and checkImage refreshes the previews and the submit button
 * from imgPath. The TakePhoto instance is created lazily and must receive the activity's
 * saved-state, activity-result and permission callbacks for a pick to finish.
 */
package com.cydania.cydania.ui.personCenter;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.NormalDialog;
import com.cydania.cydania.ui.dialog.PhotoOperateDialog;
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
import java.util.HashMap;

/**
 * 个人认证--上传身份证
 */
public class PersonIDActivity extends BaseActivity implements PhotoOperateDialog.OnPhotoOperaListener, InvokeListener, TakePhoto.TakeResultListener {
    @Bind(R.id.rl_idcard1)
    RelativeLayout rl_idcard1;
    @Bind(R.id.rl_idcard2)
    RelativeLayout rl_idcard2;
    @Bind(R.id.iv_idcard1)
    ImageView iv_idcard1;
    @Bind(R.id.iv_idcard2)
    ImageView iv_idcard2;
    @Bind(R.id.iv_idcard1addbtn)
    ImageView iv_idcard1addbtn;
    @Bind(R.id.iv_idcard2addbtn)
    ImageView iv_idcard2addbtn;
    @Bind(R.id.btn_submit)
    TextView btn_submit;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;

    /**
     * Maps slot number to local image path; slots 1 and 2 are the only keys read by checkImage and
     * by submit.
     */
    private HashMap<Integer, String> imgPath = new HashMap<Integer, String>();
    /**
     * Held only while a permission request is pending, so onRequestPermissionsResult can resume
     * the blocked TakePhoto call.
     */
    private InvokeParam invokeParam;

    private TakePhoto takePhoto;
    /**
     * Slot the current pick belongs to; it is written before a capture or gallery pick starts and
     * read back in takeSuccess, so one pick must finish before another starts.
     */
    private int mCurrentPosition;

    private ParkExpenseAccountViewModel parkExpenseAccountViewModel;

    /**
     * Kept in a field so its own dismiss callback and onDestroy can reach it.
     */
    private NormalDialog dialog;

    @Override
    protected String reuseToolbarTitle() {
        return "上传身份证";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_person_id;
    }

    @Override
    protected ViewModel initViewModel() {
        parkExpenseAccountViewModel = LViewModelProviders.of(this, ParkExpenseAccountViewModel.class);
        return parkExpenseAccountViewModel;
    }

    @OnClick({R.id.iv_common_title_left, R.id.rl_idcard1, R.id.rl_idcard2, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.rl_idcard1:
                PhotoOperateDialog photoOperateDialog = new PhotoOperateDialog(PersonIDActivity.this, 1);
                photoOperateDialog.show(getFragmentManager(), "PhotoOperateDialog");
                break;
            case R.id.rl_idcard2:
                PhotoOperateDialog photoOperateDialog1 = new PhotoOperateDialog(PersonIDActivity.this, 2);
                photoOperateDialog1.show(getFragmentManager(), "PhotoOperateDialog");
                break;
            case R.id.btn_submit:
                // With either slot missing the tap does nothing; checkImage also keeps the button
                // disabled in that case.
                if (imgPath.containsKey(1) && imgPath.containsKey(2)) {
                    showProgressDialog(false);
                    final SubmitEngine submitEngine = new SubmitEngine(this, 2);
                    SubmitEngine.SubmitCallBack submitCallBack = new SubmitEngine.SubmitCallBack() {
                        @Override
                        public void OnSubmitSuccess() {
                            hideProgressDialog();
                            Intent anth_intent2 = new Intent(PersonIDActivity.this, RealNameActivity.class);
                            startActivity(anth_intent2);
                            finish();
                        }

                        @Override
                        public void OnSubmitFailed(String err) {
                            hideProgressDialog();
                            // The failure dialog shows the error text passed to OnSubmitFailed and
                            // dismisses itself through its dismiss callback.
                            dialog = new NormalDialog().setStyle(NormalDialog.DIALOG_STYLE.FAIL).setTitle("提交失败").setMessage(err).setSubmit("我知道了")
                                    .setDismissCallback(new NormalDialog.OnDissmissCallback() {
                                @Override
                                public void onDismissCallback() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(getSupportFragmentManager(),NormalDialog.class.getSimpleName());
                        }
                    };
                    submitEngine.setSubmitCallBackLinstener(submitCallBack);
                    // Paths are added slot 1 first, then slot 2, so the list order follows the
                    // slots.
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(imgPath.get(1));
                    imgs.add(imgPath.get(2));
                    submitEngine.SubmitIdCardBack(imgs);
                }
                break;
        }
    }

    @Override
    public void onTakePhoto(View view, int position) {
        mCurrentPosition = position;
        // If no temp file can be created, a message is shown and no capture starts, though
        // mCurrentPosition has already been updated.
        String tempImageFile = parkExpenseAccountViewModel.createImageFile(this);
        if (TextUtils.isEmpty(tempImageFile)) {
            new DialogUtil().showToastNormal(this, "系统资源错误");
        } else {
            Uri imageUri = Uri.fromFile(new File(tempImageFile));
            TakePhoto takePhoto = parkExpenseAccountViewModel.configTakePhoto(getTakePhoto());
            takePhoto.onPickFromCapture(imageUri);
        }
    }

    @Override
    public void onGallery(View view, int position) {
        mCurrentPosition = position;
        TakePhoto takePhoto = parkExpenseAccountViewModel.configTakePhoto(getTakePhoto());
        takePhoto.onPickFromGallery();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own pending state along with the activity's, so a capture in
        // progress survives the activity being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwarding the result lets TakePhoto finish a camera or gallery pick and then call
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapping the implementation in the invocation handler makes its calls pass through
            // invoke first, which checks permissions before a pick runs.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission prompt is showing; the call parameters are saved so the pick can
        // be resumed once the user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the saved invokeParam to run or drop the pending pick depending on the user's
        // answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // A new photo for a slot replaces that slot's earlier path, so retaking slot 1 leaves slot
        // 2 untouched.
        imgPath.remove(mCurrentPosition);
        imgPath.put(mCurrentPosition, result.getImage().getOriginalPath());
        checkImage(imgPath);
    }

    private void checkImage(HashMap<Integer, String> list) {

        // Entries are only ever added, so once a slot's add icon is hidden it stays hidden. The
        // memory cache is skipped so a replaced photo is not served from Glide's memory cache, and
        // a failed load shows the slot's idcard mipmap instead.
        if (list.containsKey(1)) {
            iv_idcard1addbtn.setVisibility(View.INVISIBLE);
            Glide.with(PersonIDActivity.this).load(list.get(1)).asBitmap().
                    skipMemoryCache(true).error(R.mipmap.idcard1)
                    .into(iv_idcard1);
        }

        if (list.containsKey(2)) {
            iv_idcard2addbtn.setVisibility(View.INVISIBLE);
            Glide.with(PersonIDActivity.this).load(list.get(2)).asBitmap().
                    skipMemoryCache(true).error(R.mipmap.idcard2)
                    .into(iv_idcard2);
        }

        if (list.containsKey(1) && list.containsKey(2)) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows the library's failure message; imgPath and the previews are left as they were.
        new DialogUtil().showToastNormal(this, msg);
    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a dialog still in the resumed state is dismissed; the field is cleared either way
        // so the destroyed activity no longer holds it.
        if (dialog != null && dialog.isResumed()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}

/*
 * Collects a name, an ID number, a third number field and four photos, then submits them for
 * identity verification. The front ID photo comes from the system camera, which writes into a file
 * created beforehand. The other three photos come from PhotoPicker, each started with its own
 * request code so that onActivityResult can store the chosen path and show it in the matching
 * ImageView. Submitting validates inputs through TextInputTiuls, shows a progress dialog and runs
 * SubmitEngine on a new thread, whose callback closes the dialog and then either confirms and
 * finishes or shows an error toast. The four path fields are shared by result handling, submission
 * and onDestroy.
 */
package com.cydania.cydania.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.model.entity.InformationChangeEvent;
import com.cydania.cydania.utils.AppConfigUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.CustomProgressDialog;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.ImageLoadUtils;
import com.cydania.cydania.utils.ImageUtils;
import com.cydania.cydania.utils.SubmitEngine;
import com.cydania.cydania.utils.TextInputTiuls;
import com.cydania.cydania.utils.sweetdialog.SweetAlertDialog;
import com.cydania.cydania.view.App;
import com.cydania.cydania.view.base.BaseActivity;
import com.cydania.cydania.view.contract.RealNameContract;
import com.cydania.cydania.view.presenter.RealNaMePresenter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

public class RealNameActivity extends BaseActivity implements RealNameContract.realNameView {
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_real_id_numbemr)
    EditText etRealIdNumbemr;
    @Bind(R.id.danan_number)
    EditText dananNumber;
    @Bind(R.id.et_real_name_submit_bt)
    Button etRealNameSubmitBt;
    @Bind(R.id.ImageView_zhengmian)
    ImageView ImageViewZhengmian;
    @Bind(R.id.ImageView_fanmian)
    ImageView ImageViewFanmian;
    @Bind(R.id.ImageView_jiashizheng_zhengmian)
    ImageView ImageViewJiashizhengZhengmian;
    @Bind(R.id.ImageView_jiashizheng_fanmian)
    ImageView ImageViewJiashizhengFanmian;

    /**
     * Absolute paths of the four chosen photos, empty until a successful result arrives. onDestroy
     * uses their emptiness to decide which ImageViews to release.
     */
    private String mPathFrontCard = "";
    private String mPathBehindCard = "";
    private String mPathWorkCardFront = "";
    private String mPathWorkCardBehand = "";
    /**
     * Holds the camera's target file path, set before capture. It is copied into mPathFrontCard
     * only on a successful result, so a cancelled capture keeps any earlier front photo.
     */
    private String mPendingFrontCard = "";

    /**
     * Request codes for startActivityForResult and PhotoPicker, and onActivityResult matches on
     * them, so they must stay distinct. For example, tapping jiashizheng_fanmian starts the picker
     * with 4, and an OK result with code 4 fills mPathWorkCardBehand.
     */
    private int mFrontCard = 1;
    private int mBehindCard = 2;
    private int mWorkCardFront = 3;
    private int mWorkCardBehand = 4;
    private RealNaMePresenter realNaMePresenter;
    public  CustomProgressDialog mProgress;
    /**
     * Read from the launching intent and passed unchanged to SubmitIdentityAuth.
     */
    String AuthState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_real_name;
    }

    @Override
    public void initData() {
		// The launching intent must carry an extras bundle. The value is null when that bundle
		// lacks the "AuthState" key.
		AuthState=getIntent().getExtras().getString("AuthState");
        getToolbarTitle().setText("实名认证");
        // The presenter is released in onDestroy through onDestroyView. The progress dialog is
        // built once and reused for every submission.
        realNaMePresenter = new RealNaMePresenter(this, this);
        mProgress = new CustomProgressDialog(this, getString(R.string.during_upload));
    }


    @OnClick({R.id.et_real_name_submit_bt, R.id.shenfenzheng_zhengmian, R.id.shenfenzheng_fanmian, R.id.jiashizheng_fanmian, R.id.jiashizheng_zhengmian, R.id.toolbar_return_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_return_iv:
                finish();
                break;
            // Only the front ID photo goes through the camera; the other three use the picker with
            // their own request codes.
            case R.id.shenfenzheng_zhengmian:
                takePhoto();
                break;
            case R.id.shenfenzheng_fanmian:
                chousePhoto(mBehindCard);
                break;
            case R.id.jiashizheng_zhengmian:
                chousePhoto(mWorkCardFront);

                break;
            case R.id.jiashizheng_fanmian:
                chousePhoto(mWorkCardBehand);
                break;
            case R.id.et_real_name_submit_bt:
                // Submission starts only when RealNameCheck accepts all four paths and the three
                // text fields; otherwise the click does nothing here.
                if (TextInputTiuls.RealNameCheck(this, mPathFrontCard, mPathBehindCard, mPathWorkCardFront, mPathWorkCardBehand, etRealName, etRealIdNumbemr, dananNumber)) {
                    submitInfo();
                }
                break;

        }
    }

    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture goes ahead only if some app can handle the intent, and it also stops
        // silently when the file cannot be created.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (Exception ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for that authority, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.cydania.cydania",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The camera writes into photoFile and returns no data. onActivityResult therefore
                // relies on mPendingFrontCard, which was already set in createImageFile.
                startActivityForResult(takePictureIntent, mFrontCard);
            }
        }
    }

    private File createImageFile() {

        // Names look like JPEG_yyyyMMdd_HHmmss_ followed by a random part added by createTempFile.
        // The file sits in the app's external Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If createTempFile failed, image is null and this throws, after only the stack trace was
        // printed. The path is held as pending before the camera runs and becomes the front card
        // path only when the capture succeeds.
        mPendingFrontCard = image.getAbsolutePath();
        return image;
    }

    /**
     * Opens a single-photo picker that offers a camera option and a preview. tag becomes the
     * request code that routes the result.
     */
    private void chousePhoto(int tag) {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(this, tag);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick keeps the previous path and image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result carries no data, so data is not checked; the path comes from the
        // pending field.
        if (resultCode == RESULT_OK && requestCode == mFrontCard) {
            mPathFrontCard = mPendingFrontCard;
            ImageLoadUtils.loadImage(this, mPathFrontCard, R.mipmap.tupian_yichang, ImageViewZhengmian);
        } else if (resultCode == RESULT_OK && requestCode == mBehindCard) {
            if (data != null) {
                // The first entry is taken because the picker was limited to one photo.
                mPathBehindCard = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).get(0);
                ImageLoadUtils.loadImage(this, mPathBehindCard, R.mipmap.tupian_yichang, ImageViewFanmian);
            }
        } else if (resultCode == RESULT_OK && requestCode == mWorkCardFront) {
            if (data != null) {
                mPathWorkCardFront = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).get(0);
                ImageLoadUtils.loadImage(this, mPathWorkCardFront, R.mipmap.tupian_yichang, ImageViewJiashizhengZhengmian);
            }
        } else if (resultCode == RESULT_OK && requestCode == mWorkCardBehand) {
            if (data != null) {
                mPathWorkCardBehand = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).get(0);
                ImageLoadUtils.loadImage(this, mPathWorkCardBehand, R.mipmap.tupian_yichang, ImageViewJiashizhengFanmian);
            }
        }
    }

    /**
     * Left empty because this class shows and closes mProgress itself around submission.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dissLoading() {

    }

    /**
     * Left empty because success is handled in SubmitEngine's callback in submitEngine.
     */
    @Override
    public void RealNameSuccess(CustomersEntity customers) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (!TextUtils.isEmpty(mPathFrontCard)) {
                ImageUtils.releaseMemory(ImageViewZhengmian);
            }
            if (!TextUtils.isEmpty(mPathBehindCard)) {
                ImageUtils.releaseMemory(ImageViewFanmian);
            }
            if (!TextUtils.isEmpty(mPathWorkCardFront)) {
                ImageUtils.releaseMemory(ImageViewJiashizhengZhengmian);
            }
            if (!TextUtils.isEmpty(mPathWorkCardBehand)) {
                ImageUtils.releaseMemory(ImageViewJiashizhengFanmian);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        realNaMePresenter.onDestroyView();
    }

    private void submitInfo() {
        // The dialog is shown on the calling thread before the upload starts on a new thread, so
        // the upload does not block it.
        mProgress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                submitEngine();
            }
        }).start();
    }

    private void submitEngine() {
        // The callback is created and registered before SubmitIdentityAuth is called, so results
        // reach this listener.
        SubmitEngine submitEngine = new SubmitEngine(this, 2);
        SubmitEngine.SubmitCallBack submitCallBack = new SubmitEngine.SubmitCallBack() {
            @Override
            public void OnSubmitSuccess() {
                // On success, the dialog is closed and an InformationChangeEvent is posted through
                // EventBusUtil. A non-cancelable dialog then shows a title that ends with the
                // configured DispServicePhone value. Confirming it dismisses the dialog and
                // finishes the activity.
                Common.closeProgress(mProgress);
                EventBusUtil.sendEvent(new InformationChangeEvent("2", "success"));
                new SweetAlertDialog(RealNameActivity.this).setTitleText("如急需认证用车，请联系客服" + AppConfigUtils.getValueByKey(RealNameActivity.this, "DispServicePhone")).setConfirmText("确定").
                        setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                finish();
                            }
                        })
                        .setSweetDialogCancelable(false)
                        .show();
            }


            @Override
            public void OnSubmitFailed(String err) {
                // On failure, the progress dialog closes and err is shown as a toast using the
                // application context.
                Common.closeProgress(mProgress);
                new DialogUtil().showToastNormal(App.getApplication(), err);
            }
        };
        submitEngine.setSubmitCallBackLinstener(submitCallBack);
        // The three fields' current text is read at this point, not when the button was pressed.
        // It is sent together with AuthState and the four stored paths.
        submitEngine.SubmitIdentityAuth(etRealName.getText().toString(), etRealIdNumbemr.getText().toString(), dananNumber.getText().toString(), AuthState, mPathFrontCard, mPathBehindCard, mPathWorkCardFront, mPathWorkCardBehand);
    }


}

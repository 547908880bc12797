/*
 * Presenter for a photo flow. It shows a PhotoOperateDialog with the caller's listener and choice,
 * and configures a TakePhoto instance with the same compression and option values as
 * HoldCardVertifyPresenter. It also reserves a JPEG file path on external storage. It binds
 * IllegalProcessModel, and detachView shuts down the base executor before the base detach.
 */
package com.cydania.cydania.base.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.cydania.cydania.base.mvp.model.IllegalProcessModel;
import com.cydania.cydania.ui.dialog.PhotoOperateDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IllegalProcessPresenter extends BasePresenter<IllegalProcessModel> {
    public IllegalProcessPresenter(Context context) {
        super(context);
    }

    @Override
    protected IllegalProcessModel bindModel() {
        return new IllegalProcessModel(getContext());
    }


    public void photoDialogShow(Activity activity, PhotoOperateDialog.OnPhotoOperaListener onPhotoOperaListener, int choose) {
        PhotoOperateDialog photoOperate = new PhotoOperateDialog(onPhotoOperaListener,choose);
        // show takes the Activity's android.app FragmentManager and registers the dialog under the
        // tag PhotoOperateDialog.
        photoOperate.show(activity.getFragmentManager(), "PhotoOperateDialog");
    }

    /**
     * Applies compression first, then options, to the given instance and returns that same object,
     * so the call can be chained.
     */
    public TakePhoto configTakePhoto(TakePhoto takePhoto) {
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        return takePhoto;
    }

    private void configCompress(TakePhoto takePhoto) {

        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config;
        // Max pixel resolves to 800 because both sides are 800; max size is 102400, the raw file
        // is kept and no progress bar is shown.
        config = new CompressConfig.Builder().setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile).create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }


    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    public String createImageFile(Context context) {
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStorageDirectory() + "/jiabei/");
        if (!storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        String result = "";
        try {
            // The file is actually created, not just named; on IOException the result stays the
            // empty string.
            File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            result = imageFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void detachView() {
        // shutdownNow stops the base executor for good, so nothing can be submitted to it after
        // detach.
        if (getExecuterService() != null) {
            getExecuterService().shutdownNow();
        }
        super.detachView();
    }
}

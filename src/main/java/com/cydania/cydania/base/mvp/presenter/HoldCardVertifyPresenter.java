/*
 * Standalone helper, not derived from BasePresenter, for a photo capture. createImageFile reserves
 * a uniquely named JPEG file in a jiabei folder on external storage. configCompress and
 * configTakePhotoOption change only the TakePhoto instance passed in.
 */
package com.cydania.cydania.base.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HoldCardVertifyPresenter {

    private Context mContext;

    public HoldCardVertifyPresenter(Context context) {
        mContext = context;
    }

    /**
     * 创建图片文件，返回其路径，失败时返回空串
     */
    public String createImageFile(Context context) {
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA).format(new Date());
        // The pattern is 15 characters, so the prefix is JPEG_ plus 15 characters plus _, and
        // createTempFile then adds a unique part and .jpg.
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(
                Environment.getExternalStorageDirectory() + "/jiabei/");
        if (!storageDir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            storageDir.mkdirs();
        }
        String str = "";
        // On IOException the trace is printed and the empty string is returned, so callers must
        // check for an empty path before using it.
        try {
            File imageFile = File.createTempFile(imageFileName, ".jpg",
                    storageDir);
            str = imageFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    public void configCompress(TakePhoto takePhoto) {
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config;
        // With width and height both 800, max pixel is 800; max size is 100 * 1024 = 102400, and
        // the raw file is kept.
        config = new CompressConfig.Builder().setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }


    public void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }
}

/*
 * Photo setup for the breakdown report: createImageFile takes a new path from the lazily created
 * ImageFileDataSource. configTakePhoto applies compression and picking options to the given
 * TakePhoto and returns that same instance for chaining.
 */
package com.cydania.cydania.viewmodel;

import android.content.Context;

import com.cydania.cydania.datasource.ImageFileDataSource;
import com.cydania.cydania.viewmodel.base.BaseViewModel;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TakePhotoOptions;

/**
 * 车辆故障上报：车况照片的文件和拍照设置（提交由 SubmitEngine 完成）
 */
public class CarBreakdownViewModel extends BaseViewModel<ImageFileDataSource> {

    @Override
    public ImageFileDataSource initDataSource() {
        return new ImageFileDataSource();
    }

    /**
     * 创建拍照照片地址
     *
     * @return 文件路径，失败时为空字符串
     */
    public String createImageFile(Context context) {
        return getDataSource().createImageFile();
    }

    /**
     * 压缩到 100KB、长边 800 像素以内，保留原图；用系统相册，纠正图片方向
     */
    public TakePhoto configTakePhoto(TakePhoto takePhoto) {
        // The size cap is 100 * 1024 = 102400 bytes, and 800 bounds the pixel size.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, false);
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
        return takePhoto;
    }
}

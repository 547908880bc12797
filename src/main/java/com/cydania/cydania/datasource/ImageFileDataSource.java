/*
 * Creates an empty .jpg file in the jiabei folder of external storage, making the folder first if
 * needed, and returns its path so a camera can write the photo into it.
 */
package com.cydania.cydania.datasource;

import android.os.Environment;

import com.cydania.cydania.datasource.basic.BaseDataSource;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照图片文件：在外部存储 /jiabei/ 下建空的 jpg 文件，拍照结果写入其中
 */
public class ImageFileDataSource extends BaseDataSource {

    /**
     * @return 文件路径，失败时为空字符串
     */
    public String createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStorageDirectory() + "/jiabei/");
        if (!storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        String path = "";
        try {
            // createTempFile adds random digits after the timestamped prefix, so two calls in the
            // same second still get different files.
            File image = File.createTempFile(imageFileName, ".jpg", storageDir);
            path = image.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }
}

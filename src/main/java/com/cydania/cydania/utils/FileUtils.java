/*
 * Builds the path for a temporary compressed photo and creates the photo_temp folder on demand;
 * the file itself is not created here.
 */
package com.cydania.cydania.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件位置
 */
public class FileUtils {

    private static final String PHOTO_TEMP_DIR = "photo_temp";

    /**
     * 上传前压缩照片用的临时文件：应用外部缓存目录（没有时用内部缓存目录）下的 photo_temp/fileName
     */
    public static File getPhotoTempFile(Context context, String fileName) {
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // internal fallback.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, PHOTO_TEMP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }
}

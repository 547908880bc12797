/*
 * Prepares a photo for upload in one pass. It reads the image bounds, decodes a subsampled copy,
 * rotates it upright using the EXIF angle from readPictureDegree, and re-encodes it as JPEG at
 * falling quality until it fits a size limit, then writes it out. Each bitmap is recycled as soon
 * as it has been replaced or encoded.
 */
package com.cydania.cydania.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImageUtils {

    /**
     * 长边最多的像素
     */
    private static final int MAX_SIDE = 1600;

    /**
     * 读取 srcPath 的照片，按拍摄方向转正，长边缩到 1600 像素以内，再降低 JPEG 质量直到不超过 maxKB，写入 outFile
     *
     * @return 是否写成功
     */
    public static boolean compressImageWithRotate(String srcPath, File outFile, int maxKB) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample until both sides fit. Example: a 4000x3000 photo needs sample 4,
        // giving 1000x750, because sample 2 would leave a 2000px side, which is over 1600.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // Null when the file is missing or is not a decodable image.
        if (bitmap == null) {
            return false;
        }
        int degree = readPictureDegree(srcPath);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // filter=true smooths the rotated pixels. createBitmap may return the same bitmap, so
            // the original is recycled only when a new one was made.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 90, 80, and so on down to 10, and stops there even if the result is still
        // larger than maxKB. The division truncates: with maxKB 200, a 204,900-byte result counts
        // as 200 KB and passes.
        while (baos.size() / 1024 > maxKB && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The encoded bytes are already held in baos, so the bitmap can be released before the
        // file is written.
        bitmap.recycle();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            baos.writeTo(fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 照片 EXIF 中的旋转角度
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag reads as normal. Flipped or transposed orientations also
            // fall to 0, and an unreadable file gives 0 through the catch.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}

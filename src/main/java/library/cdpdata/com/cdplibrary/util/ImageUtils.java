/*
 * Saves a Bitmap as a JPEG at quality 90 under CDPDataApi.FILES_PATH/ocr/, named ocr_ plus the
 * current milliseconds, and creates the folder when needed. A File is returned whatever happens,
 * so callers must check that it exists and is not empty.
 */
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import library.cdpdata.com.cdplibrary.CDPDataApi;

/**
 * 图片处理：把要上传识别的 Bitmap 存成 jpg 文件
 */
public class ImageUtils {

    // 识别用图片的保存目录
    private static final String OCR_PATH = CDPDataApi.FILES_PATH + "ocr/";

    /**
     * 每次写入一个新文件并返回；bmp 为空或写入失败时返回的文件不存在或为空
     */
    public static File getOcrFile(Bitmap bmp) {
        File dir = new File(OCR_PATH);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        File file = new File(dir, "ocr_" + System.currentTimeMillis() + ".jpg");
        if (bmp == null) {
            return file;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when compress or flush throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}

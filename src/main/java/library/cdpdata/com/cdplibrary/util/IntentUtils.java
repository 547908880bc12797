package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import library.cdpdata.com.cdplibrary.CDPDataApi;

/**
 * 读取活体检测结果：检测页成功返回前把人脸图存到 RESULT_PATH 下的 motionLivenessResult
 */
public class IntentUtils {

    // 活体检测结果图片
    private static final String RESULT_IMAGE = CDPDataApi.RESULT_PATH + "motionLivenessResult";

    // 文件不存在或无法解码时返回 null
    public static Bitmap getBimmapFromPath() {
        return BitmapFactory.decodeFile(RESULT_IMAGE);
    }
}

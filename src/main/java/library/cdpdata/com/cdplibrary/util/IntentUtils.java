/*
 * On each call, decodes the face image stored at a fixed path on external storage into a new
 * Bitmap.
 */
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/**
 * 读取活体检测结果：检测页成功返回前把人脸图存到外部存储的 sensetime/interactive_liveness/motionLivenessResult
 * （即 CDPDataApi.RESULT_PATH 下）
 */
public class IntentUtils {

    // 文件不存在或无法解码时返回 null；路径每次按当前外部存储目录取
    public static Bitmap getBimmapFromPath() {
        return BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath()
                + "/sensetime/interactive_liveness/motionLivenessResult");
    }
}

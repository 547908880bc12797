// Stand-in for the SenseTime motion liveness page: no camera here. The face shot is the image
// file named by setSourceImage(path) or the system property "liveness.image", and the check is
// decided from that file: a PNG or JPEG of at least 100 x 100 pixels passes (RESULT_OK, the image
// saved where the SDK leaves its result: <external storage>/sensetime/interactive_liveness/
// motionLivenessResult); any other file fails the action check (23); no image means no camera (3).
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MotionLivenessActivity extends Activity {

    public static final String SOURCE_PROPERTY = "liveness.image";
    public static final String RESULT_FILE_NAME = "motionLivenessResult";

    // 结果码，与 SDK 一致
    static final int RESULT_PERMISSION_ERROR = 2;
    static final int RESULT_CAMERA_ERROR = 3;
    static final int RESULT_ACTION_FAIL = 23;
    private static final int MIN_SIDE = 100;

    private static volatile String sSourceImage;

    /** Test hook: the face image that the next checks look at (null: none). */
    public static void setSourceImage(String path) {
        sSourceImage = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(check());
        finish();
    }

    private int check() {
        String source = sSourceImage != null ? sSourceImage : System.getProperty(SOURCE_PROPERTY);
        if (source == null || !new File(source).isFile()) {
            return RESULT_CAMERA_ERROR;
        }
        byte[] head;
        try {
            head = readHead(new File(source), 256 * 1024);
        } catch (IOException e) {
            return RESULT_CAMERA_ERROR;
        }
        int[] size = imageSize(head);
        if (size == null || size[0] < MIN_SIDE || size[1] < MIN_SIDE) {
            return RESULT_ACTION_FAIL;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/sensetime/interactive_liveness/");
        try {
            dir.mkdirs();
            copy(new File(source), new File(dir, RESULT_FILE_NAME));
        } catch (IOException e) {
            return RESULT_PERMISSION_ERROR;
        }
        return RESULT_OK;
    }

    /** Width and height from a PNG or JPEG header, or null when the bytes are neither. */
    static int[] imageSize(byte[] b) {
        if (b.length >= 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[]{readInt(b, 16), readInt(b, 20)};
        }
        if (b.length >= 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            int i = 2;
            while (i + 9 < b.length) {
                if ((b[i] & 0xff) != 0xFF) {
                    return null;
                }
                int marker = b[i + 1] & 0xff;
                int length = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
                boolean sof = marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC;
                if (sof) {
                    int height = ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff);
                    int width = ((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff);
                    return new int[]{width, height};
                }
                i += 2 + length;
            }
        }
        return null;
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static byte[] readHead(File file, int max) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[(int) Math.min(max, file.length())];
            int off = 0;
            int n;
            while (off < buffer.length && (n = in.read(buffer, off, buffer.length - off)) > 0) {
                off += n;
            }
            return buffer;
        } finally {
            in.close();
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}

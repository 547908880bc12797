// Stand-in for the IDCardCamera library (CameraActivity): no camera here. The "shot" is the image
// file named by setSourceImage(path) or the system property "idcardcamera.image"; it is copied to
// the path the caller gave and handed back with RESULT_CODE. With no image configured the user is
// taken to have backed out (RESULT_CANCELED); a copy that fails answers RESULT_CODE with no path.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    public static final int REQUEST_CODE = 0x11;
    public static final int RESULT_CODE = 0x12;
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_PATH = "image_path";
    public static final String SOURCE_PROPERTY = "idcardcamera.image";

    private static volatile String sSourceImage;

    /** Test hook: the image file that the next shots deliver (null: none). */
    public static void setSourceImage(String path) {
        sSourceImage = path;
    }

    public static void toCameraActivity(Activity activity, int type, String imagePath) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(TAKE_TYPE, type);
        intent.putExtra(IMAGE_PATH, imagePath);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * A missing extra gives an empty string here, while the library returns the extra as it
     * stands, null included.
     */
    public static String getImagePath(Intent data) {
        if (data == null) {
            return "";
        }
        String path = data.getStringExtra(IMAGE_PATH);
        return path == null ? "" : path;
    }

    /**
     * No camera preview or cropping happens here, unlike the library, whose page photographs the
     * card and crops it before handing back the path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String source = sSourceImage != null ? sSourceImage : System.getProperty(SOURCE_PROPERTY);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String target = getIntent().getStringExtra(IMAGE_PATH);
        if (TextUtils.isEmpty(target)) {
            target = new File(getCacheDir(), "idcard_" + System.currentTimeMillis() + ".jpg").getPath();
        }
        Intent data = new Intent();
        try {
            copy(new File(source), new File(target));
            data.putExtra(IMAGE_PATH, target);
        } catch (IOException e) {
            data.putExtra(IMAGE_PATH, "");
        }
        setResult(RESULT_CODE, data);
        finish();
    }

    private static void copy(File from, File to) throws IOException {
        if (!from.isFile()) {
            throw new IOException("no image at " + from);
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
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

// Stand-in for the TakePhoto library (TakePhotoImpl): no camera or gallery here. The "photo" is
// the image file named by setSourceImage(path) or the system property "takephoto.image". A
// capture copies it to the requested output file, a gallery pick hands back its path; the result
// (compressed when asked) reaches the TakeResultListener on the main thread. With no image
// configured the user is taken to have backed out (takeCancel).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    public static final String SOURCE_PROPERTY = "takephoto.image";

    private static volatile String sSourceImage;

    private final Activity mActivity;
    private final TakeResultListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PermissionManager.TPermissionType mPermissionType;
    private TakePhotoOptions mOptions;
    private CompressConfig mCompressConfig;
    private Uri mOutPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /** Test hook: the image file that the next captures and picks deliver (null: none). */
    public static void setSourceImage(String path) {
        sSourceImage = path;
    }

    private static String sourceImage() {
        String path = sSourceImage;
        return path != null ? path : System.getProperty(SOURCE_PROPERTY);
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        mPermissionType = type;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // The options are stored but never read in this stub, whereas the library uses them to
        // choose its own gallery and to correct image rotation.
        mOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here; the library shows a progress dialog while
        // compressing when it is true.
        mCompressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        // No camera activity is started, unlike the library, which launches the camera and gets
        // the photo back through onActivityResult; here the outcome is posted straight to the
        // listener.
        if (PermissionManager.TPermissionType.WAIT.equals(mPermissionType)) {
            return;
        }
        mOutPutUri = outPutUri;
        String source = sourceImage();
        if (source == null) {
            postCancel();
            return;
        }
        String outPath = outPutUri != null ? outPutUri.getPath() : null;
        if (outPath == null) {
            postFail(TResult.of(TImage.of(source, TImage.FromType.CAMERA)), "照片保存路径无效");
            return;
        }
        try {
            copy(new File(source), new File(outPath));
        } catch (IOException e) {
            postFail(TResult.of(TImage.of(outPath, TImage.FromType.CAMERA)), "没有获取到照片");
            return;
        }
        deliver(TImage.of(outPath, TImage.FromType.CAMERA));
    }

    @Override
    public void onPickFromGallery() {
        // No gallery activity is started, unlike the library; the configured image is handed back
        // at once in place of the user's choice.
        if (PermissionManager.TPermissionType.WAIT.equals(mPermissionType)) {
            return;
        }
        String source = sourceImage();
        if (source == null) {
            postCancel();
            return;
        }
        if (!new File(source).isFile()) {
            postFail(TResult.of(TImage.of(source, TImage.FromType.OTHER)), "没有获取到照片");
            return;
        }
        deliver(TImage.of(source, TImage.FromType.OTHER));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOutPutUri = savedInstanceState.getParcelable("outPutUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", mOutPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 不启动相机/相册页面，这里没有要处理的结果
    }

    private void deliver(TImage image) {
        TResult result = TResult.of(image);
        if (mCompressConfig != null) {
            try {
                image.setCompressPath(compress(image.getOriginalPath(), mCompressConfig));
                image.setCompressed(true);
            } catch (IOException e) {
                postFail(result, "图片压缩失败");
                return;
            }
        }
        postSuccess(result);
    }

    /** Shrinks the image under the configured size and side; a small enough image stays as is. */
    private String compress(String path, CompressConfig config) throws IOException {
        File file = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (file.length() <= config.getMaxSize() && longSide <= config.getMaxPixel()) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= config.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = new File(mActivity.getCacheDir(), "compress_" + file.getName());
        OutputStream os = new FileOutputStream(out);
        try {
            bytes.writeTo(os);
        } finally {
            os.close();
        }
        return out.getPath();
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

    private void postSuccess(final TResult result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.takeSuccess(result);
            }
        });
    }

    private void postFail(final TResult result, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.takeFail(result, msg);
            }
        });
    }

    private void postCancel() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.takeCancel();
            }
        });
    }
}

/*
 * Glide bitmap transformation that center-crops the source into the requested size and paints it
 * with rounded corners, leaving square any corner flagged through setExceptCorner. The radius and
 * the four flags are instance state: transform reads them on every call and getId folds them into
 * the id. setExceptCorner should therefore run before the transformation is handed to Glide, and
 * two instances with the same settings report the same id.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换：图片先按目标尺寸居中裁剪，再画圆角；setExceptCorner 指定的角保持直角
 */
public class CornerTransform extends BitmapTransformation {

    /**
     * Corner radius in pixels. It is used as both the x and the y radius, and as the side length
     * of the square patches drawn over excepted corners.
     */
    private float radius;

    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    /**
     * @param radius 圆角半径（px）
     */
    public CornerTransform(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    /**
     * 为 true 的角不画圆角
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A non-positive requested size falls back to the source bitmap's own dimension.
        int width = outWidth > 0 ? outWidth : toTransform.getWidth();
        int height = outHeight > 0 ? outHeight : toTransform.getHeight();
        // Reuses a pooled bitmap when one of exactly this size and config is available, and
        // otherwise allocates a new one.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // 居中裁剪：按较大的缩放比铺满目标区域
        float scale = Math.max((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        // Example: a 400x200 source going into 100x100 gives scale max(0.25, 0.5) = 0.5. The image
        // becomes 200x100 and is shifted by (-50, 0), which crops 50px from each side.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - toTransform.getWidth() * scale) / 2f, (height - toTransform.getHeight() * scale) / 2f);
        // The scaled image always covers the target, so the CLAMP edge colour never shows.
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, width, height);
        // Fills the whole rounded rectangle through the shader. The corner squares below use the
        // same paint, so they match the image pixels underneath.
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 不要圆角的角补画直角
        if (exceptLeftTop) {
            // Overdraws the top-left radius-by-radius square, putting back the sharp corner that
            // drawRoundRect cut away.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Every setting is concatenated, so a change of radius or of any corner flag produces a
        // different id.
        return "CornerTransform" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}

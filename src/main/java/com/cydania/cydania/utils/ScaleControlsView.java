/*
 * Draws a map scale bar: a bitmap bar stretched to the pixel width of a round distance chosen from
 * SCALE, with a distance label above it. setScalePerPixel picks the SCALE index, recomputes bar
 * and view widths, then requests layout and redraw. onMeasure reports the precomputed size and
 * onDraw reads the same fields, so those fields must be set before the view is measured.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cydania.cydania.R;

public class ScaleControlsView extends View {

	/**
	 * Ascending distances in meters; the range search in setScalePerPixel relies on this order.
	 */
	private static final int[] SCALE = { 10, 25, 50, 100, 200, 500, 1000, 2000, 5000,
			10000, 20000, 30000, 50000, 100000, 200000, 500000, 1000000 };

	private Paint paint;
	private Paint bitmapPaint;
	private Bitmap bar;
	private Context mContext;
	private int barHeight;
	private int barWidth;
	private int barMinWidth;
	private float viewScale;
	private int viewWidth;
	private int viewHeight;
	private int fisrtScale = 3;
	private int charHeight;
	private int charWidth;

	public ScaleControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	public ScaleControlsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ScaleControlsView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		bar = BitmapFactory.decodeResource(mContext.getResources(),
				R.mipmap.scalecontrolbar);
		// The bitmap's natural width is the minimum bar width; viewScale is at least 1 for
		// positive inputs up to the largest entry, so the bar only widens.
		barWidth = barMinWidth = bar.getWidth();
		barHeight = bar.getHeight();

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setTextSize(22);
		paint.setTypeface(Typeface.DEFAULT);
		Rect rect = new Rect();
		paint.getTextBounds("0", 0, 1, rect);
		charHeight = rect.height();
		charWidth = (int) paint.measureText("0");

		viewWidth = (int) (barWidth + paint.measureText("0000 公里" ));
		// Three bar heights tall: the bar sits at the bottom and the label baseline at charHeight
		// near the top.
		viewHeight = barHeight * 3;
	}

	public void setScaleLevel(int lev) {
	}

	/**
	 * 设置屏幕的间隔距离
	 */
	public void setScalePerPixel(float scalePerPixel) {
		// val is the distance covered by one third of the unscaled bar, e.g. 2 per pixel with a
		// 120 px bar gives 2 * 40 = 80.
		float val = scalePerPixel * (barMinWidth / 3f);
		if (val <= SCALE[0]) {
			fisrtScale = 0;
		} else if (val >= SCALE[SCALE.length - 1]) {
			fisrtScale = SCALE.length - 1;
		} else {
			for (int i = 0; i < SCALE.length - 1; i++) {
				if (val > SCALE[i] && val <= SCALE[i + 1]) {
					fisrtScale = i + 1;
				}
			}
		}
		// With val = 80: 80 falls in (50, 100], so fisrtScale = 3, viewScale = 100 / 80 = 1.25,
		// and a 120 px bar widens to 150 px.
		viewScale = SCALE[fisrtScale] / val;
		barWidth = (int) (barMinWidth * viewScale);
		viewWidth = (int) (barWidth + paint.measureText("0000 公里"));
		// The width changed, so the view must be re-measured, not only redrawn.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int left = 0;
		int top = 0;
		top = viewHeight - barHeight;

		// The whole bitmap is stretched horizontally to barWidth at its own height and pinned to
		// the bottom edge.
		Rect src = new Rect(0, 0, barMinWidth, barHeight);
		Rect dst = new Rect(left, top, barWidth, viewHeight);

		canvas.drawBitmap(bar, src, dst, bitmapPaint);
		drawText(canvas, left);

		super.onDraw(canvas);
	}
	private void drawText(Canvas canvas, int left) {
		// 自定义缩放级别
		int Max = 3;
		String unit = "米";
		int dis = SCALE[fisrtScale];
		// The label is three times SCALE[fisrtScale], matching val's one-third-of-bar basis;
		// values of 1000 or more switch to kilometers by integer division, so 2000 shows as 6
		// kilometers.
		if (dis > 999) {
			unit = "公里";
			dis = dis / 1000;
		}
		String str = (dis * Max) + " " + unit;
		int len = (int) paint.measureText(str);
		// Centers the label over the bar, clamped to the left edge when the label is wider than
		// the bar.
		left = left + (barWidth / 2) - (len / 2);
		if (left < 0)
			left = 0;
		canvas.drawText(str, left, charHeight, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always reports the precomputed size.
		setMeasuredDimension(viewWidth, viewHeight);
	}
}

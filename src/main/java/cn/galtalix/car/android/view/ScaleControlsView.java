/*
 * Draws a map distance scale: a bar image stretched to a round distance, with a label above it.
 * setScalePerPixel converts metres-per-pixel into one of the fixed SCALE_LEVELS, rescales the bar
 * width and requests a new layout. onMeasure reports the size built from that width. onDraw paints
 * the bar in the bottom third and the label at the top.
 */
package cn.galtalix.car.android.view;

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
	 * Round distances in metres, in ascending order; the chosen one is the length of one third of
	 * the drawn bar.
	 */
	final private static int[] SCALE_LEVELS = new int[]{10, 25, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 30000, 50000, 100000, 200000, 500000, 1000000};
	
	private Bitmap scaleBar; 
	private int imageWidth, barWidth, barHeight, measuredWidth, measuredHeight, zeroTextWidth, textHeight;
	private float scale;
	
	private int levelIndex = 3; //from SCALE_LEVELS, default 100
	
	private Paint textPaint;
	private Paint bitmapPaint;
	private Context ct;
	
	public ScaleControlsView(Context context) {
		super(context);
		ct = context;
		initView();
	}
	
	public ScaleControlsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ct = context;
		initView();
	}

	public ScaleControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ct = context;
		initView();
	}
	
	private void initView(){
		scaleBar = BitmapFactory.decodeResource(
		        ct.getResources(),
		        R.mipmap.scalecontrolbar);
		barWidth = imageWidth = scaleBar.getWidth();
		barHeight = scaleBar.getHeight();
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(22f);
		textPaint.setTypeface(Typeface.DEFAULT);
		
		Rect bounds = new Rect();
		textPaint.getTextBounds("0", 0, 1, bounds);
		textHeight = bounds.height();
		
		zeroTextWidth = (int)textPaint.measureText("0");
		measuredWidth = barWidth + (int)textPaint.measureText("0000 公里");
		// Three bar heights tall: the label sits at the top and the bar fills the bottom band.
		measuredHeight = barHeight * 3;
		
	}
	
	public void setScaleLevel(int level){
	}
	public void setScalePerPixel(float pixelMetres) {
		// Metres covered by a third of the image, rounded up to the next level: imageWidth 150 at
		// 3 m/px gives 150 m, which picks level 200 (index 4).
		float metres = imageWidth / 3f * pixelMetres;
		if (metres <= SCALE_LEVELS[0]){
			levelIndex = 0;
		} else if (metres >= SCALE_LEVELS[SCALE_LEVELS.length - 1]){
			levelIndex = SCALE_LEVELS.length - 1;
		} else {
			for (int i = 0; i < SCALE_LEVELS.length - 1; i++){
				if (metres > SCALE_LEVELS[i] && metres <= SCALE_LEVELS[i+1]){ 
					levelIndex = i+1;
				}
			}
		}
		// Stretches the bar so that a third of it matches the level: 200 / 150 makes barWidth 150
		// * 1.33 = 200 pixels.
		scale = SCALE_LEVELS[levelIndex] / metres;
		barWidth = (int) (imageWidth * scale);
		measuredWidth = barWidth + (int)textPaint.measureText("0000 公里");
		// The width has changed, so layout must run again before onMeasure reports the new size.
		requestLayout();
		invalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		float y = measuredHeight - barHeight;
		Rect src = new   Rect(0, 0, imageWidth, barHeight);
		// The bottom band starts at y = 2 * barHeight, and the full image is scaled horizontally
		// to barWidth.
		Rect dst = new   Rect((int)(0), (int)y, barWidth, measuredHeight);
		canvas.drawBitmap(scaleBar, src, dst, bitmapPaint);
		drawScale(canvas, (int)(0));
		super.onDraw(canvas);
	}
	
	private void drawScale(Canvas canvas, int left){
		String ext = "米";
		int distance = SCALE_LEVELS[levelIndex];
		if (distance > 999){
			ext = "公里";
			distance = distance / 1000;
		}
		// Shows the length of the whole bar, which is three times the level: level 200 reads "600
		// 米" and level 2000 reads "6 公里".
		String text = distance * 3 + " " + ext;
		int textWidth = (int) textPaint.measureText(text);
		// Centers the label over the bar and clamps it to the left edge. A baseline at the height
		// of a digit puts the label at the top.
		int pos = (barWidth / 2) + left - (textWidth / 2);
		if (pos < 0) pos = 0;
		canvas.drawText(text, pos, textHeight, textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's constraints and uses the bar width plus room for the widest label.
		setMeasuredDimension(measuredWidth, measuredHeight);    // 注意，设置View的宽高。
	}

}

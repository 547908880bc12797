/*
 * Draws a vertical column of 26 equal-height letter slots and reports the letter under the finger
 * while it slides. setChars centers up to 26 labels in the slots. onSizeChanged derives the slot
 * height and picks a font size that fits it. onDraw paints each label in its slot, and
 * onTouchEvent maps the touch Y to a slot, highlights it and calls the listener. The slots hold
 * null until setChars fills them.
 */
package cn.galtalix.car.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydania.cydania.R;

//右侧字母栏，用于快速排列
public class QuickindexBar extends View {

	// 26个字母
	private final int letterCount = 26;
	private String[] letters = new String[letterCount];
	/**
	 * Slot under the finger, which is drawn gray; -1 while nothing is touched.
	 */
	private int currentIndex = -1;
	// 每一个文字条目的高度
	private float itemHeight;
	private Paint paint;
	// 文字的Style
	private final int minTextSize = 20;
    private final int maxTextSize = 40;
    private int textHeight;
    private float viewWidth;
    private OnSlideTouchListener slideListener;
    

	public QuickindexBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public QuickindexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public QuickindexBar(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setTextAlign(Align.CENTER);
	}
	
	public void setChars(String[] chars) {
		if (chars != null && chars.length <= letterCount) {
			// Centers the labels: with 6 labels, sp = (26 - 6) / 2 = 10, so slots 10..15 get them
			// and the rest hold empty strings. Null input or more than 26 labels leaves the slots
			// unchanged.
			int sp = (letterCount - chars.length) / 2;
			for (int i = 0; i < letterCount; i++) {
				if (i >= sp && i < chars.length + sp) {
					letters[i] = chars[i - sp];
				} else {
					letters[i] = "";
				}
			}
		}
		
	}

	/**
      * 根据指定的区域 动态计算文字的大小
      */
     private void getTextHeight() {
         
    	 int height = 0;
         // Tries sizes 40, 38, ... 22 and keeps the first whose ascent-to-descent height fits one
         // slot. If none fits, the paint stays at 22 and that height is used anyway. The chosen
         // size stays set on the shared paint for onDraw.
         for (int k = maxTextSize; k > minTextSize; k = k - 2) {
             paint.setTextSize(k);
             FontMetrics fm = paint.getFontMetrics();
             height = (int) Math.ceil(fm.descent - fm.ascent);
             if (height <= itemHeight) {
                 break;
             }
         }
         textHeight = height;
     }
   
	@Override
	protected void onDraw(Canvas canvas) {
		
		for (int i = 0; i < letters.length; i++) {
			// With the center alignment set in initPaint, the next branch replaces this value, so
			// x is the middle of the view.
			int centerx = (int) (viewWidth / 2f - paint.measureText(letters[i]) / 2f);
			if (paint.getTextAlign() == Align.CENTER) {
				centerx = (int) viewWidth / 2;
			}
			// The baseline sits half a text height below the slot middle: with itemHeight 30 and
			// textHeight 28, slot 2 gets 15 + 14 + 60 = 89.
			int centery = (int) (itemHeight / 2f + textHeight / 2 + i * itemHeight);
			
			paint.setColor(currentIndex == i ? Color.GRAY : getContext()
					.getResources().getColor(R.color.theme_color));
			canvas.drawText(letters[i], centerx, centery, paint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Integer division: a 790-pixel view gives 30, so the remainder below the last slot is
		// left empty.
		itemHeight = getHeight() / letterCount;
		viewWidth = getMeasuredWidth();
	    getTextHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = MotionEventCompat.getActionMasked(event);
		switch (action) {
		case MotionEvent.ACTION_UP:
			currentIndex = -1;
			break;
		default:
			// The cast truncates toward zero: y 95 with itemHeight 30 gives slot 3, and a small
			// negative y just above the bar also gives 0.
			int index = (int) (event.getY() / itemHeight);
			if (index >= 0 && index < letters.length) {
				// Fires only on entering a new slot, so dragging within one slot reports once.
				// Empty padding slots are highlighted but not reported.
				if (currentIndex != index) {
					System.out.println(letters[index]);
					if (slideListener!=null && !TextUtils.isEmpty(letters[index])) {//为空则不回调
						slideListener.onBack(letters[index]);
					}
					currentIndex = index;
				}
			}
			break;
		}
		invalidate();
		// Consumes every event so the view keeps receiving the rest of the gesture.
		return true;
	}
	
	
	
	public interface OnSlideTouchListener{
		public void onBack(String letter);
	}

	public void setOnSlideTouchListener(OnSlideTouchListener slideListener) {
		this.slideListener = slideListener;
	}
}

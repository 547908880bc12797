/*
 * A title bar inflated from the toolsbar layout, with a title text and a back image that callers
 * fill through the setters. It also consumes presses that land to the right of the back image, so
 * LinearLayout's own touch handling never sees them.
 */
package cn.galtalix.car.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;

public class ActionBarView extends LinearLayout {

    private TextView titleView;
    private ImageView backView;

    public ActionBarView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and binds titleView and backView, and the setters
     * and onTouchEvent use both.
     */
    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(R.id.action_bar);
        View view = LayoutInflater.from(context).inflate(R.layout.
                toolsbar, this, true);

        titleView = (TextView) view.findViewById(
                R.id.title);
        backView = (ImageView) view.findViewById(
                R.id.btn_back);
    }

    public void setImageView(int res) {

        backView.setImageResource(res);
    }

    public void setTextViewText(String text) {
        titleView.setText(text);
    }

    public void setTextViewText(int text) {
        titleView.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a press, the screen X from getRawX is compared with the back image's right edge,
        // which is measured in parent coordinates. For example, with the image at left 0 and width
        // 96, a press at raw x 200 returns true and stays here, while a press at x 50 goes on to
        // the superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int location = (int) event.getRawX();
                int left = backView.getLeft() + backView.getWidth();
                if (location > left) {
                    return true;
                }
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Shows a read-only battery level bar on a 0 to 100 scale. The constructors remove the thumb and
 * touch input, and callers push a fraction through setCustomProgress, which also switches between
 * a normal drawable and a low-level drawable.
 */
package com.cydania.cydania.ui.customView.battery;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.cydania.cydania.R;

public class BatteryViewSeekBar extends AppCompatSeekBar {

    /**
     * Holds the last value given to setProgress. It starts at 0, so a new bar is empty until
     * setCustomProgress runs.
     */
    private int currentProgress = 0;

    public BatteryViewSeekBar(Context context) {
        this(context, null);
    }

    public BatteryViewSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryViewSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With no thumb and no click or focus, the bar can only display a level and cannot be
        // dragged.
        setThumb(null);
        setClickable(false);
        setFocusable(false);
        init();
    }

    private void init() {
        setProgressDrawable(getResources().getDrawable(R.drawable.bg_battery_progress));
        setMax(100);
        setProgress(currentProgress);
    }

    public void setCustomProgress(double persent,boolean isHighState) {
        // Expects a fraction. With max 100, 0.45 gives 45, and the cast truncates, so 0.999 gives
        // 99.
        currentProgress = (int) (getMax() * persent);
        if (isHighState){
            setProgressDrawable(getResources().getDrawable(R.drawable.bg_battery_progress));
        }else {
            setProgressDrawable(getResources().getDrawable(R.drawable.bg_battery_low_progress));
        }
        setProgress(currentProgress);
    }

}

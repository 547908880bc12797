// Stand-in for the PickerView library (TimePickerView): a DatePicker (plus a TimePicker when the
// type asks for hours or minutes) starting at the given date; submit reports the chosen date to
// OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected View createContentView() {
        Calendar date = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(context);
        mDatePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        layout.addView(mDatePicker);
        boolean[] type = mPickerOptions.type;
        // Only the hour and minute flags of type are read here. The date wheels always show and
        // seconds never do, unlike PickerView, which shows exactly the wheels that type turns on.
        if (type != null && type.length > 4 && (type[3] || type[4])) {
            mTimePicker = new TimePicker(context);
            mTimePicker.setIs24HourView(true);
            mTimePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setMinute(date.get(Calendar.MINUTE));
            layout.addView(mTimePicker);
        }
        return layout;
    }

    @Override
    protected void returnData(View submitView) {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar base = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        Calendar chosen = (Calendar) base.clone();
        chosen.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        if (mTimePicker != null) {
            chosen.set(Calendar.HOUR_OF_DAY, mTimePicker.getHour());
            chosen.set(Calendar.MINUTE, mTimePicker.getMinute());
        }
        mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), submitView);
    }
}

/*
 * Shows a labelled date-and-time field for the pick-up or return of a rental, or for the old and
 * new return times of an extension. setState picks the label. setData or setShowLongRent fills the
 * date and time texts through CalendarUtils. setEnabledState or setShowLongRent decides whether
 * the inner layout is enabled.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.CalendarUtils;

import java.util.Calendar;

public class ChooseDate extends RelativeLayout {
    private TextView tvChooseTitle, tvChooseDate, tvChooseTime, tvChooseName;
    private LinearLayout llLayout;

    private OnChooseDateListener onChooseDateListener;
    /**
     * The constructor does not apply this default, so the labels stay as the layout defines them
     * until setState is called.
     */
    private DATE_STATE currentState = DATE_STATE.TAKE;
    private Context mContext;

    public enum DATE_STATE {
        TAKE, RETURN, TAKE_RELET, RETURN_RELET
    }

    public ChooseDate(final Context context) {
        this(context, null);
    }

    public ChooseDate(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseDate(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_choose_date, this, true);

        tvChooseTitle = (TextView) view.findViewById(R.id.tv_choose_title);
        tvChooseDate = (TextView) view.findViewById(R.id.tv_choose_date);
        tvChooseTime = (TextView) view.findViewById(R.id.tv_choose_time);
        tvChooseName = (TextView) view.findViewById(R.id.tv_choose_name);
        llLayout = (LinearLayout) view.findViewById(R.id.ll_layout);


    }

    public void setState(DATE_STATE dateState) {
        currentState = dateState;
        refreshUI(currentState);
    }

    /**
     * Only the inner layout changes state, and the text views are left as they are.
     */
    public void setEnabledState(boolean enabled) {
        llLayout.setEnabled(enabled);
    }

    /**
     * The title and name texts always receive the same string. The two relet states label the
     * original and the new return time.
     */
    private void refreshUI(DATE_STATE dateState) {
        switch (dateState) {
            case TAKE:
                tvChooseName.setText("选择取车时间");
                tvChooseTitle.setText("选择取车时间");
                break;
            case RETURN:
                tvChooseName.setText("选择还车时间");
                tvChooseTitle.setText("选择还车时间");
                break;
            case TAKE_RELET:
                tvChooseName.setText("原还车时间");
                tvChooseTitle.setText("原还车时间");
                break;
            case RETURN_RELET:
                tvChooseName.setText("新还车时间");
                tvChooseTitle.setText("新还车时间");
                break;
        }
    }


    public interface OnChooseDateListener {
        public void onChooseDateClick();
    }

    public void setOnChooseDateListener(OnChooseDateListener onChooseDateCallBack) {
        onChooseDateListener = onChooseDateCallBack;
    }

    /**
     * The date and the time are formatted separately from the same Calendar.
     */
    public void setData(Calendar calendar) {
        tvChooseDate.setText(CalendarUtils.getCalendarToDateStr(calendar));
        tvChooseTime.setText(CalendarUtils.getCalendarToDateTime(calendar));
    }

    /**
     * 展示长租订单的还车时间，并禁止选择
     */
    public void setShowLongRent(String time){
        // The inner layout is disabled before the texts are filled. The time string is parsed by
        // CalendarUtils.getCalendarFromStr, so its format must match what that method expects.
        llLayout.setEnabled(false);
        Calendar calendar=CalendarUtils.getCalendarFromStr(time);
        tvChooseDate.setText(CalendarUtils.getCalendarToDateStr(calendar));
        tvChooseTime.setText(CalendarUtils.getCalendarToDateTime(calendar));
    }

}

/*
 * Bottom-anchored dialog with two linked wheels for choosing a rental day and a time on that day,
 * from a JSON list of LongRentDay passed in the arguments. initData reads the arguments and parses
 * the list with Gson. It then runs initDate to fill the date wheel at the first day, initTime to
 * fill the time wheel with that day's times, and initListener to connect them. Changing the date
 * updates targetDate at once and resets targetTime, and when the date scroll finishes the time
 * wheel is rebuilt for the new day. Commit reports targetDate, targetTime and isStartTime to the
 * callback and dismisses.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.model.calendar.LongRentDay;
import com.cydania.cydania.ui.wheelwidget.OnWheelChangedListener;
import com.cydania.cydania.ui.wheelwidget.OnWheelScrollListener;
import com.cydania.cydania.ui.wheelwidget.WheelView;
import com.cydania.cydania.ui.wheelwidget.adapters.AbstractWheelTextAdapter;
import com.cydania.cydania.utils.CalendarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 长租 选择车辆提还车时间
 */

public class LongRentTimeDialog extends DialogFragment {

    /**
     * Day whose times the time wheel shows; it changes only when a date scroll finishes, not on
     * every date change.
     */
    private int parentIndex = 0;
    /**
     * Start position of the time wheel, reset to 0 whenever its list is rebuilt.
     */
    private int childIndex = 0;

    /**
     * targetTime and targetDate are the values commit reports.
     */
    private String targetTime;
    private LongRentDay targetDate;
    private List<LongRentDay> rentDayList;

    private List<String> timeList;
    private final int MAX_TEXT_SIZE = 18;
    private final int MIN_TEXT_SIZE = 16;
    private CalendarDateTextAdapter dateAdapter;
    private CalendarTimeTextAdapter timeAdapter;
    private DateChooseInterface dateChooseInterface;
    /**
     * isStartTime is only passed back through the callback; isShowPrice decides whether date
     * labels include the price.
     */
    private boolean isStartTime;
    private boolean isShowPrice;

    private Dialog dialog;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.wheelDate)
    WheelView wheelDate;
    @Bind(R.id.wheelTime)
    WheelView wheelTime;
    @Bind(R.id.rl_layout)
    RelativeLayout rlLayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a title-less dialog pinned to the bottom of the window at full width; a touch
        // outside it cancels it.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_longrent_time);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_longrent_time, container, false);
        // The views bound here are the ones initData and the listeners use.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Expected arguments: "time" as a JSON array of LongRentDay, "title", "isStartTime" (false
        // if absent) and "isShowPrice" (true if absent).
        String time = bundle.getString("time");
        String title = bundle.getString("title");
        isStartTime = bundle.getBoolean("isStartTime");
        isShowPrice = bundle.getBoolean("isShowPrice", true);
        tvTitle.setText(title);
        Type type = new TypeToken<List<LongRentDay>>() {
        }.getType();
        // The parsed list must hold at least one day and every day at least one time, because
        // initDate and initTime read index 0 of each.
        rentDayList = new Gson().fromJson(time, type);
        // Order matters: initTime reads the parentIndex that initDate sets, and the listeners use
        // both adapters, so they must exist first.
        initDate();
        initTime();
        initListener();
    }

    private void initDate() {
        // Always opens on the first day, with no preselection from the arguments.
        parentIndex = 0;
        dateAdapter = new CalendarDateTextAdapter(getActivity(), rentDayList, parentIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelDate.setVisibleItems(5);
        wheelDate.setViewAdapter(dateAdapter);
        wheelDate.setCurrentItem(parentIndex);
        targetDate = rentDayList.get(parentIndex);
    }

    private void initTime() {
        childIndex = 0;
        timeList = rentDayList.get(parentIndex).getTimeList();
        timeAdapter = new CalendarTimeTextAdapter(getActivity(), timeList, childIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelTime.setVisibleItems(5);
        wheelTime.setViewAdapter(timeAdapter);
        wheelTime.setCurrentItem(childIndex);
        // Until the user scrolls, the first time of the first day is what commit reports.
        targetTime = rentDayList.get(parentIndex).getTimeList().get(childIndex);
    }


    private void initListener() {

        //日期变化监听
        wheelDate.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (getActivity() == null) return;
                String currentText = (String) dateAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, dateAdapter);
                // targetDate follows the wheel here. parentIndex and the time wheel change
                // when scrolling finishes, so targetTime is the new day's first time until
                // then.
                targetDate = rentDayList.get(wheel.getCurrentItem());
                targetTime = targetDate.getTimeList().get(0);
            }
        });
        //日期滚动监听
        wheelDate.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Skipped after detach, because setTextViewStyle and the new adapter need the
                // activity.
                if (getActivity() == null) return;
                String currentText = (String) dateAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, dateAdapter);
                //重新绑定时间信息
                parentIndex = wheel.getCurrentItem();
                // A new adapter replaces the old one, so timeAdapter in the time listeners always
                // matches the current day; the time wheel jumps back to its first time.
                childIndex = 0;
                timeList = rentDayList.get(parentIndex).getTimeList();
                timeAdapter = new CalendarTimeTextAdapter(getActivity(), timeList, childIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
                wheelTime.setVisibleItems(5);
                wheelTime.setViewAdapter(timeAdapter);
                wheelTime.setCurrentItem(childIndex);
                targetTime = rentDayList.get(parentIndex).getTimeList().get(childIndex);
            }
        });
        //时间变化监听
        wheelTime.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Skipped after detach, as setTextViewStyle reads resources through getActivity().
                if (getActivity() == null) return;
                String currentText = (String) timeAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, timeAdapter);
                // parentIndex matches the list shown on the time wheel, because both change
                // together when a date scroll finishes.
                targetTime = rentDayList.get(parentIndex).getTimeList().get(wheel.getCurrentItem()) + "";
            }
        });
        //时间滚动监听
        wheelTime.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (getActivity() == null) return;
                String currentText = (String) timeAdapter.getItemText(wheel.getCurrentItem());
                // Styles the time labels again once the wheel settles.
                setTextViewStyle(currentText, timeAdapter);

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; without one, commit only closes the dialog.
                if (dateChooseInterface != null) {
                    dateChooseInterface.getDateTime(targetDate, targetTime, isStartTime);
                }
                dismiss();
            }
        });
    }

    /**
     * 设置文字大小
     *
     * @param curriteItemText
     * @param adapter
     */
    public void setTextViewStyle(String curriteItemText, AbstractWheelTextAdapter adapter) {
        // Matches labels by text: every visible label equal to curriteItemText becomes large and
        // black, every other one small and gray, so identical labels would all be highlighted.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(MAX_TEXT_SIZE);
                textvew.setTextColor(getActivity().getResources().getColor(R.color.black));
            } else {
                textvew.setTextSize(MIN_TEXT_SIZE);
                textvew.setTextColor(getActivity().getResources().getColor(R.color.font_gray));
            }

        }
    }


    @Override
    public void onDestroyView() {
        // Dismisses the dialog before unbinding, then nulls it so it is not dismissed twice.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // super.dismiss is only called while the fragment has a fragment manager, so dismissing a
        // fragment that is not attached does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    /**
     * The callback is read only on commit, so it may be set before or after showing.
     */
    public void setDateChooseInterface(DateChooseInterface dateChooseInterface) {
        this.dateChooseInterface = dateChooseInterface;
    }


    /**
     * Date wheel adapter over rentDayList; its labels come from checkDataForString.
     */
    private class CalendarDateTextAdapter extends AbstractWheelTextAdapter {

        List<LongRentDay> list;

        protected CalendarDateTextAdapter(Context context, List<LongRentDay> list, int currentItem,
                                          int maxsize, int minsize) {
            super(context, R.layout.item_calendar_date, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return checkDataForString(list.get(index));
        }
    }

    /**
     * Formats the day's calendar with CalendarUtils and, when isShowPrice is set, appends four
     * spaces, the price and "元". initData sets isShowPrice before any adapter exists.
     */
    private String checkDataForString(LongRentDay rentDay) {
        String date = CalendarUtils.getCalendarToStr(rentDay.getCalendar());
        if (isShowPrice) {
            date += "    " + rentDay.getPrice() + "元";
        }
        return date;
    }

    /**
     * Time wheel adapter showing each time string as it stands; a new instance is made for every
     * day chosen.
     */
    class CalendarTimeTextAdapter extends AbstractWheelTextAdapter {

        List<String> list;

        protected CalendarTimeTextAdapter(Context context, List<String> list, int currentItem,
                                          int maxsize, int minsize) {
            super(context, R.layout.item_calendar_date, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with "" turns a null entry into the text "null" instead of throwing.
            return list.get(index) + "";
        }
    }

    /**
     * Receives the chosen day, the chosen time string and the isStartTime flag from the arguments.
     */
    public interface DateChooseInterface {
        void getDateTime(LongRentDay rentDay, String time, boolean isStartTime);
    }
}

/*
 * Bottom-anchored picker for a whole number of rental days, taken from an inclusive range given in
 * the fragment arguments, that reports the chosen count to a registered callback. onCreateView
 * inflates the layout and binds the views, then onViewCreated runs initData, which builds the list
 * of counts, sets up the wheel at the preselected count and installs the listeners. The wheel's
 * change listener keeps days equal to the current entry and restyles the visible labels. Commit
 * hands days to the callback and dismisses, cancel only dismisses, and onDestroyView closes the
 * dialog and unbinds the views.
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
import com.cydania.cydania.ui.wheelwidget.OnWheelChangedListener;
import com.cydania.cydania.ui.wheelwidget.OnWheelScrollListener;
import com.cydania.cydania.ui.wheelwidget.WheelView;
import com.cydania.cydania.ui.wheelwidget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择租车天数
 */

public class LongRentDaysDialog extends DialogFragment {

    /**
     * Wheel index of the preselected count, computed in initData as selectDays minus miniRent.
     */
    private int parentIndex = 0;
    private int miniRent;
    private int maxRent;

    /**
     * Count under the wheel right now; this is the value commit reports.
     */
    private int days;// 天数

    /**
     * Every whole count from miniRent to maxRent inclusive, ascending, so index i holds miniRent +
     * i; the wheel adapter reads this same list.
     */
    private List<Integer> mList = new ArrayList<>();
    /**
     * Label sizes for the centred entry and for all others, given to the adapter and also applied
     * by setTextViewStyle.
     */
    private final int MAX_TEXT_SIZE = 22;
    private final int MIN_TEXT_SIZE = 16;
    private CalendarDateTextAdapter dateAdapter;
    private DateChooseInterface dateChooseInterface;

    /**
     * Kept so onDestroyView can dismiss it.
     */
    private Dialog dialog;

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.wheelTime)
    WheelView wheelTime;
    @Bind(R.id.rl_layout)
    RelativeLayout rlLayout;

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
        dialog.setContentView(R.layout.dialog_longrent_days);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_longrent_days, container, false);
        // The views bound here are the ones initData and the listeners use.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initData() {
        // Arguments must be set before showing, or bundle is null and the next line throws; getInt
        // returns 0 for any absent key.
        Bundle bundle = getArguments();
        miniRent = bundle.getInt("miniRent");
        maxRent = bundle.getInt("maxRent");
        int selectDays = bundle.getInt("selectDays");
        mList.clear();
        // Example: miniRent 30 and maxRent 33 give [30, 31, 32, 33]; with maxRent below miniRent
        // the list stays empty.
        for (int i = miniRent; i < maxRent+1; i++) {
            mList.add(i);
        }
        // Example: selectDays 31 with miniRent 30 gives index 1. A selectDays outside the range
        // gives an index outside mList, and mList.get below throws.
        parentIndex = selectDays - miniRent;

        dateAdapter = new CalendarDateTextAdapter(getActivity(), mList, parentIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelTime.setVisibleItems(5);
        wheelTime.setViewAdapter(dateAdapter);
        wheelTime.setCurrentItem(parentIndex);
        // days starts at the preselected count, so committing without scrolling returns
        // selectDays.
        days = mList.get(parentIndex);
        initListener();
    }

    private void initListener() {
        //时间变化监听
        wheelTime.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The wheel can still call back after the fragment has detached; setTextViewStyle
                // reads resources through getActivity() and would fail without this check.
                if (getActivity() == null) return;
                String currentText = (String) dateAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, dateAdapter);
                // days follows every change of item, not only finished scrolls.
                days = mList.get(wheel.getCurrentItem());
            }
        });
        //时间滚动监听
        wheelTime.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Styles the labels again once the wheel settles on its final item.
                if (getActivity() == null) return;
                String currentText = (String) dateAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, dateAdapter);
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
                    dateChooseInterface.getDateTime(days);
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
        // black, every other one small and gray. Day counts are distinct, so at most one label is
        // highlighted here.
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
     * The callback is read only when commit is tapped, so it may be set before or after showing.
     */
    public void setDateChooseInterface(DateChooseInterface dateChooseInterface) {
        this.dateChooseInterface = dateChooseInterface;
    }

    /**
     * Wheel adapter over mList, so wheel index i and mList index i name the same count.
     */
    private class CalendarDateTextAdapter extends AbstractWheelTextAdapter {

        List<Integer> list;

        protected CalendarDateTextAdapter(Context context, List<Integer> list, int currentItem,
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
            // Example: 31 becomes "31 天".
            return String.valueOf(list.get(index))  + " 天";
        }
    }

    /**
     * Receives the count of days selected when commit is tapped.
     */
    public interface DateChooseInterface {
        void getDateTime(int days);
    }
}

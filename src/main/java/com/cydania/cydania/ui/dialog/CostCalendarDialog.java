/*
 * A bottom-anchored price calendar for a car model. The caller supplies a JSON list of day and
 * price entries plus a model name as arguments, and the dialog lays them out in a 21-cell GridView
 * aligned to the first entry's weekday. onCreateView inflates and binds the views, then
 * onViewCreated runs initData, which parses the arguments and builds two parallel string lists for
 * CostCalenadrAdapter. onDestroyView closes the dialog and unbinds the views.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.CostCalenadrAdapter;
import com.cydania.cydania.model.calendar.LongRentDay;
import com.cydania.cydania.utils.CalendarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CostCalendarDialog extends DialogFragment {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.gv_calendar)
    GridView gvCalendar;
    @Bind(R.id.rl_layout)
    RelativeLayout rlLayout;
    private Dialog dialog;
    private CostCalenadrAdapter mAdapter;
    private String modelName;
    /**
     * Parsed from the "time" argument. When it is null or empty, the grid gets no adapter.
     */
    private List<LongRentDay> costCalendarList;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_calendar_cost);
        // Unlike the other dialogs, a touch outside closes this one. It sits at the bottom of the
        // screen and spans the full width.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    private void initData() {
        Bundle bundle = getArguments();
        String time = bundle.getString("time");
        modelName = bundle.getString("modelName");
        // With no model name, the title is the bare calendar label. Otherwise it is the name, a
        // full-width space and the label.
        tvTitle.setText(TextUtils.isEmpty(modelName) ? "价格日历" : modelName + "　价格日历");
        Type type = new TypeToken<List<LongRentDay>>() {
        }.getType();
        costCalendarList = new Gson().fromJson(time, type);
        if (costCalendarList == null || costCalendarList.size() == 0) {
            return;
        }
        // The grid holds three rows of seven cells. The number of leading blanks equals the first
        // entry's weekday, except that 7 gives none, so a weekDay of 3 gives 3 blanks followed by
        // 18 cells for entries.
        int totalNums = 21;
        int weekDay = CalendarUtils.getWeekDay(costCalendarList.get(0).getCalendar());
        int blankIndex = weekDay == 7 ? 0 : weekDay;
        int otherNums = totalNums - blankIndex;
        List<String> stringsDate = new ArrayList<>();
        List<String> stringsPrice = new ArrayList<>();
        for (int i = 0; i < blankIndex; i++) {
            stringsDate.add("");
            stringsPrice.add("");
        }
        // Entries beyond the remaining cells are dropped, and cells without an entry stay blank.
        // With 3 blanks and 10 entries, cells 4 to 13 hold days and the last 8 are empty.
        for (int i = 0; i < otherNums; i++) {
            if (i < costCalendarList.size()) {
                // Each date is the first entry's calendar value shifted by i through CalendarUtils
                // rather than the entry's own calendar. Dates and prices therefore line up only
                // when the list covers consecutive days in order.
                stringsDate.add(CalendarUtils.getOldDate(costCalendarList.get(0).getCalendar(), i));
                stringsPrice.add(costCalendarList.get(i).getPrice());
            } else {
                stringsDate.add("");
                stringsPrice.add("");
            }
        }
        mAdapter = new CostCalenadrAdapter(getActivity(), stringsDate, stringsPrice);
        gvCalendar.setAdapter(mAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_calendar_cost, container, false);
        // Binding here fills tvTitle and gvCalendar before onViewCreated calls initData, which
        // needs them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Closes and drops the dialog, then unbinds the views before the superclass tears down the
        // view.
        if (dialog != null) dialog.dismiss();
        dialog = null;
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

}

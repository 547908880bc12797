/*
 * Lets the user estimate the rental cost of one car before using it. The car arrives as JSON in
 * the "CarInfo" intent extra. The user picks pick-up and return times on a shared day and
 * half-hour picker, plus a return netpoint and an optional waypoint. On start the activity asks
 * the API for the netpoints this car can be returned to, and a single result is fixed as the
 * return point. Choosing a point starts an AMap drive route search from the car, whose distance
 * feeds the estimate. Each accepted time or finished route requests an estimate once both time
 * texts hold real times; the reply fills the valuation panels, and an error hides them.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.entity.EVCInfoEntity;
import cn.galtalix.car.android.entity.RentDuration;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.entity.RouteSearchEntity;
import cn.galtalix.car.android.utils.LogUtils;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.utils.TipUtils;
import cn.galtalix.car.android.utils.UseCarUtils;
import cn.galtalix.car.android.utils.route.RouteSearchUtils;
import cn.galtalix.car.android.view.pickerView.OptionsPicker;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.CostEstimateEntity;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CostEstimateActivity extends BaseActivity {

    /**
     * Kept so that UseCarUtils.startUseCar can be handed the inflated root view.
     */
    private View rootView;
    /**
     * 可变的View
     */
    private LinearLayout detailLayout;
    /**
     * Shown and hidden together with detailLayout and valuationLayout whenever an estimate appears
     * or is discarded.
     */
    private View detailBackground;

    private TextView takeCarText;// 取车网点
    private TextView returnCarText;// 还车网点
    /**
     * These two texts are also state: empty or "点击设置" means unset, otherwise they hold a "MM月dd日
     * HH:mm" time that validateTime parses back.
     */
    private TextView useTimeText;// 取车时间
    private TextView returnTimeText;// 还车时间

    /**
     * Captured once in initTimePicker; onPick takes the year, and the month and day for "今天", from
     * it, so they stay at the moment the screen opened.
     */
    private Calendar calendar;
    private OptionsPicker picker;

    /**
     * Despite the name it holds the full "yyyy-MM-dd HH:mm:ss" pick-up time that requestEstimate
     * sends as the begin time.
     */
    private String useWeekday;// 用车时间
    private Date useDate;

    /**
     * Current month, 1 to 12, set in initTimePicker; onPick checks it against 12 to place a
     * January label in the next year.
     */
    private int month;

    private Activity activity;

    /**
     * Parsed from the "CarInfo" extra in bindViews; it supplies the ids for every request and the
     * origin of every route search.
     */
    private EVCInfoEntity carInfo;

    /**
     * Request codes for the two startActivityForResult calls, told apart in onActivityResult.
     */
    private final int returnCode = 1;
    private final int waysCode = 2;
    private TextView waysText;
    private RelativeLayout valuationLayout;
    private TextView hoursCountText;
    private TextView hoursCostText;
    private TextView kmCountText;
    private TextView kmCostText;
    private TextView estimateText;

    /**
     * Day wheel labels: "今天" first, then "M-D 周X" up to about one month ahead; onPick parses month
     * and day back out of them.
     */
    private ArrayList timeLabels = new ArrayList();
    /**
     * 48 half-hour labels from "00:00" to "23:30"; wheel index i is hour i/2, with minute 30 when
     * i is odd.
     */
    private ArrayList hourLabels = new ArrayList();
    /**
     * Full-format return time sent in the estimate request; stays empty until a return time passes
     * validateTime.
     */
    private String returnDateStr = "";

    /**
     * Each entry's check flag is cleared whenever a time is picked.
     */
    private List<RentDuration> rentDurations = new ArrayList<>();
    /**
     * Sent with each estimate; showEstimate replaces the shown times with the server's range only
     * when this equals "night", ignoring case. onPick resets it to empty.
     */
    private String rentType = "";
    /**
     * Drive distance in meters from the last successful route search; 0 until one succeeds, and
     * sent to the server as whole kilometres.
     */
    private int distance;

    /**
     * Return point, set either from a single netpoint result or from ReturnPointActivity;
     * searchRoute starts nothing while it is null.
     */
    private RouteSearchEntity returnRoute;
    private RouteSearchEntity waysRoute;

    /**
     * Set by the two time rows before the shared picker is shown; onPick, applySelectedTime and
     * validateTime use it to know which field to change.
     */
    private String pickTimeType = "";// 选取的是取车时间还是还车时间

    private TextView kmTimeText;
    private TextView hoursTimeText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(
                R.layout.activity_cost_estimate, null);
        setContentView(rootView);
        activity = this;
        // bindViews must run first, since it parses carInfo, which the netpoint request below
        // reads.
        bindViews();
        initTimePicker();
        // Passes this activity as the callback, so the reply arrives in onSuccess or onError2.
        ApiClient.getRentableNetPointByCarId(appContext, carInfo.getRLID(), carInfo.getEVCID(), this);
    }

    private void bindViews() {
        detailLayout = (LinearLayout) findViewById(R.id.view);
        detailBackground = findViewById(R.id.view_background);

        returnTimeText = (TextView) findViewById(R.id.txt_BackTime);
        useTimeText = (TextView) findViewById(R.id.txt_NowTime);
        // The pick-up time defaults to now with seconds dropped until the user picks one.
        useDate = new Date();
        useDate.setSeconds(0);
        useWeekday = formatFullDate(useDate);
        Intent intent = this.getIntent();
        String carInfoItem = intent.getStringExtra("CarInfo");
        carInfo = new Gson().fromJson(carInfoItem, EVCInfoEntity.class);
        // A positive state disables the use button; state 1 shows the in-use text, and any other
        // positive value shows the blocked text.
        if (carInfo.getState() > 0) {
            Button useCarBtn = (Button) findViewById(R.id.btn_UseCar);
            useCarBtn.setBackgroundResource(R.drawable.circle_corners_darkgray);
            useCarBtn.setText(getString(carInfo.getState() == 1 ? R.string.already_using : R.string.blockup));
            useCarBtn.setClickable(false);
        }
        takeCarText = (TextView) findViewById(R.id.tv_take_car);
        takeCarText.setText(carInfo.getRLName());
        returnCarText = (TextView) findViewById(R.id.tv_return_car);
        waysText = (TextView) findViewById(R.id.tv_ways);

        valuationLayout = (RelativeLayout) findViewById(R.id.rl_valuationRule);

        hoursCountText = (TextView) findViewById(R.id.tv_howmany_hours);
        hoursCostText = (TextView) findViewById(R.id.tv_cost_hours);
        kmCountText = (TextView) findViewById(R.id.tv_howmany_km);
        kmCostText = (TextView) findViewById(R.id.tv_cost_km);
        estimateText = (TextView) findViewById(R.id.text_estimate);
        kmTimeText = (TextView) findViewById(R.id.txt_km);
        hoursTimeText = (TextView) findViewById(R.id.txt_hours);
    }

    /**
     * Fills both picker wheels and installs the pick handler; the label lists built here are the
     * ones onPick parses back into a date.
     */
    private void initTimePicker() {

        // k first holds February's length and is later reused as the default day-wheel index.
        int k = 0;

        // Months with 31 and with 30 days, as strings matched against the current month; any other
        // month is February.
        String[] month1 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] morth2 = {"4", "6", "9", "11"};

        //create model to show data
        picker = new OptionsPicker<String>(this);

        //set time data
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        List<String> list1 = Arrays.asList(month1);
        List<String> list2 = Arrays.asList(morth2);

        // Writes month length plus one labels, today included. Days past the month end roll into
        // the next month, 12 wrapping to 1. Example: on 1-30, i=2 gives day 32, labelled "2-1".
        // The weekday string keeps the overflowing day, as "year-1-32", which the default lenient
        // parse rolls to February 1.
        if (list1.contains(String.valueOf(month))) {

            for (int i = 0; i <= 31; i++) {
                if ((day + i) <= 31) {
                    String weekStr = String.valueOf(year) + "-" + month + "-" + (day + i);
                    if (i == 0) {
                        timeLabels.add("今天");
                    } else
                        timeLabels.add(month + "-" + (day + i) + " " + weekdayOf(weekStr));
                } else {
                    String weekStr = String.valueOf(year) + "-" + month + "-" + (day + i);
                    timeLabels.add(((month + 1) == 13 ? 1 : month + 1) + "-" + ((day + i) - 31) + " " + weekdayOf(weekStr));
                }
            }
        } else if (list2.contains(String.valueOf(month))) {

            // Same scheme for 30-day months, giving 31 labels.
            for (int i = 0; i <= 30; i++) {
                if ((day + i) <= 30) {
                    String weekStr = String.valueOf(year) + "-" + month + "-" + (day + i);
                    if (i == 0) {
                        timeLabels.add("今天");
                    } else
                        timeLabels.add(month + "-" + (day + i) + " " + weekdayOf(weekStr));
                } else {
                    String weekStr = String.valueOf(year) + "-" + month + "-" + (day + i);
                    timeLabels.add(((month + 1) == 13 ? 1 : month + 1) + "-" + ((day + i) - 30) + " " + weekdayOf(weekStr));
                }
            }
        } else {

            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; February
            // then gets 30 labels, otherwise 29.
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                k = 29;
                for (int i = 0; i <= 29; i++) {
                    if ((day + i) <= 29) {
                        String weekStr = String.valueOf(year) + "-" + month + "-" + (day + i);
                        if (i == 0) {
                            timeLabels.add("今天");
                        } else
                            timeLabels.add(month + "-" + (day + i) + " " + weekdayOf(weekStr));
                    } else {
                        String weekStr = String.valueOf(year) + "-" + month + "-" + (day + i);
                        timeLabels.add(((month + 1) == 13 ? 1 : month + 1) + "-" + ((day + i) - k) + " " + weekdayOf(weekStr));
                    }
                }
            } else {
                k = 28;
                for (int i = 0; i <= 28; i++) {
                    if ((day + i) <= 28) {
                        String weekStr = String.valueOf(year) + "-" + month + "-" + (day + i);
                        if (i == 0) {
                            timeLabels.add("今天");
                        } else
                            timeLabels.add(month + "-" + (day + i) + " " + weekdayOf(weekStr));
                    } else {
                        String weekStr = String.valueOf(year) + "-" + month + "-" + (day + i);
                        timeLabels.add(((month + 1) == 13 ? 1 : month + 1) + "-" + ((day + i) - k) + " " + weekdayOf(weekStr));
                    }
                }
            }
        }
        // Two labels per hour, zero-padded below 10, giving 48 entries in wheel order.
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 2; j++) {

                if (j == 0) {
                    if (i < 10) {
                        hourLabels.add("0" + i + ":" + "00");
                    } else {
                        hourLabels.add(i + ":" + "00");
                    }
                } else {
                    if (i < 10) {
                        hourLabels.add("0" + i + ":" + "30");
                    } else {
                        hourLabels.add(i + ":" + "30");
                    }
                }
            }
        }
        picker.setData(timeLabels, hourLabels, true);
        picker.setWheelEnabled(false, false, false);
        // 默认选中下一个半点，跨过零点时选中次日
        int hour = calendar.get(Calendar.HOUR_OF_DAY) * 2;
        int half = calendar.get(Calendar.MINUTE) / 30;
        int index = hour + 1;
        // Because && short-circuits, the increment runs only when half is 1. Traces: 10:15 gives
        // index 21, 10:30; 10:45 gives 22, 11:00; 23:45 gives 48, which wraps to day index 1 at
        // index 0, 00:00.
        if (half == 1 && ++index >= 47) {
            k = 1;
            index = 0;
        } else {
            k = 0;
        }
        picker.setSelected(k, index);
        // Rebuilds a yyyyMMddHHmm string from the chosen labels. A time before now resets the
        // picked field to the red placeholder; otherwise the time is applied and an estimate
        // requested once both fields are set. Any exception, such as a parse failure, is only
        // printed.
        picker.setOnPickListener(new OptionsPicker.OnPickListener() {
            @Override
            public void onPick(int option1, int option2, int option3) {
                try {
                    String useString;

                    String tempStr = timeLabels.get(option1).toString().trim();
                    int year = calendar.get(Calendar.YEAR);
                    String montth;
                    String day;
                    // The today label has no digits, so month and day come from calendar; other
                    // labels are split at "-" and cut before the last space, then zero-padded.
                    if (tempStr.contains("今天")) {

                        montth = String.valueOf((calendar.get(Calendar.MONTH) + 1));
                        montth = Integer.parseInt(montth) < 10 ? "0" + montth : montth;
                        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                        day = Integer.parseInt(day) < 10 ? "0" + day : day;
                    } else {
                        montth = tempStr.split("-")[0];
                        montth = Integer.parseInt(montth) < 10 ? "0" + montth
                                : montth;
                        String yuDay = tempStr.split("-")[1];
                        day = yuDay.substring(0, yuDay.lastIndexOf(" "));
                        day = Integer.parseInt(day) < 10 ? "0" + day : day;
                    }
                    String tempStr2 = hourLabels.get(option2).toString();
                    String hour = tempStr2.split(":")[0];
                    String minute = tempStr2.split(":")[1];
                    for (RentDuration item : rentDurations)
                        item.setmIsCheck(false);
                    rentType = "";

                    useString = year + montth + day + hour + minute;
                    // Labels carry no year: a January label while the screen opened in December
                    // belongs to the next year.
                    if ("01".equals(montth) && month == 12) {
                        useString = (year + 1) + montth + day + hour + minute;
                    }
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmm");
                    Date date = dateformat.parse(useString);
                    Date nowDate = new Date();
                    // Compared with the present moment at minute precision, so a past half-hour of
                    // today is refused.
                    if (date.before(nowDate)) {
                        new TipUtils().showTip(activity, getString(R.string.cant_earlier));
                        if ("returnCarTime".equals(pickTimeType)) {
                            returnTimeText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                            returnTimeText.setText("点击设置");
                        } else if ("useCarTime".equals(pickTimeType)) {
                            useTimeText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                            useTimeText.setText("点击设置");
                        }

                    } else {
                        applySelectedTime(date);
                        // Both texts must hold real times; empty text or the placeholder means the
                        // other field is still unset.
                        if (!TextUtils.isEmpty(useTimeText.getText().toString())
                                && !TextUtils.isEmpty(returnTimeText.getText().toString())
                                && !"点击设置".equals(useTimeText.getText().toString())
                                && !"点击设置".equals(returnTimeText.getText().toString())) {
                            requestEstimate();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Parses a "yyyy-M-d" string, overflowing days included, and maps Calendar.DAY_OF_WEEK, where
     * Sunday is 1, to a Chinese weekday label. On a parse failure c keeps the current time, so
     * today's weekday is returned.
     */
    private String weekdayOf(String weekStr) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = sdf.parse(weekStr);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week = null;
        int value = c.get(Calendar.DAY_OF_WEEK);
        switch (value) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }

    /**
     * Only after validateTime passes is the time stored in full request format and shown in the
     * short format that validateTime later reads back; an unknown pickTimeType changes nothing.
     */
    private void applySelectedTime(Date date) {
        if (validateTime(date)) {
            if ("returnCarTime".equals(pickTimeType)) {
                returnDateStr = formatFullDate(date);
                returnTimeText.setTextColor(ContextCompat.getColor(activity, R.color.userziti));
                returnTimeText.setText(formatShortDate(date));
            } else if ("useCarTime".equals(pickTimeType)) {
                useDate = (Date) date.clone();
                useWeekday = formatFullDate(date);
                useTimeText.setTextColor(ContextCompat.getColor(activity, R.color.userziti));
                useTimeText.setText(formatShortDate(date));
            }
        }
    }

    /**
     * Returns false only when the new time would put the return before the pick-up. The times
     * already shown are read back from the "MM月dd日 HH:mm" text with the year added.
     */
    private boolean validateTime(Date date) {
        boolean canApply = true;
        // A pick-up chosen while no return text exists always passes, but any estimate still shown
        // is hidden because it no longer matches; getVisibility() 0 is View.VISIBLE.
        if ("useCarTime".equals(pickTimeType) && TextUtils.isEmpty(returnTimeText.getText().toString())) {
            // 取车时未设置还车时间不作处理
            if (valuationLayout.getVisibility() == 0) {
                valuationLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                detailBackground.setVisibility(View.GONE);
            }
        } else if (useTimeText.getText().toString().contains("点击设置")
                && returnTimeText.getText().toString().contains("点击设置")) {
            // 两个时间均未设置时不作校验
        } else if ("returnCarTime".equals(pickTimeType) && !TextUtils.isEmpty(useTimeText.getText().toString())
                && !useTimeText.getText().toString().contains("点击设置")
                && date.before(parseThisYearDate(useTimeText.getText().toString()))
                || "useCarTime".equals(pickTimeType) && !TextUtils.isEmpty(returnTimeText.getText().toString())
                && !returnTimeText.getText().toString().contains("点击设置")
                && date.after(parseThisYearDate(returnTimeText.getText().toString()))) {
            // 还车时间需大于取车时间
            new TipUtils().showTip(context, getString(R.string.return_time_cant_earlier));
            // The condition above groups && before ||: a return earlier than the shown pick-up, or
            // a pick-up later than the shown return, fails. Equal times pass, as neither before
            // nor after holds.
            if (valuationLayout.getVisibility() == 0) {
                valuationLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                detailBackground.setVisibility(View.GONE);
            }
            canApply = false;
        }
        return canApply;
    }

    /**
     * 注册规划监听
     */
    private RouteSearch.OnRouteSearchListener routeListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult result, int code) {}

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int code) {
            LogUtils.log("onDriveRouteSearched code = " + code);
            // Only code 1000 is handled; for any other code distance keeps its previous value and
            // no estimate is requested.
            if (1000 == code) {
                List<DrivePath> paths = result.getPaths();
                if (paths == null || paths.isEmpty())
                    return;
                // Restarts at 0 and adds the meters of every returned path, truncating to int at
                // each step.
                distance = 0;
                for (DrivePath path : paths) {
                    distance = (int) (path.getDistance() + distance);
                }
                // Same both-times-set check as in onPick, so a route found before the times are
                // chosen only stores the distance.
                if (!TextUtils.isEmpty(useTimeText.getText().toString())
                        && !TextUtils.isEmpty(returnTimeText.getText().toString())
                        && !"点击设置".equals(useTimeText.getText().toString())
                        && !"点击设置".equals(returnTimeText.getText().toString())) {
                    requestEstimate();
                }
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int code) {}

        @Override
        public void onRideRouteSearched(RideRouteResult result, int code) {}
    };

    /**
     * Drives from the car's AMap coordinates: through the waypoint when both points exist,
     * directly when only the return point does; a waypoint without a return point starts no
     * search.
     */
    private void searchRoute() {
        if (returnRoute != null && waysRoute != null) {
            RouteSearchUtils.searchDriveRouteWithWaypoint(context, new LatLonPoint(
                            Double.parseDouble(carInfo.getLatitude_AMap()),
                            Double.parseDouble(carInfo.getLongitude_AMap())),
                    returnRoute.getPoint(), waysRoute.getPoint(), routeListener);
        } else if (returnRoute != null) {
            RouteSearchUtils.searchDriveRoute(context, new LatLonPoint(
                            Double.parseDouble(carInfo.getLatitude_AMap()),
                            Double.parseDouble(carInfo.getLongitude_AMap())),
                    returnRoute.getPoint(), routeListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying a "result" extra is used. The extra is a RouteSearchEntity as
        // JSON, stored according to the request code, and then a new route search runs.
        if (resultCode == RESULT_OK && data.getExtras().containsKey("result")) {
            RouteSearchEntity routeSearchEntity = new Gson().fromJson(data.getStringExtra("result"), RouteSearchEntity.class);
            switch (requestCode) {
                case returnCode:
                    returnRoute = routeSearchEntity;
                    returnCarText.setText(returnRoute.getTitle());
                    break;
                case waysCode:
                    waysRoute = routeSearchEntity;
                    waysText.setText(waysRoute.getTitle());
                    break;
            }
            searchRoute();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches taps by view id. The two time rows share one picker and differ only in
     * pickTimeType and title; the netpoint and waypoint rows open screens whose answers return
     * through onActivityResult.
     */
    public void onClickListener(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.txt_rule:
                intent = new Intent(this, ValuationRuleActivity.class);
                intent.putExtra("EVCID", carInfo.getEVCID());
                startActivity(intent);
                break;
            case R.id.ll_useCarTime:
                pickTimeType = "useCarTime";
                picker.setTitle("取车时间");
                picker.show();
                break;
            case R.id.ll_returnTime:
                pickTimeType = "returnCarTime";
                picker.setTitle(getString(R.string.return_time));
                picker.show();
                break;
            case R.id.lin_return_car:
                intent = new Intent(this, ReturnPointActivity.class);
                intent.putExtra("RLID", carInfo.getRLID());
                intent.putExtra("EVCID", carInfo.getEVCID());
                intent.putExtra("calling", CostEstimateActivity.class.getSimpleName());
                startActivityForResult(intent, returnCode);
                break;
            case R.id.lin_ways:
                startActivityForResult(new Intent(this, SearchSiteActivity.class), waysCode);
                break;
            case R.id.btn_UseCar:
                // Hands over the raw CarInfo JSON extra rather than serialising carInfo again.
                UseCarUtils.startUseCar(this, rootView, getIntent().getStringExtra("CarInfo"));
                break;
        }
    }

    @Override
    public boolean onSuccess(Object tag, Object result) {
        // tag is the request tag: 7 is the rentable netpoint list and 50 is the cost estimate.
        int requestTag = (int) tag;
        switch (requestTag) {
            case 7:
                // Unchecked cast; for this tag the result is taken to be the netpoint list.
                ArrayList<RentalLocationListEntity> items = (ArrayList) result;
                // A single rentable netpoint becomes the fixed return point and its row stops
                // taking taps; with several or none the user must choose. Fixing it starts no
                // route search, so distance stays 0 until a waypoint is chosen.
                if (items.size() == 1) {
                    RentalLocationListEntity locationListEntity = items.get(0);
                    returnRoute = new RouteSearchEntity(locationListEntity.getRLName(), new LatLonPoint(Double.parseDouble(locationListEntity.getLatitude_AMap()),
                            Double.parseDouble(locationListEntity.getLongitude_AMap())));
                    returnCarText.setText(returnRoute.getTitle());
                    findViewById(R.id.lin_return_car).setClickable(false);
                } else {
                    returnCarText.setHint(getString(R.string.choose_return_netpoint));
                }
                break;
            case 50:
                showEstimate((CostEstimateEntity) result);
                break;
        }
        return false;
    }

    @Override
    public boolean onError2(Object tag, String errorCode, String msg) {
        int requestTag = (int) tag;
        // A failed netpoint lookup (tag 7) skips the base error handling. Any failure still hides
        // the estimate panels.
        if (requestTag != 7)
            super.onError2(tag, errorCode, msg);
        // INVISIBLE keeps the space of the two panels, while the background is removed from
        // layout.
        valuationLayout.setVisibility(View.INVISIBLE);
        detailLayout.setVisibility(View.INVISIBLE);
        detailBackground.setVisibility(View.GONE);
        return false;
    }

    /**
     * Fills the panels from the server's time table and km table, leaving a view's old text when
     * the matching value is empty, and shows the total as "¥" plus the formatted amount.
     */
    private void showEstimate(CostEstimateEntity entity) {
        String takeNetpoint = takeCarText.getText().toString();
        String returnNetpoint = returnCarText.getText().toString();
        // For a night rental the server's begin and end times replace the shown times.
        if ("night".equalsIgnoreCase(rentType))
            showTimeRange(entity);
        valuationLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);
        detailBackground.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(entity.getTimeTable().getName()))
            hoursCountText.setText(entity.getTimeTable().getName());
        if (!TextUtils.isEmpty(entity.getTimeTable().getTime()))
            hoursTimeText.setText(entity.getTimeTable().getTime());
        if (!TextUtils.isEmpty(entity.getTimeTable().getAmount()))
            hoursCostText.setText(entity.getTimeTable().getAmount());

        if (!TextUtils.isEmpty(entity.getKMTable().getName()))
            kmCountText.setText(entity.getKMTable().getName());
        if (!TextUtils.isEmpty(entity.getKMTable().getTime()))
            kmTimeText.setText(entity.getKMTable().getTime());
        if (!TextUtils.isEmpty(entity.getKMTable().getAmount()))
            kmCostText.setText(entity.getKMTable().getAmount());
        estimateText.setText("¥" + MoneyFormatter.format(entity.getAmount()));
    }

    private void showTimeRange(CostEstimateEntity entity) {
        String useCarDateStr = entity.getBeginDatetime();
        String returnCarDateStr = entity.getEndDatetime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If the begin time fails to parse neither text changes; if only the end fails, the begin
        // text is already updated. The request strings are not touched here.
        try {
            useTimeText.setText(formatShortDate(dateFormat.parse(useCarDateStr)));
            returnTimeText.setText(formatShortDate(dateFormat.parse(returnCarDateStr)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * parseThisYearDate reads this exact format back, so the two patterns must change together.
     */
    private String formatShortDate(Date date) {
        return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
    }

    /**
     * The text holds no year, so the current year is prepended, or next year for a January text
     * in December. Returns null if the text does not match "MM月dd日 HH:mm".
     */
    private Date parseThisYearDate(String timeStr) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER && timeStr.startsWith("01"))
            year++;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = null;
        try {
            date = dateFormat.parse(year + "年" + timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Format of the times sent to the estimate API and of the times showTimeRange parses from its
     * reply.
     */
    private String formatFullDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Sends the car id, both times in full format, the rent type and the distance in whole
     * kilometres by integer division: 12,800 meters becomes "12".
     */
    private void requestEstimate() {
        ApiClient.getCostEstimate(appContext, carInfo.getEVCID(),
                useWeekday, returnDateStr, rentType, distance / 1000 + "", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

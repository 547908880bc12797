/*
 * Holds the LiveData for the long-rent market estimate and works out a default pick-up time from
 * the current clock. queryEstimateLongrentForMarket passes its four strings to the data source and
 * posts each callback's code, model and message as one RemoteData on estimateLongrentLiveData,
 * which observers get through its getter. getDefaultTakeTime makes no request: it adds the lead
 * time to now and fits the result into a daily window that opens at one given hour and closes at
 * another.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.LongRentReserveDatasource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.longrent.EstimateLongrentForMarketModel;
import com.cydania.cydania.utils.CalendarUtils;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

import java.util.Calendar;

public class LongRentReserveViewModel extends BaseViewModel<LongRentReserveDatasource> {

    /**
     * Gets a new RemoteData on each response; setValue requires that the callback run on the main
     * thread.
     */
    private MutableLiveData<RemoteData> estimateLongrentLiveData = new MutableLiveData<>();

    @Override
    public LongRentReserveDatasource initDataSource() {
        return new LongRentReserveDatasource();
    }

    public MutableLiveData<RemoteData> getEstimateLongrentLiveData() {
        return estimateLongrentLiveData;
    }

    public void queryEstimateLongrentForMarket(String carModelID, String rentTime, String revertTime, String orderCity){
        getDataSource().queryEstimateLongrentForMarket(carModelID, rentTime, revertTime, orderCity, new ResultCallback<EstimateLongrentForMarketModel>() {
            @Override
            public void onResponse(HTTP_CODE HTTPCODE, EstimateLongrentForMarketModel model, String message) {
                // Observers tell outcomes apart by the HTTP_CODE wrapped with the model and
                // message.
                estimateLongrentLiveData.setValue(new RemoteData(HTTPCODE, model, message));
            }
        });
    }


    /**
     * 获取默认取车时间
     * @param buffday 每日结束的小时
     * @param bufftime 每日开始的小时
     * @param shortest 准备时间（分钟）
     */
    public Calendar getDefaultTakeTime(int buffday, int bufftime, int shortest){
        Calendar nowTime = Calendar.getInstance();
        // A copy is shifted so that nowTime stays the unshifted current time, both for the day
        // comparison and as the base for each window bound built below.
        Calendar copycalendar = (Calendar) nowTime.clone();
        GCLogger.debug("当前时间:" + CalendarUtils.printFullCalendar(copycalendar));
        copycalendar.add(Calendar.MINUTE, shortest);
        GCLogger.debug("当前时间+准备时间:" + CalendarUtils.printFullCalendar(copycalendar));
        // Compares the unshifted and the shifted clock; the result picks whether the window bounds
        // are built on today's date or on the candidate's date.
        boolean isSameDay = CalendarUtils.CalendarEqualsIgnoreTime(nowTime, copycalendar);
        GCLogger.debug("isSameDay:" + isSameDay);
        // The candidate earliest pick-up, which CalendarUtils derives from the shifted clock; each
        // branch below measures it against the window bounds.
        Calendar minTakeTime = CalendarUtils.initLongRentCalendar(copycalendar);
        GCLogger.debug("最早取车时间:" + CalendarUtils.printFullCalendar(minTakeTime));
        if(isSameDay) {
            GCLogger.debug("同一天");
            Calendar nowEndTime = (Calendar) nowTime.clone();
            // Today's closing bound is hour buffday with minutes and seconds cleared, so buffday
            // 20 gives 20:00:00 today.
            nowEndTime.set(Calendar.HOUR_OF_DAY, buffday);
            nowEndTime.set(Calendar.MINUTE, 0);
            nowEndTime.set(Calendar.SECOND, 0);
            GCLogger.debug("今日结束时间:" + CalendarUtils.printFullCalendar(nowEndTime));

            // A candidate past closing, such as 20:30 against 20:00, moves to the next day at hour
            // bufftime.
            if(minTakeTime.after(nowEndTime)){
                GCLogger.debug("当天无效");
                Calendar nextStartTime = (Calendar) nowTime.clone();
                // Adding to DAY_OF_MONTH rolls over the month and year, so the last day of a month
                // moves to the first day of the next.
                nextStartTime.add(Calendar.DAY_OF_MONTH, 1);
                nextStartTime.set(Calendar.HOUR_OF_DAY, bufftime);
                nextStartTime.set(Calendar.MINUTE, 0);
                nextStartTime.set(Calendar.SECOND, 0);
                return nextStartTime;
            }else{
                GCLogger.debug("当天还有效");
                Calendar nowStartTime = (Calendar) nowTime.clone();
                nowStartTime.set(Calendar.HOUR_OF_DAY, bufftime);
                nowStartTime.set(Calendar.MINUTE, 0);
                nowStartTime.set(Calendar.SECOND, 0);
                // Returns the later of the candidate and today's opening; with bufftime 9, a 07:30
                // candidate gives 09:00, and an exact tie also returns the opening time.
                if(minTakeTime.after(nowStartTime)) {
                    return minTakeTime;
                }else{
                    return nowStartTime;
                }
            }
        }else{
            GCLogger.debug("不同天");
            // The shifted clock fell on another day, so both bounds are rebuilt on the candidate's
            // year, month and day rather than on today's date.
            Calendar nextStartTime = (Calendar) nowTime.clone();
            nextStartTime.set(Calendar.YEAR, minTakeTime.get(Calendar.YEAR));
            nextStartTime.set(Calendar.MONTH, minTakeTime.get(Calendar.MONTH));
            nextStartTime.set(Calendar.DAY_OF_MONTH, minTakeTime.get(Calendar.DAY_OF_MONTH));
            nextStartTime.set(Calendar.HOUR_OF_DAY, bufftime);
            nextStartTime.set(Calendar.MINUTE, 0);
            nextStartTime.set(Calendar.SECOND, 0);

            Calendar nowEndTime = (Calendar) nowTime.clone();
            nowEndTime.set(Calendar.YEAR, minTakeTime.get(Calendar.YEAR));
            nowEndTime.set(Calendar.MONTH, minTakeTime.get(Calendar.MONTH));
            nowEndTime.set(Calendar.DAY_OF_MONTH, minTakeTime.get(Calendar.DAY_OF_MONTH));
            nowEndTime.set(Calendar.HOUR_OF_DAY, buffday);
            nowEndTime.set(Calendar.MINUTE, 0);
            nowEndTime.set(Calendar.SECOND, 0);

            GCLogger.debug("未来最早取车时间" + CalendarUtils.printFullCalendar(nextStartTime));
            GCLogger.debug("未来结束时间" + CalendarUtils.printFullCalendar(nowEndTime));

            // A candidate strictly inside that day's window is returned as it is.
            if(minTakeTime.before(nowEndTime) && minTakeTime.after(nextStartTime)){
                return minTakeTime;
            }else if(minTakeTime.after(nextStartTime)){
                nextStartTime.add(Calendar.DAY_OF_MONTH, 1);
                nextStartTime.set(Calendar.HOUR_OF_DAY, bufftime);
                nextStartTime.set(Calendar.MINUTE, 0);
                nextStartTime.set(Calendar.SECOND, 0);
            }
            // Otherwise the candidate is at or before opening; for example, 07:00 with bufftime 8
            // gives 08:00 on the candidate's date.
            return nextStartTime;
        }
    }
}

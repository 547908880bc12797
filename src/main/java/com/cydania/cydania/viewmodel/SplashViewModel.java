/*
 * Fetches splash-screen ads and holiday icons through SplashDataSource and posts each reply to its
 * own LiveData. Each method starts a request whose callback wraps the HTTP code, the result and
 * the message in a RemoteData, and the screen reacts by observing the two getters.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.base.App;
import com.cydania.cydania.datasource.SplashDataSource;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.HolidayIcon;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

import java.util.List;

public class SplashViewModel extends BaseViewModel<SplashDataSource> {

    private MutableLiveData<RemoteData> adviseLiveData=new MutableLiveData<>();

    private MutableLiveData<RemoteData> holidayLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getAdviseLiveData() {
        return adviseLiveData;
    }

    public MutableLiveData<RemoteData> getHolidayLiveData() {
        return holidayLiveData;
    }

    @Override
    public SplashDataSource initDataSource() {
        return new SplashDataSource();
    }

    public void getAds(String adSite,String adSeat) {
        // The stored city number goes with adSite and adSeat on every ads request.
        String cityNo= Common.getCityNo(App.getApplication());
        getDataSource().GetAdsByAPP(cityNo, adSite, adSeat, new ResultCallback<List<AdviseBean>>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, List<AdviseBean> result, String msg) {
                // A RemoteData is posted for every reply, so observers check resultCode before
                // using result; setValue is only valid on the main thread.
                adviseLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });
    }

    public void getHolidayIcons(){
        getDataSource().GetHolidayIcons(new ResultCallback<HolidayIcon>() {
            @Override
            public void onResponse(HTTP_CODE resultCode, HolidayIcon result, String msg) {
                // Each reply replaces the previous value, and an observer that attaches later
                // receives only the latest one.
                holidayLiveData.setValue(new RemoteData(resultCode,result,msg));
            }
        });

    }
}

/*
 * Shows a running order as a compound view: a tab bar over a two-page pager (elapsed time, then
 * amount) and a return-car button that opens ReturnCarBackActivity with the order as JSON.
 * updateNotified stores the order, fills both pages and starts a one-minute Timer. Each
 * MyTimerTask run calls HttpRequestUtils.getOrderAmount with this view as listener, and
 * onRequestSuccess writes the new figures into the same two text views. Polling continues while
 * ACache holds an "OrderId" and ends in onDetachedFromWindow.
 */
package com.cydania.cydania.view.classview;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.OrderAmountEntity;
import com.cydania.cydania.model.entity.OrderEntity;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.view.activity.ReturnCarBackActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CarUsingView extends RelativeLayout implements ACXResponseListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private View view1, view2;
    private Context mContext;
    private OrderEntity mOrder;
    private List<String> mTitleList = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();
    /**
     * Single Timer shared by updateNotified, every MyTimerTask run and onDetachedFromWindow; once
     * cancelled it accepts no more schedules.
     */
    private Timer timer = new Timer();
    /**
     * Current pending task; MyTimerTask replaces it with a fresh instance on each run, because a
     * TimerTask can be scheduled only once.
     */
    private MyTimerTask timerTask = new MyTimerTask();

    public CarUsingView(Context context) {
        super(context);
        init(context);
    }

    public CarUsingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated without a parent, so its own root layout params are ignored; initView adds it
        // to this RelativeLayout with match-parent params at its end.
        View view = LayoutInflater.from(context).inflate(R.layout.view_using_in_map, null, false);
        initView(view);
    }

    private void initView(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_using_in_map_tab);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_using_in_map_viewPager);
        mInflater = LayoutInflater.from(mContext);
        view1 = mInflater.inflate(R.layout.view_time_counter, null);
        view2 = mInflater.inflate(R.layout.view_car_using_amount, null);
        view.findViewById(R.id.tv_using_in_map_return_car).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReturnCarBackActivity.class);
                // mOrder is set only by updateNotified; before that Gson writes the JSON null
                // literal.
                intent.putExtra("mOrder",new Gson().toJson(mOrder));
                mContext.startActivity(intent);
            }
        });
        mViewList.add(view1);
        mViewList.add(view2);
        mTitleList.add("时长");
        mTitleList.add("费用");

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));

        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        mViewPager.setAdapter(mAdapter);
        // Links swipes and tab taps both ways; tab labels are then taken from getPageTitle, which
        // reads mTitleList.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
    /**
     * Expects result to be an OrderAmountEntity. Time is shown as getTime()/60+1 minutes with
     * integer division, e.g. 125 → 2 + 1 = 3, so any value under 60 still shows one minute.
     */
    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        OrderAmountEntity orderAmountEntity = (OrderAmountEntity) result;

        ((TextView)view1.findViewById(R.id.tv_view_time_counter_s)).setText(
                caculateTime(orderAmountEntity.getTime()/60+1));

        ((TextView)view2.findViewById(R.id.tv_using_pay_price_amount)).setText(
                orderAmountEntity.getMoney());
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String s) {
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

    /**
     * Elapsed time is DurationTime minus SeekEVCTime, divided by 60 plus 1: e.g. 3600 − 600 = 3000
     * → 50 + 1 = 51 → "51分钟". BillAmount goes to the amount page unchanged. The first poll follows
     * one-shot after 60 000 ms.
     */
    public void updateNotified(OrderEntity orderEntity) {
        mOrder = orderEntity;

        ((TextView)view1.findViewById(R.id.tv_view_time_counter_s)).setText(caculateTime((mOrder.getDurationTime() - mOrder.getSeekEVCTime())/60+1));

        ((TextView)view2.findViewById(R.id.tv_using_pay_price_amount)).setText(mOrder.getBillAmount());

        timer.schedule(timerTask,60*1000);
    }

    /**
     * Formats seconds as zero-padded minutes and seconds: 125 → "02:05"; minutes above 99 keep all
     * digits, 6000 → "100:00".
     */
    private String getTimeForString2(int durantion) {
        long time = durantion;
        int min = (int) time / 60;
        int second = (int) (time % 60);
        String sMin;
        if (min < 10) {
            sMin = "0" + min;
        } else {
            sMin = "" + min;
        }
        String sSecond = second < 10 ? "0" + second : "" + second;
        return sMin + ":" + sSecond;
    }

    /**
     * Stops polling once the view leaves the window: the pending task and the Timer thread are
     * both cancelled.
     */
    @Override
    protected void onDetachedFromWindow() {
        if(timer != null) {
            timerTask.cancel();
            timer.cancel();
        }
        Log.i("timer","timer关闭");
        super.onDetachedFromWindow();
    }

    /**
     * Splits a minute count into day, hour and minute parts, dropping leading zero units: 45 →
     * "45分钟"; 1500 → day 1, hour 25 − 24 = 1, min 1500 − 60 − 1440 = 0 → "1天1小时0分钟". Zero returns
     * its own fixed text.
     */
    private String caculateTime(int minute) {
        String result;
        if(minute==0){
            result = "1分钟内";
        }else{
            Integer day = minute / (24 * 60);//天
            Integer hour = minute / 60 - day * 24;//小时
            Integer min = minute - hour * 60 - day * 24 * 60;//分钟
            if (day == 0 && hour == 0) {
                result = minute + "分钟";
            } else if (day == 0) {
                result = hour + "小时" + min + "分钟";
            } else {
                result = day + "天" + hour + "小时" + min + "分钟";
            }
        }
        return result;
    }

    /**
     * Runs on the Timer's background thread, not the UI thread, and reads mOrder, which
     * updateNotified must have set.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // The cached "OrderId" gates the poll: when it is absent nothing is requested and no
            // successor is scheduled, so polling stops by itself.
            if (ACache.get(mContext).getAsString("OrderId")!=null){
                HttpRequestUtils.getOrderAmount(mContext,mOrder.getOrderID(),mOrder.getEVCInfo().getEVCID(),mOrder.getOrderStartTime(),CarUsingView.this);
                if(timerTask != null) {
                    timerTask.cancel();
                }
                timerTask = new MyTimerTask();
                timer.schedule(timerTask,60*1000);
            }
        }
    }
}

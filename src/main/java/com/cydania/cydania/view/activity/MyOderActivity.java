/*
 * Lists the user's completed orders in pages of four, with pull-to-refresh, load-more, and an
 * optional header for an order that is still running. initData wires the views and asks OrderAbs
 * for the running order. Its callback, getRunningOrderCache, adds the header when that order is
 * reserved, running or awaiting payment, then always loads the first page through
 * getTravelListData. Every page request goes through GetEVCOrder to mACXResponseListener, which
 * appends the rows, advances mPage and detects the end of the list. The refresh, load-more and
 * response code share the flags state, isComplete and isFinish to keep a single refresh or
 * load-more in flight and to stop paging once everything is loaded.
 */
package com.cydania.cydania.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.EVCOrderBillsJourneyEntity;
import com.cydania.cydania.model.entity.OrderEntity;
import com.cydania.cydania.model.entity.RowsEntity;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.model.order.OrderController;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.view.base.BaseActivity;
import com.cydania.cydania.view.classview.RefreshLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MyOderActivity extends BaseActivity implements OrderController.GetRunningOrderCacheListener {

    RefreshLayout mSwipeContainer;
    private Context mContext;
    private MyAdapter mMyAdapter;
    private List<EVCOrderBillsJourneyEntity> mAllEVCOrderBillsJourneyEntity = new ArrayList<>();
    private int mPage = 1;
    /**
     * True when the current request came from a pull-to-refresh and false for a load-more; the
     * response callbacks use it to stop the matching spinner.
     */
    private boolean state = true;
    /**
     * Stays true until getRunningOrderCache adds a running-order header; while it is true, an
     * empty result shows the no-data view instead of the list.
     */
    private boolean isNoOrdering = true;
    /**
     * Set once all rows are loaded, after which onLoad only stops its spinner; clear and
     * getTravelListData reset it to false.
     */
    private boolean isFinish = false;
    /**
     * False while a refresh or load-more request is in flight; the success, failure and error
     * callbacks set it back to true, but cancellation does not.
     */
    private boolean isComplete = true;
    ListView mListView;
    /**
     * Label inside the running-order header; it stays null when no header was added.
     */
    private TextView tvCompleted;
    public static MyOderActivity myOderActivity;

    private ACXResponseListener mACXResponseListener = new ACXResponseListener() {
        @Override
        public boolean onRequestStart(Object tag) {
            return false;
        }

        @Override
        public boolean onRequestSuccess(Object tag, Object result) {
            if (state) {
                mSwipeContainer.setRefreshing(false);
            } else {
                mSwipeContainer.setLoading(false);
            }
            // Dismisses the progress dialog that initData shows before the first load.
            hideProgerssDialog();
            isComplete = true;
            RowsEntity<EVCOrderBillsJourneyEntity> rowsEntity = (RowsEntity<EVCOrderBillsJourneyEntity>) result;
            int total = rowsEntity.getTotal();
            // With no completed orders and no header, the whole list is swapped for the no-data
            // view and nothing is appended.
            if (total == 0 && isNoOrdering) {
                LinearLayout ll_NoCollect = (LinearLayout) findViewById(R.id.ll_nodata);
                ll_NoCollect.setVisibility(View.VISIBLE);
                mSwipeContainer.setVisibility(View.GONE);
            } else {
                // With no completed orders but a header present, the list stays visible and only
                // the header's completed-section label is hidden.
                if (total == 0) {
                    if (tvCompleted != null){
                        tvCompleted.setVisibility(View.GONE);
                        LinearLayout ll_NoCollect = (LinearLayout) findViewById(R.id.ll_nodata);
                        ll_NoCollect.setVisibility(View.GONE);
                        mSwipeContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    LinearLayout ll_NoCollect = (LinearLayout) findViewById(R.id.ll_nodata);
                    ll_NoCollect.setVisibility(View.GONE);
                    mSwipeContainer.setVisibility(View.VISIBLE);
                }
                // mPage is 1 only for the first page of a fresh load, so rows from before a
                // refresh are dropped here instead of being duplicated.
                if (mPage == 1){
                    mAllEVCOrderBillsJourneyEntity.clear();
                }
                mAllEVCOrderBillsJourneyEntity.addAll(rowsEntity.getRows());
                // The adapter is created on the first successful response and reused afterwards;
                // it wraps this same list instance, so notifyDataSetChanged picks up the appended
                // rows.
                if (mMyAdapter == null) {
                    mMyAdapter = new MyAdapter(mAllEVCOrderBillsJourneyEntity);
                    mListView.setAdapter(mMyAdapter);
                } else {
                    mMyAdapter.notifyDataSetChanged();
                }
                // Advanced only on success, so the next load-more asks for the following page and
                // a failed request is retried with the same page number.
                mPage++;
                //数据全部加载完毕，isFinish为true
                if (total == mAllEVCOrderBillsJourneyEntity.size() || rowsEntity.getRows().size() == 0) {
                    // With a total of 10 and pages of four, the list grows to 4, 8 and then 10,
                    // and the third response ends paging; an empty page also ends it in case the
                    // count never matches the total.
                    isFinish = true;
                    // Checking the footer count adds the finish footer only once, even if later
                    // responses meet the end condition again.
                    if (mListView.getFooterViewsCount() == 0) {
                        View v = LayoutInflater.from(mContext).inflate(R.layout.item_promit_finish, null);
                        mListView.addFooterView(v);
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onRequestFailure(Object tag, HttpException error, String msg) {
            // Failure and error both stop the spinner and release isComplete so the user can
            // retry; only failure shows the network toast.
            hideProgerssDialog();
            if (state) {
                mSwipeContainer.setRefreshing(false);
            } else {
                mSwipeContainer.setLoading(false);
            }
            isComplete = true;
            new DialogUtil().showToastNormal(mContext, mContext.getString(R.string.please_checknet));
            return false;
        }

        @Override
        public boolean onRequestError(Object tag, String errcode, String errmsg) {
            hideProgerssDialog();
            if (state) {
                mSwipeContainer.setRefreshing(false);
            } else {
                mSwipeContainer.setLoading(false);
            }
            isComplete = true;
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
    };

    /**
     * Resets paging to the first page and empties the shown list without sending a request;
     * onRefresh sends the page-1 request right after calling it.
     */
    public void clear() {
        isFinish = false;
        mPage = 1;
        mAllEVCOrderBillsJourneyEntity.clear();
        if (mMyAdapter != null) {
            mMyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a fresh load of page 1 with four rows per page; getRunningOrderCache calls it after
     * any header has been added.
     */
    public void getTravelListData() {
        isFinish = false;
        mAllEVCOrderBillsJourneyEntity.clear();
        mPage = 1;
        HttpRequestUtils.GetEVCOrder(this, mPage, 4, mACXResponseListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Adapter over the activity's order list; it holds the same list reference the response
     * callback appends to.
     */
    private class MyAdapter extends BaseAdapter {

        private List<EVCOrderBillsJourneyEntity> mList;

        public MyAdapter(List<EVCOrderBillsJourneyEntity> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; the holder stored in its
            // tag avoids repeating the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_order, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            final EVCOrderBillsJourneyEntity evcInfo = mList.get(position);
            holder.mTxtCarNo.setText("订单编号：" + evcInfo.getOrderCode());
            holder.mPay.setText(evcInfo.getAPTaxInAmount() + "元");
            holder.txt_carStartTime.setText(StringUtils.getFormatTime(evcInfo.getOrderStartTime()));
            // The duration must be a whole-number string, since Integer.valueOf throws
            // NumberFormatException on anything else.
            String strDur = evcInfo.getOrderDuration();
            int min = Integer.valueOf(strDur);
            holder.txt_Time.setText(caculateTime(min));
            // Every row here is labelled as completed; tapping the label opens OrderDetalActivity
            // with the entity serialised to JSON under the key EVCOrderBillsJourneyEntity.
            holder.txt_status.setText("已完成");
            holder.txt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyOderActivity.this, OrderDetalActivity.class);
                    intent.putExtra("EVCOrderBillsJourneyEntity", new Gson().toJson(evcInfo));
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView mTxtCarNo, mPay, txt_carStartTime, txt_Time, txt_status;

            public ViewHolder(View view) {
                txt_carStartTime = (TextView) view.findViewById(R.id.tv_item_my_order_start_time);
                mTxtCarNo = (TextView) view.findViewById(R.id.tv_item_my_order_no);
                txt_Time = (TextView) view.findViewById(R.id.tv_item_my_order_duration);
                mPay = (TextView) view.findViewById(R.id.tv_item_my_order_pay);
                txt_status = (TextView) view.findViewById(R.id.tv_item_my_order_status);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMyAdapter = null;
        mAllEVCOrderBillsJourneyEntity.clear();
    }

    /**
     * Splits minutes into days, hours and leftover minutes. For 1505, day = 1, hours = 25 - 24 = 1
     * and mins = 1505 - 60 - 1440 = 5, giving 1天1小时5分钟; 130 gives 2小时10分钟, 45 gives 45分钟, and 0
     * gives the under-a-minute text.
     */
    private String caculateTime(int min) {
        Integer day, hours, mins;
        String time;
        if (min == 0) {
            time = "1分钟内";
        } else {
            day = min / (24 * 60);
            hours = min / 60 - day * 24;
            mins = min - hours * 60 - day * 24 * 60;
            if (day == 0 && hours == 0) {
                time = min + "分钟";
            } else if (day == 0) {
                time = hours + "小时" + mins + "分钟";
            } else {
                time = day + "天" + hours + "小时" + mins + "分钟";
            }
        }
        return time;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_oder;
    }

    @Override
    public void initData() {
        myOderActivity = this;
        // The list response callbacks dismiss this dialog.
        showProgerssDialog("");
        setCustomProcessCancel(true);
        mContext = this;
        mListView = (ListView) findViewById(R.id.travel_list);
        getToolbarTitle().setText("我的订单");
        getToolbar_Return_Iv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeContainer = (RefreshLayout) findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh waits for an in-flight load-more to finish instead of overlapping it.
                if (!isComplete) {
                    mSwipeContainer.setRefreshing(false);
                    return;
                }
                isComplete = false;
                state = true;
                // clear sets mPage back to 1, so the request below always asks for the first page.
                clear();
                HttpRequestUtils.GetEVCOrder(mContext, mPage, 4
                    , mACXResponseListener);
            }
        });
        mSwipeContainer.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Ignored while any request is in flight; once isFinish is set, it only turns the
                // loading indicator off.
                if (isComplete) {
                    if (!isFinish) {
                        isComplete = false;
                        state = false;
                        HttpRequestUtils.GetEVCOrder(mContext, mPage, 4
                            , mACXResponseListener);
                        mSwipeContainer.setLoading(true);
                    } else {
                        mSwipeContainer.setLoading(false);
                    }
                }
            }
        });
        // The result arrives in getRunningOrderCache, which starts the list load, so the list is
        // not requested directly from here.
        OrderAbs.getInstance(this).getRunningOrder(this);
    }

    @Override
    public void getRunningOrderCache(final OrderEntity orderEntity) {
        // Only states 00, 10 and 15 get a header; any other state, or a null order, skips it, and
        // the list still loads.
        if (orderEntity != null && ("00".equals(orderEntity.getOrderState()) || "10".equals(orderEntity.getOrderState()) || "15".equals(orderEntity.getOrderState()))) {
            View header = getLayoutInflater().inflate(R.layout.list_head_view, null);
            TextView tvOrderNo = (TextView) header.findViewById(R.id.tv_item_my_order_no);
            TextView tvStartTime = (TextView) header.findViewById(R.id.tv_item_my_order_start_time);
            TextView tvDuration = (TextView) header.findViewById(R.id.tv_item_my_order_duration);
            TextView tvStatus = (TextView) header.findViewById(R.id.tv_item_my_order_status);
            TextView tvPay = (TextView) header.findViewById(R.id.tv_item_my_order_pay);
            tvCompleted = (TextView) header.findViewById(R.id.tv_activity_my_order_completed);
            tvPay.setText(orderEntity.getBillAmount() + "元");
            tvOrderNo.setText("订单编号 " + orderEntity.getOrderCode());
            tvStartTime.setText(orderEntity.getOrderStartTime());
            // Integer division truncates, so a difference of 150 gives 2 and the shown duration
            // rounds down.
            int minutes = (orderEntity.getDurationTime() - orderEntity.getSeekEVCTime()) / 60;
            // State 00 always shows zero minutes, whatever value was computed above.
            if ("00".equals(orderEntity.getOrderState())) {
                tvDuration.setText("0分钟");
            } else {
                tvDuration.setText(caculateTime(minutes));
            }
            if ("00".equals(orderEntity.getOrderState())) {
                tvStatus.setText("预约中");
            } else if ("15".equals(orderEntity.getOrderState())){
                tvStatus.setText("待支付");
            } else {
                tvStatus.setText("进行中");
            }

            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only an order awaiting payment (15) opens OrderPayActivity; for 00 and 10
                    // the tap closes this screen.
                    if ("15".equals(orderEntity.getOrderState())){
                        Intent intent = new Intent(MyOderActivity.this, OrderPayActivity.class);
                        mContext.startActivity(intent);
                    }else{
                        finish();
                    }
                }
            });
            // Added before getTravelListData runs, and so before the first response sets the
            // adapter; older ListView versions reject headers added after setAdapter.
            mListView.addHeaderView(header);
            isNoOrdering = false;
        }
        // Runs whether or not a header was added.
        getTravelListData();
    }
}

/*
 * Shows a paged list of travel orders with pull-up loading, and opens a cost settlement screen
 * when an order is tapped. The list UI is inflated into contentView, which callers get through
 * getParentView. getTravelListData clears the state and asks ApiClient for page 1. Each pull-up
 * asks for the next page while canLoad and noMoreData allow it. requestCallback appends the rows
 * to the shared orders list, switches the empty-state layout and marks the end of the data. The
 * adapter holds that same orders list, so changes appear after notifyDataSetChanged.
 */
package cn.galtalix.car.android.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galtalix.car.android.activity.CostSettleNewActivity;
import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.net.ResponseCallback;
import com.cydania.cydania.model.entity.EVCOrderBillsJourneyEntity;
import cn.galtalix.car.android.entity.RowsEntity;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;

import com.cydania.cydania.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class TravelOrderListLinearLayout extends LinearLayout {
	private Context context;
	private View contentView;
	private TravelListAdapter adapter;
	private List<EVCOrderBillsJourneyEntity> orders = new ArrayList<>();
	/**
	 * Last page requested; starts at 1.
	 */
	private int page = 1;
	private boolean noMoreData = false;
	/**
	 * False only while a pull-up request is in flight; the callbacks use it to tell such a request
	 * apart from the first-page one.
	 */
	private boolean canLoad = true;
	public TravelOrderListLinearLayout(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}
	
	public TravelOrderListLinearLayout(Context context, AttributeSet attrs,  
            int defStyle) {  
        super(context, attrs, defStyle);  
        this.context = context;
        initView(context);
	}
	
	public TravelOrderListLinearLayout(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.context = context;
        initView(context);
	}
	
	/**
	 * Notifies the adapter but does not touch the footer. A footer added earlier stays in place.
	 */
	public void reset(){
		noMoreData = false;
		page = 1;
		orders.clear();
		// The adapter shares orders, so it now shows an empty list.
		if (adapter != null) adapter.notifyDataSetChanged();
	}
	
	private void initView(Context context){
		// Inflated with no root, so it is not attached to this layout.
		contentView = LayoutInflater.from(context).inflate(R.layout.view_travel_car_list, null);
		final RefreshLayout swipeLayout = (RefreshLayout) contentView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
                // Pull-to-refresh only stops the spinner; no data is fetched.
                swipeLayout.setRefreshing(false);
            }
        });

        swipeLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				if (canLoad && !noMoreData){
					canLoad = false;
					// The page is advanced before the request and is rolled back on failure,
					// so a retry asks for the same page.
					page ++;
					ApiClient.getTravelOrderList(TravelOrderListLinearLayout.this.context, page, requestCallback);
				}
        		// Ends the loading indicator at once, without waiting for the response.
        		swipeLayout.setLoading(false);
			}
        });
	}
	
	public void getTravelListData() {
		reset();
		// canLoad is left untouched here, so a failure of this request does not roll the page back
		// below 1.
		ApiClient.getTravelOrderList(context, page, requestCallback);
	}
	
	public void showNoData(){
		// Same empty-state switch as a zero total in onSuccess.
		LinearLayout nodata = (LinearLayout) contentView.findViewById(R.id.ll_nodata);
		RefreshLayout swipeContainer = (RefreshLayout) contentView.findViewById(R.id.swipe_container);
		nodata.setVisibility(View.VISIBLE);
        swipeContainer.setVisibility(View.GONE);
	}

	private ResponseCallback requestCallback = new ResponseCallback() { 

		@Override
		public boolean onStart2(Object entity) {
			return false;
		}

		@Override
		public boolean onLoading(Object entity, long count, long current, boolean isUploading) {
			return false;
		}

		@Override
		public boolean onCancel2(Object entity) {
			return false;
		}

		@Override
		public boolean onSuccess(Object entity, Object response) {
			canLoad = true;
			RowsEntity rows = (RowsEntity) response;
			ListView travel_list = (ListView) contentView.findViewById(R.id.travel_list);
			// total is the server's count of all orders, not of this page.
			int total = rows.getTotal();
			if(total==0){
				LinearLayout nodata = (LinearLayout) contentView.findViewById(R.id.ll_nodata);
				RefreshLayout swipeContainer = (RefreshLayout) contentView.findViewById(R.id.swipe_container);
				nodata.setVisibility(View.VISIBLE);
		        swipeContainer.setVisibility(View.GONE);
			}else {
				LinearLayout nodata = (LinearLayout) contentView.findViewById(R.id.ll_nodata);
				RefreshLayout swipeContainer = (RefreshLayout) contentView.findViewById(R.id.swipe_container);
				nodata.setVisibility(View.GONE);
		        swipeContainer.setVisibility(View.VISIBLE);
				
			
				// reset already empties the list for page 1; this clears it again before
				// appending.
				if (page == 1){
					orders.clear();
				}
				orders.addAll(rows.getRows());
				// Created on the first non-empty response and bound once; later responses only
				// notify it.
				if (adapter == null){
					adapter = new TravelListAdapter(orders);
					travel_list.setAdapter(adapter);
				}else {
					adapter.notifyDataSetChanged();
				}
				// Stops paging when all orders are loaded or a page comes back empty: with total
				// 25 and pages of 10, page 3 brings the list to 25. The end footer is added only
				// if the list has no footer yet.
				if (total == orders.size() || rows.getRows().size() == 0){
					noMoreData = true;
					if (travel_list.getFooterViewsCount() == 0){
						travel_list.addFooterView(LayoutInflater.from(context).inflate(R.layout.item_promit_finish, null));
					}
				}
			}
    		
			return false;
		}

		@Override
		public boolean onFailure(Object entity, HttpException error, String errorMsg) {
			// Undoes the increment made by onLoad. A first-page failure leaves canLoad true, so
			// page stays unchanged.
			if (!canLoad) page --;
			canLoad = true;
			new ToastUtils().show(context, context.getString(R.string.please_checknet));
			return false;
		}

		@Override
		public boolean onError2(Object entity, String errorMsg, String errorDetail) {
			// Same rollback as onFailure, but without a toast.
			if (!canLoad) page --;
			canLoad = true;
			return false;
		}
		
	};

	private class TravelListAdapter extends BaseAdapter {
		
		private List<EVCOrderBillsJourneyEntity> orders;
		public TravelListAdapter(List<EVCOrderBillsJourneyEntity> orders) {
			this.orders = orders;
		}

		@Override
		public int getCount() {
			return orders.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the order entity.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// Reuses recycled rows through the ViewHolder stored in the tag, so views are looked
			// up only once per row.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.view_travel_car_list_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final EVCOrderBillsJourneyEntity journey = orders.get(position);
			ImageLoader.display(context, journey.getCarModelImg(),R.mipmap.ic_photo_loading,holder.carImage);
			holder.carName.setText(journey.getEVCLicense());
			holder.orderCode.setText("订单：" + journey.getOrderCode());
			holder.startTime.setText(context.getString(R.string.travle_start_time) + StringUtils.formatDateTime(journey.getOrderStartTime()));
			// formatDuration treats this value as whole minutes.
			int startTime = Integer.valueOf(journey.getOrderDuration());
			holder.duration.setText("用车时长：" + formatDuration(startTime));
			// Float.parseFloat throws NumberFormatException if the amount is not numeric text.
			holder.payMoney.setText(MoneyFormatter.format(Float.parseFloat(journey.getBillTaxInAmount())) + "元");
			//点击条目进入费用结算页面
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A new listener is set on every bind, so a recycled row opens the journey it
					// currently shows, passing its vehicle ID, order ID and apply time as extras.
					Intent intent = new Intent();
					intent.setClass(context, CostSettleNewActivity.class);
					intent.putExtra("EVCID", journey.getEVCID());
					intent.putExtra("OrderID", journey.getOrderID());
					intent.putExtra("OrderApplyTime", journey.getOrderApplyTime());
					context.startActivity(intent);
					
				}
			});
			return convertView;
		}
		class ViewHolder{
		    ImageView carImage;
		    TextView carName;
		    TextView orderCode;
		    TextView startTime;
		    TextView duration;
		    TextView payMoney;
		    public ViewHolder(View v) {
		    	carImage = (ImageView) v.findViewById(R.id.img_car);
		    	carName = (TextView) v.findViewById(R.id.txtCarName);
		    	orderCode = (TextView) v.findViewById(R.id.txt_Code);
		    	startTime = (TextView) v.findViewById(R.id.txt_carStartTime);
		    	duration = (TextView) v.findViewById(R.id.txt_Time);
		    	payMoney = (TextView) v.findViewById(R.id.txt_PayMoney);
		    }
		}
	}
	public View getParentView(){
		return contentView;
	}
	
	private String formatDuration(int duration){
		String result;//分钟
		if (duration == 0){//一分钟内
			result = "1分钟内";
		}else {//大于等于1分钟
			// Splits minutes into days, hours and minutes: 1505 gives 1 day, 25 - 24 = 1 hour and
			// 1505 - 60 - 1440 = 5 minutes, shown as "1天1小时5分钟". 130 gives "2小时10分钟" and 45 gives
			// "45分钟".
			Integer days = duration / 1440;
			Integer hours = duration / 60 - (days * 24);
			Integer minutes = duration - hours * 60 - days * 24 * 60;
			
			if (days == 0 && hours == 0){//小于1小时
				result = duration + "分钟";
			}else if (days == 0){//小于1天，大于等于1小时
				result = hours + "小时" + minutes + "分钟";
			}else {//大于等于1天
				result = days + "天" + hours + "小时" + minutes + "分钟";
			}
			
		}
		return result;
	}
	
	public void clearAdapter(){
		// The next successful response builds a new adapter and binds it to the list again. orders
		// is still the same list object, so it stays shared.
		adapter = null; orders.clear();
	}
}

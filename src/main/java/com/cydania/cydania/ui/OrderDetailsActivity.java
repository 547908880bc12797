/*
 * Shows a completed order: a duration, distance and energy summary, cost rows, a banner of advise
 * items, and a map with pickup and return markers and the driven track. Order data comes either as
 * JSON in the launching intent or from EndUseCarViewModel.queryOrderBills, whose result reaches
 * handOrderBill through LiveData. Both paths end in initMapData, which draws markers and requests
 * the position history. handOrderHistory draws the raw track and sends it to LBSTraceClient in
 * chunks. The TraceListener callbacks add to shared counters until every chunk has answered, then
 * refresh the summary through initDistance.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapFragment;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.HistoryTrackBean;
import com.cydania.cydania.model.MyPoint;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.OrderDetailTemp;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.customView.OrderDetailsView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.ColorUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.OrderMapControlUtils;
import com.cydania.cydania.utils.ScreenUtil;
import com.cydania.cydania.viewmodel.EndUseCarViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity implements TraceListener {

    @Bind(R.id.endCarView)
    OrderDetailsView endCarView;
    @Bind(R.id.iv_title_left_calliv)
    ImageView iv_title_left_calliv;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_expense)
    TextView tvExpense;
    @Bind(R.id.tv_deposit)
    TextView tv_deposit;
    private EndUseCarViewModel endUseCarViewModel;
    private AMap aMap;
    private String orderId;
    private LBSTraceClient mTraceClient;
    /**
     * Detail rows handed to endCarView; handOrderBill fills the list through initOrderDetaiList
     * and empties it right after setData, so each bill response starts from an empty list.
     */
    private List<OrderDetailTemp> orderDetailTempList = new ArrayList<>();
    /**
     * Display strings for the summary; initDistance sets them from finallyDistance and
     * finallyEnergy, with "--" used while those are still empty.
     */
    String distance;
    String energy;
    private String finallyDistance = "";
    private String finallyEnergy = "";
    /**
     * Line id used only for the single whole-track query made when chunked querying throws.
     */
    private int LineID = -1;
    /**
     * indexIncreate counts trace callbacks, successful or failed, and sumDistance adds up the
     * successful distances; initLocations resets both before each new batch of queries.
     */
    private int indexIncreate = 0;
    private int sumDistance = 0;
    /**
     * One MyPoint per chunk, holding its line id and point count; an empty list marks the
     * single-query fallback.
     */
    private List<MyPoint> myPointList;
    /**
     * Target number of track points per trace query; checkLines can put more than this into the
     * last chunk.
     */
    private int bitNumber = 300;
    private OrderDetailEntity mOrderDetailEntity;

    public OrderDetailsActivity() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_orderdetails;
    }

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    /**
     * A missing or empty OrderDetailEntity extra leaves the entity null, which makes init fetch
     * the bill through queryOrderBills instead.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.getBooleanExtra("init", true);
        orderId = intent.getStringExtra("OrderID");
        String orderDetail = intent.getStringExtra("OrderDetailEntity");
        if(TextUtils.isEmpty(orderDetail)){
            mOrderDetailEntity = null;
        }else{
            mOrderDetailEntity = new Gson().fromJson(orderDetail,OrderDetailEntity.class);
        }
        init();
    }

    /**
     * Relies on initViewModel having set endUseCarViewModel before this runs. The map must exist
     * before settingMap, and the trace client before any history arrives. The progress dialog
     * opened here is hidden when a bill or history response arrives.
     */
    private void init() {
        setUpMapIfNeeded();
        mTraceClient = new LBSTraceClient(getApplicationContext());
        OrderMapControlUtils.getInstance().settingMap(aMap);
        endUseCarViewModel.requestAdvise(Common.getCityNo(this), "2");
        showProgressDialog(false);
        // With an entity from the intent the bill query is skipped, so the detail rows and the
        // deposit and expense buttons, which only handOrderBill sets, are not filled on this path.
        if(mOrderDetailEntity != null){
            initMapData();
        }else{
            endUseCarViewModel.queryOrderBills(orderId,null);
        }
    }

    /**
     * Shows the summary with the current distance values, which are "--" until a trace has
     * finished. Then places markers at the order's pickup and return coordinates and requests the
     * position history for orderId. parseDouble throws if a coordinate is missing or not numeric.
     */
    private void initMapData() {
        initDistance();
        drawBeginAndEndPoint(new LatLng(Double.parseDouble(mOrderDetailEntity.getOrderInfo().getPickLatitude()), Double.parseDouble(mOrderDetailEntity.getOrderInfo().getPickLongitute())),
                new LatLng(Double.parseDouble(mOrderDetailEntity.getOrderInfo().getReturnLatitude()), Double.parseDouble(mOrderDetailEntity.getOrderInfo().getReturnLongitute())));
        endUseCarViewModel.getOrderPosHistory(orderId);
    }

    /**
     * One handler serves all four clickable views, distinguished by view id.
     */
    @OnClick({R.id.iv_close, R.id.tv_deposit,R.id.tv_expense, R.id.iv_title_left_calliv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_title_left_calliv:
                DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.showCallHotLine(this);
                break;
            case R.id.tv_deposit:
                // The deposit screen receives the whole entity as JSON, while the expense screen
                // gets only the order id.
                Intent intent1 = new Intent(this,DepositExpenseAccoutActivity.class);
                intent1.putExtra("OrderDetailEntity",new Gson().toJson(mOrderDetailEntity));
                startActivity(intent1);
                break;
            case R.id.tv_expense:
                Intent intent = new Intent(this,ParkExpenseAccountActivity.class);
                intent.putExtra("OrderId",orderId);
                startActivity(intent);
                break;
        }
    }


    private void setUpMapIfNeeded() {
        if(aMap == null) {

            // Expects the layout to hold a TextureMapFragment with id map; the map is fetched once
            // and then reused.
            aMap = ((TextureMapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        }
    }

    @Override
    protected ViewModel initViewModel() {
        // Registers the three observers with this activity as lifecycle owner, so LiveData
        // delivers responses only while it is active.
        endUseCarViewModel = LViewModelProviders.of(this, EndUseCarViewModel.class);
        endUseCarViewModel.getAdviseLiveData().observe(this, this::handEndUseCar);
        endUseCarViewModel.getOrderBillLiveData().observe(this, this::handOrderBill);
        endUseCarViewModel.getOrderHistoryLiveData().observe(this, this::handOrderHistory);
        return endUseCarViewModel;
    }

    private void handOrderHistory(RemoteData remoteData) {
        hideProgressDialog();
        // Only SUCCESS is handled here; errors and tracks of two or fewer points leave the map as
        // initMapData drew it.
        switch (remoteData.getCode()) {

            case SUCCESS:
                List<HistoryTrackBean> historyTrackBeens = (List<HistoryTrackBean>) remoteData.getData();
                if (historyTrackBeens != null && historyTrackBeens.size() != 0) {
                    if (historyTrackBeens.size() > 2) {

                        // Clearing also removes the pickup and return markers, which is why they
                        // are redrawn below at the first and last track points.
                        aMap.clear();
                        List<LatLng> latLngList = new ArrayList<>();
                        for (HistoryTrackBean historyTrackBean : historyTrackBeens) {
                            latLngList.add(new LatLng(Double.parseDouble(historyTrackBean.getGcjGPSPoint().getLat()), Double.parseDouble(historyTrackBean.getGcjGPSPoint().getLng())));
                        }
                        aMap.addPolyline(new PolylineOptions().setDottedLine(true).addAll(latLngList)
                                .width(DensityUtil.dip2px(this, 3))
                                .color(getRoadColor()));


                        drawBeginAndEndPoint(new LatLng(Double.parseDouble(historyTrackBeens.get(0).getGcjGPSPoint().getLat()), Double.parseDouble(historyTrackBeens.get(0).getGcjGPSPoint().getLng())),
                                new LatLng(Double.parseDouble(historyTrackBeens.get(historyTrackBeens.size() - 1).getGcjGPSPoint().getLat()), Double.parseDouble(historyTrackBeens.get(historyTrackBeens.size() - 1).getGcjGPSPoint().getLng())));
                        // Starts trace correction; the corrected distance arrives later through
                        // onFinished or onRequestFailed.
                        initLocations(historyTrackBeens);


                    }
                }
                break;
        }
    }

    /**
     * Uses the holiday icon's track color when it is a comma-separated triple; for example
     * "0,128,255" gives Color.rgb(0, 128, 255). No holiday icon, an empty string, a part count
     * other than three, or a parse error all fall back to poly_blue_line.
     */
    private int getRoadColor() {
        int color;
        if (Constant.getHolidayIcon() == null) {
            color = ColorUtils.getColor(this,R.color.poly_blue_line);
        } else {
            try {
                if (!TextUtils.isEmpty(Constant.getHolidayIcon().getTrackColor())) {
                    String[] colorsList = Constant.getHolidayIcon().getTrackColor().split(",");
                    if (colorsList.length == 3) {
                        color = Color.rgb(Integer.parseInt(colorsList[0]), Integer.parseInt(colorsList[1]), Integer.parseInt(colorsList[2]));
                    } else {
                        color = ColorUtils.getColor(this,R.color.poly_blue_line);
                    }
                } else {
                    color = ColorUtils.getColor(this,R.color.poly_blue_line);
                }

            } catch (Exception e) {
                color = ColorUtils.getColor(this,R.color.poly_blue_line);
            }
        }
        return color;
    }

    /**
     * Splits the track into chunks with checkLines and sends one queryProcessedTrace per chunk
     * under that chunk's line id, so the callbacks can be counted against myPointList.size(). The
     * counters are reset first because this batch's callbacks add to them.
     */
    private void initLocations(List<HistoryTrackBean> historyTrackBeens) {
        indexIncreate = 0;
        sumDistance = 0;
        myPointList = new ArrayList<>();
        try {
            checkLines(historyTrackBeens);
            for (int i = 0; i < myPointList.size(); i++) {
                List<TraceLocation> traceLocations = new ArrayList<>();
                // Chunk i covers indices i*bitNumber through i*bitNumber + size - 1; for 750
                // points that is 0-299, 300-599 and 600-749.
                for (int j = i * bitNumber; j < i * bitNumber + myPointList.get(i).getSize(); j++) {
                    TraceLocation location = new TraceLocation();
                    location.setLongitude(Double.parseDouble(historyTrackBeens.get(j).getGcjGPSPoint().getLng()));
                    location.setLatitude(Double.parseDouble(historyTrackBeens.get(j).getGcjGPSPoint().getLat()));
                    traceLocations.add(location);

                }
                // 查询纠偏轨迹，结果回调到本页面
                mTraceClient.queryProcessedTrace(myPointList.get(i).getLineID(), traceLocations, 1, this);
            }
        } catch (Exception e) {
            // Any exception in the chunked path switches to one query over the whole track under
            // LineID. The emptied list tells onFinished to use that single distance directly.
            myPointList.clear();
            List<TraceLocation> traceLocations = new ArrayList<>();
            for (HistoryTrackBean historyTrackBean : historyTrackBeens) {
                TraceLocation location = new TraceLocation();
                location.setLongitude(Double.parseDouble(historyTrackBean.getGcjGPSPoint().getLng()));
                location.setLatitude(Double.parseDouble(historyTrackBean.getGcjGPSPoint().getLat()));
                traceLocations.add(location);
            }
            // 查询纠偏轨迹，结果回调到本页面
            mTraceClient.queryProcessedTrace(LineID, traceLocations, 1, this);
        }
    }

    /**
     * Rounds size / bitNumber to the nearest whole number of chunks, with line ids starting at 1.
     * 100 points gives 0, raised to one chunk of 100. 449 gives 1.497, so one chunk of 449. 750
     * gives 2.5, so 3 chunks of 300, 300 and 150. 749 gives 2.497, so 2 chunks of 300 and 449.
     */
    private void checkLines(List<HistoryTrackBean> historyTrackBeens) {
        double piece = (double) historyTrackBeens.size() / bitNumber;
        int pieceInt = (int) Math.round(piece);
        if (pieceInt <= 1) {
            pieceInt = 1;
            myPointList.add(new MyPoint(pieceInt, historyTrackBeens.size()));
        } else {
            for (int i = 0; i < pieceInt; i++) {
                if (i == pieceInt - 1) {
                    myPointList.add(new MyPoint(i + 1, historyTrackBeens.size() - bitNumber * i));
                } else {
                    myPointList.add(new MyPoint(i + 1, bitNumber));
                }
            }
        }

    }


    /**
     * On SUCCESS this replaces the entity, clears the map, rebuilds the rows and redraws through
     * initMapData before setting the buttons. As a result, setData below receives the distance and
     * energy strings that initDistance has just set.
     */
    private void handOrderBill(RemoteData remoteData) {
        hideProgressDialog();
        switch (remoteData.getCode()) {
            case SUCCESS:
                hideProgressDialog();
                mOrderDetailEntity = (OrderDetailEntity) remoteData.getData();
                aMap.clear();
                initOrderDetaiList();
                initMapData();
                // The deposit button shows only when the business type, payment and freeze flags
                // are all "1" and no deposit state is set; otherwise it is hidden.
                if("1".equals(mOrderDetailEntity.getOrderInfo().getBusinessType()) && "1".equals(mOrderDetailEntity.getOrderInfo().getIsPay()) && "1".equals(mOrderDetailEntity.getOrderInfo().getIsFreeze())){
                    tv_deposit.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(mOrderDetailEntity.getOrderInfo().getDepositState())){
                        tv_deposit.setVisibility(View.VISIBLE);
                    }else{
                        tv_deposit.setVisibility(View.GONE);
                    }
                }else{
                    tv_deposit.setVisibility(View.GONE);
                }
                // A reimbursement state of "0" hides the expense button, and "1" on a paid order
                // shows it; any other combination leaves its visibility as it was.
                if("0".equals(mOrderDetailEntity.getOrderInfo().getReimState())){
                    tvExpense.setVisibility(View.GONE);
                }else if("1".equals(mOrderDetailEntity.getOrderInfo().getReimState()) && "1".equals(mOrderDetailEntity.getOrderInfo().getIsPay())){
                    tvExpense.setVisibility(View.VISIBLE);
                }
                // The list is emptied right after being handed over, so a later response does not
                // append to old rows.
                endCarView.setData(orderDetailTempList, mOrderDetailEntity, distance, energy);
                orderDetailTempList.clear();
                break;
            // On ERROR the message is shown as a toast, and the screen keeps its previous content.
            case ERROR:
                hideProgressDialog();
                new DialogUtil().showToastNormal(this, remoteData.getErrorMessage());
        }
    }

    /**
     * Builds four labelled rows for pickup time, pickup station, return time and return station.
     * Then it adds one row per expense item, holding its name and its amount with a yuan suffix.
     * In the time values each '-' becomes '/', so "a-b-c" reads "a/b/c"; an empty time leaves that
     * row's value unset.
     */
    private void initOrderDetaiList() {
        OrderDetailTemp orderTakeDetailTemp1 = new OrderDetailTemp();
        orderTakeDetailTemp1.setName("取车时间");
        if(!TextUtils.isEmpty(mOrderDetailEntity.getOrderInfo().getOrderStartTime())){
            if(mOrderDetailEntity.getOrderInfo().getOrderStartTime().contains("-")){
                orderTakeDetailTemp1.setValue(mOrderDetailEntity.getOrderInfo().getOrderStartTime().replace('-','/'));
            }else{
                orderTakeDetailTemp1.setValue(mOrderDetailEntity.getOrderInfo().getOrderStartTime());
            }
        }
        orderDetailTempList.add(orderTakeDetailTemp1);
        OrderDetailTemp orderTakeDetailTemp3 = new OrderDetailTemp();
        orderTakeDetailTemp3.setName("取车网点");
        orderTakeDetailTemp3.setValue(mOrderDetailEntity.getOrderInfo().getBeginRLName());
        orderDetailTempList.add(orderTakeDetailTemp3);
        OrderDetailTemp orderTakeDetailTemp2 = new OrderDetailTemp();
        orderTakeDetailTemp2.setName("还车时间");
        if(!TextUtils.isEmpty(mOrderDetailEntity.getOrderInfo().getOrderEndTime())){
            if(mOrderDetailEntity.getOrderInfo().getOrderEndTime().contains("-")){
                orderTakeDetailTemp2.setValue(mOrderDetailEntity.getOrderInfo().getOrderEndTime().replace('-','/'));
            }else{
                orderTakeDetailTemp2.setValue(mOrderDetailEntity.getOrderInfo().getOrderEndTime());
            }
        }
        orderDetailTempList.add(orderTakeDetailTemp2);
        OrderDetailTemp orderTakeDetailTemp4 = new OrderDetailTemp();
        orderTakeDetailTemp4.setName("还车网点");
        orderTakeDetailTemp4.setValue(mOrderDetailEntity.getOrderInfo().getEndRLName());
        orderDetailTempList.add(orderTakeDetailTemp4);
        for (OrderDetailEntity.ExpenseInvoiceBean expenseInvoiceBean : mOrderDetailEntity.getExpenseInvoice()) {
            OrderDetailTemp orderTakeDetailTemp5 = new OrderDetailTemp();
            orderTakeDetailTemp5.setName(expenseInvoiceBean.getName() + "");
            orderTakeDetailTemp5.setValue(expenseInvoiceBean.getAmount() + "元");
            orderDetailTempList.add(orderTakeDetailTemp5);
        }
    }

    /**
     * Passes a non-empty advise list to the banner; a null or empty list leaves the banner
     * unchanged, and ERROR shows a toast.
     */
    private void handEndUseCar(RemoteData remoteData) {
        switch (remoteData.getCode()) {
            case SUCCESS:
                List<AdviseBean> adviseBeens = (List<AdviseBean>) remoteData.getData();
                if (adviseBeens != null && adviseBeens.size() != 0) {
                    if (!adviseBeens.isEmpty()) {
                        endCarView.setBannerData(adviseBeens);
                    }
                }
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, remoteData.getErrorMessage());
                break;
        }

    }

    /**
     * Substitutes "--" for empty final values and pushes them with the order duration to the
     * summary view; mOrderDetailEntity must already be set.
     */
    private void initDistance() {
        distance = TextUtils.isEmpty(finallyDistance) ? "--" : finallyDistance;
        energy = TextUtils.isEmpty(finallyEnergy) ? "--" : finallyEnergy;
        endCarView.setTimeAndDistanceAndEnergy(mOrderDetailEntity.getOrderInfo().getOrderDuration(), distance, energy);
    }


    /**
     * Adds the pickup and return markers in one call, then animates the camera to the bounds of
     * both, with padding given in dp and converted to pixels.
     */
    private void drawBeginAndEndPoint(LatLng beginlatlng, LatLng endlatlng) {
        ArrayList<MarkerOptions> markerOptionslst = new ArrayList<MarkerOptions>();
        MarkerOptions markerOptionStart = new MarkerOptions();
        BitmapDescriptor mRedTexture = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_take_history);
        markerOptionStart.icon(mRedTexture).position(beginlatlng);
        markerOptionslst.add(markerOptionStart);
        MarkerOptions markerOptionEnd = new MarkerOptions();
        BitmapDescriptor mBlueTexture = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_return_history);
        markerOptionEnd.icon(mBlueTexture).position(endlatlng);
        markerOptionslst.add(markerOptionEnd);

        ArrayList<Marker> markers = aMap.addMarkers(markerOptionslst, false);
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for(int i = 0;i<markers.size();i++){
            boundsBuilder.include(markers.get(i).getPosition());
        }

        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(),
                ScreenUtil.getInstance(App.getApplication()).dp2px(50),
                ScreenUtil.getInstance(App.getApplication()).dp2px(50),
                ScreenUtil.getInstance(App.getApplication()).dp2px(200),
                ScreenUtil.getInstance(App.getApplication()).dp2px(300)));

    }

    /**
     * A failed chunk still counts toward indexIncreate but adds nothing to sumDistance, so the
     * total covers only the chunks that succeeded. In the single-query fallback, the summary is
     * refreshed with whatever values it already had.
     */
    @Override
    public void onRequestFailed(int lineID, String s) {
        indexIncreate++;
        if (myPointList == null || myPointList.size() == 0) {
            initDistance();
        } else {
            if (indexIncreate == myPointList.size()) {
                // Example: a sumDistance of 12345 gives d = 12.345, shown as "12.3", and an energy
                // of 12.345 * 0.2 = 2.469, shown as "2.5".
                double d = (double) sumDistance / 1000;
                finallyDistance = String.format("%.1f", d);
                finallyEnergy = String.format("%.1f", d * 0.2);
                initDistance();
            }
        }
    }

    @Override
    public void onTraceProcessing(int i, int i1, List<LatLng> list) {

    }

    /**
     * Here the int parameter distance shadows the String field of the same name. With an empty
     * myPointList the single result is used directly, and a non-positive distance keeps the
     * earlier values. Otherwise each chunk adds to sumDistance, and the summary is formatted once
     * the count reaches the number of chunks.
     */
    @Override
    public void onFinished(int i, List<LatLng> list, int distance, int i2) {
        if (myPointList.isEmpty()) {
            if (distance > 0) {
                double d = (double) distance / 1000;
                finallyDistance = String.format("%.1f", d);
                finallyEnergy = String.format("%.1f", d * 0.2);
            }
            initDistance();
        } else {
            indexIncreate++;
            sumDistance += distance;
            if (indexIncreate == myPointList.size()) {
                double d = (double) sumDistance / 1000;
                finallyDistance = String.format("%.1f", d);
                finallyEnergy = String.format("%.1f", d * 0.2);
                initDistance();
            }
        }

    }
}

/*
 * Shows the summary after a car rental ends: a map with pick-up and return markers and the driven
 * route, plus duration, distance and energy figures and an advice banner. initData reads an order
 * id and an optional JSON order from the intent. It then either sets up at once or first opens the
 * evaluation screen, setting up only when that returns RESULT_OK. Setup requests advice and, when
 * no order was passed, the order bill; having an order leads to a request for position history.
 * History with more than two points is drawn as a dotted line and split into chunks that are each
 * sent to the trace client. The listener callbacks count answered chunks, add up metres and, once
 * every chunk has answered, format distance and energy into the summary view.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.model.HistoryTrackBean;
import com.cydania.cydania.model.MyPoint;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.customView.EndCarView;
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

public class EndUseCarActivity extends BaseActivity implements TraceListener {
    private static final String TAG = EndUseCarActivity.class.getSimpleName();

    @Bind(R.id.endCarView)
    EndCarView endCarView;
    @Bind(R.id.iv_close)
    ImageView ivClose;

    /**
     * Request code for the evaluation screen; onActivityResult runs init only for this code
     * together with RESULT_OK.
     */
    private static final int REQ_JUMP = 1;
    private AMap aMap;
    private String orderId;
    private EndUseCarViewModel endUseCarViewModel;
    private OrderDetailEntity mOrderDetailEntity;
    /**
     * Formatted result strings; while empty, initDistance shows "--" in their place.
     */
    private String finallyDistance = "";
    private String finallyEnergy = "";
    private LBSTraceClient mTraceClient;
    /**
     * Line id used only for the fallback query that sends the whole track at once.
     */
    private int LineID = -1;
    private int indexIncreate = 0;//已完成查询（成功或失败）的轨迹段数
    /**
     * Metres added up from the onFinished callbacks of all chunks.
     */
    private int sumDistance = 0;
    /**
     * One MyPoint per chunk, holding its line id and point count; an empty list marks the
     * single-query fallback.
     */
    private List<MyPoint> myPointList;
    /**
     * Chunk size in points; checkLines and the index arithmetic in initLocations both rely on it.
     */
    private int bitNumber=300;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to true, so the screen sets up directly unless the caller asks for the
        // evaluation step first.
        boolean init = getIntent().getBooleanExtra("init", true);
        orderId = getIntent().getStringExtra("orderId");
        String orderDetailEntityJson = getIntent().getStringExtra("OrderDetailEntity");
        // A missing or empty JSON extra leaves the order null, which makes init fetch the bill
        // instead of drawing right away.
        if (TextUtils.isEmpty(orderDetailEntityJson)) {
            mOrderDetailEntity = null;
        } else {
            mOrderDetailEntity = new Gson().fromJson(orderDetailEntityJson, OrderDetailEntity.class);

        }
        if (init) {
            init();
        } else {
            // Setup is deferred: init runs later from onActivityResult when the evaluation screen
            // returns RESULT_OK.
            Intent intent = new Intent(this, CarEvaluateActivity.class);
            intent.putExtra("orderId", orderId);


            if (mOrderDetailEntity != null) {
                if (mOrderDetailEntity.getOrderInfo() != null) {
                    intent.putExtra("carImg", mOrderDetailEntity.getOrderInfo().getCarModelImg());

                } else {
                    intent.putExtra("carImg", "");

                }
            } else {
                intent.putExtra("carImg", "");

            }
            startActivityForResult(intent, REQ_JUMP);
        }

    }

    /**
     * The map must be fetched before settingMap and the trace client created before any history
     * arrives, because initLocations uses it. The progress dialog opened here is hidden by the
     * bill or history handler.
     */
    private void init() {

        setUpMapIfNeeded();
        mTraceClient = new LBSTraceClient(getApplicationContext());
        OrderMapControlUtils.getInstance().settingMap(aMap);
        endUseCarViewModel.requestAdvise(Common.getCityNo(this), "2");
        showProgressDialog(false);
        if (mOrderDetailEntity != null)
            initMapData();
        else
            endUseCarViewModel.queryOrderBills(orderId, null);
    }

    /**
     * Shows the summary with whatever values are known ("--" until the trace finishes), marks the
     * order's pick-up and return coordinates, parsed from strings, and then requests the position
     * history that feeds the route and distance.
     */
    private void initMapData() {
        initDistance();
        drawBeginAndEndPoint(
                new LatLng(Double.parseDouble(mOrderDetailEntity.getOrderInfo().getPickLatitude()), Double.parseDouble(mOrderDetailEntity.getOrderInfo().getPickLongitute())),
                new LatLng(Double.parseDouble(mOrderDetailEntity.getOrderInfo().getReturnLatitude()), Double.parseDouble(mOrderDetailEntity.getOrderInfo().getReturnLongitute()))
        );
        endUseCarViewModel.getOrderPosHistory(orderId);
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * Passing false to addMarkers keeps the map from centring on the markers itself. The camera is
     * then animated to a bounds box holding both, with padding of 50, 50, 200 and 300 dp.
     */
    private void drawBeginAndEndPoint(LatLng start, LatLng end) {
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        MarkerOptions markerOption = new MarkerOptions();
        BitmapDescriptor descriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_take_history);
        markerOption.icon(descriptor).position(start);
        markerOptionsList.add(markerOption);

        markerOption = new MarkerOptions();
        descriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_return_history);
        markerOption.icon(descriptor).position(end);
        markerOptionsList.add(markerOption);

        ArrayList<Marker> markers = aMap.addMarkers(markerOptionsList, false);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < markers.size(); i++) {
            builder.include(markers.get(i).getPosition());
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), ScreenUtil.getInstance(this).dp2px(50), ScreenUtil.getInstance(this).dp2px(50), ScreenUtil.getInstance(this).dp2px(200), ScreenUtil.getInstance(this).dp2px(300)));
    }

    /**
     * A non-null holiday icon may supply a track colour as "r,g,b", for example "255,128,0" giving
     * Color.rgb(255, 128, 0). Any other part count, an empty value or a parse exception falls back
     * to poly_blue_line.
     */
    private int getRoadColor() {
        if (Constant.getHolidayIcon() == null) {
            return ColorUtils.getColor(this,R.color.poly_blue_line);
        } else {
            try {
                if (!TextUtils.isEmpty(Constant.getHolidayIcon().getTrackColor())) {


                    String[] colorList = Constant.getHolidayIcon().getTrackColor().split(",");
                    if (colorList.length == 3) {
                        return Color.rgb(Integer.parseInt(colorList[0]), Integer.parseInt(colorList[1]), Integer.parseInt(colorList[2]));
                    } else {
                        return ColorUtils.getColor(this,R.color.poly_blue_line);
                    }
                } else {
                    return ColorUtils.getColor(this,R.color.poly_blue_line);
                }
            } catch (Exception e) {
                return ColorUtils.getColor(this,R.color.poly_blue_line);
            }

        }
    }

    /**
     * Duration is taken from the order as it is; distance and energy come from the trace results,
     * so this is called again once they are ready.
     */
    private void initDistance() {
        String time = mOrderDetailEntity.getOrderInfo().getOrderDuration();
        String distance = "", energy = "";
        if (TextUtils.isEmpty(finallyDistance)) {
            distance = "--";
        } else {
            distance = finallyDistance;
        }
        if (TextUtils.isEmpty(finallyEnergy)) {
            energy = "--";
        } else {
            energy = finallyEnergy;
        }
        endCarView.setData(time, distance, energy);
    }

    /**
     * Looks the map up from the R.id.map fragment only once and then reuses it.
     */
    private void setUpMapIfNeeded() {
        if (aMap == null) {
            aMap = ((TextureMapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enduse;
    }

    @Override
    protected ViewModel initViewModel() {
        // Observers are registered here so that every view-model response is routed to its
        // handler.
        endUseCarViewModel = LViewModelProviders.of(this, EndUseCarViewModel.class);
        endUseCarViewModel.getAdviseLiveData().observe(this, this::handAdvise);
        endUseCarViewModel.getOrderBillLiveData().observe(this, this::handOrderBill);
        endUseCarViewModel.getOrderHistoryLiveData().observe(this, this::handOrderHistory);
        return endUseCarViewModel;
    }

    //历史轨迹
    private void handOrderHistory(RemoteData remoteData) {
        // Only SUCCESS is acted on, and only when there are more than two points. clear() removes
        // the markers drawn from the order, so they are redrawn at the first and last history
        // points.
        hideProgressDialog();
        switch (remoteData.getCode()) {
            case SUCCESS:
                List<HistoryTrackBean> list = (List<HistoryTrackBean>) remoteData.getData();
                if (list != null && list.size() != 0 && list.size() > 2) {
                    aMap.clear();
                    List<LatLng> latLngList = new ArrayList<LatLng>();
                    for (HistoryTrackBean historyTrackBean : list) {
                        latLngList.add(new LatLng(Double.parseDouble(historyTrackBean.getGcjGPSPoint().getLat()),
                                Double.parseDouble(historyTrackBean.getGcjGPSPoint().getLng())));
                    }
                    aMap.addPolyline(new PolylineOptions().setDottedLine(true).addAll(latLngList)
                            .width(DensityUtil.dip2px(this, 3)).color(getRoadColor()));
                    drawBeginAndEndPoint(
                            new LatLng(Double.parseDouble(list.get(0).getGcjGPSPoint().getLat()), Double.parseDouble(list.get(0).getGcjGPSPoint().getLng())),
                            new LatLng(Double.parseDouble(list.get(list.size() - 1).getGcjGPSPoint().getLat()), Double.parseDouble(list.get(list.size() - 1).getGcjGPSPoint().getLng())));
                    initLocations(list);

                }
                break;
        }
    }

    /**
     * Counters and the chunk list are reset so a repeated history response starts a fresh sum. If
     * anything throws while chunking, the chunk list is emptied and all points go out as one query
     * under LineID, which onFinished then handles as the single-query case.
     */
    private void initLocations(List<HistoryTrackBean> list) {
        indexIncreate = 0;
        sumDistance = 0;
        myPointList = new ArrayList<MyPoint>();
        try {


            checkLines(list);
            for (int x = 0; x < myPointList.size(); x++) {
                List<TraceLocation> traceLocationList = new ArrayList<>();
                // Chunk x covers indexes x*bitNumber up to x*bitNumber plus its size; for 750
                // points that gives 0–299, 300–599 and 600–749.
                for (int y = x * bitNumber; y < x * bitNumber + myPointList.get(x).getSize(); y++) {
                    TraceLocation tl = new TraceLocation();
                    tl.setLongitude(Double.parseDouble(list.get(y).getGcjGPSPoint().getLng()));
                    tl.setLatitude(Double.parseDouble(list.get(y).getGcjGPSPoint().getLat()));
                    traceLocationList.add(tl);
                }
                mTraceClient.queryProcessedTrace(myPointList.get(x).getLineID(), traceLocationList, LBSTraceClient.TYPE_AMAP, this);
            }
        } catch (Exception e) {
            myPointList.clear();
            List<TraceLocation> traceLocationList = new ArrayList<>();
            for (HistoryTrackBean bean : list) {
                TraceLocation tl = new TraceLocation();
                tl.setLongitude(Double.parseDouble(bean.getGcjGPSPoint().getLng()));
                tl.setLatitude(Double.parseDouble(bean.getGcjGPSPoint().getLat()));
                traceLocationList.add(tl);
            }
            mTraceClient.queryProcessedTrace(LineID, traceLocationList, LBSTraceClient.TYPE_AMAP, this);
        }

    }

    /**
     * The chunk count is size / bitNumber rounded, and the last chunk takes the remainder. For 750
     * points, 2.5 rounds to 3, giving chunks of 300, 300 and 150. For 700 points, 2.33 rounds to
     * 2, giving 300 and 400. For 449 points, 1.50 rounds to 1, giving a single chunk of 449.
     */
    private void checkLines(List<HistoryTrackBean> list) {
        double ratio = list.size()/((double)bitNumber);
        int number= (int)Math.round(ratio);
        if(number<=1)
            myPointList.add(new MyPoint(1, list.size()));
        else {
            for (int x = 0; x < number; x++) {
                if (x == number - 1) {
                    myPointList.add(new MyPoint(x + 1, list.size() - bitNumber * x));
                } else {
                    myPointList.add(new MyPoint(x + 1, bitNumber));
                }
            }

        }
    }

    //账单
    private void handOrderBill(RemoteData remoteData) {
        hideProgressDialog();
        switch (remoteData.getCode()) {
            case SUCCESS:
                hideProgressDialog();
                mOrderDetailEntity = (OrderDetailEntity) remoteData.getData();
                aMap.clear();
                initMapData();
                break;
            default:
                break;
        }
    }

    /**
     * On success the advice list fills the banner; on error its message is shown as a toast.
     */
    private void handAdvise(RemoteData remoteData) {
        switch (remoteData.getCode()) {
            case SUCCESS:
                List<AdviseBean> list = (List<AdviseBean>) remoteData.getData();
                endCarView.setBannerData(list);
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, remoteData.getErrorMessage());
                break;
        }
    }

    /**
     * Turns milliseconds into whole minutes padded to two digits, dropping leftover seconds;
     * 125000 gives 125 s, then 2 minutes, then "02".
     */
    private String getTimeForString(long time) {
        int seconds = (int) (time / 1000);
        int min = seconds / 60;
        String minStr = "";
        if (min < 10) {
            minStr += "0" + min;
        } else {
            minStr += min;
        }
        return minStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQ_JUMP:
                    init();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onRequestFailed(int lineID, String errorInfo) {
        ++indexIncreate;
        if (myPointList == null || myPointList.size() == 0)
            initDistance();
        else {
            if (indexIncreate == myPointList.size()) {
                // Energy is 0.2 per kilometre. For 12345 m this gives "12.3" and "2.5", with the
                // default locale's decimal separator.
                double threeOne = sumDistance / 1000.0;
                finallyDistance = String.format("%.1f", threeOne);
                double threeNum = threeOne * 0.2;
                finallyEnergy = String.format("%.1f", threeNum);
                initDistance();
            }
        }
    }

    @Override
    public void onTraceProcessing(int lineID, int index, List<LatLng> segments) {

    }

    @Override
    public void onFinished(int lineID, List<LatLng> linepoints, int distance, int waitingtime) {
        if (myPointList.isEmpty()) {
            //distance是米数为单位
            if (distance > 0) {
                double threeOne = distance / 1000.0;
                finallyDistance = String.format("%.1f", threeOne);
                double threeNum = threeOne * 0.2;
                finallyEnergy = String.format("%.1f", threeNum);
            }
            initDistance();
        } else {
            ++indexIncreate;
            sumDistance += distance;
            if (indexIncreate == myPointList.size()) {
                double threeOne = sumDistance / 1000.0;
                finallyDistance = String.format("%.1f", threeOne);
                double threeNum = threeOne * 0.2;
                finallyEnergy = String.format("%.1f", threeNum);
                initDistance();
            }
        }

    }
}

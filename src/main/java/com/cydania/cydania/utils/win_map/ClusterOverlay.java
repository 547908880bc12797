/*
 * Groups rental-location items into clusters on an AMap map and keeps the markers in step with the
 * camera. Clustering runs on the "calculateCluster" handler thread. Construction and every camera
 * stop call assignClusters, which cancels any running pass and queues a new one. calculateClusters
 * assigns each visible item to the first cluster within a zoom-dependent radius and posts a
 * snapshot to the "addMarker" thread, which fades out the old markers and adds new ones. The
 * selected marker survives recalculation and its item is left out of clustering. Call onDestroy to
 * stop both threads.
 */
package com.cydania.cydania.utils.win_map;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cydania.cydania.R;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.view.interfere.OnClusterListener;
import com.cydania.cydania.view.presenter.MapFragmentPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聚合管理器
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener{
    private AMap mAMap;
    private Context mContext;
    private List<Cluster> mClusters;//聚合结果集合
    /**
     * Cluster radius in screen pixels; it is turned into meters for the current zoom.
     */
    private int mClusterSize;//聚合距离

    private List<Marker> mAddMarkers = new ArrayList<Marker>();//当前显示的markers
    /**
     * Cluster radius in meters: meters-per-pixel times mClusterSize. For example, 2.5 m/px with a
     * size of 40 gives 100 m.
     */
    private double mClusterDistance;//根据聚合距离计算的手机像素距离
    private ClusterClickListener mClusterClickListener;//聚合点击事件

    private List<ClusterItem> mClusterItems;//原数据聚合
    /**
     * Meters per screen pixel at the current zoom. It is read in the constructor and again on each
     * camera stop.
     */
    private float mPXInMeters;
    private OnClusterListener onClusterListener;//聚合完成接口回调

    private ClusterRender mClusterRender;//marker聚合样式

    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");
    private HandlerThread mSignClusterThread = new HandlerThread("calculateCluster");
    private Handler mMarkerhandler;
    private Handler mSignClusterHandler;
    /**
     * Set true by assignClusters and onDestroy, and cleared when calculateClusters starts. The
     * loop polls it so that a stale pass stops early and posts nothing.
     */
    private boolean mIsCanceled = false;

    private MapFragmentPresenter mapFragmentPresenter;//获取数据网络请求
    /**
     * This marker is never removed by addClusterToMap or onDestroy. Its item is excluded from
     * clustering while it is set.
     */
    private Marker selectedMarker=null;//当前选中状态的marker

    /**
     * Only single-item clusters are indexed, keyed by RLID. A newer marker for the same RLID
     * replaces the older one.
     */
    private HashMap<String,Marker> mMarkerHashMap=new HashMap<>();//当前地图内RLID对应的Marker集合

    /**
     * 构造函数
     * @param amap
     * @param clusterItems
     * @param clusterSize
     * @param context
     */
    public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context, MapFragmentPresenter mapFragmentPresenter) {
        // A null list becomes an empty list, so later iteration and add calls need no null checks.
        if (clusterItems != null) {
            mClusterItems = clusterItems;
        } else {
            mClusterItems = new ArrayList<ClusterItem>();
        }
        mContext = context;
        mClusters = new ArrayList<Cluster>();
        mAMap = amap;
        this.mapFragmentPresenter=mapFragmentPresenter;
        mClusterSize = clusterSize;
        mPXInMeters = mAMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
        amap.setOnCameraChangeListener(this);
        amap.setOnMarkerClickListener(this);
        // The handlers must exist before assignClusters runs, because assignClusters does nothing
        // while mSignClusterHandler is null.
        initThreadHandler();
        assignClusters();
    }


    public OnClusterListener getOnClusterListener() {
        return onClusterListener;
    }

    /**
     *  设置聚合事件监听
     * @param onClusterListener
     */
    public void setOnClusterListener(OnClusterListener onClusterListener) {
        this.onClusterListener = onClusterListener;
    }

    /**
     * 添加marker点击接口
     * @param clusterClickListener
     */
    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    public void addClusterItem(ClusterItem clusterItem) {
       // Posts to the clustering thread, so the item is appended and placed on the same thread
       // that runs full passes over mClusterItems.
       Message message = Message.obtain();
        message.what = SignClusterHandler.CALCULATE_SINGLE_CLUSTER;
        message.obj = clusterItem;
        mSignClusterHandler.sendMessage(message);
    }
    /**
     *  设置聚合属性
     * @param clusterRender
     */
    public void setClusterRenderer(ClusterRender clusterRender) {
        mClusterRender = clusterRender;
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        try {
            // Stops a pass in progress at its next check. Clearing the queues also drops any
            // pending cluster or marker work.
            mIsCanceled = true;
            if(mSignClusterHandler!=null){
                mSignClusterHandler.removeCallbacksAndMessages(null);
            }
            if(mMarkerhandler!=null){
                mMarkerhandler.removeCallbacksAndMessages(null);
            }
            mSignClusterThread.quit();
            mSignClusterHandler = null;
            mMarkerhandler = null;
            mMarkerHandlerThread.quit();
            // The selected marker is left on the map. All others are removed immediately.
            for (Marker marker : mAddMarkers) {
                if(selectedMarker!=marker){
                    marker.remove();
                }
            }
            mAddMarkers.clear();
            mLruCache.evictAll();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     *  初始化聚合管理器
     */
    private void initThreadHandler() {
        // Both threads are started before getLooper is called, because a looper exists only once
        // its thread runs.
        mMarkerHandlerThread.start();
        mSignClusterThread.start();
        mMarkerhandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
        mSignClusterHandler = new SignClusterHandler(mSignClusterThread.getLooper());
    }

    /**
     * 处理计算聚合点handler
     */
    class SignClusterHandler extends Handler {
        SignClusterHandler(Looper looper) {
            super(looper);
        }

        /**
         * assignClusters sends and removes the literal 0, so this value must stay 0.
         */
        static final int CALCULATE_CLUSTER = 0;
        static final int CALCULATE_SINGLE_CLUSTER = 1;

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case CALCULATE_CLUSTER:
                    calculateClusters();
                    break;
                case CALCULATE_SINGLE_CLUSTER:
                    ClusterItem item = (ClusterItem) message.obj;
                    // The item is appended here, so the next full pass includes it even when it
                    // was off screen now.
                    mClusterItems.add(item);
                    calculateSingleCluster(item);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // At zoom 10 or less, unless city view is already shown, all rental cities are loaded. The
        // cached "ad" entry is cleared so that the next zoom-in loads locations again, and the
        // selection is dropped.
        if(cameraPosition.zoom<=10 && !mapFragmentPresenter.isShowCity()){
            mapFragmentPresenter.getAllRentalCity();
            ACache.get(mContext).remove("ad");
            selectedMarker=null;
        }else if(cameraPosition.zoom>10){
            GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
            // Reverse-geocodes the camera target within 200 m, using AMap coordinates.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 200,GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                        return;
                    }
                    String adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
                    // Results without an adCode of at least four characters are ignored.
                    if (adCode == null || adCode.length() < 4) {
                        return;
                    }
                    // The city code is the first four characters of the adCode: "440305" gives
                    // "4403".
                    String citycode = adCode.substring(0,4);
                    String cacheCity = ACache.get(mContext).getAsString("ad");
                    // Locations are requested only when this code differs from the value cached
                    // under "ad".
                    if(!citycode.equals(cacheCity)){
                        mapFragmentPresenter.getRentALLocations(citycode);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        }
        // The radius is recomputed on every stop, whatever the zoom, because meters per pixel
        // change with zoom. A full recluster is then queued.
        mPXInMeters = mAMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
        assignClusters();
    }

    /**
     * 处理area聚合均匀点，添加到地图handler
     */
    class MarkerHandler extends Handler {
        MarkerHandler(Looper looper) {
            super(looper);
        }

        static final int ADD_CLUSTER_LIST = 0;
        static final int ADD_SINGLE_CLUSTER = 1;
        static final int UPDATE_SINGLE_CLUSTER = 2;

        /**
         * Runs on the "addMarker" thread and dispatches marker additions, replacements and icon
         * updates.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case ADD_CLUSTER_LIST:
                    List<Cluster> clusterList = (List<Cluster>) message.obj;
                    addClusterToMap(clusterList);
                    break;
                case ADD_SINGLE_CLUSTER:
                    Cluster cluster = (Cluster) message.obj;
                    addSingleClusterToMap(cluster);
                    break;
                case UPDATE_SINGLE_CLUSTER:
                    Cluster updateCluster = (Cluster) message.obj;
                    updateCluster(updateCluster);
                    break;
                default:
                    break;
            }
        }
    }

    /*
    * maker点击事件
    * */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // With no listener set, every tap is reported as handled and nothing else happens.
        if (mClusterClickListener == null) return true;
        Cluster cluster = null;
        try {
            // If the marker's object is not a Cluster, the cast fails, cluster stays null and the
            // click is returned unhandled.
            cluster = (Cluster) marker.getObject();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (cluster != null) {
            mClusterClickListener.onClick(marker, cluster.getClusterItems());
            return true;
        }
        return false;
    }

    /**
     * 将聚合元素添加至地图上
     */
    private void addClusterToMap(List<Cluster> clusters) {
        // Every current marker except the selected one is moved to removeMarkers and dropped from
        // mAddMarkers. This keeps the selected marker across passes.
        ArrayList<Marker> removeMarkers = new ArrayList<Marker>();
        removeMarkers.addAll(mAddMarkers);
        removeMarkers.remove(selectedMarker);
        mAddMarkers.removeAll(removeMarkers);
        // A zero-to-zero alpha animation hides the old markers at once. They are removed when the
        // animation ends.
        AlphaAnimation animationSetClear = new AlphaAnimation(0.0f,0.0f);
        MyAnimationListener myAnimationListener = new MyAnimationListener(
                removeMarkers);
        for (Marker marker : removeMarkers) {
            marker.setAnimation(animationSetClear);
            marker.setAnimationListener(myAnimationListener);
            marker.startAnimation();
        }
        for (Cluster cluster : clusters) {
            addSingleClusterToMap(cluster);
        }

        if(onClusterListener !=null){
            onClusterListener.onLoadFinished();
        }

    }

    /**
     * 将单个聚合元素添加至地图显示
     * @param cluster
     */
    private void addSingleClusterToMap(Cluster cluster) {
        LatLng latlng = cluster.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        // Sums EVCNumber over items that have an entity. Items with a null entity count as 0, so
        // counts of 3, 0 and 2 give 5.
        int evchNumber = 0;
        for(int i=0;i<cluster.getClusterItems().size();i++){
            //EVCHNumber 个数
            if(cluster.getClusterItems().get(i).getRentalLocationListEntity()!=null) {
                evchNumber = evchNumber + cluster.getClusterItems().get(i).getRentalLocationListEntity().getEVCNumber();
            }
        }

        markerOptions.anchor(0.5f, 0.5f).icon(getBitmapDes(evchNumber,cluster.getClusterItems())).position(latlng);
        Marker marker = mAMap.addMarker(markerOptions);
        cluster.setMarker(marker);
        // The Cluster is attached to the marker so that onMarkerClick and setSelectedMarker can
        // read it back.
        marker.setObject(cluster);
        marker.setTitle(evchNumber+"");
        mAddMarkers.add(marker);
        // Only a cluster of exactly one item with an entity is indexed by that item's RLID.
        if(cluster.getClusterItems().size()==1 && cluster.getClusterItems().get(0).getRentalLocationListEntity()!=null){
            addMarkerMap(cluster.getClusterItems().get(0).getRentalLocationListEntity().getRLID(),cluster.getMarker());
        }
    }

    /**
     * 更新地图上单个聚合元素的显示
     * @param cluster
     */
    public void updateSingleClusterFromMap(Cluster cluster,int evcNum) {
        // Expects the cluster's first item to have an entity, and draws the fixed selected-marker
        // background rather than the renderer's.
        Marker marker = cluster.getMarker();
        TextView textView = new TextView(mContext);
        try{
            String tile = String.valueOf(evcNum);
            textView.setText(tile);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, dp2px(mContext, 10), 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.marker_selected));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Writes the new count back into the entity, so later sums in addSingleClusterToMap and
        // updateCluster use it.
        cluster.getClusterItems().get(0).getRentalLocationListEntity().setEVCNumber(evcNum);
        marker.setIcon(BitmapDescriptorFactory.fromView(textView));
        marker.setTitle(evcNum+"");
    }

    /**
     * 对marker进行聚合
     */
    private void calculateClusters() {
        mIsCanceled = false;
        mClusters.clear();
        // Only items inside the visible region are clustered. Off-screen items get no marker until
        // the camera brings them into view.
        LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        for (ClusterItem clusterItem : mClusterItems) {
            if (mIsCanceled) {
                return;
            }

            //如果是点击之后则 不参与聚合
            if(selectedMarker!=null && clusterItem.getRentalLocationListEntity()!=null && clusterItem.getRentalLocationListEntity().getRLID().equals(((Cluster)selectedMarker.getObject()).getClusterItems().get(0).getRentalLocationListEntity().getRLID())){
                continue;
            }
            LatLng latlng = clusterItem.getPosition();
            if (visibleBounds.contains(latlng)) {
                // Uses first fit: the item joins the first cluster within range, or else starts a
                // new cluster at its own position.
                Cluster cluster = getCluster(latlng, mClusters);
                if (cluster != null) {
                    cluster.addClusterItem(clusterItem);
                } else {
                    cluster = new Cluster(latlng);
                    mClusters.add(cluster);
                    cluster.addClusterItem(clusterItem);
                }
            }
        }
        // The marker thread gets a copy, because mClusters is cleared again by the next pass on
        // this thread.
        List<Cluster> clusters = new ArrayList<Cluster>();
        clusters.addAll(mClusters);
        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_CLUSTER_LIST;
        message.obj = clusters;
        if (!mIsCanceled) {
            mMarkerhandler.sendMessage(message);
        }
    }

    /**
     * 取消当前计算并重新计算聚合
     */
    private void assignClusters() {
        // Stops the running pass, removes any queued full passes, and queues one new pass. A run
        // of camera stops therefore leads to a single recalculation.
        mIsCanceled = true;
        if(mSignClusterHandler!=null){
            mSignClusterHandler.removeMessages(0);
            mSignClusterHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 单个规划的聚合点
     * @param clusterItem
     */
    private void calculateSingleCluster(ClusterItem clusterItem) {
        LatLngBounds visibleBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        LatLng latlng = clusterItem.getPosition();
        // Items outside the visible region are stored but not drawn.
        if (visibleBounds.contains(latlng)) {
            Cluster cluster = getCluster(latlng, mClusters);
            if (cluster != null) {
                cluster.addClusterItem(clusterItem);
                Message message = Message.obtain();
                message.what = MarkerHandler.UPDATE_SINGLE_CLUSTER;
                message.obj = cluster;
                // Any update still pending is dropped, and this one is posted after 5 ms. Rapid
                // adds within that window leave only the last update queued.
                mMarkerhandler.removeMessages(MarkerHandler.UPDATE_SINGLE_CLUSTER);
                mMarkerhandler.sendMessageDelayed(message, 5);
            } else {
                cluster = new Cluster(latlng);
                mClusters.add(cluster);
                cluster.addClusterItem(clusterItem);
                Message message = Message.obtain();
                message.what = MarkerHandler.ADD_SINGLE_CLUSTER;
                message.obj = cluster;
                mMarkerhandler.sendMessage(message);
            }
        }
    }

    /**
     * 判断当前位置是否有点集合
     * @param clusterItemLatLng
     * @param clusters
     * @return
     */
    private Cluster getCluster(LatLng clusterItemLatLng, List<Cluster> clusters) {
        // Returns the first cluster in list order whose center is closer than mClusterDistance,
        // not the nearest one. With a 100 m radius, a cluster 80 m away that is listed earlier
        // wins over one 30 m away. Returns null for an empty list or when nothing is in range.
        Cluster findCluster = null;
        LatLng clusterCenterPoint = null;
        double distance = 0;
        for (Cluster cluster : clusters) {
            clusterCenterPoint = cluster.getCenterLatLng();
            distance = com.amap.api.maps.AMapUtils.calculateLineDistance(clusterItemLatLng,
                    clusterCenterPoint);
            if (distance < mClusterDistance) {
                findCluster = cluster;
                break;
            }
        }

        return findCluster;
    }

    /**
     * Holds up to 80 descriptors. Any removed entry has its bitmap recycled, so a descriptor must
     * not be used after it leaves the cache.
     */
    private LruCache<Integer, BitmapDescriptor> mLruCache
            = new LruCache<Integer, BitmapDescriptor>(80) {
        @Override
        protected void entryRemoved(boolean evicted, Integer key,
                                    BitmapDescriptor oldValue, BitmapDescriptor newValue) {
            oldValue.getBitmap().recycle();
        }
    };

    /**
     * Renders the count as white, centered 15sp text with 10 dp top padding. The background is the
     * renderer's drawable, or the disabled icon when the renderer returns null. A renderer must be
     * set before any marker is drawn.
     */
    private BitmapDescriptor getBitmapDes(int evcNum,List<ClusterItem> clusterItems) {
        BitmapDescriptor b;
        TextView textView = new TextView(mContext);
        String tile = String.valueOf(evcNum);
        textView.setText(tile);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, dp2px(mContext, 10), 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if(mClusterRender.getDrawAble(evcNum,clusterItems)!=null){
            textView.setBackgroundDrawable(mClusterRender.getDrawAble(evcNum,clusterItems));
        }else{
            textView.setBackgroundResource(R.mipmap.marker_car_disable);
        }

        b = BitmapDescriptorFactory.fromView(textView);
        return b;
    }

    public void setSelectedMarker(Marker marker){
        if(marker==null){
            this.selectedMarker=null;
        }else{
            // Resolves the selection through the RLID index, so the marker kept is the one
            // currently indexed for that RLID, not necessarily the argument. It is null when that
            // RLID has no indexed marker.
            selectedMarker=mMarkerHashMap.get(((Cluster)marker.getObject()).getClusterItems().get(0).getRentalLocationListEntity().getRLID());
            if(selectedMarker!=null){
                AMapUtils.ChangedStatusColor(selectedMarker,2, mContext);
            }
        }

    }

    /**
     * 对marker更新
     */
    private void updateCluster(Cluster cluster) {
        // Recomputes the same null-skipping sum as addSingleClusterToMap after an item joined the
        // cluster, then updates the title and icon in place.
        int evcNumber=0;
        Marker marker = cluster.getMarker();
        for(int i=0;i<cluster.getClusterItems().size();i++){
            //EVCHNumber 个数
            if(cluster.getClusterItems().get(i).getRentalLocationListEntity()!=null) {
                evcNumber=evcNumber+cluster.getClusterItems().get(i).getRentalLocationListEntity().getEVCNumber();
            }
        }


        marker.setPeriod(evcNumber);
        marker.setTitle(evcNumber+"");
        marker.setIcon(getBitmapDes(evcNumber,cluster.getClusterItems()));
    }

    /**
     * 处理,点聚合marker生命周期
     */
    class MyAnimationListener implements Animation.AnimationListener {
        private List<Marker> mRemoveMarkers;

        MyAnimationListener(List<Marker> removeMarkers) {
            this.mRemoveMarkers = removeMarkers;
        }

        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
            // One listener instance is shared by every fading marker. The first end callback
            // removes the whole batch and clears the list, so later callbacks find nothing to
            // remove.
            for (Marker marker : mRemoveMarkers) {
                marker.remove();
            }
            mRemoveMarkers.clear();
        }
    }

    private void addMarkerMap(String evcHid,Marker marker) {
        if(mMarkerHashMap.containsKey(evcHid)){
            mMarkerHashMap.remove(evcHid);
        }
        mMarkerHashMap.put(evcHid,marker);
        try {
            if(mClusterRender!=null){
                // Passes the same live HashMap instance to the renderer after each insert.
                mClusterRender.getMarkerHashMap(mMarkerHashMap);
            }
        }catch (NullPointerException E){
            E.printStackTrace();
        }

    }

    /**
     * dp转像素
     * @param context
     * @param dpVal
     * @return
     */
    public int dp2px(Context context, float dpVal)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 3.0 gives 30.5, which becomes
        // 30.
        return (int) (dpVal * scale + 0.5f);
    }
}

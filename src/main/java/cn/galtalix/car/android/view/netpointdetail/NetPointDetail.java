/*
 * Fills a rental point's detail panel from a RentalLocationListEntity and sends taps on its parts
 * to other screens. setData stores the entity and binds its image, name, address, counts, pickup
 * name, distance and brand summary, then builds one tile per car model. The address argument only
 * fills the return-car field when it is non-empty. Click listeners are attached inside
 * bindLocation, so taps do nothing until setData has run, and the handlers read locationEntity
 * from that call. Pull to refresh and the available-car row are passed to listeners that the host
 * sets.
 */
package cn.galtalix.car.android.view.netpointdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.activity.NetPointDetailActivity;
import cn.galtalix.car.android.activity.ReturnPointActivity;
import cn.galtalix.car.android.activity.ReturnPointDetailActivity;
import cn.galtalix.car.android.entity.RentalLocationInfo;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.utils.DensityUtils;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.navigation.NavigationUtils;

import com.cydania.cydania.R;
import com.google.gson.Gson;

/**
 * 租车网点:网点详情
 */
public class NetPointDetail extends LinearLayout implements View.OnClickListener {

    private Context context;
    private View rootView;
    /**
     * Set by setOnRefreshListenter; a swipe before that throws NullPointerException.
     */
    private RefreshListener refreshListener;
    private RentalLocationListEntity locationEntity;
    private RentalLocationInfo carBrandInfo;

    private AvailableCarClickListener availableCarListener;

    public NetPointDetail(Context context) {
        super(context);
        initViews(context);
    }

    public NetPointDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NetPointDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_net_point_detail, this, true);
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is stopped before the listener runs; NetPointCarList does the
                // reverse, but both clear it inside the same callback.
                swipeRefresh.setRefreshing(false);
                refreshListener.onRefresh2();
            }
        });
    }

    /**
     * data must be non-null because bindLocation reads it directly; a null or empty address just
     * leaves the return-car field as it was.
     */
    public void setData(RentalLocationListEntity data, String address) {
        bindLocation(data);
        showAddress(address);
    }

    /**
     * 显示还车地址
     */
    private void showAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            TextView returnCarAddress = (TextView) rootView.findViewById(R.id.txtReturnCarAddress);
            returnCarAddress.setText(address);
        }
    }

    /**
     * 绑定网点信息
     */
    private void bindLocation(RentalLocationListEntity data) {
        // Kept for the click handlers, which build intents and navigation from it; each later
        // setData replaces it.
        locationEntity = data;
        //网点图片
        ImageView netPointImage = (ImageView) rootView.findViewById(R.id.imgNetPoint);
        ImageLoader.loadImage(context, data.getROImageURL(), R.mipmap.ic_photo_loading, netPointImage);
        //名称
        TextView airportName = (TextView) rootView.findViewById(R.id.txtROName);
        airportName.setText(data.getROShortName());
        //地址
        ((TextView) rootView.findViewById(R.id.txtNetPointAddress)).setText(data.getRLAddress());
        //车辆总数
        ((TextView) rootView.findViewById(R.id.txtAllCarNum)).setText(data.getEVCTotalNumber());
        //可用车辆
        ((TextView) rootView.findViewById(R.id.txtUsableCarNum)).setText(String.valueOf(data.getEVCNumber()));
        //剩余车位
        ((TextView) rootView.findViewById(R.id.txtFreeParking)).setText(String.valueOf(data.getPSNumber()));
        TextView locationAddress = (TextView) rootView.findViewById(R.id.txtTakeCarAddress); //取车地址
        locationAddress.setText(data.getRLName());
        // The distance runs from the coordinates stored in NetworkUtils to the point's AMap
        // latitude and longitude, and StringUtils.formatDistance formats it.
        TextView locationDistance = (TextView) rootView.findViewById(R.id.txtDistance); //取车距离
        //根据当前经纬度显示距离
        String distance = StringUtils.formatDistance(NetworkUtils.currentLatitude, NetworkUtils.currentLongitude,
                data.getLatitude_AMap(), data.getLongitude_AMap());
        locationDistance.setText(distance);
        // 监听取车距离
        locationDistance.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.relativeGetCar))
                .setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.txtContactServer)).setOnClickListener(this);
        //品牌
        TextView carBrand = (TextView) rootView.findViewById(R.id.txtCarBrand);
        //格式化车辆品牌以及车辆型号
        data.initCarBrandString();
        //车型品牌
        carBrandInfo = data.initCarBrandEntity();
        // carBrandInfo comes from initCarBrandEntity, called after initCarBrandString on the same
        // entity, and bindBrandImages reads it later.
        carBrand.setText(context.getString(R.string.car_brand, carBrandInfo.getCarBrandStr()));
        //查看更多网点
        TextView txtLookMore = (TextView) rootView.findViewById(R.id.txtLookMore);
        txtLookMore.setOnClickListener(this);
        //可用车辆
        rootView.findViewById(R.id.linearAvailableCar).setOnClickListener(this);
        bindBrandImages();
    }

    /**
     * 根据品牌添加车型,有几个车型就有几个View
     */
    private void bindBrandImages() {
        LinearLayout llCarBrandImg = (LinearLayout) rootView.findViewById(R.id.llCarBrandImg);
        // Old tiles are removed first, so a repeated setData rebuilds the row instead of appending
        // to it.
        llCarBrandImg.removeAllViews();
        // A null model list hides the brand row and stops here; an empty
        // list just hides the row.
        if (carBrandInfo.getModelInfos() == null || carBrandInfo.getModelInfos().size() == 0) {
            findViewById(R.id.lin_brand).setVisibility(GONE);
            if (carBrandInfo.getModelInfos() == null) {
                return;
            }
        } else {
            findViewById(R.id.lin_brand).setVisibility(VISIBLE);
        }
        // Adds one tile per model info, holding that model's image and name; two models give two
        // tiles.
        for (RentalLocationInfo.modelInfos info : carBrandInfo.getModelInfos()) {
            View carBrandImg = LayoutInflater.from(context).inflate(R.layout.view_net_point_car_brand_img, null);
            TextView txtCarBrand = (TextView) carBrandImg.findViewById(R.id.txtCarBrand);
            ImageView imgCarModel = (ImageView) carBrandImg.findViewById(R.id.imgCarModel);
            ImageLoader.loadImage(context, info.getModelImgURL(), R.mipmap.ic_photo_loading, imgCarModel);
            txtCarBrand.setText(info.getModelName());
            llCarBrandImg.addView(carBrandImg);
        }

        LinearLayout llCarModel = (LinearLayout) rootView.findViewById(R.id.llCarModel);
        // The arrows appear when llCarModel is wider than the screen or there are more than two
        // tiles, for example three models. Before the first layout getWidth returns 0, so then
        // only the tile count decides. This method only ever makes the arrows visible.
        if ((llCarModel.getWidth() > DensityUtils.getScreenWidth(context)) || (llCarBrandImg.getChildCount() > 2)) {
            ImageView leftArrow = (ImageView) rootView.findViewById(R.id.imgLeftArrow);
            ImageView rightArrow = (ImageView) rootView.findViewById(R.id.imgRightArrow);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前界面做为父容器
     */
    public View getParentView() {
        return rootView;
    }

    /**
     * The same hook serves pull to refresh here and in NetPointCarList.
     */
    public interface RefreshListener {
        void onRefresh2();
    }

    public interface AvailableCarClickListener {
        void onAvailableCarClick();
    }

    @Override
    public void onClick(View v) {
        // The distance, get-car and look-more cases read locationEntity, so they need setData
        // first. The available-car case needs setAvailableCarOnclickListener, or it throws
        // NullPointerException.
        switch (v.getId()) {
            case R.id.txtDistance: //导航
                openNavigation();
                break;
            case R.id.relativeGetCar:  //进入还车详情
                openCarDetail();
                break;
            case R.id.txtContactServer: //联系客服
                new ToastUtils().contactService(context);
                break;
            case R.id.txtLookMore:
                openReturnPoint();  //进入还车选点
                break;
            case R.id.linearAvailableCar: //查看可用车辆
                availableCarListener.onAvailableCarClick();
                break;
        }
    }

    /**
     * 进入还车选点(网点列表)
     */
    private void openReturnPoint() {
        Intent intent = new Intent(context, ReturnPointActivity.class);
        // Only the point's RLID is passed to ReturnPointActivity.
        intent.putExtra("RLID", locationEntity.getRLID());
        context.startActivity(intent);
    }

    /**
     * 开启导航
     */
    private void openNavigation() {
        //无网情况
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // With no network the toast is shown and navigation is skipped.
            ToastUtils toast = new ToastUtils();
            toast.showToast(context, context.getString(R.string.network_ungelivable));
            return;
        }

        // The AMap coordinates are strings, so parseDouble throws NumberFormatException for
        // non-numeric text and NullPointerException for null.
        double latitude = Double.parseDouble(locationEntity.getLatitude_AMap());//目的地经纬度
        double longitude = Double.parseDouble(locationEntity.getLongitude_AMap());
        String lName = locationEntity.getAddressDescription();
        NavigationUtils.startNavigation(context, rootView, latitude, longitude, lName, 1);
    }

    /**
     * 进入还车网点详情
     */
    private void openCarDetail() {
        Intent detailIntent = new Intent(context, ReturnPointDetailActivity.class);
        //传递调用页面 NetPointDetailActivity
        detailIntent.putExtra("calling", NetPointDetailActivity.class.getSimpleName());
        // The whole entity goes as Gson JSON under "BranchInfo", next to the caller's simple class
        // name under "calling".
        Gson gson = new Gson();
        String info = gson.toJson(locationEntity);
        detailIntent.putExtra("BranchInfo", info);
        context.startActivity(detailIntent);
    }

    public void setOnRefreshListenter(RefreshListener listenter) {
        refreshListener = listenter;
    }

    public void setAvailableCarOnclickListener(AvailableCarClickListener listenter) {
        availableCarListener = listenter;
    }
}

/*
 * Shows one rental location, decoded by Gson from the JSON in the "BranchInfo" intent extra, as
 * text fields plus a single marker on an AMap map. onCreate prepares the map through initMap and
 * registers this activity as info window listener and adapter, and only then runs setupMapUi,
 * which fills the views, centres the camera on the location and opens the marker's window. The
 * window's text comes back from the marker title and snippet set in setupMapUi, and its navigation
 * icon starts route guidance to the same coordinates. Every camera move refreshes the scale
 * control.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.WebViewUtils;
import cn.galtalix.car.android.utils.navigation.NavigationUtils;
import cn.galtalix.car.android.view.ScaleControlsView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;

public class ReturnPointDetailActivity extends BaseMapActivity implements AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener{
    // UI组件
    private ImageView currentEVCImageView;

    private TextView textNetName;
    private TextView textAddress;
    private TextView textCarAddress;
    private TextView textDistance;
    private TextView textParkingNum;
    private View                rootView;

    /**
     * Set only when the "BranchInfo" extra is present; setupMapUi and the navigation click read
     * its fields, so that extra is a precondition for opening this screen.
     */
    private RentalLocationListEntity     mRentalLocationListEntity;
    private String calling;

    private ScaleControlsView mScaleControlsView;

    /* 生命周期函数 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View       rootView      = LayoutInflater.from(this).inflate(R.layout.activity_return_point_detail, null);
        // The field copy is what the info window's navigation click passes to
        // NavigationUtils.navigate.
        this.rootView =rootView;
        setContentView(rootView);

        final String rentalLocationListEntityJson = getIntent().getStringExtra("BranchInfo");
         calling=getIntent().getStringExtra("calling");
        if (rentalLocationListEntityJson != null){
            mRentalLocationListEntity = new Gson().fromJson(rentalLocationListEntityJson, RentalLocationListEntity.class);
        }
        mapView = (MapView)findViewById(R.id.map);
        // The saved state is forwarded to the MapView before initMap runs, since the map is used
        // right after.
        mapView.onCreate(savedInstanceState);
        initMap();
        // The adapter is registered before setupMapUi calls showInfoWindow, so the first window
        // is built by getInfoWindow.
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        setupMapUi();

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition arg0) {

            }

            @Override
            public void onCameraChange(CameraPosition arg0) {
                updateScale();
            }
        });
    }




    // 启用界面控件
    private void setupMapUi(){
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        currentEVCImageView = (ImageView) findViewById(R.id.img_car);
        ImageLoader.loadImage(context,mRentalLocationListEntity.getRLImageURL(), R.mipmap.ic_photo_loading,currentEVCImageView);
        currentEVCImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image count arrives as text; the gallery screen opens only when it parses to
                // a nonzero number, and it is keyed by the location's RLID.
                int picCount=Integer.parseInt(mRentalLocationListEntity.getRLImageCount());
                if(picCount!=0){
                    Intent intent = new Intent(ReturnPointDetailActivity.this,NetPointImgListActivity.class);
                    intent.putExtra("RLID", mRentalLocationListEntity.getRLID());
                    startActivity(intent);
                }
            }
        });
        // 营业网点名称
        textNetName = (TextView)findViewById(R.id.tv_operator);
        textNetName.setText(mRentalLocationListEntity.getRLName());
        // 营业网点地址
        textAddress= (TextView)findViewById(R.id.tv_address);
        textAddress.setText(mRentalLocationListEntity.getRLAddress());
        textCarAddress= (TextView)findViewById(R.id.tv_caraddress);
        textCarAddress.setText(mRentalLocationListEntity.getAddressDescription());

        // 距离当前网点位置的距离
        textDistance= (TextView)findViewById(R.id.tv_distance);
        // getDistance returns a boxed number, so floatValue unboxes it before formatDistance turns
        // it into text.
        float distande= mRentalLocationListEntity.getDistance().floatValue();
        textDistance.setText(StringUtils.formatDistance(distande));
        // 图片数量
        final TextView textExpires = (TextView) findViewById(R.id.tv_pic_num);
        // Example: an image count of "3" shows as 共3张.
        textExpires.setText("共"+mRentalLocationListEntity.getRLImageCount() + "张");

        TextView txtCarNum =((TextView) findViewById(R.id.txt_carNum));
        // Example: EVCNumber 2 and EVCTotalNumber 5 show 可用2/共5辆.
        txtCarNum.setText("可用" + mRentalLocationListEntity.getEVCNumber() + "/共" + mRentalLocationListEntity.getEVCTotalNumber() + "辆");

        textParkingNum=(TextView)findViewById(R.id.tv_parkingnum);
        // The free-space figure is PSNumber, but only when the total ParkingSpaceCount is
        // non-empty; otherwise "0" is used. Example: total "20" with PSNumber "4" gives 空闲4/共20个,
        // while an empty total gives 空闲0/共个.
        String parkingNum = !TextUtils.isEmpty(mRentalLocationListEntity.getParkingSpaceCount())?mRentalLocationListEntity.getPSNumber():"0";
        textParkingNum.setText("空闲"+parkingNum + "/共" + mRentalLocationListEntity.getParkingSpaceCount() + "个");

        // AMap coordinates are stored as strings; parseDouble throws NumberFormatException if
        // either is empty or not numeric.
        LatLng      latLng       = new LatLng(Double.parseDouble(mRentalLocationListEntity.getLatitude_AMap()), Double.parseDouble(mRentalLocationListEntity.getLongitude_AMap()));
        // Animates to zoom level 12 centred on the location.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng ,12));
        MarkerOptions options = new MarkerOptions();
        // 设置icon
        options.icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.map_common_marker, null)));
        options.position(latLng);
        // 设置Marker上的标题内容


        Marker marker= aMap.addMarker(options);
        // Title and snippet are not shown directly; fillInfoWindow reads them back to fill the
        // custom window.
        marker.setTitle(mRentalLocationListEntity.getRLName());
        marker.setSnippet(mRentalLocationListEntity.getRLAddress());
        // Because the adapter is already set, this builds the window through getInfoWindow, so it
        // is open when the screen appears.
        marker.showInfoWindow();
        // Looked up after the marker is placed; updateScale skips its work while this is still
        // null.
        mScaleControlsView = (ScaleControlsView) findViewById(R.id.map_scalecontrol);
    }



    private void updateScale( ) {
        if (mScaleControlsView != null) {
            mScaleControlsView.setScalePerPixel(aMap.getScalePerPixel());
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated on every call, so the click listener set in fillInfoWindow
        // belongs only to that window.
        View infoWindow = getLayoutInflater().inflate(R.layout.popupwindow_map_address, null);
        // 填充信息
        fillInfoWindow(marker,infoWindow);
        WebViewUtils.setupInfoWindow(appContext,infoWindow,marker);
        return infoWindow;
    }

    // 填充信息窗口
    private void fillInfoWindow(Marker marker,View infoWindow){
        String title  = marker.getTitle();
        String snippet= marker.getSnippet();
        TextView txt_Location  = (TextView)infoWindow.findViewById(R.id.txt_Location);
        TextView txt_Distance  = (TextView)infoWindow.findViewById(R.id.txt_Distance);
        ImageView imgNavigation = (ImageView)infoWindow.findViewById(R.id.image_navigation);

        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only a toast appears; otherwise navigation starts to the
                // location's AMap coordinates, labelled with its address description.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    new ToastUtils().showToast(ReturnPointDetailActivity.this, getString(R.string.network_ungelivable));
                }else{
                    NavigationUtils.navigate(context, rootView, Double.parseDouble(mRentalLocationListEntity.getLatitude_AMap()), Double.parseDouble(mRentalLocationListEntity.getLongitude_AMap()), mRentalLocationListEntity.getAddressDescription(), 1);


                }

            }
        });

        // Both values null leaves both fields blank; when only one is null the else branch still
        // shows the other.
        if (title == null && snippet == null){
            txt_Location.setText("");
            txt_Distance.setText("");
        }else{
            txt_Location.setText(title);
            txt_Distance.setText(snippet);
        }


    }



    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow returns a full view, and AMap asks for contents only when getInfoWindow
        // returns null.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }
}

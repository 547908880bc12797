/*
 * Base for turn-by-turn navigation screens. It registers with the shared AMapNavi instance, and
 * once the engine reports initialisation it plans a drive route from startPoint to endPoint. GPS
 * navigation starts when a route comes back. Subclasses must set both points before initialisation
 * completes and may set naviView, whose lifecycle calls are forwarded.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.cydania.cydania.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页的基类：导航初始化后从 startPoint 到 endPoint 规划驾车路线，规划成功即开始导航；
 * 子类设置起终点和 naviView
 */
public class NaviBaseActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {

    protected AMapNaviView naviView;
    protected AMapNavi aMapNavi;
    protected NaviLatLng startPoint;
    protected NaviLatLng endPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        // The listener added here is removed in onDestroy, so a closed screen stops receiving
        // engine callbacks.
        aMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // naviView is optional; every lifecycle forward checks it for null.
        if (naviView != null) {
            naviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (naviView != null) {
            naviView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (naviView != null) {
            naviView.onDestroy();
        }
        aMapNavi.stopNavi();
        aMapNavi.removeAMapNaviListener(this);
    }

    @Override
    public void onInitNaviSuccess() {
        // Each list holds one point, so the route has no waypoints; a null startPoint or endPoint
        // goes into the list as is.
        List<NaviLatLng> from = new ArrayList<>();
        List<NaviLatLng> to = new ArrayList<>();
        from.add(startPoint);
        to.add(endPoint);
        // 策略 0：速度优先
        aMapNavi.calculateDriveRoute(from, to, null, 0);
    }

    @Override
    public void onInitNaviFailure() {
        ToastUtils.show(this, "导航初始化失败");
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // The GPS type uses real positioning rather than simulated driving.
        aMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        ToastUtils.show(this, "路线规划失败");
    }

    @Override
    public void onStartNavi(int naviType) {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onNaviCancel() {
        // Cancelling navigation closes the screen.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }
}

/*
 * Starts an asynchronous driving-route search between two points, optionally through one waypoint.
 * Both public methods funnel into search, which builds a new RouteSearch for each call and
 * delivers the result only through the given listener, never as a return value.
 */
package cn.galtalix.car.android.utils.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线规划（AMap 路线搜索），结果回调给 listener
 */
public class RouteSearchUtils {

    public static void searchDriveRoute(Context context, LatLonPoint from, LatLonPoint to, RouteSearch.OnRouteSearchListener listener) {
        search(context, from, to, null, listener);
    }

    /** 经过途经点 way */
    public static void searchDriveRouteWithWaypoint(Context context, LatLonPoint from, LatLonPoint to, LatLonPoint way,
                                                    RouteSearch.OnRouteSearchListener listener) {
        // The single waypoint is wrapped in a one-element list because the query takes a list of
        // pass-through points.
        List<LatLonPoint> passedBy = new ArrayList<>();
        passedBy.add(way);
        search(context, from, to, passedBy, listener);
    }

    private static void search(Context context, LatLonPoint from, LatLonPoint to, List<LatLonPoint> passedBy,
                               RouteSearch.OnRouteSearchListener listener) {
        // Because each call makes its own RouteSearch, concurrent searches do not share a
        // listener.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(listener);
        // 模式 0：速度优先
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(from, to), 0, passedBy, null, ""));
    }
}

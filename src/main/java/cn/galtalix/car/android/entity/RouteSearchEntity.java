/*
 * An immutable place on a route: a display title and an AMap LatLonPoint, both fixed at
 * construction and exposed by getters.
 */
package cn.galtalix.car.android.entity;

import com.amap.api.services.core.LatLonPoint;

/**
 * 路线上的一个地点：名称与坐标（选点页面以 JSON 交回）
 */
public class RouteSearchEntity {

    private String title;
    private LatLonPoint point;

    public RouteSearchEntity(String title, LatLonPoint point) {
        this.title = title;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}

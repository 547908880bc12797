package com.cydania.cydania.utils.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调起高德地图 App
 */
public class AMapUtil {

    /**
     * 用高德地图导航到终点（高德 URI：androidamap://navi）
     *
     * @param sourceApplication 调用方名称
     * @param poiname           终点名称，可为 null
     * @param lat               终点纬度（GCJ-02）
     * @param lon               终点经度（GCJ-02）
     * @param dev               坐标是否需要加密：0 不需要，1 需要
     * @param style             导航方式
     */
    public static void goToNaviActivity(Context context, String sourceApplication, String poiname, String lat, String lon,
                                        String dev, String style) {
        StringBuilder builder = new StringBuilder("androidamap://navi?sourceApplication=").append(sourceApplication);
        // poiname is the only optional part; it is omitted when null or empty, while lat, lon, dev
        // and style are always appended as given.
        if (poiname != null && poiname.length() > 0) {
            builder.append("&poiname=").append(poiname);
        }
        builder.append("&lat=").append(lat)
                .append("&lon=").append(lon)
                .append("&dev=").append(dev)
                .append("&style=").append(style);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
        // setPackage limits resolution to that one package, so startActivity throws
        // ActivityNotFoundException when it is not installed.
        intent.setPackage("com.autonavi.minimap");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);
    }
}

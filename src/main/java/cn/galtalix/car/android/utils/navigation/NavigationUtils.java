/*
 * Hands a destination to MapNavigationActivity through the intent extras "Lat", "Lng", "Address"
 * and "Type", so the receiving page must read those exact keys; the View argument plays no part.
 */
package cn.galtalix.car.android.utils.navigation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.galtalix.car.android.activity.MapNavigationActivity;

/**
 * 导航：在应用内的导航页（MapNavigationActivity）从当前位置导航到目的地
 */
public class NavigationUtils {

    /**
     * @param parent  发起导航的页面视图（未用）
     * @param address 目的地的地址描述
     * @param type    目的地的种类（1 网点，2 车辆）
     */
    public static void navigate(Context context, View parent, double latitude, double longitude, String address, int type) {
        Intent intent = new Intent(context, MapNavigationActivity.class);
        intent.putExtra("Lat", latitude);
        intent.putExtra("Lng", longitude);
        intent.putExtra("Address", address);
        // The type goes in as an int extra, so it must be read back with getIntExtra and not as a
        // string.
        intent.putExtra("Type", type);
        context.startActivity(intent);
    }
}

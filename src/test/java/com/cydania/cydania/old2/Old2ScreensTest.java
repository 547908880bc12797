package com.cydania.cydania.old2;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.amap.api.navi.AMapNavi;
import com.cydania.cydania.R;
import com.cydania.cydania.ServerRule;
import com.cydania.cydania.ui.AccountRulesActivity;
import com.cydania.cydania.ui.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galtalix.car.android.activity.CarDetailActivity;
import cn.galtalix.car.android.activity.CostEstimateActivity;
import cn.galtalix.car.android.activity.MapNavigationActivity;
import cn.galtalix.car.android.utils.NetworkUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's screens of part 2 as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class Old2ScreensTest {

    @Rule
    public ServerRule serverRule = new ServerRule();

    static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void navigationRunsFromUserToCar() {
        NetworkUtils.latitude = 30.2741;
        NetworkUtils.longitude = 120.1551;
        MapNavigationActivity screen = start(MapNavigationActivity.class,
                new Intent().putExtra("CarInfo", "{\"Latitude_AMap\":\"30.2841\",\"Longitude_AMap\":\"120.1551\"}"));
        ServerRule.waitUntil(() -> AMapNavi.getInstance(screen).getNaviType() != 0);
        assertEquals(1112, AMapNavi.getInstance(screen).getNaviPath().getAllLength(), 2);
        TextView route = (TextView) ((ViewGroup) screen.findViewById(R.id.navi_view)).getChildAt(0);
        assertTrue(route.getText().toString(), route.getText().toString().startsWith("全程111"));
        assertEquals("导航", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void navigationWithoutDestinationFails() {
        MapNavigationActivity screen = start(MapNavigationActivity.class, new Intent());
        ServerRule.waitUntil(() -> "路线规划失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, AMapNavi.getInstance(screen).getNaviPath());
    }
    static final String CAR = "{\"EVCID\":\"1\",\"RLID\":\"RL001\",\"RLName\":\"西湖文化广场站\",\"CollectionState\":\"0\","
            + "\"Enable\":\"1\",\"UseFlag\":\"%s\",\"Power\":86,\"Latitude_AMap\":\"30.278130\",\"Longitude_AMap\":\"120.164210\"}";

    static Intent car(String useFlag) {
        return new Intent().putExtra("CarInfo", String.format(CAR, useFlag));
    }

    static String next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void carDetailFavouritesAndStarts() {
        serverRule.login("13800000001");
        CarDetailActivity screen = start(CarDetailActivity.class, car("0"));
        screen.findViewById(R.id.img_IsCollection).performClick();
        ServerRule.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", com.cydania.server.ServerState.text(serverRule.server.getState().find("collections", "CusID", "C1001"), "EVCID"));
        screen.findViewById(R.id.img_IsCollection).performClick();
        ServerRule.waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.immediate_usecar).performClick();
        assertEquals(AccountRulesActivity.class.getName(), next(screen));
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("collection_changed"));
    }

    @Test
    public void carDetailChecksLoginNetworkAndState() {
        CarDetailActivity screen = start(CarDetailActivity.class, car("1"));
        screen.findViewById(R.id.img_IsCollection).performClick();
        assertEquals(LoginActivity.class.getName(), next(screen));
        screen.findViewById(R.id.immediate_usecar).performClick();
        assertEquals("该车辆已被预订，请选择其他车辆", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.txt_Navigation).performClick();
        assertEquals(MapNavigationActivity.class.getName(), next(screen));
        shadowOf(screen.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.txt_Navigation).performClick();
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a day (0 today) and a half hour (0 00:00) in the estimate's time picker. */
    static void pick(Activity screen, int rowId, int day, int halfHour) {
        screen.findViewById(rowId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(day);
        ((NumberPicker) wheels.getChildAt(1)).setValue(halfHour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void estimateForPickedTimes() {
        CostEstimateActivity screen = start(CostEstimateActivity.class, car("0"));
        TextView returnPoint = screen.findViewById(R.id.tv_return_car);
        ServerRule.waitUntil(() -> "请选择还车网点".equals(String.valueOf(returnPoint.getHint())));
        pick(screen, R.id.ll_useCarTime, 1, 18);
        pick(screen, R.id.ll_returnTime, 1, 22);
        TextView total = screen.findViewById(R.id.text_estimate);
        ServerRule.waitUntil(() -> total.getText().length() > 0);
        // 09:00–11:00 at 0.50 a minute, no route yet so no mileage
        assertEquals("¥60.00", total.getText().toString());
        assertEquals("2小时0分钟", ((TextView) screen.findViewById(R.id.txt_hours)).getText().toString());
    }

    @Test
    public void estimateRefusesReturnBeforeUse() {
        CostEstimateActivity screen = start(CostEstimateActivity.class, car("0"));
        pick(screen, R.id.ll_useCarTime, 1, 22);
        pick(screen, R.id.ll_returnTime, 1, 18);
        assertEquals("还车时间需晚于取车时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) screen.findViewById(R.id.txt_BackTime)).getText().toString());
    }
}

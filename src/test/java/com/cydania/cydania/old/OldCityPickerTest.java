/*
 * Checks the older city picker against rental points and the city table held in local databases.
 * Before each test, CommonDB gets one point with city code 3301 and the city table is built. Tests
 * may add points before starting the picker, which reads them when it opens. Which cities have
 * points decides the index rows and their positions; clickRow taps a row's city view so the picker
 * returns its result.
 */
package com.cydania.cydania.old;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.InsertCityCode;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.galtalix.car.android.activity.ChooseAddressActivity;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.utils.NetworkUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older app's city picker over the stored rental points and city table.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCityPickerTest {

    /** Stores one rental point in Hangzhou and the city table, as DownLoadNetPoint does. */
    @Before
    public void storePoints() throws Exception {
        // Only the constructor's side effect of building the city table is needed; the instance is
        // dropped.
        new InsertCityCode(RuntimeEnvironment.getApplication());
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "CommonDB");
        // Gson fills the entity from JSON keys; CityCode 3301 matches the citycode extra the tests
        // pass.
        db.saveOrUpdateAll(Collections.singletonList(new Gson().fromJson(
                "{\"RLID\":\"RL001\",\"CityCode\":\"3301\",\"AreaCode\":\"330103\"}", RentalLocationListEntity.class)));
        db.close();
    }

    private static ChooseAddressActivity start(String city, String code) {
        // The current city name and code go in as extras through OldCarScreensTest's start helper.
        return OldCarScreensTest.start(ChooseAddressActivity.class, new Intent().putExtra("city", city).putExtra("citycode", code));
    }

    /** Clicks the city shown in row `position` (after the row's header). */
    private static void clickRow(ListView list, int position) {
        // The row is built straight from the adapter, so rows that are off screen can still be
        // clicked.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        // The city view is the row's last child, after the section header; if it is a group, the
        // click goes to its first child.
        View city = row.getChildAt(row.getChildCount() - 1);
        (city instanceof ViewGroup ? ((ViewGroup) city).getChildAt(0) : city).performClick();
    }

    @Test
    public void cityIsChosenFromTheIndex() {
        ChooseAddressActivity screen = start("杭州市", "3301");
        ListView list = screen.findViewById(R.id.section_list_view);
        // current location, history, hot cities, then 杭州市 under H
        assertEquals(4, list.getAdapter().getCount());
        clickRow(list, 3);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The latitude comes from the city table entry for the chosen code.
        assertEquals("3301", result.getStringExtra("citycode"));
        assertEquals("30.274085", result.getStringExtra("Lat"));
        // Choosing a city also records its code in the static NetworkUtils.selectedCityCode.
        assertEquals("3301", NetworkUtils.selectedCityCode);
    }

    @Test
    public void cityInGuangdongIsChosen() throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "CommonDB");
        // A second point with code 4401 adds 广州市 under G, which sorts before H. So the count
        // becomes 5 and row 3 is now 广州市.
        db.saveOrUpdateAll(Collections.singletonList(new Gson().fromJson(
                "{\"RLID\":\"RL002\",\"CityCode\":\"4401\",\"AreaCode\":\"440104\"}", RentalLocationListEntity.class)));
        db.close();
        ChooseAddressActivity screen = start("杭州市", "3301");
        ListView list = screen.findViewById(R.id.section_list_view);
        // current location, history, hot cities, 广州市 under G, 杭州市 under H
        assertEquals(5, list.getAdapter().getCount());
        clickRow(list, 3);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("广州市", result.getStringExtra("city_choose"));
        assertEquals("4401", result.getStringExtra("citycode"));
        assertEquals("23.129110", result.getStringExtra("Lat"));
    }

    @Test
    public void searchWithoutMatchShowsNoData() {
        ChooseAddressActivity screen = start("杭州市", "3301");
        EditText search = screen.findViewById(R.id.icet_search);
        // The search answers "hz" with 杭州市 in a separate result list.
        search.setText("hz");
        ListView found = screen.findViewById(R.id.lv_city);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("杭州市", found.getAdapter().getItem(0));
        // With no match, the result list gives way to the no-data view.
        search.setText("xyz");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void cityWithoutPointsIsRefused() {
        // Code 9999 has no stored point, so clicking row 1 only shows a toast.
        ChooseAddressActivity screen = start("测试市", "9999");
        clickRow(screen.findViewById(R.id.section_list_view), 1);
        assertEquals("该城市暂无网点", ShadowToast.getTextOfLatestToast());
        // No result intent is set, so no city is returned.
        assertEquals(null, shadowOf(screen).getResultIntent());
    }
}

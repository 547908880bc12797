/*
 * Lists the rental locations where a car can be returned, fetched by car id and current location
 * id. When the screen is opened with the "calling" extra, tapping a row builds a RouteSearchEntity
 * from that location's name and AMap coordinates. Its JSON is returned as the activity result.
 * Without that extra the list is display only.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.entity.RouteSearchEntity;

import com.amap.api.services.core.LatLonPoint;
import com.cydania.cydania.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆（EVCID、所在网点 RLID）可还的网点列表。带 "calling" 打开时（费用预估、订单选还车点）点一行即选中，
 * 以 RouteSearchEntity 的 JSON 放在 "result" 里交回
 */
public class ReturnPointActivity extends BaseActivity {

    private ListView mPointList;
    /**
     * Kept in the same order as the adapter rows, so a row position indexes the matching location.
     */
    private List<RentalLocationListEntity> mPoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_point);
        setTitle3(this, "还车网点");
        mPointList = (ListView) findViewById(R.id.lv_return_point);
        // Only the presence of the key matters, not its value.
        if (getIntent().hasExtra("calling")) {
            mPointList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    choosePoint(mPoints.get(position));
                }
            });
        }
        ApiClient.getRentableNetPointByCarId(appContext, getIntent().getStringExtra("RLID"),
                getIntent().getStringExtra("EVCID"), this);
    }

    private void choosePoint(RentalLocationListEntity point) {
        RouteSearchEntity entity = new RouteSearchEntity(point.getRLName(), new LatLonPoint(
                Double.parseDouble(point.getLatitude_AMap()), Double.parseDouble(point.getLongitude_AMap())));
        Intent data = new Intent();
        data.putExtra("result", new Gson().toJson(entity));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onSuccess(Object tag, Object result) {
        super.onSuccess(tag, result);
        // Tag 7 marks the returnable-locations request; the cast assumes the tag is a boxed
        // Integer, as ApiClient passes it.
        if ((int) tag == 7) {
            mPoints = (List<RentalLocationListEntity>) result;
            // 每行：网点名称、地址
            List<Map<String, String>> rows = new ArrayList<>();
            // Example: locations A and B give rows 0 and 1, so a tap on row 1 selects
            // mPoints.get(1), which is B.
            for (RentalLocationListEntity point : mPoints) {
                Map<String, String> row = new HashMap<>();
                row.put("name", point.getRLName());
                row.put("address", point.getRLAddress());
                rows.add(row);
            }
            mPointList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                    new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2}));
        }
        return false;
    }
}

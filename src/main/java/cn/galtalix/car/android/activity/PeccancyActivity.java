/*
 * Fetches the peccancy record of one order and displays it. onCreate requests it by the OrderID
 * extra with this activity as the callback. onSuccess passes the response tagged 65 to
 * showOrderInfo, which fills in the count, the pickup and return times and the plate number, then
 * hands the peccancy list to a vertical RecyclerView.
 */
package cn.galtalix.car.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.galtalix.car.android.adapter.recyclerviewadapter.PeccancyListAdapter;
import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.PeccancyInfo;
import com.cydania.cydania.model.entity.PeccancyInfoOrderEntity;
import cn.galtalix.car.android.utils.StringUtils;

import com.cydania.cydania.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PeccancyActivity extends BaseActivity {

    private Context context2;
    private TextView peccancyNumberView;
    private TextView userBackTimeView;
    private TextView pickupTimeView;
    private ArrayList<PeccancyInfo> peccancyList = new ArrayList<>();
    private PeccancyListAdapter adapter;
    private TextView plateNumberView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_peccancy);
        context2 = this;
        String OrderID = getIntent().getStringExtra("OrderID");
        ApiClient.fetchPeccancy(context2, OrderID, this);

    }

    @Override
    public boolean onSuccess(Object url, Object data) {
        // Only tag 65 is rendered, with data cast to PeccancyInfoOrderEntity; the base onSuccess
        // then runs for every tag.
        switch ((int) url) {
            case 65:
                PeccancyInfoOrderEntity peccancyInfoOrder = (PeccancyInfoOrderEntity) data;
                showOrderInfo(peccancyInfoOrder);
                break;
        }
        return super.onSuccess(url, data);
    }

    private void showOrderInfo(PeccancyInfoOrderEntity peccancyInfoOrder) {
        peccancyNumberView = (TextView) findViewById(R.id.text_peccancy_number);
        peccancyNumberView.setText("" + peccancyInfoOrder.getPeccancyInfoCount() + "");

        // Server times must match this pattern. A parse failure in the end time also skips the
        // start time, because both share one try, and leaves both views as laid out.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        userBackTimeView = (TextView) findViewById(R.id.text_userback_time);
        pickupTimeView = (TextView) findViewById(R.id.text_pickup_time);
        try {
            userBackTimeView.setText(StringUtils.formatDate(format.parse(peccancyInfoOrder.getOrderEndTime())));
            pickupTimeView.setText(StringUtils.formatDate(format.parse(peccancyInfoOrder.getOrderStartTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        plateNumberView = (TextView) findViewById(R.id.text_platenumber);
        plateNumberView.setText(peccancyInfoOrder.getEVCLicense());
        // Entries are appended, so a second response would add its items after the first, and a
        // new adapter would be built over the combined list.
        peccancyList.addAll(peccancyInfoOrder.getPeccancyInfo());
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new PeccancyListAdapter(context2, peccancyList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context2, LinearLayoutManager.VERTICAL, false));
    }
}

/*
 * Searches for rental locations near the device's current position and lets the user pick one to
 * return to the caller. onCreate reads the intent extras, sets up the list and runs a first search
 * at once; the search button repeats it with the edited text. geData checks network and location,
 * then sends the request with this activity as listener. Success replaces the list and shows it;
 * failure or error hides it and shows the "none" panel. Tapping a row returns it in the "point"
 * extra and caches its RLID, unless return mode is on and the row has no free parking.
 */
package com.cydania.cydania.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.SearchEntity;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.win_map.AMapUtils;
import com.cydania.cydania.view.ToastUtil;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetSearchActivity extends AppCompatActivity implements View.OnClickListener, ACXResponseListener {


    @Bind(R.id.lin_activity_search_net_none_net)
    LinearLayout linActivitySearchNetNoneNet;
    @Bind(R.id.tv_activity_net_search_content)
    EditText tvActivityNetSearchContent;
    @Bind(R.id.btn_activity_search_sousuo)
    Button btnSearchSousuo;
    @Bind(R.id.id_recyclerview)
    RecyclerView lvNetSearchData;
    private View mParentView;
    /**
     * Replaced as a whole by each successful response, not appended to; the adapter reads this
     * field directly, so it must be reassigned before notifyDataSetChanged.
     */
    private List<SearchEntity> mList = new ArrayList<>();
    private TextView tvNone;
    private String rlId;
    /**
     * Return mode; only in this mode are rows with no usable parking flagged and blocked from
     * selection.
     */
    private boolean isRetrunCar = false;
    SearchViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept so onRequestSuccess can use its window token to hide the keyboard.
        mParentView = (LayoutInflater.from(this).inflate(R.layout.activity_net_search, null));
        setContentView(mParentView);
        // tvNone is not in the binder, so it is found by id here; it shows the message inside the
        // no-results panel.
        tvNone = (TextView) findViewById(R.id.tv_activity_search_net_none_net);
        // Must run before the next lines, because the bound fields stay null until then.
        ButterKnife.bind(this);
        btnSearchSousuo.setOnClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);//线性布局（默认为：LinearLayoutManager.VERTICAL）

        adapter = new SearchViewAdapter();
        lvNetSearchData.setLayoutManager(llm);
        lvNetSearchData.setAdapter(adapter);

        rlId = getIntent().getStringExtra("rlId");
        String type = getIntent().getStringExtra("type");
        // Any non-null "type" extra, even an empty one, turns return mode on; its value is never
        // read.
        isRetrunCar = type != null;
        String title = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // With no EXTRA_TEXT the field keeps its layout text, and the first search uses that.
        if (!StringUtils.isEmpty(title)) {
            tvActivityNetSearchContent.setText(title);
        }
        // The search runs as soon as the screen opens, even with an empty query.
        geData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_search_sousuo:
                geData();
                break;
            default:
                break;
        }
    }

    private void geData() {
        // Both checks show a toast and return without touching the list, so earlier results stay
        // on screen.
        if (!Common.isConnect(this)) {
            new DialogUtil().showToastNormal(this, getString(R.string.network_ungelivable));
            return;
        }
        if (AMapUtils.isNotLocation(this)) {
            new DialogUtil().showToastNormal(this, getString(R.string.gps_ungelivable));
            return;
        }

        // The query is trimmed and the coordinates become strings by concatenation with ""; the
        // result comes back through this activity's listener callbacks below.
        HttpRequestUtils.GetRentLocationByRLID_V20(this, tvActivityNetSearchContent.getText().toString().trim(),
                rlId, "" + AMapUtils.getMapLocation(this).getLongitude(),
                "" + AMapUtils.getMapLocation(this).getLatitude(), Common.getCityNo(this), this);
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // Hides the keyboard so it does not cover the new results.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mParentView.getWindowToken(), 0);
        // The result is taken as a List<SearchEntity>.
        mList = (List<SearchEntity>) result;
        adapter.notifyDataSetChanged();
        lvNetSearchData.setVisibility(View.VISIBLE);
        linActivitySearchNetNoneNet.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String s) {
        lvNetSearchData.setVisibility(View.GONE);
        // A failure puts the query text into the none_net string, while onRequestError below shows
        // the raw query alone.
        tvNone.setText(getString(R.string.none_net, tvActivityNetSearchContent.getText().toString()));
        linActivitySearchNetNoneNet.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long l, long l1, boolean b) {
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        lvNetSearchData.setVisibility(View.GONE);
        tvNone.setText(tvActivityNetSearchContent.getText().toString());
        linActivitySearchNetNoneNet.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @OnClick(R.id.toolbar_return_iv)
    public void onViewClicked() {
        this.finish();
    }


    /**
     * Keeps no data of its own; every bind reads the activity's current mList and isRetrunCar.
     */
    class SearchViewAdapter extends RecyclerView.Adapter<SearchViewAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(NetSearchActivity.this).inflate(R.layout.item_search_car_net, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tvName.setText(mList.get(position).getRLName());
            holder.tvAdress.setText(mList.get(position).getRLAddress());
            // The distance is shown as returned plus "km", so 1.2 becomes "1.2km".
            holder.tvDistance.setText(mList.get(position).getDistance() + "km");
            // The no-parking icon shows only in return mode when the usable-space value is exactly
            // the string "0"; any other value, including null, counts as available.
            if (isRetrunCar && "0".equals(mList.get(position).getUsableParkingSpace())) {
                holder.ivNetIcon.setVisibility(View.VISIBLE);
            } else {
                holder.ivNetIcon.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and uses the bound position to index mList when
            // tapped.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isRetrunCar && "0".equals(mList.get(position).getUsableParkingSpace())) {
                        ToastUtil.show(NetSearchActivity.this, getString(R.string.none_park));
                    } else {
                        Intent data = new Intent();
                        // The entity is passed as a Serializable extra; the RLID is also written
                        // to ACache under "returnid" so it outlasts this screen.
                        data.putExtra("point", (Serializable) mList.get(position));
                        ACache.get(NetSearchActivity.this).put("returnid",mList.get(position).getRLID());
                        // The result code is RESULT_CANCELED, so callers must check the "point"
                        // extra rather than the code.
                        NetSearchActivity.this.setResult(RESULT_CANCELED, data);
                        NetSearchActivity.this.finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvAdress, tvDistance, tvNetIcon;
            CardView cardView;
            ImageView ivNetIcon;

            MyViewHolder(View view) {
                super(view);
                cardView = (CardView) view.findViewById(R.id.cv_item_search_net);
                tvName = (TextView) view.findViewById(R.id.tv_item_search_car_net_name);
                tvAdress = (TextView) view.findViewById(R.id.tv_item_search_car_net_adress);
                tvDistance = (TextView) view.findViewById(R.id.tv_item_search_car_net_distance);
                tvNetIcon = (TextView) view.findViewById(R.id.tv_item_search_car_net);
                ivNetIcon = (ImageView) view.findViewById(R.id.iv_item_search_car_net);
            }
        }
    }
}

/*
 * Screen that searches points near the user's location and lets the user pick one. Each search
 * asks SearchPointViewModel for points matching a keyword, the current coordinates and a city
 * code. The LiveData result lands in handleRentLocation, which refills the shared list. When the
 * query box holds text, it also asks AMap Inputtips for landmark suggestions, which onGetInputtips
 * appends. Tapping an entry sends the chosen SearchEntity in a local broadcast, whose action
 * depends on the isReturn and isLongTake extras, and closes the screen.
 */
package com.cydania.cydania.ui;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.cydania.cydania.R;
import com.cydania.cydania.adapter.NetPointAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.SearchPointViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: SearchPointActivity
 * @Package com.cydania.cydania.ui
 * @Description: 网点搜索
 */
public class SearchPointActivity extends BaseActivity implements Inputtips.InputtipsListener {

    private static final String TAG = SearchPointActivity.class.getSimpleName();

    @Bind(R.id.edit_query)
    AppCompatEditText editQuery;//关键字
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_empty_content)
    RelativeLayout rlEmptyContent;

    private SearchPointViewModel searchPointViewModel;

    private NetPointAdapter adapter;
    /**
     * The adapter holds this same list instance, so refills happen in place and then
     * notifyDataSetChanged redraws; replacing the reference would detach the adapter.
     */
    private List<SearchEntity> mList = new ArrayList<>();

    private String rlId = "";
    private String cityCode;

    private LocalBroadcastManager localBroadcastManager;

    private String searchKey = "";
    private boolean isReturn = false;
    private boolean isLong = false;
    private boolean isLongTake = false;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        isReturn = getIntent().getBooleanExtra("isReturn", false);
        // A missing or empty extra becomes an empty string, so rlId is never null when passed to
        // the view model.
        rlId = TextUtils.isEmpty(getIntent().getStringExtra("rlId")) ? "" : getIntent().getStringExtra("rlId");

        isLong = getIntent().getBooleanExtra("isLong", false);
        isLongTake = getIntent().getBooleanExtra("isLongTake", false);

        cityCode = getIntent().getStringExtra("cityCode");

        boolean isOrderNotStart = getIntent().getBooleanExtra("isOrderNotStart", false);
        String pickId = getIntent().getStringExtra("pickId");
        // pickId may be null when the extra is absent; the adapter receives it as is.
        adapter = new NetPointAdapter(this, mList, isReturn, isOrderNotStart, pickId);

        lvList.setAdapter(adapter);

        //设置点击键盘上的搜索按钮监听
        editQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isMark = false;
                // Only the keyboard's search action starts a query; returning true consumes it,
                // and other actions fall through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideIputKeyboard(SearchPointActivity.this);
                    // 先根据关键字获取
                    searchKey = editQuery.getText().toString().trim();
                    searchByKey(searchKey);

                    isMark = true;
                }
                return isMark;
            }
        });

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchEntity entity = (SearchEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("SearchEntity", entity);
                // isReturn wins over isLongTake: a return search always uses the return action
                // whatever isLongTake is.
                if (isReturn) {
                    intent.setAction(Constant.BROADCAST_ACTION_SEARCH_RETURN_BROAD);
                } else {
                    if (isLongTake) {
                        intent.setAction(Constant.BROADCAST_ACTION_SEARCH_LONG_TAKE_BROAD);
                    } else {
                        intent.setAction(Constant.BROADCAST_ACTION_SEARCH_BROAD);
                    }
                }

                localBroadcastManager.sendBroadcast(intent);
                // The screen closes right after the broadcast, so the result reaches listeners
                // only through the local broadcast, not through an activity result.
                finish();
            }
        });

        // 请求网络数据
        searchByKey("");
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    private void hideIputKeyboard(Context context) {
        // The cast requires the caller to pass an Activity; the only call passes this.
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager mInputKeyBoard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no focused view there is no window token to hide from, so the keyboard is
                // left as is.
                if (activity.getCurrentFocus() != null) {
                    mInputKeyBoard.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });
    }

    private void searchByKey(String key) {
        // The dialog is hidden either in handleRentLocation when the view model answers or in the
        // catch below when the request cannot be built.
        showProgressDialog(false);
        // 根据关键字和当前位置获取网点
        try {
            // isReturn switches the city from the device's city number to the cityCode extra.
            // isLong sends "1", otherwise an empty flag. The location is read twice, once for each
            // coordinate.
            searchPointViewModel.getRentLocation(key, rlId, "" + AMapUtils.getMapLocation(this).getLongitude(),
                    "" + AMapUtils.getMapLocation(this).getLatitude(), isReturn ? cityCode : Common.getCityNo(this), "", isLong ? "1" : "");
        } catch (Exception e) {
            // Any failure while building the request, such as no current location, shows the empty
            // layout and a failure toast instead of a list.
            e.printStackTrace();
            hideProgressDialog();
            rlEmptyContent.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
            new DialogUtilNoIv().showToastNormal(this, "获取位置信息失败！");
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_point;
    }

    @Override
    protected ViewModel initViewModel() {
        // searchByKey dereferences searchPointViewModel, so this assignment must happen before any
        // search runs.
        searchPointViewModel = LViewModelProviders.of(this, SearchPointViewModel.class);
        searchPointViewModel.getRentLocationLiveData().observe(this, this::handleRentLocation);
        return searchPointViewModel;
    }

    /**
     * Every response first empties the list. A non-SUCCESS code leaves it empty, so an error shows
     * the empty layout or only AMap tips.
     */
    private void handleRentLocation(RemoteData data) {
        hideProgressDialog();
        mList.clear();

        switch (data.getCode()) {
            case SUCCESS:
                mList.addAll((List<SearchEntity>) data.getData());
                break;
            default:
                break;
        }

        // The text is read again here, not taken from the key that was sent. With text present,
        // the visibility and redraw are left to onGetInputtips, so the server results appear
        // together with the tips.
        searchKey = editQuery.getText().toString().trim();
        if (!TextUtils.isEmpty(searchKey)) {
            // 获取地图上数据
            getInfoByAMAP(searchKey);
        } else {
            if (mList.size() == 0) {
                rlEmptyContent.setVisibility(View.VISIBLE);
                lvList.setVisibility(View.GONE);
            } else {
                rlEmptyContent.setVisibility(View.GONE);
                lvList.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void getInfoByAMAP(String searchKey) {
        // Tips are asked for in the city of the current map location. With setCityLimit(true),
        // results outside that city are excluded, and the answer arrives asynchronously in
        // onGetInputtips.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(searchKey, AMapUtils.getMapLocation(this).getCity());
        inputtipsQuery.setCityLimit(true);//限制在当前城市
        Inputtips inputTips = new Inputtips(this, inputtipsQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Each tip becomes a landmark entity appended after the server points already in mList. The
     * district serves as the address and the adcode as the city code.
     */
    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        if (list.size() > 0) {
            SearchEntity info;
            for (Tip tip : list) {
                info = new SearchEntity();
                info.setLandmark(true);
                info.setRLName(tip.getName());
                info.setRLAddress(tip.getDistrict());
                info.setCityCode(tip.getAdcode());
                if (tip.getPoint() != null) {
                    info.setLatitude_AMap(tip.getPoint().getLatitude());
                    info.setLongitude_AMap(tip.getPoint().getLongitude());
                }
                // Only tips with coordinates are added, each with its distance from the current
                // location. A tip with no point is built and then dropped. For example, three tips
                // with one lacking a point add two rows.
                if (tip.getPoint() != null) {
                    info.setDistance(StringUtils.getDistanceConvert(tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), "" + AMapUtils.getMapLocation(this).getLatitude(), "" + AMapUtils.getMapLocation(this).getLongitude()));
                    mList.add(info);
                }
            }
        }
        // The empty layout shows only when neither the server nor AMap gave an entry.
        if (mList.size() == 0) {
            rlEmptyContent.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        } else {
            rlEmptyContent.setVisibility(View.GONE);
            lvList.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

}

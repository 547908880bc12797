/*
 * Lets the user search rental locations and map places by keyword and hands the pick back to the
 * calling screen through setResult. On every text change the shared searchResults list is rebuilt.
 * Location matches from the common and private databases go first, kept index for index with
 * matchedLocations. Place-search rows are appended when onPoiResults fires. NearbyAdapter draws
 * searchResults and tells the two kinds apart by comparing the row position with
 * matchedLocations.size(). With an empty keyword the screen shows a history stored as JSON under
 * "history_search", and each load checks it again against the databases.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cydania.cydania.model.entity.CityCenterNew;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.utils.b.PoiSearchListener;
import cn.galtalix.car.android.utils.b.PoiSearcher;
import cn.galtalix.car.android.utils.AppGlobals;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.view.ClearEditText;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 门店检索
 */
public class SearchNearbyActivity extends BaseActivity implements TextWatcher, PoiSearchListener {

    // 从网点列表查询到匹配得Name
    private List<Map<String, String>> searchResults = new ArrayList<Map<String, String>>();
    // 从网点列表查询到匹配得Lists
    private List<RentalLocationListEntity> matchedLocations = new ArrayList<RentalLocationListEntity>();
    // 地点检索结果
    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Resolved once in onCreate; null when neither the city code nor the intent's city name
     * matches a row, and then history shows nothing and searches filter by the raw global code.
     */
    private CityCenterNew cityCenter;
    /**
     * Created on the first non-empty keyword and reused for later searches.
     */
    private PoiSearcher placeSearcher;
    /**
     * Null until the first text change, which creates it and attaches it to the result list.
     */
    private NearbyAdapter nearbyAdapter;
    private ListView searchResultList;// 列表
    private LinearLayout noDataLayout;// 未搜索到符合条件的门店
    private LinearLayout noSearchLayout;// 无搜索记录
    private RelativeLayout historyLayout;// 搜索历史
    private SharedPreferences sp;
    private Activity activity = this;
    /**
     * True when the last loadHistory produced at least one row for the current city; addToHistory
     * only checks for duplicates when it is set.
     */
    private Boolean hasHistory = false;
    /**
     * Resolved history entities for all cities, most recent first; this list, not the
     * city-filtered rows, is what is written to preferences.
     */
    private List<RentalLocationListEntity> entities_history = new ArrayList<>();// 历史的实体类
    private ClearEditText txt_Keyword;// 搜索框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // cityCenter must be loaded before initViews, because initViews calls loadHistory, which
        // filters by it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_nearby);
        cityCenter = loadCityCenter();
        initViews();

    }

    private void initViews() {

        searchResultList = (ListView) findViewById(R.id.lv_SearchResult);
        historyLayout = (RelativeLayout) findViewById(R.id.rl_History);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        noSearchLayout = (LinearLayout) findViewById(R.id.ll_noSearch);

        findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_Keyword = (ClearEditText) findViewById(R.id.txt_KeyWord);
        txt_Keyword.addTextChangedListener(this);

        // sp must be set before loadHistory, which both reads and writes it.
        sp = PrefsUtils2.getPreferences(appContext);
        // Final so the item-click and clear listeners below work on the same list the
        // SimpleAdapter shows.
        final List<Map<String, String>> history = loadHistory();

        ListView historyList = (ListView) findViewById(R.id.listview_search);
        //使用适配器绑定数据
        SimpleAdapter adapter = new SimpleAdapter(this, history,R.layout.item_history_search,new String[]{"RLName"},new int[]{R.id.RLName});
        // The adapter is only attached when there is something to show; otherwise the no-history
        // placeholder is shown.
        if (history.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.GONE);
            historyList.setAdapter(adapter);
        }

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // Positions index the city-filtered rows, which can be fewer than
                    // entities_history, so the entity is looked up by name instead of by position.
                    HashMap<String, String> map2 = (HashMap<String, String>) history.get(position);

                    if (!map2.containsKey("RLName") || TextUtils.isEmpty(map2.get("RLName"))) {
                        return;
                    }

                    // Every entity with the tapped name is serialized and, unless its JSON equals
                    // the no_historysearch string, returned as SelectNetPoint.
                    for (RentalLocationListEntity entity : entities_history) {
                        if (entity.getRLName().equals(map2.get("RLName"))) {
                            String selectlocation = new Gson().toJson(entity);

                            if (!selectlocation.equals(getString(R.string.no_historysearch))) {
                                Intent intent_siteAddress = new Intent();
                                intent_siteAddress.putExtra("SelectNetPoint", selectlocation);
                                activity.setResult(RESULT_OK, intent_siteAddress);
                                finishWithResult();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //清除历史记录
        findViewById(R.id.txt_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Clears both in-memory lists and the stored key; hiding historyLayout is what
                // removes the rows from view.
                hasHistory = false;
                history.clear();
                entities_history.clear();
                historyLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                noSearchLayout.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("history_search");
                editor.apply();

            }
        });

    }

    /**
     * 加载搜索历史
     */
    private List<Map<String, String>> loadHistory() {
        List<Map<String, String>> history = new ArrayList<Map<String, String>>();
        entities_history.clear();

        try {
            String s = sp.getString("history_search", "");
            if (TextUtils.isEmpty(s)) {
                return history;
            }
            // The stored JSON is turned back into entities before they are checked against the
            // databases.
            List<RentalLocationListEntity> historys = new Gson().fromJson(s, new TypeToken<List<RentalLocationListEntity>>() {
            }.getType());
            DbUtils db_common = DbUtils.create(getApplicationContext(), "CommonDB");
            DbUtils db_private = DbUtils.create(getApplicationContext(), "PrivateDB");

            // Each stored entry is looked up again by RLID, first in CommonDB and then in
            // PrivateDB, so current rows replace stored copies; entries found in neither are
            // dropped.
            for (RentalLocationListEntity entity : historys) {

                RentalLocationListEntity location = db_common.findFirst(Selector
                        .from(RentalLocationListEntity.class)
                        .where("RLID", "=", entity.getRLID()));

                if (location == null) {
                    // 到私有网点表查找
                    location = db_private.findFirst(Selector
                            .from(RentalLocationListEntity.class)
                            .where("RLID", "=", entity.getRLID()));
                }


                if (location != null) {
                    entities_history.add(location);// 显示事实类
                    // A row is shown only if the center code equals the location's city code or
                    // area code, ignoring case, or starts its city code; e.g. center 1101 matches
                    // city code 110105. Non-matching entities stay in entities_history.
                    if (cityCenter != null && (cityCenter.getCode().equalsIgnoreCase(location.getCityCode()) ||
                            cityCenter.getCode().equalsIgnoreCase(location.getAreaCode()) ||
                            location.getCityCode().startsWith(cityCenter.getCode()))) {

                        Map<String, String> mp = new HashMap<String, String>();
                        mp.put("RLName", location.getRLName());
                        mp.put("RLAdress", location.getRLAddress());
                        history.add(mp);
                    }
                }

            }

        } catch (DbException e) {
            // The lists filled before the failure are kept and still written back below.
            e.printStackTrace();
        }
        // Set from the displayed rows, not from entities_history.
        if (history.isEmpty()) {
            hasHistory = false;
        } else {
            hasHistory = true;
        }

        // Reached only when stored history existed; writing the resolved list back removes entries
        // missing from both databases.
        String str_history = new Gson().toJson(entities_history);
        SharedPreferences.Editor editor2 = sp.edit();
        editor2.putString("history_search", str_history);
        editor2.apply();

        return history;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        try {

            // Both lists are rebuilt from scratch on every keystroke.
            matchedLocations.clear();// 存放网点列表匹配度最好的的信息
            searchResults.clear();// 全匹配和非全坪对的列表

            final String keyword = s.toString().trim();

            // queryLocations appends its rows to searchResults before any place rows arrive, which
            // keeps location rows at the front. An empty keyword gives the pattern %%, matching
            // every location in the city, though the list is hidden below.
            matchedLocations = queryLocations(keyword);

            // The search runs only for a non-empty keyword; its results arrive in onPoiResults.
            if (keyword.length() > 0) {
                searchPlaces(keyword);
                historyLayout.setVisibility(View.GONE);
                noSearchLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                searchResultList.setVisibility(View.VISIBLE);
            } else {
                searchResultList.setVisibility(View.GONE);

                // Reloading also refreshes hasHistory and the stored list.
                List<Map<String, String>> history = loadHistory();
                if (history.isEmpty()) {
                    historyLayout.setVisibility(View.GONE);
                    noSearchLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    historyLayout.setVisibility(View.VISIBLE);
                    noSearchLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }

            // The adapter is built on the first text change, after the views are switched.
            if (nearbyAdapter == null) {
                nearbyAdapter = new NearbyAdapter();
                searchResultList.setAdapter(nearbyAdapter);
                nearbyAdapter.notifyDataSetChanged();
            } else {
                nearbyAdapter.notifyDataSetChanged();
            }

            // The listener is replaced on every change. With 3 location rows and 2 place rows,
            // taps at 0 to 2 return SelectNetPoint and are saved to history, while taps at 3 and 4
            // return SelectAddress and SelectAddName.
            searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    Intent intent_siteAddress = new Intent();
                    // 门店的列表
                    if (arg2 < matchedLocations.size()) {
                        String selectlocation = new Gson().toJson(matchedLocations.get(arg2));
                        intent_siteAddress.putExtra("SelectNetPoint", selectlocation);
                        addToHistory(matchedLocations, arg2);
                    } else {
                        fillSelectedPlace(arg2, intent_siteAddress);
                    }

                    activity.setResult(RESULT_OK, intent_siteAddress);
                    finishWithResult();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void finishWithResult() {

        // Hides the keyboard before the screen closes.
        AppGlobals.hideSoftInput(txt_Keyword);

        activity.finish();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 历史保存
     *
     * @param flag 选中项所在的网点列表
     * @param arg2 选中项的位置
     */

    private void addToHistory(List<RentalLocationListEntity> flag, int arg2) {
        // Without hasHistory the pick is prepended unchecked; otherwise a name already present
        // leaves the list unchanged, so a repeated pick is not moved to the front.
        if (hasHistory) {
            // This local shadows the field and only records whether the name is already present.
            boolean hasHistory = false;
            for (RentalLocationListEntity entity : entities_history) {

                if (entity.getRLName().equals(flag.get(arg2).getRLName())) {
                    hasHistory = true;
                }
            }

            if (!hasHistory) {
                entities_history.add(0, flag.get(arg2));// 显示事实类
            }

        } else {
            entities_history.add(0, flag.get(arg2));
        }
        // Saved at once, with no limit on the number of entries.
        Gson gson = new Gson();
        String str = gson.toJson(entities_history);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("history_search", str);
        editor.apply();
    }


    private void fillSelectedPlace(int arg2, Intent intent_siteAddress) {
        // searchResults holds only display strings, so the tapped row is matched back to a POI by
        // title.
        String SearchResults_name = searchResults.get(arg2).get("RLName");
        // The loop does not stop at a match, so when titles repeat the last POI's extras win; with
        // no match the intent carries no extras.
        for (PoiItem item : poiItems) {
            if (SearchResults_name.equals(item.getTitle())) {
                double latitude = item.getLatLonPoint().getLatitude();
                double longitude = item.getLatLonPoint().getLongitude();
                intent_siteAddress.putExtra("SelectAddress", new Gson().toJson(new LatLng(latitude, longitude)));
                intent_siteAddress.putExtra("SelectAddName", item.getTitle());
            }
        }

    }

    private CityCenterNew loadCityCenter() {
        CityCenterNew cityCenter = null;
        try {

            // Truncates the shared city code in place, e.g. 110105 becomes 1101; queryLocations
            // and the place search use the shortened value.
            if (!TextUtils.isEmpty(AppGlobals.cityCode) && AppGlobals.cityCode.length() > 4) {

                AppGlobals.cityCode = AppGlobals.cityCode.substring(0, 4);
            }

            String cityName = getIntent().getStringExtra("CityName");

            DbUtils db = DbUtils.create(getApplicationContext(),
                    "AllCityDetail");

            cityCenter = db.findFirst(Selector
                    .from(CityCenterNew.class)
                    .where("Code", "=", AppGlobals.cityCode));

            // Falls back to the CityName extra when no row has the code.
            if (cityCenter == null) {

                cityCenter = db.findFirst(Selector
                        .from(CityCenterNew.class)
                        .where("Name", "=", cityName));
            }

            db.close();
        } catch (DbException e) {
            e.printStackTrace();
            // A database error yields null, which the callers treat as no city.
            cityCenter = null;
        }
        return cityCenter;
    }

    private void searchPlaces(String keyword) {
        if (placeSearcher == null) {
            placeSearcher = new PoiSearcher(context, this);
            // Ten results per page, searched within AppGlobals.cityCode.
            placeSearcher.setPageSize(10);
        }
        placeSearcher.search(keyword, AppGlobals.cityCode);
    }

    private void updateEmptyState() {

        // Called after place rows arrive, when searchResults holds both kinds, so the no-data view
        // shows only when both are empty; history stays hidden either way.
        if (searchResults.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            noSearchLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            noSearchLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }
    }

    private List<RentalLocationListEntity> queryLocations(String keyword) {
        List<RentalLocationListEntity> lstInTheCity = new ArrayList<RentalLocationListEntity>();
        try {
            Log.i("TAP", "选择城市的CityCode" + AppGlobals.cityCode);
            DbUtils db = DbUtils.create(getApplicationContext(), "PrivateDB");// 这是私有的网点

            // Private locations whose AreaCode starts with the city code and whose name contains
            // the keyword; the keyword enters the LIKE pattern unchanged, so % or _ in it act as
            // wildcards.
            List<RentalLocationListEntity> rentalLocationList_private = db
                    .findAll(Selector
                            .from(RentalLocationListEntity.class)
                            .where("AreaCode", "LIKE", AppGlobals.cityCode + "%")
                            .and("RLName", "LIKE", "%" + keyword + "%"));

            DbUtils db2 = DbUtils.create(getApplicationContext(), "CommonDB");
            // The common-database matches become the returned list, and private matches are
            // appended after them.
            lstInTheCity = db2.findAll(Selector
                    .from(RentalLocationListEntity.class)
                    .where("AreaCode", "LIKE", AppGlobals.cityCode + "%")
                    .and("RLName", "LIKE", "%" + keyword + "%"));

            if (rentalLocationList_private != null && rentalLocationList_private.size() > 0) {

                lstInTheCity.addAll(rentalLocationList_private);
            }

            List<RentalLocationListEntity> lstOutOfCity = new ArrayList<RentalLocationListEntity>();
            // A second filter: AreaCode must contain the center code, or the global code when
            // there is no center. Failing rows get no display row and are removed after the loop,
            // so the returned list and searchResults stay aligned.
            for (RentalLocationListEntity item : lstInTheCity) {
                if (cityCenter == null) {
                    if (!item.getAreaCode().contains(AppGlobals.cityCode)) {
                        lstOutOfCity.add(item);
                        continue;
                    }
                } else {
                    if (!item.getAreaCode().contains(cityCenter.getCode())) {
                        lstOutOfCity.add(item);
                        continue;
                    }
                }


                Map<String, String> mp = new HashMap<String, String>();
                mp.put("RLName", item.getRLName());
                mp.put("RLAdress", item.getRLAddress());


                // Straight-line metres from the current position; dividing by 1000 turns 2500 m
                // into 2.5 before formatting, and "km" is appended.
                float distance = AMapUtils.calculateLineDistance(new LatLng(AppGlobals.latitude, AppGlobals.longitude),
                        new LatLng(Double.parseDouble(item.getLatitude_AMap()), Double.parseDouble(item.getLongitude_AMap())));
                mp.put("Distance", MoneyFormatter.format(distance / 1000) + "km");

                searchResults.add(mp);

            }

            // Removal happens after the loop so the list is not changed while being iterated.
            lstInTheCity.removeAll(lstOutOfCity);

            db2.close();
            db.close();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return lstInTheCity;
    }

    @Override
    public boolean onPoiResults(List<PoiItem> results) {
        // poiItems is replaced, but searchResults is only appended to, so location rows stay
        // first.
        poiItems.clear();
        for (PoiItem item : results) {
            Map<String, String> mp = new HashMap<String, String>();
            mp.put("RLName", item.getTitle());
            // The snippet is added only when the district name is non-empty and differs from it;
            // otherwise only city and district are shown.
            if (!TextUtils.isEmpty(item.getAdName()) && !item.getAdName().equals(item.getSnippet())) {
                mp.put("RLAdress", item.getCityName() + item.getAdName() + item.getSnippet());
            } else {
                mp.put("RLAdress", item.getCityName() + item.getAdName());
            }

            // Converted to km by dividing by 1000, the same way as for location rows.
            mp.put("Distance", MoneyFormatter.format(StringUtils.getDistance(AppGlobals.latitude, AppGlobals.longitude,
                    item.getLatLonPoint().getLatitude(),
                    item.getLatLonPoint().getLongitude()) / 1000) + "km");
            searchResults.add(mp);

        }
        // Kept so fillSelectedPlace can find a tapped row's coordinates by title.
        poiItems.addAll(results);
        //刷新列表
        nearbyAdapter.notifyDataSetChanged();
        updateEmptyState();
        return false;
    }

    private class NearbyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, not the row data.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is attached on first inflation and reused when the view is recycled.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.route_inputs, null);
                convertView.setTag(new ItemHolder(convertView));
            }

            ItemHolder holder = (ItemHolder) convertView.getTag();

            holder.nameView.setText(searchResults.get(position).get("RLName"));
            holder.addressView.setText(searchResults.get(position).get("RLAdress"));// 地址
            holder.distanceView.setText(searchResults.get(position).get("Distance"));// 距离

            // Icon and padding are set on every bind because a recycled view may still carry the
            // other kind's look.
            if (position < matchedLocations.size()) {
                holder.iconView.setPadding(0, 0, 0, 0);
                holder.iconView.setImageResource(R.mipmap.a_icon_place);
            } else {
                holder.iconView.setPadding(0, 4, 4, 4);
                holder.iconView.setImageResource(R.mipmap.a_icon_search_site);
            }
            return convertView;

        }

        class ItemHolder {

            TextView nameView;
            TextView addressView;
            TextView distanceView;
            ImageView iconView;

            public ItemHolder(View itemView) {
                nameView = (TextView) itemView.findViewById(R.id.txt_RLName);
                addressView = (TextView) itemView.findViewById(R.id.txt_RLAddress);
                distanceView = (TextView) itemView.findViewById(R.id.txt_Distance);
                iconView = (ImageView) itemView.findViewById(R.id.image_default);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dropped when the screen is destroyed.
        nearbyAdapter = null;
        super.onDestroy();
    }

}

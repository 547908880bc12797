/*
 * Lets the user pick a site through a place search and returns it as JSON of a RouteSearchEntity
 * under "result". Before typing, and whenever the box is cleared, it lists recent picks stored
 * under "history_site", filtered to the current city's code prefix. Typing starts a search whose
 * results arrive in onPoiSearchedInput and replace the rows. The adapter is built on
 * searchResults, so that list is cleared and refilled in place. Picks go into historySites in
 * memory and are written to preferences only in onDestroy.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.galtalix.car.android.adapter.recyclerviewadapter.SearchSiteAdapter;
import cn.galtalix.car.android.entity.RouteSearchEntity;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.view.ClearEditText;

import com.amap.api.services.core.PoiItem;
import com.cydania.cydania.R;
import com.cydania.cydania.model.adpater.RecyclerItemClickListener;
import com.cydania.cydania.utils.gdmaputils.NearLocationListener;
import com.cydania.cydania.utils.gdmaputils.NearLoctionByMapUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @file: cn.galtalix.car.android.activity.SearchSiteActivity.java
 */
public class SearchSiteActivity extends BaseActivity implements NearLocationListener {


    private RecyclerView resultList;
    private SearchSiteAdapter siteAdapter;
    /**
     * The adapter holds this list instance, so it is changed in place and never reassigned.
     */
    private ArrayList<PoiItem> searchResults = new ArrayList<>();
    private NearLoctionByMapUtils poiSearcher;

    /**
     * Keeps loadHistory from rebuilding the list again; searchSites clears it so that emptying the
     * box shows history once more.
     */
    private boolean historyLoaded;
    private View noDataView;
    /**
     * Picks from every city, newest first, capped at pageSize.
     */
    private ArrayList<PoiItem> historySites = new ArrayList<>();

    /**
     * The latest trimmed text; handleResults checks it so results that arrive after the box was
     * cleared are dropped.
     */
    private String keyword;

    private SharedPreferences prefs;

    /**
     * Caps the history length; the search itself asks for 10 results per page.
     */
    private final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_site);

        initViews();

        // Besides showing history, this first call sets prefs, which onDestroy writes through.
        loadHistory();
    }


    private void initViews() {

        TextView cityView = (TextView) findViewById(R.id.tv_city);
        cityView.setText(NetworkUtils.cityName);

        ((ClearEditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit with non-empty text starts a new search.
                keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    loadHistory();
                } else {
                    searchSites(keyword);

                }
            }
        });


        resultList = (RecyclerView) findViewById(R.id.rcv_searchsite);
        siteAdapter = new SearchSiteAdapter(context, searchResults);
        resultList.setAdapter(siteAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        siteAdapter.setListener(new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                PoiItem site = siteAdapter.getSite(pos);
                RouteSearchEntity entity = new RouteSearchEntity(site.getTitle(), site.getLatLonPoint());
                Intent data = new Intent();
                data.putExtra("result", new Gson().toJson(entity));
                setResult(RESULT_OK, data);
                // Only updates the in-memory history; it is saved in onDestroy.
                recordHistory(site);

                finish();
            }
        });

        noDataView = findViewById(R.id.ll_nodata);
    }

    private void loadHistory() {
        if (!historyLoaded) {
            historyLoaded = true;
            prefs = PrefsUtils2.getPreferences(appContext);
            String siteStr = prefs.getString("history_site", "");
            searchResults.clear();

            if (!TextUtils.isEmpty(siteStr)) {
                try {
                    // Replaces the in-memory history with the stored list; malformed JSON leaves
                    // the previous list in place.
                    historySites = new Gson().fromJson(siteStr, new TypeToken<ArrayList<PoiItem>>() {
                    }.getType());

                    // 取偶数位长度的城市编码前缀
                    int len = NetworkUtils.cityCode.length() / 2 * 2;
                    // E.g. code 11010 gives length 4 and prefix 1101, while 110105 keeps all six
                    // digits.
                    String adCodeModuleStart = NetworkUtils.cityCode.substring(0, len);
                    for (PoiItem item : historySites) {
                        if (item.getAdCode().startsWith(adCodeModuleStart)) {
                            searchResults.add(item);
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            siteAdapter.notifyDataSetChanged();
            // With no stored history the list is shown empty rather than the no-data view.
            setEmptyVisible(false);
        }

    }

    private void recordHistory(PoiItem selectedSite) {
        // Titles are compared ignoring case; a match is removed so the pick moves to the front
        // rather than repeating.
        int find = -1;
        for (int i = 0; i < historySites.size(); i++) {

            if (historySites.get(i).getTitle().equalsIgnoreCase(selectedSite.getTitle())) {

                find = i;
                break;
            }
        }
        if (find >= 0) {
            historySites.remove(find);
        }
        historySites.add(0, selectedSite);
        // Adding a new title to 20 entries makes 21, and the oldest is dropped.
        if (historySites.size() > pageSize) {
            historySites.remove(historySites.size() - 1);
        }
    }

    private void searchSites(String keyword) {
        // Reset so that clearing the box afterwards reloads history.
        historyLoaded = false;
        if (poiSearcher == null) {
            poiSearcher = new NearLoctionByMapUtils(context, this);
            poiSearcher.setPageSize(10);

        }
        // Searched within the current city code.
        poiSearcher.search(keyword, NetworkUtils.cityCode);
    }

    @Override
    protected void onDestroy() {
        // Stores the full history, across all cities; prefs was set by the loadHistory call in
        // onCreate.
        prefs.edit().putString("history_site", new Gson().toJson(historySites)).apply();
        dismissLoading();
        super.onDestroy();
    }

    private void setEmptyVisible(boolean emptyVisible) {
        noDataView.setVisibility(emptyVisible ? View.VISIBLE : View.GONE);
        resultList.setVisibility(emptyVisible ? View.GONE : View.VISIBLE);
    }


    @Override
    public boolean onPoiSearchedInput(List<PoiItem> results) {
        handleResults(results);
        return false;
    }

    @Override
    public boolean onPoiSearchedNear(List<PoiItem> results) {
        // Nearby results are not used on this screen.
        return false;
    }

    private void handleResults(List<PoiItem> results) {
        // If the box was cleared before results arrived, history is shown instead.
        if (TextUtils.isEmpty(keyword)) {

            loadHistory();

        } else {
            if (results.isEmpty() ) {
                // The previous rows stay in searchResults but are hidden behind the no-data view.
                setEmptyVisible(true);
                return;
            } else {
                searchResults.clear();
                searchResults.addAll(results);
                siteAdapter.notifyDataSetChanged();
                setEmptyVisible(false);
            }
        }
    }


}

/*
 * Builds a city picker from the cities that have rental locations and returns the chosen city's
 * name, code and coordinates to the caller. initData reads distinct city and area codes from the
 * rental location tables of "CommonDB" and "PrivateDB". It looks each one up in "AllCityDetail" to
 * build provinces with child cities. It then fills cityItems with a current-location row, a
 * history row, a hot-cities row and the alphabetized city rows that feed the pinned list and the
 * index bar. The search watcher filters the same provinces into a separate list. chooseCity
 * resolves coordinates, saves the history and finishes with RESULT_OK.
 */
package cn.galtalix.car.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.galtalix.car.android.utils.AppConfig;
import com.cydania.cydania.model.entity.CityCenterNew;
import cn.galtalix.car.android.entity.CityCodeEntity;
import com.cydania.cydania.model.entity.CityInnerGridArea;
import cn.galtalix.car.android.entity.ProvinceEntity;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.utils.DbHelper;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.view.IconCenterEditText;
import cn.galtalix.car.android.view.QuickindexBar;
import cn.galtalix.car.android.view.tip.QuickIndexTip;
import cn.galtalix.car.android.view.customListview.CityItem;
import cn.galtalix.car.android.view.customListview.PinnedHeaderAdapter;
import cn.galtalix.car.android.view.customListview.PinnedHeaderListView;
import cn.galtalix.car.android.view.sweetdialog.SweetDialog;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ToastUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseAddressActivity extends BaseActivity {

    private ImageView backButton;
    private LinearLayout noDataLayout;
    /**
     * Rows shown by the pinned list, in order: current location, history, hot cities, then the
     * sorted city rows; the index bar jumps to positions in this list.
     */
    private ArrayList<CityItem> cityItems = new ArrayList<>();
    private PinnedHeaderListView pinnedListView;
    private ListView cityListView;
    private QuickindexBar quickIndexBar;
    /**
     * Filled once by initData; each province's children are the only cities the search filter and
     * chooseCity can find.
     */
    private List<ProvinceEntity> provinces = new ArrayList<>();

    /**
     * Created in initHistoryCities, which must run before chooseCity or addToHistory can save.
     */
    private DbHelper historyCityDao;
    /**
     * After addToHistory runs, this holds at most six entries with the newest first.
     */
    private List<CityInnerGridArea> historyCities;

    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Rebuilds the search result on every edit. Names are tested with contains, while full and
        // initial spellings are tested with startsWith, both lowercased. Typing "bj" matches a
        // city whose spellFirst lowercases to "bj..." even if its name does not contain it.
        @Override
        public void afterTextChanged(Editable s) {
            String msg = "";
            //normalize case
            if (TextUtils.isEmpty(s)) {
                msg = "";
            } else {
                msg = s.toString().toLowerCase();
            }
            //filter
            final List<String> names = new ArrayList<>();
            // Parallel to names, so a clicked position indexes both lists; both are final because
            // the click listener captures them.
            final List<String> codes = new ArrayList<>();
            for (ProvinceEntity province : provinces) {
                for (CityCenterNew city : province.getChildren()) {
                    // An empty query matches every city, since contains("") and startsWith("") are
                    // true, but the list is hidden below in that case.
                    if (city.getName().contains(msg)
                            || city.getSpell().toLowerCase().startsWith(msg)
                            || city.getSpellFirst().toLowerCase().startsWith(msg)) {
                        names.add(city.getName());
                        codes.add(city.getCode());
                    }
                }
            }

            // The no-data view appears only for a nonempty query with zero matches; clearing the
            // text hides it again.
            if (!TextUtils.isEmpty(msg) && names.isEmpty()) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }

            if (cityListView == null)
                cityListView = (ListView) findViewById(R.id.lv_city);
            //show filter result
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(ChooseAddressActivity.this, android.R.layout.simple_expandable_list_item_1, names);

            // A new listener is set on each edit so clicks use this edit's names and codes, which
            // match the adapter set just below.
            cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    chooseCity(names.get(position), codes.get(position));
                }
            });
            // On empty text the list is only hidden; the previous adapter stays attached.
            if (s.toString().length() == 0) {
                cityListView.setVisibility(View.GONE);
            } else {
                cityListView.setAdapter(adapter);
                cityListView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city2);
        // initViews must run first because buildSectionList, reached from initData, calls
        // quickIndexBar.setChars. DbException is handled inside initData, so this block catches
        // other runtime failures during setup and only shows a toast. The list may be left partly
        // built.
        try {
            initViews();
            initData();
        } catch (Exception e) {
            Toast.makeText(ChooseAddressActivity.this, "后台城市code数据报错，请稍后重试", Toast.LENGTH_LONG).show();
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps the keyboard closed on entry and lets the window shrink when it opens, so the
        // lists stay visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        ImageView imgToTop = (ImageView) findViewById(R.id.img_ToTop);
        imgToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinnedListView != null) {
                    pinnedListView.smoothScrollToPosition(0);
                }
            }
        });
        IconCenterEditText search = (IconCenterEditText) findViewById(R.id.icet_search);
        search.addTextChangedListener(searchWatcher);
        quickIndexBar = (QuickindexBar) findViewById(R.id.slideBar);
        // Shows the letter tip, then selects the first row in cityItems whose section letter
        // equals the touched letter, ignoring case. If no row matches, the list does not move.
        quickIndexBar.setOnSlideTouchListener(new QuickindexBar.OnSlideTouchListener() {
            @Override
            public void onBack(String indexText) {
                QuickIndexTip.getInstance(ChooseAddressActivity.this, pinnedListView).showLetter(indexText);
                if (pinnedListView != null) {
                    for (int i = 0; i < cityItems.size(); i++) {
                        String charActor = cityItems.get(i).getSectionLetter();
                        if (indexText.equalsIgnoreCase(charActor)) {
                            pinnedListView.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        //init province and city data for adapter.
        Intent intent = getIntent();
        DbUtils commonDB = null;
        DbUtils cityDetialsDB;
        List<CityCodeEntity> codes = new ArrayList<>();
        // Fallback values from the caller, used when NetworkUtils has no current location and as
        // the seed for an empty history.
        String currentLocationCity = intent.getStringExtra("city");
        String currentLocationDist = intent.getStringExtra("district");
        String currentLocationCode = intent.getStringExtra("citycode");

        try {
            commonDB = DbUtils.create(this, "CommonDB");
            cityDetialsDB = DbUtils.create(this, "AllCityDetail");
            codes = loadCityCodes(commonDB);
            List<CityCenterNew> matchedCities;//match cities from spare table
            CityCenterNew cc;
            ProvinceEntity pe;
            for (CityCodeEntity cityCodeEntity : codes) {
                //spare province model
                String ccid = cityCodeEntity.getCityCode();
                // The province code is the first two characters of the city code, e.g. "123456"
                // gives "12"; the city code must have at least two characters.
                String provinceCode = ccid.substring(0, 2);
                String cityCode = cityCodeEntity.getCityCode();
                String areaCode = cityCodeEntity.getAreaCode();
                // Collects the detail rows whose code equals either the city code or the area code
                // of this entry.
                matchedCities = cityDetialsDB.findAll(Selector.from(CityCenterNew.class)
                                .where("Code", "=", cityCode).or("Code", "=", areaCode));

                // The province row is looked up by the two-character code, and its name, spellings
                // and coordinates are copied into a new ProvinceEntity.
                cc = cityDetialsDB.findFirst(Selector.from(CityCenterNew.class)
                        .where("Code", "=", provinceCode));
                pe = new ProvinceEntity();
                pe.setId(cc.getCode());
                pe.setLatitude_AMap(cc.getLa());
                pe.setLongitude_AMap(cc.getLn());
                pe.setName(cc.getName());
                pe.setSpell(cc.getSpell());
                pe.setSpellFirst(cc.getSpellFirst());
                //spare children of province model
                List<CityCenterNew> children = new ArrayList<>();
                for (CityCenterNew gc : matchedCities) {
                    // Six-character codes are skipped. A code is also skipped if it already
                    // appears anywhere in the JSON of the provinces built so far. This removes
                    // cities repeated across entries, but because it is a substring test on the
                    // whole serialized list, any matching text in any field excludes the code.
                    if (gc.getCode().length() != 6 && (!new Gson().toJson(provinces).contains(gc.getCode()))) {
                        children.add(gc);
                    }
                }
                pe.setChildren(children);
                // Each code entry adds its own ProvinceEntity, so a province with several rental
                // cities appears several times.
                provinces.add(pe);
            }

            //current location check
            if (!TextUtils.isEmpty(currentLocationDist)
                    && new Gson().toJson(provinces).contains(currentLocationDist)
                    && NetworkUtils.currentLocation != null)
                cityItems.add(new CityItem(
                        NetworkUtils.currentLocation.getCity() + " " + NetworkUtils.currentLocation.getDistrict()
                        , getString(R.string.current_location)
                        , StringUtils.formatCode(NetworkUtils.currentLocation.getAdCode())));
            else if (NetworkUtils.currentLocation != null)
                cityItems.add(new CityItem(NetworkUtils.currentLocation.getCity(), getString(R.string.current_location), StringUtils.formatCode(NetworkUtils.currentLocation.getAdCode())));
            else
                cityItems.add(new CityItem(currentLocationCity, getString(R.string.current_location), currentLocationCode));

            //history cities
            initHistoryCities(new CityInnerGridArea(currentLocationCity, currentLocationCode));

            //hot cities
            addHotCities();

            // Runs after the three header rows are added, so the sorted cities follow them in
            // cityItems.
            buildSectionList();

            // Both databases are closed only when no DbException was thrown.
            commonDB.close();
            cityDetialsDB.close();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Merges distinct (CityCode, AreaCode) pairs from both databases. Duplicates are merged
     * through a HashSet only as far as CityCodeEntity's equals and hashCode allow, and the result
     * follows the set's iteration order. If a DbException occurs, whatever was collected so far is
     * returned without the set step.
     */
    private List<CityCodeEntity> loadCityCodes(DbUtils db) {
        List<CityCodeEntity> temp = new ArrayList<>();
        List<DbModel> dbModels;
        try {
            dbModels = db.findDbModelAll(Selector.from(RentalLocationListEntity.class).select("distinct CityCode,AreaCode"));
            if (dbModels != null) {
                for (DbModel dm : dbModels) {
                    temp.add(new CityCodeEntity(dm.getString("CityCode"), dm.getString("AreaCode")));
                }
            }
            DbUtils pdb = DbUtils.create(this, "PrivateDB");
            dbModels = pdb.findDbModelAll(Selector.from(RentalLocationListEntity.class).select("distinct CityCode,AreaCode"));
            if ((dbModels != null)) {
                for (DbModel dm : dbModels) {
                    temp.add(new CityCodeEntity(dm.getString("CityCode"), dm.getString("AreaCode")));
                }
            }
            pdb.close();
            Set<CityCodeEntity> set = new HashSet<>();
            set.addAll(temp);
            temp.clear();
            temp.addAll(set);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Loads saved history from "CommonDB". When nothing is stored, it seeds the history with the
     * given city and saves it. The whole list is then serialized as JSON into one history row.
     */
    private void initHistoryCities(CityInnerGridArea city) {
        historyCityDao = new DbHelper<>(this, "CommonDB", CityInnerGridArea.class);
        historyCityDao.createTable(CityInnerGridArea.class);
        historyCities = historyCityDao.findAll(CityInnerGridArea.class);
        if (historyCities == null) {
            historyCities = new ArrayList<>();
        }
        if (historyCities.isEmpty()) {
            addToHistory(city);
            historyCityDao.saveAll(historyCities);
        }
        cityItems.add(new CityItem(new Gson().toJson(historyCities), getString(R.string.history_city), true));
    }

    /**
     * The hot-cities row carries the raw string from AppConfig as its text.
     */
    private void addHotCities() {
        String hotCities = AppConfig.getHotCities();
        cityItems.add(new CityItem(hotCities, getString(R.string.hot_city), true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // QuickIndexTip is obtained through getInstance, and the tip is dismissed here along with
        // closing the history helper.
        QuickIndexTip.getInstance(ChooseAddressActivity.this, pinnedListView).dismiss();
        if (historyCityDao != null)
            historyCityDao.close();
    }

    /**
     * The section letter is the uppercased first character of the city's spellFirst, which must be
     * nonempty. Rows named "市辖区" take the province's letter and name instead, so they sort under
     * their province. Collections.sort is stable, so cities with the same letter keep their
     * province order.
     */
    private void buildSectionList() {
        List<ProvinceEntity> provinces = new ArrayList<>();
        List<CityItem> cityItemList = new ArrayList<>();
        provinces.addAll(this.provinces);
        List<String> sectionArray = new ArrayList<>();
        for (ProvinceEntity pro : provinces) {
            List<CityCenterNew> groupList = pro.getChildren();
            if (groupList != null) {
                for (CityCenterNew cc : groupList) {
                    CityItem city = new CityItem(cc.getName(), "", cc.getCode());
                    String letter = String.valueOf(cc.getSpellFirst().charAt(0));
                    // municipal districts are indexed under their province
                    if("市辖区".equals(cc.getName())){
                        city.setProvinceName(pro.getName());
                        letter = String.valueOf(pro.getSpellFirst().charAt(0));
                    }
                    city.setSectionLetter(letter.toUpperCase());
                    cityItemList.add(city);
                }
            }
        }
        //sort all citys by section letter
        Collections.sort(cityItemList, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                CityItem citys0 = (CityItem) arg0;
                CityItem citys1 = (CityItem) arg1;
                return citys0.getSectionLetter().compareTo(citys1.getSectionLetter());
            }
        });
        // The letters are collected in sorted order without repeats; this becomes the index bar's
        // alphabet.
        for (CityItem citys : cityItemList) {
            String letter = citys.getSectionLetter();
            citys.setIndexKey(letter);
            if (!sectionArray.contains(letter))
                sectionArray.add(letter);
        }
        cityItems.addAll(cityItemList);
        String[] chars = new String[sectionArray.size()];
        quickIndexBar.setChars(sectionArray.toArray(chars));
        quickIndexBar.setVisibility(View.VISIBLE);

        // The adapter gets the whole cityItems list, header rows included, so list positions match
        // the indices the index bar uses.
        final CityAdapter listAdapter = new CityAdapter(this, R.id.example_text_view, cityItems);
        PinnedHeaderAdapter headAdapter = new PinnedHeaderAdapter(getLayoutInflater(), listAdapter, this); //组合成列表导航老板

        if (pinnedListView == null)
            pinnedListView = (PinnedHeaderListView) findViewById(R.id.section_list_view);
        pinnedListView.setAdapter(headAdapter);
        pinnedListView.setOnScrollListener(headAdapter);
    }

    /**
     * A two-part name such as "CityA DistB" is reduced to "DistB", the form of the
     * current-location row. Coordinates come from the first matching child in each province, and a
     * later province's match overwrites an earlier one. A code not among the rental cities leaves
     * lat and lng empty and ends with a toast.
     */
    public void chooseCity(String cityName, String cityCode) {
        String lat = "";
        String lng = "";
        try {
            String[] city = cityName.split(" ");
            if (city.length == 2) cityName = city[1];
        } catch (Exception e) {
            return;
        }
        for (ProvinceEntity entity : provinces) {
            for (CityCenterNew centerNew : entity.getChildren()) {
                if (cityCode.equals(centerNew.getCode())) {
                    lat = centerNew.getLa();
                    lng = centerNew.getLn();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
            ToastUtils toastUtils = new ToastUtils();
            toastUtils.show(context, getString(R.string.no_point_in_city));
            return;
        }
        //update history
        addToHistory(new CityInnerGridArea(cityName, cityCode));
        // History is saved only for a city with known coordinates, since the method returned
        // earlier otherwise.
        historyCityDao.saveAll(historyCities);

        Intent intent = new Intent();
        intent.putExtra("city_choose", cityName);
        intent.putExtra("Lat", lat);
        intent.putExtra("Lng", lng);
        intent.putExtra("citycode", cityCode);
        // Shared static state, set before finishing so other code reading NetworkUtils sees the
        // new choice.
        NetworkUtils.selectedCityCode = cityCode; //for update the selected city code which.
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Puts the city first, then copies entries in order, keeping index 0 and any entry whose text
     * differs ignoring case. IDs are renumbered from 0 and copying stops at six. For example,
     * [A,B,C] plus B becomes [B,A,B,C] and then [B,A,C] with IDs 0, 1, 2.
     */
    private void addToHistory(CityInnerGridArea city) {
        historyCities.add(0, city);
        int s = historyCities.size();
        int id = 0;
        List<CityInnerGridArea> cache = new ArrayList<>();
        for (int i = 0; i < s; i++) {
            CityInnerGridArea c = historyCities.get(i);
            if (!city.getmText().equalsIgnoreCase(c.getmText()) || i == 0) {
                c.setID(id++ + "");
                cache.add(c);
                if (cache.size() >= 6) {
                    break;
                }
            }
        }
        historyCities.clear();
        historyCities.addAll(cache);
    }

    /**
     * An ArrayAdapter that keeps and exposes the same list it was given, which here is cityItems.
     */
    public class CityAdapter extends ArrayAdapter<CityItem> {

        final List<CityItem> items;

        public CityAdapter(Context context, int resourceId,
                           List<CityItem> items) {
            super(context, resourceId, items);
            this.items = items;
        }

        public List<CityItem> getItems() {
            return items;
        }
    }

    /**
     * Offers to open the system location settings with request code 1001; the cancel button only
     * closes the dialog.
     */
    public void showLocateFailedDialog() {
        new SweetDialog(ChooseAddressActivity.this)
                .setTitleText(getString(R.string.locate_failed_dialog_title))
                .setContentText(getString(R.string.locate_failed_dialog_content))
                // 对话框默认可取消（Dialog.setCancelable 不返回对话框，不能接在链中）
                .setCancelText(getString(R.string.not_now))
                .setConfirmText(getString(R.string.goto_start_locate))
                .setConfirmClickListener(new SweetDialog.ConfirmListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1001);
                        sweetDialog.dismiss();
                    }
                }).show();
    }
}

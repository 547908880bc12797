/*
 * Adapter for the city list that reads its rows from ChooseAddressActivity.CityAdapter on every
 * call, so it always reflects that list's current contents. Each row is built from scratch: an
 * optional header, then either one tappable city or a horizontal strip of cities parsed from the
 * row's JSON. Any tap calls back into the activity's chooseCity with a name and a code.
 */
package cn.galtalix.car.android.view.customListview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galtalix.car.android.activity.ChooseAddressActivity;

import com.cydania.cydania.model.entity.CityInnerGridArea;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择的列表：分组的第一行显示组标题（定位、历史、热门或拼音首字母）；一组城市的行显示为一排按钮；
 * 点城市即选择（ChooseAddressActivity.chooseCity）
 */
public class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private final LayoutInflater mInflater;
    private final ChooseAddressActivity.CityAdapter mCities;
    private final ChooseAddressActivity mActivity;

    public PinnedHeaderAdapter(LayoutInflater inflater, ChooseAddressActivity.CityAdapter cities, ChooseAddressActivity activity) {
        mInflater = inflater;
        mCities = cities;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mCities.getItems().size();
    }

    @Override
    public CityItem getItem(int position) {
        return mCities.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 组标题：分组名，或与上一行不同的首字母 */
    private String header(int position) {
        // Example: letters A, A, B at positions 3 to 5 give headers A, null, B, so only the first
        // row of each letter shows a title; a row with a label always shows it, even when the row
        // before it had the same label.
        CityItem item = getItem(position);
        if (!TextUtils.isEmpty(item.getLabel())) {
            return item.getLabel();
        }
        String letter = item.getSectionLetter();
        if (position > 0 && letter.equals(getItem(position - 1).getSectionLetter())) {
            return null;
        }
        return letter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call rather than reusing convertView, so headers and click
        // targets never carry over from another position.
        LinearLayout row = new LinearLayout(mInflater.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        String header = header(position);
        if (header != null) {
            TextView title = new TextView(mInflater.getContext());
            title.setText(header);
            title.setBackgroundColor(Color.parseColor("#F2F2F2"));
            // These padding values are raw pixels, so their visual size varies with screen
            // density.
            title.setPadding(24, 8, 24, 8);
            row.addView(title);
        }
        final CityItem item = getItem(position);
        if (item.isGrid()) {
            LinearLayout grid = new LinearLayout(mInflater.getContext());
            grid.setOrientation(LinearLayout.HORIZONTAL);
            // Each grid button uses the city's text as both its label and its name, and its
            // ChildenID as the code passed to chooseCity.
            for (final CityInnerGridArea city : cities(item.getName())) {
                grid.addView(cityView(city.getmText(), city.getmText(), city.getChildenID()));
            }
            row.addView(grid);
        } else {
            // A single city shows its province name when one is set, but chooseCity still receives
            // the city's own name and code.
            String shown = TextUtils.isEmpty(item.getProvinceName()) ? item.getName() : item.getProvinceName();
            row.addView(cityView(shown, item.getName(), item.getCode()));
        }
        return row;
    }

    private View cityView(String shown, final String name, final String code) {
        TextView view = new TextView(mInflater.getContext());
        view.setText(shown);
        view.setPadding(24, 16, 24, 16);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.chooseCity(name, code);
            }
        });
        return view;
    }

    private static List<CityInnerGridArea> cities(String json) {
        try {
            // Gson returns null for empty or null input and throws on malformed JSON; both cases
            // become an empty list, so a bad grid row renders as only its header.
            List<CityInnerGridArea> cities = new Gson().fromJson(json, new TypeToken<List<CityInnerGridArea>>() {
            }.getType());
            return cities == null ? new ArrayList<CityInnerGridArea>() : cities;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

/*
 * Shows a fixed grid of six suggestion categories in which one can be chosen at a time, and
 * reports the choice as a type code. The constructor fills stringList with the labels in display
 * order, clickStatusType with each label's code, and clickStatusList with a false flag per label.
 * A grid click clears every flag, sets the clicked one and calls notifyDataSetChanged. getView
 * then restyles each cell from the flags, and getChooseMoey turns the flags into codes.
 */
package com.cydania.cydania.model.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.MyGridView;
import com.cydania.cydania.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerSugAdapter extends BaseAdapter {
    StringBuilder sBuilder;
    private List<String> stringList = new ArrayList<>();
    /**
     * Before any click no label is selected, so getChooseMoey returns an empty string until the
     * user picks one.
     */
    private Map<String, Boolean> clickStatusList = new HashMap<>();
    private Map<String, String> clickStatusType = new HashMap<>();
    private String clickStringStatus = "";
    private Context context;
    MyGridView customGridviewMoney;

    public CustomerSugAdapter(Context context, MyGridView customGridviewMoney) {
        this.context = context;
        this.customGridviewMoney = customGridviewMoney;
        stringList.add("APP体验");
        stringList.add("网点推荐");
        stringList.add("服务建议");
        stringList.add("活动建议");
        stringList.add("车辆体验");
        stringList.add("其它");


        clickStatusType.put("APP体验", "100");
        clickStatusType.put("网点推荐", "101");
        clickStatusType.put("服务建议", "102");
        clickStatusType.put("活动建议", "103");
        clickStatusType.put("车辆体验", "104");
        clickStatusType.put("其它", "999");


        for (int i = 0; i < stringList.size(); i++) {
            clickStatusList.put(stringList.get(i), false);
        }

    }

    // Type codes of the selected items, comma-separated
    public String getChooseMoey() {
        // Clicks leave at most one flag set, so the result is a single code, such as "102" for
        // 服务建议, or an empty string.
        sBuilder = new StringBuilder();
        for (int j = 0; j < clickStatusList.size(); j++) {
            if (clickStatusList.get(stringList.get(j))) {
                String s = clickStatusType.get(stringList.get(j));
                sBuilder.append(s + ",");
            }
        }

        if (StringUtils.isEmpty(sBuilder)) {
            clickStringStatus = "";
        } else {
            // Strips the final comma, turning "102," into "102".
            clickStringStatus = sBuilder.deleteCharAt(sBuilder.length() - 1).toString();
        }
        return clickStringStatus;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        final ViewHolde viewHolde;
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_balance_gridview, viewGroup, false);
            viewHolde.textView = (TextView) convertView.findViewById(R.id.balance_grid_money);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        viewHolde.textView.setText(stringList.get(position));

        // Both branches run on every bind, so a recycled cell shows its current flag instead of an
        // earlier style.
        if (clickStatusList.get(stringList.get(position))) {
            viewHolde.textView.setBackgroundResource(R.drawable.circle_corners_green_rent);
            viewHolde.textView.setTextColor(context.getResources().getColor(R.color.colorwhite));
        } else {
            viewHolde.textView.setBackgroundResource(R.drawable.circle_line_gray);
            viewHolde.textView.setTextColor(context.getResources().getColor(R.color.balance_grid));
        }

        // Single selection: clear all items, then select the clicked one
        customGridviewMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing every flag first keeps the choice single. Clicking the item that is
                // already chosen leaves it chosen, because no path sets a flag back to false
                // without setting another.
                for (int j = 0; j < stringList.size(); j++) {
                    clickStatusList.put(stringList.get(j), false);
                    viewHolde.textView.setBackgroundResource(R.drawable.circle_line_gray);
                    viewHolde.textView.setTextColor(context.getResources().getColor(R.color.balance_grid));
                }
                viewHolde.textView.setBackgroundResource(R.drawable.circle_corners_green_rent);
                viewHolde.textView.setTextColor(context.getResources().getColor(R.color.colorwhite));
                clickStatusList.put(stringList.get(i), true);
                // The redraw restyles every cell from clickStatusList, so the one flagged item is
                // the only green cell.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolde {
        TextView textView;
    }
}

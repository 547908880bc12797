/*
 * Shows a fixed grid of nine vehicle-problem labels that the user can select in any combination,
 * and reports the selection as comma-separated type codes. stringList fixes order and positions,
 * clickStatusType maps each label to its code, and clickStatusList holds each label's selected
 * flag; the constructor fills all three. A grid click flips a flag and calls notifyDataSetChanged,
 * after which getView restyles each cell from the flags. getChooseMoey reads the same flags.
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

public class CustomerCarAdapter extends BaseAdapter {
    StringBuilder sBuilder;
    /**
     * This order is both the grid order and the order of codes in getChooseMoey.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * The keys are exactly the labels of stringList and each starts false, so a lookup by label
     * never returns null.
     */
    private Map<String, Boolean> clickStatusList = new HashMap<>();
    private Map<String, String> clickStatusType = new HashMap<>();
    private String clickStringStatus = "";
    private Context context;
    MyGridView customGridviewMoney;

    /**
     * The grid view is kept so that getView can attach the click listener to it.
     */
    public CustomerCarAdapter(Context context, MyGridView customGridviewMoney) {
        this.context = context;
        this.customGridviewMoney = customGridviewMoney;
        stringList.add("车身刮蹭");
        stringList.add("轮胎问题");
        stringList.add("车辆不卫生");
        stringList.add("门窗灯未关");
        stringList.add("无法启动");
        stringList.add("车辆违停");
        stringList.add("无法还车");
        stringList.add("物品遗失");
        stringList.add("其它");


        clickStatusType.put("车身刮蹭", "1");
        clickStatusType.put("轮胎问题", "2");
        clickStatusType.put("车辆不卫生", "3");
        clickStatusType.put("门窗灯未关", "4");
        clickStatusType.put("无法启动", "5");
        clickStatusType.put("车辆违停", "6");
        clickStatusType.put("无法还车", "7");
        clickStatusType.put("物品遗失", "8");
        clickStatusType.put("其它", "99");


        for (int i = 0; i < stringList.size(); i++) {
            clickStatusList.put(stringList.get(i), false);
        }

    }

    // Type codes of the selected items, comma-separated
    public String getChooseMoey() {
        // Walks stringList rather than the map, so codes come out in grid order: selecting 其它 and
        // 轮胎问题 gives "2,99". The loop bound is the map's size, which equals the list's size
        // because the constructor gives every label a key.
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
            // Drops the trailing comma. With nothing selected, the method returns an empty string.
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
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

        // Selected cells get the green rounded background with white text, and the others get the
        // gray outline. Both branches run on every bind, so a recycled cell does not keep an old
        // style.
        if (clickStatusList.get(stringList.get(position))) {
            viewHolde.textView.setBackgroundResource(R.drawable.circle_corners_green_rent);
            viewHolde.textView.setTextColor(context.getResources().getColor(R.color.colorwhite));
        } else {
            viewHolde.textView.setBackgroundResource(R.drawable.circle_line_gray);
            viewHolde.textView.setTextColor(context.getResources().getColor(R.color.balance_grid));
        }
        // Multiple selection: each click toggles the clicked item
        customGridviewMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (clickStatusList.size() >= 0) {
                    // Position i indexes stringList, the same list that getItem and getView use
                    // for grid positions.
                    if (clickStatusList.get(stringList.get(i))) {
                        clickStatusList.put(stringList.get(i), false);
                        viewHolde.textView.setBackgroundResource(R.drawable.circle_line_gray);
                        viewHolde.textView.setTextColor(context.getResources().getColor(R.color.balance_grid));
                    } else {
                        viewHolde.textView.setBackgroundResource(R.drawable.circle_corners_green_rent);
                        viewHolde.textView.setTextColor(context.getResources().getColor(R.color.colorwhite));
                        clickStatusList.put(stringList.get(i), true);
                    }

                }
                // Redraws every cell from clickStatusList, so the flags, not the direct styling
                // above, decide what stays on screen.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolde {
        TextView textView;
    }
}

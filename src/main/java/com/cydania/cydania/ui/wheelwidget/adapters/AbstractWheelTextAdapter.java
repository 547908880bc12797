/*
 * Base for wheel adapters that draw each row as text. A subclass supplies the row count and
 * `getItemText`. `getItem` inflates or reuses a row layout, finds its `TextView`, fills in the
 * text and styles it. The row at `currentIndex` gets `maxsize` and black; every other row gets
 * `minsize` and gray. Each styled `TextView` is recorded once in `arrayList`, so callers can
 * restyle the rows later through `getTestViews`.
 */
package com.cydania.cydania.ui.wheelwidget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydania.cydania.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮的 adapter：子类给出条目数和每项文字；选中项用大字黑色，其他项小字灰色
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    // 条目布局和其中显示文字的 TextView id
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Fixed at construction; nothing in the adapter changes it, so the large, dark row stays at
     * this index until callers restyle views themselves.
     */
    private int currentIndex;
    /**
     * Passed straight to `TextView.setTextSize(float)`, which reads the value as scaled pixels
     * (sp).
     */
    private int maxsize;
    private int minsize;
    // 已创建的文字 View，供外部按选中项调整样式
    private ArrayList<View> arrayList = new ArrayList<>();
    /**
     * Created lazily on the first registration, so `unregisterDataSetObserver` must tolerate null.
     */
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                       int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Returns the live list rather than a copy, so callers see views added by later `getItem`
     * calls.
     */
    public ArrayList<View> getTestViews() {
        return arrayList;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes, including a negative index or any index when the count is zero,
        // produce no view.
        if (index < 0 || index >= getItemsCount()) return null;
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as an empty string rather than passed to `setText`.
            textView.setText(text == null ? "" : text);
            if (index == currentIndex) {
                textView.setTextSize(maxsize);
                textView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                textView.setTextSize(minsize);
                textView.setTextColor(context.getResources().getColor(R.color.font_gray));
            }
            // Reused convert views bring back the same `TextView`, so the contains check keeps
            // each view in the list only once.
            if (!arrayList.contains(textView)) {
                arrayList.add(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // 首尾的空白占位行，与条目同高
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    /**
     * Prefers the child with `itemTextResourceId`; otherwise the row itself is used if it is a
     * `TextView`; otherwise null, and the callers then skip all text handling.
     */
    private TextView getTextView(View view) {
        if (itemTextResourceId != 0) {
            View text = view.findViewById(itemTextResourceId);
            if (text instanceof TextView) return (TextView) text;
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}

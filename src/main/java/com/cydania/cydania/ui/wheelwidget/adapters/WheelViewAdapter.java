/*
 * View-based item source for a wheel that supplies item views (with a convertView to reuse), an
 * empty placeholder view, and registration of DataSetObservers to be told when the data changes.
 */
package com.cydania.cydania.ui.wheelwidget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    View getItem(int index, View convertView, ViewGroup parent);

    int getItemsCount();

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

}

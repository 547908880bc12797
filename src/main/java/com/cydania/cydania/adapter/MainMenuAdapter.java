/*
 * Fills a menu grid or list through BaseAdapter. Each MenuItem supplies a name, an icon resource
 * and a warning flag. Rows are recycled through a holder kept in the view tag.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.MenuItem;

import java.util.List;

public class MainMenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<MenuItem> mData;
    private LayoutInflater mInflater;

    public MainMenuAdapter(Context context, List<MenuItem> data) {
        this.mContext = context;
        this.mData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        if (view == null) {
            // A null view means no recycled row is available, so one is inflated without a parent
            // and its children are cached in the tag.
            view = mInflater.inflate(R.layout.item_menu, null);
            holder = new MyViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_menu_name);
            holder.ivIcon = (ImageView) view.findViewById(R.id.iv_menu_icon);
            holder.vPoint= view.findViewById(R.id.v_menu_point);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        MenuItem menuItem = mData.get(i);
        holder.tvName.setText(menuItem.getName());
        // getIcon is used as a drawable resource id.
        holder.ivIcon.setImageResource(menuItem.getIcon());
        // The warning dot is switched through its enabled state rather than its visibility. Its
        // look for each state comes from its layout resources. Both branches set the state so a
        // recycled row never keeps the previous item's dot.
        if(menuItem.isNeedWarn()){
            holder.vPoint.setEnabled(true);
        }else{
            holder.vPoint.setEnabled(false);
        }
        return view;
    }

    class MyViewHolder {
        public TextView tvName;
        public ImageView ivIcon;
        public View vPoint;
    }

}

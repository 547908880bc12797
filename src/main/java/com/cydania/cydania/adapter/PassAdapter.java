/*
 * Drives a fixed six-cell password grid from a list of CheckCodeBean, one bean per entered digit.
 * getCount ignores the list size, so getItem and getView both guard positions past the end of the
 * list. A cell with a non-empty number shows a dot, never the digit, and getData joins the entered
 * numbers back into the password string.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.CheckCodeBean;

import java.util.List;

/**
 * 6位密码输入框：固定6格，已输入的位显示圆点
 */
public class PassAdapter extends BaseAdapter {
    private static final int PASS_LENGTH = 6;
    private Context mContext;
    private List<CheckCodeBean> mData;
    private LayoutInflater mInflater;

    public PassAdapter(Context mContext, List<CheckCodeBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The grid always has six cells, so positions at or past mData.size() are blank slots;
        // with two digits entered, positions 2 to 5 render empty.
        return PASS_LENGTH;
    }

    @Override
    public Object getItem(int position) {
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pass, parent, false);
            holder = new MyViewHolder();
            holder.tvPass = (TextView) convertView.findViewById(R.id.tv_pass);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // 密码不明文显示
        boolean filled = position < mData.size() && !TextUtils.isEmpty(mData.get(position).getNumber());
        holder.tvPass.setText(filled ? "●" : "");
        return convertView;
    }

    /**
     * 已输入的密码
     */
    public String getData() {
        // List order gives digit order, and beans with a null number add nothing; numbers "1",
        // null, "3" produce "13".
        StringBuilder sb = new StringBuilder();
        for (CheckCodeBean bean : mData) {
            if (bean.getNumber() != null) {
                sb.append(bean.getNumber());
            }
        }
        return sb.toString();
    }

    class MyViewHolder {
        public TextView tvPass;
    }
}

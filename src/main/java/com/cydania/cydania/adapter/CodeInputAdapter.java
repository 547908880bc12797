/*
 * Shows one cell per CheckCodeBean, each holding that bean's digit, and getData joins the trimmed
 * digits in order to form the entered code. The adapter keeps a reference to the caller's list, so
 * changes to that list appear after notifyDataSetChanged.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.CheckCodeBean;

import java.util.List;

/**
 * 验证码输入框，每格显示一位
 */
public class CodeInputAdapter extends BaseAdapter {
    private Context mContext;
    private List<CheckCodeBean> mData;
    private LayoutInflater mInflater;

    public CodeInputAdapter(Context mContext, List<CheckCodeBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // Cells are inflated once and reused through the holder tag, so every call must set the
        // text, using a blank for null, to clear any old digit.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_code_input, parent, false);
            holder = new MyViewHolder();
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        String number = mData.get(position).getNumber();
        holder.tvNumber.setText(number == null ? "" : number);
        return convertView;
    }

    /**
     * 已输入的验证码（空格跳过）
     */
    public String getData() {
        StringBuilder sb = new StringBuilder();
        for (CheckCodeBean bean : mData) {
            // Example: beans "1", " ", null and "4" give "14", because trimming empties the blank
            // cell and the null cell is skipped.
            if (bean.getNumber() != null) {
                sb.append(bean.getNumber().trim());
            }
        }
        return sb.toString();
    }

    class MyViewHolder {
        public TextView tvNumber;
    }
}

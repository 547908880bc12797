/*
 * Adapter for the number keyboard with two special array entries. "change" is shown as "abc" on
 * gray and reports NUM_TO_WORD with an empty string. "delete" is shown as an icon with no text and
 * reports DELETE with an empty string. Every other entry shows its own text on white and reports
 * it with NORMAL. Cell views are recycled through a holder stored in the view tag.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;

class MyNumberAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private String[] mData;
    private OnNumberKeyClickListener listener;

    public MyNumberAdapter(Context context, String[] names) {
        mContext = context;
        mData = names;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.item_number_keyboard, null);
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.llLayout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }

        final String number = mData[position];

        // Each branch sets both backgrounds, so a recycled view never keeps another key's look.
        // For example, a cell reused from "delete" would otherwise keep the delete icon.
        if ("change".equals(number)) {
            //切换字母键盘
            viewHolder.llLayout.setBackgroundResource(R.drawable.bg_keyboard_gray);
            viewHolder.tvNumber.setText("abc");
            viewHolder.tvNumber.setBackground(null);
        } else if ("delete".equals(number)) {
            //删除键
            viewHolder.llLayout.setBackgroundResource(R.drawable.bg_keyboard_gray);
            // The text is cleared so only the background icon shows.
            viewHolder.tvNumber.setText("");
            viewHolder.tvNumber.setBackgroundResource(R.mipmap.icon_keyboard_delete);
        } else {
            //输出数字
            viewHolder.tvNumber.setText(number);
            viewHolder.tvNumber.setBackground(null);
            viewHolder.llLayout.setBackgroundResource(R.drawable.bg_keyboard_white);
        }
        // The listener is replaced on every bind and captures this position's entry.
        viewHolder.llLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // It matches the same strings as the display branches, so each key reports the
                    // state that fits how it looks.
                    if("change".equals(number)){
                        listener.onNumberKeyClick(v, "", KeyBoradState.NUM_TO_WORD);
                    }else if("delete".equals(number)){
                        listener.onNumberKeyClick(v, "", KeyBoradState.DELETE);
                    }else{
                        listener.onNumberKeyClick(v, number, KeyBoradState.NORMAL);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Read at click time; if no listener is set, clicks do nothing.
     */
    public void setListener(OnNumberKeyClickListener listener) {
        this.listener = listener;
    }

    class MyViewHolder {
        public TextView tvNumber;
        public LinearLayout llLayout;
    }

    interface OnNumberKeyClickListener {
        void onNumberKeyClick(View v, String number, KeyBoradState keyBoradType);
    }
}

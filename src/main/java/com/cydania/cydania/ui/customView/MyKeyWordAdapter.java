/*
 * Adapter for letter keys with one cell per string in the array. Each cell shows its string on a
 * white background and reports that string with KeyBoradState.NORMAL when clicked. Cell views are
 * recycled through a holder stored in the view tag.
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

class MyKeyWordAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private String[] mData;
    private OnNumberKeyClickListener listener;

    public MyKeyWordAdapter(Context context, String[] names) {
        mContext = context;
        mData = names;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The array must not be null, since its length is read here.
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are stable only while the array stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        // New views get a holder; recycled views reuse the one stored in their tag.
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.item_word_keyboard, null);
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.llLayout = (LinearLayout) convertView.findViewById(R.id.ll_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }

        // Captured as final, so the click listener reports this position's key even after the view
        // is recycled.
        final String number = mData[position];

        viewHolder.tvNumber.setText(number);
        viewHolder.llLayout.setBackgroundResource(R.drawable.bg_keyboard_white);
        // A new listener is set on every bind, replacing the one from the view's previous
        // position.
        viewHolder.llLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberKeyClick(v, number, KeyBoradState.NORMAL);
                }
            }
        });
        return convertView;
    }

    /**
     * Read when a key is clicked, so it can be set after the adapter is attached.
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

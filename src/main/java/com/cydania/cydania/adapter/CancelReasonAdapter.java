/*
 * List adapter for choosing one cancellation reason from a shared list of ReasonItem objects.
 * Tapping a row clears every item's check flag, sets the tapped one and redraws. The last row's
 * text box appears only while that row is checked. Typed text is copied into one adapter-wide
 * string. getCheckedReasonItem reads the selection afterwards and fills in its message from either
 * the typed text or the reason label.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.CancelReasonActivity;

import java.util.List;

public class CancelReasonAdapter extends BaseAdapter {
    private Context mContext;
    private List<CancelReasonActivity.ReasonItem> mData;
    private LayoutInflater mInflater;

    /**
     * Holds the latest trimmed text from the free-text box; there is one value for the whole
     * adapter, not one per row.
     */
    private String message = "";

    public CancelReasonAdapter(Context mContext, List<CancelReasonActivity.ReasonItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
         MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_cancel_reason, null);
            holder = new MyViewHolder();
            holder.etMessage = (EditText) convertView.findViewById(R.id.et_message);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_reason_state);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.llLayout = (LinearLayout) convertView.findViewById(R.id.ll_layout);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        CancelReasonActivity.ReasonItem reasonItem = mData.get(position);
        holder.tvName.setText(reasonItem.getReason());
        holder.ivImg.setImageResource(reasonItem.isCheck() ? R.mipmap.icon_reason_checked : R.mipmap.icon_reason_normal);

        // Position decides which row has the free-text box: only the last item shows it, and only
        // while checked.
        if(position == mData.size()-1){//倒数第一个其他原因
            if(reasonItem.isCheck()){//选中了其他原因
                holder.etMessage.setVisibility(View.VISIBLE);
            }else {
                holder.etMessage.setVisibility(View.GONE);
            }
        }else {
            holder.etMessage.setVisibility(View.GONE);
        }

        // The whole row is the tap target; clearing all flags first keeps the selection to a
        // single item.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setCheck(false);
                }

                mData.get(position).setCheck(true);
                notifyDataSetChanged();

            }
        });
        // On each text change the trimmed content of this row's box is copied into message.
        holder.etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                message = holder.etMessage.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return convertView;
    }

    /**
     * Returns the first checked item, or null when none is checked. An item whose reason equals
     * "其他" gets the typed text as its message; any other gets its own reason label. A "其他" item
     * with nothing typed therefore gets an empty string.
     */
    public CancelReasonActivity.ReasonItem getCheckedReasonItem(){
        for (CancelReasonActivity.ReasonItem item : mData) {
            if(item.isCheck()){
                if("其他".equals(item.getReason())){
                    item.setMessage(message);
                }else {
                    item.setMessage(item.getReason());
                }
                return item;
            }
        }
        return null;
    }

    class MyViewHolder {
        //标题
        public TextView tvName;

        public EditText etMessage;
        //选中状态
        public ImageView ivImg;

        public LinearLayout llLayout;
    }
}

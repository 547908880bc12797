/*
 * RecyclerView adapter that shows up to three photo slots for returning a car, one per string in
 * the supplied list. An empty string is an open slot that shows an add icon, and a non-empty
 * string is an image URL that Glide loads into the slot, which then shows a delete icon. Taps on
 * either icon are passed to the registered OnItemClickListener with the slot's position, so the
 * owner changes the list and refreshes the adapter.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;

import java.util.List;

/**
 * 还车拍照适配器
 **/
public class ReturnCameraAdapter extends RecyclerView.Adapter<ReturnCameraAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    public ReturnCameraAdapter(Context context, List<String> data) {
        this.mContext = context;
        // The list is kept by reference, so edits the owner makes to it show up after the next
        // notify call.
        this.mData = data;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_return_camera, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        // A null entry counts as empty too, since TextUtils.isEmpty treats null and "" the same.
        String url = mData.get(position);
        if (TextUtils.isEmpty(url)) {
            // Holders are recycled, so the old bitmap is cleared here; otherwise an empty slot
            // could still show a photo from an earlier bind.
            myViewHolder.icon.setImageDrawable(null);
            myViewHolder.iconAdd.setVisibility(View.VISIBLE);
            myViewHolder.iconDelete.setVisibility(View.GONE);

        } else {
            Glide.with(mContext).load(url).into(myViewHolder.icon);
            myViewHolder.iconAdd.setVisibility(View.GONE);
            myViewHolder.iconDelete.setVisibility(View.VISIBLE);
        }

        // Click handlers are attached only if a listener was set before this bind. Each one
        // captures the position from this bind, so a tap on row 1 reports 1 until the row is bound
        // again.
        if(onItemClickListener != null){            myViewHolder.iconAdd.setOnClickListener(new View.OnClickListener() {                @Override                public void onClick(View v) {                    onItemClickListener.onInsert(position);                }            });            myViewHolder.iconDelete.setOnClickListener(new View.OnClickListener() {                @Override                public void onClick(View v) {                    onItemClickListener.onDelete(position);                }            });        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at three. With five URLs only indexes 0 to 2 are shown; with two
        // entries, two rows are shown.
        return mData.size() <= 3 ? mData.size() : 3;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ImageView iconAdd;
        public ImageView iconDelete;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_img);
            iconAdd = itemView.findViewById(R.id.iv_add);
            iconDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnItemClickListener {
        void onDelete(int position);
        void onInsert(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

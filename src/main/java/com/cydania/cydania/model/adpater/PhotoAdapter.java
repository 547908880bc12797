/*
 * Shows the caller's list of photo paths in a RecyclerView, followed by one add tile while fewer
 * than MAX photos are present. getItemCount caps the rows at MAX, and getItemViewType marks the
 * slot just after the last photo as the add tile. onCreateViewHolder picks the layout by type, and
 * onBindViewHolder loads an image only into photo rows.
 */
package com.cydania.cydania.model.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ImageLoadUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 已选照片的网格：照片后面跟一个“添加照片”的条目，照片满 MAX 张时不再显示添加条目
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    // 添加照片的条目
    public final static int TYPE_ADD = 1;
    // 照片条目
    public final static int TYPE_PHOTO = 2;
    // 最多照片数
    public final static int MAX = 4;

    private ArrayList<String> photoPaths;
    private Context mContext;

    /**
     * photoPaths 由调用方持有，改动后调用 notifyDataSetChanged
     */
    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.mContext = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_photo_add : R.layout.item_photo;
        return new PhotoViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            ImageLoadUtils.loadImage(mContext, new File(photoPaths.get(position)), R.mipmap.tupian_yichang, holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the add tile. With 2 photos the count is 3 (two photos, then add); with 4
        // photos, 5 is capped to 4, so only photos show and there is no add tile.
        int count = photoPaths.size() + 1;
        return count > MAX ? MAX : count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 photos, position 3 equals the size and is not MAX, so it is the add tile, and
        // positions 0 to 2 are photos.
        return (position == photoPaths.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}

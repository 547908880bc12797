/*
 * Shows image thumbnails from a list of strings. An entry equal to defaultImg is loaded as a
 * resource id rather than a file path and gets no clear button. Other paths load through Glide at
 * a fixed 60 dp size with rounded corners and show a clear button. Taps on the clear button and on
 * the cell both reach OnImageClickListener with the path and position.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.utils.CornerTransform;
import com.cydania.cydania.utils.DensityUtil;

import java.util.List;

public class ImageShowAdapter extends BaseAdapter{
    private Context mContext;
    private List<String> mData;
    private LayoutInflater mInflater;
    private int width,height;
    private String defaultImg;
    private OnImageClickListener listener;

    public ImageShowAdapter(Context context, List<String> data, String defaultImg) {
        mContext = context;
        mData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.defaultImg = defaultImg;
        // Both sides are 60 dp converted to pixels once; Glide's override then decodes every
        // thumbnail at that size.
        width = DensityUtil.dip2px(context,60);
        height = DensityUtil.dip2px(context,60);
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
            holder = new MyViewHolder();
            // Inflating against the parent with attachToRoot false lets the layout params resolve
            // against the parent without adding the view to it here.
            convertView = mInflater.inflate(R.layout.item_image_type, parent, false);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.ivClear = (ImageView) convertView.findViewById(R.id.iv_clear_img);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.rl_single_img_layout);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final String path = mData.get(position);
        // The default entry goes through Integer.parseInt and is loaded as a resource id.
        // defaultImg must therefore be a decimal number string, or this line throws
        // NumberFormatException.
        if (path.equals(defaultImg)) {
            holder.ivClear.setVisibility(View.GONE);
            Glide.with(mContext).load(Integer.parseInt(path)).error(R.mipmap.camera_default)
                    .override(width,height).into(holder.ivPhoto);
        }else {
            holder.ivClear.setVisibility(View.VISIBLE);
            CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 8));
            //四个角都绘制圆角
            transformation.setExceptCorner(false, false, false, false);
            // Real paths are decoded as bitmaps with the memory cache skipped and 8 dp rounded
            // corners; a failed load falls back to camera_default.
            Glide.with(mContext).load(path).asBitmap().skipMemoryCache(true).error(R.mipmap.camera_default).override(width, height).transform(transformation).into(holder.ivPhoto);
            holder.ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClearClick(v, path, position);
                    }

                }
            });
        }
        // Cell clicks fire for every entry, including the default one, so the listener must tell
        // them apart by path.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageShowAdapter.this.listener != null) {
                    ImageShowAdapter.this.listener.onImageClick(v, path, position);
                }
            }
        });
        return convertView;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    class MyViewHolder {
        public ImageView ivPhoto, ivClear;
        public RelativeLayout layout;
    }

    public interface OnImageClickListener{
        void onClearClick(View v, String path, int position);
        void onImageClick(View v, String path, int position);
    }
}

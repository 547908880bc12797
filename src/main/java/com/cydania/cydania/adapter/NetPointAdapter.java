/*
 * List adapter for branch search results, recycling rows through a view holder stored in the row's
 * tag. Each row shows a landmark or branch icon, a name, an address and a distance, plus a full
 * tag that only appears when isReturn is true. Whether the tag shows depends on the free parking
 * count and whether the entry is a landmark. For an order not yet started, it also depends on
 * whether the entry's id equals pickId.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.SearchEntity;

import java.util.List;

/**
 * 网点Adapter
 */
public class NetPointAdapter extends BaseAdapter {

    private static final String TAG = NetPointAdapter.class.getSimpleName();

    private Context mContext;
    private List<SearchEntity> mData;
    private LayoutInflater mInflater;
    private String pickId;
    private boolean isReturn;//是否是还车网点
    private boolean isOrderNotStart;//订单未开始

    /**
     * The list is held by reference. pickId is read only for return lists when the order has not
     * started and the entry has no free space and is not a landmark, and then it must be non-null.
     */
    public NetPointAdapter(Context context, List<SearchEntity> netPointsEntityList, boolean isReturn,boolean isOrderNotStart,String pickId) {
        this.mContext = context;
        this.mData = netPointsEntityList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isReturn = isReturn;
        this.isOrderNotStart = isOrderNotStart;
        this.pickId = pickId;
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

        // Views are looked up once per inflated row and cached in its tag; reused rows read them
        // back from there.
        if (convertView == null) {
            // Inflating with a null parent means the root layout params of item_net_point are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_net_point, null);
            holder = new MyViewHolder();
            holder.llLayout = (RelativeLayout) convertView.findViewById(R.id.ll_layout);
            holder.tvPointName = (TextView) convertView.findViewById(R.id.tv_pointName);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tvPointDesc = (TextView) convertView.findViewById(R.id.tv_pointDesc);
            holder.ivFullTag = (ImageView) convertView.findViewById(R.id.iv_full_tag);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        SearchEntity entity = mData.get(position);

        if (isReturn){
            // A non-empty count above zero hides the tag, and the count must parse as an int. "3"
            // hides it, while "0" or an empty count falls through to the checks below.
            if (!TextUtils.isEmpty(entity.getUsableParkingSpace())&&Integer.parseInt(entity.getUsableParkingSpace())>0){
                holder.ivFullTag.setVisibility(View.INVISIBLE);
            }else {
                // Landmarks never show the tag, whatever their parking count.
                if (entity.isLandmark()){
                    holder.ivFullTag.setVisibility(View.INVISIBLE);
                }else{
                    if (isOrderNotStart) {
                        // For an order not yet started, the entry whose getRLID() equals pickId is
                        // the only full non-landmark entry without the tag.
                        if (pickId.equals(entity.getRLID())){
                            holder.ivFullTag.setVisibility(View.INVISIBLE);
                        }else {
                            holder.ivFullTag.setVisibility(View.VISIBLE);
                        }

                    }else {
                        // Once the order has started, every full non-landmark entry shows the tag.
                        holder.ivFullTag.setVisibility(View.VISIBLE);
                    }

                }
            }
        }else {
            // INVISIBLE rather than GONE keeps the tag's space, so row layout is the same in both
            // modes.
            holder.ivFullTag.setVisibility(View.INVISIBLE);
        }

        holder.ivIcon.setImageResource(entity.isLandmark()? R.mipmap.icon_net_point_search_address:R.mipmap.icon_net_point_search);    //网点 地标图标
        holder.tvPointName.setText(entity.getRLName());   //地点名
        holder.tvPointDesc.setText(entity.getRLAddress());   //地点描述
        // A distance already containing "m" is shown as it is; any other value gets "km" appended,
        // so "1.2" becomes "1.2km". getDistance() must be non-null.
        holder.tvDistance.setText(entity.getDistance().contains("m") ? entity.getDistance() : entity.getDistance() + "km");   //距离

        return convertView;
    }

    class MyViewHolder {
        RelativeLayout llLayout;
        TextView tvPointName;
        TextView tvDistance;
        TextView tvPointDesc;
        ImageView ivFullTag;
        ImageView ivIcon;   //网点  地标图标

    }

}

/*
 * Fills a map info card for one service point with a name, an address, the distance to the
 * device's map location and a placeholder picture, and passes taps on to one
 * OnMapNavigationClickListener. Two setters fill the same child views. setData handles a plain
 * point and hides the submit button. setLongRentChangeData handles a SearchEntity and shows that
 * button only when the entity's id differs from the pointID kept by the last setData call. Each
 * setter rebinds all three click listeners, so taps report that call's data, while the listener is
 * read at tap time and may be set before or after data.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.model.ImageGalleryBean;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.map.AMapUtils;

import java.util.ArrayList;
import java.util.List;

public class NetPointView extends RelativeLayout {
    private Context mContext;
    private View mView;
    /**
     * Static, so one Handler is shared by every NetPointView; detaching any instance clears
     * everything queued on it.
     */
    private static Handler handler = new Handler();
    private OnMapNavigationClickListener onMapNavigationClickListener;
    /**
     * Written only by setData; setLongRentChangeData compares against it to decide whether the
     * submit button appears.
     */
    private String pointID;
    ImageView ivNetPicture;
    TextView tvName;
    TextView tvAddress;
    TextView tvDistance;
    LinearLayout llDistanceNavigation;
    TextView tvSubmit;
    private int height;

    public NetPointView(Context context) {
        this(context, null);
    }

    public NetPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // With attachToRoot true the layout's children are added to this view, so the lookups
        // below search those children.
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_net_point, this, true);
        tvName = (TextView) mView.findViewById(R.id.tv_name);
        tvAddress = (TextView) mView.findViewById(R.id.tv_address);
        tvDistance = (TextView) mView.findViewById(R.id.tv_distance);
        llDistanceNavigation = (LinearLayout) mView.findViewById(R.id.ll_distance_navigation);
        ivNetPicture = (ImageView) mView.findViewById(R.id.iv_net_picture);
        tvSubmit = (TextView) mView.findViewById(R.id.tv_submit);
    }

    public void setData(String pointID, String name, String address, final LatLng latLng, final String imageUrl) {
        // setData always hides the submit button; only setLongRentChangeData can make it visible
        // again.
        tvSubmit.setVisibility(View.GONE);
        this.pointID = pointID;
        // The "" prefix means a null name or address is shown as the text "null".
        tvName.setText("" + name);
        tvAddress.setText("" + address);
        // A null location leaves the distance blank. The device coordinates are turned into
        // strings by concatenation, while the point's coordinates are passed as they are.
        if (AMapUtils.getMapLocation(mContext) != null) {
            tvDistance.setText(StringUtils.getDistanceConvert(latLng.latitude, latLng.longitude, "" + AMapUtils.getMapLocation(mContext).getLatitude(), AMapUtils.getMapLocation(mContext).getLongitude() + ""));
        } else {
            tvDistance.setText("");
        }

        // imageUrl may hold several URLs joined by commas, and only the first one picks the icon;
        // for example "a.jpg,b.jpg" gives "a.jpg". imageUrl must not be null, since contains is
        // called on it.
        String imageUrlString = "";
        if (imageUrl.contains(",")) {
            try {
                // split drops trailing empty strings, so ",b" gives "" (the search icon), while
                // "," gives an empty array. Index 0 then throws, the catch below handles it, and
                // imageUrlString stays "".
                imageUrlString = imageUrl.split(",")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageUrlString = imageUrl;
        }
        // An empty first URL shows the search icon and any non-empty one shows the default point
        // icon; no URL is loaded into the image here.
        if (TextUtils.isEmpty(imageUrlString)) {
            Glide.with(mContext).load(R.mipmap.icon_net_point_search).into(ivNetPicture);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_point_default).into(ivNetPicture);
        }
        // latLng is captured from this call, so a tap reports these coordinates until the next
        // setter call replaces the listener.
        llDistanceNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    onMapNavigationClickListener.onMapNavigationClick(v, latLng);
                }

            }
        });
        ivNetPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // An empty imageUrl sends nothing. Otherwise every comma-separated part becomes
                // one gallery entry, so "a,b" gives two ImageGalleryBean items, sent with the name
                // and address from this call.
                if (!TextUtils.isEmpty(imageUrl)) {
                    List<String> urls = new ArrayList<>();
                    if (imageUrl.contains(",")) {
                        // Empty parts in the middle are kept, so "a,,b" gives three entries, one
                        // of them empty.
                        String[] split = imageUrl.split(",");
                        for (int i = 0; i < split.length; i++) {
                            urls.add(split[i]);
                        }
                    } else {
                        urls.add(imageUrl);
                    }
                    List<ImageGalleryBean> galleryBeanList = new ArrayList<>();
                    for (int i = 0; i < urls.size(); i++) {
                        galleryBeanList.add(new ImageGalleryBean(urls.get(i)));
                    }
                    if (onMapNavigationClickListener != null) {
                        onMapNavigationClickListener.onNetImageClick(v, galleryBeanList, name, address);
                    }
                }
            }
        });
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    // Reads the field at tap time, so it holds the id from the most recent setData
                    // call.
                    onMapNavigationClickListener.onNetSubmitClick(v, NetPointView.this.pointID);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending callback and message on the shared static handler, not only those
        // of this instance.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * onNetSubmitClick fires only from setData's listener and onNetSubmitLongRentClick only from
     * setLongRentChangeData's; the other two callbacks fire from either.
     */
    public interface OnMapNavigationClickListener {
        void onMapNavigationClick(View v, LatLng latLng);

        void onNetImageClick(View v, List<ImageGalleryBean> netImageList, String name, String address);

        void onNetSubmitClick(View v, String pointID);

        void onNetSubmitLongRentClick(View v, SearchEntity searchEntity);
    }

    public void setOnMapNavigationClickListener(OnMapNavigationClickListener onMapNavigationClickListener) {
        this.onMapNavigationClickListener = onMapNavigationClickListener;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Unlike setData, this leaves pointID unchanged, so the check below always compares against
     * the last id given to setData.
     */
    public void setLongRentChangeData(final SearchEntity searchEntity) {
        tvName.setText("" + searchEntity.getRLName());
        tvAddress.setText("" + searchEntity.getRLAddress());
        if (AMapUtils.getMapLocation(mContext) != null) {
            tvDistance.setText(StringUtils.getDistanceConvert(searchEntity.getLatitude_AMap(), searchEntity.getLongitude_AMap(), "" + AMapUtils.getMapLocation(mContext).getLatitude(), AMapUtils.getMapLocation(mContext).getLongitude() + ""));
        } else {
            tvDistance.setText("");
        }
        // getRLID must not be null. If setData never ran, pointID is null, equals returns false
        // and the button shows; a matching id hides it.
        if (searchEntity.getRLID().equals(pointID)) {
            tvSubmit.setVisibility(View.GONE);
        } else {
            tvSubmit.setVisibility(View.VISIBLE);
            // Sets a fixed label and enables the button each time it is shown.
            tvSubmit.setText("选择为取车网点");
            tvSubmit.setEnabled(true);
        }


        String imageUrlString = "";
        // Same first-URL icon rule as setData. getImageUrl is called again at each use, so the tap
        // handler below sees the entity's value at tap time.
        if (searchEntity.getImageUrl().contains(",")) {
            try {
                imageUrlString = searchEntity.getImageUrl().split(",")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageUrlString = searchEntity.getImageUrl();
        }
        if (TextUtils.isEmpty(imageUrlString)) {
            Glide.with(mContext).load(R.mipmap.icon_net_point_search).into(ivNetPicture);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_point_default).into(ivNetPicture);
        }
        llDistanceNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    // Builds a fresh LatLng from the entity's map coordinates on every tap.
                    onMapNavigationClickListener.onMapNavigationClick(v, new LatLng(searchEntity.getLatitude_AMap(), searchEntity.getLongitude_AMap()));
                }

            }
        });
        ivNetPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!TextUtils.isEmpty(searchEntity.getImageUrl())) {
                    List<String> urls = new ArrayList<>();
                    if (searchEntity.getImageUrl().contains(",")) {
                        String[] split = searchEntity.getImageUrl().split(",");
                        for (int i = 0; i < split.length; i++) {
                            urls.add(split[i]);
                        }
                    } else {
                        urls.add(searchEntity.getImageUrl());
                    }
                    List<ImageGalleryBean> galleryBeanList = new ArrayList<>();
                    for (int i = 0; i < urls.size(); i++) {
                        galleryBeanList.add(new ImageGalleryBean(urls.get(i)));
                    }
                    if (onMapNavigationClickListener != null) {
                        // The second text sent is getAddressDescription, not the getRLAddress
                        // shown in tvAddress.
                        onMapNavigationClickListener.onNetImageClick(v, galleryBeanList, searchEntity.getRLName(), searchEntity.getAddressDescription());
                    }
                }
            }
        });
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    // Passes the whole entity to the listener, not just its id.
                    onMapNavigationClickListener.onNetSubmitLongRentClick(v, searchEntity);
                }
            }
        });
    }

}

/*
 * Shows one return location as a card with name, address, distance and picture, filled from a
 * current order (setData), a long-rent order (setLongRentData) or a search result (setChangeData).
 * The two order setters record the chosen location's id in currentId and show a disabled "already
 * chosen" button. setChangeData compares its own id with currentId, so an order setter should run
 * first for the "already chosen" state to appear. The choose button does nothing until
 * setChangeData has stored a search result; it then hands that result's id to the listener,
 * sometimes after a parking-fee confirmation dialog.
 */
package com.cydania.cydania.ui.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ImageGalleryBean;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.ui.dialog.NormalNewDialog;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.map.AMapUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnNetPointView extends RelativeLayout {

    private Context mContext;
    private View mView;
    TextView tvName;
    TextView tvAddress;
    TextView tvDistance;
    LinearLayout llDistanceNavigation;
    TextView tvChoose;
    ImageView ivNetPicture;

    /**
     * Id of the location last passed to setChangeData; the choose button sends it to
     * onChangeReturnNetPoint and skips the call while it is empty.
     */
    private String uuid;
    /**
     * Id of the location already chosen for the order, set by setData or setLongRentData and read
     * by setChangeData to pick the button state; while still null it never matches.
     */
    private String currentId;


    private static Handler handler = new Handler();

    private int index = 0;

    private OrderEntity mEntity;

    private SearchEntity mSearchEntity;

    private OnMapNavigationClickListener onMapNavigationClickListener;

    public void setOnMapNavigationClickListener(OnMapNavigationClickListener onMapNavigationClickListener) {
        this.onMapNavigationClickListener = onMapNavigationClickListener;
    }

    /**
     * All user actions on the card reach the host through this interface; each call is skipped
     * when no listener is set.
     */
    public interface OnMapNavigationClickListener {
        void onMapNavigationClick(View v);

        void onNetImageClick(View v, List<ImageGalleryBean> mList, String title, String content);

        void onChangeReturnNetPoint(View v, String id);
    }

    public ReturnNetPointView(Context context) {
        this(context, null);
    }

    public ReturnNetPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReturnNetPointView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // With attachToRoot true the inflated layout is added under this view, so all child
        // lookups below happen once and the fields stay valid for the view's lifetime.
        mView = LayoutInflater.from(context).inflate(R.layout.view_net_return_point, this, true);
        tvName = (TextView) mView.findViewById(R.id.tv_name);
        tvAddress = (TextView) mView.findViewById(R.id.tv_address);
        tvDistance = (TextView) mView.findViewById(R.id.tv_distance);
        llDistanceNavigation = (LinearLayout) mView.findViewById(R.id.ll_distance_navigation);
        tvChoose = (TextView) mView.findViewById(R.id.tv_choose);
        ivNetPicture = (ImageView) mView.findViewById(R.id.iv_net_picture);
        tvChoose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reacts only once setChangeData has supplied a search result; before that a tap
                // is ignored.
                if (mSearchEntity != null) {
                    // The warning dialog appears only when the over-park flag is "1" and a fee is
                    // given; otherwise the change is forwarded at once. With fee "10", the bold
                    // part of the message reads "10元超停服务费".
                    if ("1".equals(mSearchEntity.getOverParkFlag()) && !TextUtils.isEmpty(mSearchEntity.getOverParkFee())) {
                        String message = "该网点可用<font color='#25272B'><b>车位数包含免费车位数、超停车位数</b></font>，还车时系统优<font color='#25272B'><b>先为您占用免费车位数</b></font>，若实际还车时免费车位数已满，您需要额外支付<font color='#25272B'><b>" + mSearchEntity.getOverParkFee() + "元超停服务费</b></font>才可以还车。当停车场无车位时，请还至驾呗其它网点";
                        // The message is HTML with bold, coloured spans, so Html.fromHtml turns it
                        // into styled text before it reaches the dialog.
                        NormalNewDialog normalNewDialog = new NormalNewDialog().setTitle("车位提醒").setMessage(Html.fromHtml(message))
                                .setSubmit("知道了，继续").setCancel("取消").setOnNormalNewListener(new NormalNewDialog.OnNormalNewListener() {
                            @Override
                            public void onSubmitCallback(View view, Dialog dialog) {
                                dialog.dismiss();
                                // Only the confirm button passes the change on; cancel and dismiss
                                // just close the dialog, leaving the chosen location unchanged.
                                if (onMapNavigationClickListener != null && !TextUtils.isEmpty(uuid)) {
                                    onMapNavigationClickListener.onChangeReturnNetPoint(v, uuid);
                                }
                            }

                            @Override
                            public void onCancelCallback(View view, Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDismissCallback(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        // Shown through the activity's fragment manager, so the context given to
                        // this view must be a BaseActivity or the cast throws ClassCastException.
                        normalNewDialog.show(((BaseActivity) mContext).getSupportFragmentManager(), NormalNewDialog.class.getSimpleName());
                    } else {
                        if (onMapNavigationClickListener != null && !TextUtils.isEmpty(uuid)) {
                            onMapNavigationClickListener.onChangeReturnNetPoint(v, uuid);
                        }
                    }
                }

            }
        });
    }

    /**
     * A null entity hides the card with INVISIBLE, which keeps its layout space; a non-null entity
     * must carry a non-null rental location and image URL, as both are dereferenced.
     */
    public void setData(final OrderEntity entity) {
        this.mEntity = entity;
        if (entity == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            currentId = entity.getRtRLId();
            tvName.setText("" + entity.getRtRLName());
            tvAddress.setText("" + entity.getRtRLAddress());
            // Distance is only updated when a latitude string exists; if it is empty the previous
            // text stays. Both coordinates go through Double.parseDouble, so non-numeric values
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(entity.getRtRentalLocation().getLatitude_AMap())) {
                // The current map location is fetched again for each use below; if there is none,
                // the distance is cleared rather than left stale.
                if (AMapUtils.getMapLocation(mContext) != null) {
                    tvDistance.setText(StringUtils.getDistanceConvert(Double.parseDouble(entity.getRtRentalLocation().getLatitude_AMap()), Double.parseDouble(entity.getRtRentalLocation().getLongitude_AMap()), "" + AMapUtils.getMapLocation(mContext).getLatitude() + "", "" + AMapUtils.getMapLocation(mContext).getLongitude() + ""));
                } else {
                    tvDistance.setText("");
                }
            }
            tvChoose.setText("你已选择该网点为还车网点");
            // Disabled because this is already the chosen location, so the choose handler cannot
            // fire from this state.
            tvChoose.setEnabled(false);
            String path = "";
            // Takes the first comma-separated URL: "a.jpg,b.jpg" gives "a.jpg". A value of only
            // "," splits into an empty array, so [0] throws, the catch swallows it, and path stays
            // empty.
            if (entity.getRtRentalLocation().getImageUrl().contains(",")) {
                try {
                    path = entity.getRtRentalLocation().getImageUrl().split(",")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                path = entity.getRtRentalLocation().getImageUrl();
            }
            if (TextUtils.isEmpty(path)) {
                Glide.with(mContext).load(R.mipmap.icon_net_point_search).into(ivNetPicture);
            } else {
                Glide.with(mContext).load(R.mipmap.icon_point_default).into(ivNetPicture);
            }
            // Each call replaces the earlier listener, so the latest data always wins.
            llDistanceNavigation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMapNavigationClickListener != null) {
                        onMapNavigationClickListener.onMapNavigationClick(v);
                    }
                }
            });
            // The tap builds a gallery from every URL in the comma list, not just the first.
            // String.split keeps empty middle parts, so "a,,b" yields three entries, one of them
            // empty. The location name and description become the gallery title and text.
            ivNetPicture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(entity.getRtRentalLocation().getImageUrl())) {
                        List<String> urls = new ArrayList<>();
                        if (entity.getRtRentalLocation().getImageUrl().contains(",")) {
                            String[] split = entity.getRtRentalLocation().getImageUrl().split(",");
                            for (int i = 0; i < split.length; i++) {
                                urls.add(split[i]);
                            }
                        } else {
                            urls.add(entity.getRtRentalLocation().getImageUrl());
                        }
                        List<ImageGalleryBean> mList = new ArrayList<>();
                        for (int i = 0; i < urls.size(); i++) {
                            mList.add(new ImageGalleryBean(urls.get(i)));
                        }
                        if (onMapNavigationClickListener != null) {
                            onMapNavigationClickListener.onNetImageClick(v, mList, entity.getRtRentalLocation().getRLName(), entity.getRtRentalLocation().getAddressDescription());
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the card from a search result and picks one of four button states from the id match,
     * free parking spaces and the two flags. A null result hides the card, leaving the previously
     * stored result and id in place.
     */
    public void setChangeData(final SearchEntity searchEntity, boolean hasSett, boolean isNeedChooseReturn, boolean noCaculateSeatNumber) {
        if (searchEntity == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            mSearchEntity = searchEntity;
            tvName.setText("" + searchEntity.getRLName());
            tvAddress.setText("" + searchEntity.getRLAddress());
            // The distance here comes directly from the search result with " km" appended, not
            // from the device location.
            tvDistance.setText("" + searchEntity.getDistance() + " km");
            uuid = searchEntity.getRLID();
            // getRLID must not be null, because equals is called on it.
            if (uuid.equals(currentId)) {
                tvChoose.setText("你已选择该网点为还车网点");
                tvChoose.setEnabled(false);
            } else {
                // Spaces count as zero when missing or negative: "" gives 0, "-3" gives 0, "5"
                // gives 5. A non-numeric value throws NumberFormatException.
                int parkingSpace = 0;
                if (TextUtils.isEmpty(searchEntity.getUsableParkingSpace())) {
                    parkingSpace = 0;
                } else if (Integer.parseInt(searchEntity.getUsableParkingSpace()) >= 0) {
                    parkingSpace = Integer.parseInt(searchEntity.getUsableParkingSpace());
                }
                // Order matters: a full location is blocked first unless counting is turned off,
                // then a location not yet set gets "set as return location", and every other case
                // gets "change to this location".
                if (!noCaculateSeatNumber && parkingSpace <= 0) {
                    tvChoose.setText("网点车位已满");
                    tvChoose.setEnabled(false);
                } else if (isNeedChooseReturn && !hasSett) {
                    tvChoose.setText("设置为还车网点");
                    tvChoose.setEnabled(true);
                } else {
                    tvChoose.setText("修改为该还车网点");
                    tvChoose.setEnabled(true);
                }
            }
            String path = "";
            if (TextUtils.isEmpty(searchEntity.getImageUrl())) {
                Glide.with(mContext).load(R.mipmap.icon_net_point_search).into(ivNetPicture);
            } else {
                if (searchEntity.getImageUrl().contains(",")) {
                    try {
                        path = searchEntity.getImageUrl().split(",")[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    path = searchEntity.getImageUrl();
                }
            }
            if (TextUtils.isEmpty(path)) {
                Glide.with(mContext).load(R.mipmap.icon_net_point_search).into(ivNetPicture);
            } else {
                Glide.with(mContext).load(R.mipmap.icon_point_default).into(ivNetPicture);
            }
            llDistanceNavigation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMapNavigationClickListener != null) {
                        onMapNavigationClickListener.onMapNavigationClick(v);
                    }
                }
            });
            // Captures this search result, so the gallery reflects the data from the latest call
            // that replaced the listener.
            ivNetPicture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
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
                        List<ImageGalleryBean> mList = new ArrayList<>();
                        for (int i = 0; i < urls.size(); i++) {
                            mList.add(new ImageGalleryBean(urls.get(i)));
                        }
                        if (onMapNavigationClickListener != null) {
                            onMapNavigationClickListener.onNetImageClick(v, mList, searchEntity.getRLName(), searchEntity.getAddressDescription());
                        }
                    }
                }
            });
        }

    }

    /**
     * Unlike setData, visibility is left unchanged, and the entity, its return point, both
     * coordinates and the image URL must all be present. The coordinates are parsed without an
     * empty check.
     */
    public void setLongRentData(final LongRentOrderEntity entity) {
        currentId = entity.getReturnPoint().getRLID();
        tvName.setText("" + entity.getReturnPoint().getRLName());
        tvAddress.setText("" + entity.getReturnPoint().getRLAddress());
        if (AMapUtils.getMapLocation(mContext) != null) {
            tvDistance.setText(StringUtils.getDistanceConvert(Double.parseDouble(entity.getReturnPoint().getLatitude_AMap()), Double.parseDouble(entity.getReturnPoint().getLongitude_AMap()), "" + AMapUtils.getMapLocation(mContext).getLatitude() + "", "" + AMapUtils.getMapLocation(mContext).getLongitude() + ""));
        } else {
            tvDistance.setText("");
        }
        tvChoose.setText("你已选择该网点为还车网点");
        tvChoose.setEnabled(false);
        String path = "";
        if (entity.getReturnPoint().getImageUrl().contains(",")) {
            try {
                path = entity.getReturnPoint().getImageUrl().split(",")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            path = entity.getReturnPoint().getImageUrl();
        }
        if (TextUtils.isEmpty(path)) {
            Glide.with(mContext).load(R.mipmap.icon_net_point_search).into(ivNetPicture);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_point_default).into(ivNetPicture);
        }
        llDistanceNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapNavigationClickListener != null) {
                    onMapNavigationClickListener.onMapNavigationClick(v);
                }
            }
        });
        // Builds the gallery from the return point's full URL list and its name and description,
        // the same way setData does for a short-rent order.
        ivNetPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(entity.getReturnPoint().getImageUrl())) {
                    List<String> urls = new ArrayList<>();
                    if (entity.getReturnPoint().getImageUrl().contains(",")) {
                        String[] split = entity.getReturnPoint().getImageUrl().split(",");
                        for (int i = 0; i < split.length; i++) {
                            urls.add(split[i]);
                        }
                    } else {
                        urls.add(entity.getReturnPoint().getImageUrl());
                    }
                    List<ImageGalleryBean> mList = new ArrayList<>();
                    for (int i = 0; i < urls.size(); i++) {
                        mList.add(new ImageGalleryBean(urls.get(i)));
                    }
                    if (onMapNavigationClickListener != null) {
                        onMapNavigationClickListener.onNetImageClick(v, mList, entity.getReturnPoint().getRLName(), entity.getReturnPoint().getAddressDescription());
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The handler is static and shared by every instance, so detaching any one card clears all
        // pending callbacks and messages posted to it.
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Swaps the icon of an AMap Marker to match a MarkerStatus. Each icon is built by inflating a
 * fresh layout, filling its views from the data object stored in the marker's MarkerParam, and
 * rendering the view with BitmapDescriptorFactory.fromView. Pick-up states read a
 * RentalLocationListEntity and set the icon only once HolidayMarkerUtils hands back a bitmap
 * through an OnImageLoadListener. Return states read a SearchEntity and set a packaged mipmap at
 * once. Two switch-based methods cover the standard layout and the long-rent layout, and a
 * separate helper stores a HolidayIcon as JSON in shared preferences.
 */
package com.cydania.cydania.utils.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.model.HolidayIcon;
import com.cydania.cydania.model.MarkerParam;
import com.cydania.cydania.model.RentalLocationListEntity;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

/**
 * All members are static and the class holds no fields, so each call works only on the Marker,
 * Context or entity it is given and nothing carries over between calls.
 */
public class MarkerUtils {

    /**
     * In changeMarkerState the NORMAL pair expects the marker's MarkerParam to carry a
     * RentalLocationListEntity and the four RETURN values a SearchEntity; the payload is cast
     * without a check, so a mismatch throws ClassCastException.
     */
    public enum MarkerStatus {
        NORMAL,                  //正常
        NORMAL_SELECT,           //正常选中
        RETURN_PAY,          //支持付费还车
        RETURN,              //支持还车
        RETURN_PAY_SELECT,   //支持付费还车选中
        RETURN_SELECT        //支持还车选中
    }

    /**
     * Rebuilds the marker icon in the standard layout. When notCalculateSeatNum is true the return
     * states ignore the usable parking space count and never show the full icon; when false, a
     * count of zero or less swaps in icon_net_full_normal or icon_net_full_select. Example:
     * overParkFlag "1" with usable space "0" gives icon_net_full_normal for RETURN when
     * notCalculateSeatNum is false, and icon_return_point_overpark when it is true. The flag has
     * no effect on NORMAL or NORMAL_SELECT.
     */
    public static void changeMarkerState(final Context ctx, final Marker marker, MarkerStatus markerStatus, boolean notCalculateSeatNum) {
        switch (markerStatus) {
            case NORMAL:
                // The marker must have been created with a MarkerParam as its object; a null
                // object passes the cast but makes the next line throw NullPointerException.
                MarkerParam takeMarkerParam = (MarkerParam) marker.getObject();
                final RentalLocationListEntity norTakeEntity = (RentalLocationListEntity) takeMarkerParam.getObject();
                // Read before loading and held in final locals so the anonymous listener below can
                // capture them.
                final int norTakeNum = norTakeEntity.getEVCNumber();

                String norTakeTag = norTakeEntity.getIsActivity();
                final String timeShareState = norTakeEntity.getTimeShareState();

                // A new view is inflated with no parent on every call; fromView renders it into
                // the marker's bitmap and this code keeps no reference to it afterwards.
                final View norTakeParentMaker = View.inflate(ctx, R.layout.item_take_marker_layout, null);
                final ImageView norTakeIvPointIcon = (ImageView) norTakeParentMaker.findViewById(R.id.iv_pointIcon);
                final TextView norTakeTvPointNumber = (TextView) norTakeParentMaker.findViewById(R.id.tv_pointNumber);
                ImageView norTakeIvTalePointTag = (ImageView) norTakeParentMaker.findViewById(R.id.iv_pointTag);
                // The activity tag shows only when isActivity is exactly "1"; null, empty or any
                // other value hides it.
                if (!TextUtils.isEmpty(norTakeTag) && "1".equals(norTakeTag)) {
                    norTakeIvTalePointTag.setVisibility(View.VISIBLE);
                } else {
                    norTakeIvTalePointTag.setVisibility(View.GONE);
                }

                String norIsLongrent = norTakeEntity.getLongrentState();
                ImageView norIvPointDestine = (ImageView) norTakeParentMaker.findViewById(R.id.iv_point_destine);
                // Same rule for the long-rent badge: visible only when longrentState is exactly
                // "1".
                if (!TextUtils.isEmpty(norIsLongrent) && "1".equals(norIsLongrent)) {
                    norIvPointDestine.setVisibility(View.VISIBLE);
                } else {
                    norIvPointDestine.setVisibility(View.GONE);
                }

                // Every step that changes the marker sits inside onLoadSuccess, so the marker
                // keeps its previous icon until the listener is called and stays unchanged if it
                // never is.
                HolidayMarkerUtils.getInstance().loadCarPointNormalIcon(new HolidayMarkerUtils.OnImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        norTakeIvPointIcon.setBackground(new BitmapDrawable(bitmap));

                        // Counts of zero or less are shown as "0": an EVCNumber of -2 gives "0", 3
                        // gives "3".
                        norTakeTvPointNumber.setText(norTakeNum > 0 ? norTakeNum + "" : "0");
                        // The count is hidden only when timeShareState equals "0";
                        // TextUtils.equals treats null as unequal, so a null state still shows the
                        // count.
                        norTakeTvPointNumber.setVisibility(TextUtils.equals(timeShareState, "0")? View.GONE : View.VISIBLE);

                        marker.setIcon(BitmapDescriptorFactory.fromView(norTakeParentMaker));
                        // Returning to the normal state closes any open info window on this
                        // marker; the NORMAL_SELECT branch leaves the info window as it is.
                        if (marker.isInfoWindowShown()) {
                            marker.hideInfoWindow();
                        }
                    }
                });

                break;
            // Same steps as NORMAL, but loads the selected base image through
            // loadCarPointSelectIcon and does not hide the info window.
            case NORMAL_SELECT:
                MarkerParam takeMarkerParam2 = (MarkerParam) marker.getObject();
                final RentalLocationListEntity norTakeEntity2 = (RentalLocationListEntity) takeMarkerParam2.getObject();
                final int norTakeNum2 = norTakeEntity2.getEVCNumber();

                String norTakeTag2 = norTakeEntity2.getIsActivity();
                final String timeShareState2 = norTakeEntity2.getTimeShareState();

                final View norTakeParentMaker2 = View.inflate(ctx, R.layout.item_take_marker_layout, null);
                final ImageView norTakeIvPointIcon2 = (ImageView) norTakeParentMaker2.findViewById(R.id.iv_pointIcon);
                final TextView norTakeTvPointNumber2 = (TextView) norTakeParentMaker2.findViewById(R.id.tv_pointNumber);
                ImageView norTakeIvTalePointTag2 = (ImageView) norTakeParentMaker2.findViewById(R.id.iv_pointTag);
                if (!TextUtils.isEmpty(norTakeTag2) && "1".equals(norTakeTag2)) {
                    norTakeIvTalePointTag2.setVisibility(View.VISIBLE);
                } else {
                    norTakeIvTalePointTag2.setVisibility(View.GONE);
                }

                String norIsLongrent2 = norTakeEntity2.getLongrentState();
                ImageView norIvPointDestine2 = (ImageView) norTakeParentMaker2.findViewById(R.id.iv_point_destine);
                if (!TextUtils.isEmpty(norIsLongrent2) && "1".equals(norIsLongrent2)) {
                    norIvPointDestine2.setVisibility(View.VISIBLE);
                } else {
                    norIvPointDestine2.setVisibility(View.GONE);
                }

                HolidayMarkerUtils.getInstance().loadCarPointSelectIcon(new HolidayMarkerUtils.OnImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        norTakeIvPointIcon2.setBackground(new BitmapDrawable(bitmap));

                        norTakeTvPointNumber2.setText(norTakeNum2 > 0 ? norTakeNum2 + "" : "0");
                        norTakeTvPointNumber2.setVisibility(TextUtils.equals(timeShareState2, "0") ? View.GONE : View.VISIBLE);
                        marker.setIcon(BitmapDescriptorFactory.fromView(norTakeParentMaker2));
                    }
                });

                break;
            case RETURN:
                // Return states need the MarkerParam object to be a SearchEntity.
                MarkerParam markerParam = (MarkerParam) marker.getObject();
                SearchEntity entity1 = (SearchEntity) markerParam.getObject();
                String isOverPar = entity1.getOverParkFlag();
                // parseInt throws NumberFormatException for a null, empty or non-numeric
                // usable-space string; the exception leaves the method before setIcon, so the
                // marker keeps its old icon.
                int reparkNum = Integer.parseInt(entity1.getUsableParkingSpace());

                String tag2 = entity1.getIsActivity();

                View parentMaker11 = View.inflate(ctx, R.layout.item_take_marker_layout, null);
                ImageView ivPointIcon11 = (ImageView) parentMaker11.findViewById(R.id.iv_pointIcon);
                TextView tvPointNumber12 = (TextView) parentMaker11.findViewById(R.id.tv_pointNumber);
                ImageView ivTalePointTag32 = (ImageView) parentMaker11.findViewById(R.id.iv_pointTag);
                if (!TextUtils.isEmpty(tag2) && "1".equals(tag2)) {
                    ivTalePointTag32.setVisibility(View.VISIBLE);
                } else {
                    ivTalePointTag32.setVisibility(View.GONE);
                }
                // Over-park points get their own icon, other points the plain return icon, and
                // either becomes the full icon only when seats are counted and none are free.
                // Example: flag "0", usable "2", notCalculateSeatNum false gives
                // icon_return_point_normal; usable "0" gives icon_net_full_normal.
                if ("1".equals(isOverPar)) {
                    if (notCalculateSeatNum) {
                        ivPointIcon11.setBackgroundResource(R.mipmap.icon_return_point_overpark);
                    } else {
                        ivPointIcon11.setBackgroundResource(reparkNum > 0 ? R.mipmap.icon_return_point_overpark : R.mipmap.icon_net_full_normal);
                    }

                } else {
                    if (notCalculateSeatNum) {
                        ivPointIcon11.setBackgroundResource(R.mipmap.icon_return_point_normal);
                    } else {
                        ivPointIcon11.setBackgroundResource(reparkNum > 0 ? R.mipmap.icon_return_point_normal : R.mipmap.icon_net_full_normal);
                    }
                }

                // Set at once, since the icon is a packaged resource and needs no load callback.
                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker11));

                break;
            // Same decision table as RETURN, using the _select variant of each icon.
            case RETURN_SELECT:
                MarkerParam markerParam2 = (MarkerParam) marker.getObject();
                SearchEntity entity2 = (SearchEntity) markerParam2.getObject();
                String isOverPar2 = entity2.getOverParkFlag();
                int reparkNum2 = Integer.parseInt(entity2.getUsableParkingSpace());

                String tag = entity2.getIsActivity();

                View parentMaker2 = View.inflate(ctx, R.layout.item_take_marker_layout, null);
                ImageView ivPointIcon2 = (ImageView) parentMaker2.findViewById(R.id.iv_pointIcon);
                TextView tvPointNumber2 = (TextView) parentMaker2.findViewById(R.id.tv_pointNumber);
                ImageView ivTalePointTag3 = (ImageView) parentMaker2.findViewById(R.id.iv_pointTag);
                if (!TextUtils.isEmpty(tag) && "1".equals(tag)) {
                    ivTalePointTag3.setVisibility(View.VISIBLE);
                } else {
                    ivTalePointTag3.setVisibility(View.GONE);
                }

                if ("1".equals(isOverPar2)) {
                    if (notCalculateSeatNum) {
                        ivPointIcon2.setBackgroundResource(R.mipmap.icon_return_point_overpark_select);
                    } else {
                        ivPointIcon2.setBackgroundResource(reparkNum2 > 0 ? R.mipmap.icon_return_point_overpark_select : R.mipmap.icon_net_full_select);
                    }

                } else {
                    if (notCalculateSeatNum) {
                        ivPointIcon2.setBackgroundResource(R.mipmap.icon_return_point_select);
                    } else {
                        ivPointIcon2.setBackgroundResource(reparkNum2 > 0 ? R.mipmap.icon_return_point_select : R.mipmap.icon_net_full_select);
                    }
                }

                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker2));
                break;
            // Differs from RETURN only when overParkFlag is not "1": then the pay-return icon
            // replaces the plain return icon, while over-park points still use
            // icon_return_point_overpark.
            case RETURN_PAY:
                MarkerParam markerParam3 = (MarkerParam) marker.getObject();
                SearchEntity entity3 = (SearchEntity) markerParam3.getObject();
                String isOverPark3 = entity3.getOverParkFlag();

                int reparkNum3 = Integer.parseInt(entity3.getUsableParkingSpace());

                String tag3 = entity3.getIsActivity();

                View parentMaker3 = View.inflate(ctx, R.layout.item_take_marker_layout, null);
                ImageView ivPointIcon3 = (ImageView) parentMaker3.findViewById(R.id.iv_pointIcon);
                TextView tvPointNumber3 = (TextView) parentMaker3.findViewById(R.id.tv_pointNumber);
                ImageView ivTalePointTag4 = (ImageView) parentMaker3.findViewById(R.id.iv_pointTag);
                if (!TextUtils.isEmpty(tag3) && "1".equals(tag3)) {
                    ivTalePointTag4.setVisibility(View.VISIBLE);
                } else {
                    ivTalePointTag4.setVisibility(View.GONE);
                }

                if ("1".equals(isOverPark3)) {
                    if (notCalculateSeatNum) {
                        ivPointIcon3.setBackgroundResource(R.mipmap.icon_return_point_overpark);
                    } else {
                        ivPointIcon3.setBackgroundResource(reparkNum3 > 0 ? R.mipmap.icon_return_point_overpark : R.mipmap.icon_net_full_normal);
                    }

                } else {
                    if (notCalculateSeatNum) {
                        ivPointIcon3.setBackgroundResource(R.mipmap.icon_return_pay_point_normal);
                    } else {
                        ivPointIcon3.setBackgroundResource(reparkNum3 > 0 ? R.mipmap.icon_return_pay_point_normal : R.mipmap.icon_net_full_normal);
                    }
                }

                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker3));
                break;
            // Selected counterpart of RETURN_PAY: over-park points show
            // icon_return_point_overpark_select, others icon_return_pay_point_select, and with
            // seat counting on a count of zero or less shows icon_net_full_select.
            case RETURN_PAY_SELECT:
                MarkerParam markerParam4 = (MarkerParam) marker.getObject();
                SearchEntity entity4 = (SearchEntity) markerParam4.getObject();
                String isOverPark4 = entity4.getOverParkFlag();

                int reparkNum4 = Integer.parseInt(entity4.getUsableParkingSpace());

                String tag4 = entity4.getIsActivity();

                View parentMaker4 = View.inflate(ctx, R.layout.item_take_marker_layout, null);
                ImageView ivPointIcon4 = (ImageView) parentMaker4.findViewById(R.id.iv_pointIcon);
                TextView tvPointNumber4 = (TextView) parentMaker4.findViewById(R.id.tv_pointNumber);
                ImageView ivTalePointTag5 = (ImageView) parentMaker4.findViewById(R.id.iv_pointTag);
                if (!TextUtils.isEmpty(tag4) && "1".equals(tag4)) {
                    ivTalePointTag5.setVisibility(View.VISIBLE);
                } else {
                    ivTalePointTag5.setVisibility(View.GONE);
                }

                if ("1".equals(isOverPark4)) {
                    if (notCalculateSeatNum) {
                        ivPointIcon4.setBackgroundResource(R.mipmap.icon_return_point_overpark_select);
                    } else {
                        ivPointIcon4.setBackgroundResource(reparkNum4 > 0 ? R.mipmap.icon_return_point_overpark_select : R.mipmap.icon_net_full_select);
                    }

                } else {
                    if (notCalculateSeatNum) {
                        ivPointIcon4.setBackgroundResource(R.mipmap.icon_return_pay_point_select);
                    } else {
                        ivPointIcon4.setBackgroundResource(reparkNum4 > 0 ? R.mipmap.icon_return_pay_point_select : R.mipmap.icon_net_full_select);
                    }

                }
                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker4));
                break;
        }
    }


    /**
     * 写入缓存
     *
     * @param entity
     */
    public static void loadFile(HolidayIcon entity) {
        // A null entity writes an empty string under Constant.HolidayIconAche instead of removing
        // the key, so the key stays present with an empty value.
        if (entity != null) {
            // The whole HolidayIcon is serialized to JSON with a new Gson instance on each call
            // and overwrites any earlier value under the same key.
            SharedPreferencesUtils.setParam(App.getApplication(), Constant.HolidayIconAche, new Gson().toJson(entity));
        } else {
            SharedPreferencesUtils.setParam(App.getApplication(), Constant.HolidayIconAche, "");
        }

    }

    /**
     * 接长租车点图标
     * @param ctx
     * @return
     */
    public static BitmapDescriptor getTakeLongRentBitmapDes(Context ctx, Bitmap bitmap) {
        // Only builds a descriptor from the long-rent layout with the given bitmap as its
        // background; applying it to a marker is left to the caller.
        View parentMaker = View.inflate(ctx, R.layout.item_take_long_rent_marker_layout, null);
        ImageView ivPointIcon = (ImageView) parentMaker.findViewById(R.id.iv_pointIcon);
        ivPointIcon.setBackground(new BitmapDrawable(bitmap));
        return BitmapDescriptorFactory.fromView(parentMaker);
    }

    /**
     * 接长租车点改变图标样式
     * @param ctx
     * @param marker
     * @param markerStatus
     */
    public static void changelongMarkerState(final Context ctx, final Marker marker, MarkerStatus markerStatus) {
        // Full icon used by the unselected return states when no parking space is free; the
        // selected ones name icon_net_full_select directly.
        int takeNor = R.mipmap.icon_net_full_normal;
        // Unlike changeMarkerState, this ignores the activity and long-rent flags, the point count
        // and the over-park flag, and always counts seats: each return state picks only between
        // its own icon and the full icon.
        switch (markerStatus) {
            case NORMAL:
                MarkerParam normalMarkerParam = (MarkerParam) marker.getObject();
                final View norTakeParentMaker = View.inflate(ctx, R.layout.item_take_long_rent_marker_layout, null);
                final ImageView ivPointStyle = (ImageView) norTakeParentMaker.findViewById(R.id.iv_pointIcon);

                // The marker changes only when the listener receives the unselected long-rent
                // image; until then the old icon stays.
                HolidayMarkerUtils.getInstance().loadNotSelectLongrentPointIcon(new HolidayMarkerUtils.OnImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        ivPointStyle.setBackground(new BitmapDrawable(bitmap));
                        marker.setIcon(BitmapDescriptorFactory.fromView(norTakeParentMaker));
                    }
                });
                break;
            case NORMAL_SELECT:
                MarkerParam selectMarker = (MarkerParam) marker.getObject();
                final View selectParentMaker = View.inflate(ctx, R.layout.item_take_long_rent_marker_layout, null);
                final ImageView ivPointStyle2 = (ImageView) selectParentMaker.findViewById(R.id.iv_pointIcon);
                // Same pattern with the selected long-rent image from loadSelectLongrentPointIcon.
                HolidayMarkerUtils.getInstance().loadSelectLongrentPointIcon(new HolidayMarkerUtils.OnImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        ivPointStyle2.setBackground(new BitmapDrawable(bitmap));
                        marker.setIcon(BitmapDescriptorFactory.fromView(selectParentMaker));
                    }
                });

                break;
            case RETURN:
                MarkerParam markerParam = (MarkerParam) marker.getObject();
                SearchEntity entity1 = (SearchEntity) markerParam.getObject();
                // Same parse rule as changeMarkerState: a null, empty or non-numeric value throws
                // NumberFormatException before the icon is set.
                int reparkNum = Integer.parseInt(entity1.getUsableParkingSpace());

                View parentMaker11 = View.inflate(ctx, R.layout.item_take_long_rent_marker_layout, null);
                ImageView ivPointIcon11 = (ImageView) parentMaker11.findViewById(R.id.iv_pointIcon);
                TextView tvPointNumber12 = (TextView) parentMaker11.findViewById(R.id.tv_pointNumber);
                // Usable space "5" gives icon_return_point_normal; "0" or "-1" gives takeNor.
                ivPointIcon11.setBackgroundResource(reparkNum > 0 ? R.mipmap.icon_return_point_normal : takeNor);
                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker11));
                break;
            case RETURN_SELECT:
                MarkerParam markerParam1 = (MarkerParam) marker.getObject();
                SearchEntity entity2 = (SearchEntity) markerParam1.getObject();
                int reparkNum2 = Integer.parseInt(entity2.getUsableParkingSpace());

                View parentMaker2 = View.inflate(ctx, R.layout.item_take_long_rent_marker_layout, null);
                ImageView ivPointIcon2 = (ImageView) parentMaker2.findViewById(R.id.iv_pointIcon);
                TextView tvPointNumber2 = (TextView) parentMaker2.findViewById(R.id.tv_pointNumber);
                // Selected variant: a free space gives icon_return_point_select, otherwise
                // icon_net_full_select.
                ivPointIcon2.setBackgroundResource(reparkNum2 > 0 ? R.mipmap.icon_return_point_select : R.mipmap.icon_net_full_select);
                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker2));
                break;
            case RETURN_PAY:
                MarkerParam markerParam2 = (MarkerParam) marker.getObject();
                SearchEntity entity3 = (SearchEntity) markerParam2.getObject();
                int reparkNum3 = Integer.parseInt(entity3.getUsableParkingSpace());

                View parentMaker3 = View.inflate(ctx, R.layout.item_take_long_rent_marker_layout, null);
                ImageView ivPointIcon3 = (ImageView) parentMaker3.findViewById(R.id.iv_pointIcon);
                TextView tvPointNumber3 = (TextView) parentMaker3.findViewById(R.id.tv_pointNumber);
                // Pay-return icon when at least one space is free, takeNor otherwise.
                ivPointIcon3.setBackgroundResource(reparkNum3 > 0 ? R.mipmap.icon_return_pay_point_normal : takeNor);
                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker3));
                break;
            case RETURN_PAY_SELECT:
                MarkerParam markerParam3 = (MarkerParam) marker.getObject();
                SearchEntity entity4 = (SearchEntity) markerParam3.getObject();
                int reparkNum4 = Integer.parseInt(entity4.getUsableParkingSpace());

                View parentMaker4 = View.inflate(ctx, R.layout.item_take_long_rent_marker_layout, null);
                ImageView ivPointIcon4 = (ImageView) parentMaker4.findViewById(R.id.iv_pointIcon);
                TextView tvPointNumber4 = (TextView) parentMaker4.findViewById(R.id.tv_pointNumber);
                // Selected pay-return icon when at least one space is free, otherwise
                // icon_net_full_select.
                ivPointIcon4.setBackgroundResource(reparkNum4 > 0 ? R.mipmap.icon_return_pay_point_select : R.mipmap.icon_net_full_select);
                marker.setIcon(BitmapDescriptorFactory.fromView(parentMaker4));
                break;
        }
    }
}

/*
 * Builds AMap marker icons by inflating a marker layout, filling in its views and rendering the
 * view into a BitmapDescriptor with BitmapDescriptorFactory.fromView. The rental-point marker
 * reads its count and flags from a RentalLocationListEntity, and the city marker shows a city
 * name. The two subscribe markers are plain layouts with nothing filled in.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.cydania.cydania.R;
import com.cydania.cydania.model.RentalLocationCityEntity;
import com.cydania.cydania.model.RentalLocationListEntity;

/**
 * @desc: 获取到点自提点的marker的Description
 */

public class MakerBitmapUtils {

    public static BitmapDescriptor getTakeBitmapDes(Context context, RentalLocationListEntity takeCarPointEntity, Bitmap iconBitmap) {
        int number = takeCarPointEntity.getEVCNumber();
        String isActivity = takeCarPointEntity.getIsActivity();
        String longrentState = takeCarPointEntity.getLongrentState();
        View parentMaker = View.inflate(context, R.layout.item_take_marker_layout, null);
        ImageView ivPointIcon = (ImageView) parentMaker.findViewById(R.id.iv_pointIcon);
        TextView tvPointNumber = (TextView) parentMaker.findViewById(R.id.tv_pointNumber);
        //活动标记图标
        ImageView ivPointTag = (ImageView) parentMaker.findViewById(R.id.iv_pointTag);
        // The activity tag is shown only when isActivity is exactly "1"; null, empty or any other
        // value hides it.
        if(!TextUtils.isEmpty(isActivity)&&"1".equals(isActivity)){
            ivPointTag.setVisibility(View.VISIBLE);
        }else {
            ivPointTag.setVisibility(View.GONE);
        }
        //可预约车图标
        ImageView ivPointDestine = (ImageView) parentMaker.findViewById(R.id.iv_point_destine);
        // The reservable icon follows the same rule, using longrentState.
        if(!TextUtils.isEmpty(longrentState)&&"1".equals(longrentState)){
            ivPointDestine.setVisibility(View.VISIBLE);
        }else {
            ivPointDestine.setVisibility(View.GONE);
        }

        ivPointIcon.setBackground(new BitmapDrawable(iconBitmap));

        // A count above zero is shown as it is; zero or a negative count shows "0", so 5 gives "5"
        // and -2 gives "0".
        tvPointNumber.setText(number > 0 ? number + "" : "0");
        // The count is hidden only when timeShareState equals "0"; TextUtils.equals accepts null,
        // so a null state leaves the count visible.
        tvPointNumber.setVisibility(TextUtils.equals(takeCarPointEntity.getTimeShareState(), "0") ? View.GONE : View.VISIBLE);
        // fromView renders the view as it is at this moment, so every view has to be set before
        // this call.
        return BitmapDescriptorFactory.fromView(parentMaker);
    }

    public static BitmapDescriptor getSubscribeCar(final Context context) {
        View parentMaker = View.inflate(context, R.layout.item_subscribe_marker_layout, null);
        return BitmapDescriptorFactory.fromView(parentMaker);
    }

    public static BitmapDescriptor getOpenCity(final Context context,final RentalLocationCityEntity takeCarPointEntity) {
        String cityName = takeCarPointEntity.getCityName();
        View parentMaker = View.inflate(context, R.layout.item_city_marker_layout, null);
        TextView tvPointNumber = (TextView) parentMaker.findViewById(R.id.tv_name);
        tvPointNumber.setText(cityName);
        return BitmapDescriptorFactory.fromView(parentMaker);
    }



    public static BitmapDescriptor getSubscribeNet(final Context context) {
        View parentMaker = View.inflate(context, R.layout.item_subscribe_net_marker_layout, null);
        return BitmapDescriptorFactory.fromView(parentMaker);
    }
}

/*
 * Holds one shared instance whose Context is replaced on every getInstance call and is used for
 * screen-width and dp conversions. It also renders a map marker for a return station: it inflates
 * a layout, picks the icon from the selection and free-space state, and turns the view into an
 * AMap BitmapDescriptor. parseInt keeps blank or malformed server text from breaking the
 * free-space check.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.cydania.cydania.R;
import com.cydania.cydania.model.SearchEntity;

/**
 * 屏幕尺寸、dp 换算与还车网点图标
 */
public class ScreenUtil {

    /**
     * Created lazily, under the class lock, in getInstance.
     */
    private static ScreenUtil mInstance;

    private Context mContext;

    private ScreenUtil() {
    }

    /**
     * 每次调用都换成传入的 Context 所属的应用
     */
    public static synchronized ScreenUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ScreenUtil();
        }
        // Keeping the application context avoids holding on to an Activity; when the application
        // context is null, the Context passed in is used.
        mInstance.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return mInstance;
    }

    /**
     * 屏幕宽度（px）
     */
    public int getScreenWidth() {
        return getScreenWidth(mContext);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int dp2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Uses the same round-to-nearest step as DensityUtil.dip2px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 还车网点图标：选中用 selectBitmap，否则用 normalBitmap；计算车位且可用车位为 0 或更少时用 busyBitmap。
     * showTag 为 true 且网点有活动（IsActivity 为 "1"）时显示活动标记
     */
    public BitmapDescriptor changeReturnLocationStatusWithHoliday(Context context, boolean isSelect, boolean notCalculateSeatNum,
                                                                  SearchEntity entity, Bitmap normalBitmap, Bitmap selectBitmap,
                                                                  Bitmap busyBitmap, boolean showTag) {
        View parentMaker = View.inflate(context, R.layout.item_take_marker_layout, null);
        ImageView ivPointIcon = (ImageView) parentMaker.findViewById(R.id.iv_pointIcon);
        TextView tvPointNumber = (TextView) parentMaker.findViewById(R.id.tv_pointNumber);
        ImageView ivPointTag = (ImageView) parentMaker.findViewById(R.id.iv_pointTag);
        ImageView ivPointDestine = (ImageView) parentMaker.findViewById(R.id.iv_point_destine);
        // The number and booking views are always hidden, and the null checks let layouts that
        // lack them still work.
        if (tvPointNumber != null) {
            tvPointNumber.setVisibility(View.GONE);
        }
        if (ivPointDestine != null) {
            ivPointDestine.setVisibility(View.GONE);
        }
        if (ivPointTag != null) {
            // showTag false hides the tag whatever IsActivity holds.
            ivPointTag.setVisibility(showTag && "1".equals(entity.getIsActivity()) ? View.VISIBLE : View.GONE);
        }
        Bitmap icon = isSelect ? selectBitmap : normalBitmap;
        // The busy icon overrides selection. A selected station whose UsableParkingSpace is "0",
        // blank or unparsable, which all parse as 0, still shows busyBitmap, unless
        // notCalculateSeatNum is true.
        if (!notCalculateSeatNum && parseInt(entity.getUsableParkingSpace()) <= 0) {
            icon = busyBitmap;
        }
        // A null chosen bitmap leaves the layout's own background in place.
        if (icon != null) {
            ivPointIcon.setBackground(new BitmapDrawable(context.getResources(), icon));
        }
        // fromView draws the inflated view into the bitmap used for the marker.
        return BitmapDescriptorFactory.fromView(parentMaker);
    }

    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Parsing as a double accepts "3.0" and then truncates: "2.9" gives 2, and "-1" gives
            // -1, which counts as busy.
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

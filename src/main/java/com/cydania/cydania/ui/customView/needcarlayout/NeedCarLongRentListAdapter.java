/*
 * Binds long-rent car entries into fixed-size list rows. The constructor computes one row size
 * from the screen width, and convert fills each row's texts, registers the row for child-click
 * handling and loads the car image with a default on error.
 */
package com.cydania.cydania.ui.customView.needcarlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.utils.ScreenUtil;

import java.util.List;

public class NeedCarLongRentListAdapter extends BaseQuickAdapter<LongRentCarModel.LongrentInfoListBean, BaseViewHolder> {
    /**
     * Shared by every row, with a width of screen width minus dp_40 and a height of dp_110. It
     * stays null, as does mContext, when the constructor gets a null context.
     */
    private LinearLayout.LayoutParams layoutParams;
    private Context mContext;

    public NeedCarLongRentListAdapter(Context context, @Nullable List<LongRentCarModel.LongrentInfoListBean> data) {
        super(R.layout.item_needcar_longrentlist, data);
        if (context != null) {
            mContext = context;
            int mScreenWidth = ScreenUtil.getInstance(mContext).getScreenWidth();
            int mItemWidth = mScreenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.dp_40);
            layoutParams = new LinearLayout.LayoutParams(mItemWidth, mContext.getResources().getDimensionPixelSize
                    (R.dimen.dp_110));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, LongRentCarModel.LongrentInfoListBean item) {
        // Brand and model are joined only when the brand is non-empty, and an empty brand blanks
        // the whole name. A powerType of "0" picks the first car-type label, while any other
        // value, null included, picks the second. The price uses phrase over dayCost, and the
        // per-day suffix is added even when both are empty, so that row shows only the suffix.
        helper.setText(R.id.tv_modelName, TextUtils.isEmpty(item.getBrandName()) ? "" : item
                .getBrandName() + item.getModelName())
                .setText(R.id.tv_car_type, TextUtils.equals(item.getPowerType(), "0") ? "电车" : "油车")
                .setText(R.id.tv_money, TextUtils.isEmpty(item.getPhrase()) ? (TextUtils.isEmpty(item.getDayCost())
                        ? "" : item.getDayCost()) + "元/天" : item.getPhrase() + "元/天")
                .setText(R.id.tv_seatNumber, TextUtils.isEmpty(item.getLoadNum()) ? "" : item.getLoadNum() + "座 |" +
                        " 可续航")
                .setText(R.id.tv_life, TextUtils.isEmpty(item.getFullMileage()) ? "" : item.getFullMileage())
                .addOnClickListener(R.id.ll_needcarlist);
        // The same LayoutParams object is applied to every row, so changing it changes the size of
        // all rows.
        helper.getView(R.id.ll_needcarlist).setLayoutParams(layoutParams);
        Glide.with(mContext).load(item.getCarModelImg()).error(R.mipmap.car_default).into((ImageView) helper
                .getView(R.id.iv_car));
    }
}

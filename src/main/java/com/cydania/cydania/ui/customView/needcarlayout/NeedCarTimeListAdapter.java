/*
 * Binds per-car entries into fixed-size list rows that include a battery bar. convert fills the
 * licence, model, range and seat texts, shows or hides an activity badge, and registers two child
 * views for click handling. It then loads the car image and sets the BatteryViewSeekBar from the
 * remaining range over the full range.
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
import com.cydania.cydania.model.EVCInfoEntity;
import com.cydania.cydania.ui.customView.battery.BatteryViewSeekBar;
import com.cydania.cydania.utils.ScreenUtil;

import java.util.List;

public class NeedCarTimeListAdapter extends BaseQuickAdapter<EVCInfoEntity, BaseViewHolder> {
    /**
     * One size serves every row, screen width minus dp_40 by dp_110. It stays null when the
     * constructor gets a null context.
     */
    private LinearLayout.LayoutParams layoutParams;
    private Context mContext;

    public NeedCarTimeListAdapter(Context context, @Nullable List<EVCInfoEntity> data) {
        super(R.layout.item_needcar_timelist, data);
        if (context != null) {
            mContext = context;
            int mScreenWidth = ScreenUtil.getInstance(mContext).getScreenWidth();
            int mItemWidth = mScreenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.dp_40);
            layoutParams = new LinearLayout.LayoutParams(mItemWidth, mContext.getResources().getDimensionPixelSize
                    (R.dimen.dp_110));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EVCInfoEntity item) {
        // setGone shows the activity badge only when isActivity equals "1" and hides it otherwise.
        // An empty loadNum shows a dash in place of the seat count.
        helper.setText(R.id.tv_license, item.getEVCLicense())
                .setText(R.id.tv_car_type, TextUtils.equals(item.getPowerType(), "0") ? "电车" : "油车")
                .setText(R.id.tv_model, item.getEVCBNAME() + item.getEVCModelName())
                .setText(R.id.tv_endurance, item.getBatteryLife())
                .setGone(R.id.iv_car_activity, "1".equals(item.getIsActivity()))
                .setText(R.id.tv_seat, TextUtils.isEmpty(item.getLoadNum()) ? "-座" : item.getLoadNum() + "座")
                .addOnClickListener(R.id.iv_car_activity)
                .addOnClickListener(R.id.ll_needcarlist);
        helper.getView(R.id.ll_needcarlist).setLayoutParams(layoutParams);
        Glide.with(mContext).load(item.getCarModelImg()).error(R.mipmap.car_default).into((ImageView) helper.getView
                (R.id.iv_car));
        boolean isHighBatteryState;
        // A range at or below the low-power threshold selects the low drawable, so batteryLife 50
        // with lowPowerMil 50 is low and 51 is high. Both values must be integer strings, or
        // parseInt throws NumberFormatException.
        if (Integer.parseInt(item.getBatteryLife()) <= Integer.parseInt(item
                .getLowPowerMil())) {
            isHighBatteryState = false;
        } else {
            isHighBatteryState = true;
        }
        BatteryViewSeekBar sbendurance = helper.getView(R.id.sb_endurance);
        // Progress is the remaining range over the full range. For example, 80 of 200 gives 0.4,
        // which the bar shows as 40.
        sbendurance.setCustomProgress(Double.parseDouble(item.getBatteryLife()) / Double.parseDouble(item
                .getFullMileage()), isHighBatteryState);
    }
}

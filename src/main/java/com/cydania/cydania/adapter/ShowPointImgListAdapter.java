package com.cydania.cydania.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.utils.ScreenUtil;
import com.cydania.cydania.utils.glidetransform.GlideRoundTransform;

import java.util.List;

public class ShowPointImgListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private android.widget.LinearLayout.LayoutParams layoutParams;

    public ShowPointImgListAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_showpoint_imglist, data);
        // The row size is computed once and shared by every row. For example, a 1080 px screen
        // with dp_64 resolving to 192 px gives rows 888 px wide and dp_244 high.
        if (context != null) {
            this.mContext = context;
            int mScreenWidth = ScreenUtil.getInstance(mContext).getScreenWidth();
            int mItemWidth = mScreenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.dp_64);
            layoutParams = new LinearLayout.LayoutParams(mItemWidth, mContext.getResources().getDimensionPixelSize(R.dimen.dp_244));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // CenterCrop runs before the round transform, so the 10-radius corners are cut from the
        // already cropped bitmap.
        Glide.with(mContext).load(item)
                .placeholder("0".equals(item)?R.mipmap.bg_point_no:Color.parseColor("#7F7F7F"))
                .error(!"0".equals(item)? Color.parseColor("#7F7F7F"): R.mipmap.bg_point_no)
                .transform(new CenterCrop(mContext),
                        new GlideRoundTransform(mContext, 10))
                .into((ImageView) helper.getView(R.id.iv_showpoint_img));
        helper.getView(R.id.ll_showpoint_img).setLayoutParams(layoutParams);
    }
}

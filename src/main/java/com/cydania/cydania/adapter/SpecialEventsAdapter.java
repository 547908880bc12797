/*
 * Binds promotion items through BaseQuickAdapter, showing update time, title and description, and
 * sets a click on each row's item_view that opens ThemeH5Activity. The item's URL is passed both
 * as the page and as the share link, with the title and description as share text and an empty
 * share icon.
 */
package com.cydania.cydania.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.model.PromotionBean;
import com.cydania.cydania.ui.ThemeH5Activity;

/**
 * 特惠活动列表：标题、内容、时间；有链接的活动点击打开 H5 页面（可分享）
 */
public class SpecialEventsAdapter extends BaseQuickAdapter<PromotionBean.ListBean, BaseViewHolder> {
    public SpecialEventsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PromotionBean.ListBean item) {
        helper
                .setText(R.id.tv_time, item.getUpdateTime())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getDescribe());

        // A new listener is set on every bind and replaces the one from the row's previous item.
        // The captured final item makes a click always refer to the data the row now shows.
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没有链接的活动不可点击
                if (!TextUtils.isEmpty(item.getUrl())) {
                    Intent intent = new Intent(mContext, ThemeH5Activity.class);
                    intent.putExtra("H5_TITLE", item.getTitle());
                    intent.putExtra("H5_URL", item.getUrl());
                    intent.putExtra("H5_SHARE_URL", item.getUrl());
                    intent.putExtra("H5_SHARE_ICON", "");
                    intent.putExtra("H5_SHARE_CONTENT", item.getDescribe());
                    intent.putExtra("H5_SHARE_TITLE", item.getTitle());
                    intent.putExtra("page_can_share", true);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}

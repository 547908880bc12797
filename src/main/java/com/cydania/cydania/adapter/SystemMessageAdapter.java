/*
 * BaseQuickAdapter for system message items. Each row shows the update time, the title and the
 * description. Tapping a row opens ThemeH5Activity with the item's URL when that URL is non-empty.
 * The caller supplies a layout that must contain tv_time, tv_title, tv_content and item_view.
 */
package com.cydania.cydania.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.model.PromotionBean;
import com.cydania.cydania.ui.ThemeH5Activity;

public class SystemMessageAdapter extends BaseQuickAdapter<PromotionBean.ListBean,BaseViewHolder> {
    public SystemMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PromotionBean.ListBean item) {
        helper
                .setText(R.id.tv_time, item.getUpdateTime())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getDescribe());

        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items with a null or empty URL are inert, so tapping them does nothing.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    Intent intent = new Intent(mContext, ThemeH5Activity.class);
                    intent.putExtra("H5_TITLE", item.getTitle());
                    intent.putExtra("H5_URL", item.getUrl());
                    // The page URL doubles as the share URL. The share icon is sent as an empty
                    // string, while the description and title fill the share text.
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

    /**
     * General launcher for any activity class that uses the adapter's inherited mContext. It is
     * independent of the row click above.
     */
    public void startMyActivity(Class<?> clz, Bundle mBundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, clz);
        // A null bundle starts the activity with no extras.
        if (null != mBundle) {
            intent.putExtras(mBundle);
        }
        mContext.startActivity(intent);
    }
}

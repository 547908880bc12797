/*
 * Binds each FinanceEntity onto a billing row, filling status, change amount, record time and
 * type, and shows a deposit icon only when the entity has a tag.
 */
package com.cydania.cydania.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.model.FinanceEntity;

public class BillingDetailAdapter extends BaseQuickAdapter<FinanceEntity, BaseViewHolder> {

    public BillingDetailAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, FinanceEntity item) {
        helper.setText(R.id.tv_label, item.getStatus())
                .setText(R.id.tv_fee, item.getChange())
                .setText(R.id.tv_time, item.getRecordTime())
                .setText(R.id.tv_type, item.getType());
        // GONE rather than INVISIBLE, so rows without a tag do not reserve space for the icon.
        helper.getView(R.id.iv_deposit).setVisibility(TextUtils.isEmpty(item.getTag()) ? View.GONE : View.VISIBLE);
    }
}

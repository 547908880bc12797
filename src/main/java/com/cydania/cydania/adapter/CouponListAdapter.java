/*
 * Binds CouponBean items in a BaseQuickAdapter list whose mode, fixed at construction as a
 * CouponsType, decides whether a status stamp is drawn. For each coupon, convert fills in the name
 * and validity range, reveals optional limit lines, and picks the label, background, unit and
 * number from the coupon's string type code. The expandable detail text is not stored on the bean:
 * every bind collapses it, and a click on its header toggles the views directly.
 */
package com.cydania.cydania.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydania.cydania.R;
import com.cydania.cydania.model.coupon.CouponBean;

import java.text.DecimalFormat;

public class CouponListAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    private CouponsType mType;

    /**
     * layoutResId goes to BaseQuickAdapter as the item layout and must contain every view id
     * looked up in convert.
     */
    public CouponListAdapter(int layoutResId, CouponsType couponsType) {
        super(layoutResId);
        this.mType = couponsType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponBean couponBean) {
        helper.setText(R.id.tv_coupon_list_item_type_name, couponBean.getName())
                .setText(R.id.tv_coupon_list_item_type_time, (TextUtils.isEmpty(couponBean.getEffectDate()) ? "" : couponBean.getEffectDate()) + "-" + (TextUtils.isEmpty(couponBean.getExpiryDate()) ? "" : couponBean.getExpiryDate()));


        final TextView tv_coupon_list_item_type_money = helper.getView(R.id.tv_coupon_list_item_type_money);
        final TextView tv_coupon_list_item_type_detal_message = helper.getView(R.id.tv_coupon_list_item_type_detal_message);
        final TextView tv_coupon_list_item_type_money_type = helper.getView(R.id.tv_coupon_list_item_type_money_type);//折，元，小时
        ImageView imageView_type_label = helper.getView(R.id.iv_coupon_list_item_type_label);
        LinearLayout ll_type_bg = helper.getView(R.id.ll_coupon_list_item_type_bg);
        final ImageView imageView_detal_message = helper.getView(R.id.iv_coupon_list_item_type_detal_message);
        RelativeLayout rel_type_detal_message = helper.getView(R.id.rel_coupon_list_item_type_detal_message);
        final ImageView iv_coupon_list_item_status = helper.getView(R.id.iv_coupon_list_item_status);
        TextView tvLimitNetPoint = helper.getView(R.id.tv_limitNetPoint);
        TextView tvLimitDate = helper.getView(R.id.tv_limitDate);
        TextView tvLimitModels = helper.getView(R.id.tv_limitModels);
        TextView tvLimitMoney = helper.getView(R.id.tv_limitMoney);
        // Each bind starts collapsed, because the holder's views may come from a row that was
        // expanded for another coupon.
        tv_coupon_list_item_type_detal_message.setVisibility(View.GONE);
        imageView_detal_message.setImageResource(R.mipmap.coupon_close_iv);

        // describe fills the money-limit line. The other three limit lines are only shown or
        // hidden by whether their field is non-empty, with no text set here.
        if(!TextUtils.isEmpty(couponBean.getDescribe())){
            tvLimitMoney.setVisibility(View.VISIBLE);
            tvLimitMoney.setText(couponBean.getDescribe()+"");
        }else {
            tvLimitMoney.setText("");
            tvLimitMoney.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(couponBean.getLimitPoints())){
            tvLimitNetPoint.setVisibility(View.VISIBLE);
        }else {
            tvLimitNetPoint.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponBean.getLimitPeriods())) {
            tvLimitDate.setVisibility(View.VISIBLE);
        } else {
            tvLimitDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponBean.getLimitModels())) {
            tvLimitModels.setVisibility(View.VISIBLE);
        } else {
            tvLimitModels.setVisibility(View.GONE);
        }

        // UNUSED lists show no stamp. In the other mode, invalidType 0 picks coupon_iv_hasuse and
        // any other value picks coupon_iv_uesless.
        if (mType == CouponsType.UNUSED) {
            iv_coupon_list_item_status.setVisibility(View.GONE);
        } else {
            iv_coupon_list_item_status.setVisibility(View.VISIBLE);
            if (couponBean.getInvalidType() == 0) {
                iv_coupon_list_item_status.setImageResource(R.mipmap.coupon_iv_hasuse);
            } else {
                iv_coupon_list_item_status.setImageResource(R.mipmap.coupon_iv_uesless);
            }
        }

        // String type codes: "0" shows money with 元, "1" shows the rate through checkRate with 折,
        // and "2" shows the time length with 小时.
        if ("0".equals(couponBean.getType())) {
            tv_coupon_list_item_type_money_type.setText("元");
            tv_coupon_list_item_type_money.setText(couponBean.getMoney());
            imageView_type_label.setImageResource(R.mipmap.coupon_list_item_manjian_label);
            ll_type_bg.setBackgroundResource(R.mipmap.coupon_list_item_zhekou_bg);
        } else if ("1".equals(couponBean.getType())) {
            tv_coupon_list_item_type_money_type.setText("折");
            tv_coupon_list_item_type_money.setText(checkRate(couponBean.getRate()));
            imageView_type_label.setImageResource(R.mipmap.coupon_list_item_zhekou_label);
            ll_type_bg.setBackgroundResource(R.mipmap.coupon_list_item_manjian_bg);
        } else if ("2".equals(couponBean.getType())) {
            tv_coupon_list_item_type_money_type.setText("小时");
            tv_coupon_list_item_type_money.setText(couponBean.getDerateTimeLength());
            imageView_type_label.setImageResource(R.mipmap.coupon_list_item_shichang_label);
            ll_type_bg.setBackgroundResource(R.mipmap.coupon_list_item_shichang_bg);
        }

        // The listener captures this bind's views and bean, so a click toggles only the row now
        // shown. The content text is loaded on each click before the visibility flips.
        rel_type_detal_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_coupon_list_item_type_detal_message.setText(couponBean.getContent());
                if (tv_coupon_list_item_type_detal_message.getVisibility() == View.GONE) {
                    tv_coupon_list_item_type_detal_message.setVisibility(View.VISIBLE);
                    imageView_detal_message.setImageResource(R.mipmap.coupon_open_iv);
                } else {
                    tv_coupon_list_item_type_detal_message.setVisibility(View.GONE);
                    imageView_detal_message.setImageResource(R.mipmap.coupon_close_iv);
                }
            }
        });

    }

    /**
     * 将折扣率乘以10，保留一位小数显示
     *
     * @param rate
     * @return
     */
    private String checkRate(String rate) {
        // Double.valueOf throws on a null or non-numeric rate; e.g. "0.75" gives 7.5, formatted as
        // "7.5".
        DecimalFormat df = new DecimalFormat("0.0");
        double rates = Double.valueOf(rate);
        double rate1 = rates * 10;
        return df.format(rate1) + "";
    }

    /**
     * Chosen once in the constructor and read only by the status stamp logic in convert.
     */
    public enum CouponsType {
        UNUSED,    //未使用
        USELESS    //已使用或已失效
    }
}

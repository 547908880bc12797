/*
 * Overlays a prompt to change or keep an order's return point, by inflating a layout and adding it
 * into the given parent. Choosing change starts SearchPointActivity for result with request code
 * 1. The extras are an rlId, the isReturn flag and the city code. Both buttons then remove the
 * overlay from the parent. The parent must be a ViewGroup and the Context an Activity, since both
 * are cast.
 */
package com.cydania.cydania.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cydania.cydania.R;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.ui.SearchPointActivity;
import com.cydania.cydania.utils.ACache;
import com.cydania.cydania.utils.Common;

public class IndicateDialog implements View.OnClickListener {
    private PopupWindow pop;
    private RelativeLayout ll_popup;
    private View mParentView;
    private View mCurrentView;
    private Context mContext;
    Button btnChange;
    Button btnNoChange;

    private OrderEntity rlId;

    public IndicateDialog(Context context, View parenView, OrderEntity rlId) {
        mContext = context;
        pop = new PopupWindow(mContext);
        mCurrentView = parenView;
        // Inflated against the parent for its layout params but not attached, so the explicit
        // addView that follows attaches it exactly once.
        mParentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_indicate, (ViewGroup) parenView, false);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(mParentView);
        ll_popup = (RelativeLayout) mParentView.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_fade_in));
        ((ViewGroup) parenView).addView(mParentView);
        initView();
        // Stored after initView, which works because the order is read only when a button is
        // clicked.
        this.rlId = rlId;
    }

    private void initView() {
        btnChange = (Button) mParentView.findViewById(R.id.btn_dialog_indicate_change);
        btnNoChange = (Button) mParentView.findViewById(R.id.btn_dialog_indicate_no_change);
        btnNoChange.setOnClickListener(this);
        btnChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_indicate_change:
                Intent intent = new Intent(mContext, SearchPointActivity.class);
                // If ACache holds a string under the order code, that cached value is sent;
                // otherwise the order's getRtRLId is sent. The cache is read twice, once for the
                // test and once for the value.
                intent.putExtra("rlId", ACache.get(mContext).getAsString(rlId.getOrderCode()) == null ? rlId.getRtRLId() : ACache.get(mContext).getAsString(rlId.getOrderCode()));
                // 网点搜索页按还车网点搜索（本城市）
                intent.putExtra("isReturn", true);
                intent.putExtra("cityCode", Common.getCityNo(mContext));
                ((Activity) mContext).startActivityForResult(intent, 1);
                closePopWindow();
                break;
            case R.id.btn_dialog_indicate_no_change:
                closePopWindow();
                break;
        }
    }

    /**
     * Undoes the constructor's addView by removing the overlay from the same parent view.
     */
    private void closePopWindow() {
        ((ViewGroup) mCurrentView).removeView(mParentView);
    }
}

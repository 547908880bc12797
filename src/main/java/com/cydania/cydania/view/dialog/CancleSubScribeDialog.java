/*
 * Shows a full-screen popup asking whether to cancel a reservation. Constructing the object
 * inflates the layout, starts a fade-in and displays the popup, so there is no separate show call.
 * The cancel button asks OrderAbs to cancel the order; on success it shows a toast and refreshes
 * the running order. The confirm button only closes. Both buttons close the popup at once, without
 * waiting for the cancel result.
 */
package com.cydania.cydania.view.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cydania.cydania.R;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.model.order.OrderController;
import com.cydania.cydania.utils.DialogUtil;

public class CancleSubScribeDialog implements View.OnClickListener {
    private Button btnConfirm, btnCancel;
    private PopupWindow pop;
    private RelativeLayout ll_popup;
    private View mParentView;
    private Context mContext;

    public CancleSubScribeDialog(Context context, View parenView) {
        mContext = context;
        pop = new PopupWindow(mContext);
        mParentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_subscribe, null);
        // Both dimensions are MATCH_PARENT, so the popup spans the anchor's window and the
        // inflated layout decides what is visible.
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(mParentView);
        ll_popup = (RelativeLayout) mParentView.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_fade_in));
        // Shown at the top of the anchor's window, offset by 10,10. The buttons are wired in
        // initView only after the popup is already on screen.
        pop.showAtLocation(parenView, Gravity.TOP, 10, 10);
        initView();
    }

    private void initView() {
        btnCancel = (Button) mParentView.findViewById(R.id.btnCancel);
        btnConfirm = (Button) mParentView.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // The reason text and "0" are passed unchanged to cancelOrder, and the outcome
                // arrives later through the callback.
                OrderAbs.getInstance(mContext).cancelOrder(mContext, "APP取消预约", "0", new OrderController.CancelEVCCallBack() {
                    @Override
                    public void cancelSuccess() {
                        new DialogUtil().showToastNormal(mContext, "取消预约成功");
                        // Passes the simple class name of the Context this dialog was built with,
                        // for example the hosting Activity's class name.
                        OrderAbs.getInstance(mContext).updateRunningOrder(mContext, mContext.getClass().getSimpleName());

                    }

                    @Override
                    public void cancelFail() {

                    }
                });
                // Runs straight after the request is issued, so the popup is gone before either
                // callback fires. The callbacks use only mContext, not the popup.
                closePopWindow();
                break;
            case R.id.btnConfirm:
                closePopWindow();
                break;
        }
    }

    /**
     * Dismisses the window, then clears the fade-in animation started in the constructor.
     */
    private void closePopWindow() {
        pop.dismiss();
        ll_popup.clearAnimation();
    }
}

/*
 * Shows a full-screen popup stating a deposit amount; on confirm it opens DepositActivity with the
 * amount and car info as extras. As with the other popups here, the constructor itself shows the
 * window, after storing the two strings that initView and confirm read. Every handled click ends
 * by dismissing the popup and clearing its fade-in animation.
 */
package com.cydania.cydania.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.view.activity.DepositActivity;

public class DepositDialog implements View.OnClickListener {
    private PopupWindow pop;
    private RelativeLayout ll_popup;
    private View mParentView;
    private Context mContext;
    /**
     * Assigned first in the constructor so they are set before initView formats the message and
     * before confirm builds the Intent.
     */
    private String mCarInfo,mDepositMoney;

    public DepositDialog(Context context, View parenView,String carInfo,String depositMoney) {
        mCarInfo = carInfo;
        mDepositMoney = depositMoney;
        mContext = context;
        pop = new PopupWindow(mContext);
        mParentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_deposit, null);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(mParentView);
        ll_popup = (RelativeLayout) mParentView.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_fade_in));
        // Displayed before initView runs, so the buttons and text are filled in while the popup is
        // already showing.
        pop.showAtLocation(parenView, Gravity.TOP, 10, 10);
        initView();
    }

    private void initView() {
        Button btnConfirm = (Button) mParentView.findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) mParentView.findViewById(R.id.btnCancel);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        TextView txtSeekTime = (TextView) mParentView.findViewById(R.id.tv_view_not_order);
        // The deposit amount fills the format argument of the _1s_deposit_content string resource.
        txtSeekTime.setText(mContext.getString(R.string._1s_deposit_content, mDepositMoney));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                closePopWindow();
                break;
            case R.id.btnConfirm:
                confirm();
                break;
            case R.id.ll_popup:
                closePopWindow();
                break;
        }
    }

    private void confirm() {
        // Extra keys are DepositInfo for the amount and CarInfo for the car info, and
        // DepositActivity has to read these same keys. The popup closes after the launch.
        Intent intent = new Intent(mContext, DepositActivity.class);
        intent.putExtra("DepositInfo", mDepositMoney);
        intent.putExtra("CarInfo", mCarInfo);
        mContext.startActivity(intent);
        closePopWindow();
    }

    private void closePopWindow() {
        pop.dismiss();
        ll_popup.clearAnimation();
    }
}

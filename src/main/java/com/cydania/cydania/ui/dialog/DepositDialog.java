/*
 * Shows a full-screen popup telling the user they must either apply for pre-authorisation or pay a
 * deposit before they can book a car. The constructor builds and shows the popup straight away and
 * then wires the two buttons. A tap goes through onClick to one of two navigation methods. Each of
 * those starts an activity and then closes the popup through closePopWindow.
 */
package com.cydania.cydania.ui.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.ui.WalletActivity;
import com.cydania.cydania.ui.ZhiFuBaoH5Activity;
import com.cydania.cydania.utils.Common;

/**
 * 押金不足PopWindow
 */
public class DepositDialog implements View.OnClickListener {
    /**
     * Passed unchanged to WalletActivity under the "CarInfo" extra when the user picks the deposit
     * button.
     */
    private String mCarInfo;
    /**
     * Amount inserted as given into the prompt sentence, just before the yuan unit.
     */
    private String mDepositMoney;
    private Context mContext;
    private PopupWindow pop;
    private View mParentView;
    private RelativeLayout ll_popup;

    public DepositDialog(Context context, View parenView, String mcarInfo, String deposit) {
        mCarInfo = mcarInfo;
        mDepositMoney = deposit;
        mContext = context;
        pop = new PopupWindow(mContext);
        mParentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_deposit, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set along with focusable and outside-touchable so the popup can
        // be closed by a touch outside it or by the back key.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(mParentView);
        ll_popup = (RelativeLayout) mParentView.findViewById(R.id.ll_popup);
        // Fades the inner container from transparent to opaque over 500 ms as the popup appears.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ll_popup, "alpha", 0.0f, 1.0f);
        alpha.setDuration(500L);
        alpha.start();
        // Showing happens inside the constructor, so creating a DepositDialog is enough to display
        // it; parenView only supplies the window the popup attaches to.
        pop.showAtLocation(parenView, Gravity.TOP, 10, 10);
        // initView runs after showAtLocation but only reads views of mParentView, which exist from
        // the inflate above.
        initView();
    }

    private void initView() {
        Button btnConfirm = (Button) mParentView.findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) mParentView.findViewById(R.id.btnCancel);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setText("支付宝预授权免押");
        btnCancel.setText("缴纳押金");
        TextView txtSeekTime = (TextView) mParentView.findViewById(R.id.tv_view_not_order);
        txtSeekTime.setText("您需要申请支付宝预授权免押或充值" + mDepositMoney + "元，才可预订车辆");
    }

    @Override
    public void onClick(View v) {
        // initView relabels the buttons, so the id btnCancel carries the deposit text and leads to
        // the wallet, while btnConfirm leads to the H5 page.
        switch (v.getId()) {
            case R.id.btnCancel:
                confirmToWallet();
                break;
            case R.id.btnConfirm:
                confirmToZhifubao();
                break;
        }
    }

    /**
     * 跳转支付宝
     */
    private void confirmToZhifubao() {
        Intent zfbintent = new Intent(mContext, ZhiFuBaoH5Activity.class);
        // Extras pass a title and, under "content", a page address built by appending a relative
        // path to Common.url.
        zfbintent.putExtra("tag", "0");
        zfbintent.putExtra("H5_TITLE", "支付宝预授权");
        zfbintent.putExtra("content", Common.url + "H5View/jb/pages/zfbysq.html");
        zfbintent.putExtra("page_can_call", true);
        mContext.startActivity(zfbintent);
        // Closing after startActivity means the popup is gone when the user returns to this
        // screen.
        closePopWindow();
    }

    /**
     * 进入钱包界面
     */
    private void confirmToWallet() {
        Intent intent = new Intent(mContext, WalletActivity.class);
        intent.putExtra("CarInfo", mCarInfo);
        mContext.startActivity(intent);
        closePopWindow();
    }

    private void closePopWindow() {
        ll_popup.clearAnimation();
        pop.dismiss();
    }

}

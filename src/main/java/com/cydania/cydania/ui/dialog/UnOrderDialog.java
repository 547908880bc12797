/*
 * Shows a full-screen popup over parenView with a message built from seekTime converted to
 * minutes, fading its content in over 500 ms. Everything happens in the constructor: it builds the
 * window, starts the fade, shows the popup, then sets the text and the confirm click. Confirm
 * closes the popup.
 */
package com.cydania.cydania.ui.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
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

public class UnOrderDialog implements View.OnClickListener {

    private Context mContext;
    private PopupWindow pop;
    private View mParentView;
    /**
     * The constructor always overwrites this with its seekTime argument.
     */
    private int mSeekTime = 900;
    private RelativeLayout ll_popup;

    public UnOrderDialog(Context context, View parenView, int seekTime) {
        mContext = context;
        mSeekTime = seekTime;

        pop = new PopupWindow(context);
        mParentView = LayoutInflater.from(context).inflate(R.layout.view_not_order, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Sets a background drawable and focus so the popup takes key events and touches outside
        // it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(mParentView);

        ll_popup = (RelativeLayout) mParentView.findViewById(R.id.ll_popup);
        // Fades ll_popup in from fully transparent to opaque over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_popup, "alpha", 0.0f, 1f);
        animator.setDuration(500);
        animator.start();

        // Anchored at the top of parenView's window with 10 px offsets.
        pop.showAtLocation(parenView, Gravity.TOP, 10, 10);

        initView();
    }

    private void initView() {
        final Button btnConfirm = (Button) mParentView .findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);

        // Integer division plus one always rounds up to the next whole minute. Example: 900 gives
        // 15 and shows "16"; 59 gives 0 and shows "1".
        int allMinute = mSeekTime/60;
        TextView txtSeekTime = (TextView) mParentView.findViewById(R.id.tv_view_not_order);
        txtSeekTime.setText(mContext.getString(R.string._1s_order_content, (allMinute+1)+""));
    }

    @Override
    public void onClick(View v) {
        // Confirm routes through confirm(), and cancel or a tap on ll_popup closes the popup
        // directly, with the same result.
        switch (v.getId()) {
            case R.id.btnConfirm:// 确认
                confirm();
                break;
            case R.id.btnCancel:// 取消
            case R.id.ll_popup:
                closePopWindow();
                break;
        }
    }


    private void confirm() {
        closePopWindow();
    }

    private void closePopWindow() {
        // Clears any animation on ll_popup before dismissing the window.
        ll_popup.clearAnimation();
        pop.dismiss();
    }
}

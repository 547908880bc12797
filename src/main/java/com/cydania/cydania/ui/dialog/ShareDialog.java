/*
 * Shows a bottom sheet of share targets as a DialogFragment and reports the chosen target to an
 * OnShareListener. onCreateDialog pins the window to the bottom at full width. onCreateView
 * inflates the layout and binds its views with ButterKnife, and onViewCreated hides the panel
 * until its first layout gives it a height, then slides it up. The three target taps pass a
 * SHARETYPE and the raw Dialog to the listener, a tap on the outer layout dismisses, and
 * onDestroyView dismisses the dialog and unbinds the views.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.NoDoubleClickUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 分享dialog
 */
public class ShareDialog extends DialogFragment {
    private Dialog dialog;
    @Bind(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @Bind(R.id.ll_share_wx_circle_of_friends)
    LinearLayout llShareWxCircleOfFriends;
    @Bind(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @Bind(R.id.ll_normal_layout)
    LinearLayout llNormalLayout;
    @Bind(R.id.rl_layout)
    RelativeLayout rlLayout;
    private OnShareListener onShareListener;
    private ObjectAnimator objectAnimator;

    /**
     * 内部public枚举
     */
    public enum SHARETYPE {
        SHARE_QQ,
        SHARE_WX,
        SHARE_FRIEDNS
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        llNormalLayout.setVisibility(View.INVISIBLE);
        // The panel's height is zero until it has been laid out, so the animation waits for the
        // first global layout, and the listener removes itself so the slide runs only once.
        llNormalLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llNormalLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                openAnimation();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     //隐藏标题
        dialog.setContentView(R.layout.dialog_share);    //设置对话框布局
        dialog.setCanceledOnTouchOutside(true);
        /**
         * 设置dialog宽度
         */
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width keeps the sheet against the bottom edge across
        // the full screen width.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @OnClick({R.id.ll_share_qq, R.id.ll_share_wx, R.id.ll_share_wx_circle_of_friends, R.id.rl_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share_qq:
                // A tap that NoDoubleClickUtils.isDoubleClick flags returns early, so the listener
                // is not called and the dialog stays open.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (onShareListener != null) {
                    onShareListener.onShareCallback(SHARETYPE.SHARE_QQ, dialog);
                }
                break;
            case R.id.ll_share_wx:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (onShareListener != null) {
                    onShareListener.onShareCallback(SHARETYPE.SHARE_WX, dialog);
                }
                break;
            case R.id.ll_share_wx_circle_of_friends:
                // This case has no break, so after the optional callback, control continues into
                // the next case and the dialog is dismissed, whether or not the tap was flagged.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (onShareListener != null) {
                        onShareListener.onShareCallback(SHARETYPE.SHARE_FRIEDNS, dialog);
                    }
                }
            case R.id.rl_layout:
                // Only this path dismisses here; the QQ and WX cases leave closing to the
                // listener, which receives the Dialog.
                dialog.dismiss();
                break;
        }
    }

    /**
     * 打开底部显示动画
     */
    private void openAnimation() {
        // The translation runs from the panel's full height to zero over 200 ms; a 300 px panel
        // starts 300 px below its laid-out position and slides up to rest.
        objectAnimator = ObjectAnimator.ofFloat(llNormalLayout, "translationY", llNormalLayout.getHeight(), 0);
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The panel becomes visible only when the slide starts, so it is not seen at its
                // resting position before it moves.
                llNormalLayout.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed and released before super.onDestroyView, and the bound views are
        // cleared last through ButterKnife.unbind.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 分享监听
     */
    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public interface OnShareListener {
        void onShareCallback(SHARETYPE sharetype, Dialog dialog);
    }


    @Override
    public void dismiss() {
        // When the fragment has no fragment manager, dismiss returns without doing anything.
        if (getFragmentManager() == null) {
            return;
        }
        super.dismiss();
    }
}

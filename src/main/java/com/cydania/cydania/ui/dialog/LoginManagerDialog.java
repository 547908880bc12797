/*
 * Shows a bottom sheet that hosts the login flow. The login, password-or-code and set-password
 * screens are child fragments placed in dialog_login_container through the dialog's child fragment
 * manager. initData shows the login screen first and slides the content up after the first layout.
 * setSelect hides every fragment created so far, then adds or shows the chosen one, and keeps each
 * in a field so it is created at most once per dialog instance. The dismiss override and
 * onDestroyView make sure the window is closed only while the fragment is attached or being torn
 * down.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.ui.customView.CustomKeyBoardView;
import com.cydania.cydania.ui.login.LoginFragment;
import com.cydania.cydania.ui.login.PassOrCodeFragment;
import com.cydania.cydania.ui.login.SetPassFragment;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

public class LoginManagerDialog extends DialogFragment {
    @Bind(R.id.keyBoardView)
    CustomKeyBoardView keyBoardView;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    private ObjectAnimator objectAnimator;

    /**
     * Only the login fragment is tagged, so after a recreation the restored instance is found
     * again instead of a second one being added.
     */
    private static final String LOGIN_TAG = "loginFrag";

    /**
     * These references are what hideFrag hides; a screen not yet created stays null and is
     * skipped.
     */
    private BaseFragment loginFrag;
    private BaseFragment passCodeFrag;
    private BaseFragment settPassFrag;
    /**
     * Kept so that onDestroyView can dismiss the window it built.
     */
    private Dialog dialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_manager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The window is dismissed and dropped before the views are unbound, and super runs last.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
    private void initData() {
        // Selecting index 0 first commits the login screen before the layout listener fires.
        setSelect(0);
        llLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener in its first callback ensures the slide runs only once.
                llLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                openAnimation();
            }
        });
    }
    private void openAnimation() {
        // The slide goes from one layout height below the rest position to 0 over 200 ms, and the
        // content is set visible when it starts.
        objectAnimator = ObjectAnimator.ofFloat(llLayout, "translationY", llLayout.getHeight(), 0);
        objectAnimator.setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                llLayout.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }
    /**
     * Same close steps as the payment dialog, except that it ends with the guarded dismiss()
     * override.
     */
    private void closeAnimation() {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        objectAnimator = null;
        llLayout.setVisibility(View.INVISIBLE);
        dismiss();
    }
    /**
     * 切换显示的fragment
     *
     */
    private void setSelect(int i) {
        //开启事务，fragment的控制是由事务来实现的（容器在本对话框的视图里，用子 FragmentManager）
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        //先隐藏所有fragment
        hideFrag(transaction);

        // Each fragment is created once, added to dialog_login_container, and afterwards only
        // shown again. An index outside 0 to 2 leaves all of them hidden. The transaction uses this
        // dialog's child fragment manager, and commit applies it later rather than at once.
        switch (i) {
            case 0:
                // When the field is still null, the child manager is asked first, so a login
                // fragment restored by tag is reused.
                if (loginFrag == null) {
                    loginFrag = (BaseFragment) getChildFragmentManager().findFragmentByTag(LOGIN_TAG);
                }
                //如果fragment为null，新建一个，并将其加到事务中
                if (loginFrag == null) {
                    loginFrag = new LoginFragment();
                    transaction.add(R.id.dialog_login_container, loginFrag, LOGIN_TAG);
                } else {
                    //如果fragment不是空的，则直接在事务中显示
                    transaction.show(loginFrag);
                }
                break;

            // The password-or-code screen is added without a tag, so only the field tracks it.
            case 1:
                if (passCodeFrag == null) {
                    passCodeFrag = new PassOrCodeFragment();
                    transaction.add(R.id.dialog_login_container, passCodeFrag);
                } else {
                    transaction.show(passCodeFrag);
                }
                break;
            case 2:
                if (settPassFrag == null) {
                    settPassFrag = new SetPassFragment();
                    transaction.add(R.id.dialog_login_container, settPassFrag);
                } else {
                    transaction.show(settPassFrag);
                }
                break;

            default:
                break;
        }
        //提交事务
        transaction.commit();
    }

    /**
     * 隐藏事务内所有的fragment
     */
    private void hideFrag(FragmentTransaction transaction) {
        // Hiding only non-null fragments means a first call, when nothing exists yet, adds no hide
        // operations.
        if (loginFrag != null) {
            transaction.hide(loginFrag);
        }
        if (passCodeFrag != null) {
            transaction.hide(passCodeFrag);
        }
        if (settPassFrag != null) {
            transaction.hide(settPassFrag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The same title-less, bottom-anchored, full-width window setup as the payment dialog.
        dialog = new Dialog(getActivity(),R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_login_manager);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }
    @Override
    public void dismiss() {
        // Skipped when detached, because super.dismiss() needs a fragment manager.
        if(getFragmentManager()!=null){
            super.dismiss();
        }
    }
}

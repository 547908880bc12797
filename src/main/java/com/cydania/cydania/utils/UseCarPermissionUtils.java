/*
 * Runs the checks needed before a user may use a car: login, identity authentication, deposit,
 * then the reservation cooldown. The constructor used picks the mode: short rent reports to a
 * RequestAuthStateSuccessListener, and long rent reports to a
 * UserLongRentCarPermissonSuccessCallbck. Either constructor starts the chain at once. The class
 * registers itself with UserInfoUtils, whose results come back through the callback methods below.
 * Each callback either starts the next UserInfoUtils request or ends the chain by notifying the
 * caller and showing a toast, a dialog or a new screen. mContext must be an Activity, and an
 * AppCompatActivity for the cooldown dialog, because callbacks cast it.
 */
package com.cydania.cydania.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.cydania.cydania.R;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.SeekCarTimeEntity;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.dialog.DepositDialog;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.SingleButtonDialog;
import com.cydania.cydania.utils.sweetdialog.SweetAlertDialog;
import com.cydania.cydania.ui.login.AuthenticationFailedActivity;
import com.cydania.cydania.ui.personCenter.PersonIDActivity;

class UseCarPermissionUtils implements UserInfoUtils.RequestAuthStateListener, UserInfoUtils.UserLongRentCarPermissonCallbck {
    private Context mContext;
    private UserInfoUtils mUserInfoUtils;
    private View mView;
    private String evcModelName;
    /**
     * Decides, in the deposit callbacks, whether a zero deposit leads to the seek-time request or
     * to onUserPermissionSuccess.
     */
    private boolean isLongRent = false;
    /**
     * Set only by the short-rent constructor; it stays null in long-rent mode, which is why its
     * calls are null-checked.
     */
    private UserInfoUtils.RequestAuthStateSuccessListener requestAuthStateSuccessListener;
    /**
     * Set only by the long-rent constructor.
     */
    private UserInfoUtils.UserLongRentCarPermissonSuccessCallbck userLongRentCarPermissonSuccessCallbck;
    private String mCarNo;

    /**
     * initVariable must run before initUserInfoUtils, which builds UserInfoUtils from mContext.
     * initFunction comes last because it queries mUserInfoUtils.
     */
    UseCarPermissionUtils(Context context, View mView, String evcModelName,
                          UserInfoUtils.RequestAuthStateSuccessListener requestAuthStateSuccessListener) {
        isLongRent = false;
        this.requestAuthStateSuccessListener = requestAuthStateSuccessListener;
        this.evcModelName = evcModelName;
        initVariable(context, mView, evcModelName, "");
        initUserInfoUtils();
        initFunction(evcModelName);
    }

    /**
     * Registers for long-rent results through setUserLongRentCarPermissonCallbck rather than
     * setRequestAuthStateListener.
     */
    UseCarPermissionUtils(Context context, View mView, String evcModelName,
                          UserInfoUtils.UserLongRentCarPermissonSuccessCallbck userLongRentCarPermissonSuccessCallbck) {
        this.mView = mView;
        this.mContext = context;
        this.evcModelName = evcModelName;
        mUserInfoUtils = new UserInfoUtils(mContext);
        mUserInfoUtils.setUserLongRentCarPermissonCallbck(this);
        isLongRent = true;
        this.userLongRentCarPermissonSuccessCallbck = userLongRentCarPermissonSuccessCallbck;
        initRentCarFunction(evcModelName);
    }

    private void initVariable(Context context, View mView, String evcModelName, String carNo) {
        this.mView = mView;
        this.mContext = context;
        this.evcModelName = evcModelName;
        this.mCarNo = carNo;
    }

    private void initUserInfoUtils() {
        mUserInfoUtils = new UserInfoUtils(mContext);
        mUserInfoUtils.setRequestAuthStateListener(this);
    }

    /**
     * Not logged in: report an error and open the login screen. Logged in with a locally stored
     * authenticated flag: go straight to the deposit query. Otherwise: ask the server, whose
     * answer arrives in getAuthState.
     */
    private void initFunction(String evcModelName) {
        if (!isLogin()) {
            if (requestAuthStateSuccessListener != null)
                requestAuthStateSuccessListener.error();
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            if (isAuthenticationLocal()) {
                getDepositAmount(evcModelName);
            } else {
                getAuthenticationNet();
            }
        }
    }


    /**
     * In long-rent mode a locally authenticated user succeeds at once, with no deposit query. The
     * short-rent listener is null here, so its error call does nothing.
     */
    private void initRentCarFunction(String evcModelName) {
        if (!isLogin()) {
            if (requestAuthStateSuccessListener != null)
                requestAuthStateSuccessListener.error();
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            if (isAuthenticationLocal()) {
                if (requestAuthStateSuccessListener != null)
                    requestAuthStateSuccessListener.error();
                if (userLongRentCarPermissonSuccessCallbck != null) {
                    userLongRentCarPermissonSuccessCallbck.longRentCarPermissonSuccess();
                }
            } else {
                getAuthenticationNet();
            }
        }
    }

    private boolean isLogin() {
        return mUserInfoUtils.isSharedLogin();
    }

    private boolean isAuthenticationLocal() {
        // Only the exact string "1" counts as authenticated; a null local value is simply false.
        return "1".equals(mUserInfoUtils.getLocalIdentityAuth());
    }

    private void getAuthenticationNet() {
        mUserInfoUtils.getIdentityAuth();
    }

    private void getDepositAmount(String evcModelName) {
        mUserInfoUtils.getMyDeposit(evcModelName);
    }

    @Override
    public void getAuthState(String resultValue) {
        // Drops the result if the screen is already closing, so no dialog or toast is shown on a
        // finishing Activity.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        // "1" continues to the deposit query; any other status reports an error and then shows the
        // dialog matching that status.
        if (TextUtils.equals(resultValue, "1")) {
            getDepositAmount(evcModelName);
        } else {
            if (requestAuthStateSuccessListener != null)
                requestAuthStateSuccessListener.error();
            reminderNeedDriverAuthent(resultValue);
        }
    }

    @Override
    public void OnSubmitFailed(String resultMsg) {
        // A failed request ends the chain: the caller is told first, then the server message is
        // shown as a toast.
        if (requestAuthStateSuccessListener != null)
            requestAuthStateSuccessListener.error();
        new DialogUtil().showToastNormal(mContext, resultMsg);
    }

    @Override
    public void getDepositAmount(DepositAmountEntity depositAmountEntity) {
        // The extra deposit is parsed as a float, and zero means none is owed. Example: "0" gives
        // 0.0 and the chain continues, while "500" opens DepositDialog with the amount "500.0".
        float depositAmount = Float.valueOf(depositAmountEntity.getAddForegift());
        if (depositAmount == 0) {
            if (!isLongRent) {
                mUserInfoUtils.getSeekTime();
            } else {
                mUserInfoUtils.onUserPermissionSuccess();
            }

        } else {
            if (requestAuthStateSuccessListener != null) requestAuthStateSuccessListener.error();
            new DepositDialog(mContext, mView, evcModelName, String.valueOf(depositAmount));
        }
    }

    @Override
    public void getSeekTime(SeekCarTimeEntity seekCarTimeEntity) {
        // A non-zero search time is handed to the caller as the success result. Otherwise a
        // non-zero timeRuns means the user is in a cooldown after repeated cancellations, and a
        // zero timeRuns just reports an error.
        if (seekCarTimeEntity.getSerchEvcTime() != 0) {
            if (requestAuthStateSuccessListener != null) {
                requestAuthStateSuccessListener.getSeekTime(seekCarTimeEntity);
            }
        } else {
            if (seekCarTimeEntity.getTimeRuns() != 0) {
                if (requestAuthStateSuccessListener != null) requestAuthStateSuccessListener.error();
                SingleButtonDialog singleButtonDialog = new SingleButtonDialog()
                        .setMyTitle("无法预约")
                        .setMyMessage("由于您多次取消预约，需要在" + checkTimeFor(seekCarTimeEntity.getTimeRuns() + "") + "后才可预约用车")
                        .setMySubmitText("我知道了")
                        .setOnSingleSubmitListener(new SingleButtonDialog.OnSingleSubmitListener() {
                            @Override
                            public void onSubmitCallback(View view, DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                            }
                        });
                singleButtonDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(),
                        SingleButtonDialog.class.getSimpleName());
            } else {
                if (requestAuthStateSuccessListener != null) {
                    requestAuthStateSuccessListener.error();
                }
            }
        }
    }

    private String checkTimeFor(String timeRuns) {
        long sh, mb;
        // timeRuns is taken as seconds and split into hours and the minutes left over, dropping
        // any leftover seconds. Example: "3900" gives 1 hour and 5 minutes, while "300" gives 0
        // hours and only "5分钟".
        sh = Long.parseLong(timeRuns) / (60 * 60);
        mb = (Long.parseLong(timeRuns)) / (60) - sh * 60;
        if (sh > 0) {
            return "" + sh + "小时" + mb + "分钟";
        } else {
            return "" + mb + "分钟";
        }
    }

    /**
     * 根据认证状态提示用户
     */
    private void reminderNeedDriverAuthent(String resultValue) {
        // "0" means under review, so only a dismiss button is shown. "8" means not yet
        // authenticated and offers PersonIDActivity. Any other value is treated as a failed review
        // and offers AuthenticationFailedActivity. Both screens receive the status under
        // "AuthState".
        if ("0".equals(resultValue)) {
            new SweetAlertDialog(mContext)
                    .setTitleText("您的认证还在审核中，请耐心等待")
                    .setConfirmText(mContext.getString(R.string.cancel))
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        } else if ("8".equals(resultValue)) {
            new SweetAlertDialog(mContext)
                    .setTitleText("您还没有进行身份认证")
                    .setCancelText(mContext.getString(R.string.cancel))
                    .setConfirmText(mContext.getString(R.string.go_to_auth))
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent intent = new Intent(mContext, PersonIDActivity.class);
                            intent.putExtras(BundleUtils.getBundle("AuthState", resultValue));
                            mContext.startActivity(intent);
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        } else {
            new SweetAlertDialog(mContext)
                    .setTitleText("您的认证未审核通过")
                    .setCancelText(mContext.getString(R.string.cancel))
                    .setConfirmText(mContext.getString(R.string.renzhen_fail_reason))
                    .showCancelButton(true)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Intent intent = new Intent(mContext, AuthenticationFailedActivity.class);
                            intent.putExtras(BundleUtils.getBundle("AuthState", resultValue));
                            mContext.startActivity(intent);
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void getLongRentAuthState(String resultValue) {
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        // Long-rent version of getAuthState: "1" reports success to the long-rent callback, and
        // any other status shows the status dialog.
        if (TextUtils.equals(resultValue, "1")) {
            if (userLongRentCarPermissonSuccessCallbck != null)
                userLongRentCarPermissonSuccessCallbck.longRentCarPermissonSuccess();
        } else {
            if (requestAuthStateSuccessListener != null)
                requestAuthStateSuccessListener.error();
            reminderNeedDriverAuthent(resultValue);
        }
    }

    @Override
    public void OnLongRentSubmitFailed(String resultMsg) {
        // In long-rent mode a failure only shows the toast; no callback is notified.
        new DialogUtil().showToastNormal(mContext, resultMsg);
    }

    @Override
    public void getLongRentDepositAmount(DepositAmountEntity depositAmountEntity) {
        // Same branching as getDepositAmount, but no error is reported to a listener before the
        // deposit dialog opens.
        float depositAmount = Float.valueOf(depositAmountEntity.getAddForegift());
        if (depositAmount == 0) {
            if (!isLongRent) {
                mUserInfoUtils.getSeekTime();
            } else {
                mUserInfoUtils.onUserPermissionSuccess();
            }

        } else {
            new DepositDialog(mContext, mView, evcModelName, String.valueOf(depositAmount));
        }
    }

    @Override
    public void getLongRentSeekTime(SeekCarTimeEntity seekCarTimeEntity) {
        // In long-rent mode any seek-time result counts as success; the entity's values are not
        // read.
        userLongRentCarPermissonSuccessCallbck.longRentCarPermissonSuccess();
    }
}

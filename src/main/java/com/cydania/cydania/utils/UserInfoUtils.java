/*
 * Keeps the signed-in user's local state in the user-info SharedPreferences and forwards three
 * HTTP lookups (seek-car time, identity verification, deposit) to one shared response listener.
 * Local getters read either a plain string flag or the stored UserInfo JSON, which Gson parses
 * into a CustomerEntity. The request methods hand mResponseListener to HttpRequestUtils, and that
 * listener picks the result type from the request tag and passes it to each of the two callbacks
 * that is currently set. A callback has to be registered before a response arrives, because a
 * result that finds no callback set is dropped.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cydania.cydania.R;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.SeekCarTimeEntity;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

/**
 * 用户信息管理
 */
public class UserInfoUtils {

    /**
     * Used both for reading SharedPreferences and for resolving the localized failure text, so it
     * has to stay valid for as long as requests can still complete.
     */
    private Context mContext;

    /**
     * 未认证
     */
    public static final String AUTH_TYPE_UNVERIFIED = "8";
    /**
     * 审核中
     */
    public static final String AUTH_TYPE_REVIEWING = "0";
    /**
     * 审核失败
     */
    public static final String AUTH_TYPE_FAIL = "9";
    /**
     * 审核成功
     */
    public static final String AUTH_TYPE_VERIFIED = "1";

    /**
     * 构造
     *
     * @param context 上下文
     */
    public UserInfoUtils(Context context) {
        mContext = context;
    }

    /**
     * 设置是否未读消息
     *
     * @param value 值
     */
    public void setExsitsMsgUnRead(String value) {
        // The flag is stored as a string, not a boolean. apply() updates the in-memory preferences
        // at once and writes them to disk in the background.
        SharedPreferences user = SharedPreferencesManager.getUserInfoPreferences(mContext);
        SharedPreferences.Editor editor = user.edit();
        editor.putString("ExsitsMsgUnRead", value);
        editor.apply();
    }

    /**
     * 获取用户openid
     *
     * @return 获取用户openid
     */
    public String getOpenID() {
        // A missing key gives an empty string, which skips parsing, so the method returns an empty
        // string when no user has been stored.
        String UserInfo = SharedPreferencesManager.getUserInfoPreferences(mContext).getString("UserInfo", "");
        String openID = "";
        if (!TextUtils.isEmpty(UserInfo)) {
            CustomerEntity entity = new Gson().fromJson(UserInfo, CustomerEntity.class);
            // The value returned here is the entity's identity-auth flag, the same field that
            // getLocalIdentityAuth returns.
            openID = entity.getIdentityAuthFlag();
        }
        return openID;
    }

    /**
     * 获取是否登录状态
     *
     * @return true 登录了， false 没有登录
     */
    public boolean isSharedLogin() {
        SharedPreferences user = SharedPreferencesManager.getUserInfoPreferences(mContext);
        // Boolean.parseBoolean is true only for "true" in any letter case. A missing key defaults
        // to "false", and a value such as "1" or "yes" also gives false.
        String isLogin = user.getString("IsLogin", "false");
        return Boolean.parseBoolean(isLogin);
    }

    /**
     * 获取寻车时间
     */
    public void getSeekTime() {
        // Fire-and-forget call: the result comes back later through mResponseListener, not through
        // a return value.
        HttpRequestUtils.GetTimeToFindCar(mContext, mResponseListener);
    }

    /**
     * 获取用户认证状态
     */
    void getIdentityAuth() {
        HttpRequestUtils.GetCustomerInfoByID(mContext, mResponseListener);
    }

    /**
     * 查询守约金
     */
    void getMyDeposit(String evcModelName) {
        // The model name is forwarded unchanged to the account query, and the deposit result
        // reaches the callbacks as a DepositAmountEntity.
        HttpRequestUtils.GetMyAccount(mContext, mResponseListener, evcModelName);
    }

    /**
     * 获取用户本地实名认证信息
     *
     * @return 用户本地实名认证信息
     */
    public String getLocalIdentityAuth() {
        // Same parsing path as getOpenID. With no stored UserInfo JSON the result is an empty
        // string rather than null.
        String UserInfo = SharedPreferencesManager.getUserInfoPreferences(mContext).getString("UserInfo", "");
        String openID = "";
        if (!TextUtils.isEmpty(UserInfo)) {
            CustomerEntity entity = new Gson().fromJson(UserInfo, CustomerEntity.class);
            openID = entity.getIdentityAuthFlag();
        }
        return openID;
    }

    /**
     * 接口数据返回监听
     */
    private ACXResponseListener mResponseListener = new ACXResponseListener() {
        // Every handler returns false, and loading, start and cancel events are ignored.
        @Override
        public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
            return false;
        }

        @Override
        public boolean onRequestSuccess(Object tag, Object result) {

            // The tag is unboxed to an int, so it must be an Integer. It decides which entity type
            // the result is cast to, and a tag that matches no case is ignored.
            switch ((int) tag) {
                // 用户信息
                case 13:
                    // Each callback is checked separately, so either one, both or neither may
                    // receive the same result.
                    if (mRequestAuthStateListener != null) {
                        mRequestAuthStateListener.getAuthState(((CustomerEntity) result).getIdentityAuthFlag());
                    }
                    if (userLongRentCarPermissonCallbck != null) {
                        userLongRentCarPermissonCallbck.getLongRentAuthState(((CustomerEntity) result).getIdentityAuthFlag());
                    }
                    break;
                // 守约金
                case 22:
                    if (mRequestAuthStateListener != null) {
                        mRequestAuthStateListener.getDepositAmount((DepositAmountEntity) result);
                    }
                    if (userLongRentCarPermissonCallbck != null) {
                        userLongRentCarPermissonCallbck.getLongRentDepositAmount((DepositAmountEntity) result);
                    }
                    break;
                // 寻车时间
                case 27:
                    if (mRequestAuthStateListener != null) {
                        mRequestAuthStateListener.getSeekTime((SeekCarTimeEntity) result);
                    }
                    if (userLongRentCarPermissonCallbck != null) {
                        userLongRentCarPermissonCallbck.getLongRentSeekTime((SeekCarTimeEntity) result);
                    }
                    break;

                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onRequestFailure(Object tag, HttpException e, String strMsg) {
            // A transport failure always reports the localized no-internet string, whatever the
            // exception or message says.
            if (mRequestAuthStateListener != null) {
                mRequestAuthStateListener.OnSubmitFailed(mContext.getString(R.string.noInternet));
            }
            if (userLongRentCarPermissonCallbck != null) {
                userLongRentCarPermissonCallbck.OnLongRentSubmitFailed(mContext.getString(R.string.noInternet));
            }
            return false;
        }

        @Override
        public boolean onRequestStart(Object tag) {
            return false;
        }

        @Override
        public boolean onRequestCancelled(Object tag) {
            return false;
        }

        @Override
        public boolean onRequestError(Object tag, String errcode,
                                      String errmsg) {
            // A server-side error forwards errmsg as received. The error code is not passed on.
            if (mRequestAuthStateListener != null) {
                mRequestAuthStateListener.OnSubmitFailed(errmsg);
            }
            if (userLongRentCarPermissonCallbck != null) {
                userLongRentCarPermissonCallbck.OnLongRentSubmitFailed(errmsg);
            }
            return false;
        }
    };

    /**
     * Package-private callback for auth state, deposit, seek time and failures, set through
     * setRequestAuthStateListener.
     */
    interface RequestAuthStateListener {
        void getAuthState(String AuthState);

        void getDepositAmount(DepositAmountEntity depositAmountEntity);

        void getSeekTime(SeekCarTimeEntity seekCarTimeEntity);

        void OnSubmitFailed(String errmsg);
    }

    /**
     * Holds at most one listener: setting a new one replaces the old one, and setting null stops
     * delivery.
     */
    private RequestAuthStateListener mRequestAuthStateListener;

    /**
     * 设置接口请求监听事件
     *
     * @param RequestAuthStateListener 监听事件
     */
    void setRequestAuthStateListener(RequestAuthStateListener RequestAuthStateListener) {
        this.mRequestAuthStateListener = RequestAuthStateListener;
    }

    public interface RequestAuthStateSuccessListener {

        void getSeekTime(SeekCarTimeEntity seekCarTimeEntity);

        void error();
    }

    /**
     * 设置租车权限检测回调
     */
    public void setUserLongRentCarPermissonCallbck(UserLongRentCarPermissonCallbck userLongRentCarPermissonCallbck) {
        this.userLongRentCarPermissonCallbck = userLongRentCarPermissonCallbck;
    }

    /**
     * Parallel callback for the long-rent flow. The response listener sends the same results here
     * as to RequestAuthStateListener.
     */
    interface UserLongRentCarPermissonCallbck {
        void getLongRentAuthState(String AuthState);

        void getLongRentDepositAmount(DepositAmountEntity depositAmountEntity);

        void getLongRentSeekTime(SeekCarTimeEntity seekCarTimeEntity);

        void OnLongRentSubmitFailed(String errmsg);
    }

    private  UserLongRentCarPermissonCallbck userLongRentCarPermissonCallbck;

    public void onUserPermissionSuccess(){
        // Requires a callback to have been set through setUserLongRentCarPermissonCallbck. It
        // passes null as the seek-time entity, so the receiver has to handle a null argument.
        userLongRentCarPermissonCallbck.getLongRentSeekTime(null);
    }

    /**
     * 租个车检测权限回调
     */
    public interface UserLongRentCarPermissonSuccessCallbck{
        void longRentCarPermissonSuccess();
    }
}

/*
 * Stores and reads app configuration through one SharedPreferences file, and also reads the
 * version code and label of the running package. The SharedPreferences handle and the parsed
 * AppConfigEntity live in static fields shared by every call; each is created on first use and
 * kept for the life of the process. saveAppConfig writes raw strings under any key, and the
 * three-argument getValueByKey reads them back unchanged. The two-argument getValueByKey instead
 * parses the JSON stored under "AppConfig" with Gson and maps a key constant to the matching
 * entity getter, with a per-key fallback when nothing has been parsed. Because the entity is
 * cached once parsing succeeds, the JSON must be saved before the first object lookup for that
 * lookup to see it.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cydania.cydania.model.AppConfigEntity;
import com.cydania.cydania.utils.log.GCLogger;
import com.google.gson.Gson;

public class AppConfigUtils {

    /**
     * Set by the first call of any method that needs preferences; after that the Context passed to
     * later calls is not used to obtain it.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Null until a non-empty "AppConfig" string has been parsed; in this class it is assigned only
     * in initEntity, so once set it is reused as is.
     */
    private static AppConfigEntity mAppConfigEntity;

    // ****************************************************************************************************************
    // appconfig对应键.
    // 计算费用规则文本地址 ValuationRulesURL

    public static final String AuthState = "AuthState";
    /**
     * These key constants are the case labels of the two-argument getValueByKey; a constant with
     * no matching case, such as APPCONFIG_KEY_SEEKEVCTIME or AuthState, makes that method return
     * an empty string.
     */
    public static final String APPCONFIG_KEY_VALUATIONRULESURL = "ValuationRulesURL";
    public static final String APPCONFIG_KEY_ABOUTUSURL = "AboutUsURL";// 关于我们
    public static final String APPCONFIG_KEY_FAQURL = "FAQURL";
    public static final String APPCONFIG_KEY_INSTRUCTIONSURL = "InstructionsURL";
    public static final String APPCONFIG_KEY_SERVICEAGREEMENTURL = "ServiceAgreementURL";// 服务协议

    public static final String APPCONFIG_KEY_ADURL = "ADURL";
    public static final String APPCONFIG_KEY_ADDETAILURL = "ADDetailURL";
    public static final String APPCONFIG_KEY_ICONURL = "IconURL";
    public static final String APPCONFIG_KEY_MSGURL = "MsgURL";
    public static final String APPCONFIG_KEY_PAYSUCCESSURL = "PaySuccessURL";
    public static final String APPCONFIG_KEY_PAYFAILURL = "PayFailURL";
    public static final String APPCONFIG_KEY_CONSUMESUCCESSURL = "ConsumeSuccessURL";
    public static final String APPCONFIG_KEY_CONSUMEFAILURL = "ConsumeFailURL";
    public static final String APPCONFIG_KEY_ANDROIDSKINURL = "AndroidSkinURL";
    public static final String APPCONFIG_KEY_SEARCHRADIUS = "SearchRadius";
    public static final String APPCONFIG_KEY_SEEKEVCTIME = "SeekEVCTime";
    public static final String APPCONFIG_KEY_CITYCHANGEWARNALERTTIME = "CityChangeWarnAlertTime";
    public static final String APPCONFIG_KEY_USERREGULATIONSURL = "UserRegulationsURL";// 用户守则
    public static final String APPCONFIG_KEY_APPBOOTPAGE = "AppBootPage";
    public static final String APPCONFIG_KEY_FROZENAMOUNT = "FrozenAmount";
    public static final String APPCONFIG_KEY_INVOICETYPE = "InvoiceType";//开发票的类型
    public static final String APPCONFIG_KEY_RENTALOPERATORURL = "RentalOperatorURL";//运营商网址
    public static final String APPCONFIG_KEY_COUPONRULEURL = "CouponRuleURL";//消息优惠券的h5地址
    public static final String APPCONFIG_KEY_VOUCHERSRULEURL = "VouchersRuleURL";//代金券的h5地址
    public static final String APPCONFIG_APPBOOTPAGEHREF = "AppBootPageHref";//app启动页地址
    public static final String APP_LOGIN_OUT = "app_login_out";//app_login_out
    /**
     * PERSION_INFOCHANGE_NAME below is set to this same value, so the two constants are
     * interchangeable.
     */
    public static final String PERSION_INFO_CHANGE = "姓名";

    public static final String APPCONFIG_KEY_MYBALANCE = "myBalance";//我的余额H5
    public static final String APPCONFIG_KEY_BALANCEDETAIL = "balanceDetail";//余额明细
    public static final String APPCONFIG_KEY_RECHARGEFOREGIFTURL = "rechargeForegiftURL";//充值H5
    public static final String APPCONFIG_KEY_UNIONPAYWAY = "unionPayWay";//充值方式H5
    //分享页面URL
    public static final String APPCONFIG_KEY_SHAREURL = "ShareURL";
    public static final String APPCONFIG_KEY_ORDERDETAILURL = "OrderDetailURL";
    public static final String APPCONFIG_KEY_SPACELISTURL = "SpaceListURL";
    public static final String APPCONFIG_KEY_PILEDETAILURL = "PileDetailURL";
    public static final String APPCONFIG_KEY_PARKINGFREEURL = "ParkingFreeURL";
    //用车成功URL
    public static final String APPCONFIG_KEY_ORDERSUCCESSURL = "OrderSuccessURL";
    public static final String APPCONFIG_KEY_CUPUNIONPAYWAY = "cupUnionPayWay";//银联充值方式H5
    public static final String APPCONFIG_KEY_SITELISTURL = "SiteListURL";
    public static final String IS_NEED_SHARE = "page_can_share";
    public static final String IS_NEED_CALL = "page_can_call";
    public static final String ONLY_H5_SHOW = "Only_H5_show";
    public static final String ONLY_H5_SHOW_URL = "only_h5_show_url";
    public static final String BUTTON_H5_CLICK_Title = "ButtonH5Click";//按钮标题
    public static final String BUTTON_H5_CLICK_TAG = "BUTTON_H5_CLICK_TAG";//按钮tag
    public static final String h5_i_know = "我知道了";
    public static final String h5_jump_aboutus = "给驾呗好评";
    public static final String h5_return_mainactivity = "返回首页";

    public static final String APPCONFIG_KEY_RETURNAA = "ReturnAA";//还车操作-网点android端还车
    public static final String APPCONFIG_KEY_RETURNAB = "ReturnAB";//还车操作-公共停车场 android端还车

    //****************** 客服服务热线
    public static final String APPCONFIG_KEY_SERVICEPHONE = "ServicePhone";// 客服服务热线 以分号“;”隔开
    public static final String APPCONFIG_KEY_DISPSERVICEPHONE = "DispServicePhone";// 客服电话 显示-以分号分隔

    public static final String CouponIDs = "couponIDs";
    public static final String VouchersId = "VouchersId";
    public static final String VouchersFlag = "VouchersFlag";
    public static final String OrderId = "OrderId";

    public static final String YUER_ADAPTER_SELECT = "yuer_adapter_select";//余额选中

    /**
     * The values are compared as strings, so "2" and "02" are distinct even though they would be
     * equal as numbers.
     */
    public static final String CHANGE_TYPE_CHONGZHI = "1";//充值
    public static final String CHANGE_TYPE_YA_JIN_CHONGZHI = "2";//押金充值
    public static final String CHANGE_TYPE_ZHIFU = "02";//支付


    public static final String PERSION_INFOCHANGE_NICHENG = "昵称";//个人中心昵称
    public static final String PERSION_INFOCHANGE_NAME = PERSION_INFO_CHANGE;//个人中心姓名

    public static final String WEIXIN_CHANGE_SUCCESS = "WEIXIN_CHANGE_SUCCESS";//微信充值成功
    public static final String WEIXIN_CHANGE_FAIL = "WEIXIN_CHANGE_FAIL";//微信充值失败


    // ****************************************************************************************************************
    // 获取最新对象配置.
    private static void initSharedPreferences(Context ctx) {
        // Lazy creation: only the first call does the lookup, and every later call reuses the
        // stored handle.
        if (sharedPreferences == null) {
            sharedPreferences = SharedPreferencesManager
                    .getAppConfigPreferences(ctx);
        }
    }

    private static void initEntity(Context ctx) {
        initSharedPreferences(ctx);
        // The JSON is read on every call, even when the entity is already cached and the string
        // goes unused.
        String appConfigJson = sharedPreferences.getString("AppConfig", "");
        // Once an entity exists it is never reparsed, so a newer "AppConfig" string saved later in
        // the same process is not seen by the object lookup.
        if (mAppConfigEntity == null) {
            // A missing or empty string leaves the entity null, so the lookup falls back to
            // defaults and the next call tries to parse again.
            if (!TextUtils.isEmpty(appConfigJson)) {
                Gson gson = new Gson();
                // Gson throws on malformed JSON, and nothing here catches it, so the exception
                // reaches whoever called getValueByKey.
                mAppConfigEntity = gson.fromJson(appConfigJson,
                        AppConfigEntity.class);
            }
        }
    }


    /**
     * Reads the raw preference directly, with no JSON parsing, and returns DefaultValue when the
     * key is absent. For example, asking for "AppConfig" with default "" returns the whole stored
     * JSON text.
     */
    public static String getValueByKey(Context ctx, String key, String DefaultValue) {
        initSharedPreferences(ctx);
        return sharedPreferences.getString(key, DefaultValue);
    }

    // ****************************************************************************************************************
    // 获取最新对象配置 - 基于Key.
    public static Object getValueByKey(Context ctx, String key) {
        // The entity must be parsed before the switch, because each case reads mAppConfigEntity
        // directly.
        initEntity(ctx);
        // Stays "" for any key with no case below, so an unknown key is not reported as an error.
        Object value = "";

        // Switching on a String throws NullPointerException when key is null.
        switch (key) {
            case APPCONFIG_KEY_ABOUTUSURL:
                // Every case follows one pattern: return the entity getter's result when an entity
                // was parsed, otherwise a fixed fallback. The fallback is "" unless a case below
                // says otherwise.
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getAboutUsURL() : "";
                break;
            case APPCONFIG_KEY_FAQURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getFAQURL() : "";
                break;
            case APPCONFIG_KEY_INSTRUCTIONSURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getInstructionsURL() : "";
                break;
            case APPCONFIG_KEY_SERVICEAGREEMENTURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getServiceAgreementURL() : "";
                break;
            case APPCONFIG_KEY_USERREGULATIONSURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getUserRegulationsURL() : "";
                break;


            case APPCONFIG_KEY_VALUATIONRULESURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getValuationRulesURL() : "";
                break;
            case APPCONFIG_KEY_ADURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getADURL() : "";
                break;
            case APPCONFIG_KEY_ADDETAILURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getADDetailURL() : "";
                break;
            case APPCONFIG_KEY_PAYSUCCESSURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getPaySuccessURL() : "";
                break;
            case APPCONFIG_KEY_PAYFAILURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getPayFailURL() : "";
                break;
            case APPCONFIG_KEY_CONSUMESUCCESSURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getConsumeSuccessURL() : "";
                break;
            case APPCONFIG_KEY_CONSUMEFAILURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getConsumeFailURL() : "";
                break;
            case APPCONFIG_KEY_ICONURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getIconURL() : "";
                break;
            case APPCONFIG_KEY_CITYCHANGEWARNALERTTIME:
                // The fallback here is the Integer 4 rather than a string, so callers must not
                // assume the returned Object is always a String.
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getCityChangeWarnAlertTime() : 4;
                break;
            case APPCONFIG_KEY_ANDROIDSKINURL:
                value = (mAppConfigEntity != null) ? mAppConfigEntity
                        .getAndroidSkinURL() : "";
                break;
            case APPCONFIG_KEY_RETURNAA:
                value = mAppConfigEntity != null ? mAppConfigEntity
                        .getReturnAA() : "";
                break;
            case APPCONFIG_KEY_RETURNAB:
                value = mAppConfigEntity != null ? mAppConfigEntity
                        .getReturnAB() : "";
                break;

            case APPCONFIG_KEY_SERVICEPHONE:
                // Both phone cases fall back to the hotline values in Constant rather than "", so
                // a number can still be shown before any config has been saved.
                value = mAppConfigEntity != null ? mAppConfigEntity
                        .getServicePhone() : Constant.DEFAULT_HOTLINE_CALL;
                break;
            case APPCONFIG_KEY_DISPSERVICEPHONE:
                value = mAppConfigEntity != null ? mAppConfigEntity
                        .getDispServicePhone() : Constant.DEFAULT_HOTLINE_DISPLAY;
                break;
            case APPCONFIG_KEY_RENTALOPERATORURL:
                value = mAppConfigEntity != null ? mAppConfigEntity
                        .getRentalOperatorURL() : "";
                break;
            case APPCONFIG_KEY_INVOICETYPE:
                // Falls back to the string "0" when no entity has been parsed.
                value = mAppConfigEntity != null ? mAppConfigEntity
                        .getInvoiceType() : "0";
                break;
            case APPCONFIG_KEY_SEARCHRADIUS:
                value = mAppConfigEntity != null ? mAppConfigEntity
                        .getSearchRadius() : "";
                break;
            case APPCONFIG_KEY_FROZENAMOUNT:
                // Falls back to the string "500" when no entity has been parsed; like the other
                // fallbacks, it is a String and not a number.
                value = mAppConfigEntity != null ? mAppConfigEntity
                        .getFrozenAmount() : "500";
                break;
            case APPCONFIG_KEY_COUPONRULEURL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getCouponRuleURL() : "";
                break;

            case APPCONFIG_KEY_VOUCHERSRULEURL:
                value = mAppConfigEntity != null ? mAppConfigEntity
                        .getVouchersRuleURL() : "";
                break;

            case APPCONFIG_KEY_MSGURL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getMsgURL() : "";
                break;
            case APPCONFIG_KEY_APPBOOTPAGE:
                value = mAppConfigEntity != null ? mAppConfigEntity.getAppBootPage() : "";
                break;
            case APPCONFIG_APPBOOTPAGEHREF:
                value = mAppConfigEntity != null ? mAppConfigEntity.getAppBootPageHref() : "";
                break;

            case APPCONFIG_KEY_MYBALANCE:
                value = mAppConfigEntity != null ? mAppConfigEntity.getMyBalance() : "";
                break;

            case APPCONFIG_KEY_BALANCEDETAIL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getBalanceDetail() : "";
                break;
            case APPCONFIG_KEY_RECHARGEFOREGIFTURL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getRechargeForegiftURL() : "";
                break;
            case APPCONFIG_KEY_UNIONPAYWAY:
                value = mAppConfigEntity != null ? mAppConfigEntity.getUnionPayWay() : "";
                break;

            case APPCONFIG_KEY_SHAREURL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getShareURL() : "";
                break;
            case APPCONFIG_KEY_ORDERDETAILURL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getOrderDetailURL() : "";
                break;
            case APPCONFIG_KEY_SPACELISTURL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getSpaceListURL() : "";
                break;
            case APPCONFIG_KEY_PILEDETAILURL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getPileDetailURL() : "";
                break;
            case APPCONFIG_KEY_PARKINGFREEURL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getParkingFreeURL() : "";
                break;
            case APPCONFIG_KEY_ORDERSUCCESSURL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getOrderSuccessURL() : "";
                break;

            case APPCONFIG_KEY_CUPUNIONPAYWAY:
                value = mAppConfigEntity != null ? mAppConfigEntity.getCupUnionPayWay() : "";
                break;
            case APPCONFIG_KEY_SITELISTURL:
                value = mAppConfigEntity != null ? mAppConfigEntity.getSiteListURL() : "";
                break;

        }
        // The result is the entity getter's result as is, or the fallback when no entity exists;
        // the caller casts it to the type it expects.
        return value;
    }

    // ****************************************************************************************************************
    // 写入Cache.
    public static void saveAppConfig(Context ctx, String key,
                                     String appConfigCache) {
        // Any key can be written, including "AppConfig", which is the key the object lookup
        // parses.
        initSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, appConfigCache);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after this call already sees the new value.
        editor.apply();
    }

    /**
     * 获取本地软件版本号
     */
    public static int getLocalVersion(Context ctx) {
        // Stays 0 when the package lookup fails, so 0 means the version could not be read.
        int localVersion = 0;
        try {
            // Looks up this app's own package with flags 0, which is enough to fill versionCode.
            PackageInfo packageInfo = ctx
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            GCLogger.debug("本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed to the log, and the method goes on to return 0.
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * 获取应用名称
     *
     * @param ctx
     * @return
     */
    public static String getAppName(Context ctx) {
        // Despite its name, this variable holds the application label and not a version.
        String versionName = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = ctx.getApplicationInfo();
            // getApplicationLabel returns a CharSequence; any exception here, including a failed
            // cast to String, is swallowed, and the method returns "".
            versionName = (String) pm.getApplicationLabel(ai);
        } catch (Exception e) {
        }
        return versionName;
    }
}

/*
 * Collects the shared fixed values of the app in one static table: relative server endpoint paths,
 * integer request tags, SharedPreferences keys, intent and request parameter names, broadcast
 * actions and remote vehicle command words. A few public static fields are not final and act as
 * process-wide settings, so a value assigned by one screen is seen by every later reader. The one
 * method, getHolidayIcon, returns a held holiday icon if present, or else reads the JSON stored
 * under the holidayIcon preference key and parses it with Gson. Nothing here keeps instance state.
 */
package com.cydania.cydania.utils;

import android.text.TextUtils;

import com.cydania.cydania.model.HolidayIcon;
import com.google.gson.Gson;

/**
 * Every member is static and no constructor is declared, so Java adds a public no-argument one.
 * Callers read values as Constant.NAME.
 */
public class Constant {

    /*
     * 订单取消的方式：0 用户取消 、1 APP端发起
     */
    public static final String CANCELTYPE_USER = "0";//用户取消
    /**
     * Both cancel types are the strings "0" and "1", not ints, so they must be compared with
     * equals; "0".equals(CANCELTYPE_USER) is true, while comparing against the int 0 never
     * matches.
     */
    public static final String CANCELTYPE_APP = "1";//app端取消

    //SP:SharedPreferences
    static final String PREFERENCE_KEY_CONFIG_APPCONFIG = "AppConfig";
    /**
     * Keys declared without public, like this one and AppConfig above it, are package-private.
     * Only classes in com.cydania.cydania.utils can see them; SharedPreferencesUtils is one such
     * class, since it is used below without an import. Keys marked public, such as IsLogin, can be
     * read anywhere in the app.
     */
    static final String PREFERENCE_KEY_USER_USERMOBILE = "UserMobile";
    /**
     * The short-rent and long-rent running-order flags use two different key strings, so each kind
     * of order is stored under its own entry and setting one leaves the other unchanged.
     */
    public static final String PREFERENCE_KEY_ORDER_ISRUNNINGORDER = "isRunningOrder";//是否存在进行中的订单
    public static final String PREFERENCE_KEY_ORDER_ISRUNNINLONGRENTGORDER = "isRunningLongRentOrder";//是否存在进行中的长租订单
    static final String PREFERENCE_KEY_DEFAULT_FIRSTOPENAPP = "FirstOpenApp";
    public static final String PREFERENCE_KEY_USER_ISLOGIN = "IsLogin";
    public static final String PREFERENCE_KEY_USER_USERINFO = "UserInfo";//用户信息
    /**
     * The stored key "CusToken" is spelled the same as PARAM_KEY_CUSTOKEN further down. The two
     * are still separate constants, so renaming one does not rename the other.
     */
    public static final String PREFERENCE_KEY_USER_CUSTOKEN = "CusToken";
    public static final String PREFERENCE_KEY_DEFAULT_BALANCERECHARGETYPE =
            "BalanceRechargeType";//0:押金；1：余额
    public static final String PREFERENCE_KEY_DEFAULT_RETURNCHANNEL = "returnChannel";
    public static final String PREFERENCE_KEY_USER_PUSHSTATE = "pushstate";
    public static final String PREFERENCE_KEY_USER_PHONE = "Phone";

    static final String PREFERENCE_KEY_DEFAULT_VERSIONCODE = "VersionCode";
    static final String PREFERENCE_KEY_DEFAULT_HISTORY = "history_search";
    static final String PREFERENCE_KEY_DEFAULT_CARRANGE = "CarRange";
    static final String PREFERENCE_KEY_DEFAULT_EXSITSMSGUNREAD = "ExsitsMsgUnRead";

    /**
     * This is an int, not a key string, and it is package-private, so only classes in this package
     * can use it.
     */
    static final int DEFAULT_CARRANGER = 20000;

    /**
     * Flags are kept as the text "true" and "false", not as booleans, so checks must use equals.
     * "True" with a capital letter would not equal TRUE. TRUE is public, while FALSE is visible
     * only inside this package.
     */
    public static final String TRUE = "true";
    static final String FALSE = "false";

    /**
     * Business-type codes are strings and are not contiguous: "2", "3", "4", then "21" to "24",
     * then "99". Because they are compared as text, "02" would not match BIZETYPE_IDCARD.
     */
    static final String BIZETYPE_PARKREIM = "21";//停车费报销
    static final String BIZETYPE_ILLEGAL = "22";//违章处罚维护
    static final String BIZETYPE_FACERECOGN = "23";//人脸识别
    static final String BIZETYPE_HOLDCARD = "24";//手持证件
    static final String BIZETYPE_IDCARD = "2";//身份证
    static final String BIZETYPE_DRIVERCARD = "3";//驾驶证
    static final String BIZETYPE_FEEDBACK = "4";//反馈
    static final String BIZETYPE_IDENTITYIMG = "99";

    /**
     * These hotline fields are not final. Any code can assign them at run time, and every later
     * reader in the same process sees the new value.
     */
    public static String DEFAULT_HOTLINE_DISPLAY = "";
    public static String DEFAULT_HOTLINE_CALL = "";

    //查询接口
    public static final String URL_ADDBINDINGVOUCHERS = "Vouchers/updateUseBind";
    public static final String URL_ADDRETURNFEEDBACK = "EVCOrderBills/addReturnFeedback";
    public static final String URL_APPLYINVOOICE = "invoice/applyInvoice";
    public static final String URL_CANCELEVCORDER = "EVCOrderBills/CancelEVCOrder_V30";
    public static final String URL_CANCEL_CLOCK = "VehicleManager/cancelRentalLocationClock";
    public static final String URL_CARDRECHARGE = "RechargeCard/Recharge";
    public static final String URL_CASHBACK_DETAIL = "activity/cashback/detail";
    public static final String URL_CHECKINVOICE = "invoice/checkOrder";
    /**
     * URL_CHECK_VERISON and URL_GET_VERSION_INFO hold the same path, Common/AppVersionInfo. Either
     * one reaches the same endpoint.
     */
    public static final String URL_CHECK_VERISON = "Common/AppVersionInfo";
    public static final String URL_CITYLONGRENTDELIVERYFLAGBYCITYNO = "carLongRent/getCityLongRentDeliveryFlagByCityNo";
    public static final String URL_CUSTOMERCERTIFICATION = "CustomerManager/CustomerCertification_V305";
    public static final String URL_CUSTOMERFEEDBACK_V30 = "Feedback/CustomerFeedback_V30";
    public static final String URL_CUSTOM_ILLEGAL_PROCESS = "Illegal/SaveRechareIlla";
    public static final String URL_CUSTOM_PARK_REIM = "ParkReim/ParkReimbusment";
    public static final String URL_DELETEZHIMAFREEZEDATA = "zhima/unFreeze";
    /**
     * URL_DEPOSIT_FUND and URL_RETURN_CASH both hold Payment/returnCash, so they reach the same
     * endpoint.
     */
    public static final String URL_DEPOSIT_FUND = "Payment/returnCash";
    public static final String URL_DEPOSIT_NOT_PAY = "zhima/freeDeposit";
    /**
     * URL_Discount_List and URL_GetUsefulZheKouByUserID are the same path, activity/discount/list.
     */
    public static final String URL_Discount_List = "activity/discount/list";
    public static final String URL_ESTIMATELONGRENT = "order/estimateLongrent";
    public static final String URL_ESTIMATELONGRENTFORMARKET = "order/estimateLongrentForMarket";
    public static final String URL_EVCCONTROL_V20 = "VehicleManager/EVCControl_V305";
    public static final String URL_GETACTIVITIESBYPOINT = "activity/index/activities";
    public static final String URL_GETADS = "Common/GetAds";
    public static final String URL_GETBESTRESULTFORPREFERENCE = "Preference/GetBestResultForPreference";
    public static final String URL_GETCANCELORDERPENALTYINFO = "order/getCancelOrderPenaltyInfo";
    public static final String URL_GETCASHBACKOPTION = "activity/cashback/options";
    /**
     * URL_GETCITYMODELLONGRENTINFO and URL_GETCITYMODELRENTINFO are identical. Their path,
     * getCityModelLongRentInfo, differs from the getCityLongRentInfo path shared by
     * URL_GETLONGRENTCARLIST and URL_QUERYLONGRENTCARMODEL.
     */
    public static final String URL_GETCITYMODELLONGRENTINFO = "carLongRent/getCityModelLongRentInfo";
    public static final String URL_GETCITYMODELRENTINFO = "carLongRent/getCityModelLongRentInfo";
    public static final String URL_GETCUSTOMCASH = "activity/cashback/custom";
    public static final String URL_GETCUSTOMERINFOBYID = "CustomerManager/GetCustomerInfoByID";
    public static final String URL_GETDRIVERINFO = "CustomerManager/getDriverInfo";
    public static final String URL_GETEVCINFOBYRENTALLOCATION = "VehicleManager/GetEVCInfoByRentalLocation";
    public static final String URL_GETEVCINFOBYRLID_V20 = "VehicleManager/GetEVCInfoByRLID_V20";
    public static final String URL_GETEVCORDER = "EVCOrderBills/GetEVCOrder_V20";
    public static final String URL_GETFINANCE = "Payment/GetRecordOfRechargeAndConsume";
    public static final String URL_GETFINANCEDATA = "Payment/BalanceDetail";
    public static final String URL_GETIDENTITYAUTHBYUSERID = "CustomerManager/getIdentityAuthByUserID";
    public static final String URL_GETIDENTITYAUTHBYUSERID_V20 = "CustomerManager/GetIdentityAuthByUserID_V20";
    public static final String URL_GETILLEGAL = "Illegal/IllegalList";
    /**
     * This path adds ByCityNo to getCityLongRentInfo, so it is a separate endpoint from
     * URL_GETLONGRENTCARLIST on the next line.
     */
    public static final String URL_GETLONGRENTCARBYCITYNOLIST = "carLongRent/getCityLongRentInfoByCityNo";
    public static final String URL_GETLONGRENTCARLIST = "carLongRent/getCityLongRentInfo";
    public static final String URL_GETMYACCOUNT = "Payment/GetMyAccount";
    public static final String URL_GETMYLONGRENTRUNNINGORDER = "order/getMyRunningLongrentOrder";
    public static final String URL_GETMYRUNNINGORDER = "EVCOrderBills/GetMyRunningOrder_V304";
    public static final String URL_GETMYRUNNINGORDERS = "order/getMyRunningOrders";
    public static final String URL_GETNEWESTIDS = "promotion/getNewestIDs";
    public static final String URL_GETPERSONVERIFY = "CustomerManager/personVerify";
    public static final String URL_GETPRIVATEKEY = "PingPP/getPrivateKey";
    public static final String URL_GETRECOMMEND_RENTALLOCATION = "RentalLocation/getNearestRentalLocation_V305";
    public static final String URL_GETRENTALLOCATIONCITY = "RentalLocation/GetCities";
    public static final String URL_GETRENTALLOCATIONS = "RentalLocation/GetRentalLocations_V305";
    public static final String URL_GETTIMETOFINDCAR = "VehicleManager/GetTimeToFindCar";
    /**
     * URL_QUERYVOUCHERSLISTBYFALG holds this same path, Preference/GetVouchersListByUserID.
     */
    public static final String URL_GETVOUCHERSLISTBYUSERID = "Preference/GetVouchersListByUserID";
    public static final String URL_GETZHIMAFREEZEDATA = "zhima/freeze";
    public static final String URL_GET_MYILLEGAL_BYLID = "Illegal/IllegalDetail";
    public static final String URL_GET_ORDER_AMOUNT = "EVCOrderBills/CurrentAmount_V305";
    public static final String URL_GET_ORDER_BILLS_V305 = "EVCOrderBills/OrderBillExpenseInvoice_V305";
    public static final String URL_GET_VERSION_INFO = "Common/AppVersionInfo";
    /**
     * Unlike most paths in this block, this one is lower-case and unversioned (coupon/calc). Copy
     * it exactly when adding a similar endpoint, because paths match as typed.
     */
    public static final String URL_GeVouchersNumber = "coupon/calc";
    public static final String URL_GetBestzheKouForPreference = "activity/discount/default";
    public static final String URL_GetUsefulZheKouByUserID = "activity/discount/list";
    public static final String URL_IDENTITYPERSONVERIFY = "CustomerManager/personVerify2";
    public static final String URL_INSERTEVCORDERBILL = "EVCOrderBills/InsertEVCOrderBill_V40";
    public static final String URL_INSERTORDEREVALUATION = "customerEvaluate/orderEvaluation";
    public static final String URL_INVOICEDETAIL = "invoice/invoiceDetail";
    public static final String URL_INVOICEINFO = "invoice/invoiceRendering";
    public static final String URL_INVOICERECORD = "invoice/invoiceList";
    public static final String URL_JUMP_SUB_CAR = "VehicleManager/GetEVCInfoDetailByID";
    public static final String URL_LINECREDIT = "order/lineCredit";
    public static final String URL_LOGINOFF = "CustomerManager/loginOff";
    public static final String URL_LONGRENTBESPEAKORDER = "order/longRentBespeakOrder";
    public static final String URL_LONGRENTREFUNDBOND = "longrentRefund/refundBond";
    public static final String URL_Payment_Recharge_V20 = "Payment/Recharge_V20";
    public static final String URL_QUERYLONGRENTCARMODEL = "carLongRent/getCityLongRentInfo";
    public static final String URL_QUERYORDERPOSHISTORY = "EVCOrderBills/OrderPosHistory";
    public static final String URL_QUERYVOUCHERSLISTBYFALG = "Preference/GetVouchersListByUserID";
    public static final String URL_QUERY_TAX_CODE = "invoice/autoCompanyInfo";
    public static final String URL_RATEFEEDBACK = "EVCOrderBills/rateFeedback";
    public static final String URL_RETURNEVC_V50 = "EVCOrderBills/ReturnEVC_V304";
    public static final String URL_RETURN_CAR_NET = "EVCOrderBills/SendReturnRL";
    public static final String URL_RETURN_CASH = "Payment/returnCash";
    public static final String URL_SEARCH_CAR_NET = "RentalLocation/searchRentalLocation_V305";
    public static final String URL_SEARCH_TAX_CODE = "invoice/searchCompanyTaxCode";
    public static final String URL_SETMOBILE = "CustomerManager/setMobile";
    public static final String URL_SETPASSWORD = "CustomerManager/setpwd";
    public static final String URL_SET_CLOCK = "VehicleManager/setRentalLocationClock";
    public static final String URL_SHAREINFO = "Common/GetShareInfo";
    public static final String URL_STARTUSEEVC = "EVCOrderBills/StartUseEVC_V304";
    public static final String URL_TRACELOCATION = "buryingPoint/loc";
    public static final String URL_UPDATECUSTOMERINFO = "CustomerManager/UpdateCustomerInfo_V305";
    public static final String URL_UPLOADFILE = "UpLoad/AppUploadFile";
    public static final String URL_VERIFICATIONCODE = "SMS/VerificationCode";
    public static final String URL_VERIFYMOBILE = "CustomerManager/verifyMobile";
    //---------------------------------公共部分----------------------------------
    public static final String URL_USERLOGIN = "Logon/UserLogin";
    /**
     * Paths under H5View/jb/ point to web pages shown in the app rather than to data endpoints.
     * URL_INVOICERULER_SHOW_NET and URL_SHOW_INVOICE_RULE_PAGE both open kpgz.html.
     */
    public static final String URL_PRIVACYPOLICY_SHOW_NET = "H5View/jb/pages/yszc.html";//隐私政策
    public static final String URL_MYBALANCE_SHOW_NET = "H5View/jb/pages/yesm.html";//如何获得余额
    public static final String URL_INVITATION_SHOW_NET = "H5View/jb/pages/yqhy.html";//邀请好友
    public static final String URL_GUIDE_SHOW_NET = "H5View/jb/pages/guide.html";//指南
    public static final String URL_CUSTOM_SERVICE = "H5View/jb/pages/serviceCenter/index.html";//客服中心
    /**
     * This entry is a data endpoint, promotion/list, even though it sits among the H5 page paths.
     */
    public static final String URL_GET_PROMOTION_NET = "promotion/list";//获取优惠券列表
    public static final String URL_ASSIGN_MODEL_SHOW_NET = "H5View/jb/carGuide/index.html";//车型图示
    public static final String URL_INVOICERULER_SHOW_NET = "H5View/jb/pages/kpgz.html";//开票规则
    public static final String URL_USER_PAGE = "H5View/jb/pages/serviceAgreement.html";//用户协议
    /**
     * The two literals are joined at compile time into one constant,
     * H5View/jb/pages/serviceAgreement.html. That is exactly the value of URL_USER_PAGE, so both
     * constants open the same page.
     */
    public static final String URL_SERVICEAGREEMENT_SHOW_NET = "H5View/jb/pages" +
            "/serviceAgreement.html";//服务协议
    public static final String URL_INSURANCE_SHOW_NET = "H5View/jb/pages/bjmp.html";//保险说明
    public static final String URL_SHOW_DEPOSIT_RULE_PAGE = "H5View/jb/pages/pledgeRule.html";//押金协议
    public static final String URL_SHOW_INVOICE_RULE_PAGE = "H5View/jb/pages/kpgz.html";//发票规则
    public static final String URL_SHOW_LONG_SUBSCRIBE_RULE_PAGE = "H5View/jb/pages/orderCarNotice.html";//预定协议
    /**
     * H_5相关功能
     */
    public static final String H5_URL = "H5_URL";
    public static final String H5_TITLE = "H5_TITLE";
    public static final String H5_HuoDong_Ruler = "H5View/jb/pages/hdgz.html";//活动规则
    /**
     * Every share key carries the prefix H5_SHARE_, so the key text differs from the Java name.
     * For example, SHARE_URL is "H5_SHARE_URL".
     */
    public static final String SHARE_TITLE = "H5_SHARE_TITLE";
    public static final String SHARE_CONTENT = "H5_SHARE_CONTENT";
    public static final String SHARE_ICON = "H5_SHARE_ICON";
    public static final String SHARE_URL = "H5_SHARE_URL";
    public static final String IS_ACTIVITY_FOR_NET = "is_activity_for_net";
    /**
     * This is an endpoint path even though it is declared outside the URL block.
     * TAG_GETINVOICE_DATA shares its suffix.
     */
    public static final String URL_GETINVOICE_DATA = "invoice/orderList";

    /**
     * The flavor value is the same text as the cydania segment of this package name.
     */
    public static final String FLAVOR_TYPE_DRIVI = "cydania";
    public static final String URL_GETHOLIDAYICONS = "Common/getHolidayIcons";
    /**
     * These two fields are not final and hold dotted version text such as "3.1.2" rather than
     * booleans. Any code can overwrite them for the rest of the process.
     */
    public static String isFirstUse = "3.1.2";
    public static String isShowUserAgreement = "4.4.0";//是否开始使用 用户协议
    public static String SJB_OCR_KEY = "YOUR_OCR_KEY";
    public static String SJB_PERSON_KEY = "YOUR_PERSON_KEY";
    /**
     * Static booleans start as false each time the process starts. Nothing in this class persists
     * them, so a value set during one run is lost when the process restarts.
     */
    public static boolean ShortIsCityLevel = false;//短租是否进入城市级
    public static boolean LongIsCityLevel = false;//长租是否进入城市级

    //接口tag
    public static final int TAG_GETEVCINFOBYRLID_V20 = 1;//查询当前网点下面是否有车
    public static final int TAG_RETURNEVC = 2;//还车
    public static final int TAG_GETMYRUNNINGORDER = 3;//查询进行中的订单
    public static final int TAG_CANCELEVCORDER = 4;//取消订单
    public static final int TAG_GETEVCINFOBYRENTALLOCATION = 5;//查询车型集合（最新）
    public static final int TAG_GETRENTALLOCATIONS = 6;//查询网点集合（最近的网点 ）
    public static final int TAG_GETRENTALLOCATIONSCITY = 7;//查询网点集合 城市
    public static final int TAG_INSERTEVCORDERBILL = 8;//创建订单(插入EVC订单详情)
    public static final int TAG_STARTUSEEVC = 9;//请求开始使用车辆
    public static final int TAG_UPLOADFILE = 10;//上传文件
    public static final int TAG_CUSTOMERFEEDBACK_V30 = 11;//意见反馈
    public static final int TAG_GETEVCORDER = 12;//获取我的订单列表
    public static final int TAG_GETCUSTOMERINFOBYID = 13;//查询用户详情
    public static final int TAG_UPDATECUSTOMERINFO = 14;//更新个人信息
    public static final int TAG_EVCCONTROL_V20 = 15;//车辆远程控制
    public static final int TAG_USERLOGIN = 16;//用户登录
    public static final int TAG_VERIFICATIONCODE = 17;//发送验证码
    public static final int TAG_CUSTOMERCERTIFICATION = 18;//用户认证
    public static final int TAG_GETIDENTITYAUTHBYUSERID_V20 = 19;//查询用户认证信息
    public static final int TAG_GETBESTRESULTFORPREFERENCE = 20;//判断优惠券是否可用
    public static final int TAG_GETVOUCHERSLISTBYUSERID = 21;//查询可用优惠券
    public static final int TAG_GETMYACCOUNT = 22;//查询我的账户
    public static final int TAG_DEPOSIT_FUND = 23;//退押金
    public static final int TAG_DEPOSIT_NOT_PAY = 24;//免押金
    public static final int TAG_ADDBINDINGVOUCHERS = 25;//优惠券绑定
    public static final int TAG_GETPRIVATEKEY = 26;//获取PingPPkey
    public static final int TAG_GETTIMETOFINDCAR = 27;//查询寻车时间
    public static final int TAG_GETRECOMMEND_RENTALLOCATION = 28;//查询推荐还车网点
    public static final int TAG_RETURN_CAR_NET = 29;//绑定还车网点
    public static final int TAG_SEARCH_CAR_NET = 30;//手动搜索自定义还车网点
    public static final int TAG_GET_VERSION_INFO = 31;//获取版本更新信息
    public static final int TAG_GET_ORDER_AMOUNT = 32;//获取订单当前费用总计
    public static final int TAG_JUMP_SUB_CAR = 33;//获取车辆详情
    public static final int TAG_GetUsefulZheKouByUserID = 34;//获取可用折扣券
    public static final int TAG_GetBestzheKouForPreference = 35;
    public static final int TAG_GeVouchersNumber = 36;//获取当前可用优惠券
    public static final int TAG_GET_PROMOTION_LIST = 37;//获取优惠券
    public static final int TAG_GETILLEGAL = 38;//获取违章代办
    public static final int TAG_CARDRECHARGE = 39;//卡充值
    public static final int TAG_GETFINANCE = 40;//获取充值消费记录
    public static final int TAG_GET_ORDER_BILLS_V305 = 41;//获取订单账单信息
    public static final int TAG_CUSTOM_PARK_REIM = 42;//停车费报销
    public static final int TAG_GET_MYILLEGAL_BYLID = 43;//获取我的违章列表详情
    public static final int TAG_CUSTOM_ILLEGAL_PROCESS = 44;//违章处理提交
    public static final int TAG_Payment_Recharge_V20 = 45;//充值
    public static final int TAG_Discount_List = 46;//折扣券列表
    public static final int TAG_SHANREINFO = 47;//分享链接
    public static final int TAG_GETADS = 48;//广告页
    public static final int TAG_GETIDENTITYAUTHBYUSERID = 49;//查询用户是否有认证
    public static final int TAG_GETPERSONVERIFY = 50;//执行人脸识别
    public static final int TAG_GETDRIVERINFO = 51;//获取OCR对应的用户信息
    public static final int TAG_INSERTORDEREVALUATION = 52;//保存评价信息
    public static final int TAG_QUERYORDERPOSHISTORY = 53;//查询订单行车轨迹
    public static final int TAG_GETNEWESTIDS = 54;//查询最新优惠
    public static final int TAG_QUERYVOUCHERSLISTBYFALG = 55;//查询优惠券
    public static final int TAG_GETACTIVITIESBYPOINT = 56;//查询活动
    public static final int TAG_RETURN_CASH = 57;//还车退押金
    public static final int TAG_GETFINANCEDATA = 58;//获取余额明细
    public static final int TAG_GETINVOICE_DATA = 59;//获取可开发票列表
    public static final int TAG_APPLYINVOOICE = 60;//申请开发票
    public static final int TAG_INVOICEINFO = 61;//获取发票信息
    public static final int TAG_INVOICERECORD = 62;//发票记录
    public static final int TAG_GETLONGRENTCARLIST = 62;//查询车辆集合
    public static final int TAG_INVOICEDETAIL = 63;//发票详情
    public static final int TAG_SETPASSWORD = 64;//设置密码
    public static final int TAG_CHECKINVOCIE = 65;//校验开票订单
    public static final int TAG_LONGRENTBESPEAKORDER = 65;//长租预定
    public static final int TAG_GETMYLONGRENTRUNNINGORDER = 66;//查询当前进行中的长租订单
    public static final int TAG_QUERYLONGRENTCARMODEL = 66;//查询车辆集合
    public static final int TAG_LINECREDIT = 67;//查询优惠额度
    public static final int TAG_GETCANCELORDERPENALTYINFO = 67;//查询取消订单的罚金，短长租一起
    public static final int TAG_GETCITYMODELRENTINFO = 68;
    public static final int TAG_CHECK_VERISON = 68;//检查版本
    public static final int TAG_GETCITYMODELLONGRENTINFO = 63;//查询城市级车辆集合
    public static final int TAG_ESTIMATELONGRENT = 64;//预计订单金额
    public static final int TAG_DELETEZHIMAFREEZEDATA = 69;
    public static final int TAG_GETMYRUNNINGORDERS = 69;
    public static final int TAG_LONGRENTREFUNDBOND = 70;//长租退押金
    public static final int TAG_SET_CLOCK = 70;//设置铃声闪灯
    public static final int TAG_CANCEL_CLOCK = 71;//取消铃声灯鸣
    public static final int TAG_SETMOBILE = 71;//设置手机号
    public static final int TAG_VERIFYMOBILE = 72;//验证手机号
    public static final int TAG_RATEFEEDBACK = 73;//还车后评价反馈
    public static final int TAG_IDENTITYPERSONVERIFY = 73;//用户身份认证
    public static final int TAG_ADDRETURNFEEDBACK = 72;//添加还车反馈
    public static final int TAG_SEARCH_TAX_CODE = 74;//搜索发票信息
    public static final int TAG_GETCASHBACKOPTION = 74;//获取用户绑定会员信息
    public static final int TAG_QUERY_TAX_CODE = 75;//搜索发票信息
    public static final int TAG_GETCUSTOMCASH = 75;//查询自己绑定的开卡信息
    public static final int TAG_GETHOLIDAYICONS = 76;//查询节日图标
    public static final int TAG_GETLONGRENTCARBYCITYNOLIST = 76;//查询长租车型
    public static final int TAG_ESTIMATELONGRENTFORMARKET = 77;
    public static final int TAG_GETZHIMAFREEZEDATA = 77;//芝麻信用冻结
    public static final int TAG_CASHBACK_DETAIL = 79;//会员详情
    public static final int TAG_CITYLONGRENTDELIVERYFLAGBYCITYNO = 78;//长租异地取还标识
    public static final int TAG_TRACELOCATION = 78;//位置上报
    public static final int TAG_LOGINOFF = 80;//注销

    //订单信息常用的Intent key
    public static final String INTENT_KEY_CARINFO = "CarInfo";
    public static final String INTENT_KEY_EVCENO = "EVCENo";
    public static final String INTENT_KEY_DEPOSITINFO = "DepositInfo";
    public static final String INTENT_KEY_PAYRESULT = "pay_result";
    public static final String INTENT_KEY_CONTENT = "content";
    public static final String INTENT_KEY_SUCCESS = "success";

    /**
     * "CityCode" is also the value of PARAM_KEY_CITYCODE and PARAM_KEY_CITY_CODE, so three
     * constants hold one string.
     */
    public static final String INTENT_KEY_CITYCODE = "CityCode";

    //切换订阅租赁
    public static final String INTENT_KEY_ISCHARGE = "isCharge";

    /**
     * 消息推送消息类型
     */
    public final static int MESSAGE_TYPE_SYSTEM = 0;//系统消息
    public final static int MESSAGE_TYPE_CHOICENESS = 1;//优选

    /**
     * This action is final, but the short-rent and long-rent main actions below hold the same text
     * and are not final. An intent sent with any of the three reaches every receiver filtering on
     * "android.broadcast.main".
     */
    public final static String BROADCAST_ACTION_MAIN_BROAD = "android.broadcast.main";

    /**
     * getHolidayIcon reads the preference stored under this key. The field is not final, so
     * assigning it a new value changes which stored entry is read.
     */
    public static String HolidayIconAche = "holidayIcon";

    public static String BROADCAST_ACTION_SHORT_MAIN_BROAD = "android.broadcast.main";//短租
    public static String BROADCAST_ACTION_LONG_MAIN_BROAD = "android.broadcast.main";//长租
    /**
     * Intent filters match the action string exactly, so the search actions are all distinct. The
     * concatenation on the return-search entry becomes "android.broadcast.main.search.back", which
     * differs from "android.broadcast.main.search".
     */
    public static String BROADCAST_ACTION_SEARCH_BROAD = "android.broadcast.main.search";//短租
    public static String BROADCAST_ACTION_SEARCH_LONG_TAKE_BROAD =
            "android.broadcast.main.long.take.search";//长租取车地址
    public static String BROADCAST_ACTION_SEARCH_RETURN_BROAD = "android.broadcast.main.search" +
            ".back";//长租还车地址
    public static String BROADCAST_ACTION_SEARCH_BROAD_LONG = "";//长租

    /**
     * 远程控制命令
     */
    public final static String ORDER_OPEN = "OPEN";             // 开启门锁
    public final static String ORDER_CLOSE = "CLOSE";            // 关闭门锁
    public final static String ORDER_STATE = "STATE";            // 车机启动
    public final static String ORDER_WHISTLE = "WHISTLE";        // 汽车鸣笛
    public final static String ORDER_FLASHERS = "FLASHERS";      // 开启闪光灯
    public final static String ORDER_LOCATION = "LOCATION";      // 车机定位
    public final static String ORDER_ELECTRIFY = "ELECTRIFY";    // 远程断电
    public final static String ORDER_INTERRUPT = "INTERRUPT";    // 车机中断

    //请求参数KEY
    public static final String PARAM_KEY_CITYCODE = "CityCode";
    public static final String PARAM_KEY_CITY_CODE = "CityCode";
    public static final String PARAM_KEY_USERPHONE = "UserPhone";
    public static final String PARAM_KEY_CHECKCODE = "CheckCode";
    public static final String PARAM_KEY_RLID = "RLID";
    public static final String PARAM_KEY_ReturnID = "ReturnRLID";
    public static final String PARAM_KEY_CARINFO = "CarInfo";
    public static final String PARAM_KEY_TOKEN = "Token";
    public static final String PARAM_KEY_USERLA = "UserLa";
    public static final String PARAM_KEY_USERLO = "UserLo";
    public static final String PARAM_KEY_USERID = "UserID";
    public static final String PARAM_KEY_EVCENO = "EVCENo";
    public static final String PARAM_KEY_ORDERID = "OrderID";
    public static final String PARAM_KEY_BEGINDATETIME = "BeginDatetime";
    public static final String PARAM_KEY_ORDER = "Order";
    public static final String PARAM_KEY_EVCORDERBILL = "EVCOrderBill";
    public static final String PARAM_KEY_PILECODE = "PileCode";
    public static final String PARAM_KEY_BIZID = "BizID";
    public static final String PARAM_KEY_BIZTYPE = "BizType";
    public static final String PARAM_KEY_IMAGEORDER = "ImageOrder";//图像顺序
    public static final String PARAM_KEY_CARLICENSE = "CarLicense";
    public static final String PARAM_KEY_CUSTOKEN = "CusToken";
    public static final String PARAM_KEY_MOBILE = "Mobile";
    public static final String PARAM_KEY_OPERTYPE = "OperType";
    public static final String PARAM_KEY_APART = "Apart";//0 全款，1 月供
    public static final String PARAM_KEY_STARTTIME = "StartTime";//订单起租时间
    public static final String PARAM_KEY_PAYINFO = "PayInfo";
    public static final String PARAM_KEY_INSOURCE = "source";//0  广告，1 绑定
    public static final String PARAM_KEY_KEY = "RlKeyWord";//搜索关键字
    public static final String PARAM_KEY_BALANCETYPE = "BalanceType";//充值单和押金单
    public static final String PARAM_KEY_FLAG = "Flag";
    public static final String PARAM_KEY_CODE = "Code";//优惠券code
    public static final String PARAM_KEY_CANCELTYPE = "CancelType";//取消方式
    public static final String PARAM_KEY_CANCElREASON = "CancelReason";//取消原因
    public static final String PARAM_KEY_PASSWORD = "password";
    //长租新增字段
    public static final String PARAM_KEY_PAGE = "Page";//首次加载page=1
    public static final String PARAM_KEY_ROWS = "Rows";//加载条数
    public static final String PARAM_KEY_LONG_RENT_ORDER = "LongRentOrder";//长租订单类
    public static final String PARAM_KEY_ILLEGALID = "illegalId";//违章id
    public static final String PARAM_KEY_TAITOU = "taitou";

    public static final String PARAM_KEY_PAGE_NUM = "pageNum";//分页页码
    public static final String PARAM_KEY_PAGE_SIZE = "pageSize";//加载条数
    public static final String PARAM_KEY_SHUINO = "shuino";//个人发票传taxCode 企业发票传crmId
    public static final String PARAM_KEY_EMAIL = "email";//邮箱
    public static final String PARAM_KEY_INVOICE_ID = "invoiceId";//发票id
    public static final String PARAM_KEY_PAYMENT = "Payment";//微信或支付宝
    public static final String PARAM_KEY_SerialNo = "SerialNo";//CA流水号
    public static final String PARAM_KEY_PWP = "pwg";//加密密码
    public static final String PARAM_KEY_EVCID = "EVCID";
    /**
     * Despite being declared among the request parameters, these two carry the INTENT_KEY_ prefix.
     */
    public static final String INTENT_KEY_MONEY = "invoiceMoney";
    public static final String INTENT_KEY_POINT = "point";

    /**
     * 权限码
     */
    public static final int PERMISSON_REQUESTCODE = 2457;
    /**
     * A plain int, 0, used alongside PERMISSON_REQUESTCODE.
     */
    public static final int PERMISSON_TAG_PERMISSON_SUCCESS = 0;

    /**
     * 启动Activity requestcode
     */
    private static final int ACTIVITY_REQUESTCODE_SEARCH = 101;
    private static final int ACTIVITY_REQUESTCODE_CITY = 102;
    private static final int ACTIVITY_REQUESTCODE_AD_PAGE = 103;
    private static final int ACTIVITY_REQUESTCODE_SYSTEM_SETTING = 104;
    private static final int ACTIVITY_REQUESTCODE_LOGIN = 105;
    private static final int ACTIVITY_REQUESTCODE_RETURNADDRESS = 106;
    private static final int ACTIVITY_REQUESTCODE_USERINFO = 107;
    private static final int ACTIVITY_REQUESTCODE_CHARGE = 108;
    private static final int ACTIVITY_REQUESTCODE_CHARGEPAY = 109;
    private static final int ACTIVITY_REQUESTCODE_COLLECTCAR = 110;
    private static final int ACTIVITY_REQUESTCODE_MESSAGE = 111;
    public static final int ACTIVITY_REQUESTCODE_SUBSCRIBE = 112;

    /**
     * 不允许充值Key
     */
    public static final String HIDE_DEPOSIT_BTN = "hide_deposit_btn";

    /**
     * Private static holder checked first by getHolidayIcon. It starts as null when the class
     * loads.
     */
    private static HolidayIcon mAppHoliday = null;

    /**
     * Returns the held icon if mAppHoliday is set. Otherwise it reads the JSON text saved under
     * HolidayIconAche, returns null when there is none, and parses it into a HolidayIcon.
     */
    public static HolidayIcon getHolidayIcon() {
        if (mAppHoliday != null) {
            return mAppHoliday;
        }
        // getParam is passed the key and a default of "", and the result is cast to String. If the
        // stored value were another type, the cast would throw ClassCastException.
        String holidayicon = (String) SharedPreferencesUtils.getParam(HolidayIconAche, "");
        // TextUtils.isEmpty is true for both null and a zero-length string, so no stored icon
        // yields null rather than a parse attempt.
        if (TextUtils.isEmpty(holidayicon)) return null;
        // A new Gson instance is made on every call that gets past the checks above.
        Gson gson = new Gson();

        // fromJson fills a HolidayIcon by matching JSON field names to its fields. Malformed JSON
        // makes Gson throw JsonSyntaxException, which is not caught here and reaches the caller.
        HolidayIcon model = gson.fromJson(holidayicon, HolidayIcon.class);

        // The parsed object is returned directly without being assigned to mAppHoliday. Each call
        // that gets past the first check therefore reads and parses the preference again.
        return model;
    }
}

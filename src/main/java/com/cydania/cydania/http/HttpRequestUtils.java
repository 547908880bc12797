/*
 * Builds and sends the app's HTTP calls to its backend, one static method per call, with no state
 * kept in the class itself. Each method creates an ACXRequestParam from the context and adds named
 * body fields. It wraps them in an ACXHttpRequest with an endpoint path, taken from Constant or
 * written inline, and an integer tag. It then passes that request to the HttpManager singleton
 * together with a Gson type and the caller's listener, which receives the result. Some methods
 * also read the device location through AMapUtils, or the cached mobile or user id through
 * CacheInfo, while building the body.
 */
package com.cydania.cydania.http;

import android.content.Context;
import android.util.Log;

import com.cydania.cydania.http.request.ACXHttpRequest;
import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.model.entity.EVCInfoEntity;
import com.cydania.cydania.model.entity.EVCOrderBillsJourneyEntity;
import com.cydania.cydania.model.entity.ImageUpBean;
import com.cydania.cydania.model.entity.OrderAmountEntity;
import com.cydania.cydania.model.entity.OrderEntity;
import com.cydania.cydania.model.entity.RealNameBean;
import com.cydania.cydania.model.entity.RecommendRentalLocation;
import com.cydania.cydania.model.entity.RentalLocationEntity_V20;
import com.cydania.cydania.model.entity.RentalLocationListEntity;
import com.cydania.cydania.model.entity.RowsEntity;
import com.cydania.cydania.model.entity.SearchEntity;
import com.cydania.cydania.model.entity.SeekCarTimeEntity;
import com.cydania.cydania.model.entity.SubDeatal;
import com.cydania.cydania.model.entity.YouhuiJuanBean;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.win_map.AMapUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

/**
 * HTTP 请求
 */
public class HttpRequestUtils {

    /**
     * Registers an order bill for a vehicle: the four strings go into the body unchanged, and the
     * reply is parsed as an OrderEntity, so the listener receives a typed order rather than the
     * raw string most other methods here get back.
     */
    public static void InsertEVCOrderBill(Context context, String EVCOrderBill, String EVCENo,
                                          String OperType, String Apart, ACXResponseListener listener) {
        ACXRequestParam param = new ACXRequestParam(context);
        param.addBodyParameter("EVCOrderBill", EVCOrderBill);
        param.addBodyParameter("EVCENo", EVCENo);
        param.addBodyParameter("OperType", OperType);
        param.addBodyParameter("Apart", Apart);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_INSERTEVCORDERBILL, Constant.TAG_INSERTEVCORDERBILL, param);
        // The empty anonymous TypeToken subclass keeps the generic type available at runtime, so
        // HttpManager can give Gson a complete Type to parse into; every method below uses the
        // same pattern, varying only the type argument.
        HttpManager.getInstance(context).request(request, new TypeToken<OrderEntity>() {
        }.getType(), listener);
    }
    /**
     * 开始用车
     *
     * @param orderID 订单编号
     * @param evceNo  车辆编号
     * @param evcID   车辆id
     * @param returnId  调度还车网点id
     * @param listener  回调信息
     */
    public static void StartUseEVC(Context context, String orderID, String evceNo, String evcID,String returnId, ACXResponseListener listener) {
        // ReturnRLID carries the return location chosen by dispatch alongside the order and
        // vehicle ids; the reply is read as a plain string, and the caller's listener must parse
        // it.
        ACXRequestParam param = new ACXRequestParam(context);
        param.addBodyParameter("OrderID", orderID);
        param.addBodyParameter("EVCENo", evceNo);
        param.addBodyParameter("EVCID", evcID);
        param.addBodyParameter("ReturnRLID", returnId);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_STARTUSEEVC, Constant.TAG_STARTUSEEVC, param);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 获取订单信息
     *
     * @param context
     * @param listener
     */
    public static void GetMyRunningOrder_V40(Context context, ACXResponseListener listener) {
        // No body fields are added, so the request carries only what the ACXRequestParam
        // constructor sets up from the context; the reply is parsed into an OrderEntity.
        ACXRequestParam params = new ACXRequestParam(context);

        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_GETMYRUNNINGORDER, Constant.TAG_GETMYRUNNINGORDER, params);

        HttpManager.getInstance(context).request(request, new TypeToken<OrderEntity>() {
        }.getType(), listener);
    }

    /**
     * 还车请求（仅在已定位时发送）
     */
    public static void ReturnEVC_V30(Context context, String pileCode,
                                     String orderID, String EVCENO, String License, String returnType, String source, ACXResponseListener listener) {
        // The whole request sits inside the location check, so when AMapUtils reports no location
        // nothing is sent and this method never invokes the listener; callers should not wait on a
        // callback in that case.
        ACXRequestParam params = new ACXRequestParam(context);
        if (!AMapUtils.isNotLocation(context)) {
            params.addBodyParameter("Mobile", CacheInfo.getUserMobile(context));
            // getMapLocation is called once for longitude and again for latitude, and each double
            // becomes a string by concatenation with an empty string, so a longitude of 113.5 is
            // sent as "113.5".
            params.addBodyParameter("UserLo", "" + AMapUtils.getMapLocation(context).getLongitude());
            params.addBodyParameter("UserLa", "" + AMapUtils.getMapLocation(context).getLatitude());
            params.addBodyParameter("OrderID", orderID);
            params.addBodyParameter("EVCENo", EVCENO);
            params.addBodyParameter("PileCode", pileCode);
            params.addBodyParameter("ReturnType", returnType);
            params.addBodyParameter("source", source);
            params.addBodyParameter("CarLicense",License);
            // Both the path and the tag 2 are literals rather than Constant entries; the two
            // string pieces join into one endpoint name, ReturnEVC_V304 under EVCOrderBills.
            ACXHttpRequest request = new ACXHttpRequest("EVCOrderBills/" +
                    "ReturnEVC_V304", 2, params);
            // This is the only call in the class that goes through requestLong instead of request;
            // the reply is still read as a plain string.
            HttpManager.getInstance(context).requestLong(request, new TypeToken<String>() {
            }.getType(), listener);
        }
    }

    /**
     * 取消用车
     */
    public static void CancelUseEVC(Context context, String orderID, String cancelReason, String eVCEno,String cancelType,
                                    ACXResponseListener listener) {
        // Writes a log line under the "TAP" tag before building the request, so each cancel
        // attempt can be seen in logcat even if the request later fails.
        Log.i("TAP", "调用取消用车接口");
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("OrderID", orderID);
        params.addBodyParameter("CancelReason", cancelReason);
        params.addBodyParameter("CancelType",cancelType);
        params.addBodyParameter("EVCENo",eVCEno);
        // Cancellation sends the order id, reason, type and vehicle number exactly as given, and
        // returns the reply as a raw string.
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_CANCELEVCORDER,
                Constant.TAG_CANCELEVCORDER, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 车辆远程控制（仅在已定位时发送）
     *
     * @param context  上下文
     * @param EVCENo   车辆编号
     * @param order    控制指令
     * @param orderID  订单号
     * @param listener 回调信息
     */
    public static void EVCControl_V20(Context context, String EVCENo, String order, String orderID,
                                      ACXResponseListener listener) {
        // Like ReturnEVC_V30, the command goes out only when AMapUtils reports a location;
        // otherwise the method returns silently and the listener is not called.
        if (!AMapUtils.isNotLocation(context)) {
            ACXRequestParam params = new ACXRequestParam(context);
            params.addBodyParameter("EVCENo", EVCENo);
            params.addBodyParameter("Order", order);
            params.addBodyParameter("OrderID", orderID);
            params.addBodyParameter("Token", "YOUR_TOKEN");
            // The user's current longitude and latitude go along with the control command as
            // strings, read fresh from AMapUtils for each field.
            params.addBodyParameter("UserLo", "" + AMapUtils.getMapLocation(context).getLongitude());
            params.addBodyParameter("UserLa", "" + AMapUtils.getMapLocation(context).getLatitude());
            ACXHttpRequest request = new ACXHttpRequest(Constant.URL_EVCCONTROL_V20, Constant.TAG_EVCCONTROL_V20, params);
            HttpManager.getInstance(context).request(request, new TypeToken<String>() {
            }.getType(), listener);
        }
    }

    /**
     * 设置还车网点
     * @param rlID 网点id
     */
    public static void setReturnRentalLocation(Context context,String rlID,String orderId,ACXResponseListener listener){
        // The field names returnRLId and orderId are lower camel case, unlike the capitalised
        // names used elsewhere in this class; the names must match what the endpoint expects. The
        // path and tag 28 are written inline.
        ACXRequestParam param=new ACXRequestParam(context);
        param.addBodyParameter("returnRLId",rlID);
        param.addBodyParameter("orderId",orderId);
        ACXHttpRequest request=new ACXHttpRequest("EVCOrderBills/SendReturnRL",28,param);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(),listener);
    }

    /**
     * 根据网点信息获取车辆信息
     *
     * @param context  上下文
     * @param rlID     网点ID
     * @param listener 回调信息
     * @see #GetEVCInfoByRLID_V20(Context, String, ACXResponseListener)
     * @deprecated
     */
    @Deprecated
    public static void GetEVCInfoByRentalLocation(Context context, String rlID, ACXResponseListener listener) {
        // Always asks for page 1 with up to 100 rows, so this call never fetches vehicles beyond
        // the first hundred at a location; the reply is a RowsEntity of EVCInfoEntity items.
        ACXRequestParam param = new ACXRequestParam(context);
        param.addBodyParameter("RLID", rlID);
        param.addBodyParameter("Page", "1");
        param.addBodyParameter("Rows", "100");
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_GETEVCINFOBYRENTALLOCATION, Constant.TAG_GETEVCINFOBYRENTALLOCATION, param);
        HttpManager.getInstance(context).request(request, new TypeToken<RowsEntity<EVCInfoEntity>>() {
        }.getType(), listener);
    }

    /**
     * 根据网点信息获取车辆信息（V2.0）
     *
     * @param context
     * @param rlID     网点ID
     * @param listener （返回参数：在 {@link RentalLocationEntity_V20} 中）
     */
    public static void GetEVCInfoByRLID_V20(Context context, String rlID, ACXResponseListener listener) {
        // Sends only the location id, with no paging fields, and the whole reply is parsed into
        // one RentalLocationEntity_V20.
        ACXRequestParam param = new ACXRequestParam(context);
        param.addBodyParameter("RLID", rlID);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_GETEVCINFOBYRLID_V20, Constant.TAG_GETEVCINFOBYRLID_V20, param);
        HttpManager.getInstance(context).request(request, new TypeToken<RentalLocationEntity_V20>() {
        }.getType(), listener);
    }

    /**
     * 综合搜索
     *
     * @param context
     * @param keyWord  关键字
     * @param rlID     网点ID
     * @param userLo   经度
     * @param userLa   纬度
     * @param cityCode 区域编码
     * @param listener （返回参数：在 {@link SearchEntity} 中）
     */
    public static void GetRentLocationByRLID_V20(Context context, String keyWord, String rlID, String userLo,
                                                 String userLa, String cityCode, ACXResponseListener listener) {

        // Coordinates here come from the caller as strings rather than from AMapUtils, so the
        // search runs around whatever point is passed in. The keyword goes out as RlKeyWord, and
        // the reply is parsed as a List of SearchEntity.
        ACXRequestParam param = new ACXRequestParam(context);
        param.addBodyParameter("RLID", rlID);
        param.addBodyParameter("CityCode", cityCode);
        param.addBodyParameter("RlKeyWord", keyWord);
        param.addBodyParameter("UserLa", userLa);
        param.addBodyParameter("UserLo", userLo);
        ACXHttpRequest request = new ACXHttpRequest("RentalLocation/searchRentalLocation_V305",
                29, param);
        HttpManager.getInstance(context).request(request, new TypeToken<List<SearchEntity>>() {
        }.getType(), listener);

    }

    /**
     * 获取版本信息
     *
     * @param context
     * @param listener
     */
    public static void getVersionInfo(Context context, ACXResponseListener listener) {
        // appType is fixed to "0" for every call. The version details come back as a raw string
        // for the listener to interpret.
        ACXRequestParam param = new ACXRequestParam(context);
        param.addBodyParameter("appType", "0");
        ACXHttpRequest request = new ACXHttpRequest("Common/AppVersionInfo", 30, param);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 实时金额（用车中）
     *
     * @param context   上下文
     * @param orderId   订单id
     * @param evcId     车辆id
     * @param startTime 开始时间
     */
    public static void getOrderAmount(Context context, String orderId, String evcId,
                                      String startTime, ACXResponseListener listener) {
        // StartTime is forwarded exactly as the caller formats it, with no conversion here; the
        // running charge comes back parsed as an OrderAmountEntity.
        ACXRequestParam param = new ACXRequestParam(context);
        param.addBodyParameter("OrderID", orderId);
        param.addBodyParameter("EVCID", evcId);
        param.addBodyParameter("StartTime", startTime);
        ACXHttpRequest request = new ACXHttpRequest("EVCOrderBills/CurrentAmount_V305", 31, param);
        HttpManager.getInstance(context).request(request, new TypeToken<OrderAmountEntity>() {
        }.getType(), listener);
    }

    /**
     * 根据城市编码获取对应网点列表
     *
     * @param context  上下文
     * @param cityCode 城市编码
     */
    public static void GetRentalLocations(Context context, String cityCode, ACXResponseListener listener) {
        // Returns every rental location for the given city code as a List of
        // RentalLocationListEntity; no paging parameters are sent.
        ACXRequestParam param = new ACXRequestParam(context);
        param.addBodyParameter("CityCode", cityCode);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_GETRENTALLOCATIONS, Constant.TAG_GETRENTALLOCATIONS, param);
        HttpManager.getInstance(context).request(request, new TypeToken<List<RentalLocationListEntity>>() {
        }.getType(), listener);
    }

    /**
     * 获取城市信息
     *
     * @param context  上下文
     * @param cityCode 城市编码
     * @param listener 回调信息
     */
    public static void getRentalLocationCity(Context context, String cityCode, ACXResponseListener listener) {
        // Uses the inline path RentalLocation/GetCities with tag 7, and leaves the city data as a
        // raw string.
        ACXRequestParam param = new ACXRequestParam(context);
        param.addBodyParameter("CityCode", cityCode);
        ACXHttpRequest request = new ACXHttpRequest("RentalLocation/GetCities", 7, param);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    public static void GetCustomerInfoByID(Context context, ACXResponseListener listener) {
        // Like GetMyRunningOrder_V40, no body fields are added; the customer record comes back
        // parsed as a CustomersEntity.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_GETCUSTOMERINFOBYID, Constant.TAG_GETCUSTOMERINFOBYID, params);
        HttpManager.getInstance(context).request(request, new TypeToken<CustomersEntity>() {
        }.getType(), listener);
    }
    /**
     * 更改用户信息
     */
    public static void UpdateCustomerInfo(Context context, String BirthYear, String BirthMon, String BirthDay, String CusName, String Sex, String HeadImg, ACXResponseListener listener) {
        // All six profile fields are added whatever their values, with no filtering, so a caller
        // changing one field still supplies the others; the reply is a raw string.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("BirthYear", BirthYear);
        params.addBodyParameter("BirthMon", BirthMon);
        params.addBodyParameter("BirthDay", BirthDay);
        params.addBodyParameter("CusName", CusName);
        params.addBodyParameter("Sex", Sex);
        params.addBodyParameter("HeadImg", HeadImg);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_UPDATECUSTOMERINFO, Constant.TAG_UPDATECUSTOMERINFO, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 提交个人资料
     *
     * @param context
     * @param Name        姓名
     * @param IDCardNo    身份证号
     * @param ArchiveNo   档案编号
     * @param AuthState   认证状态
     * @param listener
     */
    public static void SetCustomerCertification(Context context, String Name, String IDCardNo, String ArchiveNo, String AuthState, ACXResponseListener listener, String IdCardFrontImg, String IdCardBehindImg, String DriveLicenceFImg, String DriveLicenceBImg) {
        // The listener comes fifth in the parameter list, before the four image arguments, so
        // callers must keep that order. All eight fields, including the four images, go into the
        // body unchanged.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Name", Name);
        params.addBodyParameter("IDCardNo", IDCardNo);
        params.addBodyParameter("ArchiveNo", ArchiveNo);
        params.addBodyParameter("AuthState", AuthState);
        params.addBodyParameter("IdCardFrontImg", IdCardFrontImg);
        params.addBodyParameter("IdCardBehindImg", IdCardBehindImg);
        params.addBodyParameter("DriveLicenceFImg", DriveLicenceFImg);
        params.addBodyParameter("DriveLicenceBImg", DriveLicenceBImg);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_CUSTOMERCERTIFICATION,
                Constant.TAG_CUSTOMERCERTIFICATION, params);

        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 根据用户编号获取实名认证信息 V2.0
     *
     * @param context
     */
    public static void GetIdentityAuthByUserID_V20(Context context, ACXResponseListener listener) {
        // No fields are added beyond the context-built parameters; the real-name record is parsed
        // into a RealNameBean.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_GETIDENTITYAUTHBYUSERID_V20,
                Constant.TAG_GETIDENTITYAUTHBYUSERID_V20, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RealNameBean>() {
        }.getType(), listener);
    }


    /**
     * 获取订单历史
     *
     * @param context
     */
    public static void GetEVCOrder(Context context, int page, int num, ACXResponseListener listener) {
        // page and num are ints turned into strings in two different ways with the same effect:
        // page 2 and num 10 send Page "2" and Rows "10". The reply is a RowsEntity of journey
        // entries.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Rows", "" + num);
        params.addBodyParameter("Page", String.valueOf(page));
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_GETEVCORDER, Constant.TAG_GETEVCORDER, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RowsEntity<EVCOrderBillsJourneyEntity>>() {
        }.getType(), listener);
    }

    /**
     * V2.0费用结算
     */
    public static void GetCharges_V20(Context context, String mOrderID, String biztype, String mPayment, String payInfo
            , ACXResponseListener listener) {
        // This overload takes the order id and business type from the caller. Both overloads post
        // to Payment/Recharge_V20 with tag 21, and Java picks between them by argument count: four
        // strings here, three in the other.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("OrderID", mOrderID);
        params.addBodyParameter("BizType", biztype);  //业务类型
        params.addBodyParameter("Payment", mPayment);
        params.addBodyParameter("PayInfo", payInfo);  // 支付渠道
        ACXHttpRequest request = new ACXHttpRequest("Payment/Recharge_V20", 21, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * V2.0费用结算
     */
    public static void GetCharges_V20(Context context, String mPayment, String payInfo, String balanceType
            , ACXResponseListener listener) {
        // Account top-up form: OrderID is always sent as an empty string, BizType is fixed to
        // "01", and BalanceType is added, a field the order-based overload does not send.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("OrderID", "");   // 订单编号
        params.addBodyParameter("BizType", "01");  //业务类型
        params.addBodyParameter("Payment", mPayment);  //金额
        params.addBodyParameter("PayInfo", payInfo);  // 支付渠道
        params.addBodyParameter("BalanceType", balanceType);  //余额类型
        ACXHttpRequest request = new ACXHttpRequest("Payment/Recharge_V20", 21, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 获取最优惠优惠卷
     *
     * @param context
     * @param OrderID  订单号
     * @param listener
     */
    public static void GetBestCouponForPreference(Context context, String OrderID, ACXResponseListener listener) {
        // The best coupon for the order comes back parsed into a YouhuiJuanBean rather than a raw
        // string.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("OrderID", OrderID);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_GETBESTRESULTFORPREFERENCE,
                Constant.TAG_GETBESTRESULTFORPREFERENCE, params);
        HttpManager.getInstance(context).request(request, new TypeToken<YouhuiJuanBean>() {
        }.getType(), listener);
    }

    /**
     * Fetches the default discount for an order from activity/discount/default with tag 34; unlike
     * the coupon lookup above, the reply stays a raw string.
     */
    public static void GetBestzheKouForPreference(Context context, String OrderID, ACXResponseListener listener) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("OrderID", OrderID);
        ACXHttpRequest request = new ACXHttpRequest("activity/discount/default",
                34, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 获取可用优惠卷
     *
     * @param context
     * @param orderID   订单号，为空时不传
     * @param Flag      筛选标志
     * @param listener
     */
    public static void GetUsefulVouchersByUserID(Context context, String orderID,
                                                 String Flag, ACXResponseListener listener) {
        // Flag is always sent, while OrderID is added only when StringUtils.isEmpty reports it
        // non-empty, so a null or empty order id leaves the field out of the body entirely.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Flag", Flag);
        if (!StringUtils.isEmpty(orderID)) {
            params.addBodyParameter("OrderID", orderID);
        }
        // Paging is fixed at page 1 with 100 rows, so at most one hundred vouchers are requested
        // per call.
        params.addBodyParameter("Page", "1");
        params.addBodyParameter("Rows", "100");
        ACXHttpRequest request = new ACXHttpRequest("Preference/GetVouchersListByUserID",
                22, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }
    /**
     * 获取可用优惠卷数量
     *
     * @param context
     * @param listener
     */
    public static void GeVouchersNumber(Context context,ACXResponseListener listener) {
        // Requests the voucher count from coupon/calc with tag 35 and no body fields; the count
        // comes back inside a raw string.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest request = new ACXHttpRequest("coupon/calc",
                35, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }
    /**
     * Lists usable discounts for an order from activity/discount/list with tag 33. Unlike
     * GetUsefulVouchersByUserID, OrderID is added even when empty. Paging is fixed at page 1 with
     * 100 rows.
     */
    public static void GetUsefulZheKouByUserID(Context context, String orderID,
                                               ACXResponseListener listener) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("OrderID", orderID);
        params.addBodyParameter("Page", "1");
        params.addBodyParameter("Rows", "100");
        ACXHttpRequest request = new ACXHttpRequest("activity/discount/list",
                33, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 优惠券输入
     *
     * @param context
     * @param CheckCode 优惠券编号
     * @param listener
     */
    public static void BindingVouchers(Context context, String CheckCode, ACXResponseListener listener) {
        // Binds a voucher by its entered code through the inline path Vouchers/updateUseBind with
        // tag 24; the reply is a raw string.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("CheckCode", CheckCode);
        ACXHttpRequest request = new ACXHttpRequest("Vouchers/updateUseBind", 24, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 从APP上传文件
     *
     * @param context         上下文
     * @param BizeType        业务类型
     * @param BizID           业务编号（实际总是传当前用户ID）
     * @param ImageOrder      图片序号
     * @param fileName        文件参数名
     * @param imgFile         文件
     * @param isHeadPortrait  是否为头像
     * @param listener
     */
    public static void UploadFile(Context context, String BizeType, String BizID, String ImageOrder, String fileName,
                                  File imgFile, boolean isHeadPortrait, ACXResponseListener listener) {
        ACXRequestParam params = new ACXRequestParam(context);
        if (isHeadPortrait)
            params.addBodyParameter("BizID", CacheInfo.getUserID(context));
        else params.addBodyParameter("BizID", CacheInfo.getUserID(context));
        params.addBodyParameter("BizType", BizeType);
        params.addBodyParameter("ImageOrder", ImageOrder);
        // The file part is named by the caller's fileName and always labelled image/jpeg, whatever
        // format imgFile really has.
        params.addBodyParameter(fileName, imgFile, "image/jpeg");
        // Unlike every other call here, the path is prefixed with Common.url before being passed
        // in; the reply is parsed into an ImageUpBean.
        ACXHttpRequest request = new ACXHttpRequest(Common.url+Constant.URL_UPLOADFILE,
                Constant.TAG_UPLOADFILE, params);
        HttpManager.getInstance(context).request(request, new TypeToken<ImageUpBean>() {
        }.getType(), listener);
    }

    /**
     * 用户提交事故图片url
     *
     * @param context     上下文
     * @param orderCode   订单编号
     * @param evcLicense  车牌号码
     * @param feedType    逻辑码
     * @param proType     事故类型
     * @param descr       说明
     * @param imgPaths    图片路径
     * @param listener
     */
    public static void CustomerFeedback_V30(Context context,
                                            String orderCode, String evcLicense, String feedType, String proType, String descr, String imgPaths, ACXResponseListener listener) {
        // imgPaths is a single string sent as is, so several image paths must already be combined
        // into one value before this call.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("orderCode", orderCode);
        params.addBodyParameter("evcLicense", evcLicense);
        params.addBodyParameter("feedType", feedType);
        params.addBodyParameter("proType", proType);
        params.addBodyParameter("descr", descr);
        params.addBodyParameter("imgPaths", imgPaths);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_CUSTOMERFEEDBACK_V30,
                Constant.TAG_CUSTOMERFEEDBACK_V30, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 用户登录
     *
     * @param context
     * @param userPhone
     * @param checkCode
     * @param listener
     */
    public static void UserLogin(Context context, String userPhone, String checkCode, ACXResponseListener listener) {
        // WxRegFlag is fixed to "2" and inviterId to an empty string on every login; the customer
        // record returned is parsed into a CustomersEntity.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Mobile", userPhone);
        params.addBodyParameter("Code", checkCode);
        params.addBodyParameter("WxRegFlag", "2");
        params.addBodyParameter("inviterId", "");
        // When AMapUtils has no location, cityCode is sent as an empty string; otherwise the city
        // number comes from Common.getCityNo, so a login before the first location fix carries no
        // city.
        params.addBodyParameter("cityCode", AMapUtils.getMapLocation(context) == null ? "" : Common.getCityNo(context));
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_USERLOGIN, Constant.TAG_USERLOGIN, params);
        HttpManager.getInstance(context).request(request, new TypeToken<CustomersEntity>() {
        }.getType(), listener);
    }

    /**
     * 用户登录获取验证码
     *
     * @param context
     * @param userPhone
     * @param listener
     */
    public static void GetMessageCode(Context context, String userPhone, ACXResponseListener listener) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("UserPhone", userPhone);
        ACXHttpRequest request = new ACXHttpRequest(Constant.URL_VERIFICATIONCODE, Constant.TAG_VERIFICATIONCODE, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 获取余额
     *
     * @param context
     * @param listener
     */
    public static void GetMyAccount(Context context, ACXResponseListener listener, String carInfo) {
        ACXRequestParam params = new ACXRequestParam(context);
        // Same rule as in UserLogin: an empty cityCode when there is no location, otherwise the
        // value from Common.getCityNo.
        params.addBodyParameter("cityCode", AMapUtils.getMapLocation(context) == null ? "" : Common.getCityNo(context));
        // carInfo is a JSON string that a fresh Gson parses into an EVCInfoEntity. Gson returns
        // null for an empty string, and then EVCModelName is left out. Malformed JSON makes Gson
        // throw before any request is sent.
        if (carInfo != null) {
            Gson gson = new Gson();
            EVCInfoEntity mEvcinfo = gson.fromJson(carInfo, EVCInfoEntity.class);
            if (mEvcinfo != null) {
                params.addBodyParameter("EVCModelName", mEvcinfo.getEVCModelName());
            }
        }
        // The account balance comes back parsed into a DepositAmountEntity, from the inline path
        // Payment/GetMyAccount with tag 23.
        ACXHttpRequest request = new ACXHttpRequest("Payment/GetMyAccount", 23, params);
        HttpManager.getInstance(context).request(request, new TypeToken<DepositAmountEntity>() {
        }.getType(), listener);
    }

    /**
     * Asks VehicleManager/GetTimeToFindCar, tag 26, with no body fields; the reply is parsed into
     * a SeekCarTimeEntity.
     */
    public static void GetTimeToFindCar(Context context, ACXResponseListener listener) {
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest request = new ACXHttpRequest("VehicleManager/GetTimeToFindCar", 26, params);
        HttpManager.getInstance(context).request(request, new TypeToken<SeekCarTimeEntity>() {
        }.getType(), listener);
    }

    /*得到签名*/
    public static void getAuthGetSign(Context context, ACXResponseListener listener) {
        // Sends no body fields to PingPP/getPrivateKey with tag 25 and hands the raw string reply
        // to the listener.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest request = new ACXHttpRequest("PingPP/getPrivateKey", 25, params);
        HttpManager.getInstance(context).request(request, new TypeToken<String>() {
        }.getType(), listener);
    }

    /**
     * 获取最近的网点
     *
     * @param context
     * @param listener
     */
    public static void getNearRentalLocation(Context context, String cityCode, String userLa, String userLo, ACXResponseListener listener) {
        // Latitude and longitude come from the caller as strings, added latitude first; the
        // nearest location comes back as a RecommendRentalLocation.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("CityCode", cityCode);
        params.addBodyParameter("UserLa", userLa);
        params.addBodyParameter("UserLo", userLo);
        ACXHttpRequest request = new ACXHttpRequest("RentalLocation/getNearestRentalLocation_V305", 27, params);
        HttpManager.getInstance(context).request(request, new TypeToken<RecommendRentalLocation>() {
        }.getType(), listener);
    }

    /**
     * Fetches one vehicle's details by location id and vehicle id from
     * VehicleManager/GetEVCInfoDetailByID with tag 32, parsed into a SubDeatal.
     */
    public static void GetEVCInfoDetailByID(Context context, String RLID, String EVCID, ACXResponseListener listener) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("RLID", RLID);
        params.addBodyParameter("EVCID", EVCID);
        ACXHttpRequest request = new ACXHttpRequest("VehicleManager/GetEVCInfoDetailByID", 32, params);
        HttpManager.getInstance(context).request(request, new TypeToken<SubDeatal>() {
        }.getType(), listener);
    }
}

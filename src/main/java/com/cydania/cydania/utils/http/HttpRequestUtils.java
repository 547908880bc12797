/*
 * Builds and sends the app's server requests, one static method per endpoint, none of which keeps
 * state between calls. Each method creates an ACXRequestParam from the Context and adds named body
 * fields, leaving optional ones out when they are empty. It then wraps the fields in an
 * ACXHttpRequest with an endpoint path and a numeric tag, captures the expected reply type with a
 * Gson TypeToken, and hands all three to HttpManager.getInstance(). Every method returns void, so
 * results and errors reach the caller only through the listener it passes in. The two return-car
 * methods use requestLong instead of request and send nothing at all when AMapUtils reports no
 * location.
 */
package com.cydania.cydania.utils.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.CancelRuleInfo;
import com.cydania.cydania.model.CashRuleBean;
import com.cydania.cydania.model.CashbackDetailEntity;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.model.FaceVertifyBean;
import com.cydania.cydania.model.FinanceEntity;
import com.cydania.cydania.model.HistoryTrackBean;
import com.cydania.cydania.model.HolidayIcon;
import com.cydania.cydania.model.IllegalCarEntity;
import com.cydania.cydania.model.IllegalDetailEntity;
import com.cydania.cydania.model.ImageUpBean;
import com.cydania.cydania.model.InvoiceDetailEntity;
import com.cydania.cydania.model.InvoiceInfoEntity;
import com.cydania.cydania.model.InvoiceOrderListEntity;
import com.cydania.cydania.model.InvoiceRecordEntity;
import com.cydania.cydania.model.InvoiceResult;
import com.cydania.cydania.model.InvoiceShowEntity;
import com.cydania.cydania.model.LineCredit;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.NewestIDBean;
import com.cydania.cydania.model.OrderAmountEntity;
import com.cydania.cydania.model.OrderDetailEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.OrderEntityByMyTravelEntity;
import com.cydania.cydania.model.PointClockInfoBean;
import com.cydania.cydania.model.PromotionBean;
import com.cydania.cydania.model.RecommendRentalLocation;
import com.cydania.cydania.model.RentalLocationEntity_V20;
import com.cydania.cydania.model.RentalLocationListEntity;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.model.SearchEntity;
import com.cydania.cydania.model.SeekCarTimeEntity;
import com.cydania.cydania.model.ShareInfoEntity;
import com.cydania.cydania.model.SubDeatal;
import com.cydania.cydania.model.TaxBean;
import com.cydania.cydania.model.VersionEntity;
import com.cydania.cydania.model.YouhuiJuanBean;
import com.cydania.cydania.model.coupon.CouponBean;
import com.cydania.cydania.model.entity.DriverInfoEntity;
import com.cydania.cydania.model.entity.RealNameBean;
import com.cydania.cydania.model.longrent.EstimateLongrentEntity;
import com.cydania.cydania.model.longrent.EstimateLongrentForMarketModel;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.model.pay.DiscountCouponBean;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.ui.DepositExpenseAccoutActivity;
import com.cydania.cydania.ui.DepositRefundActivity;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.http.request.ACXHttpRequest;
import com.cydania.cydania.utils.map.AMapUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 请求接口
 */

public class HttpRequestUtils {

    /**
     * 确认取车
     *
     * @param Context         上下文
     * @param EVCOrderBill    预订单id
     * @param EVCENo          新能源编号
     * @param OperType        操作类型
     * @param Apart           Apart参数
     * @param responseListner 回调
     */
    public static void InsertEVCOrderBill(Context Context, String EVCOrderBill, String EVCENo, String OperType,
                                          String Apart, ACXResponseListener responseListner) {
        // Sends the four arguments as body fields under keys spelled exactly as the server
        // expects. None of them is checked here, so a null or empty value goes to addBodyParameter
        // unchanged. The reply is parsed as an OrderEntity before it reaches responseListner.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("EVCOrderBill", EVCOrderBill);  //预订单Id
        params.addBodyParameter("EVCENo", EVCENo);
        params.addBodyParameter("OperType", OperType);
        params.addBodyParameter("Apart", Apart);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_INSERTEVCORDERBILL, Constant.TAG_INSERTEVCORDERBILL, params);
        // The empty braces create an anonymous TypeToken subclass, so getType() can return the
        // full generic type at runtime for Gson. The same pattern is what lets later methods ask
        // for List<SearchEntity> or RowsEntity<FinanceEntity>; a plain Class object would lose the
        // type arguments.
        Type type = new TypeToken<OrderEntity>() {
        }.getType();
        // HttpManager receives the request, the reply type and the listener together. This method
        // returns nothing, so the caller learns the outcome only through responseListner, keyed by
        // the tag set on httpRequest.
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 确认用车
     *
     * @param Context         上下文
     * @param orderID         订单id
     * @param evceNo          新能源编号
     * @param evcID           新能源ID
     * @param returnId        租赁点id
     * @param responseListner 回调
     */
    public static void StartUseEVC(Context Context, String orderID, String evceNo, String evcID,
                                   String returnId, ACXResponseListener responseListner) {
        // The argument names differ from the body keys: returnId travels as "ReturnRLID", evcID as
        // "EVCID" and orderID as "OrderID". Renaming a Java parameter is harmless, but changing a
        // key string changes what the server receives. The reply is typed as String, so the
        // listener gets raw text rather than a model.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("OrderID", orderID);  //订单Id
        params.addBodyParameter("EVCENo", evceNo);
        params.addBodyParameter("EVCID", evcID);
        params.addBodyParameter("ReturnRLID", returnId);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_STARTUSEEVC, Constant.TAG_STARTUSEEVC, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取我的预订单
     *
     * @param Context
     * @param responseListner
     */
    public static void GetMyRunningOrder_V40(Context Context, ACXResponseListener responseListner) {
        // Adds no body fields of its own, so the request carries only what the ACXRequestParam
        // constructor puts in from Context. The reply is parsed into the same OrderEntity type
        // that InsertEVCOrderBill uses.
        ACXRequestParam params = new ACXRequestParam(Context);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETMYRUNNINGORDER, Constant.TAG_GETMYRUNNINGORDER, params);
        Type type = new TypeToken<OrderEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 还车请求（仅在已定位时发送）
     */
    public static void ReturnEVC_V30(Context context, String pileCode,
                                     String orderID, String EVCENO, String License, String returnType, String source, ACXResponseListener listener) {
        // The whole send is guarded by AMapUtils.isNotLocation. When it reports no location,
        // nothing is sent and the listener is never called. A caller waiting on a callback must
        // handle that silent case itself.
        ACXRequestParam params = new ACXRequestParam(context);
        if (!AMapUtils.isNotLocation(context)) {
            params.addBodyParameter("Mobile", CacheInfo.getUserMobile(context));
            // getMapLocation is called once for longitude and once for latitude. Concatenating
            // with "" turns each double into its decimal text, for example 116.4 becomes "116.4".
            // The coordinates are read at send time, not passed in by the caller.
            params.addBodyParameter("UserLo", "" + AMapUtils.getMapLocation(context).getLongitude());
            params.addBodyParameter("UserLa", "" + AMapUtils.getMapLocation(context).getLatitude());
            params.addBodyParameter("OrderID", orderID);
            params.addBodyParameter("EVCENo", EVCENO);
            params.addBodyParameter("PileCode", pileCode);
            params.addBodyParameter("ReturnType", returnType);
            params.addBodyParameter("source", source);
            params.addBodyParameter("CarLicense", License);
            // Uses a literal path and the literal tag 2 instead of Constant entries.
            // NewReturnEVC_V30 uses the same pair, so a listener that branches on the tag sees the
            // same value for both return methods.
            ACXHttpRequest httpRequest = new ACXHttpRequest("EVCOrderBills/ReturnEVC_V304", 2, params);
            Type type = new TypeToken<String>() {
            }.getType();
            // requestLong is used instead of request. In this class only the two return-car
            // methods call it.
            HttpManager.getInstance().requestLong(httpRequest, type, listener);
        }
    }

    public static void NewReturnEVC_V30(Context Context , String orderID,
                                        String returnType,
                                        String doorStatus,
                                        String trunkStatus,
                                        String reportTime,
                                        String totalMil,
                                        String soc,
                                        String remainMil,
                                        String lightstt,
                                        String acc,
                                        String powerState,
                                        String lat,
                                        String lgt,
                                        String locTime
                                        , ACXResponseListener responseListner) {
        // The guard returns early when there is no location, discarding the params just built, and
        // the listener is not called. It is the same rule as ReturnEVC_V30, written as a guard
        // clause instead of a wrapping if.
        ACXRequestParam params = new ACXRequestParam(Context);
        if (AMapUtils.isNotLocation(Context)) {
            return;
        }
        // Mobile comes from the cached user through CacheInfo, not from a parameter. The
        // returnType argument is sent under the key "returnChannel". The vehicle status strings
        // that follow are sent even when empty.
        params.addBodyParameter("Mobile", CacheInfo.getUserMobile(Context));
        params.addBodyParameter("UserLo", "" + AMapUtils.getMapLocation(Context).getLongitude());
        params.addBodyParameter("UserLa", "" + AMapUtils.getMapLocation(Context).getLatitude());
        params.addBodyParameter("OrderID", orderID);
        params.addBodyParameter("returnChannel", returnType);
        params.addBodyParameter("doorStatus", doorStatus);
        params.addBodyParameter("trunkStatus", trunkStatus);
        params.addBodyParameter("reportTime", reportTime);
        params.addBodyParameter("totalMil", totalMil);
        params.addBodyParameter("soc", soc);
        params.addBodyParameter("remainMil", remainMil);
        params.addBodyParameter("lightstt", lightstt);
        params.addBodyParameter("acc", acc);
        params.addBodyParameter("powerState", powerState);
        // The vehicle position fields are the only optional ones here: lat, lgt and locTime are
        // left out entirely when null or empty. For example, lat "" produces no "lat" key, while
        // an empty soc is still sent as "soc".
        if (!TextUtils.isEmpty(lat)) {
            params.addBodyParameter("lat", lat);
        }
        if (!TextUtils.isEmpty(lgt)) {
            params.addBodyParameter("lgt", lgt);
        }
        if (!TextUtils.isEmpty(locTime)) {
            params.addBodyParameter("locTime", locTime);
        }
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest("EVCOrderBills/ReturnEVC_V304", 2, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().requestLong(httpRequest, type, responseListner);
    }

    /**
     * 未用车时取消预订单
     */
    public static void CancelUseEVC(Context Context, String OrderID, ACXResponseListener responseListner) {
        // Writes an info line under the log tag "TAP" on every call, before the request is built.
        Log.i("TAP", "调用取消用车接口");
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("OrderID", OrderID);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CANCELEVCORDER, Constant.TAG_CANCELEVCORDER, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 设置还车租赁点
     */
    public static void setReturnRentalLocation(Context Context, String returnRLId, String orderId,
                                               ACXResponseListener responseListner) {
        // This endpoint takes lower-camel keys, "returnRLId" and "orderId", unlike the "OrderID"
        // used by StartUseEVC. Keep each key string exactly as written when editing. The reply is
        // handled as plain String.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("returnRLId", returnRLId);
        params.addBodyParameter("orderId", orderId);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_RETURN_CAR_NET, Constant.TAG_RETURN_CAR_NET, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 租赁点下的新能源车详情
     */
    public static void GetEVCInfoByRLID_V20(Context Context, String rlID, ACXResponseListener responseListner) {
        // Sends the rental location id under "RLID" and parses the reply into
        // RentalLocationEntity_V20.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("RLID", rlID);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETEVCINFOBYRLID_V20, Constant.TAG_GETEVCINFOBYRLID_V20, params);
        Type type = new TypeToken<RentalLocationEntity_V20>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 取车页面下  搜索地址
     */
    public static void GetRentLocationByRLID_V20(Context Context, String RlKeyWord, String RLID,
                                                 String UserLo, String UserLa, String CityCode
            , String isCharge, String isLongrent, ACXResponseListener responseListner) {
        // The caller supplies the user coordinates as strings, so this method does not read
        // AMapUtils. isLongrent is added only when non-empty, and every other field is sent even
        // when empty.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("RLID", RLID);
        params.addBodyParameter("CityCode", CityCode);
        params.addBodyParameter("RlKeyWord", RlKeyWord);
        params.addBodyParameter("UserLa", UserLa);
        params.addBodyParameter("UserLo", UserLo);
        if(!TextUtils.isEmpty(isLongrent)){
            params.addBodyParameter("isLongrent", isLongrent);
        }
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_SEARCH_CAR_NET, Constant.TAG_SEARCH_CAR_NET, params);
        // The reply is a JSON list, so the TypeToken carries List<SearchEntity>. Without the
        // anonymous subclass, Gson would not know the element type.
        Type type = new TypeToken<List<SearchEntity>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取订单实时金额
     */
    public static void getOrderAmount(Context Context, String OrderID, String EVCID, final String StartTime, ACXResponseListener responseListner) {
        // StartTime is marked final, which only stops reassignment inside this method and changes
        // nothing in the request. All three values are sent as given, and the reply is parsed as
        // OrderAmountEntity.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("OrderID", OrderID);
        params.addBodyParameter("EVCID", EVCID);
        params.addBodyParameter("StartTime", StartTime);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GET_ORDER_AMOUNT, Constant.TAG_GET_ORDER_AMOUNT, params);
        Type type = new TypeToken<OrderAmountEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取租赁点列表
     */
    public static void GetRentalLocations(Context Context, String CityCode, ACXResponseListener responseListner) {
        // Sends only CityCode. The reply is parsed as a list of RentalLocationListEntity.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("CityCode", CityCode);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETRENTALLOCATIONS, Constant.TAG_GETRENTALLOCATIONS, params);
        Type type = new TypeToken<List<RentalLocationListEntity>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取租赁点列表
     * isLongrent  1表示只筛选包车的租赁点
     */
    public static void GetLongRentalLocations(Context Context, String CityCode,String isLongrent, ACXResponseListener responseListner) {
        // The "1".equals test already rejects null and "", so only the exact value "1" adds the
        // field. For example, "0" or "true" sends just CityCode, which makes the request identical
        // to a GetRentalLocations call apart from the reply type.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("CityCode", CityCode);
        if(!TextUtils.isEmpty(isLongrent) && "1".equals(isLongrent)){
            params.addBodyParameter("isLongrent", isLongrent);
        }
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETRENTALLOCATIONS, Constant.TAG_GETRENTALLOCATIONS, params);
        // Same endpoint and tag as GetRentalLocations, but the reply is parsed as
        // List<SearchEntity>. A listener cannot tell the two methods apart by tag.
        Type type = new TypeToken<List<SearchEntity>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取服务城市
     */
    public static void getRentalLocationCity(Context Context, String cityCode, ACXResponseListener responseListner) {
        // Uses the literal path "RentalLocation/GetCities" and tag 7. The reply is kept as a
        // String, so the caller does its own parsing.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("CityCode", cityCode);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest("RentalLocation/GetCities", 7, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取用户信息
     */
    public static void GetCustomerInfoByID(Context Context, ACXResponseListener responseListner) {
        // Sends no fields of its own and parses the reply as CustomerEntity, the same type
        // UserLogin returns.
        ACXRequestParam params = new ACXRequestParam(Context);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETCUSTOMERINFOBYID, Constant.TAG_GETCUSTOMERINFOBYID, params);
        Type type = new TypeToken<CustomerEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }


    /**
     * 上传个人信息
     */
    public static void SetCustomerCertification(Context Context, String Name, String IDCardNo,
                                                String ArchiveNo, String AuthState, ACXResponseListener responseListner,
                                                String IdCardHandFrontImg, String IdCardFrontImg, String IdCardBehindImg, String DriveLicenceFImg, String DriveLicenceBImg) {
        // The listener is not the last parameter here; the five image arguments come after it. The
        // images are String values, not File objects, so this call uploads no file bytes, unlike
        // UploadFile. Each key below must stay paired with the argument it carries now.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("Name", Name);
        params.addBodyParameter("IDCardNo", IDCardNo);
        params.addBodyParameter("ArchiveNo", ArchiveNo);
        params.addBodyParameter("AuthState", AuthState);
        params.addBodyParameter("IdCardFrontImg", IdCardHandFrontImg);  //手持身份证正面照
        params.addBodyParameter("IdCardBehindImg", IdCardBehindImg);  //身份证背面照
        params.addBodyParameter("IdCardPositiveImg", IdCardFrontImg);   //身份证正面照
        params.addBodyParameter("DriveLicenceFImg", DriveLicenceFImg);  //驾驶证正面照
        params.addBodyParameter("DriveLicenceBImg", DriveLicenceBImg);  //驾驶证背面照

        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CUSTOMERCERTIFICATION, Constant.TAG_CUSTOMERCERTIFICATION, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取最优获取默认优惠券
     */
    public static void GetBestCouponForPreference(Context Context, String OrderID, ACXResponseListener responseListner) {
        // Sends the order id and parses the reply as YouhuiJuanBean.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("OrderID", OrderID);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETBESTRESULTFORPREFERENCE, Constant.TAG_GETBESTRESULTFORPREFERENCE, params);
        Type type = new TypeToken<YouhuiJuanBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 绑定优惠券
     *
     * @param CheckCode
     * @param responseListner
     */
    public static void getBindingVouchers(Context Context, String CheckCode, ACXResponseListener responseListner) {
        // Sends the code the user entered as "CheckCode". The reply is handled as a String.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("CheckCode", CheckCode);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_ADDBINDINGVOUCHERS, Constant.TAG_ADDBINDINGVOUCHERS, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 上传图片文件
     */
    public static void UploadFile(Context context, String BizeType, String BizeID, String ImageOrder,
                                  String filename, File imgFile, boolean isHeadPortrait, ACXResponseListener responseListner) {
        // BizID is read from the cached user id through CacheInfo.
        ACXRequestParam params = new ACXRequestParam(context);
        if (isHeadPortrait) {
            params.addBodyParameter("BizID", CacheInfo.getUserID(context));
        } else {
            params.addBodyParameter("BizID", CacheInfo.getUserID(context));
        }
        // BizType and ImageOrder are sent as given. The file part that follows uses the caller's
        // filename as its field name and declares image/jpeg as its content type.
        params.addBodyParameter("BizType", BizeType);  //业务类型订单还是用户
        params.addBodyParameter("ImageOrder", ImageOrder);  //图片排序
        params.addBodyParameter(filename, imgFile, "image/jpeg");

        // In this class only this method prefixes the endpoint with Common.url before building the
        // request. The reply is parsed as ImageUpBean.
        ACXHttpRequest httpRequest = new ACXHttpRequest(Common.url + Constant.URL_UPLOADFILE, Constant.TAG_UPLOADFILE, params);
        Type type = new TypeToken<ImageUpBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 提交反馈信息
     */
    public static void CustomerFeedback_V30(Context context, String orderCode, String evcLicense, String feedType, String proType,
                                            String descr, String imgPaths, ACXResponseListener responseListner) {
        // All six fields are sent even when empty. imgPaths is one String, so any list of paths
        // must be joined by the caller before the call.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("orderCode", orderCode);  //订单号
        params.addBodyParameter("evcLicense", evcLicense);  //车牌号
        params.addBodyParameter("feedType", feedType);  //反馈类型
        params.addBodyParameter("proType", proType);  //问题类型
        params.addBodyParameter("descr", descr);  //描述
        params.addBodyParameter("imgPaths", imgPaths);  //图片路径
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CUSTOMERFEEDBACK_V30, Constant.TAG_CUSTOMERFEEDBACK_V30, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 登录
     */

    public static void UserLogin(Context context, String userPhone, String checkCode, boolean loginWay, ACXResponseListener responseListner) {
        // The single checkCode argument is routed by loginWay. true sends it as the SMS "Code",
        // and false sends it as "password". For example, UserLogin(ctx, phone, "1234", true, l)
        // posts Code=1234 with no password field.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Mobile", userPhone);
        if (loginWay) {
            params.addBodyParameter("Code", checkCode);
        } else {
            params.addBodyParameter("password", checkCode);
        }
        // These two fields are sent on every login with the fixed values shown. They do not depend
        // on any argument.
        params.addBodyParameter("WxRegFlag", "2");
        params.addBodyParameter("inviterId", "");
        // Null-checks the location, not the city code itself. When getMapLocation is null,
        // cityCode is ""; otherwise it is whatever Common.getCityNo returns.
        params.addBodyParameter("cityCode", (AMapUtils.getMapLocation(context) == null ? "" : Common.getCityNo(context)));
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_USERLOGIN, Constant.TAG_USERLOGIN, params);
        Type type = new TypeToken<CustomerEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 验证码
     */
    public static void GetMessageCode(Context context, String userPhone, ACXResponseListener responseListner) {
        // The phone number goes under "UserPhone", while VerifyMessageCode uses "mobile". The
        // reply is a String.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("UserPhone", userPhone);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_VERIFICATIONCODE, Constant.TAG_VERIFICATIONCODE, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 验证手机号
     *
     * @param context
     * @param newMobile
     * @param smsCode
     * @param responseListner
     */
    public static void VerifyMessageCode(Context context, String newMobile, String smsCode, ACXResponseListener responseListner) {
        // Sends the number and code under lowercase keys "mobile" and "code". SetMobile posts the
        // same pair under "newMobile" and "smsCode".
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("mobile", newMobile);
        params.addBodyParameter("code", smsCode);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_VERIFYMOBILE, Constant.TAG_VERIFYMOBILE, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 设置新密码
     *
     * @param context
     * @param password
     * @param responseListner
     */
    public static void setPassword(Context context, String password, String Custi, String cusToken, ACXResponseListener responseListner) {
        // Shares its URL and tag with setNewPassword but also sends UserID and CusToken. It can
        // therefore target a user that is not the cached one. The Custi argument is sent as
        // "UserID".
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("password", password);
        params.addBodyParameter("UserID", Custi);
        params.addBodyParameter("CusToken", cusToken);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_SETPASSWORD, Constant.TAG_SETPASSWORD, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 已登录用户设置新密码
     *
     * @param context
     * @param password
     * @param responseListner
     */
    public static void setNewPassword(Context context, String password, ACXResponseListener responseListner) {
        // Sends only the password. The user must therefore be identified by whatever the
        // ACXRequestParam constructor carries from Context. A listener cannot tell this reply from
        // setPassword's by tag.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("password", password);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_SETPASSWORD, Constant.TAG_SETPASSWORD, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 账户明细
     *
     * @param Context
     * @param responseListner
     */
    public static void GetMyAccount(Context Context, ACXResponseListener responseListner, String EVCModelName) {
        // The listener comes before EVCModelName in the parameter list. cityCode is "" when no
        // location is known, and EVCModelName is omitted when empty. The reply is parsed as
        // DepositAmountEntity.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("cityCode", (AMapUtils.getMapLocation(Context) == null ? "" : Common.getCityNo(Context)));
        if (!TextUtils.isEmpty(EVCModelName)) {
            params.addBodyParameter("EVCModelName", EVCModelName);
        }
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETMYACCOUNT, Constant.TAG_GETMYACCOUNT, params);
        Type type = new TypeToken<DepositAmountEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取预约寻车时间
     *
     * @param Context
     * @param responseListner
     */
    public static void GetTimeToFindCar(Context Context, ACXResponseListener responseListner) {
        // Sends no fields and parses the reply as SeekCarTimeEntity.
        ACXRequestParam params = new ACXRequestParam(Context);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETTIMETOFINDCAR, Constant.TAG_GETTIMETOFINDCAR, params);
        Type type = new TypeToken<SeekCarTimeEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取授权签名
     *
     * @param Context
     * @param responseListner
     */
    public static void getAuthGetSign(Context Context, ACXResponseListener responseListner) {
        // Sends no fields and hands the reply to the listener as a plain String.
        ACXRequestParam params = new ACXRequestParam(Context);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETPRIVATEKEY, Constant.TAG_GETPRIVATEKEY, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取附近租赁点
     *
     * @param Context
     * @param CityCode
     * @param UserLa
     * @param UserLo
     * @param responseListner
     */
    public static void getNearRentalLocation(Context Context, String CityCode, String UserLa, String UserLo, ACXResponseListener responseListner) {

        // The parameter order is latitude then longitude, but both are plain strings from the
        // caller. Swapping them at the call site would go unnoticed here. The reply is parsed as
        // RecommendRentalLocation.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("CityCode", CityCode); //城市编码
        params.addBodyParameter("UserLa", UserLa);  //用户纬度
        params.addBodyParameter("UserLo", UserLo);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETRECOMMEND_RENTALLOCATION, Constant.TAG_GETRECOMMEND_RENTALLOCATION, params);
        Type type = new TypeToken<RecommendRentalLocation>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }


    /**
     * 设备详情
     *
     * @param Context
     * @param responseListner
     */
    public static void GetEVCInfoDetailByID(Context Context, String RLID, String EVCID, ACXResponseListener responseListner) {
        // Sends the rental location id and the vehicle id, and parses the reply as SubDeatal.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("RLID", RLID);  //租赁点
        params.addBodyParameter("EVCID", EVCID);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_JUMP_SUB_CAR, Constant.TAG_JUMP_SUB_CAR, params);
        Type type = new TypeToken<SubDeatal>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取优惠活动列表
     *
     * @param Context
     * @param responseListner
     */
    public static void GetPromotionList(Context Context, int pageNum, int pageSize, int rows,
                                        ACXResponseListener responseListner) {
        // getMapLocation is called up to four times, and each use is null-checked on its own. With
        // no location, cityName and CityCode are both sent as "". The rows argument is sent under
        // the key "type", not as a page size.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("cityName", (AMapUtils.getMapLocation(Context) == null ? "" : AMapUtils.getMapLocation(Context).getCity()));
        params.addBodyParameter("type", "" + rows);
        params.addBodyParameter("pageNum", "" + pageNum);
        params.addBodyParameter("pageSize", "" + pageSize);
        params.addBodyParameter("CityCode", (AMapUtils.getMapLocation(Context) == null ? "" : Common.getCityNo(Context)));
        // Uses the literal path "promotion/list" and tag 37.
        ACXHttpRequest httpRequest = new ACXHttpRequest("promotion/list", 37, params);
        Type type = new TypeToken<PromotionBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取我的行程订单
     *
     * @param Context
     * @param responseListner
     */
    public static void GetEVCOrder_ByMyTravel(Context Context, int pageNumber, int pageSize, ACXResponseListener responseListner) {
        // "" + pageSize and String.valueOf(pageNumber) give the same text; for example, 10 becomes
        // "10". The reply is parsed as a RowsEntity page of OrderEntityByMyTravelEntity.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("Rows", "" + pageSize);  //条数
        params.addBodyParameter("Page", String.valueOf(pageNumber));   //页数
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETEVCORDER, Constant.TAG_GETEVCORDER, params);
        Type type = new TypeToken<RowsEntity<OrderEntityByMyTravelEntity>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取我的违章
     *
     * @param Context
     * @param responseListner
     */
    public static void GetIllegal(Context Context, int pageNumber, int pageSize, ACXResponseListener responseListner) {
        // Sends pagination under "pageSize" and "pageNum", unlike the "Rows" and "Page" keys used
        // by the travel order list. The reply is parsed as IllegalCarEntity.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("pageSize", "" + pageSize);  //条数
        params.addBodyParameter("pageNum", "" + pageNumber);  //页码
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETILLEGAL, Constant.TAG_GETILLEGAL, params);
        Type type = new TypeToken<IllegalCarEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }


    /**
     * @param Context
     * @param responseListner
     */
    //订单费用说明(申请发票，获取详情)
    public static void GETEVCOrderBills_V305(Context Context, String orderId, String PayInfo, ACXResponseListener
            responseListner) {
        // PayInfo is sent even when null or empty; no check is made here. The reply is parsed as
        // OrderDetailEntity.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("OrderID", orderId);

        params.addBodyParameter("PayInfo", PayInfo);


        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GET_ORDER_BILLS_V305, Constant.TAG_GET_ORDER_BILLS_V305, params);
        Type type = new TypeToken<OrderDetailEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }


    /**
     * 申请报账通道
     *
     * @param Context
     * @param responseListner
     */
    public static void CustomerParkReim(Context Context,
                                        String OrderId,
                                        String decMoney,
                                        String imgs,
                                        ACXResponseListener responseListner) {
        // Sends the order id, the amount and the image list, each as given strings. The reply is a
        // String.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("OrderID", OrderId);
        params.addBodyParameter("decMoney", decMoney);
        params.addBodyParameter("imgs", imgs);


        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CUSTOM_PARK_REIM, Constant.TAG_CUSTOM_PARK_REIM, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }


    /**
     * 我的违章，获取详情(申请违章获取详情)
     */
    public static void GetMyIllegal_ByLID(Context Context, String lid, ACXResponseListener responseListner) {
        // Sends the violation id under "Lid" and parses the reply as IllegalDetailEntity.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("Lid", lid);  //违章ID
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GET_MYILLEGAL_BYLID, Constant.TAG_GET_MYILLEGAL_BYLID, params);
        Type type = new TypeToken<IllegalDetailEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 我的违章，申请处理
     */
    public static void CustomerIllegalProcess(Context Context, String Lid, String imgPaths, ACXResponseListener responseListner) {
        // The imgPaths argument travels under the key "imgs", the same key CustomerParkReim uses.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("Lid", Lid);  //违章ID
        params.addBodyParameter("imgs", imgPaths);

        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CUSTOM_ILLEGAL_PROCESS, Constant.TAG_CUSTOM_ILLEGAL_PROCESS, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 充值，获取充值卡充值
     */
    public static void CardRecharge(Context Context, String serialno, String pwp, ACXResponseListener responseListner) {
        // The pwp argument is sent under the key "pwg". Keep that key string as written.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("SerialNo", serialno);  //编号
        params.addBodyParameter("pwg", pwp);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CARDRECHARGE, Constant.TAG_CARDRECHARGE, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取默认优惠券
     */
    public static void GetDefaultDiscount(Context Context, String orderId, ACXResponseListener responseListner) {
        // Returns a single DiscountCouponBean for the order, while GetZhekouListData returns a
        // list of the same type.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("OrderID", orderId);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GetBestzheKouForPreference, Constant.TAG_GetBestzheKouForPreference, params);
        Type type = new TypeToken<DiscountCouponBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }


    /**
     * 获取分享参数
     */
    public static void getShareInfo(Context Context, ACXResponseListener responseListner) {
        // Uses the literal path "Common/GetShareInfo" and tag 47. It sends no fields.
        ACXRequestParam params = new ACXRequestParam(Context);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest("Common/GetShareInfo", 47, params);
        Type type = new TypeToken<ShareInfoEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 充值
     */
    public static void PayCharge_V20(Context Context, String BizType, String relationId, String PayInfo, String Payment,
                                     String BalanceType, ACXResponseListener responseListner) {
        // BalanceType is the only optional field and is left out when empty. BizType, relationId,
        // PayInfo and Payment are sent even when empty.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("BizType", BizType);
        params.addBodyParameter("relationId", relationId);  //关联业务id
        params.addBodyParameter("PayInfo", PayInfo);  //支付信息
        params.addBodyParameter("Payment", Payment);
        if (!TextUtils.isEmpty(BalanceType)) {
            params.addBodyParameter("BalanceType", BalanceType);
        }
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_Payment_Recharge_V20, Constant.TAG_Payment_Recharge_V20, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取折扣的列表
     */
    public static void GetZhekouListData(Context Context, String oderId, ACXResponseListener responseListner) {
        // Sends the order id and parses the reply as List<DiscountCouponBean>.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("OrderID", oderId);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_Discount_List, Constant.TAG_Discount_List, params);
        Type type = new TypeToken<List<DiscountCouponBean>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取优惠券优惠券列表
     */
    public static void GetDefaultCouponsListData(Context Context, String orderId, int Page, int rows, ACXResponseListener responseListner) {
        // "" + Page and "" + rows turn the ints into text; for example, page 1 becomes "1". The
        // reply is a RowsEntity of the nested DiscountCouponBean.CouponsBean.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("OrderID", orderId);
        params.addBodyParameter("Page", "" + Page);
        params.addBodyParameter("Rows", "" + rows);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETVOUCHERSLISTBYUSERID, Constant.TAG_GETVOUCHERSLISTBYUSERID, params);
        Type type = new TypeToken<RowsEntity<DiscountCouponBean.CouponsBean>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }


    /**
     * 获取首页广告
     */
    public static void GetAdsByAPP(Context Context, String type, String applyType, String cityNo, ACXResponseListener responseListner) {
        // cusId is added only when CacheInfo holds a non-empty user id, so logged-out calls omit
        // it. The reply variable is named types because the parameter type is already a String in
        // this scope.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("type", type);
        params.addBodyParameter("applyType", applyType);
        if (!TextUtils.isEmpty(CacheInfo.getUserID(Context))) {
            params.addBodyParameter("cusId", CacheInfo.getUserID(Context));  //用户id
        }
        params.addBodyParameter("cityNo", cityNo);  //城市编码
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETADS, Constant.TAG_GETADS, params);
        Type types = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 人脸识别
     *
     * @param context
     * @param picUrl
     * @param type
     * @param responseListner
     */
    public static void CustomerPersonVerify(Context context, String picUrl, String type, ACXResponseListener responseListner) {
        // The reply variable is named types because the String parameter type occupies that name.
        // The reply is parsed as FaceVertifyBean, the same type CustomerIdentityPersonVerify uses.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("picUrl", picUrl);
        params.addBodyParameter("type", type);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETPERSONVERIFY, Constant.TAG_GETPERSONVERIFY, params);
        Type types = new TypeToken<FaceVertifyBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 查询驾驶证比对结果
     *
     * @param context
     * @param responseListner
     */
    public static void QueryDriverResult(Context context, ACXResponseListener responseListner) {
        // Sends no fields and parses the reply as DriverInfoEntity.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETDRIVERINFO, Constant.TAG_GETDRIVERINFO, params);
        Type type = new TypeToken<DriverInfoEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 评价订单
     */
    public static void InsertOrderEvaluation(Context context, String orderId, String experience, String condition, String hygiene, String leaveWord, ACXResponseListener responseListner) {
        // All five rating fields are sent as given strings, even when empty. The reply is a
        // String.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("orderId", orderId);    //订单id
        params.addBodyParameter("experience", experience);    //使用体验
        params.addBodyParameter("condition", condition);    //车辆情况
        params.addBodyParameter("hygiene", hygiene);    //车辆卫生
        params.addBodyParameter("leaveWord", leaveWord);    //评价内容
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_INSERTORDEREVALUATION, Constant.TAG_INSERTORDEREVALUATION, params);
        Type types = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 查询订单轨迹
     */
    public static void QueryOrderPosHistory(Context context, String orderId, ACXResponseListener responseListner) {
        // The reply is a JSON list, parsed as List<HistoryTrackBean>.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("OrderID", orderId);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_QUERYORDERPOSHISTORY, Constant.TAG_QUERYORDERPOSHISTORY, params);
        Type types = new TypeToken<List<HistoryTrackBean>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 获取最新活动编码
     */
    public static void GetNewestIDs(Context context, String cityNo, ACXResponseListener responseListner) {
        // Sends the city code as "cityNo" and parses the reply as NewestIDBean.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("cityNo", cityNo);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETNEWESTIDS, Constant.TAG_GETNEWESTIDS, params);
        Type types = new TypeToken<NewestIDBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 查询优惠券列表
     */
    public static void QueryVouchersListByFlag(Context context, int pageSize, int pageNum, int type, ACXResponseListener responseListner) {
        // The int argument named type is sent as "Flag". The reply is parsed as a RowsEntity of
        // CouponBean.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Flag", "" + type);
        params.addBodyParameter("Page", "" + pageSize);
        params.addBodyParameter("Rows", "" + pageNum);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_QUERYVOUCHERSLISTBYFALG, Constant.TAG_QUERYVOUCHERSLISTBYFALG, params);
        Type types = new TypeToken<RowsEntity<CouponBean>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 退押金
     */
    public static void ReturnCash(Context context, String appointAccount, ACXResponseListener responseListner) {
        // appointAccount is omitted when empty. The reply type is a class nested in
        // DepositRefundActivity, so changing that nested class changes how this reply is parsed.
        ACXRequestParam params = new ACXRequestParam(context);
        if (!TextUtils.isEmpty(appointAccount)) {
            params.addBodyParameter("appointAccount", appointAccount);
        }
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_RETURN_CASH, Constant.TAG_RETURN_CASH, params);
        Type types = new TypeToken<DepositRefundActivity.ReturnCashBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 提交取消订单理由
     *
     * @param context
     * @param descr
     * @param orderCode
     * @param evcLicense
     * @param feedType
     * @param proType
     * @param responseListner
     */
    public static void CancelOrderReason(Context context, String descr, String orderCode, String evcLicense, String feedType, String proType, ACXResponseListener responseListner) {
        // Posts to the same endpoint and tag as CustomerFeedback_V30. Here descr is left out when
        // empty, whereas CustomerFeedback_V30 always sends it.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("orderCode", orderCode);  //订单号
        params.addBodyParameter("evcLicense", evcLicense);  //车牌号
        params.addBodyParameter("feedType", feedType);  //反馈类型
        params.addBodyParameter("proType", proType);  //问题类型
        if (!TextUtils.isEmpty(descr)) {
            params.addBodyParameter("descr", descr);  //描述
        }
        // url  回调编码  请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CUSTOMERFEEDBACK_V30, Constant.TAG_CUSTOMERFEEDBACK_V30, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }

    /**
     * 获取财务明细
     *
     * @param context
     * @param Page
     * @param Rows
     * @param responseListner
     */
    public static void GetFinanceData(Context context, int Page, int Rows, ACXResponseListener responseListner) {
        // "" + Page and "" + Rows become the "Page" and "Rows" fields. The reply is parsed as a
        // RowsEntity of FinanceEntity.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Page", "" + Page);    //页码
        params.addBodyParameter("Rows", "" + Rows);    //每页条数

        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETFINANCEDATA, Constant.TAG_GETFINANCEDATA, params);
        Type types = new TypeToken<RowsEntity<FinanceEntity>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 开发票订单列表
     *
     * @param context
     * @param Page
     * @param Rows
     * @param responseListner
     */
    public static void getInvoiceOrder(Context context, int Page, int Rows, ACXResponseListener responseListner) {
        // Uses the literal path "invoice/orderList" and tag 58. The reply is a RowsEntity of
        // InvoiceOrderListEntity.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("pageSize", "" + Page);
        params.addBodyParameter("pageNum", "" + Rows);

        ACXHttpRequest httpRequest = new ACXHttpRequest("invoice/orderList", 58, params);
        Type types = new TypeToken<RowsEntity<InvoiceOrderListEntity>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 校验订单是否属于同一个公司
     *
     * @param context
     * @param orderIds
     * @param responseListner
     */
    public static void getCheckInvoiceOrder(Context context, String orderIds, ACXResponseListener responseListner) {
        // All selected order ids travel in one String field, so the caller must join them before
        // the call. Uses the literal path "invoice/checkOrder" and tag 65.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("orderIds", orderIds);    //订单Id


        ACXHttpRequest httpRequest = new ACXHttpRequest("invoice/checkOrder", 65, params);
        Type types = new TypeToken<InvoiceShowEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 获取发票申请显示信息
     *
     * @param context
     * @param responseListner
     */
    public static void getInvoiceInfo(Context context, ACXResponseListener responseListner) {
        // Sends no fields and parses the reply as InvoiceInfoEntity.
        ACXRequestParam params = new ACXRequestParam(context);

        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_INVOICEINFO, Constant.TAG_INVOICEINFO, params);
        Type types = new TypeToken<InvoiceInfoEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 获取发票记录
     *
     * @param context
     * @param Page
     * @param Rows
     * @param responseListner
     */
    public static void getInvoiceRecords(Context context, int Page, int Rows, ACXResponseListener responseListner) {
        // The reply is parsed as InvoiceRecordEntity directly, not wrapped in RowsEntity like the
        // other paged lists here.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("pageSize", "" + Page);
        params.addBodyParameter("pageNum", "" + Rows);

        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_INVOICERECORD, Constant.TAG_INVOICERECORD, params);

        Type types = new TypeToken<InvoiceRecordEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 发票记录明细
     *
     * @param context
     * @param invoiceId  发票Id
     * @param responseListner
     */
    public static void getInvoiceDetail(Context context, String invoiceId, ACXResponseListener responseListner) {
        // Sends the invoice id and parses the reply as InvoiceDetailEntity.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("invoiceId", invoiceId);    //发票Id

        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_INVOICEDETAIL, Constant.TAG_INVOICEDETAIL, params);

        Type types = new TypeToken<InvoiceDetailEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 发票申请
     * @param context
     * @param params
     * @param responseListner
     */
    public static void getApplyInvoice(Context context, ACXRequestParam params, ACXResponseListener responseListner) {
        // Unlike the other methods, the caller builds the ACXRequestParam and all its fields. This
        // method only attaches the endpoint, the tag and the InvoiceResult reply type.
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_APPLYINVOOICE, Constant.TAG_APPLYINVOOICE, params);
        Type types = new TypeToken<InvoiceResult>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * estimateLongrent 检验可用优惠券列表  或 预估价格
     * @param context
     * @param cityNo 城市编码
     * @param carModelId 车型id
     * @param startTime 开始时间戳
     * @param endTime 结束时间戳
     * @param pickUpId 提车点id
     * @param orderId 待支付订单使用
     * @param unCheckLengthFeeIds 未选中的里程方案id
     * @param responseListner
     */
    public static void estimateLongrent(Context context,String cityNo,String carModelId,String startTime,String endTime,String pickUpId,String orderId,String unCheckLengthFeeIds, ACXResponseListener responseListner) {
        // carModelId, startTime and endTime are sent even when empty. pickUpId, orderId, cityNo
        // and unCheckLengthFeeIds are each added only when non-empty.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("carModelId",carModelId);
        params.addBodyParameter("startTime",startTime);
        params.addBodyParameter("endTime",endTime);
        if(!TextUtils.isEmpty(pickUpId)){
            params.addBodyParameter("pickUpId",pickUpId);
        }
        if(!TextUtils.isEmpty(orderId)){
            params.addBodyParameter("orderId",orderId);
        }
        if(!TextUtils.isEmpty(cityNo)){
            params.addBodyParameter("cityNo",cityNo);
        }
        if(!TextUtils.isEmpty(unCheckLengthFeeIds)){
            params.addBodyParameter("unCheckLengthFeeIds",unCheckLengthFeeIds);
        }

        // cusId is added only for a cached, non-empty user id. CacheInfo.getUserID is called
        // twice, once for the check and once for the value.
        if (!TextUtils.isEmpty(CacheInfo.getUserID(context))) {
            params.addBodyParameter("cusId", CacheInfo.getUserID(context));  //用户id
        }
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_ESTIMATELONGRENT, Constant.TAG_ESTIMATELONGRENT, params);
        Type types = new TypeToken<EstimateLongrentEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     *  包车预定单提交
     *  @param cityNo 城市编码
     *  @param pickUpId 提车点id
     *  @param carModelId  车模型id
     *  @param shouldReturnTime 预定还车时间
     *  @param isUseLine  里程方案
     *  @param startTime 开始时间戳
     *  @param customerId 客户Id
     *  @param isFreeze 是否冻结   0 否，1是
     *  @param unCheckLengthFeeIds 未选中的里程方案id
     * @param deliveryLocation 配送地点经纬度
     * @param responseListner
     */
    public static void longRentBespeakOrder(Context context,String cityNo,String pickUpId,String carModelId,
                                            String shouldReturnTime,String isUseLine,String startTime,
                                            String customerId,String isFreeze ,String unCheckLengthFeeIds,
                                            String deliveryLocation, ACXResponseListener responseListner) {
        // Seven fields are sent unconditionally. unCheckLengthFeeIds, pickUpId and
        // deliveryLocation are added only when non-empty, so an empty deliveryLocation leaves the
        // key out.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("carModelId",carModelId);
        params.addBodyParameter("shouldReturnTime",shouldReturnTime);
        params.addBodyParameter("isUseLine",isUseLine);
        params.addBodyParameter("startTime",startTime);
        params.addBodyParameter("customerId",customerId);
        params.addBodyParameter("isFreeze",isFreeze);
        params.addBodyParameter("cityNo",cityNo);
        if(!TextUtils.isEmpty(unCheckLengthFeeIds)){
            params.addBodyParameter("unCheckLengthFeeIds",unCheckLengthFeeIds);
        }
        if(!TextUtils.isEmpty(pickUpId)){
            params.addBodyParameter("pickUpId",pickUpId);
        }
        if (!TextUtils.isEmpty(deliveryLocation)){
            params.addBodyParameter("deliveryLocation", deliveryLocation);
        }
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_LONGRENTBESPEAKORDER, Constant.TAG_LONGRENTBESPEAKORDER, params);
        // The reply is parsed as the nested OrderDetailEntity.OrderInfoBean, not as the whole
        // OrderDetailEntity.
        Type types = new TypeToken<OrderDetailEntity.OrderInfoBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    //包车订单使用
    /**
     * 获取包车订单详情
     *
     * @param context ACXResponseListener responseListner
     */
    public static void GetMyLongRentRunningOrder(Context context, ACXResponseListener responseListner) {
        // Sends no fields and parses the reply as LongRentOrderEntity.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETMYLONGRENTRUNNINGORDER, Constant.TAG_GETMYLONGRENTRUNNINGORDER, params);
        Type types = new TypeToken<LongRentOrderEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 获取取消规则信息
     *
     * @param context ACXResponseListener responseListner
     */
    public static void GetCancelOrderPenaltyInfo(Context context,String orderId, ACXResponseListener responseListner) {
        // Sends the order id under lower-camel "orderId" and parses the reply as CancelRuleInfo.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("orderId",orderId);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETCANCELORDERPENALTYINFO, Constant.TAG_GETCANCELORDERPENALTYINFO, params);
        Type types = new TypeToken<CancelRuleInfo>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }



    /**
     * 包车出行指定城市下对应车型的包车规则和包车方案
     * @param cityCode          城市编码
     * @param modelId            对应车型id
     * @param responseListner   回调
     */
    public static void GetCityModelRentInfo(Context context, String cityCode,String modelId, ACXResponseListener responseListner) {
        // Expects a single LongrentInfoListBean, while queryCityLongRentInfoByCityNo expects a
        // list of the same nested type.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("cityCode",cityCode);
        params.addBodyParameter("modelId",modelId);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETCITYMODELRENTINFO, Constant.TAG_GETCITYMODELRENTINFO, params);
        Type types = new TypeToken< LongRentCarModel.LongrentInfoListBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 获取我的正在进行的订单
     *
     * @param context ACXResponseListener responseListner
     */
    public static void GetMyRunningOrders_ByMyTravel(Context context, ACXResponseListener responseListner) {
        // Returns a plain list of OrderEntityByMyTravelEntity with no paging, unlike
        // GetEVCOrder_ByMyTravel, which returns a RowsEntity page.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETMYRUNNINGORDERS, Constant.TAG_GETMYRUNNINGORDERS, params);
        Type types = new TypeToken<List<OrderEntityByMyTravelEntity>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 退保证金
     * @param context
     * @param orderId     订单id
     * @param refundAccount 退到的账号
     * @param refundBondType  0 主动申请， 1  离线， 2 拖动
     * @param responseListner  请求回调
     */
    public static void ReFundDepositBund(Context context,String orderId,String refundBondType,String refundAccount,ACXResponseListener	responseListner){
        // refundBondType is passed through as given, with no check against the documented 0, 1 and
        // 2. refundAccount is added only when non-empty.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("refundBondType", refundBondType);
        if(!TextUtils.isEmpty(refundAccount)){
            params.addBodyParameter("refundAccount", refundAccount);
        }
        ACXHttpRequest httpRequest=new ACXHttpRequest(Constant.URL_LONGRENTREFUNDBOND, Constant.TAG_LONGRENTREFUNDBOND,params);
        // The reply type is nested in DepositExpenseAccoutActivity, so that activity's class
        // defines how this reply is parsed.
        Type types = new TypeToken<DepositExpenseAccoutActivity.DepositResultBean>(){}.getType();
        HttpManager.getInstance().request(httpRequest,types,responseListner);
    }


    /**
     * 单人照片验证
     * @param context
     * @param identityImg    身份证照片
     * @param responseListner  请求回调
     */
    public static void CustomerIdentityPersonVerify(Context context, String identityImg, ACXResponseListener responseListner) {
        // Sends the image under "picUrl" with no "type" field, unlike CustomerPersonVerify. The
        // reply type is the same FaceVertifyBean.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("picUrl", identityImg);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_IDENTITYPERSONVERIFY, Constant.TAG_IDENTITYPERSONVERIFY, params);
        Type types = new TypeToken<FaceVertifyBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     *更新手机号
     * @param context
     * @param newMobile    新手机号码
     * @param smsCode   验证码
     * @param responseListner  请求回调
     */
    public static void SetMobile(Context context, String newMobile, String smsCode, ACXResponseListener responseListner) {
        // Sends the code and the new number under "smsCode" and "newMobile". The reply is a
        // String.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("smsCode", smsCode);
        params.addBodyParameter("newMobile", newMobile);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_SETMOBILE, Constant.TAG_SETMOBILE, params);
        Type types = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 获取充值返现选择
     * @param context
     * @param responseListner  请求回调
     */
    public static void GetCashBackOption(Context context, ACXResponseListener responseListner) {
        // Sends no fields and parses the reply as List<CashRuleBean>.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETCASHBACKOPTION, Constant.TAG_GETCASHBACKOPTION, params);
        Type types = new TypeToken<List<CashRuleBean>>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 动态计算充值返现规则
     * @param context
     * @param money  金额
     * @param responseListner  请求回调
     */

    public static void GetCustomCash(Context context,String money,ACXResponseListener	responseListner){
        // The money string is sent under "charge" as given, with no parsing or range check. The
        // reply is a single CashRuleBean.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("charge", money);
        ACXHttpRequest httpRequest=new ACXHttpRequest(Constant.URL_GETCUSTOMCASH, Constant.TAG_GETCUSTOMCASH,params);
        Type types = new TypeToken<CashRuleBean>(){}.getType();
        HttpManager.getInstance().request(httpRequest,types,responseListner);
    }
    /**
     * 获取芝麻信用免押金信用信息
     * @param context
     * @param orderId  订单id
     * @param responseListner
     */
    public static void GetZhimaFreeZeData(Context context,String orderId,ACXResponseListener	responseListner){
        // orderId is omitted when empty, so the same call works with or without an order. The
        // reply is parsed as ZhimaFreeEntity.
        ACXRequestParam params = new ACXRequestParam(context);

        if(!TextUtils.isEmpty(orderId)){
            params.addBodyParameter("orderId", orderId);
        }
        ACXHttpRequest httpRequest=new ACXHttpRequest(Constant.URL_GETZHIMAFREEZEDATA, Constant.TAG_GETZHIMAFREEZEDATA,params);
        Type types = new TypeToken<ZhimaFreeEntity>(){}.getType();
        HttpManager.getInstance().request(httpRequest,types,responseListner);

    }
    /**
     * 取消芝麻信用免押金信用信息
     * @param context
     * @param responseListner
     */
    public static void DeleteZhimaFreeZeData(Context context,ACXResponseListener	responseListner){
        // Sends no fields and hands the reply to the listener as a String.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest httpRequest=new ACXHttpRequest(Constant.URL_DELETEZHIMAFREEZEDATA, Constant.TAG_DELETEZHIMAFREEZEDATA,params);
        Type types = new TypeToken<String>(){}.getType();
        HttpManager.getInstance().request(httpRequest,types,responseListner);

    }

    /**
     *
     * 行为数据记录接口
     * @param context    上下文
     * @param optType      区别类型： A上传经纬度B搜索C点击搜索D点击结果E点击提交订单F点击确认取车
     * @param pointId      租赁点id
     * @param extraValue         最终的结果来源格式为json：如果是点击操作则有取车信息，没有则为空
     * @param responseListner 回调
     */
    public static void TraceLocation(Context context, String optType, String pointId, String extraValue,
                                     ACXResponseListener responseListner) {
        // The location is fetched separately for the city code, latitude and longitude, each with
        // its own null check. With no location, all three are sent as "" rather than left out. For
        // example, a fix at 30.5 gives lat "30.5".
        String cityCode = AMapUtils.getMapLocation(context) == null ? "" : Common.getCityNo(context);
        String lat = AMapUtils.getMapLocation(context) == null ? "" : "" + AMapUtils.getMapLocation(context).getLatitude();
        String lng = AMapUtils.getMapLocation(context) == null ? "" : "" + AMapUtils.getMapLocation(context).getLongitude();
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("cityCode", cityCode);
        params.addBodyParameter("optType", optType);
        // pointId is left out when empty, while lat, lng and cityCode are still sent.
        if(!TextUtils.isEmpty(pointId)){
            params.addBodyParameter("pointId", pointId);
        }
        if (!TextUtils.isEmpty(extraValue)){
            // The JSON text in extraValue travels under the key "params" and is omitted when
            // empty.
            params.addBodyParameter("params", extraValue);
        }
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_TRACELOCATION, Constant.TAG_TRACELOCATION, params);
        // Object as the reply type means the body is not bound to a model class.
        Type types = new TypeToken<Object>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);

    }

    /**
     * 查询个人信息、认证状态接口
     * @param context
     * @param responseListner
     */
    public static void GetIdentityAuthByUserID_V20(Context context, ACXResponseListener responseListner){
        // Sends no fields and parses the reply as RealNameBean.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETIDENTITYAUTHBYUSERID_V20, Constant.TAG_GETIDENTITYAUTHBYUSERID_V20, params);
        Type types = new TypeToken<RealNameBean>(){}.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 查询专车高级会员信息
     * @param context
     * @param orderId
     * @param responseListner
     */
    public static void LineCredit(Context context, String orderId, ACXResponseListener responseListner) {
        // The method shares its name with the imported LineCredit class. Java keeps method and
        // type names apart, so TypeToken<LineCredit> below refers to the model class.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("orderId", orderId);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_LINECREDIT, Constant.TAG_LINECREDIT, params);
        Type types = new TypeToken<LineCredit>() {}.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 检查应用新版本
     * @param context    上下文
     * @param responseListner 回调
     */
    public static void CheckVerison(Context context, ACXResponseListener responseListner) {
        // Sends no fields and parses the reply as VersionEntity.
        ACXRequestParam params = new ACXRequestParam(context);

        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CHECK_VERISON, Constant.TAG_CHECK_VERISON, params);
        Type types = new TypeToken<VersionEntity>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 设置租赁点拿钟
     * @param Context                     上下文
     * @param PointId                     租赁点ID
     * @param TimeLength                  拿钟时长
     * @param responseListner             回调
     */
    public static void setRentalLocationClock(Context Context, String PointId, String TimeLength,
                                              ACXResponseListener responseListner) {
        // Both values are sent as strings, with no check here. The reply is parsed as
        // PointClockInfoBean.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("PointId", PointId);  //租赁点ID
        params.addBodyParameter("TimeLength", TimeLength);     //拿钟时长
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_SET_CLOCK, Constant.TAG_SET_CLOCK, params);
        Type type = new TypeToken<PointClockInfoBean>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }


    /**
     * 取消租赁点拿钟
     * @param Context                     上下文
     * @param PointId                     租赁点ID
     * @param responseListner             回调
     */
    public static void cancelRentalLocationClock(Context Context, String PointId,ACXResponseListener responseListner) {
        // Sends only the point id. The reply is a String, not the PointClockInfoBean that
        // setRentalLocationClock returns.
        ACXRequestParam params = new ACXRequestParam(Context);
        params.addBodyParameter("PointId", PointId);  //租赁点ID
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CANCEL_CLOCK, Constant.TAG_CANCEL_CLOCK, params);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }




    /**
     * 获取节日图标
     * @param Context                     上下文
     * @param responseListner             回调
     */
    public static void GetHolidayIcons(Context Context,  ACXResponseListener responseListner) {
        // Sends no fields and parses the reply as HolidayIcon.
        ACXRequestParam params = new ACXRequestParam(Context);
        // url , 回调编码  , 请求参数集合 , 其他参数
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETHOLIDAYICONS, Constant.TAG_GETHOLIDAYICONS, params);
        Type type = new TypeToken<HolidayIcon>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, type, responseListner);
    }


    /**
     *
     * 短里程还车反馈
     * @param context
     * @param orderId  订单id
     * @param carId   还车车辆id
     * @param carPhotos 车辆位置照片
     * @param locationPhotos  排车位置照片组合
     * @param remark  备注（可写可不写）
     * @param responseListner  请求回调
     */

    public static void AddReturnFeedback(Context context,String orderId,String carId,String carPhotos,String locationPhotos
            ,String remark,ACXResponseListener responseListner){
        // remark is sent even when empty, although the doc calls it optional. The photo arguments
        // are strings, not files. The reply is left as Object.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("carId", carId);
        params.addBodyParameter("carPhotos", carPhotos);
        params.addBodyParameter("locationPhotos", locationPhotos);
        params.addBodyParameter("remark", remark);

        ACXHttpRequest httpRequest=new ACXHttpRequest(Constant.URL_ADDRETURNFEEDBACK, Constant.TAG_ADDRETURNFEEDBACK,params);
        Type types = new TypeToken<Object>(){}.getType();
        HttpManager.getInstance().request(httpRequest,types,responseListner);
    }


    /**
     * 评价反馈状态
     *
     * @param context
     * @param fid             反馈Id
     * @param bool            是否满意
     * @param responseListner 请求回调
     */

    public static void RateFeedBack(Context context, String fid, boolean bool, ACXResponseListener responseListner) {
        // "" + bool sends the text "true" or "false". The reply is left unbound as Object.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("fid", fid);
        params.addBodyParameter("bool", "" + bool);

        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_RATEFEEDBACK, Constant.TAG_RATEFEEDBACK, params);
        Type types = new TypeToken<Object>() {
        }.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     *
     * 输入公司名称和税号模糊查询
     * @param context
     * @param keyWord             公司名或者税号
     * @param responseListner  请求回调
     */
    public static void getQueryByKey(Context context, String keyWord,  MyACXResponseListener responseListner) {
        // This method takes MyACXResponseListener rather than ACXResponseListener and passes it to
        // the same request call. The reply is parsed as List<TaxBean>.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("keyWord", keyWord);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_SEARCH_TAX_CODE, Constant.TAG_SEARCH_TAX_CODE, params);
        Type types = new TypeToken<List<TaxBean>>() {}.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     *
     * 根据公司名或税号查询
     * @param context
     * @param code             公司名或者税号
     * @param responseListner  请求回调
     */
    public static void queryTaxByCode(Context context, String code, MyACXResponseListener responseListner) {
        // Has the same shape as getQueryByKey, sending "code" instead of "keyWord" to a different
        // endpoint. The reply type is also List<TaxBean>.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("code", code);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_QUERY_TAX_CODE, Constant.TAG_QUERY_TAX_CODE, params);
        Type types = new TypeToken<List<TaxBean>>() {}.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 用于获取指定城市下的租赁点开通的包车车型
     * @param context
     * @param cityNo      城市编号
     * @param pointId     租赁点id
     * @param isDelivery  是否配送
     * @param responseListner  请求回调
     */
    public static void queryCityLongRentInfoByCityNo(Context context, String cityNo, String pointId, boolean isDelivery, ACXResponseListener responseListner) {
        // isDelivery is sent as "true" or "false", and pointId is omitted when empty. The reply is
        // a list of LongRentCarModel.LongrentInfoListBean.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("cityNo", cityNo);
        if(!TextUtils.isEmpty(pointId)){
            params.addBodyParameter("pointId", pointId);
        }
        params.addBodyParameter("isDelivery", ""+isDelivery);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_GETLONGRENTCARBYCITYNOLIST, Constant.TAG_GETLONGRENTCARBYCITYNOLIST, params);
        Type types = new TypeToken<List<LongRentCarModel.LongrentInfoListBean>>() {}.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 包车营销活动弹窗接口
     * @param context
     * @param carModelId       车型id
     * @param startTime      包车开始时间戳
     * @param endTime         包车结束时间戳
     * @param cityNo         城市编号
     * @param responseListner  请求回调
     */
    public static void queryEstimateLongrentForMarket(Context context, String carModelId, String startTime, String endTime, String cityNo, ACXResponseListener responseListner) {
        // All four fields are sent unconditionally, even when empty. The reply is parsed as
        // EstimateLongrentForMarketModel.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("carModelId", carModelId);
        params.addBodyParameter("startTime", startTime);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("cityNo", cityNo);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_ESTIMATELONGRENTFORMARKET, Constant.TAG_ESTIMATELONGRENTFORMARKET, params);
        Type types = new TypeToken<EstimateLongrentForMarketModel>() {}.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


    /**
     * 查询城市包车配送标识
     * @param context
     * @param cityNo         城市编号
     * @param responseListner  请求回调
     */
    public static void queryCityLongRentDeliveryFlagByCityNo(Context context,  String cityNo, ACXResponseListener responseListner) {
        // Sends the city number and hands the delivery flag to the listener as a plain String.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("cityNo", cityNo);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CITYLONGRENTDELIVERYFLAGBYCITYNO, Constant.TAG_CITYLONGRENTDELIVERYFLAGBYCITYNO, params);
        Type types = new TypeToken<String>() {}.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 获取充值返现详情
     * @param context
     * @param responseListner  请求回调
     */
    public static void queryCashbackDetail(Context context, ACXResponseListener responseListner) {
        // Sends no fields and parses the reply as CashbackDetailEntity.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_CASHBACK_DETAIL, Constant.TAG_CASHBACK_DETAIL, params);
        Type types = new TypeToken<CashbackDetailEntity>() {}.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }

    /**
     * 支持注销功能
     * @param context
     * @param responseListner  请求回调
     */
    public static void loginOff(Context context, ACXResponseListener responseListner) {
        // Sends no fields, so the account is identified only by what ACXRequestParam carries from
        // Context. The reply is left as Object.
        ACXRequestParam params = new ACXRequestParam(context);
        ACXHttpRequest httpRequest = new ACXHttpRequest(Constant.URL_LOGINOFF, Constant.TAG_LOGINOFF, params);
        Type types = new TypeToken<Object>() {}.getType();
        HttpManager.getInstance().request(httpRequest, types, responseListner);
    }


}

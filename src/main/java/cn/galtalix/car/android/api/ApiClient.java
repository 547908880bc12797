/*
 * Builds the requests for the older screens. Each public method fills an ACXRequestParam with its
 * form fields, names a server path and a numeric tag, and passes them with a Gson result type to
 * post. post sends through the HttpManager singleton and wraps the caller's ResponseCallback with
 * toListener. The callback later receives the parsed object under the same tag and can tell
 * requests apart by it.
 */
package cn.galtalix.car.android.api;

import android.content.Context;

import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.net.ResponseCallback;

import com.cydania.cydania.model.EVCInfoEntity;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.model.entity.AppConfigEntity;
import com.cydania.cydania.model.entity.CSM_StasEntity;
import com.cydania.cydania.model.entity.ChargeEntity;
import com.cydania.cydania.model.entity.CostEstimateEntity;
import com.cydania.cydania.model.entity.InvoiceConfigEntity;
import com.cydania.cydania.model.entity.MessageDetailEntity;
import com.cydania.cydania.model.entity.RentByCodeEntity;
import com.cydania.cydania.utils.http.ACXRequestParam;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpManager;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.http.request.ACXHttpRequest;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 旧版页面的请求：经程序的 HttpManager 发出（同样的报文、登录信息和签名），结果转给 ResponseCallback。
 * tag 为各页面 onSuccess 里区分请求的编号
 */
public class ApiClient {

    /**
     * 获取APP配置信息（AppConfigEntity），tag 21
     */
    public static void requestAppConfig(Context context, ResponseCallback callback) {
        // Sends a fresh parameter set with no added fields; the anonymous TypeToken subclass
        // captures the result type at run time, which a plain class literal cannot do for generic
        // types.
        post(context, "Common/GetAppConfig", 21, new ACXRequestParam(context), new TypeToken<AppConfigEntity>() {
        }.getType(), callback);
    }

    /**
     * 当前的充电订单（ChargeEntity：状态 0 无订单、1 充电中、2 停车计费、3 押金不足、4 未认证），tag 98
     */
    public static void requestChargeOrder(Context context, ResponseCallback callback) {
        // Same empty-parameter pattern; the caller reads the order state from the parsed
        // ChargeEntity under tag 98.
        post(context, "ChargeUp/GetChargeUpOrder", 98, new ACXRequestParam(context), new TypeToken<ChargeEntity>() {
        }.getType(), callback);
    }

    /**
     * 账户信息（余额、押金），与程序的 GetMyAccount 相同；evcModelName 可为 null
     */
    public static void requestMyAccount(Context context, ResponseCallback callback, String evcModelName) {
        // Skips post and the tag scheme: the shared GetMyAccount call sends the request, and
        // toListener only adapts its callbacks.
        HttpRequestUtils.GetMyAccount(context, toListener(callback), evcModelName);
    }

    /**
     * 读取一条消息（服务端记为已读），tag 61
     */
    public static void loadMessageDetail(Context context, String id, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        // The message id is sent as the "id" field; the reply is parsed into MessageDetailEntity.
        params.addBodyParameter("id", id);
        post(context, "Message/GetMessageDetail", 61, params, new TypeToken<MessageDetailEntity>() {
        }.getType(), callback);
    }

    /**
     * 账单疑议：订单号、疑议原因、联系电话，tag 60
     */
    public static void submitBillDoubt(Context context, String orderNo, String reason, String phone, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        // Field names are the server's; the caller's orderNo is sent as OrderID.
        params.addBodyParameter("OrderID", orderNo);
        params.addBodyParameter("Reason", reason);
        params.addBodyParameter("Phone", phone);
        // A String result type leaves the reply as plain text for the caller to read.
        post(context, "EVCOrderBills/BillDoubt", 60, params, new TypeToken<String>() {
        }.getType(), callback);
    }

    /**
     * 余额可开票额度（元，字符串），tag 66
     */
    public static void requestMaxInvoiceAmount(Context context, ResponseCallback callback) {
        // The limit is delivered as text, not as a number.
        post(context, "Invoice/GetBalanceInvoiceAmount", 66, new ACXRequestParam(context), new TypeToken<String>() {
        }.getType(), callback);
    }

    /**
     * 开票配置（InvoiceConfigEntity），tag 67
     */
    public static void requestInvoiceConfig(Context context, ResponseCallback callback) {
        post(context, "Invoice/GetInvoiceConfig", 67, new ACXRequestParam(context), new TypeToken<InvoiceConfigEntity>() {
        }.getType(), callback);
    }

    /**
     * 信用认证：绑定银行卡（卡号不含空格），结果为银行卡信息的 JSON 文本，tag 59
     */
    public static void bindBankCard(Context context, String cardNumber, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        // The number goes out exactly as passed; nothing here strips spaces.
        params.addBodyParameter("CardNo", cardNumber);
        post(context, "CreditCard/BindBankCard", 59, params, new TypeToken<String>() {
        }.getType(), callback);
    }

    // ---- 车辆详情、费用预估、网点下载用 ----

    /**
     * 收藏车辆，结果 "true"，tag 61
     */
    public static void addCollection(Context context, String evcId, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("EVCID", evcId);
        // Adding and removing a favourite send the same single EVCID field to different paths
        // under different tags.
        post(context, "Collection/AddCollection", 61, params, new TypeToken<String>() {
        }.getType(), callback);
    }

    /**
     * 取消收藏车辆，结果 "true"，tag 29
     */
    public static void removeCollection(Context context, String evcId, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("EVCID", evcId);
        post(context, "Collection/RemoveCollection", 29, params, new TypeToken<String>() {
        }.getType(), callback);
    }

    /**
     * 车辆可还的网点（RentalLocationListEntity 列表），tag 7
     */
    public static void getRentableNetPointByCarId(Context context, String rlId, String evcId, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        // RLID is the car's current location and EVCID the car, as ReturnPointActivity supplies
        // them from its extras.
        params.addBodyParameter("RLID", rlId);
        params.addBodyParameter("EVCID", evcId);
        // The ArrayList type token makes the callback receive a List, which ReturnPointActivity
        // casts under tag 7.
        post(context, "RentalLocation/GetRentableRentalLocations", 7, params, new TypeToken<ArrayList<RentalLocationListEntity>>() {
        }.getType(), callback);
    }

    /**
     * 费用预估（CostEstimateEntity）：取还车时间 yyyy-MM-dd HH:mm:ss、租车类型、里程（公里），tag 50
     */
    public static void getCostEstimate(Context context, String evcId, String begin, String end, String rentType,
                                       String mileage, ResponseCallback callback) {
        // All five values are sent as given; the times must already be in yyyy-MM-dd HH:mm:ss text
        // form, and mileage is text.
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("EVCID", evcId);
        params.addBodyParameter("BeginDatetime", begin);
        params.addBodyParameter("EndDatetime", end);
        params.addBodyParameter("RentType", rentType);
        params.addBodyParameter("Mileage", mileage);
        post(context, "EVCOrder/CostEstimate", 50, params, new TypeToken<CostEstimateEntity>() {
        }.getType(), callback);
    }

    /**
     * 车辆的计价规则（EVCInfoEntity：车型、分钟价、时段价、里程价、日封顶），tag 8
     */
    public static void getValuationRule(Context context, String evcId, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("EVCID", evcId);
        // This EVCInfoEntity is the com.cydania model class, the same one ValuationRuleActivity
        // casts to.
        post(context, "EVCModel/GetValuationRule", 8, params, new TypeToken<EVCInfoEntity>() {
        }.getType(), callback);
    }

    /**
     * 上传用户信息（JSON 文字），结果 "true"，tag 40
     */
    public static void uploadUserInfo(Context context, String userInfo, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        // The user info JSON goes as one text field, not as separate fields.
        params.addBodyParameter("UserInfo", userInfo);
        post(context, "Customer/UploadUserInfo", 40, params, new TypeToken<String>() {
        }.getType(), callback);
    }

    /**
     * 公共网点：修改时间晚于 lastModifyTime 的一页（RowsEntity），tag 22
     */
    public static void downloadNetPoints(Context context, String lastModifyTime, int page, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("LastModifyTime", lastModifyTime);
        // Page numbers are sent as decimal text, e.g. page 3 becomes "3"; the reply wraps one page
        // of locations in RowsEntity.
        params.addBodyParameter("page", String.valueOf(page));
        post(context, "RentalLocation/GetRentalLocationList", 22, params, new TypeToken<RowsEntity<RentalLocationListEntity>>() {
        }.getType(), callback);
    }

    /**
     * 登录用户的私有网点，一页（RowsEntity），tag 60
     */
    public static void downloadPrivateNetPoints(Context context, int page, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("page", String.valueOf(page));
        // Unlike the public list, no LastModifyTime field is sent.
        post(context, "RentalLocation/GetPrivateRentalLocationList", 60, params, new TypeToken<RowsEntity<RentalLocationListEntity>>() {
        }.getType(), callback);
    }

    /**
     * 充电桩：修改时间晚于 lastModifyTime 的一页（RowsEntity），tag 26
     */
    public static void downloadChargingStations(Context context, String lastModifyTime, int page, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("LastModifyTime", lastModifyTime);
        params.addBodyParameter("page", String.valueOf(page));
        // Same paging fields as the public locations, but the rows are parsed as CSM_StasEntity.
        post(context, "ChargeUp/GetChargingStations", 26, params, new TypeToken<RowsEntity<CSM_StasEntity>>() {
        }.getType(), callback);
    }

    /**
     * 城市刷新：有网点的城市编号（逗号分隔），tag 27
     */
    public static void refreshCity(Context context, ResponseCallback callback) {
        // The city list arrives as one comma-separated string for the caller to split.
        post(context, "Common/RefreshCity", 27, new ACXRequestParam(context), new TypeToken<String>() {
        }.getType(), callback);
    }

    // ---- 扫一扫（utils.qrcode.CaptureActivity）用；source 为 "1" 扫码、"0" 手输 ----

    /**
     * 按桩上的编码查充电设备，结果为设备编码，tag 99
     */
    public static void queryChargeDevice(Context context, String code, String type, String source, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Code", code);
        params.addBodyParameter("Type", type);
        // The field is spelled lower-case "source", unlike the capitalised Code and Type.
        params.addBodyParameter("source", source);
        post(context, "ChargeUp/GetDeviceByCode", 99, params, new TypeToken<String>() {
        }.getType(), callback);
    }

    /**
     * 兑换码换优惠券（每个码只能兑换一次），结果 "true"，tag 81
     */
    public static void exchangeCoupon(Context context, String type, String orderId, String evcId, String checkCode,
                                      ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Type", type);
        params.addBodyParameter("OrderID", orderId);
        params.addBodyParameter("EVCID", evcId);
        params.addBodyParameter("CheckCode", checkCode);
        // Nothing here checks whether a code was already used; each call sends it again.
        post(context, "Vouchers/ExchangeCoupon", 81, params, new TypeToken<String>() {
        }.getType(), callback);
    }

    /**
     * 扫车上的编码租车：可租的车辆、车况和所在网点（RentByCodeEntity），tag 24
     */
    public static void rentByCode(Context context, String code, String source, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Code", code);
        params.addBodyParameter("source", source);
        // Same Code and source fields as the charge device lookup, without Type.
        post(context, "EVCOrder/RentByCode", 24, params, new TypeToken<RentByCodeEntity>() {
        }.getType(), callback);
    }

    /**
     * 用车中给车绑定充电终端：手机号、终端编码、车牌、订单号，结果 "true"，tag 17
     */
    public static void bindChargeTerminal(Context context, String mobile, String terminalCode, String carLicense,
                                          String orderId, ResponseCallback callback) {
        ACXRequestParam params = new ACXRequestParam(context);
        params.addBodyParameter("Mobile", mobile);
        params.addBodyParameter("TerminalCode", terminalCode);
        params.addBodyParameter("CarLicense", carLicense);
        params.addBodyParameter("OrderID", orderId);
        post(context, "ChargeUp/BindChargeTerminal", 17, params, new TypeToken<String>() {
        }.getType(), callback);
    }

    /**
     * Every request builds its own ACXRequestParam, so fields never carry over between calls; the
     * tag travels inside ACXHttpRequest and comes back as the tag argument of each callback.
     */
    private static void post(Context context, String path, int tag, ACXRequestParam params, Type type, ResponseCallback callback) {
        // Callers cast the result to the type given here, as ReturnPointActivity does with the
        // list for tag 7.
        HttpManager.getInstance().request(new ACXHttpRequest(path, tag, params), type, toListener(callback));
    }

    /**
     * 程序的请求回调转成旧版的 ResponseCallback
     */
    public static ACXResponseListener toListener(final ResponseCallback callback) {
        // Each listener method forwards to the matching callback method with the same arguments
        // and returns its answer unchanged.
        return new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return callback.onStart2(tag);
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return callback.onLoading(tag, total, current, isUploading);
            }

            @Override
            public boolean onRequestSuccess(Object tag, Object obj) {
                return callback.onSuccess(tag, obj);
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String msg) {
                // Failure carries the transport error with its exception; server rejections arrive
                // through onRequestError and onError2 instead.
                return callback.onFailure(tag, e, msg);
            }

            @Override
            public boolean onRequestError(Object tag, String code, String msg) {
                return callback.onError2(tag, code, msg);
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                // BaseActivity's default for cancellation returns false and does nothing else.
                return callback.onCancel2(tag);
            }
        };
    }
}

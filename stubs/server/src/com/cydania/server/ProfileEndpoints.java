// Stand-in for the app's backend (no server can be had here): endpoints of A14 profile and real-name check.
package com.cydania.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * CustomerManager/GetIdentityAuthByUserID_V20（认证资料与状态，RealNameBean）、loginOff（注销账号）、
 * CustomerCertification_V305（Name、IDCardNo、ArchiveNo 与证件照地址）、getIdentityAuthByUserID（驾驶证核查，
 * HttpSecondWayUtils 的表单：name、driviNum、archivesNum、driviType、firstReceiveTime、validityTime、state、
 * driverImg、address、cardFrontImg、cardBehindImg；不通过时 errcode "300"）、personVerify（picUrl、type：
 * 1 人脸比对，2 手持身份证）、getDriverInfo（DriverInfoEntity）。
 * <p>
 * 认证状态（customers.IdentityAuthFlag 与 identityAuths.AuthState 同值）：8 未认证、0 审核中、1 认证成功、
 * 9 认证失败（AuthOpinion 为原因，认证失败页显示它）。customers.dirState "1"：驾驶证核查已通过，待人脸识别。
 * 表 identityAuths：每个用户一行（CusID 加 RealNameBean 的字段名，另有 DriverType、FirstReceiveTime、
 * ValidityTime、Ocr、FaceImg、HoldCardImg）。
 * 核查的参照：vendorDocuments（interfaceId 1985 身份证正面、2009 驾驶证；result 为证件上的信息），
 * identityFaces（IDCardNo、image：该证件号登记的人脸照）；image 为 stubs/server/data/ 下的路径。
 * 上传的证件照在 uploads 表（UpLoad/AppUploadFile）：BizType 2 身份证（ImageOrder 12/2 正面，112/3 反面）。
 */
public class ProfileEndpoints {

    static final String AUTH_NONE = "8";
    static final String AUTH_REVIEW = "0";
    static final String AUTH_PASSED = "1";
    static final String AUTH_FAILED = "9";

    /** 核查不通过（HttpSecondWayUtils 按 "300" 处理） */
    static final String CODE_REFUSED = "300";

    static void register(StandInServer server) {
        ProfileEndpoints endpoints = new ProfileEndpoints();
        server.register("CustomerManager/GetIdentityAuthByUserID_V20", endpoints::getIdentityAuth);
        server.register("CustomerManager/loginOff", endpoints::loginOff);
        server.register("CustomerManager/CustomerCertification_V305", endpoints::customerCertification);
        server.register("CustomerManager/getIdentityAuthByUserID", endpoints::checkDriverLicence);
        server.register("CustomerManager/personVerify", endpoints::personVerify);
        server.register("CustomerManager/getDriverInfo", endpoints::getDriverInfo);
    }

    /** 当前用户的认证资料（RealNameBean），身份证照取最近上传的 */
    Object getIdentityAuth(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        JsonObject auth = identityAuth(request.state(), customer);
        String cusId = ServerState.text(customer, "CusID");
        if (ServerState.text(auth, "IDCardFrontImgPath").isEmpty()) {
            auth.addProperty("IDCardFrontImgPath", latestIdCard(request.state(), cusId, "12", "2"));
        }
        if (ServerState.text(auth, "IDCardBehindImgPath").isEmpty()) {
            auth.addProperty("IDCardBehindImgPath", latestIdCard(request.state(), cusId, "112", "3"));
        }
        return auth.deepCopy();
    }

    /**
     * 注销账号：有进行中的订单（短租、长租）时拒绝；否则删除用户及其认证资料、参照人脸，本次登录失效。
     * 之后同一手机号再登录即为新用户。data 为空
     */
    Object loginOff(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject customer = request.customer();
        String cusId = ServerState.text(customer, "CusID");
        if (hasRunningOrder(state, "orders", cusId) || hasRunningOrder(state, "longOrders", cusId)) {
            throw new ApiException("您有进行中的订单，暂时无法注销账号");
        }
        state.table("customers").removeIf(row -> cusId.equals(ServerState.text(row, "CusID")));
        state.table("identityAuths").removeIf(row -> cusId.equals(ServerState.text(row, "CusID")));
        state.table("customerFaces").removeIf(row -> cusId.equals(ServerState.text(row, "CusID")));
        state.dropToken(request.param("CusToken"));
        return null;
    }

    /**
     * 提交身份资料（人工审核）：身份证正反面须是本人上传的照片，正面须认得出且证号与所填一致。
     * 通过后状态为审核中（0）。data 为空串
     */
    Object customerCertification(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject customer = request.customer();
        String cusId = ServerState.text(customer, "CusID");
        String front = request.param("IdCardPositiveImg");
        String back = request.param("IdCardBehindImg");
        byte[] frontImage = LoginEndpoints.uploadedFile(request, front, cusId);
        if (frontImage == null || LoginEndpoints.uploadedFile(request, back, cusId) == null) {
            throw new ApiException("请上传身份证正反面照片");
        }
        String name = request.require("Name", "请填写姓名").trim();
        String idCardNo = request.param("IDCardNo").trim().toUpperCase();
        if (!idCardNo.matches("\\d{17}[0-9X]")) {
            throw new ApiException("请填写正确的身份证号");
        }
        JsonObject card = recognise(state, "1985", frontImage);
        if (card == null) {
            throw new ApiException("身份证照片无法识别，请重新拍摄");
        }
        if (!idCardNo.equals(ServerState.text(card, "idcard")) || !name.equals(ServerState.text(card, "name"))) {
            throw new ApiException("姓名或身份证号与身份证照片不符");
        }
        JsonObject auth = identityAuth(state, customer);
        auth.addProperty("Name", name);
        auth.addProperty("IDCardNo", idCardNo);
        auth.addProperty("ArchiveNo", request.param("ArchiveNo").trim());
        auth.addProperty("IDCardFrontImgPath", front);
        auth.addProperty("IDCardBehindImgPath", back);
        auth.addProperty("HoldCardImg", request.param("IdCardFrontImg"));
        if (!request.param("DriveLicenceFImg").isEmpty()) {
            auth.addProperty("DriversLicenseImgPath", request.param("DriveLicenceFImg"));
        }
        if (!request.param("DriveLicenceBImg").isEmpty()) {
            auth.addProperty("DrivingLicenseBackImgPath", request.param("DriveLicenceBImg"));
        }
        auth.addProperty("SubmitTime", state.now());
        customer.addProperty("CusName", name);
        setAuthState(state, customer, auth, AUTH_REVIEW, "");
        return "";
    }

    /**
     * 驾驶证核查：驾驶证照须是本人上传的、认得出的驾驶证，所填姓名、驾驶证号、档案编号与证上一致，
     * 证件在有效期内，且与本人上传的身份证是同一人，也没有被其他账号认证过。
     * 通过：记下驾驶证资料，dirState 为 "1"（待人脸识别），状态回到未认证（8）；data 为空。
     * 不通过：errcode "300"，原因记为认证失败（9）的原因；未填完整时只拒绝
     */
    Object checkDriverLicence(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject customer = request.customer();
        String cusId = ServerState.text(customer, "CusID");
        String name = request.param("name").trim();
        String number = request.param("driviNum").trim().toUpperCase();
        String archive = request.param("archivesNum").trim();
        if (name.isEmpty() || number.isEmpty() || archive.isEmpty()) {
            throw new ApiException(CODE_REFUSED, "请填写完整的驾驶证信息");
        }
        String licenceUrl = request.param("driverImg");
        byte[] licenceImage = LoginEndpoints.uploadedFile(request, licenceUrl, cusId);
        if (licenceImage == null) {
            throw new ApiException(CODE_REFUSED, "请上传驾驶证照片");
        }
        String front = request.param("cardFrontImg").isEmpty() ? latestIdCard(state, cusId, "12", "2") : request.param("cardFrontImg");
        String back = request.param("cardBehindImg").isEmpty() ? latestIdCard(state, cusId, "112", "3") : request.param("cardBehindImg");
        byte[] frontImage = LoginEndpoints.uploadedFile(request, front, cusId);
        if (frontImage == null || LoginEndpoints.uploadedFile(request, back, cusId) == null) {
            throw new ApiException(CODE_REFUSED, "请先上传身份证正反面照片");
        }

        JsonObject auth = identityAuth(state, customer);
        JsonObject document = recognise(state, "2009", licenceImage);
        if (document == null) {
            refuse(state, customer, auth, "驾驶证核查失败：未查到该驾驶证信息");
        }
        JsonObject positive = document.getAsJsonObject("info_Positive");
        JsonObject negative = document.getAsJsonObject("info_negative");
        List<String> wrong = new ArrayList<>();
        if (!name.equals(ServerState.text(positive, "name"))) {
            wrong.add("姓名");
        }
        if (!number.equals(ServerState.text(positive, "idcard"))) {
            wrong.add("驾驶证号");
        }
        if (!archive.equals(ServerState.text(negative, "file_number"))) {
            wrong.add("档案编号");
        }
        if (!wrong.isEmpty()) {
            refuse(state, customer, auth, "驾驶证核查失败：" + String.join("、", wrong) + "与驾驶证不符");
        }
        if (ServerState.text(positive, "end_date").compareTo(state.now().substring(0, 10)) < 0) {
            refuse(state, customer, auth, "驾驶证已过期，请上传有效的驾驶证");
        }
        JsonObject card = recognise(state, "1985", frontImage);
        if (card == null) {
            refuse(state, customer, auth, "身份证照片无法识别，请重新上传身份证");
        }
        if (!number.equals(ServerState.text(card, "idcard"))) {
            refuse(state, customer, auth, "身份证与驾驶证不是同一人");
        }
        for (JsonObject other : state.table("identityAuths")) {
            if (!cusId.equals(ServerState.text(other, "CusID")) && number.equals(ServerState.text(other, "IDCardNo"))
                    && AUTH_PASSED.equals(ServerState.text(other, "AuthState"))) {
                refuse(state, customer, auth, "该驾驶证已被其他账号认证");
            }
        }

        auth.addProperty("Name", name);
        auth.addProperty("IDCardNo", number);
        auth.addProperty("DriversLicenseNo", number);
        auth.addProperty("ArchiveNo", archive);
        auth.addProperty("DriverType", request.param("driviType"));
        auth.addProperty("FirstReceiveTime", request.param("firstReceiveTime"));
        auth.addProperty("ValidityTime", request.param("validityTime"));
        auth.addProperty("Address", request.param("address"));
        // state：1 识别结果未改动，2 改动过
        auth.addProperty("Ocr", "1".equals(request.param("state")) ? 1 : 2);
        auth.addProperty("DriversLicenseImgPath", licenceUrl);
        auth.addProperty("IDCardFrontImgPath", front);
        auth.addProperty("IDCardBehindImgPath", back);
        auth.addProperty("SubmitTime", state.now());
        customer.addProperty("CusName", name);
        customer.addProperty("dirState", "1");
        setAuthState(state, customer, auth, AUTH_NONE, "");
        return null;
    }

    /**
     * 认证照片。type 1：人脸照与驾驶证号登记的人脸照比对（须先通过驾驶证核查），一致则认证成功（1），
     * 此后该人脸也是本人的参照人脸（customerFaces）；不一致记为认证失败（9）。type 2：手持身份证照，
     * 是认得出的图片即转人工审核（0）。data 为 FaceVertifyBean：code "0" 通过/已受理，"1" 不通过，msg 为原因
     */
    Object personVerify(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject customer = request.customer();
        String cusId = ServerState.text(customer, "CusID");
        JsonObject auth = identityAuth(state, customer);
        String picUrl = request.require("picUrl", "请上传照片");
        int[] picture = LoginEndpoints.thumbnail(LoginEndpoints.uploadedFile(request, picUrl, cusId));
        JsonObject result = new JsonObject();
        if ("2".equals(request.param("type"))) {
            if (latestIdCard(state, cusId, "12", "2").isEmpty() && ServerState.text(auth, "IDCardFrontImgPath").isEmpty()) {
                throw new ApiException("请先上传身份证照片");
            }
            if (picture == null) {
                return verifyResult(result, "1", "未识别到照片，请重新拍摄手持身份证照");
            }
            auth.addProperty("HoldCardImg", picUrl);
            auth.addProperty("SubmitTime", state.now());
            setAuthState(state, customer, auth, AUTH_REVIEW, "");
            return verifyResult(result, "0", "已提交，等待人工审核");
        }
        if (!"1".equals(ServerState.text(customer, "dirState"))) {
            throw new ApiException("请先完成驾驶证认证");
        }
        JsonObject face = state.find("identityFaces", "IDCardNo", ServerState.text(auth, "IDCardNo"));
        String reason = null;
        if (picture == null) {
            reason = "未检测到人脸，请重新认证";
        } else if (face == null) {
            reason = "未查到该证件的登记照片，请上传手持身份证照";
        } else if (!LoginEndpoints.sameImage(picture, LoginEndpoints.thumbnail(LoginEndpoints.dataFile(ServerState.text(face, "image"))))) {
            reason = "人脸与证件登记照片不符，认证失败";
        }
        if (reason != null) {
            setAuthState(state, customer, auth, AUTH_FAILED, reason);
            return verifyResult(result, "1", reason);
        }
        auth.addProperty("FaceImg", picUrl);
        setAuthState(state, customer, auth, AUTH_PASSED, "");
        state.table("customerFaces").removeIf(row -> cusId.equals(ServerState.text(row, "CusID")));
        JsonObject own = new JsonObject();
        own.addProperty("CusID", cusId);
        own.addProperty("image", ServerState.text(face, "image"));
        state.table("customerFaces").add(own);
        return verifyResult(result, "0", "认证成功");
    }

    /** 驾驶证核查后记下的资料（DriverInfoEntity），没有核查过时拒绝 */
    Object getDriverInfo(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        JsonObject auth = request.state().find("identityAuths", "CusID", ServerState.text(customer, "CusID"));
        if (auth == null || ServerState.text(auth, "DriversLicenseNo").isEmpty()) {
            throw new ApiException("未查询到驾驶证信息");
        }
        JsonObject info = new JsonObject();
        info.addProperty("RealName", ServerState.text(auth, "Name"));
        info.addProperty("CardNo", ServerState.text(auth, "IDCardNo"));
        info.addProperty("FileNo", ServerState.text(auth, "ArchiveNo"));
        info.addProperty("DriveNo", ServerState.text(auth, "DriversLicenseNo"));
        info.addProperty("FirstReceiveTime", ServerState.text(auth, "FirstReceiveTime"));
        info.addProperty("ValidityTime", ServerState.text(auth, "ValidityTime"));
        JsonElement ocr = auth.get("Ocr");
        info.addProperty("Ocr", ocr == null || ocr.isJsonNull() ? 2 : ocr.getAsInt());
        info.addProperty("FaceImg", ServerState.text(auth, "FaceImg"));
        info.addProperty("DriverImg", ServerState.text(auth, "DriversLicenseImgPath"));
        info.addProperty("CardPositiveImg", ServerState.text(auth, "IDCardFrontImgPath"));
        info.addProperty("DriverType", ServerState.text(auth, "DriverType"));
        info.addProperty("RelativeDriverImg", ServerState.text(auth, "HoldCardImg"));
        return info;
    }

    // ---- 工具 ----

    /** 用户的认证资料行，没有时按用户当前状态新建 */
    static JsonObject identityAuth(ServerState state, JsonObject customer) {
        String cusId = ServerState.text(customer, "CusID");
        JsonObject auth = state.find("identityAuths", "CusID", cusId);
        if (auth == null) {
            auth = new JsonObject();
            auth.addProperty("CusID", cusId);
            auth.addProperty("IAuthID", state.nextId("IA"));
            auth.addProperty("UserType", "1");
            auth.addProperty("Name", ServerState.text(customer, "CusName"));
            String flag = ServerState.text(customer, "IdentityAuthFlag");
            auth.addProperty("AuthState", flag.isEmpty() ? AUTH_NONE : flag);
            auth.addProperty("AuthStateName", stateName(flag.isEmpty() ? AUTH_NONE : flag));
            auth.addProperty("AuthOpinion", "");
            state.table("identityAuths").add(auth);
        }
        return auth;
    }

    /** 改认证状态：资料行与用户的 IdentityAuthFlag 一起改 */
    private static void setAuthState(ServerState state, JsonObject customer, JsonObject auth, String authState, String opinion) {
        auth.addProperty("AuthState", authState);
        auth.addProperty("AuthStateName", stateName(authState));
        auth.addProperty("AuthOpinion", opinion);
        if (AUTH_PASSED.equals(authState) || AUTH_FAILED.equals(authState)) {
            auth.addProperty("AuthTime", state.now());
        }
        customer.addProperty("IdentityAuthFlag", authState);
    }

    /** 核查不通过：记为认证失败并以 "300" 拒绝 */
    private static void refuse(ServerState state, JsonObject customer, JsonObject auth, String reason) throws ApiException {
        customer.addProperty("dirState", "0");
        setAuthState(state, customer, auth, AUTH_FAILED, reason);
        throw new ApiException(CODE_REFUSED, reason);
    }

    private static String stateName(String authState) {
        switch (authState) {
            case AUTH_REVIEW:
                return "审核中";
            case AUTH_PASSED:
                return "认证成功";
            case AUTH_FAILED:
                return "认证失败";
            default:
                return "未认证";
        }
    }

    /** 本人最近上传的身份证照（BizType 2，ImageOrder 为所给之一）的地址，没有时为 "" */
    private static String latestIdCard(ServerState state, String cusId, String... orders) {
        String url = "";
        for (JsonObject upload : state.table("uploads")) {
            if (cusId.equals(ServerState.text(upload, "CusID")) && "2".equals(ServerState.text(upload, "BizType"))
                    && java.util.Arrays.asList(orders).contains(ServerState.text(upload, "ImageOrder"))) {
                url = ServerState.text(upload, "url");
            }
        }
        return url;
    }

    /** 与登记的某类证件（vendorDocuments 的 interfaceId）比对，认出时返回证上的信息，否则 null */
    private static JsonObject recognise(ServerState state, String interfaceId, byte[] image) {
        int[] thumb = LoginEndpoints.thumbnail(image);
        if (thumb == null) {
            return null;
        }
        for (JsonObject document : state.table("vendorDocuments")) {
            if (interfaceId.equals(ServerState.text(document, "interfaceId"))
                    && LoginEndpoints.sameImage(thumb, LoginEndpoints.thumbnail(LoginEndpoints.dataFile(ServerState.text(document, "image"))))) {
                return document.getAsJsonObject("result");
            }
        }
        return null;
    }

    /** 进行中的订单（State 00、10、15） */
    private static boolean hasRunningOrder(ServerState state, String table, String cusId) {
        for (JsonObject order : state.table(table)) {
            String orderState = ServerState.text(order, "State");
            if (cusId.equals(ServerState.text(order, "CusID"))
                    && ("00".equals(orderState) || "10".equals(orderState) || "15".equals(orderState))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject verifyResult(JsonObject result, String code, String msg) {
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        return result;
    }
}

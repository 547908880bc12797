// Stand-in for the app's backend (no server can be had here): endpoints of A3 login, password, phone;
// and for the identity-check vendor's service that library.cdpdata's Retrofit services call
// (checkMembership, file/upload, trade/user/2009), answered here under the same address.
package com.cydania.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * CustomerManager/setpwd（password，首次设置时另带 UserID）、verifyMobile（mobile、code）、
 * setMobile（newMobile、smsCode）、personVerify2（picUrl）。
 * <p>
 * 核验服务商（报文里只有 data 被读取）：checkMembership（membershipKey）、file/upload（查询参数 key，
 * multipart 段 data）、trade/user/2009 驾驶证识别（key、imageId）。
 * <p>
 * 图片比对：两张图各缩成 16x16 的灰度图，逐点差的平均值不超过 SAME_IMAGE_DIFF 即视为同一人、同一证件。
 * 参照图：seed 表 customerFaces（CusID、image：本人人脸照）、vendorDocuments（interfaceId、image、
 * result：识别结果）；image 为 stubs/server/data/ 下的路径。
 */
public class LoginEndpoints {

    /** 短信核验、身份核验通过后，改密码、改手机号的有效期 */
    static final long PERMIT_MILLIS = 10 * 60 * 1000L;
    /** 缩略图逐点差的平均值（0-255）不超过此值时视为同一张图 */
    static final double SAME_IMAGE_DIFF = 12;
    private static final int THUMB_SIDE = 16;

    // CusID -> 短信核验通过的时间（改密码）
    private final Map<String, Long> mPasswordPermits = new HashMap<>();
    // CusID -> 身份核验通过的时间（改手机号）
    private final Map<String, Long> mMobilePermits = new HashMap<>();
    // 核验服务：图片id -> 缩略图
    private final Map<String, int[]> mVendorImages = new HashMap<>();

    static void register(StandInServer server) {
        LoginEndpoints endpoints = new LoginEndpoints();
        server.register("CustomerManager/setpwd", endpoints::setPassword);
        server.register("CustomerManager/verifyMobile", endpoints::verifyMobile);
        server.register("CustomerManager/setMobile", endpoints::setMobile);
        server.register("CustomerManager/personVerify2", endpoints::personVerify2);
        // 核验服务商
        server.register("checkMembership", endpoints::checkMembership);
        server.register("file/upload", endpoints::vendorUpload);
        server.register("trade/user/2009", endpoints::driverOcr);
    }

    /**
     * 设置密码。未设过密码的用户直接设置；已有密码的用户须先通过 verifyMobile（10 分钟内，用一次），
     * 且新密码不能与原密码相同。data 为空
     */
    Object setPassword(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        String cusId = ServerState.text(customer, "CusID");
        if (request.has("UserID") && !cusId.equals(request.param("UserID"))) {
            throw new ApiException("用户信息不符，请重新登录");
        }
        String password = request.param("password");
        if (!password.matches("[0-9A-Za-z]{6,16}")) {
            throw new ApiException("密码须为6-16位数字或字母");
        }
        String old = ServerState.text(customer, "password");
        if (!old.isEmpty()) {
            if (old.equals(password)) {
                throw new ApiException("新密码不能与原密码相同");
            }
            if (!takePermit(mPasswordPermits, cusId)) {
                throw new ApiException("请先验证手机号");
            }
        }
        customer.addProperty("password", password);
        customer.addProperty("hasPwd", true);
        return null;
    }

    /**
     * 改密码前的短信核验：手机号须是当前账号的，验证码须是发给它的（用一次）。data 为空
     */
    Object verifyMobile(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        String mobile = LogonEndpoints.requireMobile(request, "mobile");
        if (!mobile.equals(ServerState.text(customer, "CusMobile"))) {
            throw new ApiException("手机号与当前账号不符");
        }
        request.require("code", "请输入验证码");
        if (!request.state().takeCode(mobile, request.param("code"))) {
            throw new ApiException("验证码错误或已失效");
        }
        mPasswordPermits.put(ServerState.text(customer, "CusID"), System.currentTimeMillis());
        return null;
    }

    /**
     * 更换手机号：须先通过 personVerify2（10 分钟内，用一次）；新号码不能已属于任何账号，验证码须是
     * 发给新号码的。成功后本次登录失效，用新号码重新登录。data 为空
     */
    Object setMobile(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        JsonObject customer = request.customer();
        String cusId = ServerState.text(customer, "CusID");
        String mobile = LogonEndpoints.requireMobile(request, "newMobile");
        if (mobile.equals(ServerState.text(customer, "CusMobile"))) {
            throw new ApiException("新手机号不能与当前手机号相同");
        }
        if (state.customerByMobile(mobile) != null) {
            throw new ApiException("该手机号已被其他账号使用");
        }
        Long verifiedAt = mMobilePermits.get(cusId);
        if (verifiedAt == null || System.currentTimeMillis() - verifiedAt > PERMIT_MILLIS) {
            throw new ApiException("请先完成身份核验");
        }
        request.require("smsCode", "请输入验证码");
        if (!state.takeCode(mobile, request.param("smsCode"))) {
            throw new ApiException("验证码错误或已失效");
        }
        mMobilePermits.remove(cusId);
        customer.addProperty("CusMobile", mobile);
        state.dropToken(request.param("CusToken"));
        return null;
    }

    /**
     * 一次性人脸核验：上传的人脸照（picUrl）与本人的参照人脸照比对。data 为 FaceVertifyBean：
     * code "1" 通过（此后可更换手机号），"0" 不通过，msg 为原因
     */
    Object personVerify2(ApiRequest request) throws ApiException {
        JsonObject customer = request.customer();
        String cusId = ServerState.text(customer, "CusID");
        JsonObject face = request.state().find("customerFaces", "CusID", cusId);
        if (face == null) {
            throw new ApiException("请先完成实名认证");
        }
        String picUrl = request.require("picUrl", "请上传人脸照片");
        int[] uploaded = thumbnail(uploadedFile(request, picUrl, cusId));
        JsonObject result = new JsonObject();
        if (uploaded == null) {
            result.addProperty("code", "0");
            result.addProperty("msg", "未检测到人脸，请重新认证");
        } else if (!sameImage(uploaded, thumbnail(dataFile(ServerState.text(face, "image"))))) {
            result.addProperty("code", "0");
            result.addProperty("msg", "人脸与本人不符，认证失败");
        } else {
            mMobilePermits.put(cusId, System.currentTimeMillis());
            result.addProperty("code", "1");
            result.addProperty("msg", "认证通过");
        }
        return result;
    }

    // ---- 核验服务商 ----

    /** 校验接入用户：data 为 CheckUserModel（apiKey、apiSecret、interfaceProductOne/Two 各产品的 appkey） */
    Object checkMembership(ApiRequest request) throws ApiException {
        JsonObject member = request.state().find("vendorMembers", "membershipKey", request.param("membershipKey"));
        if (member == null) {
            throw new ApiException("接入用户不存在");
        }
        JsonObject data = member.deepCopy();
        data.remove("membershipKey");
        return data;
    }

    /** 上传图片：data 为图片id；不是可读的图片时拒绝 */
    Object vendorUpload(ApiRequest request) throws ApiException {
        requireVendorKey(request);
        ApiRequest.FilePart part = request.file("data");
        if (part == null) {
            throw new ApiException("请上传图片");
        }
        int[] image = thumbnail(part.content);
        if (image == null) {
            throw new ApiException("图片格式错误");
        }
        String imageId = request.state().nextId("IMG");
        mVendorImages.put(imageId, image);
        return imageId;
    }

    /** 驾驶证识别：与登记的驾驶证比对，认出时 data 为 DriverOcrModel.data（info_Positive、info_negative） */
    Object driverOcr(ApiRequest request) throws ApiException {
        requireVendorKey(request);
        int[] image = mVendorImages.get(request.param("imageId"));
        if (image == null) {
            throw new ApiException("图片不存在，请重新上传");
        }
        for (JsonObject document : request.state().table("vendorDocuments")) {
            if ("2009".equals(ServerState.text(document, "interfaceId"))
                    && sameImage(image, thumbnail(dataFile(ServerState.text(document, "image"))))) {
                return document.get("result").deepCopy();
            }
        }
        throw new ApiException("未识别到驾驶证信息");
    }

    /** key 须是某接入用户的 membershipKey 或其产品的 appkey */
    private void requireVendorKey(ApiRequest request) throws ApiException {
        String key = request.param("key");
        for (JsonObject member : request.state().table("vendorMembers")) {
            if (key.equals(ServerState.text(member, "membershipKey"))) {
                return;
            }
            for (String list : new String[]{"interfaceProductOne", "interfaceProductTwo"}) {
                JsonElement products = member.get(list);
                if (products == null || !products.isJsonArray()) {
                    continue;
                }
                for (JsonElement product : products.getAsJsonArray()) {
                    if (key.equals(ServerState.text(product.getAsJsonObject(), "appkey"))) {
                        return;
                    }
                }
            }
        }
        throw new ApiException("key 无效");
    }

    // ---- 工具 ----

    /** 在有效期内时用掉许可并返回 true */
    private static boolean takePermit(Map<String, Long> permits, String cusId) {
        Long at = permits.remove(cusId);
        return at != null && System.currentTimeMillis() - at <= PERMIT_MILLIS;
    }

    /** 本人上传过的文件（UpLoad/AppUploadFile 给出的地址，uploads 表），没有时为 null */
    static byte[] uploadedFile(ApiRequest request, String url, String cusId) {
        JsonObject upload = request.state().find("uploads", "url", url);
        if (upload == null || !cusId.equals(ServerState.text(upload, "CusID"))) {
            return null;
        }
        return Base64.getDecoder().decode(ServerState.text(upload, "content"));
    }

    /** stubs/server/data/ 下的文件（构建后在类路径 /server/ 下），没有时为 null */
    static byte[] dataFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try (InputStream in = LoginEndpoints.class.getResourceAsStream("/server/" + path)) {
            if (in != null) {
                return in.readAllBytes();
            }
            File file = new File("stubs/server/data/" + path);
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** 16x16 灰度缩略图（每格为该区域的平均灰度），读不出图片时为 null */
    static int[] thumbnail(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        long[] sums = new long[THUMB_SIDE * THUMB_SIDE];
        int[] counts = new int[THUMB_SIDE * THUMB_SIDE];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int gray = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                int cell = (y * THUMB_SIDE / height) * THUMB_SIDE + x * THUMB_SIDE / width;
                sums[cell] += gray;
                counts[cell]++;
            }
        }
        int[] thumb = new int[sums.length];
        for (int i = 0; i < thumb.length; i++) {
            thumb[i] = counts[i] == 0 ? 0 : (int) (sums[i] / counts[i]);
        }
        return thumb;
    }

    static boolean sameImage(int[] a, int[] b) {
        if (a == null || b == null) {
            return false;
        }
        long diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs(a[i] - b[i]);
        }
        return (double) diff / a.length <= SAME_IMAGE_DIFF;
    }
}

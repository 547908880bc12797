// Stand-in for the app's backend (no server can be had here): SMS codes and login.
package com.cydania.server;

import com.google.gson.JsonObject;

/**
 * SMS/VerificationCode（UserPhone）、Logon/UserLogin（Mobile + Code 或 password）
 */
public class LogonEndpoints {

    static void register(StandInServer server) {
        LogonEndpoints endpoints = new LogonEndpoints();
        server.register("SMS/VerificationCode", endpoints::verificationCode);
        server.register("Logon/UserLogin", endpoints::userLogin);
    }

    /** 手机号：1 开头的 11 位数字 */
    static String requireMobile(ApiRequest request, String field) throws ApiException {
        String mobile = request.param(field).trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException("请输入正确的手机号");
        }
        return mobile;
    }

    /**
     * 发验证码：给该手机号生成一个 4 位验证码（测试用 StandInServer.lastCode 读取），data 为空
     */
    Object verificationCode(ApiRequest request) throws ApiException {
        String mobile = requireMobile(request, "UserPhone");
        request.state().sendCode(mobile);
        return null;
    }

    /**
     * 登录。Code：只认发给该手机号的验证码，且只能用一次；新手机号随之注册（hasPwd 为 false，
     * app 转去设置密码）。password：用户须已设置密码且一致。成功时 data 为用户数据（CustomerEntity），
     * 带新的 CusToken。
     */
    Object userLogin(ApiRequest request) throws ApiException {
        ServerState state = request.state();
        String mobile = requireMobile(request, "Mobile");
        JsonObject customer = state.customerByMobile(mobile);
        if (request.has("Code")) {
            if (!state.takeCode(mobile, request.param("Code"))) {
                throw new ApiException("验证码错误或已失效");
            }
            if (customer == null) {
                customer = register(state, mobile);
            }
        } else if (request.has("password")) {
            if (customer == null) {
                throw new ApiException("该手机号未注册，请使用验证码登录");
            }
            String password = ServerState.text(customer, "password");
            if (password.isEmpty()) {
                throw new ApiException("未设置密码，请使用验证码登录");
            }
            if (!password.equals(request.param("password"))) {
                throw new ApiException("密码错误");
            }
        } else {
            throw new ApiException("请输入验证码");
        }
        state.newToken(customer);
        return state.customerView(customer);
    }

    /** 新用户：未实名、未设密码 */
    private JsonObject register(ServerState state, String mobile) {
        JsonObject customer = new JsonObject();
        customer.addProperty("CusID", state.nextId("C"));
        customer.addProperty("CusMobile", mobile);
        customer.addProperty("CusName", "");
        customer.addProperty("CusHead", "");
        customer.addProperty("Sex", "");
        customer.addProperty("hasPwd", false);
        customer.addProperty("password", "");
        customer.addProperty("FreezeTag", "0");
        customer.addProperty("FrozenReason", "");
        customer.addProperty("IdentityAuthFlag", "8");
        customer.addProperty("SercheEvcTime", 30);
        customer.addProperty("WaitStartTime", "10");
        customer.addProperty("regTime", state.now());
        customer.addProperty("dirState", "0");
        customer.addProperty("hasAuthAct", false);
        customer.addProperty("authActDesc", "");
        state.table("customers").add(customer);
        return customer;
    }
}

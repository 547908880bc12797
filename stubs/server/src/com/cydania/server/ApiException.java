// Stand-in for the app's backend (no server can be had here): a refusal that the envelope carries
// as state "0" with errcode and errmsg, which the app shows to the user.
package com.cydania.server;

public class ApiException extends Exception {

    /** 通用业务错误 */
    public static final String CODE_FAIL = "101";
    /** 登录失效（与 app 的 Common.ERRCODE_LOGIN_INVALID 一致） */
    public static final String CODE_LOGIN_INVALID = "401";

    private final String mErrCode;

    public ApiException(String errCode, String errMsg) {
        super(errMsg);
        mErrCode = errCode;
    }

    /** 通用业务错误 */
    public ApiException(String errMsg) {
        this(CODE_FAIL, errMsg);
    }

    public String getErrCode() {
        return mErrCode;
    }

    public String getErrMsg() {
        return getMessage();
    }
}

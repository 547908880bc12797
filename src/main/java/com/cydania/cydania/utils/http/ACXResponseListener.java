package com.cydania.cydania.utils.http;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

/**
 * Callbacks for one request. The object o is the tag the request was created with, handed back so
 * the caller can tell requests apart.
 */
public interface ACXResponseListener {

    /**
     * These codes are strings and must be compared as text, not as numbers.
     */
    String ERROR_CODE_JSON = "0000";//json解析错误
    String ERROR_CODE_NULL = "0001";//返回结果为空
    String ERROR_CODE_DUPLICATE_LOGIN = "999";//重复登陆
    /**
     * 请求开始
     * @param o 用户标识
     */
    boolean onRequestStart(Object o);

    /**
     * 请求加载进度
     * @param o 用户标识
     * @param total         文件长度
     * @param current    文件当前进度
     * @param isUploading   是否是上传
     */
    boolean onRequestLoading(Object o, long total, long current, boolean isUploading);

    /**
     * 请求成功返回
     * @param o 用户标识
     * @param obj           返回的数据
     */
    boolean onRequestSuccess(Object o, Object obj) throws JSONException;

    /**
     * 请求失败返回
     * @param o 用户标识
     * @param cancelTimeOut 请求异常
     * @param strMsg        错误消息
     */
    boolean onRequestFailure(Object o, HttpException cancelTimeOut, String strMsg);

    /**
     * 请求错误返回
     * @param o 用户标识
     * @param strCode       错误码
     * @param strMsg        错误消息
     */
    boolean onRequestError(Object o, String strCode, String strMsg);

    /**
     * 请求时被取消
     * @param o 用户标识
     */
    boolean onRequestCancelled(Object o);

}

/*
 * Declares an asynchronous form POST to a full URL with string parameters. The outcome arrives
 * later through Callback, as either the raw response text or an error message.
 */
package com.cydania.cydania.base;

import java.util.Map;

/**
 * 第二种请求方式（表单 POST，直接返回报文文本），由 utils.http.OkGoUpdateHttpUtil 实现
 */
public interface HttpSecondManager {

    /**
     * 异步 POST 表单
     *
     * @param url      完整地址
     * @param params   表单参数
     * @param callBack 回调
     */
    void asyncPost(String url, Map<String, String> params, Callback callBack);

    interface Callback {
        /**
         * @param result 返回的报文文本
         */
        void onResponse(String result);

        /**
         * @param error 错误信息
         */
        void onError(String error);
    }
}

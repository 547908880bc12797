/*
 * Holds a request's HTTP method, path and tag, and resolves the path against Common.url into the
 * full address.
 */
package com.cydania.cydania.utils.http.request;

import com.cydania.cydania.utils.Common;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 请求的公共部分：请求方式、地址、回调编码
 */
public class ACXBaseRequset {

    private HttpRequest.HttpMethod mMethod;
    private String mUrl;
    /**
     * Returned unchanged by getTag.
     */
    private int mTag;

    /**
     * @param httpMethod 请求方式
     * @param url        接口路径（相对 Common.url），或以 http 开头的完整地址
     * @param tag        回调编码
     */
    public ACXBaseRequset(HttpRequest.HttpMethod httpMethod, String url, int tag) {
        mMethod = httpMethod;
        mUrl = url;
        mTag = tag;
    }

    public HttpRequest.HttpMethod getMethod() {
        return mMethod;
    }

    /**
     * 完整地址：相对路径拼在服务器地址后面
     */
    public String getUrl() {
        if (mUrl == null) {
            return Common.url;
        }
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            return mUrl;
        }
        // Joined with no separator added, so the slash must come from Common.url or from the path.
        return Common.url + mUrl;
    }

    public int getTag() {
        return mTag;
    }

    @Override
    public String toString() {
        // Printing a request shows its resolved address.
        return getUrl();
    }
}

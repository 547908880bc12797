/*
 * A download request: a GET whose address and callback tag are held by the base class, plus the
 * local path where the file is to be saved.
 */
package com.cydania.cydania.utils.http.request;

import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 下载请求：地址、回调编码和保存位置
 */
public class ACXDownloadRequest extends ACXBaseRequset {

    private String mTarget;

    /**
     * @param url    下载地址
     * @param tag    回调编码
     * @param target 文件保存路径
     */
    public ACXDownloadRequest(String url, int tag, String target) {
        super(HttpRequest.HttpMethod.GET, url, tag);
        mTarget = target;
    }

    public String getTarget() {
        return mTarget;
    }

    @Override
    public String toString() {
        // Adds the target path after the base description, as base text -> path.
        return super.toString() + " -> " + mTarget;
    }
}

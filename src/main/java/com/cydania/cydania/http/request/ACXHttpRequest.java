/*
 * Describes an HTTP request by method, URL, integer tag and optional parameters. The constructor
 * that takes a URL and parameters always uses POST.
 */
package com.cydania.cydania.http.request;

import com.cydania.cydania.http.ACXRequestParam;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Title: ACXHttpRequest
 */
public class ACXHttpRequest extends ACXBaseRequset{
    private ACXRequestParam params;

    public ACXHttpRequest(String url, int tag,ACXRequestParam params) {
        this(HttpRequest.HttpMethod.POST, url, tag);
        this.params = params;
    }

    public ACXHttpRequest(HttpRequest.HttpMethod httpMethod, String url, int tag) {
        super(httpMethod, url, tag);
    }

    public ACXRequestParam getParams() {
        return params;
    }

    public void setParams(ACXRequestParam params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // Used in the callbacks' log lines. When params is null, the text ends in "?null".
        return super.toString()+"?"+params;
    }
}

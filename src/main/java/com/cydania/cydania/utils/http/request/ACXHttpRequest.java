/*
 * Describes a signed POST request. The params constructor adds a timestamp and a sign field, and
 * toString renders the URL and parameters for logging.
 */
package com.cydania.cydania.utils.http.request;

import com.cydania.cydania.utils.http.ACXRequestParam;
import com.cydania.cydania.utils.http.sign.CommonSignUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public class ACXHttpRequest extends ACXBaseRequset {
    private ACXRequestParam params;

    public ACXHttpRequest(String url, int tag, ACXRequestParam params) {
        this(HttpRequest.HttpMethod.POST, url, tag);
        this.params = params;


        // Writes into the caller's ACXRequestParam; the timestamp is the current time in
        // milliseconds as decimal text.
        this.params.addBodyParameter ( "timestamp",System.currentTimeMillis () + "");
        this.params.addBodyParameter ( "sign",CommonSignUtils.generateSign ( params.getMap (), "SIGN_SECRET_PLACEHOLDER" ) );

    }

    /**
     * Leaves params null, so toString prints null after the question mark until setParams is
     * called.
     */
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
        return super.toString() + "?" + params;
    }
}

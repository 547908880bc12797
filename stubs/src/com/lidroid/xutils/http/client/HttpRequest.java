// Stand-in for the xUtils 2 library (com.lidroid.xutils): holds the HTTP method enum used with HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        /**
         * Only GET and POST here; the xUtils enum also has PUT, DELETE, HEAD, OPTIONS and other
         * methods.
         */
        GET, POST
    }
}

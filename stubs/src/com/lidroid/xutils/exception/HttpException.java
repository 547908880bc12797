// Stand-in for the xUtils 2 library (com.lidroid.xutils): the exception handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /**
     * HTTP status when the server answered with an error status, 0 for I/O failures.
     */
    private int mExceptionCode;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        // The message is the cause's own message alone, unlike xUtils 2, where the message is the
        // cause's toString, with its class name.
        super(cause.getMessage(), cause);
    }

    public HttpException(int exceptionCode, String message) {
        super(message);
        mExceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return mExceptionCode;
    }
}

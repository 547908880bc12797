// Stand-in for the xUtils 2 library (com.lidroid.xutils): the checked exception thrown by DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        // The message is the cause's own message alone, unlike xUtils 2, where the message is the
        // cause's toString, with its class name.
        super(cause.getMessage(), cause);
    }
}

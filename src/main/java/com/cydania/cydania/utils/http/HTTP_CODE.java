/*
 * Two-valued outcome flag marking a result as success or error.
 */
package com.cydania.cydania.utils.http;

public enum  HTTP_CODE {
    SUCCESS, ERROR;
}

// Stand-in for the app's backend (no server can be had here): one handler per path.
package com.cydania.server;

/**
 * 一个接口路径的处理方法。返回值放进报文的 data（可以是 Gson 能序列化的任何对象、JsonElement 或
 * null）；拒绝时抛 ApiException。
 */
public interface Endpoint {
    Object handle(ApiRequest request) throws ApiException;
}

// Stand-in for the AMap navigation SDK (com.amap.api.navi): kinds of navigation.
package com.amap.api.navi;

public class NaviType {

    public static final int GPS = 1;
    public static final int EMULATOR = 2;
}

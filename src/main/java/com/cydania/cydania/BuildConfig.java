package com.cydania.cydania;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.cydania.cydania";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jiabei_yingyongbao";
  public static final int VERSION_CODE = 4580000;
  public static final String VERSION_NAME = "4.5.8";
  public static final boolean LOG_ENABLE = false;
  public static final String AUTHORITY = "com.cydania.cydania.fileprovider";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final String CITY = "";
  public static final int ENV_TYPE = 1;
  public static final int APPTYPE = 1;
  public static final String FLAVOR_app = "jiabei";
  public static final String FLAVOR_environment = "_yingyongbao";
  public static final String H5PREFIX = "jb";
  public static final int REQSOURCE = 2;
  public static final String UMPushSecret = "YOUR_UMENG_PUSH_SECRET";
  public static final String QQShareID = "YOUR_QQ_APP_ID";
  public static final String QQShareSecrte = "YOUR_QQ_APP_SECRET";
  public static final String WXShareID = "YOUR_WECHAT_APP_ID";
  public static final String WXShareSecrte = "YOUR_WECHAT_APP_SECRET";
}

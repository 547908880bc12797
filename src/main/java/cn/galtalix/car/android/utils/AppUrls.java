package cn.galtalix.car.android.utils;

import com.cydania.cydania.utils.Common;

/**
 * 设置页打开的说明页面（程序的 H5 页面）
 */
public class AppUrls {

    /** 押金规则 */
    public static String depositRulesUrl = Common.url + "H5View/jb/pages/pledgeRule.html";
    /** 用车手册 */
    public static String userManualUrl = Common.url + "H5View/jb/pages/guide.html";
}

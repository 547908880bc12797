package cn.galtalix.car.android.config;

/**
 * 功能开关
 */
public class AppFlags {

    /** 设置页显示广告入口 */
    public static boolean adEnabled = true;
}

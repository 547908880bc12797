package cn.galtalix.car.android.utils;

/**
 * 页面地址：后面要以 "&键=值" 拼参数，没有 "?" 时补上
 */
public class StringUtils {

    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        return url.contains("?") ? url : url + "?";
    }

    public static String processUrl(String url) {
        return formatUrl(url);
    }

    public static String normalizeUrl(String url) {
        return formatUrl(url);
    }
}

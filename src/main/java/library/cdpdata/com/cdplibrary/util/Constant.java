/*
 * Keeps the production and test base addresses, plus static key and credential fields that start
 * empty. Because those fields are not final, other code can assign them at runtime.
 */
package library.cdpdata.com.cdplibrary.util;

public class Constant {
    //首页接口访问地址
    public static final String HOMEURL_PROD = "https://www.vendorhub.example";

    //生产环境服务地址
    public static final String APIURL_PROD = "https://api.vendorhub.example";

    //生产环境文件服务地址
    public static final String APIURL_PROD_FILE = "https://file.vendorhub.example";

    //测试环境服务地址
    public static final String APIURL_PROD_TEST = "http://testapi.vendorhub.example:83";

    //测试环境首页访问服务地址
    public static final String HOMEURL_PROD_TEST = "http://test.vendorhub.example:9080";

    public static String KEY1985 = "";
    public static String KEY2061LINEONE = "";
    public static String KEY1882LINEONE = "";
    public static String KEY1882LINETWO = "";
    public static String KEY2061LINETWO = "";

    public static String APIKEY = "";
    /**
     * APIKEYKEY and APISECRETKEY hold names under which the credentials are stored, not the
     * credential values, which live in APIKEY and APISECRET.
     */
    public static String APIKEYKEY = "apiKey";
    public static String APISECRET = "";
    public static String APISECRETKEY = "apiSecretKey";

}

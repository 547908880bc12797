/*
 * Lazily created singleton around a Retrofit proxy of ApiUrlInterface; each method only builds a
 * Call, which the caller enqueues. The package-visible retrofit() builds a Retrofit whose client
 * has an interceptor that replaces the scheme, host and port with those of getBaseUrl at send
 * time. Paths keep the base URL that was read when retrofit() ran. Callbacks run on the main
 * looper.
 */
package library.cdpdata.com.cdplibrary.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import com.cydania.cydania.utils.Common;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * ApiUrlInterface 的封装，与 HomeUrlService、FileApiUrlService 一样是懒加载单例。
 * 三个服务的地址都由 getBaseUrl 给出。
 */
public class ApiUrlService {
    private  ApiUrlInterface mApiInterface;
    private  ApiUrlService() {
        mApiInterface = retrofit().create(ApiUrlInterface.class);
    }

    /**
     * 三个服务共用的 Retrofit 配置：连接超时 20 秒；每个请求发出时按当时的 getBaseUrl 定协议、主机和端口
     * （App 的服务地址可在启动后才定下）；回调与 Android 上的 Retrofit 一样回到主线程
     */
    static Retrofit retrofit() {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Only the scheme, host and port are swapped, so a later base URL with a
                    // different path is not followed: the request path was already resolved
                    // against the first one.
                    HttpUrl base = HttpUrl.get(getBaseUrl());
                    HttpUrl url = chain.request().url().newBuilder()
                            .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .build();
        // Using Handler.post as the executor puts every onResponse and onFailure on the main
        // thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(getBaseUrl())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    /**
     * 服务地址：取设置 cdp.server.url，未设置时用 App 的服务地址 Common.url；保证以 / 结尾
     */
    public static String getBaseUrl() {
        String url = System.getProperty("cdp.server.url", Common.url);
        // Retrofit's baseUrl rejects a URL whose path lacks a trailing slash, so "…/api" is
        // returned as "…/api/".
        return url.endsWith("/") ? url : url + "/";
    }

    public static ApiUrlService getApiService() {
        return ApiUrlService.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * Created on the first getApiService call, when the JVM initializes this holder class.
         */
        private static final ApiUrlService INSTANCE = new ApiUrlService();
    }

    // 以下方法都返回未执行的 Call，由调用方 enqueue。调用方不提供 membershipkey，传 null 时 Retrofit 不发送该字段

    public  Call<ResponseBody> checkMembership(String memberShip) {
        return mApiInterface.checkMembership(memberShip);
    }

    public  Call<ResponseBody> callCardOcrApi(String key, String imageId) {
        return mApiInterface.callCardOcrApi(key, imageId, null);
    }

    public  Call<ResponseBody> callDriverOcrApi(String key, String imageId) {
        return mApiInterface.callDriverOcrApi(key, imageId, null);
    }

    public  Call<ResponseBody> callRealNameAuthApi(String key, String name, String idcard) {
        return mApiInterface.callRealNameAuthApi(key, name, idcard, null);
    }

    public  Call<ResponseBody> callImageCompareApi(String key, String name, String idcard, String imageId) {
        return mApiInterface.callImageCompareApi(key, name, idcard, imageId, null);
    }
}

package library.cdpdata.com.cdplibrary.net;

import java.util.concurrent.TimeUnit;

import library.cdpdata.com.cdplibrary.util.Constant;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Uses the same lazy holder singleton as FileApiUrlService. Its base URL comes from
 * ApiUrlService.getBaseUrl (setting cdp.server.url), as for the other two services.
 */
public class HomeUrlService {
    private  HomeUrlInterface mApiInterface;
    private  HomeUrlService() {
        // OkHttp配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS);
        OkHttpClient mOkHttpClient =   builder.build();
        // Retrofit配置
        Retrofit mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .baseUrl(ApiUrlService.getBaseUrl())
                .build();
        mApiInterface = mRetrofit.create(HomeUrlInterface.class);
    }


    public static HomeUrlService getApiService() {
        return HomeUrlService.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final HomeUrlService INSTANCE = new HomeUrlService();
    }

    /**
     * Returns an unexecuted Call. The caller must execute or enqueue it.
     */
    public  Call<ResponseBody> checkMembership(String memberShip) {
        return mApiInterface.checkMembership( memberShip);
    }

}

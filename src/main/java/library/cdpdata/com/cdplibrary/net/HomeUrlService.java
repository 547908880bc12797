package library.cdpdata.com.cdplibrary.net;

import library.cdpdata.com.cdplibrary.util.Constant;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Uses the same lazy holder singleton as FileApiUrlService. Its base URL comes from
 * ApiUrlService.getBaseUrl (setting cdp.server.url), as for the other two services.
 */
public class HomeUrlService {
    private  HomeUrlInterface mApiInterface;
    private  HomeUrlService() {
        // 配置见 ApiUrlService.retrofit
        mApiInterface = ApiUrlService.retrofit().create(HomeUrlInterface.class);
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

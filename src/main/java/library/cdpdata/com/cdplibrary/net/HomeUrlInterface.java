package library.cdpdata.com.cdplibrary.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 首页服务的接口，路径相对于 HomeUrlService 的 baseUrl
 */
public interface HomeUrlInterface {

    //校验接入用户
    @FormUrlEncoded
    @POST("checkMembership")
    Call<ResponseBody> checkMembership(@Field( "membershipKey" ) String membershipKey);
}

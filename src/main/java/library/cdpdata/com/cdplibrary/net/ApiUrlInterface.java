/*
 * Declares Retrofit form POST calls that send URL-encoded fields and return the raw ResponseBody,
 * leaving parsing to the caller. The relative paths resolve against the base URL of whichever
 * Retrofit instance creates this interface. The four verification calls each send a key and a
 * membershipkey field.
 */
package library.cdpdata.com.cdplibrary.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiUrlInterface {


    //交叉验证API
    @FormUrlEncoded
    @POST("communication/personal/1882")
    Call<ResponseBody> callRealNameAuthApi(@Field( "key" ) String key, @Field( "name" ) String name, @Field( "idcard" ) String idcard, @Field( "membershipkey" ) String membershipkey);

    //证件OCR识别
    @FormUrlEncoded
    @POST("trade/user/1985")
    Call<ResponseBody> callCardOcrApi(@Field( "key" ) String key, @Field( "imageId" ) String imageId, @Field( "membershipkey" ) String membershipkey);

    //驾驶证OCR识别
    @FormUrlEncoded
    @POST("trade/user/2009")
    Call<ResponseBody> callDriverOcrApi(@Field( "key" ) String key, @Field( "imageId" ) String imageId, @Field( "membershipkey" ) String membershipkey);

    //人像比对
    @FormUrlEncoded
    @POST("communication/personal/2061")
    Call<ResponseBody> callImageCompareApi(@Field( "key" ) String key, @Field( "name" ) String name, @Field( "idcard" ) String idcard, @Field( "imageId" ) String imageId, @Field( "membershipkey" ) String membershipkey);

    /**
     * This field is spelled membershipKey with a capital K, unlike the membershipkey sent by the
     * calls above, so the two spellings are not interchangeable.
     */
    @FormUrlEncoded
    @POST("checkMembership")
    Call<ResponseBody> checkMembership(@Field( "membershipKey" ) String membershipKey);
}

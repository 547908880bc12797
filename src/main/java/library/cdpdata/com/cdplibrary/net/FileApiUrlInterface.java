package library.cdpdata.com.cdplibrary.net;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 文件服务的接口，路径相对于 FileApiUrlService 的 baseUrl。
 * 返回 {"data":"图片id"}，图片id 再交给识别、比对接口。
 */
public interface FileApiUrlInterface {

    //上传图片（key 放在查询参数里，图片为 multipart 的一段）
    @Multipart
    @POST("file/upload")
    Call<ResponseBody> imgUpload(@Query( "key" ) String key, @Part MultipartBody.Part imagePart);
}

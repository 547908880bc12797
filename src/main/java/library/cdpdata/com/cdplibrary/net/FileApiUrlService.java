/*
 * Wraps a single Retrofit proxy of FileApiUrlInterface, built from ApiUrlService.retrofit(), and
 * adds helpers that turn a file or a byte array into a multipart form part. A caller first builds
 * a part with getMultipartBodyPart. It then passes that part with a key to imageUpload, which
 * returns a Call that has not yet been executed.
 */
package library.cdpdata.com.cdplibrary.net;

import java.io.File;

import library.cdpdata.com.cdplibrary.util.Constant;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class FileApiUrlService {
    private  FileApiUrlInterface mApiInterface;
    private  FileApiUrlService() {
        // 配置见 ApiUrlService.retrofit
        mApiInterface = ApiUrlService.retrofit().create(FileApiUrlInterface.class);
    }


    public static FileApiUrlService getApiService() {
        return FileApiUrlService.SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class only when getApiService first reads INSTANCE, so the
     * proxy is built lazily and exactly once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final FileApiUrlService INSTANCE = new FileApiUrlService();
    }

    public  Call<ResponseBody> imageUpload(String key, MultipartBody.Part imagePart) {
        return mApiInterface.imgUpload(key, imagePart);
    }


    public static MultipartBody.Part getMultipartBodyPart(String name, File file) {
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody imageBody = RequestBody.create( MultipartBody.FORM, file);
        // MultipartBody.Part 的 key 需与后端接收参数名一致
        MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData( name, file.getAbsolutePath(), imageBody);
        return imageBodyPart;
    }

    public static MultipartBody.Part getMultipartBodyPart(String name, byte[] content) {
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody imageBody = RequestBody.create( MultipartBody.FORM, content);
        // MultipartBody.Part 的 key 需与后端接收参数名一致
        MultipartBody.Part imageBodyPart = MultipartBody.Part.createFormData( name, "123", imageBody);
        return imageBodyPart;
    }
}

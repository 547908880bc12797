/*
 * Wraps several HTTP identity services and a liveness-detection screen behind one shared
 * singleton. Setup through init or initOcr builds three Retrofit service objects, hands the
 * default shared preferences to SPUtil and seeds a key in Constant. checkUser then asks the server
 * for credentials and per-product keys and writes them into static fields of Constant, which the
 * later calls read to choose the key they send, so the call order matters. Network results arrive
 * asynchronously on a CallBackListener as raw response strings, and each "group" method uploads an
 * image first and feeds the returned id into the matching single-step call.
 */
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;

import java.io.File;
import java.io.IOException;

import library.cdpdata.com.cdplibrary.bean.BaseModel;
import library.cdpdata.com.cdplibrary.bean.CheckUserModel;
import library.cdpdata.com.cdplibrary.bean.InterfaceProduct;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.net.ApiUrlService;
import library.cdpdata.com.cdplibrary.net.FileApiUrlService;
import library.cdpdata.com.cdplibrary.net.HomeUrlService;
import library.cdpdata.com.cdplibrary.util.Constant;
import library.cdpdata.com.cdplibrary.util.GsonUtils;
import library.cdpdata.com.cdplibrary.util.ImageUtils;
import library.cdpdata.com.cdplibrary.util.SPUtil;
import library.cdpdata.com.cdplibrary.util.Settings;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 集成时序：
 * init（初始化服务）→ checkUser（用来校验接入用户身份是否正常，返回各子产品ID）
 * →startInteractiveActivity（信息准备完成，启动活体检测）
 * 其它各个子产品相互独立，具体结合api文档使用
 */
public class CDPDataApi {
    protected static final String FILE_NAME = "motionLivenessResult";
    protected static final String LICENSE_FILE_NAME = "SenseID_Liveness_Interactive.lic";
    protected static final String MODEL_FILE_NAME = "SenseID_Motion_Liveness.model";

    /**
     * Created eagerly when the class loads; with the private constructor below, getInstance is the
     * only way in, so all callers share the same context, services and preferences.
     */
    private static final CDPDataApi ourInstance = new CDPDataApi();

    /**
     * Computed once at class load from the external storage root; RESULT_PATH is a subfolder of
     * FILES_PATH, so both always share the same root.
     */
    public static final String FILES_PATH = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    public static final String RESULT_PATH = FILES_PATH + "interactive_liveness/";

    /**
     * These stay null until init or initOcr runs, and each network method dereferences one of the
     * service fields, so setup must come first.
     */
    private Context mContext;
    private HomeUrlService mHomeUrlService;
    private ApiUrlService mApiUrlService;
    private FileApiUrlService mFileApiService;
    /**
     * The same preferences object is handed to SPUtil and to the Settings lookups when the
     * liveness screen is launched.
     */
    private SharedPreferences mSharedPreference;


    public static CDPDataApi getInstance() {
        return ourInstance;
    }

    private CDPDataApi() {
    }

    // ==========================================基础方法 开始  ================================================

    /**
     * 初始化
     * @param context
     * @param memberShip 作为身份证识别所用的key
     * @param callBackListener
     */
    public void init(Context context, final String memberShip, final CallBackListener callBackListener) {
        // The context is replaced on every call, so the instance keeps whichever context was
        // passed most recently.
        mContext = context;
        mHomeUrlService = HomeUrlService.getApiService();
        mApiUrlService = ApiUrlService.getApiService();
        mFileApiService = FileApiUrlService.getApiService();
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        SPUtil.init(mSharedPreference);

        // memberShip becomes the provisional key for the OCR and upload calls; checkUser may
        // replace it later with the key the server returns for interface 1985.
        Constant.KEY1985 = memberShip;
    }

    /**
     * Performs the same setup as init, but takes the key directly and has no listener parameter.
     */
    public void initOcr(Context context, final String key) {
        mContext = context;
        mHomeUrlService = HomeUrlService.getApiService();
        mApiUrlService = ApiUrlService.getApiService();
        mFileApiService = FileApiUrlService.getApiService();
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        SPUtil.init(mSharedPreference);

        Constant.KEY1985 = key;
    }

    public void checkUser(Context context, final String memberShip, final CallBackListener callBackListener) {
        mContext = context;

        // Requires init or initOcr first, because mApiUrlService is only assigned there.
        mApiUrlService.checkMembership(memberShip).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("dev","onResponse");

                try {
                    // Retrofit leaves body() null for non-2xx responses, so such a reply throws
                    // here and is reported through the catch block as a generic server error.
                    String responseStr = new String(response.body().bytes());
                    BaseModel<CheckUserModel> baseModel = GsonUtils.getInstance().fromJson(responseStr, CheckUserModel.class);

                    if(baseModel != null && baseModel.data != null){
                        // Both credentials are written before the emptiness check, so even a reply
                        // with one empty value overwrites the previously stored pair.
                        Constant.APISECRET = baseModel.data.apiSecret;
                        Constant.APIKEY = baseModel.data.apiKey;

                        if(TextUtils.isEmpty(baseModel.data.apiKey) || TextUtils.isEmpty(baseModel.data.apiSecret)) {
                            // 未配置Apikey或ApiSecret时不回调
                        }else{
                            // Failure is reported only when both product lists are null; an empty
                            // list counts as present, so onSuccess still fires even though no key
                            // gets assigned.
                            if(baseModel.data.interfaceProductOne == null &&
                                    baseModel.data.interfaceProductTwo == null) {
                                callBackListener.onFailure("未获取产品信息，请联系服务人员！");
                            }else{
                                // onSuccess runs before the key loops below, so a listener that
                                // starts another API call synchronously inside onSuccess still
                                // sends the keys stored before this reply.
                                callBackListener.onSuccess(responseStr);

                                if(baseModel.data.interfaceProductOne != null) {
                                    // Each product is matched on interfaceId; when a list holds
                                    // two entries with the same id, the later one wins, e.g. two
                                    // 1882 entries leave the second appkey in KEY1882LINEONE.
                                    for (InterfaceProduct interfaceProduct : baseModel.data.interfaceProductOne) {
                                        if (interfaceProduct.interfaceId == 1985) {
                                            Constant.KEY1985 = interfaceProduct.appkey;
                                        }

                                        if (interfaceProduct.interfaceId == 1882) {
                                            Constant.KEY1882LINEONE = interfaceProduct.appkey;
                                        }

                                        if (interfaceProduct.interfaceId == 2061) {
                                            Constant.KEY2061LINEONE = interfaceProduct.appkey;
                                        }
                                    }
                                }

                                if(baseModel.data.interfaceProductTwo != null) {
                                    // The second list fills only the line-two keys for 1882 and
                                    // 2061; KEY1985 comes from the first list alone.
                                    for (InterfaceProduct interfaceProduct : baseModel.data.interfaceProductTwo) {
                                        if (interfaceProduct.interfaceId == 1882) {
                                            Constant.KEY1882LINETWO = interfaceProduct.appkey;
                                        }

                                        if (interfaceProduct.interfaceId == 2061) {
                                            Constant.KEY2061LINETWO = interfaceProduct.appkey;
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        // Reached when parsing yields null or the reply has no data object.
                        callBackListener.onFailure("未获取产品信息，请联系服务人员！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in parsing or in the listener itself is collapsed into the
                    // same fixed message, so the cause is only visible in the printed stack trace.
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures pass the throwable's own message, which is not translated
                // like the other failure texts.
                callBackListener.onFailure(t.getMessage());
            }
        });
    }

    // ==========================================基础方法 结束  ================================================

    // ==========================================文字识别（身份证扫描、驾驶证OCR） 开始  ================================================

    /**
     * 识别身份证(简单识别)
     * @param imageId
     * @param callBackListener
     */
    public void callCardOcrApi(String imageId, final CallBackListener callBackListener) {
        // Sends KEY1985, which holds either the init or initOcr key or the value checkUser later
        // stored, and passes the reply through unparsed.
        mApiUrlService.callCardOcrApi(Constant.KEY1985, imageId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = new String(response.body().bytes());
                    callBackListener.onSuccess(responseStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t){
                callBackListener.onFailure(new String(t.getMessage()));
            }
        });
    }

    /**
     * 识别身份证（组合）
     * @param bmp
     * @param callBackListener
     */
    public void callCardOcrGroupApi(final Bitmap bmp, final CallBackListener callBackListener) {
         // The bitmap is first turned into a file by ImageUtils, then sent as a multipart part
         // named "data".
         final File file = ImageUtils.getOcrFile(bmp);

        final MultipartBody.Part part = FileApiUrlService.getMultipartBodyPart("data", file);

        // Uploads go out under KEY1985, and the reply is expected to carry the stored image id in
        // its data field.
        mFileApiService.imageUpload(Constant.KEY1985, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = new String(response.body().bytes());
                    BaseModel<String>  baseModel  = GsonUtils.getInstance().fromJson(responseStr, String.class);

                    // Chains into callCardOcrApi with the same listener, so the caller receives
                    // one onSuccess carrying the OCR reply rather than the upload reply, and
                    // failures from either step reach the same onFailure.
                    callCardOcrApi(baseModel.data, callBackListener);

                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t){
                callBackListener.onFailure(new String(t.getMessage()));
            }
        });
    }

    /**
     * 上传图片拿路径
     * @param bmp
     * @param callBackListener
     */
    public void callUploadImage(final Bitmap bmp, final CallBackListener callBackListener) {
        // Performs the same upload as the group call but stops there, handing back just the image
        // id so the caller can pass it to a single-step call later.
        final File file = ImageUtils.getOcrFile(bmp);

        final MultipartBody.Part part = FileApiUrlService.getMultipartBodyPart("data", file);

        mFileApiService.imageUpload(Constant.KEY1985, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = new String(response.body().bytes());
                    BaseModel<String>  baseModel  = GsonUtils.getInstance().fromJson(responseStr, String.class);

                    // Unlike the other methods, a null listener is tolerated here and in onFailure
                    // below.
                    if(callBackListener != null) {
                        callBackListener.onSuccess(baseModel.data);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t){
                if(callBackListener != null) {
                    callBackListener.onFailure(new String(t.getMessage()));
                }
            }
        });
    }

    /**
     * 识别驾驶证（简单识别）
     * @param imageId
     * @param callBackListener
     */
    public void callDriverOcrApi(String imageId, final CallBackListener callBackListener) {
        // Works like callCardOcrApi, and also logs the raw reply before passing it on.
        mApiUrlService.callDriverOcrApi(Constant.KEY1985, imageId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = new String(response.body().bytes());


                    Log.e("driverOrcScan_dev:",responseStr);

                    callBackListener.onSuccess(responseStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("driverOrcScan_dev:",e.getMessage().toString());
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t){
                callBackListener.onFailure(new String(t.getMessage()));
            }
        });
    }

    /**
     * 识别驾驶证（组合识别）
     * @param file
     * @param callBackListener
     */
    public void callDriverOcrGroupApi(File file, final CallBackListener callBackListener) {

        // Takes a ready File instead of a Bitmap, so the caller controls how the image is encoded
        // before upload.
        final MultipartBody.Part part = FileApiUrlService.getMultipartBodyPart("data", file);

        mFileApiService.imageUpload(Constant.KEY1985, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = new String(response.body().bytes());

                    Log.e("driverOrcScan_dev:",responseStr);

                    BaseModel<String>  baseModel  = GsonUtils.getInstance().fromJson(responseStr, String.class);

                    // The returned image id goes straight into callDriverOcrApi, so only the
                    // recognition reply reaches the listener.
                    callDriverOcrApi(baseModel.data, callBackListener);

                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t){
                callBackListener.onFailure(new String(t.getMessage()));
            }
        });
    }

    // ==========================================文字识别（身份证扫描、驾驶证OCR） 结束  ================================================

    // ==========================================实名认证、图像认证 开始  ================================================

    /**
     * 实名认证（二要素 身份证+姓名）
     * @param callBackListener
     */
    public void callRealNameAuthApi(String name, String idCard, int line, final CallBackListener callBackListener) {
        // line picks the key: 1 selects KEY1882LINEONE and 2 selects KEY1882LINETWO, while any
        // other number keeps the empty default.
        String realNameInterfaceId = "";
        if(line == 1) {
            realNameInterfaceId = Constant.KEY1882LINEONE;
        }else if(line == 2){
            realNameInterfaceId = Constant.KEY1882LINETWO;
        }

        mApiUrlService.callRealNameAuthApi(realNameInterfaceId, name, idCard).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = new String(response.body().bytes());
                    callBackListener.onSuccess(responseStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t){
                callBackListener.onFailure(new String(t.getMessage()));
            }
        });
    }

    /**
     * 图像认证 （简单实现）
     * @param name
     * @param idCard
     * @param imageId
     * @param callBackListener
     */
    public void callImageCompareApi(String name, String idCard, String imageId, int line, final CallBackListener callBackListener) {
        // Same line selection as real-name auth, but over the 2061 keys.
        String realNameInterfaceId = "";
        if(line == 1) {
            realNameInterfaceId = Constant.KEY2061LINEONE;
        }else if(line == 2){
            realNameInterfaceId = Constant.KEY2061LINETWO;
        }

        mApiUrlService.callImageCompareApi(realNameInterfaceId, name, idCard, imageId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = new String(response.body().bytes());
                    callBackListener.onSuccess(responseStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t){
                callBackListener.onFailure(new String(t.getMessage()));
            }
        });
    }

    /**
     * 图像认证 （组合 实现）
     * @param name
     * @param idCard
     * @param imageBmp
     * @param callBackListener
     */
    public void callImageCompareGroupApi(final String name, final String idCard, final Bitmap imageBmp,
                                         final int line, final CallBackListener callBackListener) {
        // The bitmap becomes a file and a "data" part, as in the other group uploads.
        File file = ImageUtils.getOcrFile(imageBmp);

        MultipartBody.Part part = FileApiUrlService.getMultipartBodyPart("data", file);

        // The line key is chosen before uploading and is also used as the upload key, unlike the
        // OCR uploads, which always use KEY1985.
        String realNameInterfaceId = "";
        if(line == 1) {
            realNameInterfaceId = Constant.KEY2061LINEONE;
        }else if(line == 2){
            realNameInterfaceId = Constant.KEY2061LINETWO;
        }

        mFileApiService.imageUpload(realNameInterfaceId, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = new String(response.body().bytes());
                    BaseModel<String>  baseModel  = GsonUtils.getInstance().fromJson(responseStr, String.class);

                    // Passing the original line makes the compare step resolve the same 2061 key
                    // that was used for the upload.
                    callImageCompareApi(name, idCard, baseModel.data, line, callBackListener);

                } catch (Exception e) {
                    e.printStackTrace();
                    callBackListener.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t){
                callBackListener.onFailure(new String(t.getMessage()));
            }
        });
    }

    // ==========================================实名认证、图像认证 结束  ================================================

    // ==========================================活体检测 开始  ================================================
    /**
     * 启动活体检测，以startActivityForResult启动，结果返回到传入的Activity
     * @param activity 传自己的activity类
     **/
    public void startInteractiveActivity(Activity activity, Context applicationContext) {
        // "BLINK" is written as the detect list on every launch, so a value stored earlier through
        // setDetectList is replaced before the screen starts.
        setDetectList("BLINK");

        // Defaults to true when setVoiceOpen has never stored a value under "notice".
        boolean soundNotice = (Boolean) SPUtil.get("notice", true);

        Intent intent = new Intent(activity, MotionLivenessActivity.class);
        // The key and secret are the values checkUser copied from the server reply into Constant.
        intent.putExtra(Constant.APIKEYKEY, Constant.APIKEY);
        intent.putExtra(Constant.APISECRETKEY, Constant.APISECRET);

        // Difficulty and the action sequences are derived by Settings from the same preferences
        // that the setters below write into.
        intent.putExtra("extra_difficulty", Settings.INSTANCE.getDifficulty(applicationContext, mSharedPreference));
        intent.putExtra("extra_voice", soundNotice);
        intent.putExtra("extra_sequences", Settings.INSTANCE.getSequencesInt(applicationContext, mSharedPreference));
        // Request code 0 means the outcome reaches the caller's onActivityResult with requestCode
        // 0.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 设置活体检测超时时间
     ************* 方法在startInteractiveActivity之前调用
     */
    public void setDetectTimeOut(long timeOut) {
        // Forwarded to the SDK's static setter rather than stored in preferences, unlike the
        // voice, difficulty and detect-list settings.
        InteractiveLivenessApi.setDetectTimeout(timeOut);
    }

    /**
     * 设置是否检测眉眼遮挡
     ************* 在startInteractiveActivity之前调用
     */
    public void setBrowOcclusion(boolean isOpen) {
        InteractiveLivenessApi.setBrowOcclusion(isOpen);
    }

    /**
     * 设置是否播放语音提示,默认播放
     * @param isOpen
     */
    public void setVoiceOpen(boolean isOpen) {
        // Written under "notice", the key startInteractiveActivity reads with a default of true.
        SPUtil.put("notice", isOpen);
    }

    /**
     * 设置检测难度
     * @param difficulty
     */
    public void setDifficulty(String difficulty) {
        // Stored under the key spelled "comlexity", and any reader of this setting must use that
        // exact spelling.
        SPUtil.put("comlexity", difficulty);
    }

    /**
     * 设置检测动作
     * @param detectLists
     */
    public void setDetectList(String detectLists) {
        // Same "detectList" key that startInteractiveActivity overwrites with "BLINK" at launch.
        SPUtil.put("detectList", detectLists);
    }
    // ==========================================活体检测 结束  ================================================
}

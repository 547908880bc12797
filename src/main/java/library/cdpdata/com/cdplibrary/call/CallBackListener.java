/*
 * Result callback for SDK calls; both outcomes carry a single string.
 */
package library.cdpdata.com.cdplibrary.call;

/**
 * SDK 各接口的回调：成功时给出服务端返回的原始字符串（或上传得到的图片id），失败时给出提示文字
 */
public interface CallBackListener {

    void onSuccess(String result);

    void onFailure(String message);
}

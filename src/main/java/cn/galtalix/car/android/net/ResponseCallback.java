package cn.galtalix.car.android.net;

import com.lidroid.xutils.exception.HttpException;

/**
 * 旧版请求回调（ApiClient 的各个请求用）：tag 为请求的编号，返回 true 表示已处理
 */
public interface ResponseCallback {

    /** 请求开始 */
    boolean onStart2(Object tag);

    /** 上传/下载进度 */
    boolean onLoading(Object tag, long count, long current, boolean isUploading);

    /** 成功，result 为报文 data 转成的对象 */
    boolean onSuccess(Object tag, Object result);

    /** 网络错误 */
    boolean onFailure(Object tag, HttpException e, String msg);

    /** 服务端拒绝：错误码与提示 */
    boolean onError2(Object tag, String errorCode, String msg);

    /** 请求被取消 */
    boolean onCancel2(Object tag);
}

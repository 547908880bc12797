/*
 * Extends the request callback with onClose, so a handler can also be told to close its page.
 */
package cn.galtalix.car.android.manager.order;

import cn.galtalix.car.android.net.ResponseCallback;

/**
 * 订单相关请求的回调
 */
public class ResponseHandler {

    /** 请求回调（ApiClient 收 ResponseCallback 的地方都可传入），另加页面关闭 */
    public interface Callback extends ResponseCallback {
        void onClose();
    }
}

/*
 * Hands a finished download's raw ResponseInfo to each listener, then releases the request through
 * the base class. The user tag must be an ACXDownloadRequest, which supplies both the tag and the
 * logged text.
 */
package com.cydania.cydania.utils.http.callback;

import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.request.ACXDownloadRequest;
import com.cydania.cydania.utils.log.GCLogger;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;

public class ACXDownloadRequsetCallback extends ACXBaseRequestCallback {

    public ACXDownloadRequsetCallback(Object token) {
        super(token);
    }

    public ACXDownloadRequsetCallback(int sendTimes) {
        super(sendTimes);
    }

    public ACXDownloadRequsetCallback(int sendTimes, Object userTag) {
        super(sendTimes, userTag);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        for (ACXResponseListener listener : mListeners) {
            // A JSONException from one listener is printed and the loop goes on, so later
            // listeners are still called.
            try {
                listener.onRequestSuccess(getRequestTag(), responseInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onSuccess(responseInfo);
    }

    @Override
    void log(int type, String msg) {
        ACXDownloadRequest request = (ACXDownloadRequest) getUserTag();
        // The type argument is ignored; every message is logged at debug level.
        GCLogger.debug("download " + msg + " : [" + request.toString() + "]");
    }

    @Override
    int getRequestTag() {
        return ((ACXDownloadRequest) getUserTag()).getTag();
    }
}

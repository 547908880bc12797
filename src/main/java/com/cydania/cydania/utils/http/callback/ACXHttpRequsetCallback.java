/*
 * Parses a JSON response body and delivers either data or an error code to the listeners.
 * onSuccess logs the request and body, wraps the body in ACXJsonObject and picks one of two paths
 * from the target Type. A String target gets the body's data as text from Common.getStringData;
 * any other type gets jsonObject.getData(mType). A failed response reaches onRequestError only
 * when Common.checkLogin returns false for its code and message. On either path the finally block
 * calls super.onSuccess, so HttpManager releases the request tag.
 */
package com.cydania.cydania.utils.http.callback;

import android.util.Log;

import com.cydania.cydania.base.App;
import com.cydania.cydania.model.ACXJsonObject;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.request.ACXHttpRequest;
import com.cydania.cydania.utils.log.GCLogger;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Type;

import org.json.JSONException;

public class ACXHttpRequsetCallback extends ACXBaseRequestCallback {

    /**
     * Target type of the data field, given by the caller; it decides which delivery path onSuccess
     * takes.
     */
    private Type mType;

    public ACXHttpRequsetCallback(Object token, Type type) {
        super(token);
        mType = type;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        ACXHttpRequest request = (ACXHttpRequest) getUserTag();
        GCLogger.debug("[" + request.toString() + "]");

        GCLogger.json(responseInfo.result.toString());
        try {
            TypeToken<?> typeToken = TypeToken.get(mType);

            ACXJsonObject jsonObject = new ACXJsonObject(responseInfo.result.toString());
            try {
                // Builds a throwaway instance of the raw type through its no-argument constructor
                // only to test for String. A raw type with no usable no-argument constructor, such
                // as an interface, throws here and falls through to the generic path below.
                if (typeToken.getRawType().newInstance() instanceof String) {
                    for (ACXResponseListener listener : mListeners) {
                        if (jsonObject.isSucceed()) {
                            String data = Common.getStringData(responseInfo.result.toString());
                            try {
                                listener.onRequestSuccess(getRequestTag(), data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Here checkLogin runs once per listener, inside the loop.
                            if (!Common.checkLogin(App.getApplication(), jsonObject.getErrCode(), jsonObject.getErrMsg())) {
                                listener.onRequestError(getRequestTag(), jsonObject.getErrCode(), jsonObject.getErrMsg());
                            }
                        }
                    }
                    // Returning here still runs the finally block below.
                    return;
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (jsonObject.isSucceed()) {
                Object data = jsonObject.getData(mType);
                for (ACXResponseListener listener : mListeners) {
                    try {
                        listener.onRequestSuccess(getRequestTag(), data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                log(Log.WARN, "onRequestError");
                if (!Common.checkLogin(App.getApplication(), jsonObject.getErrCode(), jsonObject.getErrMsg())) {
                    for (ACXResponseListener listener : mListeners) {
                        listener.onRequestError(getRequestTag(), jsonObject.getErrCode(), jsonObject.getErrMsg());
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException becomes an error callback; any other exception propagates
            // after finally has run.
            e.printStackTrace();
            log(Log.WARN, "onRequestError JsonException");
            for (ACXResponseListener listener : mListeners) {
                // Parse failures report ERROR_CODE_JSON ("0000") with the raw body as the message.
                listener.onRequestError(getRequestTag(), ACXResponseListener.ERROR_CODE_JSON, responseInfo.result.toString());
            }
        } finally {
            super.onSuccess(responseInfo);
        }
    }

    @Override
    int getRequestTag() {
        return ((ACXHttpRequest) getUserTag()).getTag();
    }

    @Override
    void log(int type, String msg) {
        ACXHttpRequest request = (ACXHttpRequest) getUserTag();
        // Only WARN goes to the warning log; every other level, including DEBUG, is logged as
        // debug.
        if (type == Log.WARN) {
            GCLogger.warn("http " + msg + " : [" + request.toString() + "]");
        } else {
            GCLogger.debug("http " + msg + " : [" + request.toString() + "]");
        }
    }
}

/*
 * Reads a JSON response envelope and passes its data to the listeners as the type given at
 * construction. If the raw type can be built and is a String, listeners get Common.getStringData
 * of the body. Otherwise a successful envelope is decoded with getData(mType), and a null result
 * is reported as error "0001". A failed envelope passes on its own error code and message, and a
 * JsonSyntaxException is reported as "0000". The finally block calls the base onSuccess on every
 * path, early returns included, so the request is always finished.
 */
package com.cydania.cydania.http.callback;

import android.util.Log;

import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.http.request.ACXHttpRequest;
import com.cydania.cydania.model.entity.ACXJsonObject;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.LogUtils;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Type;

/**
 * Title: ACXHttpRequsetCallback
 */
public class ACXHttpRequsetCallback extends ACXBaseRequestCallback {

    /**
     * A Type rather than a Class, so that generic targets such as List<Foo> keep their type
     * arguments when the data is decoded.
     */
    private Type mType;

    public ACXHttpRequsetCallback(Object userTag, Type type) {
        super(userTag);
        mType = type;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        log(Log.INFO,"onSuccess: "+responseInfo.result.toString());
        try {
            TypeToken<?> superclass = TypeToken.get(mType);
            Class<?> rawType = superclass.getRawType();

            ACXJsonObject acxJsonObject = new ACXJsonObject(responseInfo.result.toString());

            try {
                // The raw type is instantiated through its no-argument constructor only to test
                // whether it is a String. For List<Foo>, the raw type List is an interface, so
                // InstantiationException is printed and the code goes on to typed decoding.
                if(rawType.newInstance() instanceof String){
                    log(Log.INFO,"onRequestSuccess");
                    for (ACXResponseListener listener : mListeners) {
                        // isSucceed is checked again for each listener, but its result is the same
                        // on every pass.
                        if(acxJsonObject.isSucceed()){
                            String stringData = Common.getStringData(responseInfo.result.toString());
                            listener.onRequestSuccess(getRequestTag(), stringData);
                        }else{
                            listener.onRequestError(getRequestTag(),acxJsonObject.getErrCode(),acxJsonObject.getErrMsg());
                        }
                    }
                    // Skips typed decoding, although the finally block still runs.
                    return;
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (acxJsonObject.isSucceed()){
                Object object = acxJsonObject.getData(mType);
                // A successful envelope with no decodable data is reported as error "0001", with
                // the whole body as the message.
                if(object == null){
                    log(Log.WARN,"onRequestError null object");
                    for (ACXResponseListener listener : mListeners) {
                        listener.onRequestError(getRequestTag(), "0001", responseInfo.result.toString());
                    }
                    return;
                }
                log(Log.INFO,"onRequestSuccess");
                for (ACXResponseListener listener : mListeners) {
                    // getData is called once per listener instead of passing on the object checked
                    // above.
                    listener.onRequestSuccess(getRequestTag(), acxJsonObject.getData(mType));
                }
            }
            else {
                log(Log.WARN,"onRequestError");
                for (ACXResponseListener listener : mListeners) {
                    listener.onRequestError(getRequestTag(), acxJsonObject.getErrCode(), acxJsonObject.getErrMsg());
                }
            }
        } catch (JsonSyntaxException e) {
            // Covers a JsonSyntaxException thrown anywhere in the try block, including by typed
            // decoding.
            e.printStackTrace();
            log(Log.WARN,"onRequestError JsonException");
            for (ACXResponseListener listener : mListeners) {
                listener.onRequestError(getRequestTag(), "0000", responseInfo.result.toString());
            }
        }finally {
            // Runs after every branch, so onFinish follows the listener calls whether they
            // reported success or an error.
            super.onSuccess(responseInfo);
        }
    }

    @Override
    int getRequestTag() {
        return ((ACXHttpRequest)getUserTag()).getTag();
    }

    @Override
    void log(int priority, String msg){
        ACXHttpRequest request = (ACXHttpRequest) getUserTag();
        LogUtils.log(priority,"http "+msg+" : ["+request.toString()+"]");
    }
}

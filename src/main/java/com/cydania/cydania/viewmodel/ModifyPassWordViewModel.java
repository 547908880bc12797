/*
 * View model for changing the bound phone number: it sends a verification code, checks a mobile
 * number against a code, and sets the new number through ModifyPwdDataSource. Each step posts a
 * RemoteData holding the HTTP code, the server's string and any error message to its own LiveData.
 * The class does not enforce the order of these steps; the calling screen decides when each one
 * runs.
 */
package com.cydania.cydania.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.cydania.cydania.datasource.ModifyPwdDataSource;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.utils.http.HTTP_CODE;
import com.cydania.cydania.utils.http.callback.ResultCallback;
import com.cydania.cydania.viewmodel.base.BaseViewModel;

public class ModifyPassWordViewModel extends BaseViewModel<ModifyPwdDataSource> {
    /**
     * Receives the result of sendCheckCode.
     */
    private MutableLiveData<RemoteData> sendCodeMutableLiveData;
    /**
     * Receives the result of VerifyMobile.
     */
    private MutableLiveData<RemoteData> verifyMobileLiveData;
    /**
     * Receives the result of PhoneNumLiveData; it is exposed through getPhoneNumLiveData.
     */
    private MutableLiveData<RemoteData> setPhoneNumLiveData;

    public ModifyPassWordViewModel() {
        sendCodeMutableLiveData = new MutableLiveData<>();
        verifyMobileLiveData = new MutableLiveData<>();
        setPhoneNumLiveData = new MutableLiveData<>();
    }



    @Override
    public ModifyPwdDataSource initDataSource() {
        return new ModifyPwdDataSource();
    }

    public MutableLiveData<RemoteData> getSendCodeMutableLiveData() {
        return sendCodeMutableLiveData;
    }

    /*
     *发送验证码
     */

    public void sendCheckCode(String number) {
        // The number is passed to the data source unchecked; empty or malformed input is left to
        // the server to reject.
        getDataSource().sendCheckCode(number, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, String entity, String errMsg) {
                sendCodeMutableLiveData.setValue(new RemoteData(httpCode, entity, errMsg));
            }
        });
    }


    public MutableLiveData<RemoteData> getVerifyMobileLiveData() {
        return verifyMobileLiveData;
    }

    /*
     *此发验证码和手机号是否一致
     *newMobile:手机号
     * smsCode：验证码
     */
    public void VerifyMobile(String newMobile,String smsCode) {
        // Both the number and the code go to the server together; the result is reported only
        // through verifyMobileLiveData.
        getDataSource().VerifyMobile(newMobile,smsCode, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, String entity, String errMsg) {
                verifyMobileLiveData.setValue(new RemoteData(httpCode, entity, errMsg));
            }
        });
    }

    /**
     * 设置新手机
     * @param newMobile 新手机号
     * @param smsCode 验证码
     */
    public void PhoneNumLiveData(String newMobile,String smsCode) {
        // Sets the new number using the same number-and-code pair as VerifyMobile, and reports
        // through setPhoneNumLiveData.
        getDataSource().setPhoneNum(newMobile,smsCode, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, String entity, String errMsg) {
                setPhoneNumLiveData.setValue(new RemoteData(httpCode, entity, errMsg));
            }
        });
    }

    public MutableLiveData<RemoteData> getPhoneNumLiveData() {
        return setPhoneNumLiveData;
    }





}

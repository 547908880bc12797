// Stand-in for the AMap search SDK: type-ahead without AMap's servers. There is no place data here,
// so every request answers an empty list with code 1000, on the main looper.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.stub.AMapStubSettings;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        AMapStubSettings.setContext(context);
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    /**
     * mQuery is never read, so keyword and city change nothing. The AMap service suggests places
     * that match the keyword.
     */
    public void requestInputtipsAsyn() {
        AMapStubSettings.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetInputtips(new ArrayList<Tip>(), 1000);
                }
            }
        });
    }
}

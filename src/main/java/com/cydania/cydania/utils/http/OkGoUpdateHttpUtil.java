/*
 * Implements HttpSecondManager with OkHttp: parameters are sent as a form POST on OkHttp's
 * threads. Every outcome, success or failure, is posted to the main thread before the Callback
 * runs, so callers may update UI directly.
 */
package com.cydania.cydania.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.cydania.cydania.base.HttpSecondManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 第二种请求方式的实现：OkHttp 表单 POST，结果回到主线程
 */
public class OkGoUpdateHttpUtil implements HttpSecondManager {

    /**
     * One client is shared by all requests from this instance, with a 15 s connect timeout and a
     * 20 s read timeout.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are sent as empty fields instead of being left out.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> callBack.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread, before switching threads, and only
                // the resulting string is passed on.
                final String result = response.body() == null ? "" : response.body().string();
                final boolean ok = response.isSuccessful();
                mHandler.post(() -> {
                    if (ok) {
                        callBack.onResponse(result);
                    } else {
                        // A non-2xx response reports the HTTP status code as text, such as "404",
                        // and its body is discarded.
                        callBack.onError(String.valueOf(response.code()));
                    }
                });
            }
        });
    }
}

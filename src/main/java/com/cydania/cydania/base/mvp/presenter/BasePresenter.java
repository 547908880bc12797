/*
 * Presenter base that, in its constructor, stores the Context, creates a Gson, gets the model from
 * the subclass through bindModel, binds a Handler and starts a one-thread executor. Subclasses
 * reach each of these through the getters.
 */
package com.cydania.cydania.base.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydania.cydania.base.mvp.model.BaseModel;
import com.cydania.cydania.base.mvp.presenter.impl.MvpBasePresenter;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BasePresenter<M extends BaseModel> extends MvpBasePresenter {

    private M model;
    private Context context;
    private Gson gson;
    private Handler mHandler;
    /**
     * One worker over an unbounded queue, so submitted tasks run one at a time in submission order
     * and are never rejected for capacity.
     */
    private ExecutorService singleThreadPool;

    public BasePresenter(Context context) {
        this.context = context;
        gson = new Gson();
        // This runs after context is assigned, so an override may call getContext(); it also runs
        // before the subclass constructor body, so subclass fields are still unset.
        model = bindModel();
        // The Handler is tied to the Looper of whichever thread runs this constructor.
        mHandler = new Handler(Looper.myLooper());
        /**
         *  核心线程数1，最大线程数1，空闲线程保守时间0L，
         *  时间单位毫秒
         */
        singleThreadPool = new ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    protected abstract M bindModel();


    public M getModel() {
        return model;
    }

    public Context getContext() {
        return context;
    }


    public Gson getGson() {
        return gson;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public ExecutorService getExecuterService(){
        return singleThreadPool;
    }

}

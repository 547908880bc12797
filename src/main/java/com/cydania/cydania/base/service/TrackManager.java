/*
 * Sends location-tracking events to the server on one background worker. The singleton from
 * getInstance owns a pool with a single thread, so calls to HttpRequestUtils.TraceLocation run one
 * at a time in the order they were queued. startTrack and trackByType share one gate: both return
 * without doing anything unless Common.isConnect reports a connection and AMapUtils.getMapLocation
 * returns a non-null location. Both checks run on the calling thread when the method is called,
 * not when the task runs. Every listener callback is a no-op, so callers never learn whether an
 * event was sent.
 */
package com.cydania.cydania.base.service;

import com.cydania.cydania.base.App;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.map.AMapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class TrackManager {
    /**
     * Event type codes, passed unchanged as the type argument to TraceLocation. They run from "0"
     * to "10", and callers of trackByType pick one of them.
     */
    public static String TRACK_REGIST = "0";//	注册
    public static String TRACK_CERT = "1";//    实名认证
    public static String TRACK_OPENAPP = "2";//安装应用:
    public static String TRACK_RECOMMEND = "3";//推送订单:
    public static String TRACK_CLICKPOINT = "4";//点击取车点:
    public static String TRACK_LOCK = "5";//    绑定EVC
    /**
     * startTrack always sends this code, with an empty order code and an empty pile code.
     */
    public static String TRACK_SILENT = "6";//    应用静默
    public static String TRACK_YUDING = "7";//预定
    public static String TRACK_YUYUE = "8";//预约
    public static String TRACK_LONGRENT = "9";//    长租主页
    public static String TRACK_LONGRENT_RESERVE = "10";//    确认预约

    /**
     * Created lazily by getInstance, then reused for the life of the process.
     */
    private static TrackManager tracManager;
    /**
     * The core size and the maximum size are both 1, so only one worker thread exists. The queue
     * has no bound, so execute never rejects a task and tasks wait in FIFO order. Because the pool
     * never grows beyond its core size, the keep-alive of 0 ms has no effect.
     */
    private ExecutorService singleThreadPool = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    private TrackManager() {
    }

    /**
     * Double-checked locking. Most calls take the unsynchronized fast path, and the lock is held
     * only while the first instance may still need to be built.
     */
    public static TrackManager getInstance() {
        if (tracManager == null) {
            synchronized (TrackManager.class) {
                if (tracManager == null) {
                    tracManager = new TrackManager();
                }
            }
        }
        return tracManager;
    }

    public void startTrack() {
        // If there is no network, the event is dropped and nothing is queued or retried.
        if (Common.isConnect(App.getApplication())) {
            // Requires a known map location as well, because TraceLocation reports the device's
            // position.
            if (AMapUtils.getMapLocation(App.getApplication()) != null) {
                singleThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each outcome handler returns false and does nothing else, so errors,
                        // failures and cancellation are all ignored.
                        HttpRequestUtils.TraceLocation(App.getApplication(), TRACK_SILENT, "", "", new ACXResponseListener() {
                            @Override
                            public boolean onRequestStart(Object object) {
                                return false;
                            }

                            @Override
                            public boolean onRequestError(Object object, String errorNo, String strMsg) {
                                return false;
                            }

                            @Override
                            public boolean onRequestFailure(Object object, HttpException error, String msg) {
                                return false;
                            }

                            @Override
                            public boolean onRequestSuccess(Object object, Object result) throws JSONException {
                                return false;
                            }

                            @Override
                            public boolean onRequestLoading(Object object, long total, long current, boolean isUploading) {
                                return false;
                            }

                            @Override
                            public boolean onRequestCancelled(Object object) {
                                return false;
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Queues one event of the given type, together with the order code and the pile code. It uses
     * the same connectivity and location gate as startTrack. The parameters are captured by the
     * anonymous Runnable, so they must stay effectively final.
     */
    public void trackByType(String type, String orderCode, String pileCode) {
        if (Common.isConnect(App.getApplication())) {
            if (AMapUtils.getMapLocation(App.getApplication()) != null) {
                singleThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The arguments are forwarded as they are. Passing empty strings for
                        // orderCode and pileCode gives the same request that startTrack makes for
                        // TRACK_SILENT.
                        HttpRequestUtils.TraceLocation(App.getApplication(), type, orderCode, pileCode, new ACXResponseListener() {
                            @Override
                            public boolean onRequestStart(Object object) {
                                return false;
                            }

                            @Override
                            public boolean onRequestError(Object object, String errorNo, String strMsg) {
                                return false;
                            }

                            @Override
                            public boolean onRequestFailure(Object object, HttpException error, String msg) {
                                return false;
                            }

                            @Override
                            public boolean onRequestSuccess(Object object, Object result) throws JSONException {
                                return false;
                            }

                            @Override
                            public boolean onRequestLoading(Object object, long total, long current, boolean isUploading) {
                                return false;
                            }

                            @Override
                            public boolean onRequestCancelled(Object object) {
                                return false;
                            }
                        });
                    }
                });
            }
        }
    }
}

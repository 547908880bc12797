/*
 * Keeps local copies of rental locations and charging stations in step with the server, and
 * refreshes city data on a timer. A mode-2 start fetches rental locations changed since a stored
 * last-modify time, one page at a time. Each page is split into rows to delete and rows to save,
 * and these are written to CommonDB before charging stations are fetched the same way; when logged
 * in, private locations also go to PrivateDB. Every network reply arrives in one callback and is
 * routed by integer tag. Database writes check busy flags in NetworkUtils and retry a second later
 * while one is set.
 */
package cn.galtalix.car.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.galtalix.car.android.net.ResponseCallback;
import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.CSM_StasEntity;
import com.cydania.cydania.model.entity.InsertCityCode;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import com.cydania.cydania.model.RowsEntity;
import cn.galtalix.car.android.utils.LoginChecker;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.PrefsUtils;
import cn.galtalix.car.android.utils.PrefsUtils2;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 此服务用于 获取所有网点和所有充电桩、获取用户的私有网点、刷新城市信息等
 */
public class DownLoadNetPoint extends Service
{
    /**
     * Built with no looper argument, so it posts to the looper of the thread that creates the
     * service; refreshCityLoop runs there.
     */
    private Handler handler = new Handler();
    /**
     * Used only to post the one-shot fetch retry after a failed city refresh.
     */
    private Handler retryHandler = new Handler();
    /**
     * Gates both city refresh runnables; modes 5 and 6 set and clear it. Being static, its value
     * is shared by every instance in the process.
     */
    private static boolean isTuiOk = true;

    /**
     * Every row of the current rental location download in arrival order; its last element gives
     * the saved cutoff, and it is cleared only after a successful save.
     */
    private List<RentalLocationListEntity> downAllNetPoints = new ArrayList<>();
    /**
     * Every charging station row received; its last element gives the saved charging station
     * cutoff.
     */
    private List<CSM_StasEntity> downAllChargingStations = new ArrayList<>();
    /**
     * The four lists below split downloaded rows into deletes and saves; each pair's combined size
     * counts rows received so far and is compared with the server total to decide whether to ask
     * for another page.
     */
    private List<RentalLocationListEntity> deleteNetPoints = new ArrayList<>();
    private List<RentalLocationListEntity> updateNetPoints = new ArrayList<>();
    private List<CSM_StasEntity> deleteChargingStations = new ArrayList<>();
    private List<CSM_StasEntity> updateChargingStations = new ArrayList<>();
    private SharedPreferences prefs;
    /**
     * Read once per download and reused for every page request, so all pages of one download share
     * the same cutoff.
     */
    private String pointLastModifyTime;
    private String stationLastModifyTime;
    /**
     * Kept from the mode-4 intent until the upload replies, so the same string can be stored on
     * success.
     */
    private String userInfo = "";
    /**
     * The page counters start at 1 and go back to 1 when a new download begins.
     */
    private int pageNetPoint = 1;
    private int pageChargingStation = 1;
    private int pagePrivateNetpoint = 1;
    /**
     * Collects private location pages; cleared only after they are written to PrivateDB.
     */
    private List<RentalLocationListEntity> downPrivateNetPointList = new ArrayList<>();

    @Override
    public void onCreate()
    {
        super.onCreate();

        // The rental location cutoff is read from here and the uploaded user info is stored here;
        // the charging station cutoff goes through PrefsUtils instead.
        prefs = PrefsUtils2.getPreferences(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Only started through onStartCommand, so there is no binder to return.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent or a missing extra gives mode 0, which matches no case and does nothing.
        int startMode = intent != null ? intent.getIntExtra("startMode", 0) : 0;

        switch (startMode) {
            case 2:
                // Mode 2 schedules the first city refresh 500 ms out, and refreshCityLoop then
                // repeats it every 60 s. Each further mode-2 start adds another repeating loop.
                handler.postDelayed(refreshCityLoop, 500);
                downLoadNetPoint();
                break;
            case 3:
                privateNetPointList();
                break;
            // 上传用户信息，成功后保存到本地
            case 4:
                // Stored before the upload so that saveUserInfo can persist this exact string when
                // the tag-40 reply reports success.
                userInfo = intent.getStringExtra("UserInfo");
                ApiClient.uploadUserInfo(getApplicationContext(), userInfo, requestCallback);
                break;
            case 5:
                // Modes 5 and 6 only switch the refresh gate; refreshCityLoop keeps rescheduling
                // itself either way.
                isTuiOk = true;
                break;
            case 6:
                isTuiOk = false;
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    // 查看私有网点
    private void privateNetPointList()
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // Each private download starts again from page 1; later pages are requested from
                // onPrivateNetPointPage.
                pagePrivateNetpoint = 1;
                ApiClient.downloadPrivateNetPoints(getApplicationContext(),pagePrivateNetpoint,requestCallback);
            }
        }).start();

    }

    private void downLoadNetPoint()
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // Constructed only for what its constructor does; the object is not kept.
                new InsertCityCode(getApplicationContext());

                // Both cutoffs default to an empty string when nothing has been stored yet, and
                // that value is passed to the requests as is.
                pointLastModifyTime = prefs.getString("NetPointLastModifyTime", "");
                stationLastModifyTime = PrefsUtils.getString("CharStationLastModifyTime", "");
                // Resetting to page 1 makes each mode-2 start restart paging; the next pages are
                // requested from onNetPointPage.
                pageNetPoint = 1;
                ApiClient.downloadNetPoints(getApplicationContext(), pointLastModifyTime, pageNetPoint, requestCallback);
            }
        }).start();

        // Runs on the calling thread right after the worker starts, so the private download
        // proceeds alongside the public one.
        LoginChecker checker = new LoginChecker(getApplicationContext());
        if (checker.isLoggedIn()) {
            privateNetPointList();
        }
    }

    private ResponseCallback requestCallback = new ResponseCallback()
    {
        @Override
        public boolean onStart2(Object tag)
        {
            return false;
        }

        @Override
        public boolean onFailure(Object tag, HttpException t, String errmsg)
        {
            // 城市刷新请求失败时，3秒后重试
            switch ((int) tag) {
                // Only city refresh failures are retried; failures of every other tag are ignored.
                case 27:
                    retryHandler.postDelayed(fetch, 3000);
                    break;
            }
            return false;
        }

        @Override
        public boolean onLoading(Object tag, long count, long current, boolean loading)
        {
            return false;
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean onSuccess(Object tag, Object response)
        {
            // Tags map replies to handlers: 22 rental location pages, 26 charging station pages, 1
            // the rental location list, 60 private pages, 27 city refresh, 40 user info upload;
            // any other tag is ignored.
            switch ((int) tag) {
                case 22:
                    onNetPointPage((RowsEntity) response);
                    break;
                case 26:
                    onChargeStationPage((RowsEntity) response);
                    break;
                case 1:
                    onRentalLocationList(((List) response));
                    break;
                case 60:
                    onPrivateNetPointPage((RowsEntity) response);
                    break;
                case 27:
                    onCityRefresh((String) response);
                    break;
                case 40:
                    saveUserInfo((String) response);
                    break;
            }

            return false;
        }

        @Override
        public boolean onError2(Object tag, String rc, String retMessage)
        {
            Log.i("TAP", "onRequestError:  tag" + tag + "errcode" + rc + "errmsg" + retMessage);
            return false;
        }

        @Override
        public boolean onCancel2(Object tag)
        {
            return false;
        }
    };

    private Runnable fetch = new Runnable()
    {
        @Override
        public void run()
        {
            // Unlike refreshCityLoop this does not reschedule itself; another failure posts it
            // again, so retries repeat every 3 s until a refresh succeeds or the gate is closed.
            if (isTuiOk) {
                ApiClient.refreshCity(getApplicationContext(), requestCallback);
            }
        }
    };

    private Runnable refreshCityLoop = new Runnable()
    {
        @Override
        public void run()
        {
            if (isTuiOk) {
                ApiClient.refreshCity(getApplicationContext(), requestCallback);
            }
            // Rescheduled whether or not the gate is open, so refreshing resumes on its own after
            // a mode-5 start.
            handler.postDelayed(refreshCityLoop, 60000);
        }
    };

    // 请求用户私有网点信息返回
    private void onPrivateNetPointPage(RowsEntity<RentalLocationListEntity> response)
    {
        List<RentalLocationListEntity> rows = response.getRows();
        int total = response.getTotal();
        // A total of zero still saves the list, and since saving drops the table first, PrivateDB
        // ends up without these rows.
        if (total == 0) {
            saveDownPrivateNetPointList();
        } else {
            downPrivateNetPointList.addAll(rows);
            // With a total of 25 and 10 rows a page, pages 1 and 2 leave 20 rows, so page 3 is
            // requested; after it there are 25 and paging stops. An empty page also stops paging
            // early.
            if (downPrivateNetPointList.size() < total &&
                    rows.size() != 0) {
                // 如果已收到的网点数量小于总量，且返回的数据不为空，请求下一页的数据
                ApiClient.downloadPrivateNetPoints(getApplicationContext(), ++pagePrivateNetpoint, requestCallback);
            } else {
                // 全部请求完成后，清空原来的网点数据，插入新的数据
                NetworkUtils.privateNetPoints.clear();

                // Only rows whose city code equals NetworkUtils.cityCode go into the in-memory
                // list, while PrivateDB receives every downloaded row.
                for (RentalLocationListEntity entity : downPrivateNetPointList) {
                    if (entity.getCityCode().equals(NetworkUtils.cityCode)) {
                        NetworkUtils.privateNetPoints.add(entity);
                    }
                }
                // 通知成功，发送一个广播出去
                Intent intent = new Intent();
                intent.putExtra("PrivateNetPoint", "true");
                intent.setAction("com.have.private.netpoint");
                // The broadcast goes out before the database save, so receivers see the in-memory
                // list, which is already complete.
                getApplicationContext().sendBroadcast(intent);
                saveDownPrivateNetPointList();
            }
        }
    }

    private void saveDownPrivateNetPointList()
    {
        // 数据库正被占用时，1秒后重试
        if (NetworkUtils.privateDbLocked) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    saveDownPrivateNetPointList();
                }
            }, 1000);
        } else {
            NetworkUtils.privateDbLocked = true;
            DbUtils db = DbUtils.create(getApplicationContext(), "PrivateDB");
            try {
                db.configAllowTransaction(true);
                // Dropping the table before saving makes PrivateDB hold only the latest download
                // instead of a merge with earlier ones.
                db.dropTable(RentalLocationListEntity.class);
                db.saveOrUpdateAll(downPrivateNetPointList);
                db.close();
                downPrivateNetPointList.clear();
                NetworkUtils.privateDbLocked = false;
            } catch (DbException e) {
                // On failure the flag is released but the rows stay in the list and no retry is
                // scheduled.
                NetworkUtils.privateDbLocked = false;
                Log.i("TAP", "私有数据库插入网点失败" + e.toString());
                e.printStackTrace();
            }
        }
    }

    // 上传用户信息返回
    private void saveUserInfo(String success)
    {
        if ("true".equals(success)) {
            // Stored only when the server answers exactly "true"; apply writes asynchronously.
            prefs.edit().putString("UserInfo", userInfo).apply();
        }
    }

    // 网点列表返回后，保存在本地内存中
    private void onRentalLocationList(List<RentalLocationListEntity> result)
    {
        // The whole list is replaced and the loaded flag set before the broadcast, so receivers
        // read complete data.
        NetworkUtils.rentalLocations.clear();
        NetworkUtils.rentalLocations.addAll(result);
        NetworkUtils.rentalLocationsLoaded = true;

        // 存储在应用内开过APP
        PrefsUtils.putString("FirstOpenApp", "false");

        Intent intent = new Intent();
        intent.putExtra("RentalLocationList", "success");
        intent.setAction("com.broadcast.RentalLocation");
        sendBroadcast(intent);
    }

    // 城市刷新请求返回
    private void onCityRefresh(String result)
    {
        // Kept in NetworkUtils before the broadcast, so receivers can read the new value when
        // notified.
        NetworkUtils.refreshedCity = result;
        Intent intent = new Intent();
        intent.putExtra("RefreshNetPoint", "success");
        intent.setAction("com.broadcast.RefreshNet");
        sendBroadcast(intent);
    }

    // 保存充电桩到数据库
    private void saveChargingStationsToDB()
    {
        try {
            // Shares the CommonDB flag with saveDownAllNetPoint, so the two saves never write at
            // the same time; the other one waits in one-second steps.
            if (NetworkUtils.commonDbLocked) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        saveChargingStationsToDB();
                    }
                }, 1000);
            } else {
                NetworkUtils.commonDbLocked = true;
                DbUtils db = DbUtils.create(getApplicationContext(), "CommonDB");
                db.configAllowTransaction(true);
                // Rows marked for deletion are removed first, then the remaining rows are saved or
                // updated.
                db.deleteAll(deleteChargingStations);
                db.saveOrUpdateAll(updateChargingStations);
                db.close();
                updateChargingStations.clear();
                deleteChargingStations.clear();
                NetworkUtils.commonDbLocked = false;
                Log.i("TAP", "网点,充电桩下载完毕...： ");
            }
        } catch (DbException e) {
            NetworkUtils.commonDbLocked = false;
            Log.i("TAP", "插入充电桩出现异常：" + e.toString());
            e.printStackTrace();
        }
    }

    // 充电桩请求返回结果
    private void onChargeStationPage(RowsEntity response)
    {
        List<CSM_StasEntity> rows = response.getRows();
        int total = response.getTotal();

        // With no rows, nothing is saved and the stored charging station cutoff stays unchanged.
        if (total == 0) {
            // 没有充电桩数据，不处理
        } else {
            downAllChargingStations.addAll(rows);
            for (CSM_StasEntity newCSM_StasEntity : rows) {
                // Op state "3" alone marks a charging station for deletion, unlike rental
                // locations, which also need oper type "1".
                if ("3".equals(newCSM_StasEntity.getStaOpState())) {
                    deleteChargingStations.add(newCSM_StasEntity);
                } else {
                    updateChargingStations.add(newCSM_StasEntity);
                }
            }

            // With a total of 30 and 20 rows a page, the first page gives 20 < 30, so page 2 is
            // requested; after it 30 rows are counted and the save starts.
            if (deleteChargingStations.size() + updateChargingStations.size() < total &&
                    rows.size() != 0) {
                // 如果已收到的充电桩数量小于总量，请求下一页数据
                ApiClient.downloadChargingStations(getApplicationContext(), stationLastModifyTime, ++pageChargingStation, requestCallback);
            } else {
                if (!downAllChargingStations.isEmpty()) {
                    // The new cutoff is the last-modify time of the last row received, not the
                    // largest value among the rows.
                    PrefsUtils.putString("CharStationLastModifyTime",
                            downAllChargingStations.get(downAllChargingStations.size() - 1)
                                    .getLastModifyTime());
                }
                saveChargingStationsToDB();
            }
        }
    }

    // 请求网点返回结果
    private void onNetPointPage(RowsEntity response)
    {
        List<RentalLocationListEntity> rows = response.getRows();
        int rowSize = rows.size();
        // An empty page ends the download without saving and without starting the charging station
        // download.
        if (rowSize == 0) {
            // 本页没有数据，不予处理
        } else {
            downAllNetPoints.addAll(rows);
            for (RentalLocationListEntity newRentalLocationListEntity : rows) {
                // A row is deleted only when its op state is "3" and its oper type is "1"; every
                // other row is saved or updated.
                if ("3".equals(newRentalLocationListEntity.getOpState()) &&
                        "1".equals(newRentalLocationListEntity.getOperType())) {
                    deleteNetPoints.add(newRentalLocationListEntity);
                } else {
                    updateNetPoints.add(newRentalLocationListEntity);
                }
            }
            if (deleteNetPoints.size() + updateNetPoints.size() < response.getTotal() &&
                    rows.size() != 0) {
                // 如果已收到的网点数量小于总量，且返回的数据不为空，请求下一页的数据
                ApiClient.downloadNetPoints(getApplicationContext(), pointLastModifyTime, ++pageNetPoint, requestCallback);
            } else {
                if (!downAllNetPoints.isEmpty()) {
                    PrefsUtils.putString("NetPointLastModifyTime",
                            downAllNetPoints.get(downAllNetPoints.size() - 1).getLastModifyTime());
                }
                // The save may be deferred a second while CommonDB is busy, but the charging
                // station request below is sent at once either way.
                saveDownAllNetPoint();

                // 请求充电桩
                pageChargingStation = 1;
                ApiClient.downloadChargingStations(getApplicationContext(), stationLastModifyTime, pageChargingStation, requestCallback);
            }
        }
    }

    private void saveDownAllNetPoint()
    {
        try {
            if (NetworkUtils.commonDbLocked) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        saveDownAllNetPoint();
                    }
                }, 1000);
            } else {
                NetworkUtils.commonDbLocked = true;
                DbUtils db = DbUtils.create(getApplicationContext(), "CommonDB");
                db.configAllowTransaction(true);
                db.deleteAll(deleteNetPoints);
                for (RentalLocationListEntity pointEntity : updateNetPoints) {
                    // Runs on each row before saving, so every stored row has been prepared by
                    // initCarBrandString.
                    pointEntity.initCarBrandString();
                }
                db.saveOrUpdateAll(updateNetPoints);
                db.close();
                updateNetPoints.clear();
                deleteNetPoints.clear();
                // Clearing the accumulated rows here lets the next download start from an empty
                // list.
                downAllNetPoints.clear();
                NetworkUtils.commonDbLocked = false;
            }
        } catch (DbException e) {
            NetworkUtils.commonDbLocked = false;
            Log.i("TAP", "插入网点数据库出现异常： " + e.toString());
            e.printStackTrace();
        }
    }
}

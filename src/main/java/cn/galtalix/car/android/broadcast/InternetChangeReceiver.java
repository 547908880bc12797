/*
 * Handles network-change broadcasts. When the device reports a connection, it runs an
 * UpdateManager check at most once per receiver instance. When no net points are cached, it starts
 * the DownLoadNetPoint service in start mode 2 to fetch them.
 */
package cn.galtalix.car.android.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.galtalix.car.android.service.DownLoadNetPoint;
import com.cydania.cydania.base.App;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.UpdateManager;

import java.util.ArrayList;

/**
 * 监听网络变化
 */
public class InternetChangeReceiver extends BroadcastReceiver {
    private long lastChangeTime;

    @Override
    public void onReceive(Context context, Intent intent) {

        Boolean isConn = NetworkUtils.isNetworkAvailable(context);
        Log.i("TAP", "当前网络发生变化： " + isConn);

        if (isConn) {
            //检查新版本
            if (this.lastChangeTime == 0) {
                // lastChangeTime is only ever compared with zero, so this check runs on the first
                // connected broadcast this instance sees; the timestamp stored afterwards keeps it
                // from running again.
                refreshTopActivity(context);
            }
            this.lastChangeTime = System.currentTimeMillis();

            //如果没有网点数据先下载网点数据
            if (NetworkUtils.getCachedNetPoints(context, "").isEmpty()) {
                Intent intent1 = new Intent(context, DownLoadNetPoint.class);
                intent1.putExtra("startMode", 2);
                context.startService(intent1);
                Log.i("TAP", "网点下载中...： ");
            }
        }
    }

    private void refreshTopActivity(Context context) {
        App app = (App) context.getApplicationContext();
        ArrayList<Activity> activities = app.getActivities();
        if (!activities.isEmpty()) {
            // The last entry of the App's activity list is treated as the top one; with no
            // activities, no update check is made.
            Activity topActivity = activities.get(activities.size() - 1);
            UpdateManager manager = UpdateManager.getInstance(topActivity);
            manager.checkUpdate();
        }
    }
}

/*
 * Checks whether the app may post notifications and opens the matching system settings screen. It
 * uses the Application context, so no Activity is needed.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.cydania.cydania.base.App;

/**
 * 通知权限：是否开启、打开系统设置
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        // Reports the app-wide notification setting as seen by NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页，系统不支持时打开应用详情页
     */
    public static void toSetting() {
        Context context = App.getApplication();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Required because the Application context has no task of its own to start an activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no activity handles the notification-settings action, the app details page,
        // addressed by a package: URI, is opened instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

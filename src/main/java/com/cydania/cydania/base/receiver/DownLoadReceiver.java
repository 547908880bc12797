/*
 * Opens the system installer for a finished download: it checks the action, reads the download id,
 * asks DownloadManager for the file's Uri and starts a view intent typed as an Android package. A
 * wrong action, a missing id or a missing service ends the call without a log line; a missing file
 * or installer ends it with a log line.
 */
package com.cydania.cydania.base.receiver;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cydania.cydania.utils.log.GCLogger;

/**
 * 安装包下载完成的广播：取出下载好的 apk 并打开系统安装界面
 */
public class DownLoadReceiver extends BroadcastReceiver {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) return;
        // -1 marks an intent that carries no id extra.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId == -1) return;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) return;
        // 下载失败时为 null
        Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (apkUri == null) {
            GCLogger.error("安装包下载失败:" + downloadId);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apkUri, APK_TYPE);
        // NEW_TASK is needed because a receiver's Context is not an Activity; the read grant lets
        // the installer open the content Uri.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(install);
        } catch (ActivityNotFoundException e) {
            GCLogger.error("无法打开安装界面:" + e.getMessage());
        }
    }
}

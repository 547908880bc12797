/*
 * Keeps one shared instance whose Context and listener are replaced by each caller. checkUpdate
 * asks HttpRequestUtils.CheckVerison for the latest version and compares its numeric code with the
 * local version. It then shows either a SweetDialog offering the download or a toast. After
 * success, network failure or server error it calls onComplete once, but a cancelled request never
 * does. Call getInstance with the current page before checkUpdate, because the dialog is built on
 * that Context.
 */
package cn.galtalix.car.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.galtalix.car.android.view.sweetdialog.SweetDialog;

import com.cydania.cydania.model.VersionEntity;
import com.cydania.cydania.utils.AppConfigUtils;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 检查更新：向服务端要最新版本（程序的 Common/AppVersionInfo），比本机新时提示下载，否则提示已是最新；
 * 结束后通知监听者
 */
public class UpdateManager {

    public interface UpdateListener {
        void onComplete();
    }

    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static UpdateManager sInstance;

    private Context mContext;
    private UpdateListener mListener;

    private UpdateManager() {
    }

    /** 弹窗用最近一次传入的页面 */
    public static synchronized UpdateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdateManager();
        }
        // Overwritten on every call, even when the instance already exists, so the last caller's
        // context wins.
        sInstance.mContext = context;
        return sInstance;
    }

    public void setListener(UpdateListener listener) {
        mListener = listener;
    }

    public void removeListener(UpdateListener listener) {
        // Clears only when the same listener is still set, so removing an old listener does not
        // drop a newer one.
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void checkUpdate() {
        // Taken once, so the callbacks use this check's context even if getInstance is called
        // again before the response arrives.
        final Context context = mContext;
        HttpRequestUtils.CheckVerison(context, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, Object obj) {
                VersionEntity version = (VersionEntity) obj;
                // A null entity, or a code that is not a number or not newer, leads to the
                // "already latest" toast.
                if (version != null && isNewer(context, version.getVersionCode())) {
                    showUpdate(context, version);
                } else {
                    ToastUtils.show(context, "当前已是最新版本");
                }
                // Runs right after the dialog is shown, not after the user answers it.
                complete();
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                ToastUtils.show(context, "检查更新失败，请检查网络");
                complete();
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String code, String msg) {
                ToastUtils.show(context, TextUtils.isEmpty(msg) ? "检查更新失败" : msg);
                complete();
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                // A cancel shows nothing and skips complete(), so the listener is never told.
                return false;
            }
        });
    }

    private static boolean isNewer(Context context, String versionCode) {
        try {
            // For example, server "13" against local 12 is newer; "12" is not, and "1.3" fails to
            // parse and counts as not newer.
            return Integer.parseInt(versionCode) > AppConfigUtils.getLocalVersion(context);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 新版本：确认后用浏览器打开下载地址 */
    private static void showUpdate(final Context context, final VersionEntity version) {
        new SweetDialog(context)
                .setTitleText("发现新版本 " + version.getVersionName())
                .setContentText(version.getMsg())
                .setConfirmText("立即更新")
                .setCancelText("以后再说")
                .showCancelButton(true)
                .setConfirmClickListener(new SweetDialog.ConfirmListener() {
                    @Override
                    public void onClick(SweetDialog dialog) {
                        dialog.dismiss();
                        // Opens the download address with ACTION_VIEW, so the system picks the app
                        // that handles it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
                    }
                }).show();
    }

    private void complete() {
        // The listener is read at completion time, so one removed before the response arrives is
        // not called.
        if (mListener != null) {
            mListener.onComplete();
        }
    }
}

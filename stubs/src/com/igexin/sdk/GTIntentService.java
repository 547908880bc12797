// Stand-in for the Getui push SDK (com.igexin): the push service the app extends. A start intent carries what the
// push channel would deliver: "payload" (bytes, with "taskid", "messageid", "appid") is a transmitted message,
// "clientid" a client id, "onlineState" an online change, "pid" the service pid; each goes to its callback.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(android.content.Context context, int pid);

    public abstract void onReceiveMessageData(android.content.Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(android.content.Context context, String clientid);

    public abstract void onReceiveOnlineState(android.content.Context context, boolean online);

    public abstract void onReceiveCommandResult(android.content.Context context, GTCmdMessage cmdMessage);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("pid")) {
                onReceiveServicePid(this, intent.getIntExtra("pid", 0));
            }
            if (intent.hasExtra("payload") || intent.hasExtra("taskid")) {
                onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("appid"),
                        intent.getStringExtra("taskid"), intent.getStringExtra("messageid"),
                        intent.getByteArrayExtra("payload"), getPackageName(), intent.getStringExtra("clientid")));
            } else if (intent.hasExtra("clientid")) {
                onReceiveClientId(this, intent.getStringExtra("clientid"));
            }
            if (intent.hasExtra("onlineState")) {
                onReceiveOnlineState(this, intent.getBooleanExtra("onlineState", false));
            }
            if (intent.hasExtra("action")) {
                onReceiveCommandResult(this, new GTCmdMessage(intent.getIntExtra("action", 0)));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

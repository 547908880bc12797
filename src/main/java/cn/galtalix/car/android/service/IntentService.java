/*
 * Receives push SDK callbacks through GTIntentService and turns each pass-through message that
 * carries a payload into a system notification and an in-app broadcast. The payload bytes become a
 * string in the platform default charset; the task id is the notification title and that string
 * its text, and the same string is sent in a "Message" broadcast. The client id is only logged,
 * and the other callbacks do nothing.
 */
package cn.galtalix.car.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cydania.cydania.R;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class IntentService extends GTIntentService
{

    @Override
    public void onReceiveServicePid(Context context, int pid)
    {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg)
    {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        String data = null;
        // A message without a payload is only logged; no notification or broadcast is sent.
        if (payload == null) {
            Log.d("GTPush", "receiver payload = null");
        } else {
            // Decoded with the platform default charset, since no charset is given.
            data = new String(payload);
            Log.d("GTPush", "receiver payload = " + data);

            //发送一个通知
            showNotification(context, taskid, data);

            Intent i = new Intent("Message");
            // Setting the package limits delivery to receivers inside this app.
            i.setPackage(context.getPackageName());
            Bundle bundle = new Bundle();
            bundle.putString("SUCCESS", "SUCCESS");
            // Receivers find the message text under "data", next to a fixed "SUCCESS" marker.
            bundle.putString("data", data);
            i.putExtras(bundle);
            sendBroadcast(i);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid)
    {
        Log.e("GTPush", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online)
    {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage)
    {
    }

    /**
     * 显示一条通知
     *
     * @param title   通知标题
     * @param content 通知内容
     */
    private void showNotification(Context context, String title, String content)
    {
        // Called with the task id as the title and the decoded payload as the text.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setContentTitle(title)                       //标题
                .setContentText(content)                     //内容
                .setContentIntent(pendingIntent)             //意图
                .setTicker("来了一条新消息")                  //收到信息后状态栏显示的文字信息
                .setWhen(System.currentTimeMillis())         //设置通知时间
                .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                .setAutoCancel(true)                         // 设置这个标志当用户单击面板就可以让通知将自动取消
                .setOngoing(false)                           //不是一个正在进行的通知
                .setDefaults(Notification.DEFAULT_ALL)       //使用默认的声音、闪灯和振动效果
                .setSmallIcon(R.mipmap.icons);            //设置通知小ICON


        Notification notify = mBuilder.build();
        // A fixed id of 0 means each new notification replaces the previous one rather than
        // stacking.
        manager.notify(0, notify);
    }

}

/*
 * Receives push-SDK broadcasts, logs every extra, then branches on the integer "action" extra. A
 * payload action is parsed from JSON into a PushEntity and shown as a system notification. A
 * client-id action is written into PushActivity's static text view. Online-state and tag-result
 * actions are only logged. Tapping the notification opens MessageDetailActivity with a message id
 * taken from the entity's URL.
 */
package cn.galtalix.car.android.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.galtalix.car.android.activity.MessageDetailActivity;
import cn.galtalix.car.android.entity.PushEntity;
import cn.galtalix.car.android.push.PushActivity;
import cn.galtalix.car.android.utils.StringUtils;

import com.cydania.cydania.R;
import com.google.gson.Gson;

import java.util.HashMap;

public class PushReceiver extends BroadcastReceiver {
	public static StringBuilder logBuffer = new StringBuilder();
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		for (String key : bundle.keySet()) {
			Log.d("GetuiSdkDemo", "onReceive()" + key + "="
					+ bundle.get(key));
		}

		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			if (payload != null) {
				// Bytes are decoded with the platform default charset; an empty result is still
				// logged but produces no notification.
				String data = new String(payload);
				if(!TextUtils.isEmpty(data)){
					PushEntity pushEntity = new Gson().fromJson(data,PushEntity.class);
					showNotification(context,taskid,data,pushEntity);
				}

				Log.d("GetuiSdkDemo", "receiver payload : " + data);


			}

			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			// The static text view is only updated when it is non-null; otherwise the client id is
			// just logged with the bundle and discarded.
			if(PushActivity.clientIdText != null){
				PushActivity.clientIdText.setText(cid);
			}
			break;

		case 10007:
			boolean online = bundle.getBoolean("onlineState");
			Log.d("GetuiSdkDemo", "online = " + online);
			break;
            
		case 10009:
			String sn = bundle.getString("sn");
			String code = bundle.getString("code");

			String text = "设置标签失败, 未知异常";
			// Known result codes replace the default text; any other code keeps the unknown-error
			// message, and the text is only logged.
			switch (Integer.valueOf(code)) {
			case 0:
				text = "设置标签成功";
				break;

			case 20001:
				text = "设置标签失败, tag数量过大, 最大不能超过200个";
				break;

			case 20002:
				text = "设置标签失败, 频率过快, 两次间隔应大于1s";
				break;

			case 20003:
				text = "设置标签失败, 标签重复";
				break;

			case 20004:
				text = "设置标签失败, 服务未初始化成功";
				break;

			case 20005:
				text = "设置标签失败, 未知异常";
				break;

			case 20006:
				text = "设置标签失败, tag 为空";
				break;
			case 20008:
				text = "还未登陆成功";
				break;
			case 20009:
				text = "该应用已经在黑名单中,请联系售后支持!";
				break;
			case 20010:
				text = "已存 tag 超过限制";
				break;
			default:
				break;
			}

			Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = "
					+ code);
			Log.d("GetuiSdkDemo", "settag result sn = " + text);
			break;
		default:
			break;
		}
	}

	private void showNotification(Context context,String taskid,String data,PushEntity entity){
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, MessageDetailActivity.class);
		// The URL's query parameters are parsed and only a MsgID entry is passed on, as the "id"
		// extra; without one the detail screen opens with no id.
		HashMap<String,String> params = StringUtils.parseParams(entity.getUrl());
		if(params.containsKey("MsgID"))
		{
			intent.putExtra("id", params.get("MsgID"));
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, so each new push
		// overwrites the extras an earlier notification would open with.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// The task id becomes the title and the raw JSON payload the body text.
		builder.setContentTitle(taskid).setContentText(data).setContentIntent(pendingIntent)
				.setTicker(context.getString(R.string.app_name)+"来了一条新消息").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
				.setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.mipmap.icons);
		// Notification id 0 is fixed, so a new push replaces the one still shown instead of
		// stacking.
		notificationManager.notify(0,builder.build());

	}
}

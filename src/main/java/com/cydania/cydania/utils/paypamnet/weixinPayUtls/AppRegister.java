/*
 * On each broadcast it receives, creates a WeChat SDK API object from the receiving context and
 * registers the app ID with WeChat so later SDK calls can use it.
 */
package com.cydania.cydania.utils.paypamnet.weixinPayUtls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister  extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        //第一步：创建IWXAPI
        IWXAPI  msgApi=WXAPIFactory.createWXAPI(context,null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}

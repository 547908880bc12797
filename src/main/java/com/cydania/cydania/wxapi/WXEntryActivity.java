package com.cydania.cydania.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享回调Activity, 一定要放在包名下, 直接使用友盟封装好的集合，不需要再新建WXEntryActivity继承IWXAPIEventHandler
 */

public class WXEntryActivity extends WXCallbackActivity {

}

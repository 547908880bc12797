package cn.galtalix.car.android.push;

import android.app.Activity;
import android.widget.TextView;

/**
 * 推送设置页：打开时显示个推的 ClientID（PushReceiver 收到后写入）
 */
public class PushActivity extends Activity {

    /** 页面打开时的 ClientID 文本，未打开时为 null */
    public static TextView clientIdText;
}

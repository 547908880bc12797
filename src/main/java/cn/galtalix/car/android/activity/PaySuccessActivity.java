/*
 * Shows the payment outcome in a WebView and lets the user share it. initPage chooses the success
 * or failure URL from the result extra, clears the current order on success, and points a
 * ShareHelper at the same URL. Back, from the key or from onBack, returns to MainActivity with
 * order and success extras. Activity results are forwarded to UMShareAPI.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;

import cn.galtalix.car.android.manager.order.OrderManager;
import cn.galtalix.car.android.easygo.wxapi.ShareHelper;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.UserUtils;
import cn.galtalix.car.android.utils.WebViewUtils;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.umeng.socialize.UMShareAPI;

public class PaySuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        initPage();
    }

    private void initPage() {
        final ShareHelper shareHelper = new ShareHelper(this);
        final Button shareButton = (Button) findViewById(R.id.img_share);
        final WebView wv = (WebView) findViewById(R.id.web_H5);
        wv.removeJavascriptInterface("searchBoxJavaBredge_");
        wv.addJavascriptInterface(this, "OCModel");
        WebViewUtils.setupWebView(wv);
        String result = getIntent().getStringExtra("result");
        String OrderID = getIntent().getStringExtra("OrderID");
        String URL;

        // Both success and true count as paid. Any other value, including a missing extra, shows
        // the failure page with the share button hidden.
        if ("success".equals(result) || "true".equals(result)) {
            OrderManager.getInstance(appContext).removeCurrentOrder(context);     //移除已支付的订单
            URL = (String) AppConfig.getConfig(appContext, "ConsumeSuccessURL");
            URL = StringUtils.processUrl(URL) + "&orderId=" + OrderID;
            wv.loadUrl(URL + "&CusToken=" + UserUtils.getCusToken(this) + "&userId=" + UserUtils.getUserId(this));
        } else {
            shareButton.setVisibility(View.GONE);
            URL = (String) AppConfig.getConfig(appContext, "ConsumeFailURL");
            wv.loadUrl(StringUtils.processUrl(URL));
        }
        // Every branch sets the same empty title and content.
        switch (""){
            case "chuangyou":
                shareHelper.setTitle("");
                shareHelper.setContent("");
                break;
            case "duduchuxing":
                shareHelper.setTitle("");
                shareHelper.setContent("");
                break;
            default:
                shareHelper.setTitle("");
                shareHelper.setContent("");
                break;
        }
        // URL is either the success URL with orderId or the processed failure URL; the token and
        // user id are added only to the loaded URL, so the shared link does not carry them.
        shareHelper.setUrl(URL);
        shareHelper.setIcon(R.mipmap.icons);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.share();
            }
        });

    }

    /**
     * Page script can close this activity directly, without the MainActivity redirect that onBack
     * performs.
     */
    @JavascriptInterface
    public void recharge(){
        finish();
    }

    @Override
    void onBack() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("result", "order");
        intent.putExtra("success", "success");
        this.startActivity(intent);
        super.onBack();
    }

    /**
     * The back key is sent to onBack, and false is returned for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Passes results on so the share library receives the outcome of screens it opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

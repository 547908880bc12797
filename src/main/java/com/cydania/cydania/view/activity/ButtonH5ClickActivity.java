/*
 * Shows a toolbar, a web page and one bottom button, all driven by intent extras: the title
 * (falling back to 详情 when empty), the button label and the URL. initData reads these first, then
 * shows a progress dialog, creates the WebView in code, adds it to llAddWebview and loads the URL
 * with MyWebViewClient attached. The label doubles as the key onClick switches on, and onDestroy
 * tears the WebView down.
 */
package com.cydania.cydania.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.CustomProgressDialog;
import com.cydania.cydania.utils.MyWebViewClient;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.ViewHelper;
import com.cydania.cydania.view.App;
import com.cydania.cydania.view.base.BaseActivity;

/**
 * @function 顶部有toolbar，下面有个h5的界面，然后界面底部有个按钮
 */
public class ButtonH5ClickActivity extends BaseActivity {

    String stringUrl;
    @Bind(R.id.ll_add_webview)
    LinearLayout llAddWebview;
    @Bind(R.id.bt_h5click_submit_bt)
    Button btH5clickSubmitBt;
    String title;
    String tag;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_button_h5_click;
    }

    @Override
    public void initData() {
        // Must run first: it sets stringUrl, which loadUrl below needs, and it writes to the bound
        // toolbar title and button.
        intBundle();
        CustomProgressDialog mPregress = new CustomProgressDialog(this, "请稍等");
        mPregress.show();
        MyWebViewClient myWebViewClient = new MyWebViewClient(mPregress, this);
        // Built on the application context rather than this activity, then added to llAddWebview
        // as its only child here.
        mWebView = new WebView(App.getApplication());
        llAddWebview.addView(mWebView);
        mWebView.loadUrl(stringUrl);
        ViewHelper.setWebViewAttribute(mWebView);
        mWebView.setWebViewClient(myWebViewClient);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Any error during teardown is swallowed so onDestroy still reaches the line that
            // nulls the field; clearCache(true) also removes the disk cache files.
            try {
                mWebView.setVisibility(View.GONE);
                mWebView.removeAllViews();
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.destroy();
            } catch (Throwable ignore) {
            }
            mWebView = null;
        }
    }

    private void intBundle() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("ButtonH5Click");
        tag = bundle.getString("BUTTON_H5_CLICK_TAG");
        //如果标题不为空就显示这个标题，否则显示“详情”
        if (StringUtils.isEmpty(title)) {
            getToolbarTitle().setText("详情");
        } else {
            getToolbarTitle().setText(title);
        }
        stringUrl = bundle.getString("only_h5_show_url");
        btH5clickSubmitBt.setText(tag);
    }

    @OnClick(R.id.bt_h5click_submit_bt)
    public void onClick() {
        // Only the three listed labels react: two of them close the screen and one shows a toast;
        // any other tag does nothing.
        switch (tag) {
            case "我知道了":
                finish();
                break;
            case "给驾呗好评":
                ToastUtils.show(this, "去评价");
                break;
            case "返回首页":
                finish();
                break;
        }
    }
}

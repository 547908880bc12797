/*
 * Shows the user's messages as a web page inside a WebView. onCreate sets up the WebView, exposes
 * this activity to page scripts as "OCModel", installs MessageWebViewClient and loads the messages
 * page. The page URL is built from the base URL, the user token, the user ID and the current city.
 * The back key walks back through the page history before leaving the activity.
 */
package cn.galtalix.car.android.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.UserUtils;
import cn.galtalix.car.android.view.LoadingDialog;

import com.cydania.cydania.R;

public class MessageH5Activity extends BaseActivity {

	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_h5);
		setTitle3(this, "我的消息");
		webView = (WebView) findViewById(R.id.wb_activity_message_h5_web);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		webSettings.setDomStorageEnabled(true);
		webView.requestFocus();

		LoadingDialog dialog = new LoadingDialog(this,getString(R.string.please_waiting));
		MessageWebViewClient webViewClient = new MessageWebViewClient(dialog);
		// JavaScript, enabled above, is what lets the page reach this object under the name
		// OCModel.
		webView.addJavascriptInterface(this, "OCModel");
		webView.setWebViewClient(webViewClient);
		webView.removeJavascriptInterface("searchBoxJavaBredge_");
		// NetworkUtils.cityInfo must be set before this screen opens, since getCity is called on
		// it here; the token and user ID are appended as they are.
		String url = NetworkUtils.baseUrl
				+ "H5View/jiaba/messages.html?CusToken=" + UserUtils.getToken(this)
				+ "&UserID=" + UserUtils.getUserId(this) + "&AppID=YOUR_APP_ID&cityName="+
				NetworkUtils.cityInfo.getCity();
		// the full url carries the user token, so only the page is logged
		Log.i("urltag",NetworkUtils.baseUrl + "H5View/jiaba/messages.html");
		webView.loadUrl(url);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first steps through the page history, and only when there is none does the default
		// handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Holds the loading dialog and closes it when a page finishes loading.
	 */
	public class MessageWebViewClient extends WebViewClient {
		private LoadingDialog dialog;

		public MessageWebViewClient(LoadingDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.contains("https")){
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Reject pages with invalid certificates
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// onPageFinished can run for every page loaded, so the dialog is dismissed only while
			// it is still showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}

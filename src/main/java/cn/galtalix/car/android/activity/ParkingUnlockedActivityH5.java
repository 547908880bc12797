/*
 * Opens a parking-space web page in a WebView, with a loading dialog until the first page finishes
 * and the page title copied into the header. The URL comes from the "SpaceListURL" config with the
 * user's token, ID, app ID and location added as query parameters. The page can call shuoldFinish
 * through the "OCModel" JavaScript object to close the screen. Links on the configured host stay
 * in the WebView, and all others go to an external ACTION_VIEW handler.
 */
package cn.galtalix.car.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.WebViewUtils;
import cn.galtalix.car.android.utils.UserUtils;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.view.LoadingDialog;

import com.cydania.cydania.R;

/**
 * 开锁界面（停车场设备H5）
 */

public class ParkingUnlockedActivityH5 extends BaseActivity
{

	private WebView webView;
	private TextView txt_title;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_unlocked_h5);

		initWebView();
	}

	private void initWebView()
	{
		webView = (WebView) findViewById(R.id.unlockWebView);
		txt_title = (TextView) findViewById(R.id.txt_title);

		webView.removeJavascriptInterface("searchBoxJavaBredge_");
		// Exposes every @JavascriptInterface method of this activity, here only shuoldFinish, to
		// scripts in the page.
		webView.addJavascriptInterface(this, "OCModel");

		loadingDialog = new LoadingDialog(context, getString(R.string.please_waiting));
		loadingDialog.show();

		UnlockWebClient webViewClient = new UnlockWebClient(loadingDialog);
		webView.setWebViewClient(webViewClient);

		// The parameters are joined with "&" and not encoded, so the configured URL must already
		// contain a query string.
		String url = (String) AppConfig.get(appContext, "SpaceListURL");
		url += "&CusToken=" + UserUtils.getToken(this);
		url += "&UserID=" + UserUtils.getUserId(this);
		url += "&AppID=YOUR_APP_ID";
		url += "&userLa=" + NetworkUtils.latitude;
		url += "&userLo=" + NetworkUtils.longitude;
		webView.loadUrl(url);

		WebViewUtils.configure(webView);

		// These settings are applied after WebViewUtils.configure, so they take precedence over
		// anything it sets for DOM storage, caching and mixed content.
		WebSettings webSettings = webView.getSettings();
		// 设置本地缓存
		webSettings.setDomStorageEnabled(true);
		// 设置缓存模式: Load no cache
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (Build.VERSION.SDK_INT >= 21)
		{
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
	}

	@JavascriptInterface
	public void shuoldFinish()
	{
		onBack();
	}

	/**
	 * Compares only hosts, ignoring case, with the host of "SpaceListURL". It returns false for a
	 * null url, a url without a host, or a config value that is not a String.
	 */
	private boolean isConfiguredHost(String url)
	{
		String host = url == null ? null : Uri.parse(url).getHost();
		if (host == null) return false;
		Object value = AppConfig.get(appContext, "SpaceListURL");
		return value instanceof String && host.equalsIgnoreCase(Uri.parse((String) value).getHost());
	}

	class UnlockWebClient extends WebViewClient
	{
		private LoadingDialog loadingDialog;

		public UnlockWebClient(LoadingDialog loadingDialog)
		{
			this.loadingDialog = loadingDialog;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			txt_title.setText(view.getTitle());
			// The check makes later page loads leave the already dismissed dialog alone, while the
			// title is still updated on every page.
			if (loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
			super.onPageFinished(view, url);
		}

		/**
		 * Pages of the configured host reload in this WebView; others open outside.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (isConfiguredHost(url))
			{
				view.loadUrl(url);
			}
			else
			{
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				catch (ActivityNotFoundException e)
				{
					e.printStackTrace();
				}
			}
			// Returns true in every case, so the WebView never loads the link itself; if no app
			// can handle an outside link, the exception is printed and nothing opens.
			return true;
		}
	}

}

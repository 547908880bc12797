/*
 * Shows the outcome of a recharge. The "result" extra picks either the configured success page,
 * with the current order number appended, or the configured failure page. The page opens in the
 * embedded web view, and the title and button label change to match; in both cases the button just
 * closes the screen.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.WebViewUtils;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;

import com.cydania.cydania.R;

//此界面已废弃
@Deprecated
public class RechargeResultActivity extends BaseActivity
{
	private Button payButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_success);
		payButton=(Button) findViewById(R.id.btn_pay);
		WebView webView=(WebView) findViewById(R.id.web_H5);
		WebViewUtils.setup(webView);
		// Literal-first equals means a missing extra does not throw: null, like any value other
		// than "success", takes the failure branch.
		if ("success".equals(getIntent().getStringExtra("result"))) {
			// The order number is joined with "&", so the configured success URL is expected to
			// already carry a query string.
			webView.loadUrl(StringUtils.normalizeUrl((String) AppConfig.getConfig(appContext, "PaySuccessURL"))+"&order_no="+NetworkUtils.orderNo);
			payButton.setText(getString(R.string.immediately_use));
			payButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			setTitle2(this, R.string.recharge_success);	
		} else {
			setTitle2(this, R.string.recharge_fail);						
			payButton.setText(R.string.recharge_re);
			// Although labelled for another recharge, this button only finishes, the same as on
			// success.
			payButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			webView.loadUrl(StringUtils.normalizeUrl((String) AppConfig.getConfig(appContext, "PayFailURL")));
		}
		
	}
}

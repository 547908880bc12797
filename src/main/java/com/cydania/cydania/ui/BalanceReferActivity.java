/*
 * Shows an explanation page in a WebView under a title chosen by the caller, and for the deposit
 * variant may add a refund button. Which variant applies, and whether the button shows, is decided
 * once from the intent extras in initData. Pressing the button checks for an order in progress
 * before it opens the deposit refund screen.
 */
package com.cydania.cydania.ui;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.Constant;

/**
 * 余额说明 / 押金说明：钱包打开，extras success（标题）、content（H5 地址）、
 * cydania（"0" 余额，"1" 押金）、hide_deposit_btn（押金为 0 时不显示退押金按钮）
 */
public class BalanceReferActivity extends BaseActivity {

    private static final String TYPE_DEPOSIT = "1";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_balance_refer;
    }

    @Override
    protected String reuseToolbarTitle() {
        return getIntent().getStringExtra(Constant.INTENT_KEY_SUCCESS);
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 页面内跳转仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(Constant.INTENT_KEY_CONTENT);
        // An empty or missing address leaves the view blank instead of loading an empty URL.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        TextView depositButton = (TextView) findViewById(R.id.tv_deposit_btn);
        // Calling equals on the constant lets a missing extra count as the balance page without a
        // null check.
        boolean isDeposit = TYPE_DEPOSIT.equals(getIntent().getStringExtra("cydania"));
        // Defaults to true, so a caller that omits this flag never gets the refund button; it
        // shows only when the flag is passed as false.
        boolean hideDepositButton = getIntent().getBooleanExtra(Constant.HIDE_DEPOSIT_BTN, true);
        if (isDeposit && !hideDepositButton) {
            depositButton.setVisibility(View.VISIBLE);
            depositButton.setText("退押金");
            depositButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refundDeposit();
                }
            });
        } else {
            // Any other case hides the button entirely, so it takes no layout space.
            depositButton.setVisibility(View.GONE);
        }
    }

    /**
     * 有进行中的订单时先提示支付，否则去退押金
     */
    private void refundDeposit() {
        if (OrderAbs.getInstance(this).getRunningOrder() != null) {
            new DialogUtil().showToastNormal(this, "你有一笔正在进行中的订单，请先完成支付。");
            return;
        }
        // Opens the refund screen on top; this page stays open underneath it.
        startActivity(new Intent(this, DepositRefundActivity.class));
    }
}

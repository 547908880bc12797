/*
 * Shows a web page for Alipay pre-authorization and offers one button that either applies for or
 * releases it, as chosen by the "tag" intent extra. Applying calls
 * walletViewModel.getZhimaFreeZeData, whose result reaches handZhimaFreeData. That method starts
 * PaymentUtils.aliAuth, and the outcome comes back as an AliAuthEvent on EventBus. Releasing first
 * shows a confirm ZhiMaFreeDialog; its submit reaches onSubmitCallback, which calls
 * deleteZhimaFreeZeData. deleteZhimaFreeData then shows the result in another ZhiMaFreeDialog.
 * moneyLessDialog always holds the latest of those dialogs.
 */
package com.cydania.cydania.ui;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.model.event.AliAuthEvent;
import com.cydania.cydania.model.pay.ZhimaFreeEntity;
import com.cydania.cydania.ui.customView.NestedScrollWebView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.MoneyLessDialog;
import com.cydania.cydania.ui.dialog.ThemeDialog;
import com.cydania.cydania.ui.dialog.ZhiMaFreeDialog;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.MyWebViewClient;
import com.cydania.cydania.utils.ViewHelper;
import com.cydania.cydania.utils.payment.PaymentUtils;
import com.cydania.cydania.viewmodel.WalletViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the dialog listener so each ZhiMaFreeDialog shown here reports its submit to
 * onSubmitCallback.
 */
public class ZhiFuBaoH5Activity extends BaseActivity implements ZhiMaFreeDialog.OnDialogClickListener{

    @Bind(R.id.web_view)
    NestedScrollWebView mWebView;
    @Bind(R.id.btn_call)
    TextView btnCall;
    @Bind(R.id.tv_tip)
    TextView tv_tip;
    @Bind(R.id.iv_commmon_title_right2)
    ImageView ivCommmonTitleRight2;
    private WalletViewModel walletViewModel;
    /**
     * Read from the "orderId" extra in initData and sent only with the apply request; it is null
     * if the extra is absent.
     */
    private String orderId;

    @Override
    protected String reuseToolbarTitle() {
        return getIntent().getStringExtra("H5_TITLE");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration lets onEventBusCome receive the authorization result; onDestroy unregisters
        // it.
        EventBusUtil.register(this);
        getTitleLeftView().setOnClickListener(v -> finish());
        SpannableStringBuilder textStyle = new SpannableStringBuilder();
        textStyle.append("如有疑问，请拨打驾呗客服电话400-123-4567");
        // Tapping the linked part of the tip opens the hotline dialog.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogUtil.showCallHotLine(ZhiFuBaoH5Activity.this);
            }
        };
        // the span covers the phone number at the end of the tip text
        textStyle.setSpan(clickableSpan, 14, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This first setText runs before the color span exists.
        tv_tip.setText(textStyle);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5E56"));
        // The range 14 to 26 is twelve characters and ends at the text's full length of 26, so the
        // color lands on exactly the span that is clickable.
        textStyle.setSpan(foregroundColorSpan, 14, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        // The builder is set again after the color span is added, so the displayed text carries
        // both spans.
        tv_tip.setText(textStyle);

        // "page_can_call" defaults to false; INVISIBLE hides the call icon but keeps its space in
        // the title bar.
        boolean canCall = getIntent().getBooleanExtra("page_can_call", false);
        if (canCall) {
            ivCommmonTitleRight2.setVisibility(View.VISIBLE);
            ivCommmonTitleRight2.setImageResource(R.mipmap.icon_holdcardvertify_callimg);
        } else {
            ivCommmonTitleRight2.setVisibility(View.INVISIBLE);
        }


        ViewHelper.setConfigCallback((WindowManager)getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));
        showProgressDialog(false);
        MyWebViewClient mWebViewClient = new MyWebViewClient(mLoading, this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setTextZoom(100);// 设置文字所占百分比
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);// 设置允许从所在环境的网页加载相对URL的内容。这里，是通过file://scheme启用。

        mWebView.getSettings().setBlockNetworkImage(false);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        // The "content" extra supplies the page address.
        mWebView.loadUrl(getIntent().getStringExtra("content"));

        ViewHelper.setWebViewAttribute(mWebView);
        mWebView.setWebViewClient(mWebViewClient);
        orderId = getIntent().getStringExtra("orderId");
        // Only the exact string "0" selects apply mode; any other value, including a missing extra
        // (null), selects release mode. onClick repeats the same test.
        if ("0".equals(getIntent().getStringExtra("tag"))) {
            btnCall.setText("申请支付宝预授权信用免押");
        } else {
            btnCall.setText("解除支付宝预授权信用免押");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zhifubao_h5;
    }

    @Override
    protected ViewModel initViewModel() {
        // Both LiveData observers are tied to this activity's lifecycle, and each one routes its
        // result to a handler below.
        walletViewModel = LViewModelProviders.of(this,WalletViewModel.class);
        walletViewModel.getZhimaFreeLiveData().observe(this,this::handZhimaFreeData);
        walletViewModel.deleteZhimaFreeLiveData().observe(this, this::deleteZhimaFreeData);
        return walletViewModel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only while it is resumed; otherwise it is left alone.
        if (moneyLessDialog != null && moneyLessDialog.isResumed()) {
            moneyLessDialog.dismiss();
        }
        EventBusUtil.unregister(this);
    }

    /**
     * Handles the release request's result. ERROR shows the server's message, and SUCCESS shows a
     * done notice. Any other code only hides the progress dialog.
     */
    private void deleteZhimaFreeData(RemoteData o) {
        hideProgressDialog();
        switch (o.getCode()) {
            case ERROR:
                hideProgressDialog();
                moneyLessDialog = new ZhiMaFreeDialog();
                Bundle errorArgs = new Bundle();
                errorArgs.putString("title", "温馨提示");
                errorArgs.putString("message", o.getErrorMessage());
                moneyLessDialog.setArguments(errorArgs);
                moneyLessDialog.setOnDialogClickListener(this);
                moneyLessDialog.show(getSupportFragmentManager(), MoneyLessDialog.class.getSimpleName());
                break;
            case SUCCESS:
                hideProgressDialog();
                moneyLessDialog = new ZhiMaFreeDialog();
                Bundle unfreezeDoneArgs = new Bundle();
                unfreezeDoneArgs.putString("title", "温馨提示");
                // "iscancle" marks this as the closing notice, unlike the confirm dialog, which
                // carries "tag" instead; a submit from it leads onSubmitCallback to finish the
                // activity.
                unfreezeDoneArgs.putString("iscancle", "yes");
                unfreezeDoneArgs.putString("message", "已为您解除支付宝预授权");
                moneyLessDialog.setArguments(unfreezeDoneArgs);
                moneyLessDialog.setOnDialogClickListener(this);
                moneyLessDialog.show(getSupportFragmentManager(), MoneyLessDialog.class.getSimpleName());
                break;
        }
    }

    /**
     * Handles the apply request's result. ERROR shows the message as a toast. SUCCESS starts
     * Alipay authorization only when the entity is present and its order string is non-empty;
     * otherwise nothing more happens.
     */
    private void handZhimaFreeData(RemoteData o) {
        hideProgressDialog();
        switch (o.getCode()) {
            case ERROR:
                hideProgressDialog();
                new DialogUtilNoIv().showToastNormal(this, o.getErrorMessage());
                break;
            case SUCCESS:
                hideProgressDialog();
                ZhimaFreeEntity zhimaFree= (ZhimaFreeEntity) o.getData();
                if(zhimaFree!=null&&!TextUtils.isEmpty(zhimaFree.getOrderStr())){
                    PaymentUtils paymentUtils = new PaymentUtils(this);
                    paymentUtils.aliAuth(zhimaFree);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Object event) {
        if(event instanceof AliAuthEvent){
            AliAuthEvent resultEvent = (AliAuthEvent) event;
            if(resultEvent !=null ){
                if (resultEvent.getCode()==1) {
                    // 授权成功
                    new ThemeDialog.Builder(this)
                            .setUnClickCancle()
                            .setTitle("已为你免押金")
                            .setBtnSucText("确定")
                            .setIcon(R.mipmap.icon_suc)
                            .setOnDialogListener(new ThemeDialog.OnDialogListener() {
                                @Override
                                public void onSuccess() {
                                    finish();
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                } else if (resultEvent.getCode()==2) {
                    // 授权失败
                    new DialogUtilNoIv().showToastNormal(this,  "" + resultEvent.getMessage());
                } else {
                    new DialogUtilNoIv().showToastNormal(this,  "" + resultEvent.getMessage());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @Bind fields and wires the @OnClick handler through the
        // generated binder.
        ButterKnife.bind(this);
    }

    /**
     * Receives clicks from both bound views. In apply mode the button sends the request at once;
     * in release mode it asks for confirmation first.
     */
    @OnClick({R.id.btn_call, R.id.iv_commmon_title_right2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call:
                // The fast-double-click check drops repeat taps so the request or dialog is not
                // triggered twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_deposit_free)) {
                    if("0".equals(getIntent().getStringExtra("tag"))){
                        showProgressDialog(false);
                        walletViewModel.getZhimaFreeZeData(orderId);
                    }else{
                        moneyLessDialog = new ZhiMaFreeDialog();
                        Bundle unfreezeConfirmArgs = new Bundle();
                        unfreezeConfirmArgs.putString("title", "解除支付宝预授权");
                        // The "tag" argument marks this as the confirm dialog, whose submit leads
                        // onSubmitCallback to send the release request.
                        unfreezeConfirmArgs.putString("tag", "1");
                        unfreezeConfirmArgs.putString("message", "您确定要解除支付宝预授权吗？解除后若下次用车需要缴纳押金或再次进行信用授权");
                        moneyLessDialog.setArguments(unfreezeConfirmArgs);
                        moneyLessDialog.setOnDialogClickListener(this);
                        moneyLessDialog.show(getSupportFragmentManager(), MoneyLessDialog.class.getSimpleName());
                    }
                }
                break;
            case R.id.iv_commmon_title_right2:
                DialogUtil.showCallHotLine(this);
                break;
        }
    }

    /**
     * Each new ZhiMaFreeDialog replaces this reference, so onDestroy can dismiss only the latest
     * one.
     */
    ZhiMaFreeDialog moneyLessDialog=null;
    @Override
    public void onSubmitCallback(View view, Boolean tag, Boolean iscancle, DialogFragment dialogFragment) {
        if (tag) {
            showProgressDialog(false);
            walletViewModel.deleteZhimaFreeZeData();
        } else if (iscancle) {//关闭信用
            finish();
        }
    }
}

/*
 * Shows the invitation page for the current user in a WebView and shares an invite link to an app
 * the user picks. Share details are requested once on open; a tap on invite before they arrive
 * sets a flag and asks again, and the choice dialog opens as soon as the details come back. The
 * presenter reports the chosen app as a code, which is mapped to a platform, checked for
 * installation and then shared, with fallbacks for a missing icon, link or title. The back key
 * walks the page history before it leaves the screen.
 */
package com.cydania.cydania.ui;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ShareInfoEntity;
import com.cydania.cydania.model.contral.InvitationFriendsContract;
import com.cydania.cydania.model.presenter.InvitationFriendsPreenter;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

/**
 * 邀请好友：显示邀请活动 H5 页，点“立即邀请”选择分享到微信好友 / 朋友圈 / QQ
 * 分享内容来自 Common/GetShareInfo；由首页侧栏的邀请图标打开（已登录），无 extra。
 */
public class InvitationFriendsActivity extends BaseActivity implements InvitationFriendsContract.View {

    private WebView webView;

    private InvitationFriendsPreenter mPresenter;
    private ShareInfoEntity mShareInfo;
    /**
     * 分享信息还没取到时点了邀请，取到后直接弹出分享选择
     */
    private boolean mShowDialogAfterLoad = false;
    /**
     * The loaded page address, reused as the share link when the server sends none.
     */
    private String mUrl;

    /**
     * Every outcome, even the start, only hides the progress dialog shown before sharing; no
     * result is reported to the user here.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            hideProgressDialog();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            hideProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            hideProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            hideProgressDialog();
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invitation_friends;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "邀请好友";
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new InvitationFriendsPreenter(this);
        webView = (WebView) findViewById(R.id.webView);
        findViewById(R.id.btn_invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // No cache, so the invitation records are loaded fresh each time the page opens.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this WebView instead of a browser; returning true marks
                // the load as handled here.
                view.loadUrl(url);
                return true;
            }
        });
        // 邀请页按用户显示邀请记录
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CacheInfo.getUserID(this));
        // The user id goes in through the params map that checkH5Url combines with the base
        // address.
        mUrl = Common.checkH5Url(params, Common.url + Constant.URL_INVITATION_SHOW_NET);
        webView.loadUrl(mUrl);

        // Fetched up front so a later tap on invite can open the share choice at once.
        mPresenter.getInvitationFriendsShareInfo();
    }

    private void invite() {
        // Details still missing: remember the tap and ask again. A second tap before the answer
        // sends another request.
        if (mShareInfo == null) {
            mShowDialogAfterLoad = true;
            mPresenter.getInvitationFriendsShareInfo();
        } else {
            mPresenter.getInvitationFriendsDialog(this);
        }
    }

    @Override
    public void showInvitationFriendsShareInfo(ShareInfoEntity content) {
        mShareInfo = content;
        // A null answer leaves the flag set, so the next answer that has details still opens the
        // dialog.
        if (mShowDialogAfterLoad && mShareInfo != null) {
            mShowDialogAfterLoad = false;
            mPresenter.getInvitationFriendsDialog(this);
        }
    }

    /**
     * 分享选择：1 微信好友，2 朋友圈，3 QQ
     */
    @Override
    public void showInvitationFriendsDialog(String content) {
        SHARE_MEDIA platform;
        if ("1".equals(content)) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if ("2".equals(content)) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if ("3".equals(content)) {
            platform = SHARE_MEDIA.QQ;
        } else {
            // Any other code returns without sharing or showing anything.
            return;
        }
        // Checked before the progress dialog, so a missing app never leaves a spinner up.
        if (!UMShareAPI.get(this).isInstall(this, platform)) {
            ToastUtils.show(this, platform == SHARE_MEDIA.QQ ? "手机上未安装QQ" : "手机上未安装微信");
            return;
        }
        showProgressDialog(false);
        // Both paths here that open the choice dialog need mShareInfo set first, which is why it
        // is read without a null check.
        String shareIcon = mShareInfo.getShareIcon();
        // An empty icon address falls back to the bundled logo; the link and title below use the
        // same pattern.
        UMImage image = TextUtils.isEmpty(shareIcon) ? new UMImage(this, R.mipmap.icon_share_logo) : new UMImage(this, shareIcon);
        UMWeb web = new UMWeb(TextUtils.isEmpty(mShareInfo.getShareUrl()) ? mUrl : mShareInfo.getShareUrl());
        web.setTitle(TextUtils.isEmpty(mShareInfo.getShareTitle()) ? "邀请好友" : mShareInfo.getShareTitle());
        web.setThumb(image);
        web.setDescription(mShareInfo.getShareContent());
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
    }

    @Override
    public void showLoading() {
        showProgressDialog(false);
    }

    @Override
    public void dissLoading() {
        hideProgressDialog();
    }

    @Override
    public void doErrorCodeMsg(String errcode, String errmsg) {
        // An error clears any pending tap, so a later successful load does not pop up the share
        // dialog unasked.
        mShowDialogAfterLoad = false;
        Common.checkLogin(this, errcode, errmsg);
        if (!TextUtils.isEmpty(errmsg)) {
            new DialogUtil().showToastNormal(this, errmsg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 分享的结果经这里交给友盟
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when there is none left does it close the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and end calls are paired in onResume and onPause so the analytics count
        // the time spent on this page.
        MobclickAgent.onPageStart("邀请好友页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邀请好友页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Presenter cleanup runs before the base class teardown.
        mPresenter.onDestroyView();
        super.onDestroy();
    }
}

/*
 * Shows why an identity check failed and lets the user retry or call support. On start it asks the
 * server for the user's identity status, and the shared HTTP callbacks below react only to the
 * request tagged 19. If the returned state is anything other than "9", the screen closes itself;
 * otherwise the returned opinion text fills the message view. The submit button opens
 * PersonIDActivity and closes this screen, and the right toolbar icon opens the hotline dialog.
 */
package com.cydania.cydania.ui.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.mvp.presenter.impl.MvpBasePresenter;
import com.cydania.cydania.base.view.BaseActivity;
import com.cydania.cydania.model.entity.RealNameBean;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.personCenter.PersonIDActivity;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

public class AuthenticationFailedActivity extends BaseActivity implements ACXResponseListener {
    @Bind(R.id.tv_authention_message)
    TextView tvAuthentionMessage;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_return_iv)
    ImageView toolbarReturnIv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private String AuthState;

    @Override
    public int bindLayout() {
        return R.layout.activity_real_name_fail;
    }

    @Override
    public MvpBasePresenter bindPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            AuthState = bundle.getString("AuthState");
        }
        getToolbarTitle().setText("");

        toolbarRightIv.setVisibility(View.VISIBLE);
        toolbarRightIv.setImageResource(R.mipmap.icon_holdcardvertify_callimg);
        // The progress dialog opened here is closed by the tag-19 branch of the success, failure
        // or error callback.
        showProgressDialog(false);
        HttpRequestUtils.GetIdentityAuthByUserID_V20(this, this);
    }

    /**
     * Branches on the clicked view's id. Both ids reach this method through the view binder's
     * debouncing listeners.
     */
    @OnClick({R.id.btn_submit,R.id.toolbar_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                startMyActivity(PersonIDActivity.class);
                // Finishing right after starting PersonIDActivity takes this screen off the back
                // stack, so Back from the new screen skips it.
                finish();
                break;
                //联系客服
            case R.id.toolbar_right_iv:
                DialogUtil.showCallHotLine(this);
                break;
        }
    }

    /**
     * onResume and onPause pass the same page name to MobclickAgent, so page time is counted only
     * while the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("用户认证失败页面"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户认证失败页面");
        MobclickAgent.onPause(this);
    }

    /**
     * result is cast to RealNameBean without a check, so the tag-19 request must deliver that
     * type. For example, a state of "9" keeps the page open and shows getAuthOpinion(), while a
     * state of "1" or null finishes it.
     */
    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        if (tag.equals(19)) {
            RealNameBean bean=(RealNameBean)result;
            String authState=bean.getAuthState();
            if (!"9".equals(authState)) {
                finish();
            }else {
                tvAuthentionMessage.setText(bean.getAuthOpinion());
                hideProgressDialog();
            }
        }
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String message) {
        if (tag.equals(19)) {
            ToastUtils.show(this,message);
            hideProgressDialog();
        }
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        if (tag.equals(19)) {
            ToastUtils.show(this,errmsg);
            hideProgressDialog();
        }
        return false;
    }

    /**
     * Cancel, progress and start notifications are ignored for every tag.
     */
    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }
}

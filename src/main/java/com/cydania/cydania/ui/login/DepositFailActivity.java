/*
 * Shows a static result page after a failed authorization, which DepositActivity opens when an
 * AliAuthEvent carries code 2; it sets the toolbar title, and both the back icon and the action
 * text simply close the page.
 */
package com.cydania.cydania.ui.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.mvp.presenter.impl.MvpBasePresenter;
import com.cydania.cydania.base.view.BaseActivity;

public class DepositFailActivity extends BaseActivity {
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
    @Bind(R.id.iv_activity_deposit_free)
    ImageView ivActivityDepositFree;
    @Bind(R.id.tv_activity_deposit_free_title)
    TextView tvActivityDepositFreeTitle;
    @Bind(R.id.tv_activity_deposit_free_text)
    TextView tvActivityDepositFreeText;
    @Bind(R.id.tv_activity_deposit_free_btn)
    TextView tvActivityDepositFreeBtn;
    @Bind(R.id.rl_activity_deposit_free_btn)
    RelativeLayout rlActivityDepositFreeBtn;

    @Override
    protected int bindLayout() {
        return R.layout.activity_deposit_fail;
    }

    @Override
    public MvpBasePresenter bindPresenter() {
        // No presenter is created, as nothing on this page loads data.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Calls the base initialization first and then overrides the toolbar title it provides.
        super.initData(savedInstanceState);
        getToolbarTitle().setText("预授权申请失败");
    }

    @OnClick({R.id.toolbar_return_iv, R.id.tv_activity_deposit_free_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_return_iv:
                finish();
                break;
            // The action text behaves like the back icon, returning to the screen that opened this
            // page.
            case R.id.tv_activity_deposit_free_btn:
                finish();
                break;
        }
    }
}

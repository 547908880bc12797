/*
 * onCreate runs in a fixed order: inflate bindLayout as content, give the return view a default
 * finish, bind ButterKnife, set the common title, create and attach the presenter, and then call
 * initData. onDestroy detaches the presenter before the superclass teardown, and startMyActivity
 * starts a plain intent with optional extras.
 */
package com.cydania.cydania.base.mvp.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.base.mvp.presenter.impl.MvpBasePresenter;
import com.cydania.cydania.base.mvp.view.MvpView;
import com.cydania.cydania.ui.customView.dialogView.LoadingView;

/**
 * MVP 页面的基类：加载 bindLayout 的布局并绑定控件，创建并关联 Presenter，再调用 initData。
 * 加载框由子类（base.view.BaseActivity）实现。
 */
public abstract class MvpActivity<P extends MvpBasePresenter> extends AppCompatActivity implements MvpView {

    // 页面根布局
    protected View mContextView;
    // 加载框
    protected LoadingView mLoading;

    private P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the inflater does not apply the layout parameters of the
        // XML root.
        mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        setContentView(mContextView);

        // 标题栏返回键默认关闭页面；页面自己绑定的点击事件在 ButterKnife.bind 时覆盖它
        View returnView = findViewById(R.id.toolbar_return_iv);
        if (returnView != null) {
            returnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ButterKnife.bind(this);

        // An empty string still passes the null check below and clears the layout's title text.
        String title = reuseToolbarTitle();
        View titleView = findViewById(R.id.tv_common_title_center);
        // The instanceof test also covers a layout without this id, since findViewById then
        // returns null.
        if (title != null && titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }

        // The presenter is attached before initData, so subclasses can start requests there and
        // have their results delivered.
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initData(savedInstanceState);
    }

    protected abstract int bindLayout();

    // 没有 Presenter 的页面返回 null
    public abstract P bindPresenter();

    /**
     * 控件绑定、Presenter 关联之后调用
     */
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 通用标题栏（tv_common_title_center）的标题，返回 null 时不设置
     */
    protected String reuseToolbarTitle() {
        return null;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public TextView getToolbarTitle() {
        // Returns null when the layout has no toolbar_title.
        return (TextView) findViewById(R.id.toolbar_title);
    }

    public TextView getToolbar_right_Tv() {
        return (TextView) findViewById(R.id.toolbar_right_tv);
    }

    public void startMyActivity(Class<?> cls) {
        startMyActivity(cls, null);
    }

    public void startMyActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // 解绑后 Presenter 不再把结果交给页面
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}

/*
 * Base screen: onCreate sets the layout from bindLayout, gives an optional back view a default
 * finish handler, binds views with ButterKnife, and only then calls initData, so subclasses can
 * use bound fields there. At most one progress dialog is tracked at a time. Showing a new one
 * replaces the old one, and onDestroy dismisses it and unbinds before the superclass runs.
 */
package com.cydania.cydania.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.CustomProgressDialog;

/**
 * MVP 版页面的基类：加载 bindLayout 的布局（带标题栏 toolbar_title、返回键 toolbar_return_iv），
 * 绑定控件后调用 initData；提供加载框
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds only the latest dialog; hiding it dismisses it but keeps the reference.
     */
    private CustomProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindLayout());
        // 返回键默认关闭页面；页面自己绑定的点击事件在 ButterKnife.bind 时覆盖它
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
        initData();
    }

    public abstract int bindLayout();

    /**
     * 控件绑定之后调用
     */
    public abstract void initData();

    public TextView getToolbarTitle() {
        return (TextView) findViewById(R.id.toolbar_title);
    }

    public void showProgerssDialog(String title) {
        // Dismissing first keeps an earlier dialog from staying on screen with no reference left
        // to close it.
        hideProgerssDialog();
        mProgressDialog = new CustomProgressDialog(this, title);
        mProgressDialog.show();
        mProgressDialog.setProgressTitle(title);
    }

    public void hideProgerssDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgerssDialog();
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}

/*
 * Screen that sets its toolbar title and places the feedback form fragment into the fl_my_customer
 * container.
 */
package com.cydania.cydania.view.activity;

import com.cydania.cydania.R;
import com.cydania.cydania.view.base.BaseActivity;
import com.cydania.cydania.view.fragment.CustomeSugessFragment;

/**
 * 意见反馈：承载反馈表单 CustomeSugessFragment
 */
public class MyCustomerActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        // The layout must contain the fl_my_customer container that initData fills.
        return R.layout.activity_my_customer;
    }

    @Override
    public void initData() {
        getToolbarTitle().setText("意见反馈");
        // 页面重建时表单已由 FragmentManager 恢复，不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.fl_my_customer) == null) {
            // commit is asynchronous, so the fragment attaches on a later pass of the main thread.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_my_customer, new CustomeSugessFragment())
                    .commit();
        }
    }
}

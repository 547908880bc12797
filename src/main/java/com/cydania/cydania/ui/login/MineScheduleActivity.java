/*
 * Trip screen with two tabs in a radio group; picking a tab recolors both buttons and shows one of
 * two fragments in linear_content. A fragment is added the first time it is shown and later only
 * hidden or shown again. initData runs initNumber, which registers the tab listener and then calls
 * initTab. initTab puts the order fragment in place, reusing fragments found by their class-name
 * tags after the activity is recreated. currentFragment is the shared state that addOrShowFragment
 * hides on each switch and then replaces.
 */
package com.cydania.cydania.ui.login;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.fragment.ScheduleIllegalFragment;
import com.cydania.cydania.ui.fragment.ScheduleOrderFragment;
import com.cydania.cydania.ui.invoice.MakeInvoiceOrderListActivity;
import com.cydania.cydania.utils.UserInfoUtils;

/**
 * 行程
 */
public class MineScheduleActivity extends BaseActivity {

    /**
     * These four views are assigned by the view binder's bind and set back to null in its unbind.
     */
    @Bind(R.id.rg_schedu_rule)
    RadioGroup rg_schedu_rule;
    @Bind(R.id.rb_schedu)
    RadioButton rb_schedu;
    @Bind(R.id.rb_rule)
    RadioButton rb_rule;
    @Bind(R.id.linear_content)
    LinearLayout linearContent;

    /**
     * Holds the ScheduleOrderFragment shown for rb_schedu; the next field holds the
     * ScheduleIllegalFragment shown for rb_rule. Each is created only when first needed.
     */
    private Fragment tobeProgessFragment;
    private Fragment doneProgessdoneFragment;
    /**
     * The fragment shown last, which addOrShowFragment hides before showing another one.
     */
    private Fragment currentFragment;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initNumber();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_schedule;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.iv_takebill})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_takebill:
                // The login state is checked on every tap, so a user who is not logged in is sent
                // to LoginActivity instead of the invoice order list.
                startActivity(new Intent(this, (new UserInfoUtils(this).isSharedLogin() ?
                        MakeInvoiceOrderListActivity.class :
                        LoginActivity.class)));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initNumber() {
        // The checked button gets color_whire and the other gets color_FF6760, then the matching
        // fragment is shown. This runs only on changes, so the initial fragment comes from initTab
        // instead.
        rg_schedu_rule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_rule:
                        rb_schedu.setTextColor(getResources().getColor(R.color.color_FF6760));
                        rb_rule.setTextColor(getResources().getColor(R.color.color_whire));
                        initCouponHasUse();
                        break;
                    case R.id.rb_schedu:
                        rb_schedu.setTextColor(getResources().getColor(R.color.color_whire));
                        rb_rule.setTextColor(getResources().getColor(R.color.color_FF6760));
                        initCouponNoUse();
                        break;
                }
            }
        });

        initTab();
    }

    /**
     * 界面切换
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // Selecting the tab that is already shown does nothing; the caller's transaction is never
        // committed.
        if (currentFragment == fragment)
            return;

        // The fragment is added under its class name as the tag, which is what initTab searches
        // for after recreation.
        if (!fragment.isAdded()) {
            // 隐藏当前的fragment，add下一个到Activity中
            transaction.hide(currentFragment).add(R.id.linear_content, fragment, fragment.getClass().getName()).commit();
        } else {
            // 隐藏当前的fragment，显示下一个
            transaction.hide(currentFragment).show(fragment).commit();
        }
        // Recorded only after the commit call, so the next switch hides this fragment.
        currentFragment = fragment;
    }

    /**
     * Called once from initData. If the fragments were restored, they are reused and
     * currentFragment is set to the visible one.
     */
    private void initTab() {
        // The fields are null on first use, so the fragment manager is searched by tag for
        // fragments it restored. Example: if a restored ScheduleIllegalFragment is not hidden, it
        // becomes currentFragment; otherwise the order fragment does, even when that is still
        // null.
        if (tobeProgessFragment == null) {
            tobeProgessFragment = getSupportFragmentManager().findFragmentByTag(ScheduleOrderFragment.class.getName());
            doneProgessdoneFragment = getSupportFragmentManager().findFragmentByTag(ScheduleIllegalFragment.class.getName());
            currentFragment = doneProgessdoneFragment != null && !doneProgessdoneFragment.isHidden() ? doneProgessdoneFragment : tobeProgessFragment;
        }
        if (tobeProgessFragment == null) {
            tobeProgessFragment = new ScheduleOrderFragment();
        }
        // Example on a fresh start: both tag lookups return null, a new ScheduleOrderFragment is
        // created and added, and it becomes currentFragment.
        if (!tobeProgessFragment.isAdded()) {
            // 提交事务
            getSupportFragmentManager().beginTransaction().add(R.id.linear_content, tobeProgessFragment, ScheduleOrderFragment.class.getName()).commit();
            currentFragment = tobeProgessFragment;
        }
    }

    /**
     * Shows the order fragment, creating it on first use; addOrShowFragment commits the new
     * transaction.
     */
    private void initCouponNoUse() {
        if (tobeProgessFragment == null) {
            tobeProgessFragment = new ScheduleOrderFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        addOrShowFragment(fragmentTransaction, tobeProgessFragment);
    }

    /**
     * Shows the ScheduleIllegalFragment for rb_rule, creating it on first use.
     */
    private void initCouponHasUse() {
        if (doneProgessdoneFragment == null) {
            doneProgessdoneFragment = new ScheduleIllegalFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        addOrShowFragment(fragmentTransaction, doneProgessdoneFragment);
    }
}

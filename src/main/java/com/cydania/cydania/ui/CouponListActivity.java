/*
 * Shows coupons in two tabs, unused and used, each backed by a fragment placed inside
 * linear_content. initData first clears the new-coupon flag kept as JSON in shared preferences,
 * then initTab selects the unused tab. initTab reuses fragments the fragment manager already holds
 * instead of adding duplicates. Header taps restyle the two labels and call addOrShowFragment,
 * which hides the visible fragment and adds or shows the chosen one. currentFragment tracks the
 * visible fragment and is set by initTab before any tab switch.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.NewestIDBean;
import com.cydania.cydania.ui.fragment.CouponHasUseFragment;
import com.cydania.cydania.ui.fragment.CouponNoUseFragment;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

public class CouponListActivity extends BaseActivity {


    @Bind(R.id.coupon_list_head_return_iv)
    ImageView couponListHeadReturnIv;
    @Bind(R.id.coupon_list_head_tv_nouse)
    TextView couponListHeadTvNouse;
    @Bind(R.id.coupon_list_head_tv_hasuse)
    TextView couponListHeadTvHasuse;
    @Bind(R.id.linear_content)
    LinearLayout linearContent;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;

    // 未使用
    private Fragment tobeProgessFragment;
    /**
     * 标记当前界面内容状态
     */

    private Fragment currentFragment;
    // 已使用
    private Fragment doneProgessdoneFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        //更改新优惠券的标识
        String newestIDInfo = SharedPreferencesUtils.getString("newestIDInfo");
        // With nothing stored there is no flag to clear, so the preference is left untouched.
        if (!TextUtils.isEmpty(newestIDInfo)){
            // Reads the bean, sets only its new-coupon flag to false and writes it back under the
            // same key, keeping its other fields as Gson maps them.
            NewestIDBean newestIDBean = new Gson().fromJson(newestIDInfo, NewestIDBean.class);
            newestIDBean.setNewCoupon(false);
            SharedPreferencesUtils.putString(CouponListActivity.this, "newestIDInfo", new Gson().toJson(newestIDBean));
        }

        initTab();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected ViewModel initViewModel() {
        // This screen uses no view model.
        return null;
    }

    @OnClick({R.id.coupon_list_head_return_iv, R.id.coupon_list_head_tv_nouse, R.id.coupon_list_head_tv_hasuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupon_list_head_return_iv:
                finish();
                break;
            case R.id.coupon_list_head_tv_nouse:
                // The selected label takes the _red background drawable and the other label the
                // _white one, with their text colors swapped to match.
                couponListHeadTvNouse.setBackgroundResource(R.drawable.bg_coupon_list_left_red);
                couponListHeadTvNouse.setTextColor(Color.parseColor("#FFFFFF"));
                couponListHeadTvHasuse.setBackgroundResource(R.drawable.bg_coupon_list_right_white);
                couponListHeadTvHasuse.setTextColor(Color.parseColor("#FF6760"));
                initCouponNoUse();
                break;
            case R.id.coupon_list_head_tv_hasuse:
                couponListHeadTvNouse.setBackgroundResource(R.drawable.bg_coupon_list_left_white);
                couponListHeadTvNouse.setTextColor(Color.parseColor("#FF6760"));
                couponListHeadTvHasuse.setBackgroundResource(R.drawable.bg_coupon_list_right_red);
                couponListHeadTvHasuse.setTextColor(Color.parseColor("#FFFFFF"));
                initCouponHasUse();
                break;
        }

    }


    /**
     * Example: after initTab shows the unused tab, tapping "used" creates its fragment, which is
     * not yet added, so the transaction hides unused and adds used. Tapping "unused" again finds
     * it added and just hides used and shows unused.
     */
    private void addOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment) {
        // Tapping the tab already shown does nothing, and the transaction the caller began is left
        // uncommitted.
        if (currentFragment == fragment)
            return;
        // The isAdded check keeps a fragment from being added a second time, which the fragment
        // manager rejects.
        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            transaction.hide(currentFragment)
                    .add(R.id.linear_content, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        // Recorded after the commit so the next switch hides this fragment.
        currentFragment = fragment;

    }

    private void initTab() {
        // 初始化默认选中项
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CouponNoUseFragment) {
                tobeProgessFragment = fragment;
            } else if (fragment instanceof CouponHasUseFragment) {
                doneProgessdoneFragment = fragment;
            }
        }
        // On a first launch nothing is restored, so the unused tab gets a new fragment.
        if (tobeProgessFragment == null) {
            tobeProgessFragment = new CouponNoUseFragment();
        }
        if (tobeProgessFragment.isAdded() == false) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.linear_content, tobeProgessFragment).commit();
            currentFragment = tobeProgessFragment;
        } else {
            // Restored case: the unused fragment is shown, and the used one is hidden if it was
            // restored too, so only the default tab is visible.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .show(tobeProgessFragment);
            if (doneProgessdoneFragment != null) {
                transaction.hide(doneProgessdoneFragment);
            }
            transaction.commit();
            currentFragment = tobeProgessFragment;
        }
    }


    // 切换到 未使用
    private void initCouponNoUse() {
        if (tobeProgessFragment == null) {
            tobeProgessFragment = new CouponNoUseFragment();
        }
        addOrShowFragment(getSupportFragmentManager().beginTransaction(),
                tobeProgessFragment);

    }



    // 切换到 已使用
    private void initCouponHasUse() {
        // The used-tab fragment is created on the first tap and kept afterwards; since switching
        // only hides and shows, it stays attached and keeps its state across switches.
        if (doneProgessdoneFragment == null) {
            doneProgessdoneFragment = new CouponHasUseFragment();
        }
        addOrShowFragment(getSupportFragmentManager().beginTransaction(),
                doneProgessdoneFragment);

    }
}

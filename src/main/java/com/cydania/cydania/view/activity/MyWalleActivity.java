/*
 * Shows the wallet: the total, principal and gift balances plus the deposit amount, with links to
 * bill, recharge, detail, deposit and hotline screens. initData titles the toolbar and creates the
 * WallePresenter. onResume asks the presenter for balances each time the screen returns to the
 * front, and its WalleSuccess callback formats them into the bound views. Because onResume and
 * onDestroy both use the presenter, they rely on initData having created it first. Clicks arrive
 * through the annotated onClick, which switches on the view id.
 */
package com.cydania.cydania.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import com.cydania.cydania.utils.BundleUtils;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.H5UrlUtils;
import com.cydania.cydania.view.base.BaseActivity;
import com.cydania.cydania.view.contract.WalleContract;
import com.cydania.cydania.view.presenter.WallePresenter;

import java.text.DecimalFormat;
import java.util.HashMap;

public class MyWalleActivity extends BaseActivity implements WalleContract.walleView {
    @Bind(R.id.iv_waller_my_all_money)
    TextView ivWallerMyAllMoney;
    @Bind(R.id.iv_waller_my_benjin_money)
    TextView ivWallerMyBenjinMoney;
    @Bind(R.id.iv_waller_my_zensong_money)
    TextView ivWallerMyZensongMoney;
    @Bind(R.id.tv_waller_weijiaonai)
    TextView tvWallerWeijiaonai;
    @Bind(R.id.iv_waller_weijiaonai)
    ImageView ivWallerWeijiaonai;
    @Bind(R.id.ll_waller_weijiaonai)
    LinearLayout llWallerWeijiaonai;
    @Bind(R.id.ll_get_customer_phone1)
    TextView llGetCustomerPhone1;
    /**
     * Created in initData, asked for data in onResume and released in onDestroy.
     */
    WallePresenter wallepresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_walle;
    }

    @Override
    public void initData() {

        getToolbarTitle().setText("我的钱包");
        getToolbar_right_Tv().setVisibility(View.VISIBLE);
        getToolbar_right_Tv().setText("账单");

        llGetCustomerPhone1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//加下划线

        wallepresenter = new WallePresenter(this, this);
    }

    /**
     * Each listed id maps to one case. The two H5 pages open in OnlyShowH5Activity with a title
     * and a URL that H5UrlUtils builds from an empty parameter map and a page path.
     */
    @OnClick({R.id.toolbar_right_tv, R.id.iv_waller_chongzhi_money, R.id.iv_waller_detal, R.id.ll_get_customer_phone, R.id.ll_waller_weijiaonai})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_waller_detal:
                HashMap<String, String> url = new HashMap<>();
                startMyActivity(OnlyShowH5Activity.class, BundleUtils.getBundle("Only_H5_show", "余额详情", "only_h5_show_url", H5UrlUtils.getUrl(url, this, "H5View/jiabei/myBalance.html")));
                break;
            case R.id.iv_waller_chongzhi_money:
                startMyActivity(BalanceActivity.class);
                break;
            case R.id.ll_get_customer_phone:
                new DialogUtil().showCallHotLine(this);
                break;
            case R.id.ll_waller_weijiaonai:
                startMyActivity(DepositActivity.class);
                break;
            case R.id.toolbar_right_tv:
                HashMap<String, String> url1 = new HashMap<>();
                startMyActivity(OnlyShowH5Activity.class, BundleUtils.getBundle("Only_H5_show", "账务明细", "only_h5_show_url", H5UrlUtils.getUrl(url1, this, "H5View/jiabei/accountBanlance.html")));
                break;
        }
    }

    @Override
    public void showLoading() {
        showProgerssDialog("请求中");
    }

    @Override
    public void dissLoading() {
        hideProgerssDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balances refresh after the user returns from the recharge
        // or deposit screens.
        wallepresenter.WalleGetMoneyData(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wallepresenter.onDestroyView();
    }

    @Override
    public void WalleSuccess(DepositAmountEntity depositAmountEntity) {
        ach(depositAmountEntity);
    }

    /**
     * Formats each amount with at least one integer digit and exactly two decimals, using
     * DecimalFormat's default half-even rounding: a balance of "12.5" and a gift of "3" show
     * 15.50, 12.50 and 3.00.
     */
    private void ach(DepositAmountEntity depositAmountEntity) {

        try {

            DecimalFormat df = new DecimalFormat("######0.00");
            // The total is the sum of the parsed balance and gift balance, formatted once, rather
            // than the sum of the formatted parts.
            ivWallerMyAllMoney.setText(new StringBuilder().append(df.format(Double.valueOf(depositAmountEntity.getBalance()) + Double.valueOf(depositAmountEntity.getGiftBalance()))).toString());//最上面的总金额
            ivWallerMyBenjinMoney.setText(new StringBuilder().append(df.format(Double.valueOf(depositAmountEntity.getBalance()))).toString());//本金
            ivWallerMyZensongMoney.setText(new StringBuilder().append(df.format(Double.valueOf(depositAmountEntity.getGiftBalance()))).toString());//赠送
            // Reached only after all three balances have parsed.
            llWallerWeijiaonai.setClickable(true);
            tvWallerWeijiaonai.setText(df.format(Double.valueOf(depositAmountEntity.getForegift())));//未缴纳


        } catch (Exception e) {
            // A null or non-numeric amount makes Double.valueOf throw, so the update stops at that
            // field: views set before it show the new text and later ones keep their old text.
            e.printStackTrace();
        }
    }
}

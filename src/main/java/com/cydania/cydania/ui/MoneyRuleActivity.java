/*
 * Shows the billing rules for a car. initData reads the "CarInfo" extra as JSON into an
 * OrderEntity, and refreshUI then shows or hides the basic protection row based on the strata, has
 * initDataList build MyMoneyTypeBean rows and hands them to AccountRulesAdapter on the nested
 * list. Rows come from the package and discount list, one per entry, or, when that list is empty,
 * from a single daily or per-minute rate chosen by EnableLimit. The question icon opens a web page
 * for the car model.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.AccountRulesAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.EVCInfoEntity;
import com.cydania.cydania.model.MyMoneyTypeBean;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.ui.customView.NestedListView;
import com.cydania.cydania.utils.Common;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyRuleActivity extends BaseActivity {

    private static final String TAG = MoneyRuleActivity.class.getSimpleName();
    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.tv_common_title_right)
    TextView tvCommonTitleRight;
    @Bind(R.id.iv_common_title_right)
    ImageView ivCommonTitleRight;
    @Bind(R.id.common_collapsing_toolbar)
    CollapsingToolbarLayout commonCollapsingToolbar;
    @Bind(R.id.common_appbar)
    AppBarLayout commonAppbar;
    @Bind(R.id.lv_list)
    NestedListView lvList;
    @Bind(R.id.iv_check_service)
    ImageView ivCheckService;
    @Bind(R.id.tv_service_money)
    TextView tvServiceMoney;
    @Bind(R.id.iv_question)
    ImageView ivQuestion;
    @Bind(R.id.ll_service_layout)
    LinearLayout llServiceLayout;

    /**
     * Created in refreshUI once the row list is filled.
     */
    private AccountRulesAdapter adapter;
    /**
     * initDataList only appends to this list.
     */
    private List<MyMoneyTypeBean> myMoneyTypeBeanList = new ArrayList<>();
    /**
     * Stays null when the "CarInfo" extra is missing or empty, and then refreshUI is not called.
     */
    private OrderEntity mOrderEntity;

    @Override
    protected String reuseToolbarTitle() {
        return "计费规则";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra carries OrderEntity as JSON; TextUtils.isEmpty treats null and "" alike, and
        // Gson throws JsonSyntaxException on malformed JSON.
        String result = intent.getStringExtra("CarInfo");
        if (!TextUtils.isEmpty(result)) {
            mOrderEntity = new Gson().fromJson(result, OrderEntity.class);
        }
        if (mOrderEntity != null) {
            refreshUI(mOrderEntity);
        }
    }

    private void refreshUI(OrderEntity mOrderEntity) {
        this.mOrderEntity = mOrderEntity;
        // Null and empty strata both hide the protection row; otherwise the first stratum's charge
        // is shown as the starting price, e.g. a charge of 10 gives "基础保障服务（10元起）".
        if (mOrderEntity.getEVCInfo().getStrata() == null) {
            llServiceLayout.setVisibility(View.GONE);
        } else if (mOrderEntity.getEVCInfo().getStrata().size() == 0) {
            llServiceLayout.setVisibility(View.GONE);
        } else {
            llServiceLayout.setVisibility(View.VISIBLE);
            tvServiceMoney.setText("基础保障服务（" + mOrderEntity.getEVCInfo().getStrata().get(0).getCharge() + "元起）");
        }
        // Rows are built before the adapter is created, so the adapter receives the filled list.
        initDataList();
        adapter = new AccountRulesAdapter(this, myMoneyTypeBeanList, true, null);
        lvList.setAdapter(adapter);
    }

    private void initDataList() {
        // With no packages at most one row is added; "1".equals also handles a null EnableLimit,
        // which falls to the time-based branch.
        if (mOrderEntity.getEVCInfo().getPackageTimeActivityVoList() == null || mOrderEntity.getEVCInfo().getPackageTimeActivityVoList().size() == 0) {
            //无套餐、折扣
            if ("1".equals(mOrderEntity.getEVCInfo().getEnableLimit())) {
                //日租车
                if (!TextUtils.isEmpty(mOrderEntity.getEVCInfo().getLimitPrice())) {
                    MyMoneyTypeBean myMoneyTypeBean = new MyMoneyTypeBean();
                    myMoneyTypeBean.setName("日租用车");
                    myMoneyTypeBean.setPrice(mOrderEntity.getEVCInfo().getLimitPrice());
                    myMoneyTypeBean.setLpRadio(mOrderEntity.getEVCInfo().getLpRadio());
                    myMoneyTypeBean.setLimitPriceOriginal(mOrderEntity.getEVCInfo().getLimitPriceOriginal());
                    myMoneyTypeBean.setTaxInShortPriceOriginal(mOrderEntity.getEVCInfo().getTaxInShortPriceOriginal());
                    List<String> priceViews = mOrderEntity.getEVCInfo().getLimitPriceView();
                    // One entry is shown as is; several are numbered and joined by newlines, e.g.
                    // ["A","B"] becomes "1、 A\n2、 B".
                    if (priceViews == null || priceViews.size() == 0) {
                        myMoneyTypeBean.setDescrip("");
                    } else {
                        StringBuilder sb = new StringBuilder();
                        if (priceViews.size() == 1) {
                            sb.append(priceViews.get(0));
                        } else {
                            for (int i = 0; i < priceViews.size(); i++) {
                                if (i != priceViews.size() - 1) {
                                    sb.append((i + 1) + "、 " + priceViews.get(i) + "\n");
                                } else {
                                    sb.append((i + 1) + "、 " + priceViews.get(i));
                                }
                            }
                        }
                        myMoneyTypeBean.setDescrip(sb.toString());
                    }
                    myMoneyTypeBean.setChecked(true);
                    myMoneyTypeBean.setUnit("元/天");
                    myMoneyTypeBeanList.add(myMoneyTypeBean);
                }
            } else {
                //分时租车
                if (!TextUtils.isEmpty(mOrderEntity.getEVCInfo().getTaxInShortPrice())) {
                    MyMoneyTypeBean myMoneyTypeBean = new MyMoneyTypeBean();
                    myMoneyTypeBean.setName("分时用车");
                    myMoneyTypeBean.setPrice(mOrderEntity.getEVCInfo().getTaxInShortPrice());
                    myMoneyTypeBean.setLpRadio(mOrderEntity.getEVCInfo().getLpRadio());
                    myMoneyTypeBean.setLimitPriceOriginal(mOrderEntity.getEVCInfo().getLimitPriceOriginal());
                    myMoneyTypeBean.setTaxInShortPriceOriginal(mOrderEntity.getEVCInfo().getTaxInShortPriceOriginal());
                    List<String> priceViews = mOrderEntity.getEVCInfo().getTimePriceView();
                    if (priceViews == null || priceViews.size() == 0) {
                        myMoneyTypeBean.setDescrip("");
                    } else {
                        StringBuilder sb = new StringBuilder();
                        if (priceViews.size() == 1) {
                            sb.append(priceViews.get(0));
                        } else {
                            // Numbering matches the daily branch: only the last entry has no
                            // trailing newline.
                            for (int i = 0; i < priceViews.size(); i++) {
                                if (i != priceViews.size() - 1) {
                                    sb.append((i + 1) + "、 " + priceViews.get(i) + "\n");
                                } else {
                                    sb.append((i + 1) + "、 " + priceViews.get(i));
                                }
                            }
                        }
                        myMoneyTypeBean.setDescrip(sb.toString());
                    }
                    myMoneyTypeBean.setChecked(true);
                    myMoneyTypeBean.setUnit("元/分钟");
                    myMoneyTypeBeanList.add(myMoneyTypeBean);
                }
            }
        } else {
            // One row per package, flagged as a package and given its id; these rows get no
            // lpRadio or original prices.
            for (int i = 0; i < mOrderEntity.getEVCInfo().getPackageTimeActivityVoList().size(); i++) {
                //折扣套餐
                EVCInfoEntity.PackageTimeActivityVoListBean packageTimeActivityVoListBean = mOrderEntity.getEVCInfo().getPackageTimeActivityVoList().get(i);
                MyMoneyTypeBean myMoneyTypeBean = new MyMoneyTypeBean();
                myMoneyTypeBean.setName(packageTimeActivityVoListBean.getTitle());
                myMoneyTypeBean.setPrice(packageTimeActivityVoListBean.getPrice());
                myMoneyTypeBean.setId(packageTimeActivityVoListBean.getId());
                myMoneyTypeBean.setPackage(true);
                if (packageTimeActivityVoListBean.getPackTimePriceView() == null || packageTimeActivityVoListBean.getPackTimePriceView().size() == 0) {
                    myMoneyTypeBean.setDescrip("");
                } else {
                    StringBuilder sb = new StringBuilder();
                    if (packageTimeActivityVoListBean.getPackTimePriceView().size() == 1) {
                        sb.append(packageTimeActivityVoListBean.getPackTimePriceView().get(0));
                    } else {
                        // Package descriptions are joined by newlines without numbering, e.g.
                        // ["A","B"] becomes "A\nB".
                        for (int j = 0; j < packageTimeActivityVoListBean.getPackTimePriceView().size(); j++) {
                            if (j != packageTimeActivityVoListBean.getPackTimePriceView().size() - 1) {
                                sb.append(packageTimeActivityVoListBean.getPackTimePriceView().get(j) + "\n");
                            } else {
                                sb.append(packageTimeActivityVoListBean.getPackTimePriceView().get(j));
                            }
                        }
                    }
                    myMoneyTypeBean.setDescrip(sb.toString());
                }
                myMoneyTypeBean.setUnit("元");
                myMoneyTypeBean.setChecked(true);
                myMoneyTypeBeanList.add(myMoneyTypeBean);
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_money_rule;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @OnClick({R.id.iv_common_title_left, R.id.iv_question})
    public void onClick(View view) {
        // The view binder attaches these listeners; the id picks the action.
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.iv_question:
                // The car model id goes in as MODELID and, with the page path, through
                // Common.checkH5Url; the result is sent to ThemeH5Activity as the H5_URL extra
                // together with the title.
                Map<String, String> param = new HashMap<>();
                param.put("MODELID", mOrderEntity.getEVCInfo().geteVCModelID());
                Intent intent = new Intent(this, ThemeH5Activity.class);
                intent.putExtra("H5_TITLE", "基础保障服务");
                intent.putExtra("H5_URL", Common.checkH5Url(param,Common.url + "H5View/jb/pages/bjmp.html"));
                startActivity(intent);
                break;
        }
    }
}

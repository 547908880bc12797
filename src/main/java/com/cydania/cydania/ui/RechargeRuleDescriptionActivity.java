/*
 * Fetches the cashback options with HttpRequestUtils.GetCashBackOption and shows them as one
 * numbered text block. No ViewModel is used, so initViewModel returns null. Both the success path
 * and the error path end in showRules, so the page always shows either some rules or the fallback
 * line, followed by the closing note.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.CashRuleBean;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.http.HttpRequestUtils;

import java.util.List;

/**
 * 充值返现规则说明：在线充值页点返现说明打开，列出当前的充值返现档位规则
 */
public class RechargeRuleDescriptionActivity extends BaseActivity {

    private TextView mRuleView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_recharge_rule_description;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "充值返现规则";
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mRuleView = (TextView) findViewById(R.id.tv_rule_content);
        showProgressDialog(true);
        HttpRequestUtils.GetCashBackOption(this, new MyACXResponseListener() {
            @Override
            public void onMyResponse(Object response) {
                hideProgressDialog();
                // The response is cast unchecked and is expected to be a List<CashRuleBean>.
                showRules((List<CashRuleBean>) response);
            }

            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                hideProgressDialog();
                new DialogUtil().showToastNormal(RechargeRuleDescriptionActivity.this, errmsg);
                // A null list makes showRules print the fallback line below the error toast.
                showRules(null);
            }
        });
    }

    /**
     * 只列出有赠送金额的档位
     */
    private void showRules(List<CashRuleBean> list) {
        StringBuilder builder = new StringBuilder();
        // Only kept entries are counted. If A has no give value and B and C are complete, the text
        // reads 1、B then 2、C with no gap.
        int number = 1;
        if (list != null) {
            for (CashRuleBean bean : list) {
                // An entry is skipped when either its give value or its rule text is empty.
                if (TextUtils.isEmpty(bean.getGive()) || TextUtils.isEmpty(bean.getRule())) {
                    continue;
                }
                builder.append(number++).append("、").append(bean.getRule()).append("\n");
            }
        }
        // An empty builder means no entry survived, including the case of a null or empty list.
        if (builder.length() == 0) {
            builder.append("该城市暂无充返活动\n");
        }
        builder.append("\n赠送金额充入赠送余额，可用于支付用车费用，不可提现。");
        mRuleView.setText(builder.toString());
    }
}

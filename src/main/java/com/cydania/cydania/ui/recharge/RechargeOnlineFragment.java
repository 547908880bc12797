/*
 * Lets the user top up a balance online. initData loads preset amounts with their bonus rules into
 * a grid, fetches the account to label whether a recharge-bonus activity runs in the city, and
 * watches a custom-amount field. Picking a grid cell or typing an amount updates the shared index
 * and the explanation row that shows the matching bonus rule; typing clears the grid choice. A tap
 * on the WeChat or Alipay icon sets mPayChannel. onClickCharge then reads the amount (grid choice
 * first, otherwise the typed text), checks its range and hands it to the payment helper. Network
 * replies can land after onDestroyView, so the handlers that touch views check for null first.
 */
package com.cydania.cydania.ui.recharge;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.RechargeOnlineGridviewAdapter;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.CashRuleBean;
import com.cydania.cydania.model.DepositAmountEntity;
import com.cydania.cydania.ui.RechargeRuleDescriptionActivity;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.WorkAvailable;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.utils.payment.AllPaymentUtils;
import com.cydania.cydania.utils.payment.ChargeTypeUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

public class RechargeOnlineFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.et_recharge_input)
    EditText etRechargeInput;

    @Bind(R.id.tv_recharge_explain)
    TextView tvRechargeExplain;
    @Bind(R.id.rl_recharge_explain)
    RelativeLayout rlRechargeExplain;
    @Bind(R.id.tv_has_act)
    TextView tvHasAct;

    /**
     * Empty until GetCashBackOption succeeds. Grid positions match its indices, which select() and
     * onClickCharge rely on.
     */
    private List<CashRuleBean> list = new ArrayList<>();
    /**
     * Set to "wx" or "alipay" by onViewClicked just before onClickCharge reads it; it is null
     * until the first payment tap.
     */
    private String mPayChannel;

    @Override
    protected int getLayoutID() {
        return R.layout.frag_rechage_online;
    }

    @Override
    protected void initData() {
        // Views must already be bound here, because etRechargeInput is used directly.
        getRechargeData();
        etRechargeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field, as onItemClick does, leaves the grid choice alone. Any
                // non-empty text drops the grid choice with select(-1) and asks the server for the
                // bonus rule of that raw text, once per edit.
                if (!TextUtils.isEmpty(editable.toString())) {
                    select(-1);
                    getCustomCash(editable.toString());
                }

            }
        });
        getIsHasAct();
    }

    /**
     * Fetches the account and sets the activity label from its hasAct flag. An error code also
     * shows the no-activity text.
     */
    private void getIsHasAct() {
        HttpRequestUtils.GetMyAccount(getActivity(), new MyACXResponseListener() {
            @Override
            public void onMyResponse(Object result) {
                DepositAmountEntity depositAmountEntity = (DepositAmountEntity) result;

                // tvHasAct is null once the views are unbound, so a late reply is dropped.
                if (depositAmountEntity != null && tvHasAct != null) {
                    if (!depositAmountEntity.isHasAct()) {
                        tvHasAct.setText("该城市暂无充返活动");
                    } else {
                        tvHasAct.setText("该城市充返活动火热进行中");
                    }
                }
            }

            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                if (tvHasAct != null) {
                    tvHasAct.setText("该城市暂无充返活动");
                }
            }

        }, null);
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the keyboard open, the typed amount is cleared as the grid is used. With it closed,
        // the text stays, but onClickCharge still prefers the grid choice because index is set.
        if (WorkAvailable.isSoftShowing(Objects.requireNonNull(getActivity()))) {
            WorkAvailable.hideSoftKeyboard(Objects.requireNonNull(getActivity()));
            etRechargeInput.setText("");
        }
        select(position);
    }

    /**
     * Grid position of the chosen preset, or -1 when none is chosen; written only by select().
     */
    private int index = -1;

    /**
     * 点击选择信息
     *
     * @param position
     */
    private void select(int position) {
        // Every visible child is first reset to the unselected style, then only position is
        // highlighted. With -1 everything is reset and the explanation row keeps its current
        // visibility.
        index = position;
        for (int i = 0; i < gridView.getChildCount(); i++) {
            final View child = gridView.getChildAt(i);
            child.setBackgroundResource(R.drawable.bg_corner_stroke_purple);
            ((TextView) child.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.color_FF25272B));
            ((TextView) child.findViewById(R.id.rmb)).setTextColor(getResources().getColor(R.color.color_8E8E93));
        }
        if (position != -1) {
            // getChildAt takes a visible-child index, so the adapter position is offset by the
            // first visible position. For example, position 5 with the grid scrolled to 3 is child
            // 2.
            final View child = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
            child.setBackgroundResource(R.drawable.bg_ff5e56_style_radius_4);
            ((TextView) child.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.color_whire));
            ((TextView) child.findViewById(R.id.rmb)).setTextColor(getResources().getColor(R.color.color_whire));
            // A preset with no bonus amount hides the explanation row. Otherwise the row shows its
            // rule text, styled by setRechargeExplainTxStype.
            if (TextUtils.isEmpty(list.get(position).getGive())) {
                rlRechargeExplain.setVisibility(View.GONE);
            } else {
                rlRechargeExplain.setVisibility(View.VISIBLE);
                setRechargeExplainTxStype(list.get(position).getRule());
            }
        }
    }

    @OnClick({R.id.iv_recharge_wechat, R.id.iv_recharge_alipay})
    public void onViewClicked(View view) {
        // Refused only when no grid cell is chosen and no amount is typed; the amount itself is
        // checked later in onClickCharge.
        if (index == -1 && etRechargeInput.getText().toString().trim().isEmpty()) {
            new DialogUtilNoIv().showNormal(getActivity(), "请选择充值金额");
        } else {
            // mPayChannel must be set before onClickCharge, which passes it on to the payment
            // calls.
            switch (view.getId()) {
                case R.id.iv_recharge_wechat:
                    mPayChannel = "wx";
                    break;
                case R.id.iv_recharge_alipay:
                    mPayChannel = "alipay";
                    break;
            }
            onClickCharge();
        }
    }

    @OnClick({R.id.rl_recharge_explain})
    public void OnClick(View view) {
        // Only the explanation row routes here; it opens the rule description screen.
        switch (view.getId()) {
            case R.id.rl_recharge_explain:
                Intent intent = new Intent(getActivity(), RechargeRuleDescriptionActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取充值数据
     */
    public void getRechargeData() {
        // Every callback, onRequestStart included, hides the dialog, so it stays up only until the
        // helper first reports back.
        showProgressDialog(false);
        HttpRequestUtils.GetCashBackOption(getActivity(), new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                hideProgressDialog();
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                hideProgressDialog();
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, Object result) {
                hideProgressDialog();
                // list is stored before the view check, and the adapter gets the same result
                // object, which keeps grid positions and list indices aligned.
                list = (List<CashRuleBean>) result;
                // The response can arrive after onDestroyView has unbound the views.
                if (gridView == null) {
                    return false;
                }
                RechargeOnlineGridviewAdapter rechargeAdapter = new RechargeOnlineGridviewAdapter((List<CashRuleBean>) result, getActivity());
                gridView.setAdapter(rechargeAdapter);
                // Item clicks are wired only after options arrive, so grid taps reach select()
                // only once list is filled.
                gridView.setOnItemClickListener(RechargeOnlineFragment.this);
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                hideProgressDialog();
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                hideProgressDialog();
                // Only a server error code is shown to the user; network failure and cancellation
                // just dismiss the dialog.
                new DialogUtilNoIv().showNormal(getActivity(), errmsg);
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                hideProgressDialog();
                return false;
            }
        });
    }

    /**
     * 获取自定义金额赠送规则
     *
     * @param money
     */
    public void getCustomCash(String money) {
        // money is sent untrimmed, exactly as typed. Each edit sends its own request, and
        // whichever reply arrives last sets the explanation row.
        HttpRequestUtils.GetCustomCash(getActivity(), money, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, Object result) {
                CashRuleBean cashRuleBean = (CashRuleBean) result;
                if (rlRechargeExplain == null) {
                    return false;
                }
                // Same rule as select(): no bonus hides the row, otherwise the rule text is shown
                // styled. Failures and error codes leave the row as it was.
                if (TextUtils.isEmpty(cashRuleBean.getGive())) {
                    rlRechargeExplain.setVisibility(View.GONE);
                } else {
                    rlRechargeExplain.setVisibility(View.VISIBLE);
                    setRechargeExplainTxStype(cashRuleBean.getRule());
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * 点击充值
     */
    private void onClickCharge() {
        String moneyStr;
        // A grid choice wins over typed text. Typing resets index to -1, so the typed amount is
        // used only after an edit or when nothing was picked.
        if (index > -1) {
            moneyStr = list.get(index).getCharge();
        } else {
            moneyStr = etRechargeInput.getText().toString().trim();
        }
        Float money;
        try {
            money = Float.valueOf(moneyStr);
        } catch (NumberFormatException e) {
            // Text that is no number, such as a lone decimal point, is refused like a zero amount.
            new DialogUtilNoIv().showNormal(getActivity(), getString(R.string.strong_money));
            return;
        }
        GCLogger.debug("money:" + money + (money <= 0.01));
        // Both bounds are exclusive: 0.01 and below is refused as too small, and 99999 and above
        // as too large, while 50 or 99998.5 passes.
        if (money <= 0.01) {
            new DialogUtilNoIv().showNormal(getActivity(), getString(R.string.strong_money));
        } else if (money >= 99999) {
            new DialogUtilNoIv().showNormal(getActivity(), getString(R.string.strong_money_more));
        } else {
            // The channel goes to ChargeTypeUtils first; then the same channel and amount go to
            // the payment request with the constant "1".
            ChargeTypeUtils.rechargeType(getActivity(), mPayChannel);
            rechargeBalanceOrDeposit(mPayChannel, money, "1");
        }
    }

    /**
     * 充值
     *
     * @param lastPayChannel
     * @param lastPayChannelMoney
     * @param rechargeBalanceOrDeposit
     */
    private void rechargeBalanceOrDeposit(String lastPayChannel, float lastPayChannelMoney, String rechargeBalanceOrDeposit) {
        // Recharges through AllPaymentUtils with PAYWAY_RECHARGE and an empty third argument. This
        // listener does nothing on success, and only a server error code shows its message.
        AllPaymentUtils allPayment = new AllPaymentUtils(getActivity());
        allPayment.rechargeBalanceOrDeposit(getActivity(), AllPaymentUtils.PAYWAY_RECHARGE, "", lastPayChannel, lastPayChannelMoney, rechargeBalanceOrDeposit,
                new ACXResponseListener() {
                    @Override
                    public boolean onRequestStart(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, Object result) throws JSONException {

                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object tag, String errcode, String errmsg) {
                        new DialogUtilNoIv().showNormal(getActivity(), errmsg);
                        return false;
                    }

                    @Override
                    public boolean onRequestCancelled(Object tag) {
                        return false;
                    }
                });
    }

    /**
     * Colours 充 alone, each of 赠 and 分 together with the character before it, and everything from
     * 返 to the end. It bolds the text between each marker and the character before the next one.
     * For example, in "充100元赠20元分5元返x", 充, "元赠", "元分" and "返x" are coloured, and "100", "20" and
     * "5" are bold.
     */
    private void setRechargeExplainTxStype(String tx) {
        try {
            SpannableStringBuilder ss = new SpannableStringBuilder(tx);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#25272B")), tx.indexOf("充"), tx.indexOf("充") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体颜色
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#25272B")), tx.indexOf("赠") - 1, tx.indexOf("赠") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#25272B")), tx.indexOf("分") - 1, tx.indexOf("分") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#25272B")), tx.indexOf("返"), tx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), tx.indexOf("充") + 1, tx.indexOf("赠") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体加粗
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), tx.indexOf("赠") + 1, tx.indexOf("分") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体加粗
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), tx.indexOf("分") + 1, tx.indexOf("返") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体加粗

            tvRechargeExplain.setText(ss);
        } catch (Exception e) {
            // If a marker is missing, indexOf gives -1 and a span range becomes negative or
            // reversed. setSpan then throws, and this fallback shows tx unstyled.
            e.printStackTrace();
            tvRechargeExplain.setText(tx);
        }
    }

}

/*
 * Lets the user redeem a recharge card. The number and password fields are bound once the view is
 * created, and a tap on the recharge button checks that both are filled in before the trimmed
 * values go to the card-recharge request. On success a message is shown and the host activity is
 * closed. A server error code shows its message, while network failure and cancellation stay
 * silent. Views are unbound in onDestroyView, so the fields are null after that.
 */
package com.cydania.cydania.ui.recharge;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class RechargeCardFragment extends BaseFragment {

    @Bind(R.id.et_card_number)
    EditText etCardNumber;
    @Bind(R.id.et_card_password)
    EditText etCardPassword;

    @Override
    protected int getLayoutID() {
        return R.layout.frag_recharge_card;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which supplies the inflated layout; the fields
        // stay null until then.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_recharge)
    public void onViewClicked() {
        rechargeByCard();
    }

    /**
     * The checks run in order, number first, and each empty field stops the request with its own
     * prompt. Whitespace-only input counts as empty because of the trim.
     */
    public void rechargeByCard() {
        if (TextUtils.isEmpty(etCardNumber.getText().toString().trim())) {
            new DialogUtilNoIv().showNormal(getActivity(), "请输入充值卡卡号");
            return;
        }
        if (TextUtils.isEmpty(etCardPassword.getText().toString().trim())) {
            new DialogUtilNoIv().showNormal(getActivity(), "请输入充值卡密码");
            return;
        }

        // The same trimmed strings that passed validation are sent.
        HttpRequestUtils.CardRecharge(getActivity(), etCardNumber.getText().toString().trim(), etCardPassword.getText().toString().trim(), new ACXResponseListener() {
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
                // The reply can arrive after the fragment has left its activity. Without this
                // check the dialog and finish calls would have no activity to use.
                if (getActivity() == null) return false;
                new DialogUtilNoIv().showNormal(getActivity(), "充值成功");
                getActivity().finish();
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
}

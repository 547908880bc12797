/*
 * Runs the verification-code login screen: the phone number arrives as an argument, a four-cell
 * grid shows the typed digits, and a button requests a code. CodeLoginViewModel does the requests
 * and reports through two LiveData streams observed in initViewModel, one for sending the code and
 * one for logging in. Once four digits are entered and a location is available, login is
 * requested. On success the fragment either stores the user and closes the host activity, or asks
 * LoginActivity to switch to its password-setting step. A 60-second countdown disables the send
 * button between requests.
 */
package com.cydania.cydania.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.adapter.CodeInputAdapter;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.model.CheckCodeBean;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.KeyWordEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.customView.PhoneEditText;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.CacheDataUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.TimeCountUtils;
import com.cydania.cydania.utils.log.GCLogger;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.CodeLoginViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

public class CodeLoginFragment extends BaseFragment implements TimeCountUtils.CountDownListener {
    private static final String TAG = CodeLoginFragment.class.getSimpleName();
    @Bind(R.id.tv_phoneNumber)
    PhoneEditText tvPhoneNumber;
    private String phoneNumber;
    private CodeLoginViewModel codeLoginViewModel;
    @Bind(R.id.gridView)
    GridView gridView;
    /**
     * Holds exactly four entries after initNumber or onKeyComplete, one for each grid cell; an
     * empty number marks a cell that is not yet filled.
     */
    private List<CheckCodeBean> codeList = new ArrayList<>();
    private CodeInputAdapter adapter;
    private SharedPreferences mSharedPreferences;
    @Bind(R.id.tv_sendCode)
    TextView tvSendCode;
    private TimeCountUtils mTimeCountButton;

    @Override
    protected int getLayoutID() {
        return R.layout.frag_code_login;
    }

    @Override
    protected void initData() {
        mSharedPreferences = SharedPreferencesManager.getUserInfoPreferences(App.getApplication());
        phoneNumber = getArguments().getString("PhoneNumber", "");
        tvPhoneNumber.setText(phoneNumber);
        //输入框占位符
        initNumber();
        adapter = new CodeInputAdapter(getActivity(), codeList);
        gridView.setAdapter(adapter);
    }


    /**
     * Clears and refills codeList in place with four empty beans, which gives the adapter built
     * over this list four blank cells.
     */
    private void initNumber() {
        codeList.clear();
        for (int i = 0; i < 4; i++) {
            CheckCodeBean b = new CheckCodeBean();
            b.setNumber("");
            codeList.add(b);
        }
    }

    @Override
    protected CodeLoginViewModel initViewModel() {
        codeLoginViewModel = LViewModelProviders.of(this, CodeLoginViewModel.class);
        // The fragment is the lifecycle owner, so results are delivered only while it is active.
        // Each handler first hides the progress dialog shown before the request.
        codeLoginViewModel.getSendCodeMutableLiveData().observe(this, (data) -> handSendCheckCode(data));
        codeLoginViewModel.getLoginMutableLiveData().observe(this, data -> handLogin(data));
        return codeLoginViewModel;
    }

    private void handLogin(RemoteData data) {
        hideProgressDialog();
        switch (data.getCode()) {
            case SUCCESS:
                CustomerEntity entity = (CustomerEntity) data.getData();
                // isHasPwd picks the path: true finishes login here, and false hands the entity to
                // LoginActivity so a password can be set. Because of the cast, this fragment only
                // works when LoginActivity hosts it.
                if (entity.isHasPwd())
                    LoginSuccess(entity);
                else
                    ((LoginActivity) getActivity()).switchTo(2, entity);
                //跳转到设置密码页面
                break;
            case ERROR:
                DialogUtil du = new DialogUtil();
                du.showToastNormal(getActivity(), data.getErrorMessage());
                break;
        }
    }

    /**
     * 登陆成功
     *
     * @param entity
     */
    private void LoginSuccess(CustomerEntity entity) {
        MobclickAgent.onProfileSignIn("PHONE", entity.getCusID());
        PushAgent mPushAgent = PushAgent.getInstance(getActivity());
        mPushAgent.setAlias(entity.getCusID(), "jiabei", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        });

        // The whole entity is saved as JSON under UserInfo, along with the login flag, token and
        // phone. apply writes to disk in the background but updates the in-memory values at once,
        // before finish runs.
        String jsonData = new Gson().toJson(entity);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("UserInfo", jsonData);
        editor.putString("IsLogin", "true");
        editor.putString("CusToken", entity.getCusToken());
        editor.putString("Phone", entity.getCusMobile()); // 存手机号码
        editor.apply();
        // MainActivity is started only when a previous user was recorded and differs from this
        // one. For example, a last user "A" with new ID "B" opens MainActivity, while an empty
        // last user or the same ID just finishes the activity. The stored last user is then
        // cleared.
        if (!TextUtils.isEmpty(CacheDataUtils.getInstance().getLastUser()) && !entity.getCusID().equals(CacheDataUtils.getInstance().getLastUser())) {
            getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
        }
        CacheDataUtils.getInstance().setLastUser("");
        getActivity().finish();
    }

    private void handSendCheckCode(RemoteData data) {
        hideProgressDialog();
        switch (data.getCode()) {
            case SUCCESS:
                new DialogUtilNoIv().showToastNormal(getActivity(), "发送成功");
                // The countdown starts only after the server confirms the send, so a failed
                // request leaves the button usable.
                startTimeCount();
                break;
            case ERROR:
                DialogUtil du = new DialogUtil();
                du.showToastNormal(getActivity(), data.getErrorMessage());
                break;
        }
    }

    @OnClick(R.id.tv_sendCode)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sendCode:
                if (!TextUtils.isEmpty(phoneNumber)) {
                    showProgressDialog(true);
                    codeLoginViewModel.sendCheckCode(phoneNumber);
                }
                break;
        }
    }

    /**
     * Rebuilds the four cells from the keys typed so far. For example, keys "3" and "7" are padded
     * in the caller's own list with two empty keys, which gives cells "3", "7", "", ""; any keys
     * beyond the fourth are ignored.
     */
    public void onKeyComplete(List<KeyWordEntity> code, boolean isComplete) {
        if (code == null || code.size() == 0) {
            initNumber();
        } else {
            codeList.clear();
            if (code.size() < 4) {
                int size = code.size();
                for (int i = size; i < 4; i++) {
                    code.add(new KeyWordEntity(""));
                }
            }
            for (int i = 0; i < 4; i++) {
                CheckCodeBean b = new CheckCodeBean();
                b.setNumber(code.get(i).getKey());
                codeList.add(b);
            }
        }
        adapter.notifyDataSetChanged();
        // The code is read back from the adapter, and login fires only when that string is four
        // characters long, so a partly filled grid never sends a request.
        String code1 = adapter.getData();
        GCLogger.debug("验证码:" + code1 + ":" + code1.length());

       // Login is blocked with a prompt whenever there is no map location or no stored city
       // number, even when the code is complete.
       if (AMapUtils.getMapLocation(App.getApplication()) == null || TextUtils.isEmpty(Common.getCityNo(App.getApplication()))) {
            new DialogUtilNoIv().showToastNormal(getActivity(), "未获取到定位信息，请授权获取定位信息");
        } else {
            if (code1.length() == 4) {
                showProgressDialog(true);
                codeLoginViewModel.login(phoneNumber, code1, true);
            }
        }

    }

    /**
     * Reuses the existing timer if there is one, so each successful send restarts the same 60000
     * ms countdown, which ticks every 1000 ms.
     */
    private void startTimeCount() {
        if (mTimeCountButton == null) {
            mTimeCountButton = new TimeCountUtils(60000, 1000);
            mTimeCountButton.addCountDownListener(this);
        }
        mTimeCountButton.start();
    }


    private void cancelTimeCountButton() {
        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
            mTimeCountButton = null;
        }
    }

    @Override
    public void countDownOnTick(long millisUntilFinished) {
        tvSendCode.setEnabled(false);
        // Integer division truncates the remaining time, so 59500 ms left shows as 59.
        tvSendCode.setText(millisUntilFinished / 1000 + "秒后重试");
    }

    @Override
    public void countDownFinish() {
        tvSendCode.setEnabled(true);
        tvSendCode.setText("发送验证码");
    }

    /**
     * Cancelling and dropping the timer on detach stops ticks from touching tvSendCode after the
     * fragment leaves its activity. The next send then builds a new timer.
     */
    @Override
    public void onDetach() {
        cancelTimeCountButton();
        super.onDetach();
    }
}

/*
 * Password step of the login flow. Keystrokes arrive in onKeyComplete, are kept to at most six
 * entries, and are shown in the grid through PassAdapter. The login button is enabled only when
 * the adapter's data has six characters. A login click checks for a location fix and a city
 * number, then calls the view model. Its LiveData result goes to handLogin, which on success
 * registers the user with analytics and push, saves the profile and closes the host activity.
 */
package com.cydania.cydania.ui.login;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.MainActivity;
import com.cydania.cydania.R;
import com.cydania.cydania.adapter.PassAdapter;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.model.CheckCodeBean;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.KeyWordEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.CacheDataUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.map.AMapUtils;
import com.cydania.cydania.viewmodel.PassLoginViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码登录
 */
public class PassLoginFragment extends BaseFragment {

    private static final String TAG = PassLoginFragment.class.getSimpleName();

    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.tv_login)
    TextView tvLogin;

    private SharedPreferences mSharedPreferences;

    private String phoneNumber;

    private PassLoginViewModel passLoginViewModel;

    private PassAdapter adapter;
    /**
     * This is the list given to PassAdapter; onKeyComplete refills this same list and then
     * notifies the adapter.
     */
    private List<CheckCodeBean> codeBeanList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.frag_pass_login;
    }

    @Override
    protected void initData() {
        mSharedPreferences = SharedPreferencesManager.getUserInfoPreferences(App.getApplication());
        // Expects arguments, set by PassOrCodeFragment; a missing PhoneNumber key gives an empty
        // string.
        phoneNumber = getArguments().getString("PhoneNumber", "");
        adapter = new PassAdapter(getActivity(), codeBeanList);
        gridView.setAdapter(adapter);
    }

    @Override
    protected ViewModel initViewModel() {
        passLoginViewModel = LViewModelProviders.of(this, PassLoginViewModel.class);
        // The observer follows this fragment's lifecycle, and every posted result goes to
        // handLogin.
        passLoginViewModel.getPassLoginMutableLiveData().observe(this, data -> {
            handLogin(data);
        });
        return passLoginViewModel;
    }

    private void handLogin(RemoteData data) {
        // Closes the progress dialog opened in onClick first; results other than SUCCESS or ERROR
        // only close it.
        hideProgressDialog();
        switch (data.getCode()) {
            case SUCCESS:
                CustomerEntity entity = (CustomerEntity) data.getData();
                LoginSuccess(entity);
                break;
            case ERROR:
                new DialogUtil().showToastNormal(getActivity(), data.getErrorMessage());
                break;
        }
    }

    private void LoginSuccess(CustomerEntity entity) {
        //设置当前用户信息
        MobclickAgent.onProfileSignIn(
                "PHONE",
                entity.getCusID()
        );

        // 设置别名
        PushAgent mPushAgent = PushAgent.getInstance(getActivity());
        // Uses the customer ID as the push alias; the callback ignores the outcome.
        mPushAgent.setAlias(entity.getCusID(), "jiabei", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });

        // 保存用户信息
        String userInfo = new Gson().toJson(entity);
        // Saves the JSON profile, the token and the phone, with IsLogin stored as the string
        // "true". apply updates the in-memory values at once, so the read just below already sees
        // them.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("UserInfo", userInfo);
        editor.putString("IsLogin", "true");
        editor.putString("CusToken", entity.getCusToken());
        editor.putString("Phone", entity.getCusMobile());
        editor.apply();
        // The stored JSON is read back and parsed only to log the registration time.
        String useinfo = SharedPreferencesManager.getUserInfoPreferences(App.getApplication()).getString("UserInfo", "");
        CustomerEntity customer = new Gson().fromJson(useinfo, CustomerEntity.class);
        Log.e("===", customer.getRegTime());
        // MainActivity is started only when a previous user is recorded and differs from the new
        // one. Example: last user "A", new user "B" opens MainActivity; an empty last user only
        // finishes. Every success then clears the last user and finishes the host activity.
        if (!TextUtils.isEmpty(CacheDataUtils.getInstance().getLastUser())) {
            if (!entity.getCusID().equals(CacheDataUtils.getInstance().getLastUser())) {
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
            }
        }
        CacheDataUtils.getInstance().setLastUser("");
        getActivity().finish();
    }

    @OnClick({R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Login needs both a location fix and a non-empty city number; otherwise a toast
                // asks for location permission.
                if (AMapUtils.getMapLocation(App.getApplication()) == null ||
                        TextUtils.isEmpty(Common.getCityNo(App.getApplication()))) {
                    new DialogUtilNoIv().showToastNormal(getActivity(), "未获取到定位信息，请授权获取定位信息");
                } else {
                    showProgressDialog(true);
                    // The dialog stays open until handLogin receives the result.
                    passLoginViewModel.login(phoneNumber, adapter.getData(), false);
                }
                break;
        }
    }

    /**
     * 键盘完成回调
     */
    public void onKeyComplete(List<KeyWordEntity> result, boolean isComplete) {
        // Clearing first means a null or empty result empties the grid and disables login.
        codeBeanList.clear();
        if (result != null && result.size() != 0) {
            // 最多保留6位
            if (result.size() > 6) {
                for (int i = result.size() - 1; i >= 6; i--) {
                    result.remove(i);
                }
            }
            ((LoginActivity) getActivity()).setInitKeyWord(result);
            for (KeyWordEntity entity : result) {
                CheckCodeBean bean = new CheckCodeBean();
                bean.setNumber(entity.getKey());
                codeBeanList.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        String data = adapter.getData();
        // Only exactly six characters enable login, so both shorter and longer data disable it.
        if (data.length() == 6) {
            tvLogin.setEnabled(true);
        } else {
            tvLogin.setEnabled(false);
        }
    }
}

/*
 * Collects a new 6-character password twice, checks length and match locally, and sends it through
 * SetPassViewModel. The view model's LiveData, observed from initViewModel, delivers the result to
 * handSetNewPass. That handler hides the progress dialog and, on success, marks the cached user as
 * having a password before closing.
 */
package com.cydania.cydania.ui.login;

import android.arch.lifecycle.ViewModel;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.viewmodel.SetPassViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;

/**
 * 设置新密码：ModifyPassWordActivity 短信验证通过后打开，输入两次 6 位新密码后提交 CustomerManager/setpwd
 */
public class SetNewPassWordActivity extends BaseActivity implements View.OnClickListener {

    private static final int PASS_LENGTH = 6;

    private EditText mNewPassView;
    private EditText mConfirmPassView;

    private SetPassViewModel mSetPassViewModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_new_password;
    }

    @Override
    protected String reuseToolbarTitle() {
        return "设置新密码";
    }

    @Override
    protected ViewModel initViewModel() {
        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // it is active.
        mSetPassViewModel = LViewModelProviders.of(this, SetPassViewModel.class);
        mSetPassViewModel.getSetNewPassMutableLiveData().observe(this, this::handSetNewPass);
        return mSetPassViewModel;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mNewPassView = (EditText) findViewById(R.id.et_new_pass);
        mConfirmPassView = (EditText) findViewById(R.id.et_confirm_pass);
        // Masks both fields but accepts any characters; the only rule enforced is the length check
        // in onClick.
        int passwordType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        mNewPassView.setInputType(passwordType);
        mConfirmPassView.setInputType(passwordType);
        mNewPassView.setHint("请输入6位新密码");
        mConfirmPassView.setHint("请再次输入新密码");
        TextView submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setText("确定");
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.tv_submit) {
            return;
        }
        // Trimmed first, so leading or trailing spaces neither count toward the 6 characters nor
        // reach the server.
        String password = mNewPassView.getText().toString().trim();
        String confirm = mConfirmPassView.getText().toString().trim();
        // Length is checked before the match, so "12345" typed twice still reports the length
        // error.
        if (password.length() != PASS_LENGTH) {
            new DialogUtil().showToastNormal(this, "请输入6位新密码");
            return;
        }
        if (!password.equals(confirm)) {
            new DialogUtil().showToastNormal(this, "两次输入的密码不一致");
            return;
        }
        showProgressDialog(false);
        mSetPassViewModel.setNewPass(password);
    }

    private void handSetNewPass(RemoteData data) {
        // Hidden before the null check so a null result still clears the progress dialog.
        hideProgressDialog();
        if (data == null) {
            return;
        }
        // Only SUCCESS and ERROR are handled; any other code leaves the screen open with the
        // dialog hidden.
        switch (data.getCode()) {
            case SUCCESS:
                saveHasPwd();
                ToastUtils.show(this, "密码修改成功");
                finish();
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this, data.getErrorMessage());
                break;
        }
    }

    /**
     * 缓存的用户信息标记为已设置密码
     */
    private void saveHasPwd() {
        // Rewrites the whole cached JSON so later readers of UserInfo see the flag without a new
        // fetch; apply() updates the in-memory copy at once and writes to disk in the background.
        SharedPreferences preferences = SharedPreferencesManager.getUserInfoPreferences(App.getApplication());
        String userInfo = preferences.getString("UserInfo", "");
        if (TextUtils.isEmpty(userInfo)) {
            return;
        }
        CustomerEntity customer = new Gson().fromJson(userInfo, CustomerEntity.class);
        if (customer == null) {
            return;
        }
        customer.setHasPwd(true);
        preferences.edit().putString("UserInfo", new Gson().toJson(customer)).apply();
    }
}

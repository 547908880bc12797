/*
 * Hosts either the code login or the password login in pass_code_login_container, chosen by
 * rgPassCode. Each switch creates a new child fragment carrying the PhoneNumber argument and
 * resets LoginActivity's key list. Keyboard input reaches onKeyComplete, is filtered according to
 * pageIndex, and is passed to the matching child. The back icon hands navigation back to
 * LoginActivity.
 */
package com.cydania.cydania.ui.login;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.model.KeyWordEntity;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.utils.KeyUtils;
import com.cydania.cydania.utils.log.GCLogger;

import java.util.ArrayList;
import java.util.List;

public class PassOrCodeFragment extends BaseFragment {
    private static final String TAG = PassOrCodeFragment.class.getSimpleName();

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rb_password)
    RadioButton rbPassword;
    @Bind(R.id.rb_code)
    RadioButton rbCode;
    @Bind(R.id.rg_pass_code)
    RadioGroup rgPassCode;

    /**
     * Read from this fragment's arguments and passed on to every child fragment it creates.
     */
    private String phoneNumber;
    private BaseFragment codeLoginFrag;
    private BaseFragment passLoginFrag;
    /**
     * 0 means the code page and 1 the password page; setSelect writes it and onKeyComplete reads
     * it.
     */
    private int pageIndex;

    @Override
    protected int getLayoutID() {
        return R.layout.frag_pass_or_code;
    }

    @Override
    protected void initData() {
        phoneNumber = getArguments().getString("PhoneNumber", "");
        rgPassCode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_code:
                        setSelect(0);
                        break;
                    case R.id.rb_password:
                        setSelect(1);
                        break;
                }
            }
        });
        // The listener is registered first, so checking rb_code can run setSelect(0) and show the
        // code page.
        rgPassCode.check(R.id.rb_code);
    }

    /**
     * 设置选中状态
     */
    private void setSelect(int index) {
        // The transaction runs through the host activity's fragment manager.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        switch (index) {
            case 0:
                // A new child is created on every switch, and replace removes the previous one, so
                // earlier input is not kept.
                codeLoginFrag = new CodeLoginFragment();
                Bundle codeBundle = new Bundle();
                codeBundle.putString("PhoneNumber", phoneNumber);
                codeLoginFrag.setArguments(codeBundle);
                transaction.replace(R.id.pass_code_login_container, codeLoginFrag);
                break;
            case 1:
                passLoginFrag = new PassLoginFragment();
                Bundle passBundle = new Bundle();
                passBundle.putString("PhoneNumber", phoneNumber);
                passLoginFrag.setArguments(passBundle);
                transaction.replace(R.id.pass_code_login_container, passLoginFrag);
                break;
        }

        ((LoginActivity) getActivity()).setInitKeyWord(new ArrayList<KeyWordEntity>());
        pageIndex = index;
        transaction.commit();
    }


    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ((LoginActivity) getActivity()).switchTo(0, null);
                break;
        }
    }

    /**
     * 键盘完成
     */
    public void onKeyComplete(List<KeyWordEntity> result, boolean isComplete) {
        // 筛选数据
        switch (pageIndex) {
            case 0:
                // The code page receives only the numbers extracted from the input.
                List<KeyWordEntity> code = KeyUtils.extractNumFromStr(result);
                GCLogger.debug("code:" + code.toString());
                // The child field is null if this page was never selected, and input is then
                // dropped.
                if (codeLoginFrag != null) {
                    ((CodeLoginFragment) codeLoginFrag).onKeyComplete(code, isComplete);
                }
                break;
            case 1:
                // The password page receives the input with spaces removed.
                List<KeyWordEntity> pass = KeyUtils.removeSpaceFromStr(result);
                GCLogger.debug("pass:" + pass.toString());
                if (passLoginFrag != null) {
                    ((PassLoginFragment) passLoginFrag).onKeyComplete(pass, isComplete);
                }
                break;
        }
    }
}

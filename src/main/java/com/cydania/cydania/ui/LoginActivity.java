/*
 * Runs a three-step login flow inside one container: page 0 shows LoginFragment, page 1
 * PassOrCodeFragment and page 2 SetPassFragment. Fragments call switchTo with a page index and a
 * payload; switchTo resets the carried data, keeps the payload the target page needs, and
 * setSelect swaps in a new fragment, sets whether back may be pressed and picks the keyboard mode.
 * The shared CustomKeyBoardView reports input through onKeyBoardComplete, which forwards a copy to
 * the fragment that pageIndex marks as showing. setSelect uses keyBoardView, so it needs the bound
 * view.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.KeyWordEntity;
import com.cydania.cydania.ui.customView.CustomKeyBoardView;
import com.cydania.cydania.ui.login.LoginFragment;
import com.cydania.cydania.ui.login.PassOrCodeFragment;
import com.cydania.cydania.ui.login.SetPassFragment;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements CustomKeyBoardView.OnKeyBoardCompleteListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * While false, onBackPressed ignores the back key; setSelect sets it true only for page 0.
     */
    private boolean isCanBack = true; //能否按返回键

    @Bind(R.id.keyBoardView)
    CustomKeyBoardView keyBoardView;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;

    /**
     * Kept so onKeyBoardComplete can reach the fragment on screen; setSelect replaces each with a
     * new instance every time its page is shown.
     */
    private BaseFragment loginFrag;//首页
    private BaseFragment passCodeFrag;//验证码
    private BaseFragment settPassFrag;//设置密码

    /**
     * Payload for page 2, set by switchTo and passed as the "CustomerEntity" argument; null on
     * other pages.
     */
    private CustomerEntity customerEntity;//客户信息
    /**
     * Payload for page 1, passed to PassOrCodeFragment as "PhoneNumber"; reset to "" on every
     * switchTo.
     */
    private String phoneNumber = "";

    /**
     * Page last chosen by setSelect, normally 0 to 2; it decides which fragment receives keyboard
     * input.
     */
    private int pageIndex;//当前页

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused activity starts again at the login page and registers the keyboard listener
        // again.
        super.onNewIntent(intent);
        setSelect(0);
        keyBoardView.setOnKeyBoardCompleteListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Page 0 first, then the listener, so keyboard input reaches onKeyBoardComplete.
        setSelect(0);
        keyBoardView.setOnKeyBoardCompleteListener(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    /**
     * 页面切换
     *
     * @param pageIndex
     */
    private void setSelect(int pageIndex) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Page 0 allows back and uses the number-only keyboard; pages 1 and 2 block back and use
        // NUMBER mode; each case clears the typed string. An index outside 0 to 2 matches no case:
        // an empty transaction is committed but pageIndex is still updated, so later input is
        // forwarded nowhere.
        switch (pageIndex) {
            case 0:
                loginFrag = new LoginFragment();
                transaction.replace(R.id.login_container, loginFrag);
                setCanBack(true);
                keyBoardView.setMode(CustomKeyBoardView.KeyMode.ONLY_NUMBER);
                keyBoardView.clearString();
                break;
            case 1: {
                passCodeFrag = new PassOrCodeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("PhoneNumber", phoneNumber);
                passCodeFrag.setArguments(bundle);
                transaction.replace(R.id.login_container, passCodeFrag);
                setCanBack(false);
                keyBoardView.setMode(CustomKeyBoardView.KeyMode.NUMBER);
                keyBoardView.clearString();
                break;
            }
            case 2: {
                settPassFrag = new SetPassFragment();
                Bundle bundle = new Bundle();
                // Put only when present, so SetPassFragment may receive an empty bundle.
                if (customerEntity != null) {
                    bundle.putSerializable("CustomerEntity", customerEntity);
                }
                settPassFrag.setArguments(bundle);
                transaction.replace(R.id.login_container, settPassFrag);
                setCanBack(false);
                keyBoardView.setMode(CustomKeyBoardView.KeyMode.NUMBER);
                keyBoardView.clearString();
                break;
            }
        }
        this.pageIndex = pageIndex;
        // commit schedules the replace rather than running it at once.
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the top_to_buttom animation as both the enter and exit animation when the activity
        // closes.
        overridePendingTransition(R.anim.top_to_buttom, R.anim.top_to_buttom);
    }

    /**
     * Fragment之间数据传递
     *
     * @param pageIndex
     * @param object
     */
    public void switchTo(int pageIndex, Object object) {
        // Clearing both payloads first keeps only the one for the target page; for example
        // switchTo(2, entity) leaves phoneNumber as "".
        customerEntity = null;
        phoneNumber = "";
        switch (pageIndex) {
            case 0:
                // Drops references to the later pages' fragments; setSelect then creates only the
                // target page's fragment.
                if (passCodeFrag != null) {
                    passCodeFrag = null;
                }
                if (settPassFrag != null) {
                    settPassFrag = null;
                }
                break;
            case 1:
                // The caller must pass a String for page 1 and a CustomerEntity for page 2, or the
                // cast throws ClassCastException.
                phoneNumber = (String) object;
                if (settPassFrag != null) {
                    settPassFrag = null;
                }
                break;
            case 2:
                customerEntity = (CustomerEntity) object;
                break;
        }
        setSelect(pageIndex);
    }

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        // On pages 1 and 2 a back press does nothing.
        if (isCanBack) {
            super.onBackPressed();
        }
    }

    public void setCanBack(boolean isCanBack) {
        this.isCanBack = isCanBack;
    }

    @Override
    public void onKeyBoardComplete(List<KeyWordEntity> result, boolean isComplete) {
        // A shallow copy, so the fragment gets a separate list object while the entries are shared
        // with the keyboard's list.
        List<KeyWordEntity> newList = new ArrayList<>();
        newList.addAll(result);
        // Routes by pageIndex; the null checks skip forwarding when that page's fragment reference
        // is not set.
        switch (pageIndex) {
            case 0:
                if (loginFrag != null) {
                    ((LoginFragment) loginFrag).onKeyComplete(newList, isComplete);
                }
                break;
            case 1:
                if (passCodeFrag != null) {
                    ((PassOrCodeFragment) passCodeFrag).onKeyComplete(newList, isComplete);
                }
                break;
            case 2:
                if (settPassFrag != null) {
                    ((SetPassFragment) settPassFrag).onKeyComplete(newList, isComplete);
                }
                break;
        }
    }

    public void setInitKeyWord(List<KeyWordEntity> initDataList) {
        // Hands the starting keys to the keyboard view.
        keyBoardView.setInitData(initDataList);
    }
}

/*
 * First login step, taking a phone number from a keypad owned by the host activity. onKeyComplete
 * receives the keypad contents, trims them to 11 digits, pushes the trimmed list back to
 * LoginActivity when anything was dropped, shows the number and enables Next only at full length.
 * goNext validates the number and asks LoginActivity to switch to the next step with it. The close
 * button dismisses whichever container holds this fragment.
 */
package com.cydania.cydania.ui.login;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseFragment;
import com.cydania.cydania.model.KeyWordEntity;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.customView.PhoneEditText;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.KeyUtils;
import com.cydania.cydania.utils.TextInputTiuls;

import java.util.List;

/**
 * 登录第一步：用自定义数字键盘输入手机号，下一步交给 PassOrCodeFragment
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used both as the trim limit and as the length that enables Next.
     */
    private static final int PHONE_LENGTH = 11;

    private PhoneEditText mPhoneView;
    private TextView mNextView;

    // 输入的手机号（不含空格）
    private String mPhoneNumber = "";

    @Override
    protected int getLayoutID() {
        return R.layout.frag_login;
    }

    @Override
    protected void initData() {
        // Every view lookup goes through getView(), so the view must already exist when this runs.
        View rootView = getView();
        mPhoneView = (PhoneEditText) rootView.findViewById(R.id.tv_phoneNumber);
        mNextView = (TextView) rootView.findViewById(R.id.tv_next);
        // 只用自定义键盘输入，不弹系统键盘
        mPhoneView.setFocusable(false);
        mPhoneView.setText("");
        mPhoneView.setHint("请输入手机号");
        mNextView.setEnabled(false);
        mNextView.setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView agreementView = (TextView) rootView.findViewById(R.id.tv_agreement);
        agreementView.setText("登录即表示同意《用户协议》");
        agreementView.setOnClickListener(this);
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // 在 LoginManagerDialog 里时关掉对话框，在 LoginActivity 里时关掉页面
                if (getParentFragment() instanceof DialogFragment) {
                    ((DialogFragment) getParentFragment()).dismiss();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.tv_next:
                goNext();
                break;
            case R.id.tv_agreement:
                // Opens the agreement page, built from Common.url, in the shared H5 screen.
                Intent intent = new Intent(getActivity(), ThemeH5Activity.class);
                intent.putExtra("H5_TITLE", "用户协议");
                intent.putExtra("H5_URL", Common.url + "H5View/jb/pages/serviceAgreement.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * 键盘输入回调：只保留数字，最多 11 位；点完成且满 11 位时直接下一步
     */
    public void onKeyComplete(List<KeyWordEntity> result, boolean isComplete) {
        List<KeyWordEntity> numbers = KeyUtils.extractNumFromStr(result);
        // 从末尾删除，保留前 11 位
        for (int i = numbers.size() - 1; i >= PHONE_LENGTH; i--) {
            numbers.remove(i);
        }
        // When anything was removed, the host's keypad list is reset to the kept digits so later
        // key presses extend those 11 and not the raw input; e.g. 12 digits in, the 12th is
        // dropped, sizes differ and LoginActivity receives the 11.
        if (numbers.size() != result.size() && getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).setInitKeyWord(numbers);
        }
        StringBuilder builder = new StringBuilder();
        for (KeyWordEntity entity : numbers) {
            builder.append(entity.getKey());
        }
        mPhoneNumber = builder.toString();
        // The number is still recorded if keys arrive before the views are bound; only the display
        // update is skipped.
        if (mPhoneView == null) {
            return;
        }
        mPhoneView.setText(mPhoneNumber);
        mNextView.setEnabled(mPhoneNumber.length() == PHONE_LENGTH);
        if (isComplete && mPhoneNumber.length() == PHONE_LENGTH) {
            goNext();
        }
    }

    /**
     * 校验手机号后进入验证码/密码登录
     */
    private void goNext() {
        // On failed validation this method just stops and shows nothing itself.
        if (!TextInputTiuls.GetLoginCodeCheck(getActivity(), mPhoneNumber)) {
            return;
        }
        // Outside LoginActivity, for example inside a dialog parent, a valid number does nothing
        // here.
        if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).switchTo(1, mPhoneNumber);
        }
    }
}

/*
 * Lets the user edit the phone number passed in the phoneNumber extra, and returns it to the
 * caller with RESULT_OK once it is exactly 11 characters.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cydania.cydania.utils.ToastUtils;

import com.cydania.cydania.R;

public class PhoneNumberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);
        initView();
    }

    private void initView() {
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        EditText phoneNumberView = (EditText) findViewById(R.id.phoneNumber);
        phoneNumberView.setText(phoneNumber);
        // Places the cursor after the text. The phoneNumber extra must be present, because its
        // length is read here.
        phoneNumberView.setSelection(phoneNumber.length());
        setTitle2(this, R.string.user_phone_number);
        final Button buttonSure = (Button) findViewById(R.id.btn_sure);
        buttonSure.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                submitPhoneNumber();
            }
        });
    }

    // 检查输入
    private void submitPhoneNumber() {
        TextView phoneNumberView = (TextView) findViewById(R.id.phoneNumber);
        String phoneNumber = phoneNumberView.getText().toString().trim();
        if (phoneNumber == null || phoneNumber.length() == 0) {
            new ToastUtils().show(this, getString(R.string.please_enter_phone_number));
            return;
        }
        // Length is the only check, and trim strips only the ends. So 138 0000 0000 with inner
        // spaces has 13 characters and is rejected with the same prompt as empty input.
        if (phoneNumber.length()==11) {
            Intent i = new Intent();
            i.putExtra("phoneNumber", phoneNumber);
            setResult(RESULT_OK, i);
            finish();
        } else {
            new ToastUtils().show(this, getString(R.string.please_enter_phone_number));
        }
    }

}

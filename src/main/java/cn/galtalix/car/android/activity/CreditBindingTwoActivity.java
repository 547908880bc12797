/*
 * Shows the bank card photo and number handed over by the first binding step, and lets the user
 * confirm them. The card number is split into four groups for display, and on click the groups are
 * joined back together and sent for binding. A non-empty reply opens the third step, carrying the
 * reply and the joined number. The joined number is stored when the click happens and read when
 * the reply arrives, so the reply must follow a click.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.utils.NetworkUtils;
import com.cydania.cydania.utils.ToastUtils;

import com.cydania.cydania.R;

/**
 * 信用认证添加银行卡第二步
 */
public class CreditBindingTwoActivity extends BaseActivity {

	private ImageView picView;
	private TextView numPart1, numPart2, numPart3, numPart4;
	private String cardNumber = "";
	private Activity activity = this;
	/**
	 * Set in onClickListener and read later in onSuccess, where it is passed on as cardNum.
	 */
	private String fullCardNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this instance in the static list kept by CreditBindingOneActivity.
		CreditBindingOneActivity.activities.add(this);
		setContentView(R.layout.activity_credit_bind_two);
		initViews();
	}

	private void initViews() {
		setTitle2(this, R.string.credit_certification);
		picView = (ImageView) findViewById(R.id.credit_pic);
		numPart1 = (TextView) findViewById(R.id.credit_num);
		numPart2 = (TextView) findViewById(R.id.credit_num1);
		numPart3 = (TextView) findViewById(R.id.credit_num2);
		numPart4 = (TextView) findViewById(R.id.credit_num3);

		Intent intent = getIntent();
		cardNumber = intent.getStringExtra("card_number");
		// The card photo arrives as raw bytes and is decoded into a Bitmap for the image view.
		byte[] bis = intent.getByteArrayExtra("card_pic_byte");
		Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
		BitmapDrawable bd = new BitmapDrawable(null, bitmap);
		picView.setImageDrawable(bd);
		// The number must hold at least four space-separated groups, or the index reads below
		// throw. For example, "6222 0212 3456 7890" fills the four views, and any fifth group is
		// not shown.
		String[] str = cardNumber.split(" ");
		numPart1.setText(str[0]);
		numPart2.setText(str[1]);
		numPart3.setText(str[2]);
		numPart4.setText(str[3]);
	}

	public void onClickListener(View v) {
		// Joins the trimmed view texts with no separator, so "6222", "0212", "3456" and "7890"
		// become "6222021234567890".
		fullCardNumber = numPart1.getText().toString().trim()
				+ numPart2.getText().toString().trim()
				+ numPart3.getText().toString().trim()
				+ numPart4.getText().toString().trim();
		// This activity is the callback, so the reply comes back through onSuccess.
		ApiClient.bindBankCard(appContext, fullCardNumber, this);
	}

	@Override
	public boolean onSuccess(Object tag, Object result) {
		// Only replies tagged 59 are handled, and any other tag is ignored.
		switch ((Integer) tag) {
		case 59:
			String data = (String) result;
			if (!"".equals(data)) {
				Intent intent = new Intent(this, CreditBindingThreeActivity.class);
				intent.putExtra("DataJson", data);
				intent.putExtra("cardNum", fullCardNumber);
				startActivity(intent);
				
			} else {
				String msg = NetworkUtils.getErrorMessage(data);
				new ToastUtils().show(this, msg);
			}
			break;
		default:
			break;
		}
		return false;
	}
}

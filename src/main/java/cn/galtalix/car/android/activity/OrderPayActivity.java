/*
 * Shows an order's payment screen, in which the order amount is reduced by a coupon and cash
 * vouchers and the rest is split between the account balance and at most one external channel
 * (WeChat, Alipay or UnionPay). Balance and the best coupon arrive through asynchronous ApiClient
 * callbacks handled in onSuccess, while coupon and voucher pickers report back through
 * onActivityResult. Each change runs refreshAmounts, which sets remaining, and then
 * refreshPaySelection, which writes each method's share into its text view. submitPayment reads
 * those texts back, checks they cover remaining, and hands off to PayHelper or a UnionPay web
 * page, with results ending on PaySuccessActivity.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.pay.PayHelper;
import cn.galtalix.car.android.entity.coupon.BestCoupon;
import cn.galtalix.car.android.entity.coupon.CouponEntity;
import cn.galtalix.car.android.entity.coupon.ValidateResultEntity;
import cn.galtalix.car.android.entity.pay.PayInfo;
import cn.galtalix.car.android.entity.pay.Payment;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.ToastUtils;

import com.cydania.cydania.R;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付界面
 */

public class OrderPayActivity extends BaseActivity
{


	/**
	 * Filled from the "OrderID" extra in initViews and sent with every API call, result screen and
	 * sub-activity.
	 */
	private String orderId = "";
	private TextView billCode, txtAmount, txtAvailableAmount, txtBalance, txtWx, txtAli, txtUnion;
	private CheckBox checkBalance, checkWx, checkAlipay, checkUnion;
	private TextView txt_voucher, txt_discount, txt_surplus;
	/**
	 * Amounts in yuan: amount is the order total, vouchersMoney and couponMoney are the discounts,
	 * and remaining is what refreshAmounts leaves after them, never below 0.
	 */
	private float amount, vouchersMoney, couponMoney, remaining;
	/**
	 * Starts at 0 and stays 0 until the balance callback parses a value, so until then the balance
	 * checkbox cannot stay checked while anything is due.
	 */
	private double balance;

	private String billType = "";

	/**
	 * Static, so the selected coupon and voucher IDs are shared by all instances; onDestroy clears
	 * both so a later order does not inherit them.
	 */
	static CouponEntity coupon;
	static String[] voucherIds;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);

		// initViews must run first because it sets orderId, which the two requests below send.
		initViews();
		ApiClient.requestBalance(appContext, this);
		ApiClient.requestBestCoupon(appContext, orderId, this);
		// Runs before either callback, so with both discounts still 0 the remaining amount first
		// shows the full order amount.
		refreshAmounts();
	}

	private void initViews()
	{
		orderId = getIntent().getStringExtra("OrderID");
		billType = getIntent().getStringExtra("BillType");
		billCode = (TextView) findViewById(R.id.orderBillCode);
		billCode.setText(getIntent().getStringExtra("OrderCode"));
		txtAmount = (TextView) findViewById(R.id.txtAmount);
		// The "money" extra must be a number string; a missing or non-numeric value throws here
		// and stops onCreate.
		amount = Float.parseFloat(getIntent().getStringExtra("money"));
		txtAmount.setText(MoneyFormatter.format(amount));
		txt_voucher = (TextView) findViewById(R.id.txt_voucher);
		txt_discount = (TextView) findViewById(R.id.txt_discount);
		txt_surplus = (TextView) findViewById(R.id.txt_surplus);
		txtAvailableAmount = (TextView) findViewById(R.id.txtAvailableAmount);
		txtBalance = (TextView) findViewById(R.id.txtBalance);
		txtWx = (TextView) findViewById(R.id.txtWx);
		txtAli = (TextView) findViewById(R.id.txtAli);
		txtUnion = (TextView) findViewById(R.id.txtUnion);
		checkBalance = (CheckBox) findViewById(R.id.checkBalance);
		checkWx = (CheckBox) findViewById(R.id.checkWxChat);
		checkAlipay = (CheckBox) findViewById(R.id.checkAlipay);
		checkUnion = (CheckBox) findViewById(R.id.checkUnion);
		checkBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Setting another box inside this listener fires that box's listener, so
				// refreshPaySelection can run several times for one tap.
				if (isChecked)
				{
					// With no balance and something still due, the tick is undone at once, which
					// calls this listener again with isChecked false.
					if (balance == 0 && remaining > 0)
					{
						checkBalance.setChecked(false);
					}
					else if (balance >= remaining)
					{
						checkWx.setChecked(false);
						checkAlipay.setChecked(false);
						checkUnion.setChecked(false);
					}
				}
				refreshPaySelection();
			}
		});
		checkWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Channels exclude each other, and balance stays checked only if it cannot cover
				// the remaining amount by itself; the same rule applies to the two listeners
				// below.
				if (isChecked)
				{
					if (balance >= remaining)
					{
						checkBalance.setChecked(false);
					}
					checkAlipay.setChecked(false);
					checkUnion.setChecked(false);
				}
				refreshPaySelection();
			}
		});
		checkAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					if (balance >= remaining)
					{
						checkBalance.setChecked(false);
					}
					checkWx.setChecked(false);
					checkUnion.setChecked(false);
				}
				refreshPaySelection();
			}
		});

		checkUnion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					if (balance >= remaining)
					{
						checkBalance.setChecked(false);
					}
					checkWx.setChecked(false);
					checkAlipay.setChecked(false);
				}
				refreshPaySelection();

			}
		});

		findViewById(R.id.layout_credit).setVisibility(View.GONE);
		findViewById(R.id.layout_union).setVisibility(View.GONE);
		if ("easygo".equals("chuangyou") || "easygo".equals("duduchuxing"))
		{ // 创游，嘟嘟隐藏微信和支付宝
			findViewById(R.id.layout_alipay).setVisibility(View.GONE);
			findViewById(R.id.layout_wechat).setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onSuccess(Object tag, Object data)
	{
		switch ((Integer) tag)
		{
		case 14: // 余额
		{
			String strbalance = (String) data;
			try
			{
				// If parsing fails, the exception is only printed and balance keeps its earlier
				// value.
				balance = Double.parseDouble(strbalance);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			txtAvailableAmount.setText(getString(R.string.how_many_balance, MoneyFormatter.format(balance)));
		}
			break;
		// Both tags lead to the result screen, and onError2 sends the same tags to the failure
		// screen.
		case 62:
		case 77:
			openPaySuccess();
			break;
		case 75: // 最优优惠券
		{
			BestCoupon bestCoupon = (BestCoupon) data;
			coupon = bestCoupon.getCoupon();
			couponMoney = coupon.getCreditamount();
			// The best coupon result holds exactly one voucher, so voucherIds becomes a
			// one-element array.
			voucherIds = new String[] { bestCoupon.getVouchers().getVouchersID() };
			vouchersMoney = bestCoupon.getVouchers().getCreditamount();

			refreshAmounts();
			refreshPaySelection();
		}
			break;
		}

		return super.onSuccess(tag, data);
	}

	@Override
	public boolean onError2(Object tag, String errno, String strMsg)
	{
		switch ((Integer) tag)
		{
		case 62:
		case 77:
			openPayFail();
			break;
		}
		return super.onError2(tag, errno, strMsg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result other than RESULT_OK leaves the amounts unchanged.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			// In both picker cases a non-empty result replaces both discount amounts and leaves
			// the stored IDs as they were, while an empty result clears only that picker's own
			// selection and amount.
			case 1: // CashCouponActivity
				String result = data.getStringExtra("result");
				if (!TextUtils.isEmpty(result))
				{
					Gson gson = new Gson();
					ValidateResultEntity resultEntity = gson.fromJson(result, ValidateResultEntity.class);
					vouchersMoney = resultEntity.getVouchersMoney();
					couponMoney = resultEntity.getCouponMoney();
				}
				else
				{
					voucherIds = null;
					vouchersMoney = 0;
				}
				refreshAmounts();
				refreshPaySelection();
				break;
			case 2: // CouponActivity
				result = data.getStringExtra("result");
				if (!TextUtils.isEmpty(result))
				{
					Gson gson = new Gson();
					ValidateResultEntity resultEntity = gson.fromJson(result, ValidateResultEntity.class);
					vouchersMoney = resultEntity.getVouchersMoney();
					couponMoney = resultEntity.getCouponMoney();
				}
				else
				{
					coupon = null;
					couponMoney = 0;
				}
				refreshAmounts();
				refreshPaySelection();
				break;
			// Result of a payment screen: "success" opens the success page, while "fail" and
			// "invalid" open the failure page. "cancel" and any other value only dismiss the
			// loading dialog.
			case 101:
				dismissLoading();
				String str = data.getExtras().getString("pay_result");
				if ("success".equals(str))
				{
					openPaySuccess();
				}
				else if ("fail".equals(str))
				{ // 支付失败！
					openPayFail();
				}
				else if ("invalid".equals(str))
				{
					openPayFail();
				}
				else if ("cancel".equals(str))
				{ // 支付已被用户取消！
				}
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void openPaySuccess()
	{
		Intent intent = new Intent(context, PaySuccessActivity.class);
		// Success and failure both open PaySuccessActivity and differ only in the "result" extra.
		intent.putExtra("result", "success");
		intent.putExtra("OrderID", orderId);
		context.startActivity(intent);
	}

	private void openPayFail()
	{
		Intent intent = new Intent(context, PaySuccessActivity.class);
		intent.putExtra("result", "fail");
		intent.putExtra("OrderID", orderId);
		context.startActivity(intent);
	}

	@Override
	protected void onPause()
	{
		dismissLoading();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		coupon = null;
		voucherIds = null;
		super.onDestroy();
	}

	/**
	 * Recomputes the amount still to pay: the order amount minus the coupon and the cash vouchers, rounded
	 * half-up to two decimals and floored at 0. For example, 50.00 with a 12.50 voucher leaves
	 * 37.50, and 10.00 with a 15.00 voucher leaves 0. The coupon amount is shown and is also
	 * subtracted here.
	 */
	private void refreshAmounts()
	{
		BigDecimal amountBd = new BigDecimal(amount);
		BigDecimal vouchersamountBd = new BigDecimal(vouchersMoney);

		// BigDecimal(float) carries the float's binary error, which setScale(2, HALF_UP) removes
		// before the value returns to float.
		remaining = amountBd.subtract(vouchersamountBd).subtract(new BigDecimal(couponMoney)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		if (remaining < 0)
		{
			remaining = 0;
		}

		txt_discount.setText(MoneyFormatter.format(couponMoney) + getString(R.string.yuanunit));
		txt_voucher.setText(MoneyFormatter.format(vouchersMoney) + getString(R.string.yuanunit));
		txt_surplus.setText(getString(R.string.how_many_surplus, MoneyFormatter.format(remaining)));
	}

	private void refreshPaySelection()
	{

		txtBalance.setText("");
		txtWx.setText("");
		txtAli.setText("");
		txtUnion.setText("");

		// Worked split: with remaining 37.50 and balance 50.00 and the balance box checked, only
		// txtBalance shows 37.50 and the channels are unchecked; with balance 20.00 and WeChat
		// also checked, txtBalance shows 20.00 and txtWx shows 17.50.
		if (balance >= remaining)
		{
			if (checkBalance.isChecked())
			{
				txtBalance.setText(MoneyFormatter.format(remaining) + getString(R.string.yuanunit));
				// These unchecks fire the channel listeners, which call this method again.
				checkWx.setChecked(false);
				checkAlipay.setChecked(false);
				checkUnion.setChecked(false);
			}
			else
			{
				if (checkWx.isChecked())
				{
					txtWx.setText(MoneyFormatter.format(remaining) + getString(R.string.yuanunit));
				}
				else if (checkAlipay.isChecked())
				{
					txtAli.setText(MoneyFormatter.format(remaining) + getString(R.string.yuanunit));
				}
				else if (checkUnion.isChecked())
				{ // 银联
					txtUnion.setText(MoneyFormatter.format(remaining) + getString(R.string.yuanunit));
				}
			}
		}
		else
		{

			if (checkBalance.isChecked())
			{
				txtBalance.setText(MoneyFormatter.format(balance) + getString(R.string.yuanunit));
				if (checkWx.isChecked())
				{
					txtWx.setText(MoneyFormatter.format(remaining - balance) + getString(R.string.yuanunit));
				}
				else if (checkAlipay.isChecked())
				{
					txtAli.setText(MoneyFormatter.format(remaining - balance) + getString(R.string.yuanunit));
				}
				else if (checkUnion.isChecked())
				{
					txtUnion.setText(MoneyFormatter.format(remaining - balance) + getString(R.string.yuanunit));
				}
			}
			else
			{
				if (checkWx.isChecked())
				{
					txtWx.setText(MoneyFormatter.format(remaining) + getString(R.string.yuanunit));
				}
				else if (checkAlipay.isChecked())
				{
					txtAli.setText(MoneyFormatter.format(remaining) + getString(R.string.yuanunit));
				}
				else if (checkUnion.isChecked())
				{
					txtUnion.setText(MoneyFormatter.format(remaining) + getString(R.string.yuanunit));
				}
			}
		}
	}

	public void onClickListener(View view)
	{
		switch (view.getId())
		{
		case R.id.btn_pay:
			showLoading(getString(R.string.paying));
			submitPayment();
			break;
		case R.id.txtBillDetail:
			Intent intentCost = new Intent(context, CostDetailActivity.class);
			intentCost.putExtra("BillType", billType);
			// The second put under the same key replaces the first, so CostDetailActivity receives
			// "2".
			intentCost.putExtra("BillType", "2");
			intentCost.putExtra("OrderID", orderId);
			NetworkUtils.startActivity(context, intentCost);
			break;
		case R.id.linear_Coupon: // 优惠券
			Intent intentCoupon = new Intent(context, CouponActivity.class);
			intentCoupon.putExtra("OrderID", orderId);
			startActivityForResult(intentCoupon, 2);
			break;
		case R.id.linear_CashCoupon: // 代金券
			Intent intentCash = new Intent(context, CashCouponActivity.class);
			intentCash.putExtra("OrderID", orderId);
			// The voucher picker gets the amount left after the coupon, so 50.00 with a 5.00
			// coupon passes 45.00.
			BigDecimal amountBd = new BigDecimal(amount);
			BigDecimal couponamountBd = new BigDecimal(couponMoney);
			float mAmount = amountBd.subtract(couponamountBd).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			intentCash.putExtra("mAmount", mAmount);
			startActivityForResult(intentCash, 1);
			break;
		}
	}

	private void submitPayment()
	{
		String[] couponIds = null;
		if (coupon != null)
		{
			couponIds = new String[] { coupon.getID() };
		}

		// When the discounts cover everything, a zero balance payment is sent whatever boxes are
		// checked.
		if (remaining == 0)
		{ // 使用优惠券订单全部抵消时订单支付
			new PayHelper(this).payByBalance(orderId, 0.0f, couponIds, couponMoney, voucherIds, vouchersMoney, this);
		}
		else
		{
			float mBalance = 0.0f;
			float mWxPay = 0.0f;
			// 余额金额保留两位小数，仅用于校验总额
			float roundedBalance = 0.0f;

			if (!checkBalance.isChecked() && !checkWx.isChecked() && !checkAlipay.isChecked() && !checkUnion.isChecked())
			{
				dismissLoading();
				new ToastUtils().show(context, "请选择支付方式");
				return;
			}

			if (checkBalance.isChecked())
			{ // 余额
				try
				{
					String strBalance = txtBalance.getText().toString();
					// The amount is read back from the text set by refreshPaySelection: the last
					// character (the unit suffix) is dropped and commas are removed. Any parse
					// failure leaves 0.
					mBalance = Float.parseFloat(strBalance.substring(0, strBalance.length() - 1).replaceAll(",", ""));
					BigDecimal floatBalanceBD = new BigDecimal(mBalance);
					roundedBalance = floatBalanceBD.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			try
			{
				String strPayAmount = "";
				if (checkWx.isChecked())
				{ // 微信
					strPayAmount = txtWx.getText().toString();
				}
				else if (checkAlipay.isChecked())
				{ // 支付宝
					strPayAmount = txtAli.getText().toString();
				}
				else if (checkUnion.isChecked())
				{// 银联
					strPayAmount = txtUnion.getText().toString();
				}

				// With no channel checked, strPayAmount is empty, substring throws, and mWxPay
				// stays 0.
				mWxPay = Float.parseFloat(strPayAmount.substring(0, strPayAmount.length() - 1).replaceAll(",", ""));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			BigDecimal mBalanceBd = new BigDecimal(roundedBalance);
			BigDecimal mWxPayBd = new BigDecimal(mWxPay);
			// Uses the rounded balance for the check but the unrounded mBalance for the payment
			// calls. Example: balance only, 20.00 against 37.50 due, gives 20.00 + 0 < 37.50, so
			// the shortfall toast is shown.
			float totalPay = mBalanceBd.add(mWxPayBd).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

			if (totalPay < remaining)
			{
				dismissLoading();
				if ("easygo".equals("chuangyou") || "easygo".equals("duduchuxing"))
				{
					new ToastUtils().show(context, "支付金额不足，请充值");
				}
				else
				{
					new ToastUtils().show(context, "支付金额不足，可使用微信或支付宝支付");
				}
			}
			else
			{ // 支付
				PayHelper payHelper = new PayHelper(this);
				payHelper.setLoadingDialog(loadingDialog);
				Log.d("OrderPay", "开始支付: ");
				// Both parts positive means balance plus channel. UnionPay goes to a web page with
				// JSON extras, and the other channels go to payMixed with key "wx" or "alipay".
				if (mBalance > 0 && mWxPay > 0)
				{ // 混合支付：余额 + 渠道

					Log.d("OrderPay", "混合支付: ");

					String mWayKey = "";

					if (checkUnion.isChecked())
					{// 快捷支付
						Intent intent = new Intent(context, UnionPayActivityH5.class);
						intent.putExtra("OrderID", orderId);
						intent.putExtra("PayInfo", buildPayInfoJson(mBalance, mWxPay, "unionpay", couponIds, couponMoney, voucherIds, vouchersMoney));
						intent.putExtra("Payment", buildPaymentJson("02"));
						startActivity(intent);
					}
					else
					{
						if (checkWx.isChecked())
						{
							mWayKey = "wx";
						}
						else if (checkAlipay.isChecked())
						{
							mWayKey = "alipay";
						}
						payHelper.payMixed(orderId, mBalance, mWxPay, mWayKey, couponIds, couponMoney, voucherIds, vouchersMoney);
					}
				}
				else if (mWxPay > 0)
				{// 渠道支付
					Log.d("OrderPay", "渠道支付: ");
					if (checkWx.isChecked())
					{// 微信
						payHelper.payByWx(orderId, mWxPay, couponIds, couponMoney, voucherIds, vouchersMoney);
					}
					else if (checkAlipay.isChecked())
					{// 支付宝
						payHelper.payByAlipay(orderId, mWxPay, couponIds, couponMoney, voucherIds, vouchersMoney);
					}
					else if (checkUnion.isChecked())
					{// 快捷支付
						Intent intent = new Intent(context, UnionPayActivityH5.class);
						intent.putExtra("OrderID", orderId);
						intent.putExtra("PayInfo", buildPayInfoJson(0, mWxPay, "unionpay", couponIds, couponMoney, voucherIds, vouchersMoney));
						intent.putExtra("Payment", buildPaymentJson("02"));
						startActivity(intent);
					}
					else
					{
						dismissLoading();
						new ToastUtils().show(context, "请选择其他支付方式");
					}
				}
				else if (mBalance >= 0)
				{
					payHelper.payByBalance(orderId, mBalance, couponIds, couponMoney, voucherIds, vouchersMoney, this);
				}
				else
				{
					dismissLoading();
					new ToastUtils().show(context, "请选择支付方式");
				}
			}
		}
	}

	/**
	 * 构建Payment json
	 *
	 * @return String 返回json
	 */
	private String buildPaymentJson(String type)
	{
		Payment payment = new Payment();
		payment.setAppID(NetworkUtils.appId);
		payment.setClient_ip("203.0.113.12");
		payment.setOrder_no("7");
		// Type "01" produces recharge wording, and any other value, including "02" used here,
		// produces payment wording.
		payment.setSubject(getApplicationContext().getString(R.string.app_name) + ("01".equals(type) ? " 充值" : " 支付"));
		payment.setBody(("01".equals(type) ? "recharge" : "pay") + " with Android");
		return new Gson().toJson(payment, Payment.class);
	}

	/**
	 * 构造PayInfo json：余额、渠道、优惠券、代金券
	 *
	 * @return PayInfo列表的json
	 */
	private String buildPayInfoJson(float localBalance, float money, String key, String[] couponIds, float couponAmount, String[] vouchersIds, float vouchersAmount)
	{
		// Entries go in a fixed order: balance (only with a channel key and a positive amount),
		// channel, coupon, vouchers. For example (20, 17.5, "unionpay", {"c1"}, 5, null, 0) gives
		// balance 20, unionpay 17.5 and coupon 5 with prefID c1.
		List<PayInfo> payInfos = new ArrayList<PayInfo>();
		if (!TextUtils.isEmpty(key))
		{
			if (localBalance > 0)
			{
				PayInfo localPayInfo = new PayInfo();
				localPayInfo.setKey("balance");
				localPayInfo.setMoney(localBalance);
				localPayInfo.setNote1("");
				localPayInfo.setNote2("");
				localPayInfo.setPrefID("");
				payInfos.add(localPayInfo);
			}

			PayInfo payInfo = new PayInfo();
			payInfo.setKey(key);
			payInfo.setMoney(money);
			payInfo.setNote1("");
			payInfo.setNote2("");
			payInfo.setPrefID("");
			payInfos.add(payInfo);
		}
		// A coupon or voucher entry is added only when the first ID is non-empty; inside the loop,
		// empty IDs call setPrefID("") and others are appended with addPrefID.
		if (couponIds != null && couponIds.length > 0 && !TextUtils.isEmpty(couponIds[0]))
		{
			PayInfo payInfo = new PayInfo();
			payInfo.setKey("coupon");
			payInfo.setMoney(couponAmount);
			payInfo.setNote1("");
			payInfo.setNote2("");
			for (String str : couponIds)
			{
				if (TextUtils.isEmpty(str))
				{
					payInfo.setPrefID("");
				}
				else
				{
					payInfo.addPrefID(str);
				}
			}
			payInfos.add(payInfo);
		}
		if (vouchersIds != null && vouchersIds.length > 0 && !TextUtils.isEmpty(vouchersIds[0]))
		{
			PayInfo payInfo = new PayInfo();
			payInfo.setKey("vouchers");
			payInfo.setMoney(vouchersAmount);
			payInfo.setNote1("");
			payInfo.setNote2("");
			for (String str : vouchersIds)
			{
				if (TextUtils.isEmpty(str))
				{
					payInfo.setPrefID("");
				}
				else
				{
					payInfo.addPrefID(str);
				}
			}
			payInfos.add(payInfo);
		}
		return (new Gson()).toJson(payInfos);
	}

}

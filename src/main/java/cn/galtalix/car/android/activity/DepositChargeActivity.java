/*
 * Runs a payment sheet for topping up a car deposit. It reads the car info JSON and the deposit
 * amount from the intent, shows the amount, and lets the user choose alipay, wx or union. Union
 * payments go to an H5 page, and the other two go through PayHelper. After a successful payment,
 * reported either to onActivityResult or to onSuccess, it waits one second behind a loading dialog
 * and then creates an order for the car through OrderManager. It closes once the order callback
 * reports code 2 with success. payType is set by selectPayType and read by pay, startPay and the
 * result messages.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galtalix.car.android.manager.order.OrderManager;
import cn.galtalix.car.android.net.ResponseCallback;
import cn.galtalix.car.android.pay.PayHelper;
import com.cydania.cydania.model.entity.DepositAmountEntity;
import cn.galtalix.car.android.entity.EVCInfoEntity;
import com.cydania.cydania.model.entity.EVCOrderBillsEntity;
import com.cydania.cydania.model.entity.OrderEntity;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.UserUtils;
import cn.galtalix.car.android.view.LoadingDialog;

import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

/**
 * 押金充值
 */
public class DepositChargeActivity extends Activity implements OrderManager.OrderCallback, ResponseCallback {

	private ImageView aliPayCheck, wxPayCheck, unionPayCheck;
	/**
	 * Parsed from the CarInfo JSON extra, and supplies the model name, coordinates and ids used
	 * when the order is created.
	 */
	private EVCInfoEntity evcInfo;
	/**
	 * Supplies getAddForegift, which is both the amount shown and the amount charged.
	 */
	private DepositAmountEntity depositInfo;
	/**
	 * Holds one of "alipay", "wx" or "union", and starts as "wx" until the user picks another
	 * type.
	 */
	private String payType = "wx";

	/**
	 * Created anew on each startPay call and closed through dismissLoading.
	 */
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupwindow_usercar_new);
		String evcJson = getIntent().getStringExtra("CarInfo");
		evcInfo = new Gson().fromJson(evcJson, EVCInfoEntity.class);
		depositInfo = getIntent().getParcelableExtra("DepositInfo");
		initViews();
	}

	private void initViews() {
		TextView txtDepositAmount = (TextView) findViewById(R.id.txtDepositAmount);
		txtDepositAmount.setText(MoneyFormatter.format(depositInfo.getAddForegift()) + "元");
		aliPayCheck = (ImageView) findViewById(R.id.imgAliPayWay);
		wxPayCheck = (ImageView) findViewById(R.id.imgWxPayWay);
		unionPayCheck = (ImageView) findViewById(R.id.imgUnionPayWay);
	}

	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.btnConfirmPay:
			pay();
			break;
		// A tap on the background parent closes the sheet, the same as cancel or the close icon.
		case R.id.parent://关闭支付窗口
		case R.id.btnCancel:
		case R.id.imgClose:
			close();
			break;
		case R.id.ll_aliPay:
			selectPayType("alipay");
			break;
		case R.id.ll_wxPay:
			selectPayType("wx");
			break;
		case R.id.ll_unionPay:
			selectPayType("union");
			break;
		case R.id.btnConfirm:
			openH5Recharge();
			break;
			default:
				break;
		}

	}

	//打开h5充值
	private void openH5Recharge() {
		if(NetworkUtils.isNetworkAvailable(this)){
			Intent intent = new Intent(this, PayRechargeActivityH5.class);
			intent.putExtra("calling", DepositChargeActivity.class.getSimpleName());
			if(null != evcInfo){
				intent.putExtra("11", evcInfo.getEVCModelName());//车型
			}
			startActivity(intent);
			// The sheet finishes after starting the H5 page, so going back does not return here.
			// Without a network it shows a toast and stays open.
			finish();
		}else{
			new ToastUtils().show(this, this.getResources().getString(
					R.string.network_ungelivable));
		}
	}

	private void selectPayType(String payType) {
		// All three checks are hidden first, so at most one stays visible. An unrecognised string
		// still becomes payType but leaves every check hidden.
		aliPayCheck.setVisibility(View.GONE);
		wxPayCheck.setVisibility(View.GONE);
		unionPayCheck.setVisibility(View.GONE);
		this.payType = payType;
		switch (payType) {
		case "alipay":
			aliPayCheck.setVisibility(View.VISIBLE);
			break;
		case "wx":
			wxPayCheck.setVisibility(View.VISIBLE);
			break;
		case "union":
			unionPayCheck.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void close() {
		finish();
	}

	private void pay() {
		if(NetworkUtils.isNetworkAvailable(this)){
			// The union path hands the amount to the H5 page as a string and does not finish this
			// sheet.
			if(payType.equals("union")){
				Intent intent = new Intent(this, PayRechargeActivityH5.class);
				if(null != evcInfo){
					intent.putExtra("evcModelName", evcInfo.getEVCModelName());//车型
				}
				intent.putExtra("calling", DepositChargeActivity.class.getSimpleName());
				intent.putExtra("AddForegift", String.valueOf(depositInfo.getAddForegift()));
				intent.putExtra("BizType", "01");
				intent.putExtra("BalanceType", "2");//押金
				startActivity(intent);
			}else{
				startPay();
			}
		}else{
			new ToastUtils().show(this, this.getResources().getString(
					R.string.network_ungelivable));
		}
		
		
	}

	private void startPay() {

		// A new PayHelper is made for each payment, and this activity receives its callbacks. The
		// "2" passed here matches the BalanceType the union path sends.
		PayHelper payHelper = new PayHelper(this);
		loadingDialog = new LoadingDialog(this, this.getString(R.string.paying));
		loadingDialog.show();
		payHelper.setCallback(this);
		payHelper.pay(payType, depositInfo.getAddForegift(), "2");
	}

	@Override
	protected void onPause() {
		dismissLoading();
		super.onPause();
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void submitOrder() {
		// Uses the distance from the location stored in NetworkUtils to the car's AMap
		// coordinates, which are parsed from strings. A non-numeric coordinate throws
		// NumberFormatException.
		float bookFeeCost = StringUtils.getDistance(NetworkUtils.latitude, NetworkUtils.longitude, Double.parseDouble(evcInfo.getLatitude_AMap()), Double.parseDouble(evcInfo.getLongitude_AMap()));
		EVCOrderBillsEntity eo = new EVCOrderBillsEntity();
		eo.setEVCID(evcInfo.getEVCID());
		eo.setCusID(UserUtils.getCusId(this));

		// The callback is set before createOrder so that the result reaches onOrderResult.
		OrderManager.getInstance(this).setOrderCallback(this);
		OrderManager.getInstance(this).createOrder(this, new Gson().toJson(eo), evcInfo.getEVCENo(), evcInfo.getOperType(), bookFeeCost + "", evcInfo);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 101 returning RESULT_OK is handled. A missing pay_result becomes "" and
		// falls through to the default failure toast.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			dismissLoading();
			String pay_result = data.getExtras().getString("pay_result");
			if (pay_result == null) {
				pay_result = "";
			}
			switch (pay_result) {
			case "success":
				final LoadingDialog loading_order = new LoadingDialog(this, "");
				loading_order.show();
				// On success, the order is submitted after a 1000 ms delay behind an untitled
				// loading dialog.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loading_order.dismiss();
						submitOrder();
					}
				}, 1000);
				break;
			case "fail":
				new ToastUtils().show(this, "支付失败，请稍后再试");
				break;
			case "cancel":
				new ToastUtils().show(this, "您已取消支付");
				break;
			case "invalid":
				// For "invalid", the toast names Alipay when payType is alipay and WeChat for any
				// other type.
				if ("alipay".equals(payType)) {
					new ToastUtils().show(this, "您还没有安装支付宝");
				} else {
					new ToastUtils().show(this, "您还没有安装微信");
				}
				break;
			default:
				new ToastUtils().show(this, "支付失败，请稍后再试");
				break;
			}
		}
	}

	@Override
	public boolean onSuccess(Object data, Object object) {
		final LoadingDialog loading_order = new LoadingDialog(this, "");
		loading_order.show();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loading_order.dismiss();
				submitOrder();
			}
		}, 1000);
		return false;
	}

	@Override
	public boolean onPayStart(Object data) {
		return false;
	}

	@Override
	public boolean onPayProgress(Object data, long current, long total, boolean isUploading) {
		return false;
	}

	@Override
	public boolean onPayError(Object data, HttpException exception, String message) {
		showPayFailed();
		return false;
	}

	/**
	 * Shared by onPayError and onPayFailure: it closes the paying dialog, then shows the failure
	 * toast.
	 */
	private void showPayFailed() {
		dismissLoading();
		new ToastUtils().show(this, "支付失败，请稍后再试");
	}

	@Override
	public boolean onPayCancel(Object data) {
		return false;
	}

	@Override
	public boolean onPayFailure(Object data, String status, String message) {
		showPayFailed();
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onOrderResult(int code, boolean isSuccess, OrderEntity orderEntity, String s) {
		// Only code 2 with success closes the sheet. Any other result leaves it open.
		if (code == 2 && isSuccess) {
			finish();
		}
	}
}

/*
 * Builds the two JSON strings a payment request needs and sends them with
 * HttpRequestUtils.PayCharge_V20: a Payment describing the charge, and a PayInfo list splitting
 * the amount across balance, a third-party channel, promotions and vouchers. Each public entry
 * method stores the caller's listener and, in some cases, the business type and subject in fields.
 * It then passes the shared mListener as the callback. mListener reads those fields when the
 * server replies, so a second call before that reply overwrites them. A reply that carries a
 * charge id is handed to PaymentUtils, and the resulting activity result is decoded by onResults.
 */
package com.cydania.cydania.utils.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydania.cydania.R;
import com.cydania.cydania.model.JsMethodApi;
import com.cydania.cydania.model.pay.PayInfo;
import com.cydania.cydania.model.pay.Payment;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.ToastUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.utils.http.HttpRequestUtils;
import com.cydania.cydania.utils.log.GCLogger;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 工具类 - 生成Payment与payinfo字段的json并发起支付
 */
public class AllPaymentUtils {

	private static final String TAG = AllPaymentUtils.class.getSimpleName();

	// 充值
	public static final String PAYWAY_RECHARGE = "01";

	// 订单支付
	public static final String PAYWAY_PAY = "02";

	public static final String PAYWAY_ILLEGAL = "03";

	// 微信支付
		public static final String PAYCHANNEL_WEIXIN = "wx";

		// 支付宝
		public static final String PAYCHANNEL_ALIPAY = "alipay";

		// 余额支付
		public static final String PAYCHANNEL_BALANCE = "balance";

	/**
	 * Request code that onResults expects; any other request code falls through to the cancel
	 * result.
	 */
	public static final int REQUEST_CODE_PAYMENT = 101;

	/**
	 * Return values of onResults; cancel is also the default whenever the result can't be read.
	 */
	public static int PAY_RESULT_VALUSE_SUCCESS = 1;

	public static int PAY_RESULT_VALUSE_FAILED = 2;

	public static int PAY_RESULT_VALUSE_CANCLE = 3;



	/**
	 * Used for string resources and toasts, and as the host handed to PaymentUtils, so it must be
	 * non-null before any method runs.
	 */
	private Activity mActivity;

	public AllPaymentUtils(Activity activity) {
		super();
		mActivity = activity;
	}

	/**
	 * Business type passed to PaymentUtils in the reply handler. Only payMoney and JsPayMoney set
	 * it, so the other entry methods leave an earlier value or null.
	 */
	private String mBizType;

	/**
	 * Written by rechargeBalanceOrDeposit and illegaPay; payMoney and JsPayMoney leave it and
	 * mAmount unchanged.
	 */
	public String mChannel;

	public float mAmount;
	/**
	 * Caller's listener for the current payment. mListener forwards results and errors to it, and
	 * shows a dialog toast instead when it is null.
	 */
	private ACXResponseListener mActlistener;
	/**
	 * Tops up balance or deposit: the Payment gets the app-specific recharge order code, and the
	 * PayInfo list gets one entry. For channel "wx" and money 50, balance is passed as 0, so no
	 * balance entry is added and the list holds only {wx, 50}. An empty channel yields a single
	 * balance entry of 0.
	 */
	public void rechargeBalanceOrDeposit(Context context, String bizType, String bizID, String channel, float money, String payType, ACXResponseListener listener) {
		mActlistener = listener;
		mAmount=money;
		mChannel=channel;
		Payment payment = initPayment(AllPaymentUtils.PAYWAY_RECHARGE);
		payment.setAmount(String.valueOf(money));
		payment.setChannel(channel);
		// Replaces the one-character prefix initPayment set; other app types keep that prefix, or
		// none.
		switch (Common.appType){
			case JIABEI:
				payment.setOrder_no("501");
				break;
			case TONGLIDA:
				payment.setOrder_no("A01");
				break;
			default:
				break;
		}

		String payinfo = initPayinfo4Coupon(0.0f, money, channel, null, 0.0f, null, 0.0f);
		HttpRequestUtils.PayCharge_V20(context, bizType, bizID, payinfo, new Gson().toJson(payment), payType, mListener);
	}

	/**
	 * Base Payment for the recharge and pay flows. The subject is the app name plus 充值 for
	 * PAYWAY_RECHARGE, or 支付 for anything else, and the body follows the same split.
	 */
	private Payment initPayment(String payway) {
		Payment payment = new Payment();
		switch (Common.appType) {
			case JIABEI:
				payment.setOrder_no("5");
				GCLogger.debug("充值", mActivity.getApplicationContext().getString(R.string.app_name));
				break;
			case TONGLIDA:
				payment.setOrder_no("A");
				GCLogger.debug("充值", mActivity.getApplicationContext().getString(R.string.app_name));
				break;
			default:
				break;
		}

		payment.setSubject(mActivity.getApplicationContext().getString(R.string.app_name) + (PAYWAY_RECHARGE.equals(payway) ? " 充值" : " 支付"));
		payment.setBody((PAYWAY_RECHARGE.equals(payway) ? "recharge" : "pay") + " with Android");
		return payment;
	}

	// 生成payinfo的json：余额、第三方渠道、优惠活动与优惠券各一项
	private String initPayinfo4Coupon(float balance, float money, String channel, String huodongID, float huodongMoney, String youhuijuanID, float youhuijuanMoney) {
		// Entries appear in the order checked: balance, then channel, then promotion, then
		// voucher. An empty channel means balance-only, and a null id skips its entry.
		List<PayInfo> payInfos = new ArrayList<PayInfo>();
		if (TextUtils.isEmpty(channel)) {
			PayInfo balanceInfo = new PayInfo();
			balanceInfo.setKey(PAYCHANNEL_BALANCE);
			balanceInfo.setMoney(balance);
			payInfos.add(balanceInfo);
		}

		// 第三方
		if (!TextUtils.isEmpty(channel)) {
			// 此时余额也要算上
			if (balance > 0) {
				PayInfo balanceInfo = new PayInfo();
				balanceInfo.setKey(PAYCHANNEL_BALANCE);
				balanceInfo.setMoney(balance);
				payInfos.add(balanceInfo);
			}

			PayInfo channelInfo = new PayInfo();

			channelInfo.setKey(channel);
			channelInfo.setMoney(money);
			payInfos.add(channelInfo);
		}

		if (huodongID != null) {
			PayInfo couponInfo = new PayInfo();
			couponInfo.setKey(PayInfo.KEY_COUPON);
			couponInfo.setMoney(huodongMoney);
			couponInfo.addPrefID(huodongID);
			payInfos.add(couponInfo);
		}

		if (youhuijuanID != null) {
			PayInfo voucherInfo = new PayInfo();
			voucherInfo.setKey(PayInfo.KEY_VOUCHERS);
			voucherInfo.setMoney(youhuijuanMoney);
			voucherInfo.addPrefID(youhuijuanID);
			payInfos.add(voucherInfo);
		}

		return new Gson().toJson(payInfos);
	}

	/**
	 * Violation payments go entirely through one channel. money must parse as a float, or
	 * Float.valueOf throws before any request is sent.
	 */
	private String initPayinfoWithIllegal(String money, String channel) {
		List<PayInfo> payInfos = new ArrayList<PayInfo>();

		PayInfo channelInfo = new PayInfo();
		channelInfo.setKey(channel);
		channelInfo.setMoney(Float.valueOf(money));
		payInfos.add(channelInfo);

		return new Gson().toJson(payInfos);
	}

	/**
	 * Base Payment for violation payments; illegaPay replaces the order prefix set here with the
	 * full code.
	 */
	private Payment initIllegaPayment(Context context) {
		Payment payment = new Payment();
		payment.setClient_ip("203.0.113.12");
		switch (Common.appType){
			case JIABEI:
				payment.setOrder_no("5");
				break;
			case TONGLIDA:
				payment.setOrder_no("A");
				break;
			default:
				break;
		}


		payment.setSubject(context.getString(R.string.app_name) + "违章支付");
		payment.setBody(" 违章付款 with Android");
		return payment;
	}


	//支付回调
	public int onResults(int requestCode, int resultCode, Intent data) {
		// Cancel is the default, so a wrong request code, a non-OK result code, missing extras or
		// an unrecognised pay_result all return cancel. Only the null-data case shows a toast for
		// it.
		int payResult=PAY_RESULT_VALUSE_CANCLE;

		if (data == null) {
			ToastUtils.show(mActivity, "支付取消");
			payResult=PAY_RESULT_VALUSE_CANCLE;
		} else {
			GCLogger.info("onResults " + requestCode + " / " + resultCode + " / " + data + " / ");

			
			if (requestCode == REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
				// 支付页面返回处理
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// pay_result mapping: success gives success; fail and invalid both give
					// failed; cancel gives cancel.
					String result = bundle.getString("pay_result");
					if (!TextUtils.isEmpty(result) && "success".equals(result)) {
						// 支付成功
						ToastUtils.show(mActivity, "支付成功");
						payResult=PAY_RESULT_VALUSE_SUCCESS;
					} else if (!TextUtils.isEmpty(result) && "fail".equals(result)) {
						// 支付失败
						ToastUtils.show(mActivity, "支付失败");
						payResult=PAY_RESULT_VALUSE_FAILED;
					} else if (!TextUtils.isEmpty(result) && "invalid".equals(result)) {
						// 支付失败
						ToastUtils.show(mActivity, "支付失败");
						payResult=PAY_RESULT_VALUSE_FAILED;
					} else if (!TextUtils.isEmpty(result) && "cancel".equals(result)) {
						// 支付取消
						ToastUtils.show(mActivity, "支付取消");
						payResult=PAY_RESULT_VALUSE_CANCLE;
					}
				}
			}
		}
		return payResult;
	}

	private String mOrderID;

	/**
	 * Pays a traffic violation. The balance type sent is mBalanceType from the last payMoney call
	 * on this instance, or 0 if there was none. mBizType and mSubject keep whatever earlier calls
	 * left.
	 */
	public void illegaPay(Context context, String orderID, String money, String bizID, String channel, ACXResponseListener listener) {
		mActlistener = listener;
		mOrderID = orderID;
		Payment payment = initIllegaPayment(context);
		payment.setAmount(money);
		payment.setChannel(channel);
		switch (Common.appType){
			case JIABEI:
				payment.setOrder_no("503");
				break;
			case TONGLIDA:
				payment.setOrder_no("A03");
				break;
			default:
				break;
		}


		// parseFloat throws NumberFormatException on non-numeric money, after the Payment has
		// already taken the raw string as its amount.
		mAmount=Float.parseFloat(money);
		mChannel=channel;

		String payInfo = initPayinfoWithIllegal(money, channel);
		HttpRequestUtils.PayCharge_V20(context, PAYWAY_ILLEGAL, bizID, payInfo, new Gson().toJson(payment), mBalanceType+"", mListener);
	}

	private float mMoney;
	private Payment mPayment;
	private String mPayInfo;
	/**
	 * Balance mode from payMoney. payMoney and illegaPay send it as a decimal string, so 1 becomes
	 * "1".
	 */
	private int mBalanceType;
	private String mSubject;

	/**
	 * Pays an order. bizID is kept as mOrderID, while bizID1 is what the server receives as the
	 * business id. PayChannel takes WX, ALI or YUE, or empty for balance only. Type 06 uses the
	 * long-rent PayInfo and ignores the promotion and coupon arguments; every other type uses
	 * initPayInfo.
	 */
	public void payMoney(Context context, float money, String bizType, String bizID, int balanceType, String promotionsID, 
			String discountPromotionsMoney, String couponID, String couponMoney, String bizID1, String PayChannel, ACXResponseListener listener, String longRentTime) {
		mActlistener = listener;
		mContext = context;
		mMoney = money;
		mOrderID = bizID;
		mBalanceType = balanceType;
		mBizType = bizType;
		if ("06".equals(bizType)) {
			mPayInfo = initLongRentPayInfo(money, PayChannel, longRentTime);
		} else {
			mPayInfo = initPayInfo(money, PayChannel, promotionsID, discountPromotionsMoney, couponID, couponMoney);
		}
		
		// The subject passed here is empty, so for type 07 the Payment subject stays empty.
		mPayment = initPayment(bizType, money, PayChannel,"");

		GCLogger.debug("mPayInfo:" + mPayInfo);
		GCLogger.debug("mPayment:" + new Gson().toJson(mPayment));
		HttpRequestUtils.PayCharge_V20(context, bizType, bizID1, mPayInfo, new Gson().toJson(mPayment), mBalanceType + "", mListener);
	}

	/**
	 * Same balance-or-channel split as initPayInfo. When longRentTime is given, it adds a relet
	 * entry carrying the full amount, with the rent time in note1. A non-empty channel code other
	 * than WX, ALI or YUE adds a channel entry whose key is never set.
	 */
	private String initLongRentPayInfo(float money, String payChannel,String longRentTime) {
		List<PayInfo> payInfos = new ArrayList<PayInfo>();
		if (TextUtils.isEmpty(payChannel)) {
			PayInfo balanceInfo = new PayInfo();
			balanceInfo.setKey(PAYCHANNEL_BALANCE);
			balanceInfo.setMoney(money);
			payInfos.add(balanceInfo);
		}
		// 第三方
		if (!TextUtils.isEmpty(payChannel)) {

			PayInfo channelInfo = new PayInfo();
			if ("WX".equals(payChannel)) {
				channelInfo.setKey(PAYCHANNEL_WEIXIN);
			} else if ("ALI".equals(payChannel)) {
				channelInfo.setKey(PAYCHANNEL_ALIPAY);
			} else if ("YUE".equals(payChannel)) {
				channelInfo.setKey(PAYCHANNEL_BALANCE);
			}
			channelInfo.setMoney(money);
			payInfos.add(channelInfo);
		}
		// 这里添加长租详情
		if (!TextUtils.isEmpty(longRentTime)) {
			PayInfo reletInfo = new PayInfo();
			reletInfo.setKey("relet");
			reletInfo.setMoney(money);
			reletInfo.addPrefID("");
			reletInfo.setNote1(longRentTime);
			payInfos.add(reletInfo);
		}

		return new Gson().toJson(payInfos);
	}

	/**
	 * Maps the business type to subject, body and order number. The order number starts as 7 and
	 * is replaced per type only for JIABEI and TONGLIDA. For example, type 08 under JIABEI reaches
	 * the last branch and gets 508, subject 驾呗支付 and body 其它支付 by with Android. Only type 07 keeps
	 * the caller's subject.
	 */
	private Payment initPayment(String type, float money, String payChannel,String subject) {
		Payment payment = new Payment();
		payment.setClient_ip("203.0.113.12");
		String body = "";
		String bodyTitle = " by with Android";
		String channel = "";
		payment.setOrder_no("7");
		if (PAYWAY_RECHARGE.equals(type)) {
			subject = "驾呗充值";
			switch (Common.appType){
				case JIABEI:
					payment.setOrder_no("501");
					break;
				case TONGLIDA:
					payment.setOrder_no("A01");
					break;
				default:
					break;
			}

			body = "充值" + bodyTitle;
		} else if (PAYWAY_PAY.equals(type)) {
			subject = "驾呗订单支付";
			switch (Common.appType){
				case JIABEI:
					payment.setOrder_no("502");
					break;
				case TONGLIDA:
					payment.setOrder_no("A02");
					break;
				default:
					break;
			}

			body = "订单支付" + bodyTitle;
		} else if (PAYWAY_ILLEGAL.equals(type)) {
			subject = "驾呗违章支付";
			switch (Common.appType){
				case JIABEI:
					payment.setOrder_no("503");
					break;
				case TONGLIDA:
					payment.setOrder_no("A03");
					break;
				default:
					break;
			}

			body = "违章支付" + bodyTitle;
		} else if ("05".equals(type)) {
			subject = "驾呗长租";
			switch (Common.appType){
				case JIABEI:
					payment.setOrder_no("505");
					break;
				case TONGLIDA:
					payment.setOrder_no("A05");
					break;
				default:
					break;
			}
			body = "长租" + bodyTitle;
		} else if ("06".equals(type)) {
			subject = "驾呗长租续费";
			switch (Common.appType){
				case JIABEI:
					payment.setOrder_no("506");
					break;
				case TONGLIDA:
					payment.setOrder_no("A06");
					break;
				default:
					break;
			}

			body = "长租续费" + bodyTitle;
		} else if ("07".equals(type)) {
			body = subject + bodyTitle;
			switch (Common.appType){
				case JIABEI:
					payment.setOrder_no("507");
					break;
				case TONGLIDA:
					payment.setOrder_no("A07");
					break;
				default:
					break;
			}
		} else {
			subject = "驾呗支付";
			switch (Common.appType){
				case JIABEI:
					payment.setOrder_no("5" + type);
					break;
				case TONGLIDA:
					payment.setOrder_no("A" + type);
					break;
				default:
					break;
			}


			body = "其它支付" + bodyTitle;
		}

		// Accepts the letter codes and also 0 and 1; any other value leaves channel empty.
		if ("WX".equals(payChannel)) {
			channel = PAYCHANNEL_WEIXIN;
		} else if ("ALI".equals(payChannel)) {
			channel = PAYCHANNEL_ALIPAY;
		} else if ("YUE".equals(payChannel)) {
			channel = PAYCHANNEL_BALANCE;
		} else if ("0".equals(payChannel)) {
			channel = PAYCHANNEL_WEIXIN;
		} else if ("1".equals(payChannel)) {
			channel = PAYCHANNEL_ALIPAY;
		}

		payment.setSubject(subject);
		payment.setBody(body);
		// The amount is the float's string form, so 50f is sent as 50.0.
		payment.setAmount("" + money);
		payment.setChannel(channel);

		return payment;
	}

	/**
	 * Promotion and coupon entries are added only when their id is non-empty. Their money string
	 * must then parse as a float, or Float.valueOf throws.
	 */
	private String initPayInfo(float money, String payChannel, String promotionsID, String discountPromotionsMoney, String couponID, String couponMoney) {
		List<PayInfo> payInfos = new ArrayList<PayInfo>();
		if (TextUtils.isEmpty(payChannel)) {
			PayInfo balanceInfo = new PayInfo();
			balanceInfo.setKey(PAYCHANNEL_BALANCE);
			balanceInfo.setMoney(money);
			payInfos.add(balanceInfo);
		}
		// 第三方
		if (!TextUtils.isEmpty(payChannel)) {

			PayInfo channelInfo = new PayInfo();
			if ("WX".equals(payChannel)) {
				channelInfo.setKey(PAYCHANNEL_WEIXIN);
			} else if ("ALI".equals(payChannel)) {
				channelInfo.setKey(PAYCHANNEL_ALIPAY);
			} else if ("YUE".equals(payChannel)) {
				channelInfo.setKey(PAYCHANNEL_BALANCE);
			}
			channelInfo.setMoney(money);
			payInfos.add(channelInfo);
		}

		if (!TextUtils.isEmpty(promotionsID)) {
			PayInfo couponInfo = new PayInfo();
			couponInfo.setKey(PayInfo.KEY_COUPON);
			couponInfo.setMoney(Float.valueOf(discountPromotionsMoney));
			couponInfo.addPrefID(promotionsID);
			payInfos.add(couponInfo);
		}

		if (!TextUtils.isEmpty(couponID)) {
			PayInfo voucherInfo = new PayInfo();
			voucherInfo.setKey(PayInfo.KEY_VOUCHERS);
			voucherInfo.setMoney(Float.valueOf(couponMoney));
			voucherInfo.addPrefID(couponID);
			payInfos.add(voucherInfo);
		}

		return new Gson().toJson(payInfos);
	}

	/**
	 * Pays on behalf of a web page. The PayInfo JSON comes ready-made from payData and is sent
	 * unchanged. The page's description becomes mSubject, and the balance type is sent as an empty
	 * string.
	 */
	public void JsPayMoney(final Context context, JsMethodApi.H5PayData payData, ACXResponseListener mActlistener) {
		this.mActlistener=mActlistener;
		mContext = context;
		mSubject = payData.getPay_Desc();
		mBizType = payData.getBizType();
		mPayment = initPayment(payData.getBizType(), Float.parseFloat(payData.getPay_Money()), payData.getPay_Platform(), mSubject );
		HttpRequestUtils.PayCharge_V20(context, payData.getBizType(), payData.getRelationId(), payData.getPayInfo(), new Gson().toJson(mPayment), "", mListener);
	}
	private Context mContext;
	/**
	 * Shared callback for every PayCharge_V20 call. Each method returns false, except
	 * onRequestSuccess when the reply parsed.
	 */
	private ACXResponseListener mListener = new ACXResponseListener() {

		@Override
		public boolean onRequestStart(Object tag) {
			return false;
		}

		@Override
		public boolean onRequestLoading(Object tag, long count, long current, boolean isUplaod) {
			return false;
		}

		@Override
		public boolean onRequestSuccess(Object tag, Object response) {
			// Both branches of the tag check handle the reply the same way.
			boolean result = true;
			String res = (String) response;
			GCLogger.debug("pay:" + res);
			if (tag.equals(45)) {
				if (!TextUtils.isEmpty(res)) {
					try {
						JSONObject httpRespone = new JSONObject(res);// 字符串变json对象
						// getString throws if id is missing, which lands in the catch and reports
						// 支付异常.
						String chargeID = httpRespone.getString("id");
						// A usable charge id starts the client-side payment through PaymentUtils,
						// whose outcome reaches the caller's listener. Otherwise the raw reply is
						// passed on as a success.
						if (!TextUtils.isEmpty(chargeID) && !"null".equalsIgnoreCase(chargeID)) {
							PaymentUtils payUtil = new PaymentUtils(mActivity);
							payUtil.pay(res, mBizType, mSubject,new PayCallBack() {
								@Override
								public void onsuccess(Object tag,String order_no) {
									if(mActlistener!=null){
										try {
											mActlistener.onRequestSuccess(tag,order_no);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}

								@Override
								public void onfial(Object tag, String errcode,String errmsg) {
									if(mActlistener!=null){
										mActlistener.onRequestError(tag,"",errmsg);
									}
								}
							});
						}else{
							if(mActlistener!=null){
								mActlistener.onRequestSuccess(tag,response);
							}
						}
						// Returns true once the reply parsed, whether or not PaymentUtils was
						// started.
						return result;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// 响应为空或解析失败
				result = false;
				// Reached only for an empty reply or a parse failure.
				if(mActlistener!=null){
					mActlistener.onRequestError(tag,"","支付异常");
				}
			} else {
				if (!TextUtils.isEmpty(res)) {
					try {
						JSONObject httpRespone = new JSONObject(res);// 字符串变json对象
						String chargeID = httpRespone.getString("id");
						if (!TextUtils.isEmpty(chargeID) && !"null".equalsIgnoreCase(chargeID)) {
							PaymentUtils payUtil = new PaymentUtils(mActivity);
							payUtil.pay(res, mBizType, mSubject,new PayCallBack() {
								@Override
								public void onsuccess(Object tag,String order_no) {
									if(mActlistener!=null){
										try {
											mActlistener.onRequestSuccess(tag,order_no);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}

								@Override
								public void onfial(Object tag, String errcode,String errmsg) {
									if(mActlistener!=null){
										mActlistener.onRequestError(tag,"",errmsg);
									}
								}
							});
						}else{
							if(mActlistener!=null){
								mActlistener.onRequestSuccess(tag,response);
							}
						}
						return result;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// 响应为空或解析失败
				result = false;
				if(mActlistener!=null){
					mActlistener.onRequestError(tag,"","支付异常");
				}
			}

			return result;
		}

		@Override
		public boolean onRequestFailure(Object tag, HttpException error, String msg) {
			if (mActlistener != null) {
				mActlistener.onRequestFailure(tag, error, msg);
			} else {
				// With no caller listener, a network failure shows the no-internet string instead.
				DialogUtil dialogUtil = new DialogUtil();
				dialogUtil.showToastNormal(mActivity, mActivity.getString(R.string.noInternet));
			}
			return false;
		}

		@Override
		public boolean onRequestError(Object tag, String error, String msg) {
			if (mActlistener != null) {
				mActlistener.onRequestError(tag, error, msg);
			} else {
				DialogUtil dialogUtil = new DialogUtil();
				dialogUtil.showToastNormal(mActivity,msg);
			}
			return false;
		}

		@Override
		public boolean onRequestCancelled(Object tag) {
			return false;
		}
	};
}

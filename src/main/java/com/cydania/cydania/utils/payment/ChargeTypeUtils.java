/*
 * Saves the chosen default recharge method under BalanceRechargeType in the default preferences;
 * apply writes it asynchronously.
 */
package com.cydania.cydania.utils.payment;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydania.cydania.utils.SharedPreferencesManager;

/*
 * 保存充值默认方式
 */
public class ChargeTypeUtils {
	public static void rechargeType(Context context, String BalanceRechargeType) {
		SharedPreferences sp = SharedPreferencesManager.getDefaultPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("BalanceRechargeType", BalanceRechargeType);
		editor.apply();
	}
}

/*
 * Saves the chosen balance recharge type as the BalanceRechargeType string in the default
 * preferences; apply() replaces any earlier value and writes asynchronously.
 */
package com.cydania.cydania.utils.paypamnet;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydania.cydania.utils.SharedPreferencesManager;

public class ChargeTypeUtils {
    public static void rechargeType(Context context,String BalanceRechargeType){
        SharedPreferences sharedPreferences = SharedPreferencesManager.getDefaultPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("BalanceRechargeType", BalanceRechargeType);
        editor.apply();
    }
}

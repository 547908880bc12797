/*
 * Starts the car-use flow from a car's JSON: a user who is not logged in is sent to LoginActivity
 * and nothing else happens, otherwise AccountRulesActivity opens with the JSON passed through
 * unchanged.
 */
package cn.galtalix.car.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydania.cydania.ui.AccountRulesActivity;
import com.cydania.cydania.ui.LoginActivity;

/**
 * 立即用车：已登录时打开程序的计费规则与预约页（AccountRulesActivity，按车辆的 RLID、EVCID 取车辆详情后预约），
 * 未登录时先去登录
 */
public class UseCarUtils {

    /**
     * @param parent  发起的页面视图（未用）
     * @param carInfo 车辆信息的 JSON（含 RLID、EVCID）
     */
    public static void startUseCar(Activity activity, View parent, String carInfo) {
        if (!new LoginChecker(activity).isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(activity, AccountRulesActivity.class);
        // The JSON travels under the key "CarInfo", so the receiving page must read it with that
        // same key.
        intent.putExtra("CarInfo", carInfo);
        activity.startActivity(intent);
    }
}

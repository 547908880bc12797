/*
 * Keeps the signed-in user's ID, token and mobile number in static fields as a read-through cache
 * over the user-info SharedPreferences. Each getter returns the cached value and reads preferences
 * only while that value is empty, so an empty stored value causes a read on every call.
 * setInitUserInfo clears all four fields, so the next getters reload from preferences.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cydania.cydania.model.CustomerEntity;
import com.google.gson.Gson;

public class CacheInfo {

	private static String userID = "";
	private static String userToken = "";
	private static String userMobile = "";
	private static String authType="";

	public static void setInitUserInfo() {
		userID = "";
		authType="";
		userToken = "";
		userMobile = "";
	}

	/**获取用户ID
	 * 
	 * @return
	 */
	public static String getUserID(Context ctx) {
		// The ID is not stored on its own; it is taken from the CustomerEntity JSON under
		// "UserInfo", which is parsed in full each time the cache is empty.
		if (TextUtils.isEmpty(userID)){
			SharedPreferences preferences = SharedPreferencesManager.getUserInfoPreferences(ctx);
			String json = preferences.getString("UserInfo", "");
			if (!TextUtils.isEmpty(json)) {
				CustomerEntity customersEntity = new Gson().fromJson(json, CustomerEntity.class);
				userID = customersEntity.getCusID();
			}
		}
		return userID;
	}

	/**获取用户token
	 * 
	 * @return
	 */
	public static String getUserToken(Context ctx) {
		if (TextUtils.isEmpty(userToken)){
			SharedPreferences preferences = SharedPreferencesManager.getUserInfoPreferences(ctx);
			userToken = preferences.getString("CusToken", "");
		}
		return userToken;
	}

	/**获取用户手机号
	 * 
	 * @return
	 */
	public static String getUserMobile(Context ctx) {
		if (TextUtils.isEmpty(userMobile)){
			SharedPreferences preferences = SharedPreferencesManager.getUserInfoPreferences(ctx);
			userMobile = preferences.getString("UserMobile", "");
		}
		return userMobile;
	}


	public static CustomerEntity getUserInfoFromCache(Context ctx){
		SharedPreferences preferences = SharedPreferencesManager.getUserInfoPreferences(ctx);
		String json = preferences.getString("UserInfo", "");
		// Gson returns null for empty JSON, so when no user is stored this falls through to a new
		// empty CustomerEntity; whenever parsing succeeds, the caller gets a non-null entity.
		CustomerEntity customersEntity = new Gson().fromJson(json, CustomerEntity.class);
		if (customersEntity == null){
			customersEntity = new CustomerEntity();
		}
		return customersEntity;
	}

}

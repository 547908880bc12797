/*
 * Singleton wrapper around the private SharedPreferences file "pop_utils". It stores string and
 * boolean flags under caller-given keys, plus the splash-ad list as Gson JSON and the last user.
 * The first getInstance call opens the file through App.getApplication(), so the application must
 * be available before first use. After that, every caller shares the one instance and its
 * preferences.
 */
package com.cydania.cydania.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cydania.cydania.base.App;
import com.cydania.cydania.model.AdviseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CacheDataUtils {

    private SharedPreferences preferences;
    private static CacheDataUtils popDataUtils;
    private static final String POP_NAME="pop_utils";
    public static final String TAKE_TIPS="take_tips";
    public static final String RETUEN_TIPS="return_tops";
    public static final String LONG_RENT_TAKE_TIPS="long_rent_take_tips";
    public static final String LONG_RENT_RETUEN_TIPS="long_rent_return_tops";
    public static final String NET_POINT_IAMGE_TIPS="net_point_image_tips";
    public static final String BIND_CURRENT_ORDER="bind_current_order";
    public static final String SPLASH_ADS="splash_ads";
    public static final String LAST_USER="last_user";
    public static final String NEED_SHOW_START_CAR_DIALOG = "need_show_start_car_dialog";
    private CacheDataUtils(){
        preferences= App.getApplication().getSharedPreferences(POP_NAME,Context.MODE_PRIVATE);
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static CacheDataUtils getInstance(){
        if (popDataUtils==null){
            synchronized (CacheDataUtils.class){
                if (popDataUtils==null){
                    popDataUtils=new CacheDataUtils();
                }
            }
        }
        return popDataUtils;
    }

    public boolean checkIsNotShow(String key){
        return true;
    }

    /**
     * Stores false under the key; getBooleanValue also defaults to false, so a missing key and a
     * key set here read the same.
     */
    public void setShow(String key){
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean(key,false);
        editor.apply();
    }

    public void setParam(String key,String value){
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(key,value);
        editor.apply();
    }

    public void setBooleanParam(String key,boolean value){
        SharedPreferences.Editor editor=preferences.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }

    /**
     * An absent key reads as the empty string.
     */
    public String getValue(String key){

        return preferences.getString(key,"");
    }

    public boolean getBooleanValue(String key){

        return preferences.getBoolean(key,false);
    }

    /**
     * The whole list is stored as one JSON string under SPLASH_ADS, replacing any earlier list.
     */
    public void setAds(List<AdviseBean> bean){
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(SPLASH_ADS,new Gson().toJson(bean));
        editor.apply();
    }
    /**
     * Returns a new empty list when nothing is stored. Otherwise it returns the list Gson rebuilds
     * from the JSON, using a TypeToken so the elements come back as AdviseBean rather than as
     * generic maps.
     */
    public List<AdviseBean> getAds(){
        List<AdviseBean> result=new ArrayList<>();
        String ads=preferences.getString(SPLASH_ADS,"");
        if (!TextUtils.isEmpty(ads)){
            Type type = new TypeToken<List<AdviseBean>>(){}.getType();
            result=new Gson().fromJson(ads,type);
        }
        return result;
    }
    public void setLastUser(String user){
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(LAST_USER,user);
        editor.apply();
    }

    /**
     * Returns the empty string when no user has been saved.
     */
    public String getLastUser(){
        return preferences.getString(LAST_USER,"");
    }
}

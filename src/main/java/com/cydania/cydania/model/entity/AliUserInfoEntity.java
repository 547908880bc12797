/*
 * Holds an Alipay user's avatar, gender, nickname and user id, exposed through getters only.
 */
package com.cydania.cydania.model.entity;

import android.text.TextUtils;

//支付宝用户信息实体
public class AliUserInfoEntity {
    private String avatar;
    private String gender;
    private String nickName;
    private String alipayUserId;

    public String getAvatar() {
        return avatar;
    }

    // "F" 映射为 "2"，其余为 "1"
    public String getGender() {
        // A null gender also returns "1", because TextUtils.equals accepts null.
        return TextUtils.equals(gender,"F")?"2":"1";
    }

    public String getNickName() {
        return nickName;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }
}

/*
 * Holds one URL string carried by a push message, with a plain getter and setter.
 */
package cn.galtalix.car.android.entity;

/**
 * 推送透传的内容：消息页面地址（带 MsgID 参数）
 */
public class PushEntity {

    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}

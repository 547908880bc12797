/*
 * Describes one message in a message list. Most fields have only getters, so they can be filled
 * only by code that writes private fields directly, such as reflective deserialization. isRead is
 * the one field with a setter, which lets the client mark a message read locally. Flags such as
 * haveImg and isRead are Strings, for example "1" or "0".
 */
package com.cydania.cydania.model.entity;

public class MessageDetailEntity {
    /**
     * ID : 268
     * title : 重要通知 最新车型曝光！
     * summary : 重要通知 最新车型曝光！重要通知 最新车型曝光！重要通知 最新车型曝光！
     * haveImg : 1
     * isRead : 0
     * msgDetailUrl : http://www.baidu.com
     * msgLastModifyTime : 2017-09-07 16:29:10
     */

    /**
     * 唯一ID
     */
    private String ID;
    /**
     * 消息标题
     */
    private String title;
    /**
     * 消息摘要
     */
    private String summary;
    /**
     * 是否有配图
     */
    private String haveImg;
    /**
     * 配图url
     */
    private String msgImgUrl;
    /**
     * 是否已经阅读
     */
    private String isRead;
    /**
     * 消息地址
     */
    private String msgDetailUrl;
    /**
     * 最后更新时间
     */
    private String msgLastModifyTime;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getHaveImg() {
        return haveImg;
    }

    /**
     * Stays null when the payload has no image URL, so callers should check haveImg or null before
     * loading an image.
     */
    public String getMsgImgUrl() {
        return msgImgUrl;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getMsgDetailUrl() {
        return msgDetailUrl;
    }

    public String getMsgLastModifyTime() {
        return msgLastModifyTime;
    }

    /**
     * Changes only this object. Nothing here reports the change anywhere else.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}

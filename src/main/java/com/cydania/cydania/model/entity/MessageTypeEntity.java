/*
 * Describes one message category row: its id, title, icon URL, unread count, summary and last
 * update time. It offers only getters, so values come from something that sets private fields
 * directly. The unread count is an int and defaults to 0 when absent, while the other fields
 * default to null.
 */
package com.cydania.cydania.model.entity;

public class MessageTypeEntity {

    /**
     * typeId : 1
     * typeTitle : 金象基地
     * msgUnReadCount : 10
     * msgSummary : 消息
     * msgLastModifyTime : 2017-09-08
     */

    /**
     * 消息类型ID
     */
    private String typeId;
    /**
     * 消息标题
     */
    private String typeTitle;
    /**
     * 消息类型背景图
     */
    private String typeIconUrl;
    /**
     * 未读消息数
     */
    private int msgUnReadCount;
    /**
     * 消息摘要
     */
    private String msgSummary;
    /**
     * 最后更新时间
     */
    private String msgLastModifyTime;

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getMsgLastModifyTime() {
        return msgLastModifyTime;
    }

    public String getTypeId() {
        return typeId;
    }

    /**
     * Returns a primitive int, so a missing count reads as 0 rather than null.
     */
    public int getMsgUnReadCount() {
        return msgUnReadCount;
    }

    public String getMsgSummary() {
        return msgSummary;
    }

}

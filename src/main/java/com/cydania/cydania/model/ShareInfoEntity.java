/*
 * Share content for inviting friends: title, text, link and icon address. The fields are
 * read-only, and the getters return an empty string instead of null.
 */
package com.cydania.cydania.model;

/**
 * 邀请好友分享信息
 */
public class ShareInfoEntity {

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareIcon;

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public String getShareContent() {
        return shareContent == null ? "" : shareContent;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public String getShareIcon() {
        return shareIcon == null ? "" : shareIcon;
    }
}

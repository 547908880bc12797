/*
 * Read-only holder for one advert: title, image address, target link and three share fields. It
 * has no setters, and every getter returns an empty string in place of null, so callers can test
 * isEmpty instead of checking for null.
 */
package com.cydania.cydania.model;

/**
 * 广告
 */
public class AdviseBean {

    private String title;
    private String picture;     //图片地址
    private String turnUrl;     //跳转链接
    private String shareTitle;
    private String shareContent;
    private String shareIcon;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getPicture() {
        return picture == null ? "" : picture;
    }

    public String getTurnUrl() {
        return turnUrl == null ? "" : turnUrl;
    }

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public String getShareContent() {
        return shareContent == null ? "" : shareContent;
    }

    public String getShareIcon() {
        return shareIcon == null ? "" : shareIcon;
    }
}

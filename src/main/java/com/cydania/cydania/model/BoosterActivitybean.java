/*
 * Read-only share payload from an activity page: a show flag plus title, description, link and
 * image address. The flag stays false unless set, and the string getters give an empty string for
 * a missing value.
 */
package com.cydania.cydania.model;

/**
 * H5 活动页通过 share() 传来的分享内容
 */
public class BoosterActivitybean {

    private boolean isShow;     //是否弹出分享
    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public boolean isShow() {
        return isShow;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }
}

/*
 * Describes one image record: the owning app and business entries, an image ID, two URLs, an order
 * value and X and Y values. All are strings with plain accessors and no validation.
 */
package com.cydania.cydania.model.entity;

/**
 * 图片实体
 */
public class ImageUpBean{

    private String AppID;
    private String BusinessID;
    private String BusinessType;
    private String ImageID;
    /**
     * ImageRealURL and ImageURL are stored separately and neither is derived from the other, so a
     * caller must set each one it needs.
     */
    private String ImageRealURL;
    private String ImageURL;
    /**
     * The order is text, so sorting on it compares characters and "10" sorts before "2". Parse it
     * to int before sorting by it.
     */
    private String ImageOrder;
    /**
     * ImageX and ImageY are text and must be parsed before they are used as numbers. An empty
     * string makes Integer.parseInt and Double.parseDouble throw.
     */
    private String ImageX;
    private String ImageY;

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String AppID) {
        this.AppID = AppID;
    }

    public String getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(String BusinessID) {
        this.BusinessID = BusinessID;
    }

    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String BusinessType) {
        this.BusinessType = BusinessType;
    }


    public String getImageID() {
        return ImageID;
    }

    public void setImageID(String ImageID) {
        this.ImageID = ImageID;
    }

    public String getImageRealURL() {
        return ImageRealURL;
    }

    public void setImageRealURL(String ImageRealURL) {
        this.ImageRealURL = ImageRealURL;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }

    public String getImageOrder() {
        return ImageOrder;
    }

    public void setImageOrder(String imageOrder) {
        ImageOrder = imageOrder;
    }

    public String getImageX() {
        return ImageX;
    }

    public void setImageX(String imageX) {
        ImageX = imageX;
    }

    public String getImageY() {
        return ImageY;
    }

    public void setImageY(String imageY) {
        ImageY = imageY;
    }
}

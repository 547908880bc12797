/*
 * Describes one image with nine string fields. Every getter substitutes an empty string for null,
 * while setters store values unchanged, null included.
 */
package com.cydania.cydania.model;

public class ImageUpBean {

    private String AppID;
    private String BusinessID;
    private String BusinessType;
    private String ImageID;
    /**
     * The order is text, so if callers sort by it as strings, "10" sorts before "2"; convert it to
     * a number first when numeric order is needed.
     */
    private String ImageOrder;
    private String ImageRealURL;
    private String ImageURL;
    /**
     * Coordinates are kept as strings with no range or number check, and an unset coordinate reads
     * as "" rather than 0.
     */
    private String ImageX;
    private String ImageY;

    public String getAppID() {
        return AppID == null ? "" : AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getBusinessID() {
        return BusinessID == null ? "" : BusinessID;
    }

    public void setBusinessID(String businessID) {
        BusinessID = businessID;
    }

    public String getBusinessType() {
        return BusinessType == null ? "" : BusinessType;
    }

    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    public String getImageID() {
        return ImageID == null ? "" : ImageID;
    }

    public void setImageID(String imageID) {
        ImageID = imageID;
    }

    public String getImageOrder() {
        return ImageOrder == null ? "" : ImageOrder;
    }

    public void setImageOrder(String imageOrder) {
        ImageOrder = imageOrder;
    }

    /**
     * An unset URL reads as "", so an empty result does not distinguish a missing URL from one set
     * to empty.
     */
    public String getImageRealURL() {
        return ImageRealURL == null ? "" : ImageRealURL;
    }

    public void setImageRealURL(String imageRealURL) {
        ImageRealURL = imageRealURL;
    }

    public String getImageURL() {
        return ImageURL == null ? "" : ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getImageX() {
        return ImageX == null ? "" : ImageX;
    }

    public void setImageX(String imageX) {
        ImageX = imageX;
    }

    public String getImageY() {
        return ImageY == null ? "" : ImageY;
    }

    public void setImageY(String imageY) {
        ImageY = imageY;
    }
}

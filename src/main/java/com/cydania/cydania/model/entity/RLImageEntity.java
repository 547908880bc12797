/*
 * Describes one image by type, URL and order, all Strings with plain accessors, so comparing two
 * ImageOrder values directly compares text and puts "10" before "2".
 */
package com.cydania.cydania.model.entity;

public class RLImageEntity {
    private String ImageType;
    private String ImageURL;
    private String ImageOrder;

    public String getImageType() {
        return ImageType;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getImageOrder() {
        return ImageOrder;
    }

    public void setImageOrder(String imageOrder) {
        ImageOrder = imageOrder;
    }
}

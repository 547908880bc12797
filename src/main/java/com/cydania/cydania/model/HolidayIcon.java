/*
 * Holds the image references and the track colour used to theme a set of map and panel elements,
 * all as strings. Setters store whatever they receive, null included, while every getter turns a
 * null field into an empty string, so callers always get a non-null value without checking.
 * Because of that, a caller cannot tell an unset icon from one explicitly set to the empty string.
 */
package com.cydania.cydania.model;

public class HolidayIcon {

    private String personalCenterIcon;//个人中心按钮
    private String searchIcon;          //搜索图标
    private String robotIcon;          //机器人图标
    private String longRentalCarIcon;          //长租车按钮
    private String bottomPanelIcon;    //底部面板
    private String carAlertIcon;       //车辆占用弹窗
    /**
     * Point icons come in not-selected and selected pairs, one pair for ordinary sites and one for
     * long-rental sites. Each icon is set independently, so a caller may supply one of a pair and
     * leave the other empty.
     */
    private String notSelectPointIcon; //未选中的站点图标
    private String carSelectPointIcon; //选中的站点图标
    /**
     * The normal-state button image and the use-car button image are separate fields; neither
     * falls back to the other when unset.
     */
    private String useCarButtonNormalIcon;//按钮普通
    private String useCarIcon;//立即用车按钮
    private String reserveCarIcon;//预约按钮图标
    private String notSelectLongrentPointIcon; //长租车未选中的站点图标
    private String selectLongrentPointIcon; //长租车选中的站点图标
    /**
     * The colour is text with no parsing or format check here, so an invalid value surfaces only
     * where it is used.
     */
    private String trackColor;//轨迹线颜色

    /**
     * For example, a fresh instance returns "" here rather than null, and so does every other
     * getter in this class.
     */
    public String getPersonalCenterIcon() {
        return personalCenterIcon == null ? "" : personalCenterIcon;
    }

    /**
     * Passing null is allowed and simply makes the getter return the empty string.
     */
    public void setPersonalCenterIcon(String personalCenterIcon) {
        this.personalCenterIcon = personalCenterIcon;
    }

    public String getSearchIcon() {
        return searchIcon == null ? "" : searchIcon;
    }

    public void setSearchIcon(String searchIcon) {
        this.searchIcon = searchIcon;
    }

    public String getRobotIcon() {
        return robotIcon == null ? "" : robotIcon;
    }

    public void setRobotIcon(String robotIcon) {
        this.robotIcon = robotIcon;
    }

    public String getLongRentalCarIcon() {
        return longRentalCarIcon == null ? "" : longRentalCarIcon;
    }

    public void setLongRentalCarIcon(String longRentalCarIcon) {
        this.longRentalCarIcon = longRentalCarIcon;
    }

    public String getBottomPanelIcon() {
        return bottomPanelIcon == null ? "" : bottomPanelIcon;
    }

    public void setBottomPanelIcon(String bottomPanelIcon) {
        this.bottomPanelIcon = bottomPanelIcon;
    }

    public String getCarAlertIcon() {
        return carAlertIcon == null ? "" : carAlertIcon;
    }

    public void setCarAlertIcon(String carAlertIcon) {
        this.carAlertIcon = carAlertIcon;
    }

    public String getNotSelectPointIcon() {
        return notSelectPointIcon == null ? "" : notSelectPointIcon;
    }

    public void setNotSelectPointIcon(String notSelectPointIcon) {
        this.notSelectPointIcon = notSelectPointIcon;
    }

    public String getCarSelectPointIcon() {
        return carSelectPointIcon == null ? "" : carSelectPointIcon;
    }

    public void setCarSelectPointIcon(String carSelectPointIcon) {
        this.carSelectPointIcon = carSelectPointIcon;
    }

    public String getUseCarButtonNormalIcon() {
        return useCarButtonNormalIcon == null ? "" : useCarButtonNormalIcon;
    }

    public void setUseCarButtonNormalIcon(String useCarButtonNormalIcon) {
        this.useCarButtonNormalIcon = useCarButtonNormalIcon;
    }

    public String getUseCarIcon() {
        return useCarIcon == null ? "" : useCarIcon;
    }

    public void setUseCarIcon(String useCarIcon) {
        this.useCarIcon = useCarIcon;
    }

    public String getReserveCarIcon() {
        return reserveCarIcon == null ? "" : reserveCarIcon;
    }

    public void setReserveCarIcon(String reserveCarIcon) {
        this.reserveCarIcon = reserveCarIcon;
    }

    public String getNotSelectLongrentPointIcon() {
        return notSelectLongrentPointIcon == null ? "" : notSelectLongrentPointIcon;
    }

    public void setNotSelectLongrentPointIcon(String notSelectLongrentPointIcon) {
        this.notSelectLongrentPointIcon = notSelectLongrentPointIcon;
    }

    public String getSelectLongrentPointIcon() {
        return selectLongrentPointIcon == null ? "" : selectLongrentPointIcon;
    }

    public void setSelectLongrentPointIcon(String selectLongrentPointIcon) {
        this.selectLongrentPointIcon = selectLongrentPointIcon;
    }

    public String getTrackColor() {
        return trackColor == null ? "" : trackColor;
    }

    public void setTrackColor(String trackColor) {
        this.trackColor = trackColor;
    }
}

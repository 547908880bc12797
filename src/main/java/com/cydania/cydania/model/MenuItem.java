/*
 * Mutable entry for a side menu: display name, icon resource id and whether a red dot is shown.
 * getName can return null, and icon stays 0 until set.
 */
package com.cydania.cydania.model;

/**
 * 侧滑菜单项
 */
public class MenuItem {

    private String name;
    private int icon;           //图标资源id
    private boolean needWarn;   //是否显示红点

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isNeedWarn() {
        return needWarn;
    }

    public void setNeedWarn(boolean needWarn) {
        this.needWarn = needWarn;
    }
}

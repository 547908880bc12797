/*
 * Holds one cancel-reason option: its title, a chosen flag that starts false, and an int that
 * starts at 0.
 */
package com.cydania.cydania.model.entity;

//取消订单的 原因选择
public class CancleReason {
    private String mTitle="";
    private Boolean mChoose=false;
    private int mResChoose=0;

    public CancleReason(String title) {
        // The constructor assigns the title as given. A null argument therefore replaces the ""
        // default with null.
        this.mTitle=title;
    }
    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public Boolean getmChoose() {
        return mChoose;
    }

    public void setmChoose(Boolean mChoose) {
        this.mChoose = mChoose;
    }

    public int getmResChoose() {
        return mResChoose;
    }

    public void setmResChoose(int mResChoose) {
        this.mResChoose = mResChoose;
    }
}

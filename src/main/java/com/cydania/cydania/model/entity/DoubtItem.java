/*
 * Pairs an integer content value with a selection flag.
 */
package com.cydania.cydania.model.entity;

public class DoubtItem {
    private int mDoubtContent;
    /**
     * Starts false and is boxed, so it becomes null only if setmChoose is given null; the
     * constructor never touches it.
     */
    private Boolean mChoose=false;
    public DoubtItem(int doubtContent) {
        this.mDoubtContent=doubtContent;
    }

    public int getmDoubtContent() {
        return mDoubtContent;
    }

    public void setmDoubtContent(int mDoubtContent) {
        this.mDoubtContent = mDoubtContent;
    }

    public Boolean getmChoose() {
        return mChoose;
    }

    public void setmChoose(Boolean mChoose) {
        this.mChoose = mChoose;
    }
}

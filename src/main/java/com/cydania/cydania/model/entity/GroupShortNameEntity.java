/*
 * Holds a group short name together with a checked flag, giving a name and its selection state in
 * one object.
 */
package com.cydania.cydania.model.entity;

public class GroupShortNameEntity {

    private String GroupShortName;
    private boolean isChecked;

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException here.
     */
    public GroupShortNameEntity(String name,Boolean isCheck){
        this.GroupShortName = name;
        this.isChecked = isCheck;
    }

    public String getGroupShortName() {
        return GroupShortName;
    }

    public void setGroupShortName(String GroupShortName) {
        this.GroupShortName = GroupShortName;
    }

    /**
     * The getter is isChecked and the setter is setChecked, so bean-style tools see a property
     * named checked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

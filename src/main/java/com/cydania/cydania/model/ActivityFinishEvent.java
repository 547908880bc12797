/*
 * Carries class names in the order passed to the varargs constructor; the no-argument form leaves
 * the list empty, and the getter returns the list itself rather than a copy.
 */
package com.cydania.cydania.model;

import java.util.ArrayList;
import java.util.List;

public class ActivityFinishEvent {
    private List<String> classNameList = new ArrayList<>();

    public ActivityFinishEvent(){}

    public ActivityFinishEvent(String... classNames){
        for(String name : classNames){
            classNameList.add(name);
        }
    }

    public List<String> getClassNameList() {
        return classNameList;
    }
}

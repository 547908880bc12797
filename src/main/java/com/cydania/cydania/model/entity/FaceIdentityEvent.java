/*
 * Wraps the path to a best captured image in a single-field event object that can be changed after
 * creation.
 */
package com.cydania.cydania.model.entity;

public class FaceIdentityEvent {

    private String bestImagePath;

    public FaceIdentityEvent(String bestImagePath) {
        this.bestImagePath = bestImagePath;
    }

    public String getBestImagePath() {
        return bestImagePath;
    }

    public void setBestImagePath(String bestImagePath) {
        this.bestImagePath = bestImagePath;
    }
}

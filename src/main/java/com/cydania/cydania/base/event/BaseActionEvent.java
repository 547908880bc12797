/*
 * Holds one of the integer action constants together with an optional text, both fixed at
 * construction.
 */
package com.cydania.cydania.base.event;

/**
 * ViewModel 发给页面的动作：显示/关闭加载框、提示、关闭页面
 */
public class BaseActionEvent {

    public static final int SHOW_LOADING_DIALOG = 1;

    public static final int DISMISS_LOADING_DIALOG = 2;

    public static final int SHOW_TOAST = 3;

    public static final int FINISH = 4;

    public static final int FINISH_WITH_RESULT_OK = 5;

    private int action;

    private String message;

    /**
     * This constructor leaves message null, so code reading getMessage must handle null.
     */
    public BaseActionEvent(int action) {
        this.action = action;
    }

    public BaseActionEvent(int action, String message) {
        this.action = action;
        this.message = message;
    }

    public int getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }
}

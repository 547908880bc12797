// Stand-in for the Getui push SDK (com.igexin): the result of a command (set tag, bind alias...) as GTIntentService hands it on.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}

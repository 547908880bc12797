/*
 * Creates DialogView instances and shows or dismisses them. It checks for null and for the current
 * showing state, so a repeated show or hide call does nothing.
 */
package com.cydania.cydania.ui.customView.dialogView;

import android.content.Context;

/**
 * 创建、显示、隐藏 DialogView
 */
public class DialogManager {

    /**
     * Created once when the class loads; the private constructor keeps it the only instance.
     */
    private static final DialogManager INSTANCE = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public DialogView initView(Context context, int layoutId) {
        return new DialogView(context, layoutId);
    }

    public void show(DialogView view) {
        if (view != null && !view.isShowing()) {
            view.show();
        }
    }

    // 隐藏即关闭，页面销毁时不留窗口
    public void hide(DialogView view) {
        if (view != null && view.isShowing()) {
            view.dismiss();
        }
    }
}

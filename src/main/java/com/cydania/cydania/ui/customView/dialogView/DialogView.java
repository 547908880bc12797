/*
 * Dialog whose content is the given layout resource, with no title bar and a transparent window
 * background, so only the layout's own drawing shows.
 */
package com.cydania.cydania.ui.customView.dialogView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 以布局为内容、无标题、透明背景的对话框，由 DialogManager 创建
 */
public class DialogView extends Dialog {

    public DialogView(Context context, int layoutId) {
        super(context);
        // Removing the title must happen before setContentView, because a Dialog rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}

/*
 * Wraps a PopupWindow that is configured in two steps. PopupWindowBuilder writes the size and
 * content view into a private CustomPopWindow, and create() calls build(), which constructs the
 * PopupWindow. The show methods and dissmiss check mPopupWindow for null, so they do nothing until
 * create() has run.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出菜单：用 PopupWindowBuilder 设置大小和内容后 create()，点外部关闭
 */
public class CustomPopWindow {
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private View mContentView;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    /**
     * Each call builds a new PopupWindow and drops the reference to the previous one. The
     * transparent background gives the window a background, which outside-touch dismissal depends
     * on in older platform releases, without changing how the content looks.
     */
    private CustomPopWindow build() {
        // 宽高为 0 时按内容自适应
        int width = mWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mWidth;
        int height = mHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight;
        mPopupWindow = new PopupWindow(mContentView, width, height);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    /**
     * This overload relies on PopupWindow's gravity variant of showAsDropDown, which was added in
     * API 19.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        }
        return this;
    }

    /**
     * This does nothing if the window was never created or is not showing.
     */
    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Each builder owns one CustomPopWindow, so calling create() twice returns the same object
     * with a rebuilt PopupWindow.
     */
    public static class PopupWindowBuilder {
        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}

/*
 * A focusable popup that inflates popup_action_menu and shows it below an anchor, closing on a
 * touch outside.
 */
package cn.galtalix.car.android.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cydania.cydania.R;

/**
 * 标题栏的“更多”菜单：计价规则、车辆位置、还车网点、常见问题；各项的点击由页面的 onClickListener(View) 处理
 */
public class ActionMenu extends PopupWindow {

    public ActionMenu(Activity activity) {
        super(activity.getLayoutInflater().inflate(R.layout.popup_action_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches dismiss the popup; a fully
        // transparent one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /** 在 anchor 下方右侧显示 */
    public void show(View anchor) {
        // An x offset equal to the anchor's width moves the popup's left edge to the anchor's
        // right edge.
        showAsDropDown(anchor, anchor.getWidth(), 0);
    }
}

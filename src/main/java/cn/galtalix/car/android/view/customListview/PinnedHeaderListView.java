/*
 * A plain ListView subclass with the code and XML constructors; the group titles come from the
 * adapter's rows, not from this view.
 */
package cn.galtalix.car.android.view.customListview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 分组列表（城市选择）：每组第一行带组标题
 */
public class PinnedHeaderListView extends ListView {

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

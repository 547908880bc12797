/*
 * A plain AppCompatEditText subclass with only the code and XML constructors; it adds no drawing
 * or layout logic of its own.
 */
package cn.galtalix.car.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 搜索框（提示与图标居中显示）
 */
public class IconCenterEditText extends AppCompatEditText {

    public IconCenterEditText(Context context) {
        super(context);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

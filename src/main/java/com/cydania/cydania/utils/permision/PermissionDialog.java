/*
 * Modal dialog that shows the permission layout, sized to 80% of the screen width, with a single
 * next button. The button closes the dialog and then runs the listener set through
 * setNextOnclickListener, if one is set. Back and outside taps do not close it.
 */
package com.cydania.cydania.utils.permision;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ScreenUtil;
import com.cydania.cydania.utils.ScreenUtil2;

public class PermissionDialog extends Dialog {
    private Context mContext;
    private View.OnClickListener mOncClickListener;
    public PermissionDialog(Context context) {
        super(context, R.style.Dialog_theme);
        mContext=context;
        init();
    }

    private void init(){
        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_permission,null);
        ScreenUtil2.initScale(view);
        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the listener may safely open another
                // dialog or request permissions.
                dismiss();
                if(mOncClickListener!=null) mOncClickListener.onClick(v);
            }
        });
        ScreenUtil2.initScale(view);
        setContentView(view);
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        // Width is 80% of the screen width, truncated to int: a 1080 px wide screen gives 864 px.
        layoutParams.width= (int) (ScreenUtil.getScreenWidth(mContext)*0.8);
        getWindow().setAttributes(layoutParams);
        // Not cancelable, so the next button is the only way to close the dialog.
        setCancelable(false);
    }

    /**
     * 设置按钮回调
     * @param listener
     * @return
     */
    public PermissionDialog setNextOnclickListener(View.OnClickListener listener){
        this.mOncClickListener=listener;
        // Returns this, so the call can be chained onto the constructor before show().
        return this;
    }


}

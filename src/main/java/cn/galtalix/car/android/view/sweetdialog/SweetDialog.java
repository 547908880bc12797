/*
 * The title and message go straight to AlertDialog, while the button texts, the cancel flag and
 * the listeners are only stored and turned into buttons when show runs. All chainable setters must
 * therefore be called before show for their values to appear.
 */
package cn.galtalix.car.android.view.sweetdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框：标题、内容、确认按钮和可选的取消按钮；按钮没有设置监听时点击即关闭
 */
public class SweetDialog extends AlertDialog {

    public interface ConfirmListener {
        void onClick(SweetDialog dialog);
    }

    private String mConfirmText = "确定";
    private String mCancelText = "取消";
    private boolean mShowCancel;
    private ConfirmListener mConfirmListener;
    private ConfirmListener mCancelListener;

    public SweetDialog(Context context) {
        super(context);
    }

    public SweetDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public SweetDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public SweetDialog setConfirmText(String text) {
        mConfirmText = text;
        return this;
    }

    public SweetDialog setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public SweetDialog showCancelButton(boolean show) {
        mShowCancel = show;
        return this;
    }

    public SweetDialog setConfirmClickListener(ConfirmListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public SweetDialog setCancelClickListener(ConfirmListener listener) {
        mCancelListener = listener;
        return this;
    }

    @Override
    public void show() {
        setButton(BUTTON_POSITIVE, mConfirmText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                click(mConfirmListener);
            }
        });
        // Without showCancelButton(true) no negative button is added, so setCancelText and
        // setCancelClickListener have no visible effect.
        if (mShowCancel) {
            setButton(BUTTON_NEGATIVE, mCancelText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    click(mCancelListener);
                }
            });
        }
        // setButton runs before super.show, which creates the dialog's views on its first call.
        super.show();
    }

    /**
     * Both buttons share this path, and the listener receives the dialog itself so it can close or
     * change it.
     */
    private void click(ConfirmListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }
}

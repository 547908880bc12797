/*
 * Progress dialog that keeps its message and applies it again through setProgressTitle in
 * onCreate, after the parent's own onCreate has run.
 */
package cn.galtalix.car.android.view;

import android.content.Context;
import android.os.Bundle;

import com.cydania.cydania.utils.CustomProgressDialog;

/**
 * 加载框：程序的 CustomProgressDialog，显示给定的提示文字
 */
public class LoadingDialog extends CustomProgressDialog {

    private final String mMessage;

    public LoadingDialog(Context context, String message) {
        super(context, message);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setProgressTitle(mMessage);
    }
}

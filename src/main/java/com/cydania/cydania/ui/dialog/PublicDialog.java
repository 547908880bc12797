/*
 * Shows a full-screen confirmation with the "message" argument and cancel and OK buttons.
 * onCreateView inflates the layout, initView finds the views and sets the message, and initData
 * makes this fragment the click handler for both buttons. Cancel always dismisses. OK dismisses
 * and then calls the listener, but only if one has been set.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;

public class PublicDialog extends DialogFragment  implements View.OnClickListener {

    private TextView tv_dialog_cancel;
    private TextView tv_dialog_message;
    private TextView tv_dialog_ok;
    private Dialog dialog;
   private OnDialogClickListener onDialogClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_public);
        // Outside touches do not cancel, and no handler is set on the layout, so the buttons or
        // the back key close it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_public, container, false);
        // A transparent root background lets only the layout's drawn content cover the screen.
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);
        tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_ok = (TextView) view.findViewById(R.id.tv_dialog_ok);
        // The arguments must be set before the view is created. A missing "message" key passes
        // null, which a TextView shows as empty text.
        String message = getArguments().getString("message");
        tv_dialog_message.setText(message);
    }

    private void initData() {
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_ok.setOnClickListener(this);

    }
    public  void setOnDialogClickListener(OnDialogClickListener onDialogClickListener){
        this.onDialogClickListener=onDialogClickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_ok:
                // Example: with no listener set, tapping OK does nothing and the dialog stays
                // open.
                if(onDialogClickListener!=null) {
                    dismiss();
                    // The listener runs after dismiss, so it receives a fragment that is already
                    // closing.
                    onDialogClickListener.onPublicDialogCallback(view, PublicDialog.this);
                }
                break;

        }
    }

    @Override
    public void dismiss() {
        // Ignored while detached, when getFragmentManager() is null.
        if (getFragmentManager() != null) super.dismiss();
    }

    /**
     * 设置dialog的监听操作
     */
    public interface OnDialogClickListener{
         void onPublicDialogCallback(View view, DialogFragment dialog);
    }
}

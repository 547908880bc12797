/*
 * A full-screen dialog fragment that offers two choices, need and no need. It forwards each choice
 * to a caller-supplied listener together with itself, so the caller decides what follows.
 * onCreateDialog builds the window, and onCreateView inflates the layout and wires the clicks. A
 * tap on the outer layout dismisses the dialog, while a touch outside the window does not. With no
 * listener set, the two choices do nothing.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;

public class BJMPServiceDialog extends DialogFragment {

    private TextView tvNeed;
    private TextView tvNoNeed;
    private RelativeLayout mLayout;

    private Dialog dialog;

    /**
     * Set through setOnBJMPDialogClickListener before showing. It is held only in this field and
     * is not written to saved state.
     */
    private OnBJMPDialogClickListener onBJMPDialogClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bjmp_service);
        // Closing by an outer tap is handled instead by the rl_dialog_layout click in initData.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // MATCH_PARENT on both axes makes the dialog window cover the whole screen.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bjmp_service,
                container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(),R.color.transparent));
        // initView must run before initData, because initData sets listeners on the fields that
        // initView fills.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        tvNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBJMPDialogClickListener != null){
                    // The fragment is passed so the listener can dismiss it, since nothing in this
                    // class dismisses it after a choice.
                    onBJMPDialogClickListener.onNeedCallback(v, BJMPServiceDialog.this);
                }
            }
        });
        tvNoNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBJMPDialogClickListener != null){
                    onBJMPDialogClickListener.onNoNeedCallback(v, BJMPServiceDialog.this);
                }
            }
        });
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BJMPServiceDialog.this.dismiss();
            }
        });
    }

    private void initView(View view) {
        tvNeed = (TextView) view.findViewById(R.id.tv_need);
        tvNoNeed = (TextView) view.findViewById(R.id.tv_notNeed);
        mLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout);
    }

    public void setOnBJMPDialogClickListener(OnBJMPDialogClickListener listener){
        this.onBJMPDialogClickListener = listener;
    }

    public interface OnBJMPDialogClickListener{
        void onNeedCallback(View v, DialogFragment fragment);
        void onNoNeedCallback(View v, DialogFragment fragment);
    }

    @Override
    public void dismiss() {
        // super.dismiss() needs the fragment's FragmentManager. When the fragment has none, this
        // call does nothing.
        if (getFragmentManager() != null){
            super.dismiss();
        }
    }
}

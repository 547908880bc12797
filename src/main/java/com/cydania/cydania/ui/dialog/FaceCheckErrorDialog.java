/*
 * Shows a full-screen dialog after a failed face check, with buttons chosen by the "count"
 * argument. At 2 or more it hides the retry button and the identity rows and offers only uploading
 * a hand-held ID photo. Below 2 it shows the given name and licence number, a retry button and an
 * edit-identity button. Each click goes to OnFaceCheckDialogListener, if one is set, and the
 * dialog closes itself.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;

public class FaceCheckErrorDialog extends DialogFragment{
    private TextView tvRetry;
    private TextView tvNextStep,tv_retry_collectname,tv_retry_collectlicencenum;
    private OnFaceCheckDialogListener onFaceCheckDialogListener;
    private Dialog dialog;
    private LinearLayout tv_retry_collectlinear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment puts the view returned here into the dialog built in onCreateDialog,
        // which runs first, so the widgets wired below are the ones the user sees.
        View view = inflater.inflate(R.layout.dialog_face_check_error, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.MyDialog);   //dialog的样式
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   //不显示Title
        dialog.setContentView(R.layout.dialog_face_check_error);  //dialog的布局
        // With outside touches ignored, the dialog closes only through its buttons or the back
        // key, and the MATCH_PARENT size makes it fill the screen.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    private void initData() {
        // A missing "count" key reads as 0 and takes the lower branch: count 1 shows retry and
        // edit-identity, count 2 shows only the photo upload. The value is final so the next-step
        // click handler below can reuse it.
        final int count = getArguments().getInt("count");
        if (count>=2) {
            tv_retry_collectlinear.setVisibility(View.GONE);
            tvRetry.setVisibility(View.GONE);
            tvNextStep.setVisibility(View.VISIBLE);
            tvNextStep.setText("上传手持身份证照");
        }else{
            tv_retry_collectlinear.setVisibility(View.VISIBLE);
            // String concatenation turns a missing "name" or "driverlicencenum" argument into the
            // text "null".
            tv_retry_collectname.setText("姓    名："+getArguments().getString("name"));
            tv_retry_collectlicencenum.setText("驾照号："+getArguments().getString("driverlicencenum"));
            tvNextStep.setVisibility(View.VISIBLE);
            tvRetry.setVisibility(View.VISIBLE);

            tvNextStep.setText("修改身份信息");
        }
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFaceCheckDialogListener != null) {
                    onFaceCheckDialogListener.onRetry(v);
                }
                // The retry handler reports first and then closes, while the next-step handler
                // closes first and then reports.
                dismiss();
            }
        });

        tvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onFaceCheckDialogListener != null) {
                    // This branches on the same count as the button label, so "上传手持身份证照" leads to
                    // uploadHoldImg and "修改身份信息" leads to onRestartUploadDriver.
                    if (count>=2) {
                        onFaceCheckDialogListener.uploadHoldImg(v);
                    }else{
                        onFaceCheckDialogListener.onRestartUploadDriver(v);
                    }
                }
            }
        });
    }

    /**
     * This must run before initData, which uses every field looked up here.
     */
    private void initView(View view) {
        tvRetry = (TextView) view.findViewById(R.id.tv_retry_collect);
        tv_retry_collectname = (TextView) view.findViewById(R.id.tv_retry_collectname);
        tv_retry_collectlicencenum = (TextView) view.findViewById(R.id.tv_retry_collectlicencenum);
        tvNextStep = (TextView) view.findViewById(R.id.tv_nextStep);
        tv_retry_collectlinear = (LinearLayout) view.findViewById(R.id.tv_retry_collectlinear);

    }

    /**
     * The listener is held only in this field and is not kept in the arguments, so a dialog
     * recreated by the system has none, and its buttons then only close it.
     */
    public void setOnFaceCheckDialogListener(OnFaceCheckDialogListener onFaceCheckDialogListener) {
        this.onFaceCheckDialogListener = onFaceCheckDialogListener;
    }

    //仅在有FragmentManager时关闭
    @Override
    public void dismiss() {
        // super.dismiss works through the fragment manager, which is null while the fragment is
        // detached, so in that state the call is skipped.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    /**
     * onRetry comes from the retry button, and the other two come from the next-step button,
     * chosen by count.
     */
    public interface OnFaceCheckDialogListener {
        void onRetry(View view);

        void onRestartUploadDriver(View view);

        void uploadHoldImg(View view);
    }
}

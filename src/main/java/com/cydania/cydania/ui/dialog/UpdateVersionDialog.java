/*
 * Shows an app update prompt as a full-screen, untitled dialog whose version text, message, forced
 * flag and download path come from the fragment's arguments. onCreateDialog builds the window
 * first, then onCreateView inflates the layout, fills the views and wires the two buttons and the
 * back key. Every user choice goes to an OnUpdateVersionCallback given in the constructor, and the
 * dialog never closes itself on a button press; the callback receives the fragment and decides. An
 * instance recreated by the system through the empty constructor has no callback and dismisses
 * itself in onCreate.
 */
package com.cydania.cydania.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;

/**
 * 版本更新提示弹窗
 */
@SuppressLint("ValidFragment")
public class UpdateVersionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Package-private rather than private so that the ViewBinder in the same package can assign
     * these fields.
     */
    @Bind(R.id.tv_versionCode)
    TextView tvVersionCode;
    @Bind(R.id.tv_versionMsg)
    TextView tvVersionMsg;
    @Bind(R.id.tv_refused)
    TextView tvRefused;
    @Bind(R.id.tv_update_now)
    TextView tvUpdateNow;
    /**
     * Only assigned in onCreateDialog; the code below reaches the dialog through getDialog()
     * instead.
     */
    private Dialog dialog;
    private OnUpdateVersionCallback onUpdateVersionCallback;

    private String versionCode;   //版本号
    private String versionMsg;    //更新提示
    /**
     * Kept as a string rather than a boolean: only the exact text "true" counts as forced, and the
     * raw string is handed on unchanged to onRefuse.
     */
    private String isForced;      //是否强制更新
    private String pathUrl;       //应用路径

    /**
     * The callback lives only in this field, not in the arguments, so it is lost when the system
     * recreates the fragment through the no-argument constructor.
     */
    public UpdateVersionDialog(OnUpdateVersionCallback onUpdateVersionCallback) {
        this.onUpdateVersionCallback = onUpdateVersionCallback;
    }

    public UpdateVersionDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system, the dialog has lost its callback (MainFragment), so its buttons
        // would do nothing and back is held: it closes instead.
        if (savedInstanceState != null && onUpdateVersionCallback == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Custom style with no title bar; outside touches do not cancel, so the user must pick a
        // button or press back.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_version);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // MATCH_PARENT in both directions makes the window cover the screen, so the layout's own
        // background, made transparent in onCreateView, decides what shows around the content.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_version, container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        // initView must run before initData, which writes to the views and registers listeners;
        // ButterKnife.bind then assigns the same ids to the same fields again.
        initView(view);
        initData();
        //绑定
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Requires arguments to be set before show(). Missing keys fall back to defaults: a missing
     * versionCode or versionMsg shows "-", a missing isForced means not forced, and a missing
     * pathUrl becomes an empty string passed to onUpdate.
     */
    private void initData() {
        Bundle bundle = getArguments();
        versionCode = bundle.getString("versionCode", "-");
        versionMsg = bundle.getString("versionMsg", "-");
        isForced = bundle.getString("isForced", "false");
        pathUrl = bundle.getString("pathUrl", "");
        tvVersionCode.setText(versionCode);
        tvVersionMsg.setText(versionMsg);
        // Example: isForced "true" hides the refuse button, leaving only update or back; "TRUE" or
        // "1" leaves it visible, because the check is exact and case-sensitive.
        if ("true".equals(isForced)) {
            //强制升级
            tvRefused.setVisibility(View.GONE);
        } else {
            tvRefused.setVisibility(View.VISIBLE);
        }
        tvRefused.setOnClickListener(this);
        tvUpdateNow.setOnClickListener(this);
        //返回键按拒绝更新处理
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (onUpdateVersionCallback != null) {
                        onUpdateVersionCallback.onRefuse(UpdateVersionDialog.this, isForced);
                    }
                    // Returning true consumes back, so the system does not cancel the dialog; with
                    // no callback, back does nothing at all.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initView(View view) {
        tvVersionCode = (TextView) view.findViewById(R.id.tv_versionCode);
        tvVersionMsg = (TextView) view.findViewById(R.id.tv_versionMsg);
        tvRefused = (TextView) view.findViewById(R.id.tv_refused);
        tvUpdateNow = (TextView) view.findViewById(R.id.tv_update_now);
    }

    /**
     * Routes by view id; the callback must dismiss the fragment itself if it wants the dialog
     * closed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refused:
                if (onUpdateVersionCallback != null) {
                    onUpdateVersionCallback.onRefuse(this, isForced);
                }
                break;
            case R.id.tv_update_now:
                if (onUpdateVersionCallback != null) {
                    onUpdateVersionCallback.onUpdate(this, pathUrl);
                }
                break;
        }
    }

    /**
     * Skips super.dismiss() when the fragment is not attached to a FragmentManager, so a dismiss
     * call after detachment becomes a no-op.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    /**
     * onUpdate receives the download path from the arguments; onRefuse receives the forced flag so
     * that the caller can choose how to react.
     */
    public interface OnUpdateVersionCallback {
        void onUpdate(DialogFragment dialogFragment, String pathUrl);

        void onRefuse(DialogFragment dialogFragment, String isForced);
    }
}

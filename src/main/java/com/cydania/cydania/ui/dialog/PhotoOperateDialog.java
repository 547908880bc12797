/*
 * Bottom-anchored, full-width DialogFragment offering take photo, pick from gallery, or cancel.
 * The listener and an opaque flag come in through the constructor. Each of the first two actions
 * dismisses the dialog and then calls the listener with the clicked view and the unchanged flag,
 * so the caller can tell which request the choice belongs to. Cancel only dismisses.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydania.cydania.R;

/**
 * 选择图片来源：拍照 / 相册 / 取消，底部弹出；flag 原样回传给调用方（图片位置等）
 */
public class PhotoOperateDialog extends DialogFragment {
    private OnPhotoOperaListener onPhotoOperaListener;
    /**
     * Opaque to this dialog; it is handed back untouched in both callbacks.
     */
    private int flag;

    /**
     * With this constructor the listener stays null and the flag 0, so the photo and gallery
     * buttons only dismiss.
     */
    public PhotoOperateDialog() {
    }

    public PhotoOperateDialog(OnPhotoOperaListener onPhotoOperaListener, int flag) {
        this.onPhotoOperaListener = onPhotoOperaListener;
        this.flag = flag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside closes the dialog without calling either listener method.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Moves the window to the bottom of the screen and stretches it to full width.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_photo_operate, container, false);
        TextView tvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tvGallery = (TextView) view.findViewById(R.id.tv_gallery);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvTakePhoto.setText("拍照");
        tvGallery.setText("从相册选择");
        tvCancel.setText("取消");
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先关闭再回调，拍照页面打开时弹窗已消失
                dismiss();
                if (onPhotoOperaListener != null) onPhotoOperaListener.onTakePhoto(v, flag);
            }
        });
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The null check lets the dialog work with no listener; the choice is then
                // dropped.
                if (onPhotoOperaListener != null) onPhotoOperaListener.onGallery(v, flag);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void dismiss() {
        // Dismiss runs only while the fragment has a manager, so a call before it is shown or
        // after it has been removed does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    public interface OnPhotoOperaListener {
        //拍照
        void onTakePhoto(View view, int flag);

        //相册
        void onGallery(View view, int flag);
    }
}

/*
 * Shows a full-screen dialog holding one image, loaded from a URL passed in the arguments, with a
 * close button. onCreateDialog builds the window and keeps it in a field whose context Glide uses
 * in setData. onCreateView inflates the content and binds the views, and onViewCreated then reads
 * the URL and starts the load. DialogFragment calls onCreateDialog before onCreateView, so the
 * field is set by the time setData runs.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cydania.cydania.R;
import com.cydania.cydania.utils.ColorUtils;
import com.cydania.cydania.utils.glidetransform.GlideRoundTransform;

/**
 * 电子引导图显示
 */

public class ElectronDriveImgDialog extends DialogFragment {
    @Bind(R.id.iv_point_close)
    ImageView ivPointClose;
    @Bind(R.id.iv_electron)
    ImageView ivElectron;
    private String electronDriveImageUrl;
    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_showpoint);
        // Outside touches do not close the dialog; the close button or the back key does.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        this.dialog = dialog;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_electron, container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // Arguments must be set before showing; with no arguments this throws, and a missing key
        // leaves the URL null.
        electronDriveImageUrl = getArguments().getString("electronDriveImageUrl");
        setData();


    }

    private void setData() {

        // Grey fills the view both while loading and on failure; CenterCrop runs before
        // GlideRoundTransform, so the rounding is applied to the cropped image.
        Glide.with(this).load(electronDriveImageUrl).placeholder(Color.parseColor("#7F7F7F")).error(Color.parseColor("#7F7F7F"))
                .transform(new CenterCrop(dialog.getContext()), new GlideRoundTransform(dialog.getContext(), 10)).into(ivElectron);

    }

    @OnClick({R.id.iv_point_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_point_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses and drops the stored dialog before the base class tears down the view, then
        // clears the bound fields.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void dismiss() {
        // Skips dismissal once the fragment has no manager, which the base dismiss needs in order
        // to remove it.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

}

/*
 * Shows a bottom-anchored sheet that sends the user to a destination, read from the "LAT" and
 * "LON" string arguments, in one of two external map apps. onCreateView binds the views with
 * ButterKnife. onViewCreated then reads the arguments and makes this fragment the click handler
 * for all three options. onClick starts the chosen app, or shows a toast if its package is not
 * installed. onDestroyView closes the window and unbinds the views.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.WorkAvailable;
import com.cydania.cydania.utils.map.AMapUtil;
import com.cydania.cydania.utils.map.GpsUtil;

public class NavigationDialog extends DialogFragment implements View.OnClickListener {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_gd_map)
    TextView tvGdMap;
    @Bind(R.id.tv_bd_map)
    TextView tvBdMap;
    private Dialog dialog;
    private String latitude;
    private String longitude;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView, so the ButterKnife fields are already bound when
        // initData attaches listeners.
        initData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_navigation);
        // Only the width fills the screen and gravity pins the window to the bottom, so taps above
        // it fall outside and cancel the dialog.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_navigation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The coordinates stay strings: the first map option parses them to doubles, and the
        // second passes them on unchanged.
        latitude = bundle.getString("LAT");
        longitude = bundle.getString("LON");
        tvBdMap.setOnClickListener(this);
        tvGdMap.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // The window is closed before ButterKnife.unbind nulls the bound views, and the superclass
        // teardown runs last.
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Calls made while the fragment is detached, when getFragmentManager() is null, are
        // ignored.
        if (getFragmentManager() != null) super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bd_map:
                // The converted pair is sent below in the order returned, with coord_type=bd09ll.
                double[] loaction = GpsUtil.gcj02_To_Bd09(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // The URI intent is built only when the package is reported installed. Otherwise
                // only a toast appears and the sheet stays open.
                if (WorkAvailable.isAvilible(getActivity(), "com.baidu.BaiduMap")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("baidumap://map/direction?" +
                            "destination=" + loaction[0] + "," + loaction[1] +
                            "&coord_type=bd09ll" +
                            "&mode=walking" +
                            "&src=andr.baidu.openAPIdemo"));
                    // startActivity can still throw, for example when no activity handles the URI,
                    // so the same toast is shown. The window is closed in either case.
                    try {
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.there_is_not_baidu_App, Toast.LENGTH_LONG).show();
                    }
                    // dialog.dismiss() closes the window directly; the fragment's own dismiss
                    // override is not involved.
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), R.string.there_is_not_baidu_App, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_gd_map:
                if (WorkAvailable.isAvilible(getActivity(), "com.autonavi.minimap")) {
                    // Passes the app name, null, and the raw latitude and longitude strings
                    // without any coordinate conversion.
                    AMapUtil.goToNaviActivity(getActivity(), getString(R.string.app_name), null,
                            latitude, longitude, "0", "2");
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), R.string.there_is_not_gaode_App, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}

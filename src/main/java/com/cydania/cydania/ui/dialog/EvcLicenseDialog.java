/*
 * Lets the user pick a province abbreviation for a licence plate from a scrolling picker in a
 * bottom-anchored dialog, then broadcasts the choice. intdata fills the PickerView from evcString
 * and records each selection in tempEvp. The confirm button posts that value as an EvcCarBean
 * through EventBusUtil and closes the dialog, while the other button only closes it.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.EvcCarBean;
import com.cydania.cydania.ui.customView.PickerView;
import com.cydania.cydania.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌省份简称选择
 */
public class EvcLicenseDialog extends DialogFragment {
    @Bind(R.id.minute_pv)
    PickerView minutePv;

    @Bind(R.id.reportorder_tiem_reset)
    Button reportorderTiemReset;

    @Bind(R.id.reportorder_time_queding)
    Button reportorderTimeQueding;

    /**
     * Set in onCreateDialog and used by onClick to close the dialog, so onClick relies on
     * onCreateDialog having run.
     */
    Dialog dialog;

    /**
     * Value sent on confirm if the picker has reported no selection.
     */
    String tempEvp = "粤";
    /**
     * Picker entries in display order; intdata turns each char into a one-character string.
     */
    char[] evcString = {'辽', '吉', '黑', '冀', '晋', '陕', '鲁', '皖', '苏','浙',
            '豫', '鄂', '湘', '赣', '台', '闽', '云', '粤', '川', '贵','琼',
    '甘', '青', '渝', '沪', '津', '京', '宁', '蒙', '藏', '新', '桂', '港', '澳'};



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_customersuge_evdialog, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intdata();
    }

    private void intdata() {
       List<String> data=new ArrayList<>();
        for (int i=0;i<evcString.length;i++){
            data.add(evcString[i]+"");
        }
        minutePv.setData(data);
        // The listener only stores the text; nothing is sent until the confirm button is tapped.
        minutePv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                tempEvp = text;
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_customersuge_evdialog);
        // Closed by outside touches, anchored to the bottom at full width; the window null check
        // skips layout changes when there is no window.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
        this.dialog = dialog;
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.reportorder_tiem_reset, R.id.reportorder_time_queding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reportorder_tiem_reset:
                dialog.dismiss();
                break;
            case R.id.reportorder_time_queding:
                // Example: the user scrolls to 京 and confirms, so an EvcCarBean built from "京" is
                // posted before the dialog closes.
                EventBusUtil.sendEvent(new EvcCarBean(tempEvp));
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Does nothing once the fragment has no manager, so a late dismiss call is ignored.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}

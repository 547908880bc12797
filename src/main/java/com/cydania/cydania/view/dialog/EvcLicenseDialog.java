/*
 * Bottom-anchored dialog fragment that lets the user pick one character from a fixed list in a
 * PickerView and publish it as an EvcCarBean event. onCreateView inflates and binds the layout,
 * onViewCreated fills the picker, and each selection overwrites tempEvp. Reset only dismisses;
 * confirm sends the current choice through EventBusUtil and then dismisses.
 */
package com.cydania.cydania.view.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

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
import com.cydania.cydania.model.entity.EvcCarBean;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.PickerView;

import java.util.ArrayList;
import java.util.List;

public class EvcLicenseDialog extends DialogFragment {

    @Bind(R.id.minute_pv)
    PickerView minutePv;
    @Bind(R.id.reportorder_tiem_reset)
    Button reportorderTiemReset;
    @Bind(R.id.reportorder_time_queding)
    Button reportorderTimeQueding;
    /**
     * Kept from onCreateDialog so the click handler can dismiss it directly.
     */
    Dialog dialog;

    /**
     * Value sent on confirm if the user never moves the picker. It matches one of the entries in
     * evcString.
     */
    String tempEvp = "粤";
    /**
     * The order here is the order shown in the picker. Each char becomes a one-character string in
     * intdata.
     */
    char[] evcString = {'辽', '吉', '黑', '冀', '晋', '陕', '鲁', '皖', '苏',
            '浙', '豫', '鄂', '湘', '赣', '台',
            '闽', '云', '粤', '川', '贵', '琼',
            '甘', '青', '渝', '沪', '津', '京',
            '宁', '蒙', '藏', '新', '桂', '港', '澳'};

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

    /**
     * Called from onViewCreated, after ButterKnife.bind in onCreateView, because minutePv is null
     * before binding.
     */
    private void intdata() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < evcString.length; i++) {
            data.add("" + evcString[i]);
        }
        minutePv.setData(data);
        minutePv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                tempEvp = text;
            }
        });
    }

    /**
     * 改变dialog的宽高
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment replaces this content view with the view returned by onCreateView, so
        // only the style and window settings here take effect.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_choose_auth_type);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window attributes are read, changed and written back, so the dialog sits at the
        // bottom at full width and keeps the style's other settings.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references that ButterKnife set in onCreateView.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.reportorder_tiem_reset, R.id.reportorder_time_queding})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reportorder_tiem_reset:
                dialog.dismiss();
                break;
            case R.id.reportorder_time_queding:
                // Posts the currently selected character, for example 粤 if nothing was changed,
                // and then closes the dialog.
                EventBusUtil.sendEvent(new EvcCarBean(tempEvp));
                dialog.dismiss();
                break;
        }
    }
}

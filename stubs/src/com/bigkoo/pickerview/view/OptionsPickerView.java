// Stand-in for the PickerView library (OptionsPickerView): one wheel (a NumberPicker) over the
// given options; submit reports the chosen index to OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final List<T> mOptions1Items = new ArrayList<>();
    private NumberPicker mWheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        mOptions1Items.clear();
        if (optionsItems != null) {
            mOptions1Items.addAll(optionsItems);
        }
        if (mWheel != null) {
            fillWheel();
        }
    }

    @Override
    protected View createContentView() {
        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fillWheel();
        return mWheel;
    }

    private void fillWheel() {
        mWheel.setDisplayedValues(null);
        if (mOptions1Items.isEmpty()) {
            mWheel.setMinValue(0);
            mWheel.setMaxValue(0);
            return;
        }
        String[] labels = new String[mOptions1Items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mOptions1Items.get(i));
        }
        mWheel.setMinValue(0);
        mWheel.setMaxValue(labels.length - 1);
        mWheel.setDisplayedValues(labels);
        mWheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        mWheel.setValue(0);
    }

    @Override
    protected void returnData(View submitView) {
        if (mPickerOptions.optionsSelectListener != null && !mOptions1Items.isEmpty()) {
            // Second and third options are always 0, because this stub has one wheel, unlike
            // PickerView, which can show linked second and third option lists.
            mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, submitView);
        }
    }
}

/*
 * Builds a two-column choice dialog from two lists each time show is called, using NumberPicker
 * wheels labelled with each option's String.valueOf text. The setters only store state, so they
 * must run before show to take effect. Confirming reads both wheels, keeps them as the new
 * selection and reports them with 0 as the third index, while cancelling changes nothing.
 */
package cn.galtalix.car.android.view.pickerView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 两列选择框（日期、时刻）：确定时回调选中的两列下标（第三列为 0）
 */
public class OptionsPicker<T> {

    public interface OnPickListener {
        void onPick(int option1, int option2, int option3);
    }

    private final Context mContext;
    private List<T> mOptions1;
    private List<T> mOptions2;
    private boolean[] mCyclic = {false, false, false};
    private int mSelected1;
    private int mSelected2;
    private String mTitle = "";
    private OnPickListener mListener;
    /**
     * Holds the dialog from the latest show call and is null before the first one.
     */
    private AlertDialog mDialog;

    public OptionsPicker(Context context) {
        mContext = context;
    }

    /** 两列的选项；linkage 为第二列是否随第一列变化（两列在这里互不相干） */
    public void setData(List<T> options1, List<T> options2, boolean linkage) {
        mOptions1 = options1;
        mOptions2 = options2;
    }

    /** 各列是否循环滚动 */
    public void setWheelEnabled(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
    }

    /**
     * These indexes are clamped into range when the wheels are built, so an out-of-range value
     * selects the nearest end.
     */
    public void setSelected(int option1, int option2) {
        mSelected1 = option1;
        mSelected2 = option2;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setOnPickListener(OnPickListener listener) {
        mListener = listener;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker wheel1 = wheel(mOptions1, mSelected1, mCyclic[0]);
        final NumberPicker wheel2 = wheel(mOptions2, mSelected2, mCyclic[1]);
        layout.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing the picked values means a later show reopens at the last
                        // confirmed choice.
                        mSelected1 = wheel1.getValue();
                        mSelected2 = wheel2.getValue();
                        if (mListener != null) {
                            mListener.onPick(mSelected1, mSelected2, 0);
                        }
                    }
                })
                .create();
        mDialog.show();
    }

    private NumberPicker wheel(List<T> options, int selected, boolean cyclic) {
        NumberPicker picker = new NumberPicker(mContext);
        // A null or empty list still yields one blank label, so the wheel always has the valid
        // range 0 to 0 and a confirm reports index 0.
        String[] labels = new String[options == null || options.isEmpty() ? 1 : options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options == null || options.isEmpty() ? "" : String.valueOf(options.get(i));
        }
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // Example: selected 7 with 5 labels gives min(7, 4) = 4, and selected -2 gives max(0, -2)
        // = 0.
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        // With wrapping off, the wheel stops at the first and last option instead of cycling
        // round.
        picker.setWrapSelectorWheel(cyclic);
        picker.setTag(labels);
        return picker;
    }
}

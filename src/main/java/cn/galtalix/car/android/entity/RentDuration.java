/*
 * Carries only the selected flag of a rental duration option, read through ismIsCheck and set
 * through setmIsCheck.
 */
package cn.galtalix.car.android.entity;

/**
 * 租期套餐（费用预估可选）：是否选中
 */
public class RentDuration {

    private boolean mIsCheck;

    public boolean ismIsCheck() {
        return mIsCheck;
    }

    public void setmIsCheck(boolean isCheck) {
        mIsCheck = isCheck;
    }
}

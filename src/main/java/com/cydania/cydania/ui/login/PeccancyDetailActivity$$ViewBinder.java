/*
 * Binds PeccancyDetailActivity's TextView fields to views looked up by resource ID, and sends
 * clicks on three views to the activity's onClick. bind finds each required view through the
 * ButterKnife Finder, casts it into the matching field, and attaches a debouncing listener
 * wherever a click handler is declared. unbind later clears the same sixteen fields. bind must run
 * before the activity touches any of those fields, or they are still null.
 */
package com.cydania.cydania.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

/**
 * The type bound lets this binder serve PeccancyDetailActivity or any subclass, and it writes
 * straight into the activity's fields, so those fields cannot be private.
 */
public class PeccancyDetailActivity$$ViewBinder<T extends PeccancyDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the ID is not found in source, so a layout missing any of
        // these views fails at bind time instead of leaving a null field; the quoted text names
        // that field in the error.
        view = finder.findRequiredView(source, R.id.tv_takeCar_place, "field 'tvTakeCarPlace'");
        target.tvTakeCarPlace = finder.castView(view, R.id.tv_takeCar_place, "field 'tvTakeCarPlace'");
        view = finder.findRequiredView(source, R.id.tv_takeCar_time, "field 'tvTakeCarTime'");
        target.tvTakeCarTime = finder.castView(view, R.id.tv_takeCar_time, "field 'tvTakeCarTime'");
        view = finder.findRequiredView(source, R.id.tv_returnCar_place, "field 'tvReturnCarPlace'");
        target.tvReturnCarPlace = finder.castView(view, R.id.tv_returnCar_place, "field 'tvReturnCarPlace'");
        view = finder.findRequiredView(source, R.id.tv_returnCar_time, "field 'tvReturnCarTime'");
        target.tvReturnCarTime = finder.castView(view, R.id.tv_returnCar_time, "field 'tvReturnCarTime'");
        view = finder.findRequiredView(source, R.id.tv_illegal_place, "field 'tvIllegalPlace'");
        target.tvIllegalPlace = finder.castView(view, R.id.tv_illegal_place, "field 'tvIllegalPlace'");
        view = finder.findRequiredView(source, R.id.tv_illegal_time, "field 'tvIllegalTime'");
        target.tvIllegalTime = finder.castView(view, R.id.tv_illegal_time, "field 'tvIllegalTime'");
        view = finder.findRequiredView(source, R.id.tv_illegal_reason, "field 'tvIllegalReason'");
        target.tvIllegalReason = finder.castView(view, R.id.tv_illegal_reason, "field 'tvIllegalReason'");
        view = finder.findRequiredView(source, R.id.tv_illegal_money, "field 'tvIllegalMoney'");
        target.tvIllegalMoney = finder.castView(view, R.id.tv_illegal_money, "field 'tvIllegalMoney'");
        view = finder.findRequiredView(source, R.id.tv_illegal_score, "field 'tvIllegalScore'");
        target.tvIllegalScore = finder.castView(view, R.id.tv_illegal_score, "field 'tvIllegalScore'");
        view = finder.findRequiredView(source, R.id.tv_illegal_license, "field 'tvIllegalLicense'");
        target.tvIllegalLicense = finder.castView(view, R.id.tv_illegal_license, "field 'tvIllegalLicense'");
        view = finder.findRequiredView(source, R.id.tv_illegal_models, "field 'tvIllegalModels'");
        target.tvIllegalModels = finder.castView(view, R.id.tv_illegal_models, "field 'tvIllegalModels'");
        view = finder.findRequiredView(source, R.id.tv_illegal_chassis_number, "field 'tvIllegalChassisNumber'");
        target.tvIllegalChassisNumber = finder.castView(view, R.id.tv_illegal_chassis_number, "field 'tvIllegalChassisNumber'");
        view = finder.findRequiredView(source, R.id.tv_illegal_engine_number, "field 'tvIllegalEngineNumber'");
        target.tvIllegalEngineNumber = finder.castView(view, R.id.tv_illegal_engine_number, "field 'tvIllegalEngineNumber'");
        // The description names both the field and onClick because this one view feeds both; the
        // cast into the field comes first, then the listener goes on the same view object.
        view = finder.findRequiredView(source, R.id.tv_apply_for_others, "field 'tvApplyForOthers' and method 'onClick'");
        target.tvApplyForOthers = finder.castView(view, R.id.tv_apply_for_others, "field 'tvApplyForOthers'");
        // DebouncingOnClickListener ignores a further click that arrives before it re-enables
        // itself, which keeps a fast double tap from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_apply_for_self, "field 'tvApplyForSelf' and method 'onClick'");
        target.tvApplyForSelf = finder.castView(view, R.id.tv_apply_for_self, "field 'tvApplyForSelf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
        target.tvCarType = finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
        // The back arrow has only a click binding and no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views; the click listeners set
        // in bind stay attached to the views themselves.
        target.tvTakeCarPlace = null;
        target.tvTakeCarTime = null;
        target.tvReturnCarPlace = null;
        target.tvReturnCarTime = null;
        target.tvIllegalPlace = null;
        target.tvIllegalTime = null;
        target.tvIllegalReason = null;
        target.tvIllegalMoney = null;
        target.tvIllegalScore = null;
        target.tvIllegalLicense = null;
        target.tvIllegalModels = null;
        target.tvIllegalChassisNumber = null;
        target.tvIllegalEngineNumber = null;
        target.tvApplyForOthers = null;
        target.tvApplyForSelf = null;
        target.tvCarType = null;
    }
}

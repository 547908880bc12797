/*
 * A full-screen confirmation for cancelling a booked order. One button just closes the dialog, and
 * the other asks OrderAbs to cancel the order held in mEntity. On success it shows a toast,
 * dismisses itself, opens CancelReasonActivity with the same order and posts an event naming
 * SubscribeActivity so that screen finishes. The order comes in through the constructor and is
 * kept across recreation by onSaveInstanceState and onCreate.
 */
package com.cydania.cydania.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.model.order.OrderController;
import com.cydania.cydania.ui.CancelReasonActivity;
import com.cydania.cydania.ui.SubscribeActivity;
import com.cydania.cydania.utils.ColorUtils;
import com.cydania.cydania.utils.EventBusUtil;

@SuppressLint("ValidFragment")
public class CancelSubscribeDialog extends DialogFragment implements View.OnClickListener{
    private Dialog dialog;
    private TextView tvGoOn;
    private TextView tvCancel;
    /**
     * The order being cancelled, which is also handed to CancelReasonActivity. It is read back
     * from the "OrderEntity" key after recreation.
     */
    private OrderEntity mEntity;
    public CancelSubscribeDialog(OrderEntity entity) {
        mEntity = entity;
    }

    /**
     * Used when the system recreates the fragment, in which case the order comes only from saved
     * state.
     */
    public CancelSubscribeDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system through the empty constructor, the order comes back from the
        // saved state.
        if (mEntity == null && savedInstanceState != null) {
            mEntity = (OrderEntity) savedInstanceState.getSerializable("OrderEntity");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one onCreate reads back.
        outState.putSerializable("OrderEntity", mEntity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancel_subscribe);
        // Outside touches do not close the dialog, but the continue button does.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_subscribe,
                container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(),R.color.transparent));
        // initView fills the fields that initData attaches this click listener to, so initView
        // must run first.
        initView(view);
        initData();
        ButterKnife.bind(this,view);
        return view;
    }

    private void initData() {
        tvGoOn.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void initView(View view) {
        tvGoOn = (TextView) view.findViewById(R.id.tv_goon);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null){
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                // Cancels by order ID with a fixed reason text and a flag of "0". getActivity() is
                // checked inside the callback because the fragment may no longer be attached when
                // it runs.
                OrderAbs.getInstance(getActivity()).cancelOrder(getActivity(), mEntity.getOrderID(), "APP取消预约", "0", new OrderController.CancelEVCCallBack() {
                    @Override
                    public void cancelSuccess() {
                        // The toast is shown only while the host activity exists and is not
                        // finishing.
                        if (getActivity() != null && !getActivity().isFinishing()){
                            new DialogUtil().showToastNormal(getActivity(), "取消预约成功");
                        }
                        // This is the guarded override, so it does nothing when the fragment has
                        // no FragmentManager.
                        dismiss();
                        // The cancel-reason screen opens first: the event below finishes
                        // SubscribeActivity at once, after which the guard would skip it.
                        if (getActivity() != null && !getActivity().isFinishing()){
                            Intent intent = new Intent(getActivity(), CancelReasonActivity.class);
                            intent.putExtra("OrderEntity",mEntity);
                            startActivity(intent);
                        }
                        // Posted outside both guards, so SubscribeActivity is asked to finish even
                        // when the reason screen could not be opened.
                        EventBusUtil.sendEvent(new ActivityFinishEvent(SubscribeActivity.class.getSimpleName()));
                    }

                    @Override
                    public void cancelFail() {

                    }
                });
                break;
            case R.id.tv_goon:
                // Continue keeps the order and only closes the dialog.
                dismiss();
                break;
        }
    }
}

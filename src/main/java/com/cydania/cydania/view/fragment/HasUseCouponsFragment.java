/*
 * Lists used coupons. Views are bound in onCreateView, and onViewCreated then sets the empty text
 * and divider and builds the presenter and the adapter. fetchData asks the presenter for status
 * "0" with an empty order id. The result comes back through couponsGetDataSuccess, which shows the
 * empty layout or fills the shared row list and attaches the adapter. The progress dialog is
 * created up front, dropped after each close, and recreated on demand by showLoading.
 */
package com.cydania.cydania.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydania.cydania.R;
import com.cydania.cydania.model.adpater.CouponsListAdapter;
import com.cydania.cydania.model.entity.coupon.VouchersEntity;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.CustomProgressDialog;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.view.base.BaseFragment;
import com.cydania.cydania.view.contract.CouponsContract;
import com.cydania.cydania.view.presenter.CouponsHasusePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已使用优惠券
 */
public class HasUseCouponsFragment extends BaseFragment implements CouponsContract.couponsView {

    @Bind(R.id.listiview_youhuijuan)
    ListView listiviewYouhuijuan;
    @Bind(R.id.layout_coupons_nodata)
    LinearLayout layoutCouponsNodata;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    private CouponsHasusePresenter couponsPresenter;
    CouponsListAdapter couponsAdapter;
    /**
     * Shared with couponsAdapter; refilled in place so the adapter sees new rows.
     */
    List<VouchersEntity.DataBean.RowsBean> rowsBeanList = new ArrayList<>();
    CustomProgressDialog mProgress;
    /**
     * Never reassigned here, so every request sends an empty order id.
     */
    String oderId = "";

    public static Fragment newInstance() {
        Fragment fragment = new HasUseCouponsFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Builds the presenter and an adapter in mode 2; the adapter is attached only once data
     * arrives.
     */
    public void initData() {
        tvNodata.setText("暂无已使用优惠券");
        // The divider uses the all_bacg color at 8 dp, converted to pixels for the current screen
        // density.
        listiviewYouhuijuan.setDivider(new ColorDrawable(getResources().getColor(R.color.all_bacg)));
        listiviewYouhuijuan.setDividerHeight(DensityUtil.dip2px(getActivity(), 8));
        couponsPresenter = new CouponsHasusePresenter(this, getActivity());
        couponsAdapter = new CouponsListAdapter(2, rowsBeanList, getActivity(), listiviewYouhuijuan);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so root layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.layout_coupons_fragment, null);
        ButterKnife.bind(this, view);
        // Cancelable, so back can close it while a request runs.
        mProgress = new CustomProgressDialog(getActivity(), "请求中");
        mProgress.setCancelable(true);
        return view;
    }

    @Override
    public void showLoading() {
        // Needed because dissLoading sets the field to null after each close.
        if (mProgress == null) {
            mProgress = new CustomProgressDialog(getActivity(), "请求中");
            mProgress.setCancelable(true);
        }
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }

    @Override
    public void dissLoading() {
        if (mProgress != null) {
            Common.closeProgress(mProgress);
        }
        // The reference is dropped after closing; showLoading creates a new dialog when it is null.
        mProgress = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter release its reference to this view.
        couponsPresenter.onDestroyView();
    }

    @Override
    public void couponsGetDataSuccess(VouchersEntity.DataBean vouchersEntity) {
        // With a total of 0, only the empty layout is made visible, and the list and its adapter
        // are left as they were.
        if (vouchersEntity.getTotal() == 0) {
            layoutCouponsNodata.setVisibility(View.VISIBLE);
        } else {
            rowsBeanList.clear();
            // The returned rows replace the previous ones; setAdapter is called again, which
            // redraws the list.
            rowsBeanList.addAll(vouchersEntity.getRows());
            listiviewYouhuijuan.setAdapter(couponsAdapter);
        }
    }

    @Override
    public void fetchData() {
        // Status "0" selects this tab's coupons; the same presenter method takes "1" in the
        // unused-coupon tab.
        couponsPresenter.couponsGetData(getActivity(), oderId, "0");
    }
}

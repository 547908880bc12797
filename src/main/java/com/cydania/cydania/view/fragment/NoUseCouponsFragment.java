/*
 * Lists unused coupons with the same layout and flow as the used-coupon tab. Views are bound in
 * onCreateView, and onViewCreated sets the empty text and divider and builds CouponsNousePresenter
 * and an adapter in mode 1. fetchData requests status "1" with an empty order id, and
 * couponsGetDataSuccess either shows the empty layout or refills the shared rows and attaches the
 * adapter. One progress dialog, made in onCreateView, is reused for every load.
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
import com.cydania.cydania.view.presenter.CouponsNousePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 未使用优惠券
 */
public class NoUseCouponsFragment extends BaseFragment implements CouponsContract.couponsView {

    @Bind(R.id.listiview_youhuijuan)
    ListView listiviewYouhuijuan;
    @Bind(R.id.layout_coupons_nodata)
    LinearLayout layoutCouponsNodata;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    private CouponsNousePresenter couponsPresenter;
    CouponsListAdapter couponsAdapter;
    /**
     * Shared with couponsAdapter; refilled in place on each successful load.
     */
    List<VouchersEntity.DataBean.RowsBean> rowsBeanList = new ArrayList<>();
    CustomProgressDialog mProgress;

    public static Fragment newInstance() {
        Fragment fragment = new NoUseCouponsFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Sets up the empty text, the 8 dp divider, the presenter and a mode 1 adapter; the adapter is
     * attached only when data arrives.
     */
    public void initData() {
        tvNodata.setText("暂无未使用优惠券");
        listiviewYouhuijuan.setDivider(new ColorDrawable(getResources().getColor(R.color.all_bacg)));
        listiviewYouhuijuan.setDividerHeight(DensityUtil.dip2px(getActivity(),8));
        couponsPresenter = new CouponsNousePresenter(this, getActivity());
        couponsAdapter = new CouponsListAdapter(1, rowsBeanList, getActivity(), listiviewYouhuijuan);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so root layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.layout_coupons_fragment, null);
        ButterKnife.bind(this, view);
        // Built here and never cleared, so showLoading can use it without a null check.
        mProgress = new CustomProgressDialog(getActivity(), "请求中");
        mProgress.setCancelable(true);
        return view;
    }

    @Override
    public void showLoading() {
        // The show call is skipped if the dialog is already visible, so repeated calls leave a
        // single dialog.
        if(!mProgress.isShowing()){
            mProgress.show();
        }
    }

    @Override
    public void dissLoading() {
        // Closes the dialog but keeps the reference, so the next showLoading reuses the same
        // dialog.
        if(mProgress!=null){
            Common.closeProgress(mProgress);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released first, then the views are unbound.
        couponsPresenter.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void couponsGetDataSuccess(VouchersEntity.DataBean vouchersEntity) {
        // With a total of 0, only the empty layout is made visible, and the list keeps its earlier
        // content.
        if (vouchersEntity.getTotal() == 0) {
            layoutCouponsNodata.setVisibility(View.VISIBLE);
        } else {
            rowsBeanList.clear();
            // The returned rows replace the old ones, and the adapter is attached again to show
            // them.
            rowsBeanList.addAll(vouchersEntity.getRows());
            listiviewYouhuijuan.setAdapter(couponsAdapter);
        }
    }

    @Override
    public void fetchData() {
        // Status "1" selects unused coupons; no order id is passed.
        couponsPresenter.couponsGetData(getActivity(), "", "1");
    }
}

/*
 * Lists coupons for one presenter flag, showing an empty-state text about expired coupons when
 * there are none, and acts as the view side of CouponsUselessPresenter. onCreateView inflates and
 * binds the layout and prepares the progress dialog. onViewCreated then styles the list, creates
 * the presenter and builds the adapter over rowsBeanList. fetchData asks the presenter for data
 * with flag "2" and the empty order id, and the presenter answers through showLoading, dissLoading
 * and couponsGetDataSuccess. onDestroyView detaches the fragment from the presenter.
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
import com.cydania.cydania.view.presenter.CouponsUselessPresenter;

import java.util.ArrayList;
import java.util.List;

public class UselessCouponsFragment extends BaseFragment implements CouponsContract.couponsView {
    @Bind(R.id.listiview_youhuijuan)
    ListView listiviewYouhuijuan;
    @Bind(R.id.layout_coupons_nodata)
    LinearLayout layoutCouponsNodata;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Built in initData over rowsBeanList, but only attached to the list once a reply with a
     * non-zero total arrives.
     */
    CouponsListAdapter couponsAdapter;
    /**
     * Handed to the adapter at construction; couponsGetDataSuccess replaces its contents in place,
     * keeping the same list object the adapter was given.
     */
    List<VouchersEntity.DataBean.RowsBean> rowsBeanList = new ArrayList<>();
    /**
     * Sent as the order id by fetchData; nothing in this class assigns it, so it stays empty.
     */
    String oderId="";
    private CouponsUselessPresenter couponsPresenter;
    public static Fragment newInstance() {
        UselessCouponsFragment f = new UselessCouponsFragment();
       return f;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the @Bind fields that initData touches are already filled.
        initData();
    }

    public void initData(){
        tvNodata.setText("暂无已过期优惠券");
        listiviewYouhuijuan.setDivider(new ColorDrawable(getResources().getColor(R.color.all_bacg)));
        // The gap between coupon rows is 8 dp, converted to pixels for the current screen by
        // DensityUtil.
        listiviewYouhuijuan.setDividerHeight(DensityUtil.dip2px(getActivity(), 8));
       // The presenter keeps this fragment as its view until onDestroyView and calls back into
       // showLoading, dissLoading and couponsGetDataSuccess.
       couponsPresenter = new CouponsUselessPresenter(this,getActivity());
        /**
         * 设置适配器
         */
        couponsAdapter = new CouponsListAdapter(3,rowsBeanList,getActivity(),listiviewYouhuijuan);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied;
        // ButterKnife.bind then fills the @Bind fields through the generated binder.
        View view = inflater.inflate(R.layout.layout_coupons_fragment,null);
        ButterKnife.bind(this, view);
        // Created up front so the first showLoading finds a dialog ready.
        mProgress  = new CustomProgressDialog(getActivity(), "请求中");
        mProgress.setCancelable(true);
        return view;
    }
    CustomProgressDialog mProgress;
    @Override
    public void showLoading() {
        // Rebuilds the dialog after dissLoading has discarded it.
        if (mProgress == null) {
            mProgress = new CustomProgressDialog(getActivity(), "请求中");
            mProgress.setCancelable(true);
        }
        // Prevents a second show when showLoading is called again before dissLoading.
        if (!mProgress.isShowing()){
            mProgress.show();
        }
    }

    @Override
    public void dissLoading() {
        // After this call mProgress is null until showLoading or onCreateView runs again.
        if (mProgress!=null){
            Common.closeProgress(mProgress);
        }
        mProgress =null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view reference, so replies that come back after this point skip
        // the fragment's widgets.
        couponsPresenter.onDestroyView();
    }
    /**
     * 获取优惠卷成功
     * @param couponsEntity
     */
    @Override
    public void couponsGetDataSuccess(VouchersEntity.DataBean couponsEntity) {
        // A total of 0 only reveals the empty-state layout and leaves the list untouched. Any
        // other total copies getRows into rowsBeanList and sets the adapter: a total of 3 with
        // three rows shows three entries.
        if (couponsEntity.getTotal() ==0){
            layoutCouponsNodata.setVisibility(View.VISIBLE);
        }else {
            rowsBeanList.clear();
            rowsBeanList.addAll(couponsEntity.getRows());
            listiviewYouhuijuan.setAdapter(couponsAdapter);
        }
    }
    @Override
    public void fetchData() {
        // The presenter shows the loading dialog before it sends the request.
        couponsPresenter.couponsGetData(getActivity(),oderId,"2");
    }
}

/*
 * Lists the vouchers available for one order, pre-checks the voucher whose id arrived in the
 * intent, and posts every checked voucher on the event bus when the user leaves. initData reads
 * the extras and creates the presenter and an adapter over rowsBeanList. Each onResume empties
 * that list and requests the data again, and couponsGetDataSuccess refills it and attaches the
 * adapter. onResume relies on the adapter and presenter that initData creates.
 */
package com.cydania.cydania.view.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.adpater.CouponsAdapter;
import com.cydania.cydania.model.adpater.CouponsFromVonAdapter;
import com.cydania.cydania.model.entity.CouponEvent;
import com.cydania.cydania.model.entity.coupon.VouchersEntity;
import com.cydania.cydania.model.entity.pay.DiscountCouponBean;
import com.cydania.cydania.utils.DensityUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.view.base.BaseOtherActivity;
import com.cydania.cydania.view.contract.CouponsContract;
import com.cydania.cydania.view.presenter.CouponsHasusePresenter;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的优惠卷列表
 * **/
public class MyCouponsActivity extends BaseOtherActivity implements CouponsContract.couponsView {


    @Bind(R.id.listiview_youhuijuan)
    ListView listiviewYouhuijuan;
    @Bind(R.id.layout_coupons_nodata)
    LinearLayout layoutCouponsNodata;
    private CouponsHasusePresenter couponsPresenter;
    CouponsAdapter couponsAdapter;
    CouponsFromVonAdapter couponsFromVonAdapter;
    Bundle bundle;
    DiscountCouponBean.DataBean discounDataBean;
    List<VouchersEntity.DataBean.RowsBean> rowsBeanList = new ArrayList<>();
    List<DiscountCouponBean.DataBean.CouponsBean> couponsBeanArrayList = new ArrayList<>();
    /**
     * Stays empty unless the intent carries a non-empty VouchersId; it is the receiver of equals
     * in couponsGetDataSuccess, so it must never be null.
     */
    String vouchersId = "";
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Order id sent with every request made from onResume; stays empty when the extra is missing
     * or empty.
     */
    String oderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_coupons;
    }

    @Override
    public void initData() {
        intIntent();
        getToolbarTitle().setText("优惠券");
        tvNodata.setText("暂无可用优惠券");
        couponsPresenter = new CouponsHasusePresenter(this, this);
        // Rows are separated by an 8dp gap in the background color, converted to pixels for the
        // current screen density.
        listiviewYouhuijuan.setDivider(new ColorDrawable(getResources().getColor(R.color.all_bacg)));
        listiviewYouhuijuan.setDividerHeight(DensityUtil.dip2px(this, 8));
        // The adapter is only attached to the list once a non-empty response arrives in
        // couponsGetDataSuccess.
        couponsAdapter = new CouponsAdapter(rowsBeanList, this, listiviewYouhuijuan);
    }

    /**
     * Copies the VouchersId and OrderId extras only when present and non-empty, so the empty
     * defaults stand otherwise.
     */
    private void intIntent() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (!StringUtils.isEmpty(bundle.getString("VouchersId"))) {
                vouchersId = bundle.getString("VouchersId");
            }
        }
        if (bundle != null) {
            if (!StringUtils.isEmpty(bundle.getString("OrderId"))) {
                oderId = bundle.getString("OrderId");
            }
        }
    }

    @Override
    public void showLoading() {
        showProgerssDialog("请求中");
    }

    @Override
    public void dissLoading() {
        hideProgerssDialog();
    }

    /**
     * Presenter callback: an empty response shows the no-data layout and leaves the list and
     * adapter untouched; otherwise rows are flagged and handed to the adapter.
     */
    @Override
    public void couponsGetDataSuccess(VouchersEntity.DataBean vouchersEntity) {
        if (vouchersEntity.getRows().size() == 0) {
            layoutCouponsNodata.setVisibility(View.VISIBLE);

        } else {
            layoutCouponsNodata.setVisibility(View.GONE);
            // Each row is checked only if its id equals vouchersId, and its index goes to
            // intPosition. For example, with vouchersId "A" and row ids B, A, C the flags become
            // false, true, false and intPosition(1) is called.
            for (int j = 0; j < vouchersEntity.getRows().size(); j++) {

                if (vouchersId.equals(vouchersEntity.getRows().get(j).getVouchersID())) {
                    couponsAdapter.intPosition(j);
                    vouchersEntity.getRows().get(j).setCheck(true);
                } else {
                    vouchersEntity.getRows().get(j).setCheck(false);

                }
            }
            // Rows are appended only after their check flags are set, so they enter the list
            // already marked.
            rowsBeanList.addAll(vouchersEntity.getRows());
            listiviewYouhuijuan.setAdapter(couponsAdapter);
        }
    }

    /**
     * The presenter is told the view is gone after the base class has finished tearing down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        couponsPresenter.onDestroyView();
    }

    /**
     * Clearing and notifying before the request means the list is reloaded, not appended to, each
     * time the screen returns, for example from the exchange screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rowsBeanList.clear();
        couponsAdapter.notifyDataSetChanged();
        couponsPresenter.couponsGetData(this, oderId, "1");
    }

    /**
     * Return sends one CouponEvent per checked row, carrying its voucher id and used amount, then
     * finishes; the right icon opens the exchange screen instead.
     */
    @OnClick({R.id.toolbar_return_iv, R.id.toolbar_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_return_iv:
                // The checked flags are read back from the adapter's list.
                List<VouchersEntity.DataBean.RowsBean> rowsBeaner = couponsAdapter.getList();
                for (int k = 0; k < rowsBeaner.size(); k++) {
                    if (rowsBeaner.get(k).getCheck()) {
                        EventBusUtil.sendEvent(new CouponEvent(rowsBeaner.get(k).getVouchersID(), rowsBeaner.get(k).getUsedAmount(), "1", "yes"));
                    }
                }
                finish();
                break;
            case R.id.toolbar_right_iv:
                startMyActivity(CouponsExchangeActivity.class);
                break;
        }
    }

    /**
     * Target of the toolbar text button, which ButterKnife binds without a view argument.
     */
    @OnClick(R.id.toolbar_right_tv)
    public void onClick() {
        startMyActivity(CouponsExchangeActivity.class);

    }

    /**
     * Back sends the same events as the toolbar return icon before finishing; every key, back
     * included, is still passed on to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<VouchersEntity.DataBean.RowsBean> rowsBeanervor = couponsAdapter.getList();
            for (int k = 0; k < rowsBeanervor.size(); k++) {
                if (rowsBeanervor.get(k).getCheck()) {
                    EventBusUtil.sendEvent(new CouponEvent(rowsBeanervor.get(k).getVouchersID(), rowsBeanervor.get(k).getUsedAmount(), "1", "yes"));
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

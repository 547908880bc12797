/*
 * Shows the user's cash vouchers and coupons in two tabs, each a paged ListView inside a
 * RefreshLayout. Pages are requested through ApiClient with a per-tab counter; onSuccess routes
 * each reply to a handler that appends rows to the tab's list, creates or refreshes its adapter,
 * and marks the tab fully loaded once the list size equals the server total. selectedTab decides
 * which tab's empty-state view a reply may drive, and binding a voucher or scanning a code returns
 * here with request code 1 to reload the cash vouchers.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galtalix.car.android.adapter.CashCouponAdapter;
import cn.galtalix.car.android.adapter.CouponAdapter;
import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.entity.RowsEntity;
import cn.galtalix.car.android.entity.coupon.CouponEntity;
import cn.galtalix.car.android.entity.coupon.VouchersEntity;
import cn.galtalix.car.android.utils.qrcode.CaptureActivity;
import cn.galtalix.car.android.view.RefreshLayout;
import cn.galtalix.car.android.view.widget.Cancelable;

import com.cydania.cydania.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyTravelCouponsActivity extends PhotoPermissionBaseActivity {

    private final String cashCouponType = "CashCoupon";
    private final String couponType = "Coupon";
    /**
     * Id of the tab button currently shown; the reply handlers touch the empty-state view only
     * when their own tab is the selected one.
     */
    private int selectedTab = R.id.btn_coupon;
    private Button cashCouponButton;
    private Button couponButton;
    private View cashCouponLine;
    private View couponLine;
    private RefreshLayout cashCouponRefresh;
    private ListView cashCouponList;
    private RefreshLayout couponRefresh;
    private ListView couponList;
    private TextView promptText;
    private TextView bindingText;
    private LinearLayout emptyLayout;
    private CashCouponAdapter cashCouponAdapter;
    private CouponAdapter couponAdapter;

    /**
     * Rows of every page loaded so far; the adapters are built on these same lists, so appending
     * and notifying is enough to refresh them.
     */
    private List<VouchersEntity> cashVouchers = new ArrayList<>();
    private List<CouponEntity> coupons = new ArrayList<>();

    /**
     * Last page requested, 0 before any request; the load methods increment before calling, so the
     * first request asks for page "1".
     */
    private int cashCouponPage = 0;
    private int couponPage = 0;
    /**
     * Set once a list holds as many rows as the server total; further pull-ups then only stop the
     * spinner.
     */
    private boolean cashCouponLoadedAll = false;
    private boolean couponLoadedAll = false;
    private Cancelable scanTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travel_coupons);
        initViews();
        // This loads the first page of both cash vouchers and coupons.
        reloadCoupons();
        // The cash voucher tab is shown first, and replies to both requests are checked against
        // this selection.
        selectedTab = R.id.btn_CashCoupon;
        showCashCouponTab();
    }

    /**
     * 重新加载优惠券
     */
    private void reloadCashCoupons() {
        // Restarts cash vouchers from page 1 after a bind or scan. Besides the cash voucher state
        // it resets couponLoadedAll; coupon rows and couponPage are left as they are.
        cashCouponPage = 0;
        cashVouchers.clear();
        cashCouponLoadedAll = false;
        couponLoadedAll = false;
        loadMoreCashCoupons();
    }

    /**
     * 重新加载优惠券
     */
    private void reloadCoupons() {
        // Resets both tabs and fires one request for each; the adapters keep the cleared lists, so
        // they show new rows once replies arrive.
        cashCouponPage = 0;
        couponPage = 0;
        cashVouchers.clear();
        coupons.clear();
        cashCouponLoadedAll = false;
        couponLoadedAll = false;
        // After clearing both lists, both are fetched again.
        loadMoreCashCoupons();
        loadMoreCoupons();
    }

    private void initViews() {
        cashCouponButton = (Button) findViewById(R.id.btn_CashCoupon);
        couponButton = (Button) findViewById(R.id.btn_coupon);
        cashCouponLine = findViewById(R.id.cashCoupon_line);
        couponLine = findViewById(R.id.coupon_line);
        cashCouponRefresh = (RefreshLayout) findViewById(R.id.refreshCashCoupon);
        cashCouponList = (ListView) findViewById(R.id.CashCouponListview);
        couponRefresh = (RefreshLayout) findViewById(R.id.refreshCoupon);
        couponList = (ListView) findViewById(R.id.CouponListview);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        promptText = (TextView) findViewById(R.id.txt_Prompt);
        bindingText = (TextView) findViewById(R.id.txt_Binding);
        bindRefreshListeners();
    }

    private void bindRefreshListeners() {

        //绑定刷新事件
        cashCouponRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down only stops the spinner; no data is reloaded.
                cashCouponRefresh.setRefreshing(false);
            }
        });
        //绑定上拉事件
        cashCouponRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // When everything is loaded the pull-up indicator stops here; otherwise it keeps
                // running until handleCashCoupons calls setLoading(false) for a page above 1.
                if (cashCouponLoadedAll) {
                    cashCouponRefresh.setLoading(false);
                } else  {
                    loadMoreCashCoupons();
                }
            }
        });
        //绑定刷新事件
        couponRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                couponRefresh.setRefreshing(false);
            }
        });
        //绑定上拉事件
        couponRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Same rule as the cash tab, with handleCoupons stopping the indicator.
                if (couponLoadedAll) {
                    couponRefresh.setLoading(false);
                } else {
                    loadMoreCoupons();
                }
            }
        });
    }

    /**
     * Greys both tab buttons and hides both underlines and the empty-state view; each show method
     * then highlights a single tab.
     */
    private void resetTabStyles() {
        cashCouponButton.setTextColor(getResources().getColor(R.color.button_gray));
        couponButton.setTextColor(getResources().getColor(R.color.button_gray));
        cashCouponLine.setVisibility(View.GONE);
        couponLine.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.txt_Binding:// 绑定优惠券
                // Binding and scanning both use request code 1, so an OK result from either
                // reloads the cash vouchers in onActivityResult.
                startActivityForResult(new Intent(this, AddCouponActivity.class), 1);
                break;
            case R.id.btn_coupon: {
                // 可用优惠券
                selectedTab = R.id.btn_coupon;
                showCouponTab();
                break;
            }
            case R.id.btn_CashCoupon: {
                // 现金券
                selectedTab = R.id.btn_CashCoupon;
                showCashCouponTab();
                break;
            }
            case R.id.btn_Scan: {
                // 扫一扫
                cancelScan();
                // The scanner opens only when requestCameraPermission returns true, with "calling"
                // set to 3 for CaptureActivity.
                if (requestCameraPermission()) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    intent.putExtra("calling", 3);
                    startActivityForResult(intent, 1);
                }
                break;
            }
            case R.id.btn_inputCode: {
                // 手动输入
                cancelScan();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            reloadCashCoupons();
        }
    }

    /**
     * 现金券点击设置按钮颜色和显示位置变化
     */
    private void showCashCouponTab() {
        resetTabStyles();
        bindingText.setVisibility(View.VISIBLE);
        couponRefresh.setVisibility(View.GONE);
        cashCouponRefresh.setVisibility(View.VISIBLE);
        cashCouponLine.setVisibility(View.VISIBLE);
        cashCouponButton.setTextColor(getResources().getColor(R.color.theme_color));
        // The empty state reflects rows already loaded, so switching before the first reply
        // arrives shows it even while a request is pending.
        if (cashVouchers.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            promptText.setText("没有优惠券");
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 优惠券点击设置按钮颜色和显示位置变化
     */
    private void showCouponTab() {
        resetTabStyles();
        bindingText.setVisibility(View.GONE);
        cashCouponRefresh.setVisibility(View.GONE);
        couponRefresh.setVisibility(View.VISIBLE);
        couponLine.setVisibility(View.VISIBLE);
        couponButton.setTextColor(getResources().getColor(R.color.theme_color));
        if (coupons.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            promptText.setText("没有优惠券");
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void cancelScan() {
        if (scanTask != null) {
            scanTask.cancel();
        }
    }

    private void loadMoreCoupons() {
        // Increments first, so the counter names the page just requested.
        couponPage++;
        ApiClient.getCoupons(this, String.valueOf(couponPage), this);
    }

    private void loadMoreCashCoupons() {
        cashCouponPage++;
        ApiClient.getCashVouchers(context, String.valueOf(cashCouponPage), this);
    }

    @Override
    public boolean onSuccess(Object actionId, Object responseObj) {
        // Routes replies by action id, casting each to the RowsEntity type its request yields;
        // other ids are ignored and false is returned.
        switch ((int) actionId) {
            case 78:
                //查询现金券
                RowsEntity<VouchersEntity> vouchersData = (RowsEntity<VouchersEntity>) responseObj;
                handleCashCoupons(vouchersData);
                break;
            case 76: {
                RowsEntity<CouponEntity> couponData = (RowsEntity<CouponEntity>) responseObj;
                handleCoupons(couponData);
                break;
            }
        }
        return false;
    }

    /**
     * For the selected tab a total of 0 hides the list, shows the empty state and returns before
     * touching rows or adapter. Otherwise rows are appended; with a total of 3 and a first page of
     * 3 rows the size matches, so couponLoadedAll is set and the end-of-list footer is added,
     * once, as the footer count guards it.
     */
    private boolean handleCoupons(RowsEntity<CouponEntity> couponData) {
        if (selectedTab == R.id.btn_coupon) {
            if (couponData.getTotal() == 0) {
                couponRefresh.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                promptText.setText("没有优惠券");
                return true;
            } else if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        coupons.addAll(couponData.getRows());
        if (couponAdapter == null) {
            couponAdapter = new CouponAdapter(this, coupons);
            couponList.setAdapter(couponAdapter);
        } else {
            couponAdapter.notifyDataSetChanged();
        }
        // Page 1 comes from a reload rather than a pull-up, so only later pages stop the load
        // indicator.
        if (couponPage > 1) {
            couponRefresh.setLoading(false);
        }
        if (couponData.getTotal() == coupons.size()) {
            couponLoadedAll = true;
            if (couponList.getFooterViewsCount() == 0) {
                View view = getLayoutInflater().inflate(R.layout.item_promit_finish, null);
                couponList.addFooterView(view);
            }
        }
        return false;
    }

    /**
     * Mirrors handleCoupons for cash vouchers, and also shows the list again when leaving the
     * empty state.
     */
    private boolean handleCashCoupons(RowsEntity<VouchersEntity> vouchersData) {
        if (selectedTab == R.id.btn_CashCoupon) {
            if (vouchersData.getTotal() == 0) {
                cashCouponRefresh.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                promptText.setText("没有优惠券");
                return true;
            } else if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
                cashCouponRefresh.setVisibility(View.VISIBLE);
            }
        }
        cashVouchers.addAll(vouchersData.getRows());
        if (cashCouponAdapter == null) {
            cashCouponAdapter = new CashCouponAdapter(this, cashVouchers);
            cashCouponList.setAdapter(cashCouponAdapter);
        } else {
            cashCouponAdapter.notifyDataSetChanged();
        }
        if (cashCouponPage > 1) {
            cashCouponRefresh.setLoading(false);
        }
        if (vouchersData.getTotal() == cashVouchers.size()) {
            cashCouponLoadedAll = true;
            if (cashCouponList.getFooterViewsCount() == 0) {
                View view = getLayoutInflater().inflate(R.layout.item_promit_finish, null);
                cashCouponList.addFooterView(view);
            }
        }
        return false;
    }
}

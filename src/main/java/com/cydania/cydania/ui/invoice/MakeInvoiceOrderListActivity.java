/*
 * Lists the orders that can be invoiced one page at a time and lets the user pick single orders or
 * all loaded orders, while a summary line shows the count and summed amount. It then asks the
 * presenter to check the picked orders before opening ElectronicInvoiceActivity. initData requests
 * page 1, and the presenter answers through showElectronicInvoiceRecordData or doErrorCodeMsg. The
 * fields isRefresh, pageNum, currentSize and total are shared by the refresh, load-more and result
 * paths, and decide whether rows replace or extend the list and when paging stops. makeInvoice
 * fills orderIdList, and showCheckInvoiceOrderData reads it later, so the check result must follow
 * a makeInvoice call.
 */
package com.cydania.cydania.ui.invoice;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.MakeInvoiceOrderListAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.ActivityFinishEvent;
import com.cydania.cydania.model.InvoiceOrderListEntity;
import com.cydania.cydania.model.InvoiceShowEntity;
import com.cydania.cydania.model.RowsEntity;
import com.cydania.cydania.model.contral.ElectronicInvoiceOrderListContract;
import com.cydania.cydania.model.presenter.ElectronicInvoiceOrderListPresneter;
import com.cydania.cydania.ui.ElectronicInvoiceActivity;
import com.cydania.cydania.ui.customView.carousel.CustomLoadMoreView;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.RecyclerViewListEmptyUtils;
import com.cydania.cydania.utils.StringUtils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeInvoiceOrderListActivity extends BaseActivity implements ElectronicInvoiceOrderListContract.View, MakeInvoiceOrderListAdapter.OnItemClickListener {

    @Bind(R.id.make_invoic_chouse_number)
    TextView makeInvoicChouseNumber;
    @Bind(R.id.make_invoic_chouse_all)
    ImageView messageQuanxuanIv;
    @Bind(R.id.make_invoic_go)
    TextView makeInvoicGo;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.recyclerView_list)
    RecyclerView recyclerViewList;
    @Bind(R.id.ll_make_invoic_chouse_all)
    LinearLayout llMakeInvoicChouseAll;
    @Bind(R.id.ll_activity_make_invoice_bottom)
    LinearLayout llActivityMakeInvoiceBottom;
    private MakeInvoiceOrderListAdapter makeInvoiceOrderListAdapter;
    private ElectronicInvoiceOrderListPresneter electronicInvoiceOrderListPresneter;

    /**
     * Last page received, starting at 1. Load-more asks for pageNum + 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    boolean isRefresh = true;
    private int total = 0;
    /**
     * Rows received since the last refresh, compared with total in setData to decide whether more
     * pages exist.
     */
    private int currentSize = 0;
    private boolean isSelectAll = false;
    /**
     * Item taps change the selection only while this is true.
     */
    private boolean editorStatus = true;
    /**
     * Number of selected orders, kept in step with indexMoney, which holds the sum of their parsed
     * invoice amounts.
     */
    private int index = 0;
    private Double indexMoney = 0.00;
    /**
     * Running copy of all loaded rows, handed to the adapter's notifyAdapter after each page.
     */
    private List<InvoiceOrderListEntity> listBeanArrayList = new ArrayList<>();
    private List<String> orderIdList;//开票的订单id 转换成list集合

    /**
     * @标题栏标题
     */
    @Override
    protected String reuseToolbarTitle() {
        return "开发票";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        //注册事件
        EventBusUtil.register(this);

        getTitleRightTvView().setVisibility(View.VISIBLE);
        getTitleRightTvView().setText(R.string.make_invoice_record);
        // Because the count is 0, richDescrible forces the amount to "0.00", so the summary starts
        // at zero orders and 0.00.
        richDescrible(0, "0");
        makeInvoiceOrderListAdapter = new MakeInvoiceOrderListAdapter(R.layout.activity_make_invoice_recycleview_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewList.setLayoutManager(layoutManager);
        makeInvoiceOrderListAdapter.setOnItemClickListener(this);
        recyclerViewList.setAdapter(makeInvoiceOrderListAdapter);
        electronicInvoiceOrderListPresneter = new ElectronicInvoiceOrderListPresneter(this);
        // isRefresh starts true, so this first page replaces the list when it arrives.
        electronicInvoiceOrderListPresneter.getElectronicInvoiceRecordData(pageSize, pageNum);
        // Pull-to-refresh resets paging and the whole selection state, so the count and amount
        // shown do not carry over into the reloaded list.
        swipeLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            currentSize = 0;
            isRefresh = true;
            makeInvoicGo.setBackgroundResource(R.drawable.bg_gray_radius_100);
            makeInvoicGo.setEnabled(false);
            makeInvoicGo.setEnabled(false);
            messageQuanxuanIv.setImageResource(R.mipmap.make_invoice_iv_no_chouse);
            richDescrible(0, "0.0");
            index = 0;
            indexMoney = 0.0;
            isSelectAll = false;
            electronicInvoiceOrderListPresneter.getElectronicInvoiceRecordData(pageSize, pageNum);
        });
        makeInvoiceOrderListAdapter.setLoadMoreView(new CustomLoadMoreView());
        makeInvoiceOrderListAdapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            messageQuanxuanIv.setImageResource(R.mipmap.make_invoice_iv_no_chouse);
            isSelectAll = false;
            // pageNum moves only when the page arrives, so a retry after a failure asks for the
            // same page, and a failed order check (same error callback) leaves it alone.
            electronicInvoiceOrderListPresneter.getElectronicInvoiceRecordData(pageSize, pageNum + 1);

        }, recyclerViewList);
        //添加头部
        View headView = LayoutInflater.from(MakeInvoiceOrderListActivity.this).inflate(R.layout.make_invoice_orderlist_head, null);
        makeInvoiceOrderListAdapter.addHeaderView(headView);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_make_invoice_order_list;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }


    @OnClick({R.id.iv_common_title_left, R.id.ll_make_invoic_chouse_all, R.id.make_invoic_go
            , R.id.tv_common_title_right})
    public void onViewClicked(View view) {
        // Single handler for the four views wired in the view binder.
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.ll_make_invoic_chouse_all://全选/取消选中
                selectAllMain();
                break;
            case R.id.make_invoic_go://开票
                makeInvoice();
                break;
            case R.id.tv_common_title_right://开票记录
                startActivity(new Intent(this, MakeInvoiceHistoryActivity.class));
                break;
        }
    }


    /**
     * 根据当前列表中选中的条目的数量来修改按钮的背景
     *
     * @param index
     */
    private void setBtnBackground(int index) {
        // Zero selected gives a gray, disabled button. Any other count gives a black, enabled one.
        if (index == 0) {
            makeInvoicGo.setBackgroundResource(R.drawable.bg_gray_radius_100);
            makeInvoicGo.setEnabled(false);
        } else {
            makeInvoicGo.setBackgroundResource(R.drawable.bg_black_radius_100);
            makeInvoicGo.setEnabled(true);
        }
    }

    /**
     * 全选的方法
     */
    private void selectAllMain() {

        // Toggles between selecting every loaded row and selecting none. indexMoney is reset
        // first, so both branches start from 0. Example: loaded amounts "12.5" and "30" give
        // indexMoney 42.5, index 2 and the summary "2个订单，共42.50元". Each getInvoiceMoney must parse
        // as a double.
        if (makeInvoiceOrderListAdapter != null) {
            indexMoney = 0.00;
            if (!isSelectAll) {
                int count = makeInvoiceOrderListAdapter.getMyLiveList().size();
                for (int i = 0; i < count; i++) {
                    makeInvoiceOrderListAdapter.getMyLiveList().get(i).setSelect(true);
                    indexMoney = indexMoney + Double.parseDouble(makeInvoiceOrderListAdapter.getMyLiveList().get(i).getInvoiceMoney());
                }
                // Counts only the rows loaded so far, not the server total.
                index = makeInvoiceOrderListAdapter.getMyLiveList().size();
                makeInvoicGo.setEnabled(true);
                messageQuanxuanIv.setImageResource(R.mipmap.make_invoice_iv_chouse);
                isSelectAll = true;
                // "#.00" drops a leading zero, so 0.5 becomes ".50", which richDescrible turns
                // into "0.50".
                richDescrible(index, new DecimalFormat("#.00").format(indexMoney));//动态设置
            } else {
                int count = makeInvoiceOrderListAdapter.getMyLiveList().size();
                for (int i = 0; i < count; i++) {
                    makeInvoiceOrderListAdapter.getMyLiveList().get(i).setSelect(false);
                }
                index = 0;
                makeInvoicGo.setEnabled(false);
                messageQuanxuanIv.setImageResource(R.mipmap.make_invoice_iv_no_chouse);
                isSelectAll = false;
                richDescrible(index, new DecimalFormat("#.00").format(indexMoney));//动态设置
            }
            makeInvoiceOrderListAdapter.notifyDataSetChanged();
            setBtnBackground(index);
        }
    }

    /**
     * 开票
     */
    private void makeInvoice() {
        // Walks the list from last to first, so orderIdList holds the selected ids in reverse
        // display order.
        if (index == 0) {
            //没有选中订单，按钮不可点击
            makeInvoicGo.setEnabled(false);
        } else {
            orderIdList = new ArrayList<>();
            for (int i = makeInvoiceOrderListAdapter.getMyLiveList().size(); i > 0; i--) {
                InvoiceOrderListEntity myLive = makeInvoiceOrderListAdapter.getMyLiveList().get(i - 1);
                if (myLive.isSelect()) {
                    orderIdList.add(myLive.getCarOrderId());
                }
            }

            // The joined ids go to the presenter. On success the presenter calls
            // showCheckInvoiceOrderData, which reuses this same orderIdList.
            electronicInvoiceOrderListPresneter.getCheckInvoiceOrder(StringUtils.listToString(orderIdList));
        }
    }

    /**
     * 列表中的条目点击回调
     *
     * @param pos
     */
    @Override
    public void onItemClickListener(int pos, List<InvoiceOrderListEntity> myLiveList) {
        // Flips one row's selection and adjusts index and indexMoney by that row's amount.
        // Example: with index 1 and 12.5 selected, selecting a 30 row gives index 2 and 42.5. If
        // index now equals the list size, the select-all icon turns on. Deselecting subtracts the
        // amount and always clears select-all.
        if (editorStatus) {
            InvoiceOrderListEntity myLive = myLiveList.get(pos);
            boolean isSelect = myLive.isSelect();
            if (!isSelect) {
                index++;
                myLive.setSelect(true);
                indexMoney = indexMoney + Double.parseDouble(myLive.getInvoiceMoney());
                if (index == myLiveList.size()) {
                    isSelectAll = true;
                    messageQuanxuanIv.setImageResource(R.mipmap.make_invoice_iv_chouse);
                    richDescrible(index, new DecimalFormat("#.00").format(indexMoney));//动态设置
                }
            } else {
                indexMoney = indexMoney - Double.parseDouble(myLive.getInvoiceMoney());
                myLive.setSelect(false);
                index--;
                isSelectAll = false;
                messageQuanxuanIv.setImageResource(R.mipmap.make_invoice_iv_no_chouse);
            }
            richDescrible(index, new DecimalFormat("#.00").format(indexMoney));//动态设置
            //选中0个，按钮不可点击；其他情况，可以点击
            setBtnBackground(index);
            makeInvoiceOrderListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取可开票的订单列表数据
     *
     * @param invoiceOrderListEntity
     */
    @Override
    public void showElectronicInvoiceRecordData(RowsEntity<InvoiceOrderListEntity> invoiceOrderListEntity) {
        // total is stored before the finishing check, and pageNum advances only for a load-more
        // page, which keeps the retry rule of the load-more listener.
        total = invoiceOrderListEntity.getTotal();
        if (!isRefresh) {
            pageNum++;
        }
        // Skips all view updates once the activity is closing.
        if (!isFinishing()) {
            setData(isRefresh, invoiceOrderListEntity);

            if (isRefresh) {
                // A refresh empties the running copy before adding the new rows, so old pages do
                // not remain in it.
                listBeanArrayList.clear();
                makeInvoiceOrderListAdapter.setEnableLoadMore(true);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                listBeanArrayList.addAll(invoiceOrderListEntity.getRows());
            } else {
                listBeanArrayList.addAll(invoiceOrderListEntity.getRows());
            }

            for (int i = 0; i < invoiceOrderListEntity.getRows().size(); i++) {
                makeInvoiceOrderListAdapter.notifyAdapter(listBeanArrayList, false); //进行添加刷新数据
            }
        }
    }

    /**
     * 校验订单后回调的数据
     *
     * @param invoiceShowEntity
     */
    @Override
    public void showCheckInvoiceOrderData(InvoiceShowEntity invoiceShowEntity) {
        // The amount defaults to the local sum, formatted "0.00". When the result array has at
        // least five entries, the money of the fifth entry (position 4) is used instead, and any
        // exception while reading it falls back to the local sum. A trailing "元" is stripped, so
        // "42.50元" is passed on as "42.50".
        Intent intent = new Intent(this, ElectronicInvoiceActivity.class);

        intent.putExtra("ReturnRLID", StringUtils.listToString(orderIdList));
        String invoiceMoney = new DecimalFormat("0.00").format(indexMoney);
        if (invoiceShowEntity.getArray() != null
                && invoiceShowEntity.getArray().size() >= 5) {
            try {
                invoiceMoney = invoiceShowEntity.getArray().get(4).getMoney();
            } catch (Exception e) {
                invoiceMoney = new DecimalFormat("0.00").format(indexMoney);
            }
        }
        if (invoiceMoney.contains("元")) {
            invoiceMoney = invoiceMoney.replaceAll("元","");
        }
        intent.putExtra("invoiceMoney", invoiceMoney);
        intent.putExtra("invoiceData", new Gson().toJson(invoiceShowEntity));

        startActivity(intent);
    }

    /**
     * currentSize grows by every page's row count. On a refresh, an empty page shows the empty
     * view and hides the bottom bar, and a non-empty page replaces the adapter data. A load-more
     * page is appended only if it has rows. Example with total 23 and pageSize 10: currentSize
     * becomes 10, then 20, so loadMoreComplete runs; at 23 it reaches total and loadMoreEnd runs.
     */
    private void setData(boolean isRefresh, RowsEntity<InvoiceOrderListEntity> invoiceRecordEntity) {
        int size = invoiceRecordEntity.getRows().size();
        currentSize = currentSize + size;
        if (isRefresh) {
            if (invoiceRecordEntity.getRows().size() == 0) {
                makeInvoiceOrderListAdapter.setNewData(null);
                makeInvoiceOrderListAdapter.setEmptyView(notDataView());
                llActivityMakeInvoiceBottom.setVisibility(View.GONE);
            } else {
                makeInvoiceOrderListAdapter.setNewData(invoiceRecordEntity.getRows());
                llActivityMakeInvoiceBottom.setVisibility(View.VISIBLE);
            }
        } else {
            if (size > 0) {
                makeInvoiceOrderListAdapter.addData(invoiceRecordEntity.getRows());
            }
        }
        if (currentSize >= total) {
            makeInvoiceOrderListAdapter.loadMoreEnd(isRefresh);
        } else {
            makeInvoiceOrderListAdapter.loadMoreComplete();
        }

    }

    /**
     * Builds the placeholder shown when the first page has no rows.
     */
    private View notDataView() {
        return RecyclerViewListEmptyUtils.notDataView(this, recyclerViewList, R.mipmap.icon_empty_invoice_order, "-暂无发票信息-");
    }


    @Override
    public void showLoading() {
        // showLoading and dissLoading are called by the presenter around its requests.
        showProgressDialog(false);

    }

    @Override
    public void dissLoading() {
        hideProgressDialog();

    }

    /**
     * Always shows the message. After a refresh, it only stops the spinner and re-enables
     * load-more. After a load-more, the adapter is marked failed only while rows remain, so the
     * user can retry the same page.
     */
    @Override
    public void doErrorCodeMsg(String code, String msg) {
        new DialogUtil().showToastNormal(this, msg);
        if (isRefresh) {
            makeInvoiceOrderListAdapter.setEnableLoadMore(true);
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
        } else {
            if (currentSize < total) {
                makeInvoiceOrderListAdapter.loadMoreFail();
            }
        }
    }

    /**
     * 下面的总数和总金额动态加加减减
     */
    private void richDescrible(int index, String indexMoney) {
        //指定判断如果小数点前面没有0的话就添上
        if (indexMoney.startsWith(".")) {
            indexMoney = "0" + indexMoney;
        }
        if (index == 0) {
            indexMoney = "0.00";
        }
        makeInvoicChouseNumber.setText(index + "个订单，共" + indexMoney + "元");
    }

    /**
     * Finishes this screen when an ActivityFinishEvent's class-name list contains this class's
     * simple name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(Object event) {
        if (event instanceof ActivityFinishEvent) {
            List<String> finishClassNames = ((ActivityFinishEvent) event).getClassNameList();
            if (finishClassNames.contains(MakeInvoiceOrderListActivity.class.getSimpleName())) {
                finish();
            }
        }
    }

    /**
     * Unregisters from the event bus, pairing with the register call in initData, so no events
     * reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {

        //销毁页面后，解除注册事件
        EventBusUtil.unregister(this);

        super.onDestroy();
    }
}

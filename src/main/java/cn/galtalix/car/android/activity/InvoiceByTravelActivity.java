/*
 * Lists the user's uninvoiced trips page by page, groups them under fiscal-year and period
 * headers, and lets the user pick trips whose tax-inclusive amounts are added into one invoice
 * request. onCreate asks for the first page and the invoice config, and both answers come back
 * through onSuccess; order pages go to appendOrders, which appends to orders and rebuilds the flat
 * sections list that OrderAdapter draws. Row clicks and the select-all box both update tripCount,
 * totalAmount and orderIds, and redrawing the amount text fires amountWatcher, which enables the
 * next button once the total reaches the configured minimum. refreshOrders clears all selection
 * state and reloads from page one, and goToInvoiceInfo hands the total and the chosen order IDs to
 * InvoiceInfoActivity.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.InvoiceConfigEntity;
import com.cydania.cydania.model.entity.InvoiceOrderBillEntity;
import cn.galtalix.car.android.entity.RowsEntity;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.utils.MoneyFormatter;
import cn.galtalix.car.android.view.HeaderSectionListView;
import cn.galtalix.car.android.view.RefreshLayout;

import com.cydania.cydania.R;
import com.lidroid.xutils.exception.HttpException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按行程开票
 *
 */
public class InvoiceByTravelActivity extends BaseActivity {

    /**
     * Set in onSuccess when the config answer arrives and null until then; amountWatcher skips its
     * check while it is null, and goToInvoiceInfo and showInvoiceConfig read it.
     */
    private InvoiceConfigEntity invoiceConfig;

    private HeaderSectionListView listView;
    private TextView amountText;
    private TextView tripNumText;
    private CheckBox checkAll;
    private Button nextButton;
    private OrderAdapter adapter;
    /**
     * Mirrors the select-all box: toggleAllChecked flips it, and the row checkbox listener sets it
     * when every order is checked and clears it on any uncheck.
     */
    private boolean allChecked = false;
    /**
     * Number of selected trips, kept in step with orderIds by the row click handler and
     * toggleAllChecked, and shown in tripNumText.
     */
    private int tripCount = 0;
    /**
     * Running sum of the selected rows' APTaxInAmount. Each click adds or subtracts in decimal,
     * so repeated toggling leaves no remainder.
     */
    private float totalAmount = 0;
    /**
     * Every order loaded so far across all pages, in arrival order; a row's position in sections
     * is its index here.
     */
    private List<InvoiceOrderBillEntity> orders = new ArrayList<>();
    /**
     * IDs of the selected orders, sent to the next screen as the OrderIDList extra.
     */
    private List<String> orderIds = new ArrayList<>();
    /**
     * Checked flags keyed by an order's index in orders, not by list position, so header rows
     * never take a slot; its size is compared with orders.size() to decide whether select-all is
     * on.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Inflated once and added as the list footer after the last page has arrived; a refresh takes
     * it off so it can be added again.
     */
    private View footerView;
    private RelativeLayout bottomLayout;
    private LinearLayout noCollectLayout;
    private RefreshLayout refreshLayout;
    /**
     * One-based page that loadOrders asks for; load-more raises it before loading and
     * restoreAfterError lowers it again when that load fails.
     */
    private int pageNo = 1;
    /**
     * Set once the number of loaded orders equals the server total, after which load-more only
     * stops its spinner.
     */
    private boolean noMoreData = false;
    /**
     * Header and order rows rebuilt from all of orders after each page; OrderAdapter reads only
     * this list.
     */
    private List<OrderRow> sections = new ArrayList<>();
    /**
     * Tells appendOrders that the page being added answers a pull-to-refresh, so it stops that
     * spinner and takes off the old footer.
     */
    private boolean refreshing = false;    // 正在刷新中
    /**
     * Runs after every change to amountText, which happens each time the selection total is
     * redrawn, but compares totalAmount itself rather than the text with the minimum; with a
     * minimum of 100, a total of 99.5 disables the button and 100 enables it.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (invoiceConfig != null) {
                boolean flag = totalAmount >= invoiceConfig.getMinimumMoney();
                // The button's state is only changed when it differs from the new result.
                if (flag && !nextButton.isEnabled()) {
                    nextButton.setEnabled(true);
                } else if (!flag && nextButton.isEnabled()) {
                    nextButton.setEnabled(false);
                }
            }
        }
    };

    /**
     * Views are bound before the first load so the answer finds listView and the layouts ready;
     * the order and config requests run side by side and may arrive in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_by_travel);
        initViews();
        loadOrders();
        ApiClient.requestInvoiceConfig(appContext, this);
    }

    private void initViews() {
        // The history button is hidden only when the stored InvoiceType equals "9", and shown for
        // any other value, including none.
        if ("9".equals((String) AppConfig.get(appContext, "InvoiceType"))) {
            findViewById(R.id.historyInvoice).setVisibility(View.GONE);
        } else {
            findViewById(R.id.historyInvoice).setVisibility(View.VISIBLE);
        }
        footerView = getLayoutInflater().inflate(R.layout.item_promit_finish, null);
        listView = (HeaderSectionListView) findViewById(R.id.listview);
        amountText = (TextView) findViewById(R.id.txtKPAmount);
        tripNumText = (TextView) findViewById(R.id.txtTripNum);
        checkAll = (CheckBox) findViewById(R.id.checkAll);
        nextButton = (Button) findViewById(R.id.btnNextStep);
        // Stays disabled until amountWatcher sees the total reach the minimum.
        nextButton.setEnabled(false);
        amountText.addTextChangedListener(amountWatcher);
        bottomLayout = (RelativeLayout) findViewById(R.id.relative_bottom);
        noCollectLayout = (LinearLayout) findViewById(R.id.ll_NoCollect);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        // Pull-down throws away every loaded order and selection and starts again from page one.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A load-more page is not a refresh, so appendOrders must not stop the pull
                // spinner or take off the footer for it.
                refreshing = false;
                if (!noMoreData) {
                    pageNo++;
                    loadOrders();
                } else {
                    refreshLayout.setLoading(false);
                }
            }
        });
    }


    /**
     * 刷新订单数据
     */
    private void refreshOrders() {
        // Every selection field is cleared before loading so totals cannot carry stale orders, and
        // checkedStates gets a fresh map because order indexes restart from zero.
        refreshing = true;
        noMoreData = false;
        orders.clear();
        orderIds.clear();
        checkedStates = new HashMap<>();
        totalAmount = 0;
        tripCount = 0;
        tripNumText.setText(String.valueOf(tripCount));
        // Writing zero here fires amountWatcher, which disables the next button when the config is
        // loaded and its minimum is above zero.
        amountText.setText(MoneyFormatter.formatMoney(totalAmount));
        checkAll.setChecked(false);
        allChecked = false;
        pageNo = 1;
        loadOrders();
    }

    /**
     * 获取订单数据
     */
    private void loadOrders() {
        // The page comes back through onSuccess under request code 72 and is passed on to
        // appendOrders.
        ApiClient.requestInvoiceOrders(this, pageNo, this);
    }

    /**
     * 追加订单数据并刷新
     */
    private void appendOrders(RowsEntity<InvoiceOrderBillEntity> rowsEntity) {
        // A server total of zero swaps the list and bottom bar for the empty layout; a later
        // non-empty answer swaps them back before rows are added.
        if (rowsEntity.getTotal() == 0) {
            bottomLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            noCollectLayout.setVisibility(View.VISIBLE);
        } else {
            if (noCollectLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                noCollectLayout.setVisibility(View.GONE);
            }
            orders.addAll(rowsEntity.getRows());
            // Sections are rebuilt from every loaded order, not just the new page, so a period
            // split across two pages still ends up under a single header.
            sections = buildSections();
            if (adapter == null) {
                adapter = new OrderAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Only pages after the first come from load-more, so only those stop the loading
            // indicator.
            if (pageNo > 1) {
                refreshLayout.setLoading(false);
            }
            if (refreshing) {
                refreshLayout.setRefreshing(false);
            }
            if (refreshing && listView.getFooterViewsCount() != 0) {
                listView.removeFooterView(footerView);
            }
            // For example, with a server total of 25 and pages of 10, 10 and 5 rows, the third
            // page makes orders.size() reach 25, which ends paging and adds the footer once.
            if (orders.size() == rowsEntity.getTotal()) {
                noMoreData = true;
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView);
                }
            }
        }
    }

    /**
     * The first pass counts orders per FiscalYear + "年" + FiscalPeriod key, in first-seen order
     * thanks to LinkedHashMap. The second pass emits a header per key followed by the next count
     * orders, taken one after another through forIndex, so rows fall under the right header only
     * when orders of one period sit next to each other in orders. Each order row's position is its
     * index in orders, and a header shares the position of its group's first order. For periods A,
     * A, B this gives header A at 0, orders at 0 and 1, header B at 2 and the order at 2.
     */
    private List<OrderRow> buildSections() {
        List<OrderRow> result = new ArrayList<>();
        //分组名称,及数量
        List<MonthGroup> lists = new ArrayList<>();
        //将分组的订单放在map中
        Map<String, Integer> mapList = new LinkedHashMap<>();
        for (int i = 0; i < orders.size(); i++) {
            if (mapList.containsKey(orders.get(i).getFiscalYear() + "年" + orders.get(i).getFiscalPeriod())) {
                int count = mapList.get(orders.get(i).getFiscalYear() + "年" + orders.get(i).getFiscalPeriod());
                mapList.put(orders.get(i).getFiscalYear() + "年" + orders.get(i).getFiscalPeriod(), count + 1);
            } else {
                mapList.put(orders.get(i).getFiscalYear() + "年" + orders.get(i).getFiscalPeriod(), 1);
            }
        }
        for (String key : mapList.keySet()) {
            int oderCount = mapList.get(key);
            MonthGroup monthGroup = new MonthGroup(key, oderCount);
            lists.add(monthGroup);
        }


        int position = 0;
        int sectionIndex = 0;
        int forIndex = 0;
        for (char i = 0; i < lists.size(); i++) {
            OrderRow section = new OrderRow(1, lists.get(i).month);
            section.sectionIndex = sectionIndex;
            section.position = position;
            result.add(section);
            for (int j = 0; j < lists.get(i).count; j++) {
                OrderRow row = new OrderRow(0, orders.get(j + forIndex));
                row.sectionIndex = sectionIndex;
                row.position = position;
                result.add(row);
                position++;
            }
            forIndex += lists.get(i).count;
            sectionIndex++;
        }
        return result;
    }

    /**
     * Dispatches clicks by view id to the history screen, select-all or the next step; other ids
     * are ignored.
     */
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.historyInvoice:
                Intent intent = new Intent(context, InvoiceHistoryActivity.class);
                // The calling extra carries this class's simple name.
                intent.putExtra("calling", InvoiceByTravelActivity.class.getSimpleName());
                startActivity(intent);
                break;
            case R.id.checkAll:
                toggleAllChecked();
                break;
            case R.id.btnNextStep:
                goToInvoiceInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 进入开票信息页面
     */
    private void goToInvoiceInfo() {
        // The minimum is checked again here and needs the config answer to have arrived; the
        // amount goes on as the float's string form, so 12.5 becomes "12.5", and the IDs go as a
        // String array.
        if (totalAmount >= invoiceConfig.getMinimumMoney()) {
            Intent intent = new Intent(this, InvoiceInfoActivity.class);
            intent.putExtra("InvoiceContent", invoiceConfig.getInvoiceContent());
            intent.putExtra("InvoiceAmount", String.valueOf(totalAmount));
            intent.putExtra("OrderIDList", orderIds.toArray(new String[orderIds.size()]));
            intent.putExtra("calling", getClass().getSimpleName());
            startActivity(intent);
        } else {
            new ToastUtils().show(InvoiceByTravelActivity.this, "开票金额不能小于" + invoiceConfig.getMinimumMoney());
        }
    }

    /**
     * 改变全选、全不选的状态
     */
    private void toggleAllChecked() {
        // The total is summed again from zero on every toggle. Selecting all adds each order's
        // APTaxInAmount through addMoney and adds any ID that is not already listed, while
        // clearing removes each ID and leaves the total at zero. Every index gets an entry in
        // checkedStates either way; for example, amounts "10.50" and "3.20" give a total of 13.7.
        allChecked = !allChecked;
        totalAmount = 0;
        for (int index = 0; index < orders.size(); index++) {
            if (allChecked) {
                totalAmount = addMoney(totalAmount, Float.parseFloat(orders.get(index).getAPTaxInAmount()));
                // 已单独选中的订单不重复加入
                if (!orderIds.contains(orders.get(index).getOrderID())) {
                    orderIds.add(orders.get(index).getOrderID());
                }
            } else {
                orderIds.remove(orders.get(index).getOrderID());
            }
            checkedStates.put(index, allChecked);
        }
        // The count is set outright rather than stepped, so it always equals all orders or none
        // after a toggle.
        tripCount = allChecked ? orders.size() : 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        tripNumText.setText(String.valueOf(tripCount));
        amountText.setText(MoneyFormatter.formatMoney(totalAmount));
    }

    /**
     * Routes each answer by request code, then still hands it to the base class.
     */
    @Override
    public boolean onSuccess(Object requestCode, Object responseObj) {
        switch ((int) requestCode) {
            case 67:// 获取开票配置信息
                invoiceConfig = (InvoiceConfigEntity) responseObj;
                showInvoiceConfig();
                break;
            case 72:// 获取未开票的行程信息
                appendOrders((RowsEntity<InvoiceOrderBillEntity>) responseObj);
                break;
            default:
                break;
        }
        return super.onSuccess(requestCode, responseObj);
    }

    // A failed page of orders stops the spinners; a failed load-more steps the page back, so the
    // next load asks for the same page again.
    private void restoreAfterError(Object requestCode) {
        // Only the order-list request has spinners and paging to undo; a failed config request
        // changes nothing here.
        if ((int) requestCode == 72) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            if (pageNo > 1) pageNo--;
        }
    }

    @Override
    public boolean onError2(Object requestCode, String errorCode, String msg) {
        restoreAfterError(requestCode);
        return super.onError2(requestCode, errorCode, msg);
    }

    @Override
    public boolean onFailure(Object requestCode, HttpException e, String msg) {
        restoreAfterError(requestCode);
        return super.onFailure(requestCode, e, msg);
    }

    /**
     * Each float is turned into its shortest decimal string before the BigDecimal sum, and the
     * result is converted back to float; for example, 10.5 and -3.2 give 7.3. The row click
     * handler subtracts by passing a negated amount.
     */
    private static float addMoney(float a, float b) {
        return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
    }

    /**
     * When a new intent reaches this existing screen, the selection is reset and page one is
     * loaded again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        refreshOrders();
        super.onNewIntent(intent);
    }

    /**
     * 显示开票配置信息
     */
    private void showInvoiceConfig() {
        ((TextView) findViewById(R.id.freePostPrompt)).setText("满" + invoiceConfig.getFreePost() + "包邮");
        ((TextView) findViewById(R.id.lowestAmountPrompt)).setText("(最低" + invoiceConfig.getMinimumMoney() + "元)");
    }

    /**
     * One period key and the number of loaded orders under it, as counted in buildSections.
     */
    class MonthGroup {
        public String month;    // 月份
        public int count;      // 月份的订单数量

        public MonthGroup(String month, int count) {
            this.month = month;
            this.count = count;
        }
    }

    /**
     * One entry in sections: type 1 is a header carrying title, and type 0 is an order carrying
     * order; title stays null for order rows, so toString returns null for them.
     */
    class OrderRow {
        public final int type;  // 0常规订单, 1分组
        public int sectionIndex;    // 当前分组在分组中的索引
        public int position;    // 当前分组在索引中的位置
        public InvoiceOrderBillEntity order;    // 订单内容
        public String title;

        /**
         * 分组
         */
        public OrderRow(int type, String title) {
            this.type = type;
            this.title = title;
        }

        /**
         * 订单
         */
        public OrderRow(int type, InvoiceOrderBillEntity order) {
            this.type = type;
            this.order = order;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * Draws sections with one shared layout for both row types. Reporting two view types keeps
     * header views and order views from being recycled into each other, which matters because
     * getView only switches visibility on for the parts of the row type it draws.
     */
    class OrderAdapter extends BaseAdapter implements HeaderSectionListView.SectionListener {


        public int getCount() {
            return sections.size();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the OrderRow.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return sections.get(position).type;
        }


        @Override
        public View getView(final int p, View v, ViewGroup parent) {
            if (v == null) {
                v = getLayoutInflater().inflate(R.layout.item_invoice_detail, null);
                v.setTag(new ViewHolder(v));
            }
            final ViewHolder holder = (ViewHolder) v.getTag();
            // The current year comes from the device clock each time a row is drawn.
            SimpleDateFormat simpleFormatYear = new SimpleDateFormat("yyyy");
            String currentYear = simpleFormatYear.format(new Date());
            final OrderRow row = sections.get(p);
            final int index = row.position;
            if (row.type == 1) {// 分组
                holder.monthText.setVisibility(View.VISIBLE);
                // When the header title contains the current year, only its last two characters
                // are shown, so a title ending in "03" reads "03月"; any other title is shown whole
                // with "月" added.
                if (-1 != row.title.indexOf(currentYear)) {
                    holder.monthText.setText(row.title.substring(row.title.length() - 2, row.title.length()) + "月");
                } else {
                    holder.monthText.setText(row.title + "月");
                }
                holder.invoiceLayout.setVisibility(View.GONE);
            } else {// 常规订单
                // 记录该行程在列表中的位置
                holder.checkBox.setTag(index);
                // The box cannot be tapped itself, so only the whole-row click below changes it.
                holder.checkBox.setEnabled(false);
                // Recycled views get their checked state back from checkedStates by order index;
                // an index with no entry shows as unchecked.
                if (checkedStates != null && checkedStates.containsKey(index)) {
                    holder.checkBox.setChecked(checkedStates.get(index));
                } else {
                    holder.checkBox.setChecked(false);
                }
                // 整行可点击
                holder.invoiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flipping the box also fires the checked-change listener below, which
                        // updates checkedStates and the select-all box, while this handler updates
                        // the count, the total and the ID list.
                        if (!holder.checkBox.isChecked()) {
                            holder.checkBox.setChecked(true);
                            tripCount++;
                            totalAmount = addMoney(totalAmount, Float.parseFloat(row.order.getAPTaxInAmount()));
                            orderIds.add(row.order.getOrderID());
                        } else {
                            holder.checkBox.setChecked(false);
                            tripCount--;
                            totalAmount = addMoney(totalAmount, -Float.parseFloat(row.order.getAPTaxInAmount()));
                            orderIds.remove(row.order.getOrderID());
                        }
                        tripNumText.setText(String.valueOf(tripCount));
                        amountText.setText(MoneyFormatter.formatMoney(totalAmount));
                    }
                });

                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // The order index comes from the tag set when the row was bound, not from
                        // the adapter position.
                        int checkedIndex = Integer.parseInt(buttonView.getTag().toString());
                        if (isChecked) {
                            checkedStates.put(checkedIndex, true);
                            // The select-all box turns on when every loaded order has an entry in
                            // checkedStates.
                            if (checkedStates.size() == orders.size()) {
                                allChecked = true;
                                checkAll.setChecked(true);
                            }
                        } else {
                            checkedStates.remove(checkedIndex);
                            checkAll.setChecked(false);
                            allChecked = false;
                        }
                    }
                });
                // When the pay time cannot be parsed, the error is printed and the pay-time text
                // is left unchanged.
                try {
                    Date date = MoneyFormatter.parseDate(row.order.getPayTime().toString());
                    SimpleDateFormat formatTime = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    holder.payTimeText.setText("支付时间：" + formatTime.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.licenseText.setText(row.order.getEVCLicense());
                holder.orderCodeText.setText("订单编号：" + row.order.getOrderCode());
                holder.billAmountText.setText("￥" + row.order.getBillTaxInAmount());// 行程费用
                holder.taxAmountText.setText("￥" + row.order.getAPTaxInAmount());// 应开发票费用
            }
            return v;
        }

        @Override
        public boolean isSectionHeader(int position) {
            // A row counts as a header when its type is the month group type.
            return sections.get(position).type == 1;
        }

        /**
         * Caches the child views of the shared row layout so getView does not look them up on
         * every bind.
         */
        class ViewHolder {
            TextView monthText;// 分组月份
            TextView payTimeText;
            CheckBox checkBox;
            TextView licenseText;
            TextView orderCodeText;
            TextView billAmountText;
            TextView taxAmountText;
            LinearLayout invoiceLayout;

            public ViewHolder(View v) {
                this.monthText = (TextView) v.findViewById(R.id.showMonth);
                this.licenseText = (TextView) v.findViewById(R.id.txtLicense);
                this.checkBox = (CheckBox) v.findViewById(R.id.checkMark);
                this.orderCodeText = (TextView) v.findViewById(R.id.txtOrderBill);
                this.payTimeText = (TextView) v.findViewById(R.id.txtPayTime);
                this.billAmountText = (TextView) v.findViewById(R.id.txtAllAmount);
                this.taxAmountText = (TextView) v.findViewById(R.id.txtAmount);
                this.invoiceLayout = (LinearLayout) v.findViewById(R.id.showInvoice);
            }
        }
    }

}

/*
 * Order screen with two pages in a ViewPager linked to a scroll indicator. Page 0 is the
 * ongoing-order view and page 1 is the list of completed orders; both are built in code, not taken
 * from the layout. Each onStart checks the login. When logged out, it shows the no-login layout.
 * When logged in and online, it loads the completed list and registers with OrderManager, so
 * onOrderChanged passes updates to showOrder. When offline, it shows OrderManager's current order
 * instead. Activity results with code 105 refresh after login, and code 101 turns a payment result
 * into a PaySuccessActivity launch.
 */
package cn.galtalix.car.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galtalix.car.android.manager.order.EvcCallback;
import cn.galtalix.car.android.manager.order.OrderManager;
import cn.galtalix.car.android.activity.LoginFastActivity;
import cn.galtalix.car.android.activity.PaySuccessActivity;
import com.cydania.cydania.model.entity.OrderEntity;
import cn.galtalix.car.android.entity.RouteSearchEntity;
import cn.galtalix.car.android.utils.LoginChecker;
import cn.galtalix.car.android.utils.UserUtils;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.view.OrderOngoingView;
import cn.galtalix.car.android.view.TravelOrderListLinearLayout;

import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 订单Fragment
 */

public class OrderFragment extends BaseFragment implements EvcCallback.OrderStateListener {
    private OrderOngoingView ongoingView;//进行中订单View
    private TravelOrderListLinearLayout travelListView;//已完成订单列表View
    /**
     * The flag is flipped on every indicator page change by updateTabColors; it is not computed
     * from the page index.
     */
    private boolean ongoingSelected = true;//进行中订单选中标识位
    private TextView ongoingTab;//进行中订单tab标签
    private TextView finishTab;//已完成订单tab标签

    /**
     * Made visible by showNoLogin and hidden by onStart when a user is logged in.
     */
    private LinearLayout noLoginLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saveInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order, null);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.moretab_viewPager);
        ScrollIndicatorView indicator = (ScrollIndicatorView) rootView.findViewById(R.id
                .moretab_indicator);
        ongoingTab = (TextView) rootView.findViewById(R.id.txtOngoing);
        finishTab = (TextView) rootView.findViewById(R.id.txtFinish);
        initNoLoginView(rootView);
        // 设置滚动栏颜色的转变，红色->灰色
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.RED,
                Color.GRAY));
        // 设置滚动栏
        indicator.setScrollBar(new ColorBar(getActivity(),
                getResources().getColor(R.color.theme_color), 4));
        // A limit of 2 keeps both pages alive, so neither page view is torn down while swiping.
        viewPager.setOffscreenPageLimit(2);
        // 给ScrollIndicatorView和ViewPager添加适配器,两者之间也还用来联动
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // The adapter decides both the tab views and the page views; see TabAdapter.
        indicatorViewPager.setAdapter(new TabAdapter());
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                updateTabColors();
            }
        });
        // These two views are the page content that TabAdapter.getViewForPage returns for
        // positions 0 and 1.
        ongoingView = new OrderOngoingView(getActivity());
        travelListView = new TravelOrderListLinearLayout(getActivity());
        if (!new LoginChecker(getActivity()).isLoggedIn()) {
            //未登录时清空订单列表并隐藏进行中订单
            travelListView.clear();
            ongoingView.hide();
        }
        return rootView;
    }

    /**
     * 初始化未登录View
     *
     * @param view 根View
     */
    private void initNoLoginView(View view) {
        noLoginLayout = (LinearLayout) view.findViewById(R.id.llNoLogin);
        view.findViewById(R.id.btnGoLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 105 is handled in onActivityResult, which refreshes the orders
                // after a login.
                startActivityForResult(new Intent(getActivity(),
                        LoginFastActivity.class), 105);
            }
        });
    }

    /**
     * 刷新订单列表
     */
    public void refreshOrders() {
        // Logged in: reloads the completed list. Logged out: empties the list and hides the
        // ongoing order.
        if (new LoginChecker(getActivity()).isLoggedIn()) {
            loadTravelList();
        } else {
            travelListView.clear();
            ongoingView.hide();
        }
    }

    @Override
    public void onStart() {
        // Login is checked again on every start, so returning from another screen updates the
        // page.
        if (!new LoginChecker(getActivity()).isLoggedIn()) {
            //未登录时显示未登录页面
            showNoLogin();
        } else {
            noLoginLayout.setVisibility(View.GONE);
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                loadTravelList();
                //监听订单状态改变
                registerOrderListener();
            } else {
                // When there is no network, only the order cached in OrderManager is shown, and no
                // listener is registered.
                showOrder(OrderManager.getInstance((Context) getActivity()).getCurrentOrder());
            }
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Releases the completed-order list view when the fragment is destroyed.
        travelListView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // When no user id is stored, the OrderManager user id is reset to an empty string.
        if (TextUtils.isEmpty(UserUtils.getUserId(getActivity()))) {
            OrderManager.getInstance((Context) getActivity()).setUserId(getActivity(), "");
        }
        super.onPause();
    }

    /**
     * 显示未登录页面
     */
    public void showNoLogin() {
        noLoginLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 监听订单状态改变
     */
    public void registerOrderListener() {
        // Registers this fragment as OrderManager's order-state listener, so order changes arrive
        // in onOrderChanged.
        OrderManager.getInstance((Context) getActivity()).setOrderStateListener(this);
    }

    /**
     * 刷新进行中订单的状态
     *
     * @param order 进行中订单
     */
    public void showOrder(OrderEntity order) {
        // A null order or one with an empty order id hides the ongoing view.
        if (order == null || TextUtils.isEmpty(order.getOrderID())) {
            //隐藏进行中订单View
            ongoingView.hide();
        } else {
            ongoingView.setOrder(order);
            // The state codes "15", "00" and "10" each map to one display method. Any other code
            // leaves only the setOrder call applied.
            if ("15".equals(order.getOrderState())) {
                ongoingView.showApplying(order);
            } else if ("00".equals(order.getOrderState())) {
                ongoingView.showPaid();
            } else if ("10".equals(order.getOrderState())) {
                ongoingView.showInUse();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 101 carries a "pay_result" extra; with RESULT_OK the intent and its extras must be
        // present. "fail" and "invalid" both open PaySuccessActivity with "fail". "cancel" and any
        // other value open nothing.
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getExtras().getString("pay_result");
                    Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
                    if ("success".equals(result)) {
                        intent.putExtra("result", "success");
                        startActivity(intent);
                    } else if ("fail".equals(result)) {
                        intent.putExtra("result", "fail");
                        startActivity(intent);
                    } else if ("invalid".equals(result)) {
                        intent.putExtra("result", "fail");
                        startActivity(intent);
                    } else if ("cancel".equals(result)) {

                    }
                }
                break;
            case 105:
                //登录返回后，刷新订单列表
                if (new LoginChecker(getActivity()).isLoggedIn()) {
                    // After the login screen returns, the orders are refreshed if the login
                    // worked; otherwise the no-login layout is shown.
                    refreshOrders();
                } else {
                    showNoLogin();
                }
                break;
            case 106:
                RouteSearchEntity appointment = new Gson().fromJson(data.getStringExtra
                                ("result"),
                        RouteSearchEntity.class);
                break;
        }
    }

    /**
     * 加载已完成的订单
     */
    public void loadTravelList() {
        // Asks the completed-order list view to fetch its data.
        travelListView.getTravelListData();
    }

    @Override
    public void onStop() {
        // Stops the completed-order list view before the fragment stops.
        travelListView.stop();
        super.onStop();
    }

    /**
     * 更新tab颜色
     */
    private void updateTabColors() {
        // The colors are chosen from the flag's value before it flips. Starting from true, the
        // first page change paints the finish tab in the theme color and the ongoing tab gray,
        // then sets the flag to false.
        if (ongoingSelected) {
            finishTab.setTextColor(getResources().getColor(R.color.theme_color));
            ongoingTab.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else {
            ongoingTab.setTextColor(getResources().getColor(R.color.theme_color));
            finishTab.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
        ongoingSelected = !ongoingSelected;
    }

    @Override
    public void onOrderChanged(OrderEntity order) {
        showOrder(order);
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

        /**
         * Two entries give two tabs, which is the number of pages. The tab text is set to these
         * empty strings.
         */
        private String[] titles = new String[]{"", ""};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout
                        .tab_textview, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);

            return convertView;
        }

        @Override
        public int getItemPosition(Object data) {
            // Returning POSITION_UNCHANGED keeps the pager from recreating pages when the adapter
            // is notified of changes.
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // Position 0 is the ongoing-order page, and every other position is the
            // completed-order list.
            return position == 0 ? ongoingView.getParentView() : travelListView.getParentView();
        }
    }
}

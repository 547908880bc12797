/*
 * Shows the cars at one rental point in two horizontal, snapping lists: time-share cars (rent_Type
 * 0) and long-rent models (rent_Type 1). A two-button RadioGroup switches between the lists. The
 * host first sets the listener, then calls setData, which stores the point's flags and rebuilds
 * the view in setDefaultView. When the long-rent switch is "1", setDefaultView asks the host for
 * models through queryCityLongRentInfoByCityNoClick, and the host answers through
 * setCarByCityNoModel. setPointInfo fills the name, distance and address line, and that address
 * line depends on the fee text stored by setData. setCarListData and setCarNum share rent_Type and
 * the remembered first-visible positions to keep the "n/total" counter and list visibility in
 * step, while clicks and dialog results go out through onNeedCarListener.
 */
package com.cydania.cydania.ui.customView.needcarlayout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.base.service.TrackManager;
import com.cydania.cydania.model.EVCInfoEntity;
import com.cydania.cydania.model.ModelIdEntity;
import com.cydania.cydania.model.NewestIDBean;
import com.cydania.cydania.model.PointClockInfoBean;
import com.cydania.cydania.model.RentalLocationEntity_V20;
import com.cydania.cydania.model.TrackExtraInfo;
import com.cydania.cydania.model.longrent.LongRentCarModel;
import com.cydania.cydania.ui.AccountRulesActivity;
import com.cydania.cydania.ui.LoginActivity;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.customView.MarqueeTextView;
import com.cydania.cydania.ui.customView.roundview.RoundLinearLayout;
import com.cydania.cydania.ui.dialog.NormalNewDialog;
import com.cydania.cydania.ui.dialog.SetCarRemindDialog;
import com.cydania.cydania.ui.dialog.ShowPointDialog;
import com.cydania.cydania.utils.ButtonUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.utils.NotificationsUtils;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.UserInfoUtils;
import com.cydania.cydania.utils.map.AMapUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点找车布局
 */
public class NeedCarLayout extends LinearLayout implements SetCarRemindDialog.OnSetCarRemindListener {
    /**
     * Constructor context, cast to BaseActivity when dialogs are shown, so the layout must live
     * inside a BaseActivity for those clicks to work.
     */
    private Context mContext;
    /**
     * Pill showing the counter "position/total"; hidden whenever the current list is empty.
     */
    private RoundLinearLayout ll_total_num;
    private TextView tv_visible_position;
    private TextView tv_total;
    private RadioGroup rg_rent;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RecyclerView rv_cartimelist;
    private RecyclerView rv_carlongrentlist;
    private LinearLayout ll_carlist_nodata;
    private TextView tv_sethavecat_tip;
    private LinearLayout ll_carlist_nodata_cancel;
    private TextView tv_sethavecat_tip_cancel;
    private TextView tv_nocar_tip;
    private ImageView iv_navigation;
    private MarqueeTextView mt_outlets_name;
    private MarqueeTextView mt_outlets_address;
    private TextView tv_distance;
    private LinearLayout ll_outlets;
    /**
     * Kept so dismissDialogs can close it on detach or after refreshRemindView(bean, true).
     */
    private SetCarRemindDialog remindDialog;//设置找车提醒
    private TextView tv_startTime;
    private TextView tv_endTime;
    /**
     * Holds the caller's list reference as given by setData (not copied); setDefaultView turns
     * null into an empty list before it reaches the adapter.
     */
    private List<EVCInfoEntity> childItemList_time = new ArrayList<>();
    /**
     * Long-rent models as given by setCarByCityNoModel; null is replaced by an empty list there.
     */
    private List<LongRentCarModel.LongrentInfoListBean> childItemList_longrent = new ArrayList<>();
    //选中立即用车 或 预定用车  0,立即用车 1 预定用车
    private int rent_Type;
    //原有车辆列表可见视野第一项车辆
    private int mOldVisiblePosition_time;
    /**
     * Long-rent counterpart of mOldVisiblePosition_time; setDefaultView resets both to 0, and
     * setCarNum rewrites the one for the selected tab on every scroll settle or tab switch.
     */
    private int mOldVisiblePosition_longrent;
    /**
     * True only when a clock bean exists with clock flag "1"; the reminder button then asks for
     * confirmation before replacing that reminder.
     */
    private boolean mHasPoint = false;
    /**
     * Set by setData and replaced by refreshRemindView; setCarNum reads it to decide whether an
     * empty time-share list shows the cancel-reminder panel.
     */
    private PointClockInfoBean clockInfoBean;
    //取车服务费  是否有活动
    private String mTakeServiceMoney;
    /**
     * Passed unchanged to the booking screen as "is_activity_for_net".
     */
    private boolean mIsActivity;
    //网点城市code
    private String mPointPositionCityCode;
    //网点编号
    private String mPointId;
    //是否同一网点
    private boolean mIsSamePoint;
    //服务器返回 长租开关状态 1开  0关
    private String mLongrentState;
    //服务器返回 分时租赁开关状态 1开  0关
    private String mTimeShareState;
    /**
     * "0" puts time-share on rb_one and long rent on rb_two; any other value, null included, swaps
     * the labels and the meaning of the two buttons.
     */
    private String carPanel = "0";//"0" 左侧立即用车
    //网点用车回调
    private onNeedCarListener mNeedCarListener;

    /**
     * Kept so dismissDialogs can close the point detail dialog.
     */
    private ShowPointDialog mShowPointDialog;
    /**
     * All constructors funnel into the three-argument one, so init and initListener run exactly
     * once per instance.
     */
    public NeedCarLayout(Context context) {
        this(context,null);
    }

    public NeedCarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * init must run before initListener, because the listeners are attached to the views that init
     * looks up.
     */
    public NeedCarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initListener();
    }

    /**
     * Null until setPointInfo; the point, navigation and long-rent reserve clicks return early
     * while it or its rental location is missing.
     */
    private RentalLocationEntity_V20 entityV20;
    /**
     * Must be called before setData: setDefaultView only requests long-rent data and shows the
     * reserve button when this listener is already set.
     */
    public void setNeedCarListener(onNeedCarListener needCarListener) {
        this.mNeedCarListener = needCarListener;
    }

    /**
     * Inflates with this view as the parent, so the layout's children are attached directly to
     * this LinearLayout before the lists are configured.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_needcar_layout, this);
        ll_total_num = view.findViewById(R.id.ll_total_num);
        tv_visible_position = view.findViewById(R.id.tv_visible_position);
        tv_total = view.findViewById(R.id.tv_total);
        rg_rent = view.findViewById(R.id.rg_rent);
        rb_one = view.findViewById(R.id.rb_one);
        rb_two = view.findViewById(R.id.rb_two);

        rv_cartimelist = view.findViewById(R.id.rv_cartimelist);
        rv_carlongrentlist = view.findViewById(R.id.rv_carlongrentlist);
        ll_carlist_nodata = view.findViewById(R.id.ll_carlist_nodata);
        ll_carlist_nodata_cancel = view.findViewById(R.id.ll_carlist_nodata_cancel);
        tv_sethavecat_tip = view.findViewById(R.id.tv_sethavecat_tip);
        iv_navigation = view.findViewById(R.id.iv_navigation);
        mt_outlets_name = view.findViewById(R.id.mt_outlets_name);
        mt_outlets_address = view.findViewById(R.id.mt_outlets_address);
        tv_distance = view.findViewById(R.id.tv_distance);
        ll_outlets = view.findViewById(R.id.ll_outlets);
        tv_startTime = view.findViewById(R.id.tv_startTime);
        tv_endTime = view.findViewById(R.id.tv_endTime);
        tv_nocar_tip = view.findViewById(R.id.tv_nocar_tip);
        tv_sethavecat_tip_cancel = view.findViewById(R.id.tv_sethavecat_tip_cancel);
        // A radius far larger than the pill's height yields fully rounded ends.
        ll_total_num.setRoundAdius(10000.0F);

        initCarListAdapter();
    }

    //设置初始化数据
    public void setData(List<EVCInfoEntity> list, PointClockInfoBean clockInfoBean, boolean isActivity, String
            takeServiceMoney,String pointPositionCityCode,String pointId,boolean isSamePoint,String logRentSate,String timeState) {
        // Stores the list by reference; the caller should not reuse or mutate it afterwards.
        this.childItemList_time = list;
        this.clockInfoBean = clockInfoBean;
        // Example: a bean with clock flag "1" sets mHasPoint true; a null bean or any other flag
        // leaves it false.
        mHasPoint = clockInfoBean != null && "1".equals(clockInfoBean.getClockFlag());
        mTakeServiceMoney = takeServiceMoney;
        mIsActivity = isActivity;
        // An empty city code falls back to the current city when a map location is available, and
        // to "" otherwise.
        mPointPositionCityCode = TextUtils.isEmpty(pointPositionCityCode) ? (AMapUtils.getMapLocation(getContext()) == null ? "" : Common.getCityNo(getContext())) : pointPositionCityCode;
        mPointId = pointId;
        mIsSamePoint = isSamePoint;
        mLongrentState = logRentSate;
        mTimeShareState = timeState;
        // carPanel comes from the stored JSON under "newestIDInfo"; when nothing is stored it
        // defaults to "0", so the time-share list sits on the left.
        String newestIDInfo = SharedPreferencesUtils.getString("newestIDInfo");
        if (!TextUtils.isEmpty(newestIDInfo)) {
            NewestIDBean newestIDBean = new Gson().fromJson(newestIDInfo, NewestIDBean.class);
            carPanel = newestIDBean.getCarPanel();
        } else {
            carPanel = "0";
        }
        // Runs last so every branch in setDefaultView sees the fields just stored.
        setDefaultView();
    }

    /**
     * Picks one of four layouts from the two switches: both on (two buttons, order set by
     * carPanel), time-share only (rb_one alone), long-rent only (rb_two alone), or neither
     * (no-data panel with the generic message).
     */
    private void setDefaultView(){
        ll_carlist_nodata.setVisibility(GONE);
        ll_carlist_nodata_cancel.setVisibility(GONE);
        //只有分时开关打开时才显示立即用车
        mOldVisiblePosition_time = 0;
        mOldVisiblePosition_longrent = 0;
        // Only the exact string "1" counts as on; null or any other value takes the else branch.
        if (TextUtils.equals(mTimeShareState,"1")){
            tv_nocar_tip.setText("该网点暂无车辆，稍后来看吧~");
            tv_sethavecat_tip.setVisibility(VISIBLE);
            //立即用车 分时租赁
            if (childItemList_time == null) childItemList_time = new ArrayList<>();
            // The position was just reset to 0, so a non-empty list is scrolled back to its first
            // car for the new point.
            if(childItemList_time.size()>0) rv_cartimelist.smoothScrollToPosition(mOldVisiblePosition_time);
            // Pushes the fresh time-share list into its adapter and refreshes the counter and
            // visibility through setCarNum.
            setCarListData(0,0,true);

            //长租开关打开才显示预定用车 否则只显示立即用车
            if(mNeedCarListener != null && !TextUtils.isEmpty(mLongrentState) && "1".equals(mLongrentState)){
                // With carPanel "0", rb_one means immediate use and rent_Type is 0; otherwise
                // rb_one is labelled for reservation and rent_Type is 1, so the checked rb_one
                // selects long rent.
                if(TextUtils.equals("0",carPanel)){//0 左侧立即用车
                    rent_Type = 0;
                    rb_one.setText("立即用车");
                    rb_two.setText("预定用车");
                }else {
                    rent_Type = 1;
                    rb_one.setText("预定用车");
                    rb_two.setText("立即用车");
                }
                // The RadioGroup listener fires only when the checked id actually changes, so
                // checking an already checked rb_one does not restyle the buttons.
                rb_one.setChecked(true);
                rb_one.setVisibility(VISIBLE);
                rb_two.setVisibility(VISIBLE);
                // Asynchronous request; the long-rent list stays empty until the host replies
                // through setCarByCityNoModel.
                mNeedCarListener.queryCityLongRentInfoByCityNoClick(mPointId);
            }else {
                //只显示立即用车 隐藏预定 默认选中立即
                rent_Type = 0;
                // Long rent is off or no listener is set: only the time-share button is shown, and
                // it is checked.
                rb_one.setText("立即用车");
                rb_one.setChecked(true);
                rb_one.setVisibility(VISIBLE);
                rb_two.setVisibility(GONE);
            }

        }else {
            // Time-share is off, so the long-rent list is the only possible content and rb_two is
            // checked as its button.
            rent_Type = 1;
            //只显示预定用车
            rb_two.setChecked(true);
            // Hiding rb_one and the time-share list here keeps stale cars from a previous point
            // out of view.
            rb_one.setVisibility(GONE);
            tv_sethavecat_tip.setVisibility(GONE);
            rv_cartimelist.setVisibility(GONE);
            // Long-rent data is requested only when its switch is "1" and a listener is present to
            // answer.
            if(mNeedCarListener != null && !TextUtils.isEmpty(mLongrentState) && "1".equals(mLongrentState)){
                rb_one.setText("立即用车");
                rb_two.setText("预定用车");
                //长租开关打开之后才调接口
                tv_nocar_tip.setText("暂无可预定车辆");
                // The no-car tip text is already switched to the reservation wording in case the
                // reply comes back empty.
                mNeedCarListener.queryCityLongRentInfoByCityNoClick(mPointId);
                rb_two.setVisibility(VISIBLE);
            }else {
                //立即用车 预定用车都隐藏
                rb_two.setVisibility(GONE);
                // Both switches are off: every list and the counter are hidden, and only the
                // no-data panel with the generic message stays visible.
                rv_cartimelist.setVisibility(GONE);
                rv_carlongrentlist.setVisibility(GONE);
                ll_total_num.setVisibility(GONE);
                tv_nocar_tip.setText("该网点暂无车辆，稍后来看吧~");
                ll_carlist_nodata.setVisibility(VISIBLE);
            }
        }
    }

    //设置预定用车列表数据
    public void setCarByCityNoModel(List<LongRentCarModel.LongrentInfoListBean> longrentInfoListBeans){
        // Host reply to queryCityLongRentInfoByCityNoClick; it replaces the list reference, and
        // null becomes an empty list on the next line.
        this.childItemList_longrent = longrentInfoListBeans;

        if (childItemList_longrent == null) childItemList_longrent = new ArrayList<>();
        // A non-empty list is scrolled to the remembered long-rent position, which setDefaultView
        // has reset to 0.
        if(childItemList_longrent.size()>0) rv_carlongrentlist.smoothScrollToPosition(mOldVisiblePosition_longrent);

        // Replaces the adapter data; the counter and visibility follow the currently selected tab
        // (rent_Type), not necessarily the long-rent list.
        setCarListData(0,1,true);
    }

    /**
     * Each button maps to a tab through carPanel. Example: carPanel "1" with both switches on
     * means checking rb_one calls setLongRentRadioButton and checking rb_two shows time-share.
     */
    private void initListener() {
        rg_rent.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_one:
                    //只显示分时
                    if (TextUtils.equals(mTimeShareState, "1") && !"1".equals(mLongrentState)) {
                        // Time-share only: rb_one is always the time-share tab, whatever carPanel
                        // says.
                        setRadioButtonStyle(0);
                        return;
                    }
                    // With both switches on, rb_one is time-share when carPanel is "0" and long
                    // rent otherwise.
                    if (TextUtils.equals("0", carPanel)) {//左侧立即用车
                        setRadioButtonStyle(0);
                    } else {
                        setLongRentRadioButton();
                    }

                    break;

                case R.id.rb_two:
                    //只显示预定
                    if (!TextUtils.equals(mTimeShareState, "1") && !TextUtils.isEmpty(mLongrentState) && "1".equals(mLongrentState)) {
                        // Long-rent only: rb_two is always the long-rent tab.
                        setLongRentRadioButton();
                        return;
                    }
                    if (TextUtils.equals("0", carPanel)) {//左侧立即用车
                        setLongRentRadioButton();
                    } else {
                        setRadioButtonStyle(0);
                    }
                    break;
            }
        });
        // Opens a detail dialog filled from entityV20 (name, address, image URL and fee text);
        // repeated fast clicks and a missing point are ignored.
        ll_outlets.setOnClickListener(v -> {
            if (ButtonUtils.isFastDoubleClick(R.id.ll_outlets) || entityV20 == null || entityV20.getRentalLocation() == null)
                return;
            mShowPointDialog = new ShowPointDialog();
            Bundle bundle = new Bundle();
            bundle.putString("name", entityV20.getRentalLocation().getRLName());
            bundle.putString("address", entityV20.getRentalLocation().getAddressDescription());
            bundle.putString("imageUrl", entityV20.getRentalLocation().getImageUrl());
            bundle.putString("fetchServerFeeStr", entityV20.getRentalLocation().getFetchServerFeeStr());
            mShowPointDialog.setArguments(bundle);
            mShowPointDialog.show(((BaseActivity) mContext).getSupportFragmentManager(), ShowPointDialog.class.getSimpleName());
        });

        // Hands the navigation request and the point to the host; this view does not navigate
        // itself.
        iv_navigation.setOnClickListener(v -> {
            if (ButtonUtils.isFastDoubleClick(R.id.iv_navigation) || mNeedCarListener == null || entityV20 == null)
                return;
            mNeedCarListener.onNeedCarNavigationClick(v, entityV20);
        });

        // Checks in order: notifications disabled leads to a dialog that opens settings; logged
        // out opens LoginActivity; an existing reminder (mHasPoint) asks for confirmation first;
        // otherwise the reminder dialog opens directly.
        tv_sethavecat_tip.setOnClickListener(v -> {
            boolean notificationEnabled = NotificationsUtils.isNotificationEnabled(getContext());
            if (!notificationEnabled) {
                NormalNewDialog normalNewDialog = new NormalNewDialog().setTitle("开启消息通知")
                        .setMessage("请开启消息通知功能，允许驾呗在网点有车时进行提醒")
                        .setSubmit("立即开启").setCancel("暂不开启").setOnNormalNewListener(new NormalNewDialog.OnNormalNewListener() {
                            @Override
                            public void onSubmitCallback(View view, Dialog dialog) {
                                dialog.dismiss();
                                NotificationsUtils.toSetting();
                            }

                            @Override
                            public void onCancelCallback(View view, Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDismissCallback(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                normalNewDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), NormalNewDialog.class.getSimpleName());
            } else {
                // Login is checked only after notifications are confirmed enabled, so a logged-out
                // user without notifications sees the settings prompt first.
                boolean sharedLogin = new UserInfoUtils(getContext()).isSharedLogin();
                if (!sharedLogin) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (mHasPoint) {
                    // The confirmation dialog only opens the reminder dialog; the reminder itself
                    // is replaced later by the host through onSetCarRemind.
                    NormalNewDialog normalNewDialog = new NormalNewDialog().setTitle("温馨提示")
                            .setMessage("您已开启了其它网点的有车提醒，确定要更换提醒网点吗？")
                            .setSubmit("确定").setCancel("取消").setOnNormalNewListener(new NormalNewDialog.OnNormalNewListener() {
                                @Override
                                public void onSubmitCallback(View view, Dialog dialog) {
                                    dialog.dismiss();
                                    remindDialog = new SetCarRemindDialog();
                                    // This layout is the dialog's listener, so the chosen time
                                    // length comes back through onSetCarRemind together with
                                    // mPointId.
                                    remindDialog.setOnSetCarRemindListener(NeedCarLayout.this);
                                    remindDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), SetCarRemindDialog.class.getSimpleName());
                                }

                                @Override
                                public void onCancelCallback(View view, Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onDismissCallback(View view, Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    normalNewDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), NormalNewDialog.class.getSimpleName());
                } else {
                    remindDialog = new SetCarRemindDialog();
                    remindDialog.setOnSetCarRemindListener(this);
                    remindDialog.show(((BaseActivity) getContext()).getSupportFragmentManager(), SetCarRemindDialog.class.getSimpleName());
                }
            }
        });

        // Forwards the cancel request with the current point id; refreshing the panels afterwards
        // is up to the host.
        tv_sethavecat_tip_cancel.setOnClickListener(v->{
            if(mNeedCarListener != null)mNeedCarListener.onCancelCarRemind(v,mPointId);
        });
    }

    /**
     * When the long-rent list is empty, the no-data panel is shown only if time-share is
     * explicitly "0"; in every other case a toast says no models are configured. The tab is then
     * restyled either way.
     */
    private void setLongRentRadioButton() {
        if (childItemList_longrent != null && childItemList_longrent.size() > 0) {
            ll_carlist_nodata.setVisibility(GONE);
        } else {
            if (TextUtils.equals(mTimeShareState, "0")) {//分时关闭的时候
                ll_carlist_nodata.setVisibility(VISIBLE);
            } else {
                new DialogUtilNoIv().showToastNormal(mContext, "该网点未配置可用车型");
            }
        }
        setRadioButtonStyle(1);
    }

    //切换立即用车/预定用车的按钮样式和列表  0 立即用车 1 预定用车
    private void setRadioButtonStyle(int childItemList_index) {
        // Must be set before setCarListData, because setCarNum decides which list to show from
        // this field.
        rent_Type = childItemList_index;
        // In the two single-button modes only the one visible button is restyled; the two-button
        // branch below colours both.
        if (TextUtils.equals(mTimeShareState, "1") && !"1".equals(mLongrentState)) {//只有立即用车
            rb_one.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_ff5e56_radius90_style));
            rb_one.setTextColor(ContextCompat.getColor(getContext(), R.color.color_whire));
            // Clamps a negative remembered position to 0 before scrolling.
            rv_cartimelist.smoothScrollToPosition(mOldVisiblePosition_time <= 0 ? 0 : mOldVisiblePosition_time);//记住上一个数据位置
            // isNewData false keeps the adapter data as it is and only refreshes the counter and
            // visibility.
            setCarListData(mOldVisiblePosition_time,rent_Type, false);
        } else if (!TextUtils.equals(mTimeShareState, "1") && !TextUtils.isEmpty(mLongrentState) && "1".equals(mLongrentState)) {//只有预定用车
            // Long-rent only: rb_two is relabelled for reservation, because setDefaultView may
            // have left another label on it.
            rb_two.setText("预定用车");
            rb_two.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_ff5e56_radius90_style));
            rb_two.setTextColor(ContextCompat.getColor(getContext(), R.color.color_whire));
            rv_carlongrentlist.smoothScrollToPosition(mOldVisiblePosition_longrent <= 0 ? 0 : mOldVisiblePosition_longrent);//记住上一个数据位置
            setCarListData(mOldVisiblePosition_longrent,rent_Type, false);
        } else {//正常立即用车和预定用车切换
            // carPanel "0": index 0 highlights rb_one with the filled style and index 1 highlights
            // rb_two, and the other button gets the white style.
            if (TextUtils.equals("0", carPanel)) {//左侧立即用车
                rb_one.setText("立即用车");
                rb_two.setText("预定用车");
                if (childItemList_index == 0) {//立即用车
                    rb_one.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_ff5e56_radius90_style));
                    rb_one.setTextColor(ContextCompat.getColor(getContext(), R.color.color_whire));

                    rb_two.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_white_style_radius_90));
                    rb_two.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                    rv_cartimelist.smoothScrollToPosition(mOldVisiblePosition_time <= 0 ? 0 : mOldVisiblePosition_time);//记住上一个数据位置
                    setCarListData(mOldVisiblePosition_time,rent_Type, false);
                } else {
                    rb_one.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_white_style_radius_90));
                    rb_one.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

                    rb_two.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_ff5e56_radius90_style));
                    rb_two.setTextColor(ContextCompat.getColor(getContext(), R.color.color_whire));
                    rv_carlongrentlist.smoothScrollToPosition(mOldVisiblePosition_longrent <= 0 ? 0 : mOldVisiblePosition_longrent);//记住上一个数据位置
                    setCarListData(mOldVisiblePosition_longrent,rent_Type, false);
                }
            } else {
                // Labels swapped: here index 0 highlights rb_two and index 1 highlights rb_one,
                // matching the reversed meaning the RadioGroup listener gives the buttons.
                rb_one.setText("预定用车");
                rb_two.setText("立即用车");
                if (childItemList_index == 0) {//立即用车
                    rb_one.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_white_style_radius_90));
                    rb_one.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

                    rb_two.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_ff5e56_radius90_style));
                    rb_two.setTextColor(ContextCompat.getColor(getContext(), R.color.color_whire));
                    rv_carlongrentlist.smoothScrollToPosition(mOldVisiblePosition_longrent <= 0 ? 0 : mOldVisiblePosition_longrent);//记住上一个数据位置
                    setCarListData(mOldVisiblePosition_longrent, rent_Type,false);

                } else {
                    rb_one.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_ff5e56_radius90_style));
                    rb_one.setTextColor(ContextCompat.getColor(getContext(), R.color.color_whire));

                    rb_two.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_white_style_radius_90));
                    rb_two.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
                    rv_cartimelist.smoothScrollToPosition(mOldVisiblePosition_time <= 0 ? 0 : mOldVisiblePosition_time);//记住上一个数据位置
                    setCarListData(mOldVisiblePosition_time,rent_Type, false);
                }
            }
        }
    }

    /**
     * Created once in initCarListAdapter and fed new lists through setNewData in setCarListData.
     */
    private NeedCarTimeListAdapter mNeedCarTimeListAdapter;
    private NeedCarLongRentListAdapter mNeedCarLongRentListAdapter;

    /**
     * Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
     * attached to two RecyclerViews.
     */
    private void initCarListAdapter() {
        //设置横向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_cartimelist.setLayoutManager(linearLayoutManager);
        rv_carlongrentlist.setLayoutManager(linearLayoutManager1);

        // The decoration fields are initialised at declaration, which runs before the constructor
        // body calls init, so they are non-null here.
        rv_cartimelist.addItemDecoration(mTimeItemDecoration);
        rv_carlongrentlist.addItemDecoration(mlongRentItemDecoration);
        // Both adapters start empty; real data arrives only through setCarListData.
        mNeedCarTimeListAdapter = new NeedCarTimeListAdapter(getContext(), new ArrayList<>());
        mNeedCarLongRentListAdapter = new NeedCarLongRentListAdapter(getContext(), new ArrayList<>());
        rv_cartimelist.setAdapter(mNeedCarTimeListAdapter);
        rv_carlongrentlist.setAdapter(mNeedCarLongRentListAdapter);

        // After a fling the nearest card is snapped into place, so a whole card is usually fully
        // visible when scrolling stops.
        new LinearSnapHelper().attachToRecyclerView(rv_cartimelist);//LinearSnapHelper可以将RecyclerView的位置对齐。
        new LinearSnapHelper().attachToRecyclerView(rv_carlongrentlist);//LinearSnapHelper可以将RecyclerView的位置对齐。

        /**
         * 滚动停止或拖动时，以第一个完全可见的Item为准，刷新车辆序号
         */
        rv_cartimelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only settled or dragging states are handled;
                // findFirstCompletelyVisibleItemPosition returns -1 when no card is fully on
                // screen, which the next check skips.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager layoutManager = rv_cartimelist.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        int mFirstVisiblePosition = linearManager.findFirstCompletelyVisibleItemPosition();
                        if (mFirstVisiblePosition >= 0) {
                            // Example: with 5 cars and the third card the first one fully visible,
                            // the position is 2 and the counter reads "3" and "/5".
                            setCarNum(0,mFirstVisiblePosition);
                        }
                    }
                }
            }
        });

        // Same position tracking as the time-share list, passing type 1 to setCarNum.
        rv_carlongrentlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager layoutManager = rv_carlongrentlist.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        int mFirstVisiblePosition = linearManager.findFirstCompletelyVisibleItemPosition();
                        if (mFirstVisiblePosition >= 0) {
                            setCarNum(1,mFirstVisiblePosition);
                        }
                    }
                }
            }
        });

        //分时租赁
        mNeedCarTimeListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards against clicks that arrive after the list was replaced by a shorter or empty
            // one.
            if (childItemList_time == null || childItemList_time.size() <= 0 || position >= childItemList_time.size())
                return;
            switch (view.getId()) {
                // The activity icon opens the rules page only for cars whose activity flag is "1",
                // putting the point id and car id in the query string.
                case R.id.iv_car_activity:
                    if (ButtonUtils.isFastDoubleClick(R.id.iv_car_activity))
                        return;
                    if ("1".equals(childItemList_time.get(position).getIsActivity())) {
                        Intent intent = new Intent(getContext(), ThemeH5Activity.class);
                        intent.putExtra("H5_TITLE", "活动规则说明");
                        intent.putExtra("H5_URL", Common.url + "H5View/jb/pages/hdgz.html" + "?pointId=" + childItemList_time.get(position).getRLID() + "&carId=" + childItemList_time.get(position).getEVCID());
                        getContext().startActivity(intent);
                    }
                    break;
                // A tap on the card records a tracking event with the car id and battery life,
                // then opens the booking screen with the car serialised to JSON, the activity flag
                // and the fee text ("" when empty).
                case R.id.ll_needcarlist:
                    if (ButtonUtils.isFastDoubleClick(R.id.iv_car)) return;
                    TrackManager.getInstance().trackByType(TrackManager.TRACK_YUDING, childItemList_time.get(position).getRLID(),(new Gson().toJson(new TrackExtraInfo(childItemList_time.get(position).getEVCID(),childItemList_time.get(position).getBatteryLife()))));
                    Intent intent = new Intent(getContext(), AccountRulesActivity.class);
                    intent.putExtra("is_activity_for_net", mIsActivity);
                    intent.putExtra("CarInfo", new Gson().toJson(childItemList_time.get(position)));
                    intent.putExtra("takeServiceMoney", TextUtils.isEmpty(mTakeServiceMoney) ? "" : mTakeServiceMoney);
                    getContext().startActivity(intent);
                    break;
            }
        });

        //预定用车
        mNeedCarLongRentListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Same stale-position guard for the long-rent list.
            if (childItemList_longrent == null || childItemList_longrent.size() <= 0 || position >= childItemList_longrent.size())
                return;
            switch (view.getId()){
                case R.id.ll_needcarlist:
                    //点击预定
                    if(ButtonUtils.isFastDoubleClick(R.id.ll_needcarlist)) return;
                    // Reserving needs both the host listener and the point info from setPointInfo;
                    // without them the tap is ignored.
                    if(mNeedCarListener == null || entityV20 == null || entityV20.getRentalLocation() == null) return;
                    // Logs the model id before handing the chosen model to the host.
                    TrackManager.getInstance().trackByType(TrackManager.TRACK_LONGRENT_RESERVE, null,(new Gson().toJson(new ModelIdEntity(childItemList_longrent.get(position).getModelId()))));
                    mNeedCarListener.onLongRentReserveClick(childItemList_longrent.get(position));
                    break;
            }
        });
    }


    /**
     * With isNewData true the adapter for newDataType (0 time-share, 1 long rent) gets the whole
     * field list; otherwise the adapters are left alone. The counter is refreshed in both cases.
     */
    private void setCarListData(int mVisiblePosition,int newDataType,boolean isNewData){
        // newDataType 0分时 1 长租  isNewData 是否是新数据
        if(newDataType == 0 && isNewData){
            mNeedCarTimeListAdapter.setNewData(childItemList_time);
        }else if(newDataType == 1 && isNewData){
            mNeedCarLongRentListAdapter.setNewData(childItemList_longrent);
        }
        setCarNum(newDataType,mVisiblePosition);//设置车辆数量 type mFirstVisiblePosition
    }

    //滚动、切换数据、点击预定时刷新车辆序号和列表显示
    private void setCarNum(int scrollType,int mFirstVisiblePosition){
        // Branches on the selected tab (rent_Type). A position equal to or beyond the list size is
        // treated like an empty list.
        if(rent_Type == 0){//分时
            mOldVisiblePosition_time = mFirstVisiblePosition;
            //判断数据不能为0
            if(childItemList_time != null && childItemList_time.size()>0 && mOldVisiblePosition_time < childItemList_time.size()){
                // The counter shows a 1-based position: stored position 0 is displayed as "1".
                tv_visible_position.setText(String.valueOf(mOldVisiblePosition_time+1));
                tv_total.setText("/"+childItemList_time.size());
                ll_total_num.setVisibility(VISIBLE);
                rv_cartimelist.setVisibility(VISIBLE);
                rv_carlongrentlist.setVisibility(GONE);
                ll_carlist_nodata.setVisibility(GONE);;
            }else {
                // An empty time-share list at the point that already has an active reminder shows
                // the cancel panel with its times; otherwise it shows the no-data panel with the
                // set-reminder option.
                if (clockInfoBean != null && "1".equals(clockInfoBean.getClockFlag()) && mIsSamePoint){
                    refreshRemindView(clockInfoBean,false);
                }else {
                    ll_carlist_nodata.setVisibility(VISIBLE);
                    ll_carlist_nodata_cancel.setVisibility(GONE);
                }
                ll_total_num.setVisibility(GONE);
                rv_cartimelist.setVisibility(GONE);
                rv_carlongrentlist.setVisibility(GONE);
            }
        }else {//长租
            // Example: 2 models with position 1 show "2" and "/2" and make only the long-rent list
            // visible.
            mOldVisiblePosition_longrent = mFirstVisiblePosition;
            //判断数据不能为0
            if(childItemList_longrent != null && childItemList_longrent.size()>0 && mOldVisiblePosition_longrent < childItemList_longrent.size()){
                tv_visible_position.setText(String.valueOf(mOldVisiblePosition_longrent+1));
                tv_total.setText("/"+childItemList_longrent.size());
                ll_total_num.setVisibility(VISIBLE);
                rv_cartimelist.setVisibility(GONE);
                rv_carlongrentlist.setVisibility(VISIBLE);
                ll_carlist_nodata.setVisibility(GONE);;
            }else {
                ll_total_num.setVisibility(GONE);
                rv_cartimelist.setVisibility(GONE);
                rv_carlongrentlist.setVisibility(GONE);
                // An empty long-rent list shows the no-data panel only when time-share is "0";
                // otherwise nothing is shown, and setLongRentRadioButton has already shown a
                // toast.
                ll_carlist_nodata.setVisibility(TextUtils.equals(mTimeShareState, "0") ? VISIBLE : GONE);
            }
        }
    }
    //设置网点信息
    public void setPointInfo(RentalLocationEntity_V20 entityV20) {
        // entityV20 and its rental location are dereferenced without checks, so both must be
        // non-null.
        this.entityV20 = entityV20;
        mt_outlets_name.setText(entityV20.getRentalLocation().getRLName());
        if (AMapUtils.getMapLocation(getContext()) != null) {
            // The distance is computed only when a map location exists. The point's coordinate
            // strings go through Double.parseDouble, which throws on null or non-numeric text.
            tv_distance.setText(StringUtils.getDistanceConvert(Double.parseDouble(entityV20.getRentalLocation().getLatitude_AMap()),
                    Double.parseDouble(entityV20.getRentalLocation().getLongitude_AMap()),
                    "" + AMapUtils.getMapLocation(getContext()).getLatitude(),
                    "" + AMapUtils.getMapLocation(getContext()).getLongitude()));
        } else {
            tv_distance.setText("");
        }
        // The address line reads mTakeServiceMoney, so it reflects whatever setData stored last.
        setOutletsAddress();
    }

    /**
     * 设置地址
     */
    private void setOutletsAddress() {
        // A non-empty fee text replaces the address and is drawn in the highlight colour;
        // otherwise the plain address is shown in grey.
        if (!TextUtils.isEmpty(mTakeServiceMoney)) {
            mt_outlets_address.setText(mTakeServiceMoney);
            mt_outlets_address.setTextColor(Color.parseColor("#FF6760"));
        } else {
            mt_outlets_address.setText(entityV20.getRentalLocation().getRLAddress());
            mt_outlets_address.setTextColor(Color.parseColor("#8E8E93"));
        }
    }

    /**
     * 对话框回调 提交提醒信息
     *
     * @param view
     * @param timeLength 提醒时间
     */
    @Override
    public void onSetCarRemind(View view, String timeLength) {
        // Adds the current point id to the time length the dialog returned, then hands both to the
        // host.
        if (mNeedCarListener != null) mNeedCarListener.onSetCarRemind(view, mPointId, timeLength);
    }

    /**
     * 刷新提醒界面
     * @param bean
     * isDissDialog  true 需要关闭弹窗
     */
    public void refreshRemindView(PointClockInfoBean bean,boolean isDissDialog) {
        // bean must be non-null. String concatenation turns a null start or end time into the text
        // "null".
        clockInfoBean = bean;
        ll_carlist_nodata.setVisibility(GONE);
        ll_carlist_nodata_cancel.setVisibility(VISIBLE);
        tv_startTime.setText("" + bean.getStartTime());
        tv_endTime.setText("" + bean.getEndTime());
        // Pass true after the host has saved the reminder, so the reminder dialog and point dialog
        // close.
        if(isDissDialog)dismissDialogs();//关闭弹窗
    }

    //找车接口
    public interface onNeedCarListener {
        /**
         * All user actions that need network or navigation go out through these callbacks; the
         * layout never performs them itself.
         */
        void onNeedCarNavigationClick(View view, RentalLocationEntity_V20 entityV20);
        void onSetCarRemind(View view, String pointId, String timeLength);//提醒我
        /**
         * Called only from onBackPressed in this class.
         */
        void onParkCarHide();//收起分页-父状态
        void onCancelCarRemind(View view,String pointId);
        /**
         * The host is expected to answer by calling setCarByCityNoModel.
         */
        void queryCityLongRentInfoByCityNoClick(String pointId);
        void onLongRentReserveClick(LongRentCarModel.LongrentInfoListBean entity);
    }

    //车间距
    private RecyclerView.ItemDecoration mTimeItemDecoration = new RecyclerView.ItemDecoration() {
        // Spacing is based on the field list, not the adapter. Example with 3 cars: position 0
        // gets left dp_16 and right dp_4, position 1 gets dp_4 on both sides, and position 2 gets
        // left dp_4 and right dp_20. A single car gets dp_20 on both sides.
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = childItemList_time != null && childItemList_time.size() == 1 ? getContext().getResources().getDimensionPixelSize(R.dimen.dp_20) : getContext().getResources().getDimensionPixelSize(R.dimen.dp_16);
            } else {
                outRect.left = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
            }

            if (childItemList_time != null && childItemList_time.size() > 0 && parent.getChildLayoutPosition(view) + 1 == childItemList_time.size()) {//最后一个
                outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
            } else {
                outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
            }
        }
    };


    /**
     * Same spacing rules, using the long-rent list size.
     */
    private RecyclerView.ItemDecoration mlongRentItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = childItemList_longrent != null && childItemList_longrent.size() == 1 ? getContext().getResources().getDimensionPixelSize(R.dimen.dp_20) : getContext().getResources().getDimensionPixelSize(R.dimen.dp_16);
            } else {
                outRect.left = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
            }

            if (childItemList_longrent != null && childItemList_longrent.size() > 0 && parent.getChildLayoutPosition(view) + 1 == childItemList_longrent.size()) {//最后一个
                outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
            } else {
                outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
            }
        }
    };

    /**
     * Dialogs are closed before the view leaves the window, so they do not outlive it.
     */
    @Override
    protected void onDetachedFromWindow() {
        dismissDialogs();
        super.onDetachedFromWindow();
    }

    /**
     * The reminder dialog is dismissed only when visible, while the point dialog is dismissed
     * whenever one was created.
     */
    private void dismissDialogs() {
        if(remindDialog != null && remindDialog.isVisible()) remindDialog.dismiss();
        if (mShowPointDialog != null) mShowPointDialog.dismiss();
    }

    //返回键处理
    public void onBackPressed() {
        // Has no effect until the host calls it from its own back handling; it then forwards to
        // onParkCarHide when a listener is set.
        if (mNeedCarListener != null) mNeedCarListener.onParkCarHide();
    }
}

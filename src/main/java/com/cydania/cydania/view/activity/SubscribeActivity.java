/*
 * Shows a car's details and prices before the user reserves it, and places the reservation order.
 * initData reads the reservation time and the car as JSON from the intent, then asks the presenter
 * for detail data. The presenter answers through subscribleShowYuerData, which fills the views and
 * decides whether the deductible waiver and daily rental are offered. onClick flips the two
 * choices kept in chousePeixian and chouseNumber, and setInsertEVCOrderBill copies both into the
 * order it hands to OrderAbs.
 */
package com.cydania.cydania.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.entity.EVCInfoEntity;
import com.cydania.cydania.model.entity.EVCOrderBillsEntity;
import com.cydania.cydania.model.entity.SubDeatal;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.utils.BaseUtil;
import com.cydania.cydania.utils.BundleUtils;
import com.cydania.cydania.utils.CacheInfo;
import com.cydania.cydania.utils.CustomProgressDialog;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.ImageLoadUtils;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.win_map.AMapUtils;
import com.cydania.cydania.view.base.BaseActivity;
import com.cydania.cydania.view.contract.SubscribleContract;
import com.cydania.cydania.view.presenter.SubscriblePresenter;
import com.google.gson.Gson;

public class SubscribeActivity extends BaseActivity implements SubscribleContract.subscribleView {
    @Bind(R.id.sub_car_message)
    TextView subCarMessage;
    @Bind(R.id.sub_car_message_km)
    TextView subCarMessageKm;
    @Bind(R.id.sub_car_message_iv)
    ImageView subCarMessageIv;
    @Bind(R.id.sub_car_message_chepai)
    TextView subCarMessageChepai;
    @Bind(R.id.sub_car_fenshi_tv_one)
    TextView subCarFenshiTvOne;
    @Bind(R.id.sub_car_no_fenshi_tv_two)
    TextView subCarNoFenshiTvTwo;
    @Bind(R.id.sub_car_rizu_tv_one)
    TextView subCarRizuTvOne;
    @Bind(R.id.sub_car_no_paixian_iv)
    ImageView subCarNoPaixianIv;
    @Bind(R.id.sub_car_fenshi_iv)
    ImageView subCarFenshiIv;
    @Bind(R.id.sub_car_rizu_iv)
    ImageView subCarRizuIv;
    @Bind(R.id.sub_no_peixian_submit_bt)
    Button subNoPeixianSubmitBt;
    @Bind(R.id.sub_car_no_paixian_tv)
    TextView subCarNoPaixianTv;
    @Bind(R.id.ll_sub_car_no_paixian_money)
    LinearLayout llSubCarNoPaixianMoney;
    @Bind(R.id.ll_sub_car_rizu_iv)
    LinearLayout llSubCarRizuIv;
    @Bind(R.id.sub_car_message_dianliang)
    ImageView subCarMessageDianliang;
    @Bind(R.id.rel_sub_car_no_paixian_money)
    RelativeLayout relSubCarNoPaixianMoney;
    EVCInfoEntity evcInfoEntity = new EVCInfoEntity();
    private SubscriblePresenter subscriblePresenter;


    private CustomProgressDialog mPregress;
    /**
     * 1 means the deductible waiver is chosen and 0 means it is not; the value is sent as the
     * order's CheckDeductible string. subscribleShowYuerData overwrites this start value from the
     * detail data.
     */
    int chousePeixian = 1;
    /**
     * 0 selects time-sharing and 1 selects daily rental; the value is sent as the order's
     * EnableLimit string.
     */
    int chouseNumber = 0;
    @Bind(R.id.sub_car_rizu_tv_two)
    TextView subCarRizuTvTwo;
    @Bind(R.id.sub_car_rizu_tv_three)
    TextView subCarRizuTvThree;
    /**
     * Set to false once the detail data disables daily rental. The time-sharing tap is then
     * skipped, since chouseNumber is already forced to 0 and the daily row is hidden.
     */
    Boolean aBooleanRizu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_subscribe;
    }

    @Override
    public void initData() {
        //预约时长
        int seekTime = getIntent().getIntExtra("BeginDatetime",15);

        subNoPeixianSubmitBt.setText("预约"+seekTime/60+"分钟取车");
        getToolbarTitle().setText("预约取车");
        mPregress = new CustomProgressDialog(this, "请稍等");
        mPregress.setCancelable(true);
        // Replaces the empty start entity with the car passed as JSON. Its EVCID, use flag and
        // coordinates are read later when ordering.
        evcInfoEntity = new Gson().fromJson(getIntent().getStringExtra("CarInfo"), EVCInfoEntity.class);
        subscriblePresenter = new SubscriblePresenter(this, this);
        subscriblePresenter.subscriblegetYuerData(this, evcInfoEntity);
        // Shows the start choice, time-sharing, on the two selection icons before the user taps
        // anything.
        subscriblePresenter.subscribletMethod(chouseNumber,subCarFenshiIv,subCarRizuIv);
    }

    @OnClick({R.id.sub_car_no_paixian_detal,R.id.ll_sub_car_fenshi_iv, R.id.sub_no_peixian_submit_bt, R.id.ll_sub_car_no_paixian_money,R.id.ll_sub_car_rizu_iv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.sub_car_no_paixian_detal://不计免赔
                // Opens the deductible waiver detail screen for this car, passing its EVCID.
                startMyActivity(NoPeiXianActivity.class, BundleUtils.getBundle("EVCID", evcInfoEntity.getEVCID()));
                break;
            case R.id.ll_sub_car_fenshi_iv://分时选择
                if(aBooleanRizu){
                    chouseNumber = 0;
                    subscriblePresenter.subscribletMethod(chouseNumber,subCarFenshiIv,subCarRizuIv);
                }
                break;
            case R.id.ll_sub_car_rizu_iv://日租选择
                chouseNumber = 1;
                subscriblePresenter.subscribletMethod(chouseNumber,subCarFenshiIv,subCarRizuIv);
                break;
            case R.id.sub_no_peixian_submit_bt://点击提交
                // Ordering needs the current location to compute the distance to the car. When
                // AMapUtils reports no location, the user gets a toast and nothing is submitted.
                if (AMapUtils.isNotLocation(SubscribeActivity.this)) {
                    new DialogUtil().showToastNormal(this, getString(R.string.gps_ungelivable));
                    return;
                }
                setInsertEVCOrderBill();
                break;
            case R.id.ll_sub_car_no_paixian_money://选择不计免赔
                // Toggles between 1 and 0, and any other value would become 1. The presenter then
                // redraws the waiver icon for the new state.
                if (chousePeixian==1){
                    chousePeixian = 0;
                }else {
                    chousePeixian = 1;
                }
                subscriblePresenter.subscribleMianPei(chousePeixian,subCarNoPaixianIv);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        showProgerssDialog("");
    }

    @Override
    public void dissLoading() {
        hideProgerssDialog();
    }

    @Override
    public void subscribleShowYuerData(SubDeatal subDeatal) {
        subCarMessage.setText(subDeatal.getEVCInfo().getEVCBNAME() + subDeatal.getEVCInfo().getEVCModelName() + " | " + subDeatal.getEVCInfo().getLoadNum() + "座");
        subCarMessageKm.setText(subDeatal.getEVCInfo().getBatteryLife() + "km");
        ImageLoadUtils.loadImage(SubscribeActivity.this, subDeatal.getEVCInfo().getCarModelImg(), R.mipmap.car_default, subCarMessageIv);
        subCarMessageChepai.setText(subDeatal.getEVCInfo().getEVCLicense());
        try {
            // The battery icon comes from remaining range divided by full range as a double; for
            // example, a range of "150" with full mileage 300 gives 0.5. A range that is not an
            // integer string makes parseInt throw, and the exception is printed while the icon
            // keeps its previous image.
            subCarMessageDianliang.setImageDrawable(BaseUtil.getBitDrawbleForState(Integer.parseInt(subDeatal.getEVCInfo().getBatteryLife()) * 1.0 / subDeatal.getEVCInfo().getFullMileage(), SubscribeActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The waiver is offered only when the stratum carries a charge: it is then preselected (1)
        // and its starting price is shown. Otherwise the row is hidden and the choice is forced to
        // 0, so the order never asks for it.
        if (subDeatal.getStratum() != null && subDeatal.getStratum().getCharge() != null) {
            chousePeixian = 1;
            subscriblePresenter.subscribleMianPei(chousePeixian, subCarNoPaixianIv);
            relSubCarNoPaixianMoney.setVisibility(View.VISIBLE);
            subCarNoPaixianTv.setText("不计免赔服务（" + subDeatal.getStratum().getCharge() + "元起）");
        }else{
            relSubCarNoPaixianMoney.setVisibility(View.GONE);
            chousePeixian = 0;
        }
        subCarFenshiTvOne.setText("短租(≤" + subDeatal.getEVCInfo().getSplitLength() + "小时)：" + subDeatal.getEVCInfo().getTaxInShortPrice() + "元/分钟");
        subCarNoFenshiTvTwo.setText("长租(>" + subDeatal.getEVCInfo().getSplitLength() + "小时)：" +subDeatal.getEVCInfo().getTaxInLongPrice() + "元/分钟");
        // An EnableLimit of "0" turns daily rental off: the choice is forced back to time-sharing,
        // and the daily row and its first text are hidden. Any other value shows the daily rules
        // while keeping the current choice; for example, a regret time of 4 and a limit price of
        // 99 read "4小时≤租车时长≤24小时：99元".
        if("0".equals(subDeatal.getEVCInfo().getEnableLimit())) {
            aBooleanRizu = false;
            chouseNumber = 0;
            subscriblePresenter.subscribletMethod(chouseNumber,subCarFenshiIv,subCarRizuIv);
            llSubCarRizuIv.setVisibility(View.GONE);
            subCarRizuTvOne.setVisibility(View.GONE);
        }else {
            aBooleanRizu = true;
            llSubCarRizuIv.setVisibility(View.VISIBLE);
            subCarRizuTvOne .setText("租车时长<" + subDeatal.getEVCInfo().getRegretTime() + "小时：分时计价 ");
            subCarRizuTvTwo .setText(subDeatal.getEVCInfo().getRegretTime() + "小时≤租车时长≤24小时：" + subDeatal.getEVCInfo().getLimitPrice() + "元");
            subCarRizuTvThree .setText("注：次日按以上循环") ;
        }
    }

    @Override
    public void subscribleSubmitYuerSuccess(Context context) {

    }

    /**
     * 下单
     */
    public void setInsertEVCOrderBill() {
        // A car whose use flag is "1" (in use) or "4" (disabled) is refused with a toast before
        // any location or order work.
        if ("1".equals(evcInfoEntity.getUseFlag())) {
            new DialogUtil().showToastNormal(this, "车在使用中");
            return;
        }
        if ("4".equals(evcInfoEntity.getUseFlag())) {
            new DialogUtil().showToastNormal(this, "车已禁用");
            return;
        }
        // Distance from the user's current location to the car's map coordinates, which are stored
        // as strings and parsed here. It is passed to the order as a string.
        float distance = StringUtils.getDistance(AMapUtils.getMapLocation(this).getLatitude(), AMapUtils.getMapLocation(this).getLongitude(),
                Double.parseDouble(evcInfoEntity.getLatitude_AMap()), Double.parseDouble(evcInfoEntity.getLongitude_AMap()));
        EVCOrderBillsEntity orderBills = new EVCOrderBillsEntity();
        orderBills.setEVCID(evcInfoEntity.getEVCID());
        orderBills.setCusID(CacheInfo.getUserID(SubscribeActivity.this));
        orderBills.setCheckDeductible(chousePeixian + "");
        orderBills.setEnableLimit(chouseNumber + "");
        // The order is sent as JSON together with the car's EVCENo, operation type, distance and
        // the full entity. The progress dialog is handed to the same OrderAbs instance right
        // after.
        OrderAbs.getInstance(this).create(this, ((new Gson()).toJson(orderBills)), evcInfoEntity.getEVCENo(), evcInfoEntity.getOperType(), distance + "", evcInfoEntity);
        OrderAbs.getInstance(this).setProgress(mPregress);
    }
}

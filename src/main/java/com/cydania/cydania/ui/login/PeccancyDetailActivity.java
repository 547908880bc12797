/*
 * Shows one vehicle's violation record, with its fine and points, and lets the user choose how it
 * will be handled. The activity reads an ID from its launch intent and asks IllegaDetailViewModel
 * for the record. When the LiveData delivers it, the activity fills the text views, and
 * checkSubmitState picks the visible buttons and a Status that onClick later reads. Clicks open
 * IllegalProcessActivity with the same ID or show a payment dialog built from the record's JSON.
 * EventBus events redraw the page when its handling state changes, and forward payment results to
 * that dialog.
 */
package com.cydania.cydania.ui.login;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.IllegalDetailEntity;
import com.cydania.cydania.model.MyTravelEvent;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.IllegalProcessActivity;
import com.cydania.cydania.ui.dialog.DialogUtil;
import com.cydania.cydania.ui.dialog.IllegalPayByJiaBeiDialog;
import com.cydania.cydania.utils.BundleUtils;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.viewmodel.IllegaDetailViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des   违章明细页面
 */
public class PeccancyDetailActivity extends BaseActivity {
    private static final String TAG = PeccancyDetailActivity.class.getSimpleName() ;
    //开始取车地点
    @Bind(R.id.tv_takeCar_place)
    TextView tvTakeCarPlace;
    //开始用车时间
    @Bind(R.id.tv_takeCar_time)
    TextView tvTakeCarTime;
    //结束取车地点
    @Bind(R.id.tv_returnCar_place)
    TextView tvReturnCarPlace;
    //结束取车时间
    @Bind(R.id.tv_returnCar_time)
    TextView tvReturnCarTime;
    //违章地点
    @Bind(R.id.tv_illegal_place)
    TextView tvIllegalPlace;
    //违章时间
    @Bind(R.id.tv_illegal_time)
    TextView tvIllegalTime;
    //违章原因
    @Bind(R.id.tv_illegal_reason)
    TextView tvIllegalReason;
    //违章罚款
    @Bind(R.id.tv_illegal_money)
    TextView tvIllegalMoney;
    //违章扣分
    @Bind(R.id.tv_illegal_score)
    TextView tvIllegalScore;
    //车牌号
    @Bind(R.id.tv_illegal_license)
    TextView tvIllegalLicense;
    //车系
    @Bind(R.id.tv_illegal_models)
    TextView tvIllegalModels;
    //底盘号
    @Bind(R.id.tv_illegal_chassis_number)
    TextView tvIllegalChassisNumber;
    //发动机号
    @Bind(R.id.tv_illegal_engine_number)
    TextView tvIllegalEngineNumber;
    //别人代替处理
    @Bind(R.id.tv_apply_for_others)
    TextView tvApplyForOthers;
    //自行处理
    @Bind(R.id.tv_apply_for_self)
    TextView tvApplyForSelf;

    @Bind(R.id.tv_car_type)
    TextView tvCarType;
    /**
     * Starts as NONE, so a click on tv_apply_for_others before checkSubmitState picks
     * SINGLE_CHIOCE or DOUBLE_CHIOCE does nothing.
     */
    private Status status = Status.NONE ;

    /**
     * SINGLE_CHIOCE means only tv_apply_for_others shows and acts as self handling; DOUBLE_CHIOCE
     * means both buttons show and tv_apply_for_others opens the payment dialog.
     */
    enum Status{
        NONE,SINGLE_CHIOCE,DOUBLE_CHIOCE
    }

    /**
     * Record ID from the launch intent's "Lid" extra, used both as the ViewModel query key and as
     * the extra passed to IllegalProcessActivity.
     */
    private String lid;
    /**
     * Kept after showing so onEventBusCome can hand payment results to it; it stays null until the
     * user first opens it.
     */
    private IllegalPayByJiaBeiDialog payByJiaBeiDialog;

    IllegaDetailViewModel mIllegaDetailViewModel ;
    /**
     * Last record delivered with SUCCESS; onEventBusCome edits its state in place and skips its
     * update while this is null.
     */
    private IllegalDetailEntity entity ;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Matched by the unregister in onDestroy.
        EventBusUtil.register(this);
        initNumber();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_peccancydetail_layout;
    }


    @Override
    protected ViewModel initViewModel() {
        // The observer is tied to this activity's lifecycle; initNumber relies on
        // mIllegaDetailViewModel having been set here.
        mIllegaDetailViewModel = LViewModelProviders.of(this , IllegaDetailViewModel.class) ;
        mIllegaDetailViewModel.getIllegaDetailLiveData().observe(this , this::handmIllegaDetail);
        return mIllegaDetailViewModel;
    }

    private void handmIllegaDetail (RemoteData<IllegalDetailEntity> remoteData){
        // The progress dialog opened in initNumber is hidden for every result code, including
        // codes neither case handles.
        hideProgressDialog();
        switch (remoteData.getCode()){
            case SUCCESS:
                entity = remoteData.getData() ;
                // A SUCCESS with null data leaves the labels and buttons as they were.
                if (entity != null){
                    initUI(entity);
                    checkSubmitState(entity);
                }
                break;
            case ERROR:
                new DialogUtil().showToastNormal(this , remoteData.getErrorMessage());
                break;
        }
    }

    /**
     * 初始化数据
     * @param detailEntity
     */
    private void initUI(IllegalDetailEntity detailEntity) {
        // Appending "" turns each getter's value into a String for setText; a null value shows as
        // the text "null".
        tvTakeCarPlace.setText(detailEntity.gettAddress()+"");
        tvReturnCarPlace.setText(detailEntity.getrAddress()+"");
        tvTakeCarTime.setText(detailEntity.getStartTime()+"");
        tvReturnCarTime.setText(detailEntity.getEndTime()+"");
        tvIllegalPlace.setText(detailEntity.getPlace()+"");
        tvIllegalTime.setText(detailEntity.getIllegaTime()+"");

        // An empty or null score shows 扣0分; otherwise the raw value is wrapped, so "3" gives 扣3分.
        // The fine line does the same, so "200" gives 罚款200元.
        tvIllegalScore.setText(TextUtils.isEmpty(detailEntity.getIllegaScore())?"扣0分":"扣"+detailEntity.getIllegaScore()+"分");
        tvIllegalMoney.setText(TextUtils.isEmpty(detailEntity.getIllegaMoney())?"罚款0元":"罚款"+detailEntity.getIllegaMoney()+"元");
        tvIllegalReason.setText(detailEntity.getIllegeBeharvior()+"");
        tvIllegalLicense.setText(detailEntity.getNumber()+"");
        tvIllegalModels.setText(detailEntity.getCarModel()+"");
        // An empty or null car type gives an empty label.
        tvCarType.setText(!TextUtils.isEmpty(detailEntity.getCarNoType())?detailEntity.getCarNoType():"");
        tvIllegalChassisNumber.setText(checkHideFormat(detailEntity.getFrameNo())+"");
        tvIllegalEngineNumber.setText(checkHideFormat(detailEntity.getEngineNo())+"");

    }
    /**
     * Keeps at most the last six characters behind six asterisks: "ABC1234567" gives ******234567,
     * "1234" gives ******1234, and null or "" gives ******.
     */
    private String checkHideFormat(String value){
        if (TextUtils.isEmpty(value)){
            return "******" ;
        }else if (value.length() > 6){
            return "******"+value.substring(value.length()-6 , value.length()) ;
        }else{
            return "******"+value ;
        }
    }

    /**
     * 判断是否允许申请处理
     */
    private void checkSubmitState(IllegalDetailEntity detailEntity) {
        // Common.appType changes only the name placed in the "handle it for me" and "in progress"
        // labels.
        String appName ;
        if (Common.appType == Common.APPTYPE.JIABEI){
            appName = "驾呗" ;
        }else{
            appName = "通利达" ;
        }
        // States "0" and "4" run the same eligibility test and are the only branches that set
        // status. States "1", "2" and "3" show one disabled button with a status text. Any other
        // value, null included, leaves the buttons unchanged.
        if ("0".equals(detailEntity.getBeharviorState())){
            //无扣分且允许代处理时才可申请代处理
            if ((TextUtils.isEmpty(detailEntity.getIllegaScore()) || "0".equals(detailEntity.getIllegaScore()))
                    && detailEntity.getIsEnable() != null && "1".equals(detailEntity.getIsEnable())){
                // A score of "" or "0" with isEnable "1" gives two buttons and DOUBLE_CHIOCE. A
                // score of "3", or a null isEnable, gives a single self-handling button and
                // SINGLE_CHIOCE.
                tvApplyForSelf.setVisibility(View.VISIBLE);
                tvApplyForOthers.setVisibility(View.VISIBLE);
                tvApplyForOthers.setEnabled(true);
                tvApplyForOthers.setText("申请让"+appName+"处理违章");
                tvApplyForSelf.setText("自行处理");
                status = Status.DOUBLE_CHIOCE ;
            }else{
                tvApplyForSelf.setVisibility(View.GONE);
                tvApplyForOthers.setVisibility(View.VISIBLE);
                tvApplyForOthers.setEnabled(true);
                // tv_apply_for_others is relabelled as self handling here, and onClick then sends
                // it to IllegalProcessActivity just like tv_apply_for_self.
                tvApplyForOthers.setText("自行处理");
                status = Status.SINGLE_CHIOCE ;
            }
        }else if ("1".equals(detailEntity.getBeharviorState())){//等待确认处理结果
            tvApplyForSelf.setVisibility(View.GONE);
            tvApplyForOthers.setVisibility(View.VISIBLE);
            // A disabled view does not deliver clicks, so onClick never runs here even though
            // status keeps whatever an earlier state set.
            tvApplyForOthers.setEnabled(false);
            tvApplyForOthers.setText("等待确认处理结果");
        }else if ("2".equals(detailEntity.getBeharviorState())){//正在处理
            tvApplyForSelf.setVisibility(View.GONE);
            tvApplyForOthers.setVisibility(View.VISIBLE);
            tvApplyForOthers.setEnabled(false);
            tvApplyForOthers.setText(appName+"代处理中");
        }else if ("3".equals(detailEntity.getBeharviorState())){//已处理
            tvApplyForSelf.setVisibility(View.GONE);
            tvApplyForOthers.setVisibility(View.VISIBLE);
            tvApplyForOthers.setEnabled(false);
            tvApplyForOthers.setText("已处理");
        }else if ("4".equals(detailEntity.getBeharviorState())){
            //无扣分且允许代处理时才可申请代处理
            if ((TextUtils.isEmpty(detailEntity.getIllegaScore()) || "0".equals(detailEntity.getIllegaScore()))
                    && detailEntity.getIsEnable() != null && "1".equals(detailEntity.getIsEnable())){
                tvApplyForSelf.setVisibility(View.VISIBLE);
                tvApplyForOthers.setVisibility(View.VISIBLE);
                tvApplyForOthers.setEnabled(true);
                tvApplyForOthers.setText("申请让"+appName+"处理违章");
                tvApplyForSelf.setText("自行处理");
                status = Status.DOUBLE_CHIOCE ;
            }else{
                tvApplyForSelf.setVisibility(View.GONE);
                tvApplyForOthers.setVisibility(View.VISIBLE);
                tvApplyForOthers.setEnabled(true);
                tvApplyForOthers.setText("自行处理");
                status = Status.SINGLE_CHIOCE ;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_apply_for_self, R.id.tv_apply_for_others})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_apply_for_others:
                // SINGLE_CHIOCE starts IllegalProcessActivity and returns; under NONE neither
                // branch runs and the click is dropped.
                if (status == Status.SINGLE_CHIOCE){
                    Intent intent = new Intent(PeccancyDetailActivity.this,IllegalProcessActivity.class);
                    intent.putExtra("Lid", lid);
                    startActivity(intent);
                    return ;
                }
                if (status == Status.DOUBLE_CHIOCE){
                    payByJiaBeiDialog = new IllegalPayByJiaBeiDialog();
                    // The whole record reaches the dialog as a Gson JSON string under the key
                    // "IllegalDetailEntity".
                    payByJiaBeiDialog.setArguments(BundleUtils.getBundle("IllegalDetailEntity",new Gson().toJson(entity)));
                    payByJiaBeiDialog.show(getFragmentManager(),"");
                }
                break;
            case R.id.tv_apply_for_self://自行处理
                Intent intent = new Intent(PeccancyDetailActivity.this,IllegalProcessActivity.class);
                intent.putExtra("Lid", lid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Receives events typed as Object on the main thread, so it sorts them by runtime type here
     * and can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Object object) {
        if (object instanceof MyTravelEvent) {
            MyTravelEvent event = (MyTravelEvent) object;
            // Only type 2 events count, and only once a record is loaded. Illegal type 3 sets
            // state "2" and type 4 sets state "1", and the redraw then disables the action button.
            // Other illegal types redraw the page unchanged.
            if (event.getType() == 2 && entity != null) {
                if (event.getIllegalType() == 3){
                    entity.setBeharviorState("2");
                }else if (event.getIllegalType() == 4){
                    entity.setBeharviorState("1");
                }
                initUI(entity);
                checkSubmitState(entity);
            }
        }else if (object instanceof String){
            String value = (String)object ;
            // Payment results arrive as plain strings and reach the dialog only if it has been
            // created; otherwise they are dropped.
            if (value.equals("WEIXIN_CHANGE_FAIL") && payByJiaBeiDialog != null){
                payByJiaBeiDialog.payFailed("支付失败");
            }
            if (value.equals("WEIXIN_CHANGE_SUCCESS") && payByJiaBeiDialog != null){
                payByJiaBeiDialog.paySuccess();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one in onPageEnd so the analytics calls pair up.
        MobclickAgent.onPageStart("违章详情页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("违章详情页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData, so the bus keeps no reference to a destroyed
        // activity.
        EventBusUtil.unregister(this);
    }

    private void initNumber() {
        // getExtras() is used without a check, so the intent must carry extras; a missing "Lid"
        // key passes null to setIllegaDetail.
        lid = getIntent().getExtras().getString("Lid");
        showProgressDialog(false);
        tvApplyForSelf.setEnabled(true);
        // The result comes back through the observer set in initViewModel, and handmIllegaDetail
        // then hides the progress dialog shown above.
        mIllegaDetailViewModel.setIllegaDetail(lid);
    }

}

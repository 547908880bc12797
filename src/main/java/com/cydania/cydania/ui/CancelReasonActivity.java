/*
 * Lets the user pick why an order is cancelled and submits that reason. initData reads the order
 * passed in the intent and fills the list with the eight fixed reasons in random order, plus a
 * trailing 其他 entry; the adapter tracks which item is checked. On submit, onClick checks the
 * choice, shows a progress dialog and calls the view model. When that model's result LiveData
 * fires, handleCancelReason hides the dialog and closes the screen a second later through a static
 * handler that onDestroy empties.
 */
package com.cydania.cydania.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.CancelReasonAdapter;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.ui.customView.NestedListView;
import com.cydania.cydania.utils.DialogUtilNoIv;
import com.cydania.cydania.viewmodel.CancelReasonViewHolder;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述：取消订单理由页面<br>
 */

public class CancelReasonActivity extends BaseActivity {
    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.tv_common_title_right)
    TextView tvCommonTitleRight;
    @Bind(R.id.iv_common_title_right)
    ImageView ivCommonTitleRight;
    @Bind(R.id.common_collapsing_toolbar)
    CollapsingToolbarLayout commonCollapsingToolbar;
    @Bind(R.id.common_appbar)
    AppBarLayout commonAppbar;
    @Bind(R.id.lv_list)
    NestedListView lvList;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    private CancelReasonAdapter adapter;
    /**
     * Static, so one handler is shared by every instance of this activity, and
     * removeCallbacksAndMessages(null) in onDestroy clears work posted by any of them.
     */
    private static Handler mHandler = new Handler();
    private CancelReasonViewHolder cancelReasonViewHolder;

    private OrderEntity orderEntity;

    @Override
    protected String reuseToolbarTitle() {
        return "选择取消原因";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderEntity = (OrderEntity) getIntent().getSerializableExtra("OrderEntity");
        // Replaces the empty list from the field initializer; reasonStr is already filled here
        // because field initializers run when the activity is constructed.
        reasonList = initList();
        ReasonItem item = new ReasonItem();
        item.setReason(OTHER_REASON);
        item.setCheck(false);
        // Added after the shuffle, so 其他 is always the last row.
        reasonList.add(item);
        adapter = new CancelReasonAdapter(this, reasonList);
        lvList.setAdapter(adapter);

    }

    private List<ReasonItem> initList() {
        List<ReasonItem> reasonList = new ArrayList<>();
        for (String str : reasonStr) {
            ReasonItem item=new ReasonItem();
            item.setReason(str);
            item.setCheck(false);
            reasonList.add(item);
        }

        // Only the predefined reasons are shuffled, so their order can differ each time the screen
        // opens.
        Collections.shuffle(reasonList);
        return reasonList;
    }

    /**
     * checkFeedType maps each entry's position to a type code, so reordering or inserting entries
     * changes the codes sent.
     */
    private String reasonStr[] = new String[]{
            "定位不准,找不到车",
            "行程有变，不想租了",
            "车辆破损",
            "车辆卫生脏乱差",
            "重新预订",
            "车被挡住，无法开出停车场",
            "轮胎气压不足",
            "电量不足"
    };
    private List<ReasonItem> reasonList=new ArrayList<>();
    private String OTHER_REASON="其他";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cancel_reason;
    }

    @Override
    protected CancelReasonViewHolder initViewModel() {
        cancelReasonViewHolder = LViewModelProviders.of(this, CancelReasonViewHolder.class);
        // Observed with the activity as lifecycle owner, so results are delivered only while it is
        // active; the string itself is not used by the handler.
        cancelReasonViewHolder.getResultLiveData().observe(this, this::handleCancelReason);
        return cancelReasonViewHolder;
    }

    private void handleCancelReason(String resource) {
        hideProgressDialog();
        // finish is posted 1000 ms later rather than called at once; if the activity is destroyed
        // first, onDestroy removes the pending call.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 1000);
    }

    @OnClick({R.id.iv_common_title_left, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                finish();
                break;
            case R.id.tv_commit:
                // Null when nothing is checked, which only raises a toast.
                ReasonItem item = adapter.getCheckedReasonItem();
                if (item == null) {
                    new DialogUtilNoIv().showToastNormal(this, "请选择取消原因");
                } else {
                    boolean isOther=false;
                    String result=item.getMessage();
                    // For 其他 the typed message is required and is sent as the text with type 204;
                    // for a predefined reason the text sent is empty and the type comes from
                    // checkFeedType.
                    if (OTHER_REASON.equals(item.getReason())){
                        isOther=true;
                        if (TextUtils.isEmpty(result)){
                            new DialogUtilNoIv().showToastNormal(this, "请填写原因");
                            return;
                        }

                    }
                    showProgressDialog(false);
                    cancelReasonViewHolder.cancelOrderReason(isOther?result:"",orderEntity.getOrderCode(),orderEntity
                    .getEVCInfo().getEVCLicense()
                            , isOther ?"204": checkFeedType(result), "2");
                }
                break;
        }
    }

    // Maps a predefined reason to its feedback type code; unknown text counts as "other".
    private String checkFeedType(String result) {
        // A linear search by text over reasonStr, where the index of the matching entry picks the
        // code; for example, 行程有变，不想租了 at index 1 gives 200.
        for (int i = 0; i < reasonStr.length; i++) {
            if (result.equals(reasonStr[i])){
                switch (i){
                    case 0:
                        return "201";
                    case 1:
                        return "200";
                    case 2:
                        return "202";
                    case 3:
                        return "203";
                    case 4:
                        return "205";
                    case 5:
                        return "206";
                    case 6:
                        return "207";
                    case 7:
                        return "208";
                    default:
                        break;
                }
            }
        }
        // Reached when result matches no entry, giving the same code that is used for 其他.
        return "204";
    }


    /**
     * Row state for the adapter: the reason text, whether it is checked, and a free-text message
     * that is read as the typed explanation when the reason is 其他.
     */
    public class ReasonItem {
        private String reason;
        private boolean isCheck;
        private String message;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed finish so that it does not run on an activity that is already gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}

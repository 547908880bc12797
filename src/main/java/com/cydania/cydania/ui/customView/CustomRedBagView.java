/*
 * Shows a message banner whose tap opens a different activity depending on ViewType. The host
 * stores the type, message and entities through setters, and onClick reads them at tap time.
 * REDBAG routes by the customer's dirState, NOPAY opens payment for an order ID, and LONGRENT
 * routes by the long-rent order state.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.model.CustomerEntity;
import com.cydania.cydania.model.LongRentOrderEntity;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.order.OrderState;
import com.cydania.cydania.ui.login.FaceBodyTipActivity;
import com.cydania.cydania.ui.longRent.LongRentControlActivity;
import com.cydania.cydania.ui.longRent.LongRentEndPayActivity;
import com.cydania.cydania.ui.longRent.LongRentSubscribeActivity;
import com.cydania.cydania.ui.pay.OrderPayActivity;
import com.cydania.cydania.ui.personCenter.PersonIDActivity;
import com.cydania.cydania.utils.BundleUtils;

public class CustomRedBagView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private CustomerEntity mCustomerData;
    private OrderEntity mOrderEntity;
    private LongRentOrderEntity mLongRentOrderEntity;
    /**
     * REDBAG is the routing used when setType is never called.
     */
    private ViewType mType = ViewType.REDBAG;

    TextView tvMessage;
    LinearLayout llRedbagLayout;

    public CustomRedBagView(Context context) {
        this(context, null);
    }

    public CustomRedBagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRedBagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_cus_redbag_view, this, true);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        llRedbagLayout = (LinearLayout) findViewById(R.id.ll_redbag_layout);
        // Only the inner layout is clickable, so onClick only ever sees ll_redbag_layout.
        llRedbagLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_redbag_layout:
                switch (mType) {
                    case REDBAG:
                        if (mCustomerData != null) {
                            // Only a dirState of exactly "1" opens FaceBodyTipActivity, passing
                            // dirState "1" in the bundle. A null customer, an empty dirState or
                            // any other value opens PersonIDActivity.
                            if (!TextUtils.isEmpty(mCustomerData.getDirState())) {
                                if ("1".equals(mCustomerData.getDirState())) {
                                    Intent intant = new Intent(mContext, FaceBodyTipActivity.class);
                                    intant.putExtras(BundleUtils.getBundle("dirState", "1"));
                                    mContext.startActivity(intant);
                                } else {
                                    mContext.startActivity(new Intent(mContext, PersonIDActivity.class));
                                }
                            } else {
                                mContext.startActivity(new Intent(mContext, PersonIDActivity.class));
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, PersonIDActivity.class));
                        }
                        break;
                    case NOPAY:
                        // Without an order or with an empty order ID, the tap does nothing.
                        if (mOrderEntity != null) {
                            if(!TextUtils.isEmpty(mOrderEntity.getOrderID())){
                                Intent intent = new Intent(mContext,OrderPayActivity.class);
                                intent.putExtra("orderID",mOrderEntity.getOrderID());
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                    case LONGRENT:
                        // Only three order states lead anywhere: subscribe, in use and
                        // non-payment. Any other state makes the tap do nothing. Only the
                        // non-payment screen receives the order ID.
                        if (mLongRentOrderEntity != null) {
                            if (OrderState.CAR_SUBSCRIBE.equals(mLongRentOrderEntity.getOrderInfo().getOrderState())) {
                                mContext.startActivity(new Intent(mContext, LongRentSubscribeActivity.class));
                            } else if (OrderState.CAR_USING.equals(mLongRentOrderEntity.getOrderInfo().getOrderState())) {
                                mContext.startActivity(new Intent(mContext, LongRentControlActivity.class));
                            } else if (OrderState.CAR_NON_PAYMENT.equals(mLongRentOrderEntity.getOrderInfo().getOrderState())) {
                                Intent intent = new Intent(mContext,LongRentEndPayActivity.class);
                                intent.putExtra("orderID",mLongRentOrderEntity.getOrderInfo().getOrderID());
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                }
                break;

        }
    }

    /**
     * Null or empty messages are ignored, so the previous text stays on screen.
     */
    public void setTextMessgae(String message) {
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
    }

    /**
     * Changing the type later changes which entity the next tap reads; the entity setters do not
     * switch the type themselves.
     */
    public void setType(ViewType type) {
        mType = type;
    }

    public void setData(CustomerEntity entity) {
        mCustomerData = entity;
    }

    public void setOrderEntity(OrderEntity orderEntity) {
        mOrderEntity = orderEntity;
    }

    public void setLongRentOrderEntity(LongRentOrderEntity longRentOrderEntity) {
        mLongRentOrderEntity = longRentOrderEntity;
    }

    public enum ViewType {
        REDBAG, NOPAY, LONGRENT
    }
}

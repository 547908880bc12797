/*
 * Runs a four-step return-car checklist. The user swipes across the car frame or taps the left and
 * right arrows to move mStep between 1 and 4, and switchTestingSteps redraws the step indicators,
 * labels and car picture for each step. The commit button is made clickable and turned blue on
 * reaching step 4, and made unclickable and turned gray on leaving it. Commit sends a return
 * request through OrderAbs with this activity as the response listener. Success opens payment for
 * the order, while failure or error opens the failure screen with the order as JSON and a message;
 * all three then finish this screen.
 */
package com.cydania.cydania.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.OrderEntity;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.ui.pay.OrderPayActivity;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.CustomProgressDialog;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.ImageLoadUtils;
import com.cydania.cydania.utils.StringUtils;
import com.cydania.cydania.utils.http.ACXResponseListener;
import com.cydania.cydania.view.base.BaseActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

public class ReturnCarBackActivity extends BaseActivity implements ACXResponseListener, View.OnTouchListener {
    @Bind(R.id.toolbar_return_iv)
    ImageView toolbarReturnIv;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_close_iv)
    ImageView toolbarCloseIv;
    @Bind(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @Bind(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.layout_head)
    LinearLayout layoutHead;
    @Bind(R.id.tv_activity_return_car_1)
    TextView tvActivityReturnCar1;
    @Bind(R.id.iv_activity_return_car_arrow1)
    ImageView ivActivityReturnCarArrow1;
    @Bind(R.id.iv_activity_return_car_2)
    ImageView ivActivityReturnCar2;
    @Bind(R.id.tv_activity_return_car_2)
    TextView tvActivityReturnCar2;
    @Bind(R.id.iv_activity_return_car_arrow2)
    ImageView ivActivityReturnCarArrow2;
    @Bind(R.id.iv_activity_return_car_3)
    ImageView ivActivityReturnCar3;
    @Bind(R.id.tv_activity_return_car_3)
    TextView tvActivityReturnCar3;
    @Bind(R.id.iv_activity_return_car_arrow3)
    ImageView ivActivityReturnCarArrow3;
    @Bind(R.id.iv_activity_return_car_4)
    ImageView ivActivityReturnCar4;
    @Bind(R.id.tv_activity_return_car_4)
    TextView tvActivityReturnCar4;
    @Bind(R.id.iv_activity_return_car_model)
    ImageView ivActivityReturnCarModel;
    @Bind(R.id.btn_activity_return_car_commit)
    Button btnActivityReturnCarCommit;
    @Bind(R.id.iv_activity_return_car_left)
    ImageView ivActivityReturnCarLeft;
    @Bind(R.id.iv_activity_return_car_right)
    ImageView ivActivityReturnCarRight;
    @Bind(R.id.frl_car)
    FrameLayout frlCar;
    /**
     * Current checklist step. It starts at 1, and both the fling handler and the arrow clicks keep
     * it within 1 to 4 before passing it to switchTestingSteps.
     */
    private int mStep = 1;
    /**
     * Stays null when the intent has no "mOrder" extra or when its JSON fails to parse. The
     * success path then starts payment without an orderID, and the failure paths pass the JSON
     * text "null".
     */
    public OrderEntity mOrder;
    /**
     * Created in initData and shown by returnCar. The success, failure, error and cancel callbacks
     * each dismiss it.
     */
    private CustomProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_return_car_back;
    }

    @Override
    public void initData() {
        mProgress = new CustomProgressDialog(this, "请求中");
        // Parses the order before any request can be made, so the callbacks can read mOrder.
        intItent();
        getToolbarTitle().setText("还车");
        ImageLoadUtils.loadGif(this, R.drawable.left, ivActivityReturnCarLeft);
        ImageLoadUtils.loadGif(this, R.drawable.right, ivActivityReturnCarRight);

        //实例化手势监听
        mGestureDetector = new GestureDetector(this, myGestureListener);
        // Touches on the car frame go to onTouch, which passes them to the gesture detector
        // created just above.
        frlCar.setOnTouchListener(this);
        // Long-clickable makes the frame's own touch handling take the gesture on ACTION_DOWN. The
        // detector's default onDown returns false, so without this flag the later move and up
        // events that onFling needs would not reach the frame.
        frlCar.setLongClickable(true);
        // 绑定点击事件会让按钮可点，第一步时关掉，到第四步再打开
        btnActivityReturnCarCommit.setClickable(false);
    }

    /**
     * When offline, it only shows a toast and sends no request. Otherwise the result arrives
     * through this activity's listener callbacks, which dismiss the dialog.
     */
    public void returnCar() {
        if (!Common.isConnect(this)) {
            new DialogUtil().showToastNormal(this, getString(R.string.network_ungelivable));
        } else {
            // The three string arguments are passed to OrderAbs exactly as written here.
            OrderAbs.getInstance(this).returnCar(this, "", "01", "", this);
            mProgress.show();
        }
    }

    private void intItent() {
        try {
            // Gson returns null for a missing extra. Malformed JSON throws, and the catch prints
            // the exception and leaves mOrder null.
            mOrder = new Gson().fromJson(getIntent().getStringExtra("mOrder"), OrderEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any success goes straight to payment of the returned order and closes this screen, with no
     * check of the result.
     */
    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        mProgress.dismiss();
        Intent intent = new Intent(ReturnCarBackActivity.this, OrderPayActivity.class);
        // 支付页按 orderID 取订单
        if (mOrder != null) {
            intent.putExtra("orderID", mOrder.getOrderID());
        }
        startActivity(intent);
        // Finishing here means going back from the payment screen skips this checklist.
        finish();
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        mProgress.dismiss();
        Intent intent = new Intent(ReturnCarBackActivity.this, ReturnCarBackFailedActivity.class);
        intent.putExtra("mOrder", new Gson().toJson(mOrder));
        intent.putExtra("errormsg", msg);
        startActivity(intent);
        finish();
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errorCode, String msg) {
        mProgress.dismiss();
        Intent intent = new Intent(ReturnCarBackActivity.this, ReturnCarBackFailedActivity.class);
        intent.putExtra("mOrder", new Gson().toJson(mOrder));
        // When StringUtils.isEmpty reports msg as empty, it becomes a single space, so the failure
        // screen always gets some message text.
        if (StringUtils.isEmpty(msg)) {
            msg = " ";
        }
        // Any message containing "Socket" is swapped for a fixed timeout prompt; a
        // "SocketTimeoutException" text, for example, is never shown raw. Other messages are
        // passed on as they are.
        intent.putExtra("errormsg", msg.contains("Socket") ? "网络超时，请重试！" : msg);
        startActivity(intent);
        finish();
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        mProgress.dismiss();
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    /**
     * These values match the range of mStep, so mStep is passed straight to switchTestingSteps as
     * the case label.
     */
    private final int TESTING_NORMAL = 1;
    private final int TESTING_WINDOW = 2;
    private final int TESTING_LIGHT = 3;
    private final int TESTING_DOOR = 4;

    /**
     * Each case sets every indicator: both arrow visibilities, the selection of icons 2 to 4 and
     * arrows 1 to 3, the picture and all four labels. The result therefore does not depend on the
     * previous step. Step n selects icons 2 to n and arrows 1 to n-1, and shows text only in label
     * n; step 3, for example, selects icons 2 and 3 and arrows 1 and 2. Any value outside 1 to 4
     * matches no case and changes nothing.
     */
    private void switchTestingSteps(int step) {
        switch (step) {
            case TESTING_NORMAL:
                ivActivityReturnCarLeft.setVisibility(View.INVISIBLE);
                ivActivityReturnCarRight.setVisibility(View.VISIBLE);
                ivActivityReturnCar2.setSelected(false);
                ivActivityReturnCar3.setSelected(false);
                ivActivityReturnCar4.setSelected(false);
                ivActivityReturnCarArrow1.setSelected(false);
                ivActivityReturnCarArrow2.setSelected(false);
                ivActivityReturnCarArrow3.setSelected(false);
                ivActivityReturnCarModel.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.stop));
                tvActivityReturnCar1.setText("规范停车");
                tvActivityReturnCar2.setText("");
                tvActivityReturnCar3.setText("");
                tvActivityReturnCar4.setText("");
                break;
            case TESTING_WINDOW:
                ivActivityReturnCarLeft.setVisibility(View.VISIBLE);
                ivActivityReturnCarRight.setVisibility(View.VISIBLE);
                ivActivityReturnCar2.setSelected(true);
                ivActivityReturnCar3.setSelected(false);
                ivActivityReturnCar4.setSelected(false);
                ivActivityReturnCarArrow1.setSelected(true);
                ivActivityReturnCarArrow2.setSelected(false);
                ivActivityReturnCarArrow3.setSelected(false);
                ivActivityReturnCarModel.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.window));
                tvActivityReturnCar1.setText("");
                tvActivityReturnCar2.setText("关好车窗");
                tvActivityReturnCar3.setText("");
                tvActivityReturnCar4.setText("");
                break;
            case TESTING_LIGHT:
                ivActivityReturnCarLeft.setVisibility(View.VISIBLE);
                ivActivityReturnCarRight.setVisibility(View.VISIBLE);
                ivActivityReturnCar2.setSelected(true);
                ivActivityReturnCar3.setSelected(true);
                ivActivityReturnCar4.setSelected(false);
                ivActivityReturnCarArrow1.setSelected(true);
                ivActivityReturnCarArrow2.setSelected(true);
                ivActivityReturnCarArrow3.setSelected(false);
                ivActivityReturnCarModel.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.light));
                tvActivityReturnCar1.setText("");
                tvActivityReturnCar2.setText("");
                tvActivityReturnCar3.setText("关闭车灯");
                tvActivityReturnCar4.setText("");
                break;
            case TESTING_DOOR:
                ivActivityReturnCarLeft.setVisibility(View.VISIBLE);
                ivActivityReturnCarRight.setVisibility(View.INVISIBLE);
                ivActivityReturnCar2.setSelected(true);
                ivActivityReturnCar3.setSelected(true);
                ivActivityReturnCar4.setSelected(true);
                ivActivityReturnCarArrow1.setSelected(true);
                ivActivityReturnCarArrow2.setSelected(true);
                ivActivityReturnCarArrow3.setSelected(true);
                ivActivityReturnCarModel.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.door));
                tvActivityReturnCar1.setText("");
                tvActivityReturnCar2.setText("");
                tvActivityReturnCar3.setText("");
                tvActivityReturnCar4.setText("关紧车门");
                break;
        }
    }

    /**
     * Assigned in initData; onTouch relies on it being set by then.
     */
    private GestureDetector mGestureDetector;
    GestureDetector.SimpleOnGestureListener myGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // x 为手指向左滑动的距离，y 为手指向右滑动的距离
            float x = e1.getX() - e2.getX();
            float y = e2.getX() - e1.getX();

            // Since x equals -y, at most one branch can pass with the 50-pixel threshold. For
            // example, a finger going from x=300 to x=200 gives x=100 and y=-100, so the screen
            // moves forward one step.
            if (y > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {

                // 向右滑动，回到上一步
                if (mStep > 1) {
                    mStep--;
                    switchTestingSteps(mStep);

                    // After stepping back, mStep is at most 3, so this branch always runs and
                    // disables and grays the commit button.
                    if (mStep < 4) {
                        btnActivityReturnCarCommit.setClickable(false);
                        btnActivityReturnCarCommit.setBackground(ContextCompat.getDrawable(ReturnCarBackActivity.this, R.drawable.circle_corner_gray));
                    }
                }
            } else if (x > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // 向左滑动，进入下一步
                if (mStep < 4) {
                    mStep++;
                    switchTestingSteps(mStep);

                    // Only the step-4 transition enables the button. Forward moves to steps 2 and
                    // 3 leave it as it was, which is already disabled.
                    if (mStep == 4) {
                        btnActivityReturnCarCommit.setClickable(true);
                        btnActivityReturnCarCommit.setBackground(ContextCompat.getDrawable(ReturnCarBackActivity.this, R.drawable.circle_corner_blue));
                    }
                }
            }

            return false;
        }
    };

    /**
     * Distances are compared in pixels from MotionEvent.getX. A minimum velocity of 0 accepts any
     * fling with a non-zero horizontal speed.
     */
    private static final int FLING_MIN_DISTANCE = 50;// 移动最小距离
    private static final int FLING_MIN_VELOCITY = 0;// 移动最小速度

    @OnClick({R.id.btn_activity_return_car_commit, R.id.iv_activity_return_car_left, R.id.iv_activity_return_car_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_return_car_commit:
                returnCar();
                break;
            case R.id.iv_activity_return_car_left:
                if (mStep > 1) {
                    mStep--;
                    switchTestingSteps(mStep);

                    if (mStep < 4) {
                        btnActivityReturnCarCommit.setClickable(false);
                        btnActivityReturnCarCommit.setBackground(ContextCompat.getDrawable(ReturnCarBackActivity.this, R.drawable.circle_corner_gray));
                    }
                }
                break;
            case R.id.iv_activity_return_car_right:
                if (mStep < 4) {
                    mStep++;
                    switchTestingSteps(mStep);

                    if (mStep == 4) {
                        btnActivityReturnCarCommit.setClickable(true);
                        btnActivityReturnCarCommit.setBackground(ContextCompat.getDrawable(ReturnCarBackActivity.this, R.drawable.circle_corner_blue));
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the car frame goes through the detector. Its return value decides whether
        // the frame's own touch handling also runs.
        return mGestureDetector.onTouchEvent(event);
    }
}

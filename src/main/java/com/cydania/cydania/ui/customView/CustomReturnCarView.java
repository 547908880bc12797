/*
 * Implements a slide-to-confirm control. The user drags a mark sideways, and letting go at the
 * right end locks the mark, centres it after 100 ms, starts an endless spinner and calls
 * onSubmitReady. Letting go anywhere short of the end snaps the mark back to the left and shows
 * the message again. The caller reports the outcome with setComplete. While a spinner exists,
 * setComplete passes the result through the handler, so restoreState runs only once two seconds
 * have passed since firstTime. The touch code, the delayed runnable and the handler all share
 * rotateAnimation, firstTime and the touch listener on the mark layout.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;

import java.lang.ref.WeakReference;

public class CustomReturnCarView extends RelativeLayout implements View.OnTouchListener {

    private Context mContext;
    private TextView mTvMessage;
    private ImageView mMarkLoading;
    private RelativeLayout mMarkLayout;
    /**
     * Raw screen X of the previous touch event, which each move compares against to get its delta.
     */
    private int newX = 0;
    private OnStepSubmitListener onStepSubmitListener;
    private RotateAnimation rotateAnimation;
    /**
     * Both the delayed runnable and the CHECK_TIME messages are queued here, so
     * removeCallbacksAndMessages(null) on it cancels all of them at once.
     */
    private MyHandler handler;
    private static final int CHECK_TIME = 1;
    /**
     * Set just before onSubmitReady is called; the two-second wait in MyHandler is measured from
     * this time.
     */
    private long firstTime = 0L;

    public CustomReturnCarView(Context context) {
        this(context, null);
        handler = new MyHandler(this);
    }

    public CustomReturnCarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        handler = new MyHandler(this);
    }

    public CustomReturnCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new MyHandler(this);
        mContext = context;
        // Inflating with this view as root attaches the layout's children to this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_return_car_view, this);
        mTvMessage = ((TextView) view.findViewById(R.id.tv_message));
        mMarkLoading = ((ImageView) view.findViewById(R.id.iv_mark_loading));
        mMarkLayout = ((RelativeLayout) view.findViewById(R.id.rl_mark_layout));
        // Dragging works only while this listener is attached. It is removed when the mark reaches
        // the end and put back after a snap-back or a failed result.
        mMarkLayout.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int offsetX;
        int left;
        int upOffsetX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the mark itself moves during the drag, and
                // coordinates relative to it would shift along with it.
                newX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                mTvMessage.setVisibility(View.GONE);
                // Horizontal movement since the last event, e.g. raw X 320 after 300 gives 20 px.
                offsetX = (int) event.getRawX() - newX;
                // The mark's left edge is kept within 0 to (width - mark width).
                left = Math.max(0, Math.min(v.getLeft() + offsetX, getWidth() - v.getWidth()));
                // The mark is moved only with layout(); its layout params are left unchanged.
                v.layout(left, v.getTop(), left + v.getWidth(), v.getBottom());
                // Resetting the reference keeps each delta incremental. Without it, every move
                // would add the whole distance since the touch went down.
                newX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                upOffsetX = v.getLeft() + (int) event.getRawX() - newX;
                // The mark's left edge at release, with the last delta, is compared with the
                // parent-relative limit. For example, with a width of 600 and a mark of 100, the
                // mark must reach 500 to count as reaching the right.
                if (upOffsetX >= getWidth() - v.getWidth()) {
                    //滑到右边
                    upOffsetX = getWidth() - v.getWidth();
                    // Snaps the mark exactly to the right end, even if the release went past it.
                    v.layout(upOffsetX, v.getTop(), upOffsetX + v.getWidth(), v.getBottom());
                    //设置不可点击
                    mMarkLayout.setOnTouchListener(null);
                    // Runs on the handler after 100 ms. It can still be dropped by
                    // removeCallbacksAndMessages in restoreState or onDetachedFromWindow.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMarkLoading.setVisibility(View.VISIBLE);
                            // Centres the mark: with a width of 600 and a mark of 100, it spans
                            // 250 to 350.
                            mMarkLayout.layout((getWidth() - mMarkLayout.getWidth()) / 2,
                                    mMarkLayout.getTop(), (getWidth() + mMarkLayout.getWidth()) / 2,
                                    mMarkLayout.getBottom());
                            //View的中心就是动画的中心点
                            rotateAnimation = new RotateAnimation(0, 360,
                                    Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            LinearInterpolator linearInterpolator = new LinearInterpolator();
                            rotateAnimation.setInterpolator(linearInterpolator);
                            //动画时长
                            rotateAnimation.setDuration(800);
                            rotateAnimation.setRepeatMode(Animation.RESTART);
                            // The spinner runs until clearAnimation in the failure branch of
                            // restoreState.
                            rotateAnimation.setRepeatCount(Animation.INFINITE);
                            //开始旋转
                            mMarkLoading.startAnimation(rotateAnimation);
                            if (null != onStepSubmitListener) {
                                // If no listener is set, firstTime keeps its old value and
                                // onSubmitReady is not called.
                                firstTime = System.currentTimeMillis();
                                onStepSubmitListener.onSubmitReady(v);
                            }
                        }
                    }, 100);
                } else {
                    //回弹
                    mTvMessage.setVisibility(View.VISIBLE);
                    // Snaps back to the left edge, so the next drag starts from 0.
                    v.layout(0, v.getTop(), v.getWidth(), v.getBottom());
                    //设置按钮可以点击
                    mMarkLayout.setOnTouchListener(CustomReturnCarView.this);
                }
            default:
                break;
        }
        // Returning true consumes the gesture, so MOVE and UP events keep arriving after DOWN.
        return true;
    }

    /**
     * 最终结果公布
     */
    public void setComplete(boolean succeeded, String text) {
        // A non-null rotateAnimation means the spinner has started, so the result waits in the
        // handler. Otherwise it is applied at once.
        if (rotateAnimation != null) {
            Message message = handler.obtainMessage(CHECK_TIME);
            Bundle bundle = new Bundle();
            // These keys must match the ones read in MyHandler.handleMessage.
            bundle.putBoolean("isFlag", succeeded);
            bundle.putString("text", text);
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            restoreState(succeeded, text);
        }
    }

    /**
     * A success only notifies the listener; the mark stays centred and spinning, and dragging
     * stays disabled. A failure stops the spinner, moves the mark back left, shows the message,
     * turns dragging back on, drops queued work and then notifies the listener.
     */
    public void restoreState(boolean succeeded, String text) {
        if (succeeded) {
            //设置结束监听回调
            if (null != onStepSubmitListener) {
                onStepSubmitListener.onSubmitComplete(succeeded);
            }
        } else {
            mMarkLoading.clearAnimation();
            mMarkLoading.setVisibility(View.INVISIBLE);
            mMarkLayout.layout(0, mMarkLayout.getTop(),
                    mMarkLayout.getWidth(), mMarkLayout.getBottom());
            // With this cleared, a later setComplete goes straight to restoreState until another
            // drag reaches the end.
            rotateAnimation = null;
            mTvMessage.setVisibility(View.VISIBLE);
            if (succeeded) {
                mTvMessage.setText("还车成功");
            } else {
                mTvMessage.setText("已处理，重新还车");
            }
            mMarkLayout.setOnTouchListener(CustomReturnCarView.this);
            // Cancels any CHECK_TIME re-check and any delayed runnable that is still queued.
            handler.removeCallbacksAndMessages(null);
            //设置回调
            if (null != onStepSubmitListener) {
                onStepSubmitListener.onSubmitComplete(succeeded);
            }
        }
    }

    public void setOnStepSubmitListener(OnStepSubmitListener onStepSubmitListener) {
        this.onStepSubmitListener = onStepSubmitListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Drops queued runnables and messages so none of them touches the views after detach.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * onSubmitReady is called 100 ms after the mark reaches the end; onSubmitComplete is called
     * from restoreState.
     */
    public interface OnStepSubmitListener {
        void onSubmitReady(View view);

        void onSubmitComplete(boolean flag);
    }

    /**
     * Static, with only a weak reference, so queued messages do not hold an implicit reference to
     * the view.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CustomReturnCarView> mReference;

        public MyHandler(CustomReturnCarView view) {
            mReference = new WeakReference<CustomReturnCarView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has been collected, the message is dropped.
            if (null != mReference && null != mReference.get()) {
                switch (msg.what) {
                    case CHECK_TIME:
                        long SecondTime = System.currentTimeMillis();
                        long diffTime = SecondTime - mReference.get().firstTime;
                        Bundle data = msg.getData();
                        boolean succeeded = data.getBoolean("isFlag");
                        String text = data.getString("text", "");
                        // Example: a result that arrives 500 ms after firstTime is re-queued after
                        // 1000 ms. At 1500 ms it is re-queued again, and at 2500 ms restoreState
                        // runs.
                        if (diffTime >= 2 * 1000) {
                            mReference.get().restoreState(succeeded, text);
                        } else {
                            Message message = mReference.get().handler.obtainMessage(CHECK_TIME);
                            // The same Bundle is reused, so the flag and text carry over to the
                            // next check.
                            message.setData(data);
                            mReference.get().handler.sendMessageDelayed(message, 1000);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}

/*
 * Counts down from a total duration and forwards each tick and the finish to a single listener.
 * The timer is started and stopped through the inherited CountDownTimer methods.
 */
package com.cydania.cydania.utils;

import android.os.CountDownTimer;

/**
 * 验证码倒计时，每次跳动与结束时通知监听者
 */
public class TimeCountUtils extends CountDownTimer {

    private CountDownListener mListener;

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 跳动间隔（毫秒）
     */
    public TimeCountUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void addCountDownListener(CountDownListener listener) {
        // Each call replaces the previous listener rather than adding a second one.
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With no listener set, the countdown still runs but nothing is notified.
        if (mListener != null) {
            mListener.countDownOnTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.countDownFinish();
        }
    }

    public interface CountDownListener {

        void countDownOnTick(long millisUntilFinished);

        void countDownFinish();
    }
}

package com.solrenia.seach.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class AbstractCountDownTimer {
    /**
     * Duration in millis from {@link #start()} until {@link #onFinish()} is called.
     */
    public final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    public final long countDownInterval;

    public long finishTime;

    public boolean cancelled = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public AbstractCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        // The flag makes any tick that is still delivered return early; removeMessages drops the
        // queued one.
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public void restart() {
        cancel();
        start();
    }

    /**
     * Start the countdown.
     */
    public synchronized final AbstractCountDownTimer start() {
        cancelled = false;
        // A non-positive duration calls onFinish at once on the caller's thread, with no onTick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime is unaffected by wall-clock changes, so the deadline holds if the device
        // time is changed.
        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    public static final int MSG_TICK = 1;

    /**
     * Bound to the main looper, so every onTick and any onFinish after a positive start run on the
     * main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            synchronized (AbstractCountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = finishTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay = 0;

                    // E.g. with 300 ms left, a 1000 ms interval and an onTick taking 50 ms, the
                    // wait is 250 ms; if onTick took longer than the time left, the delay stays 0.
                    if (millisLeft < countDownInterval) {
                        // less than one interval left: wait for the remaining time only
                        long remaining = millisLeft - tickDuration;
                        if (remaining >= 0) {
                            delay = remaining;
                        }
                    } else {
                        // E.g. with a 1000 ms interval and an onTick taking 1200 ms, a delay of
                        // -200 becomes 800, so a tick is skipped rather than fired late.
                        delay = countDownInterval - tickDuration;

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}

/*
 * Repeating check loop driven by Handler messages on the main looper. startTimer posts one
 * message, either at once or after a one-time delay. Each delivery calls the subclass's run and
 * then reposts itself after delayDuration, unless run stopped the timer. Pause removes the pending
 * message; resume posts a new one a full interval later if the timer is still running.
 */
package com.obraren.antiaddictionsdk.verified.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obraren.antiaddictionsdk.utils.AntiLog;

/**
 * 实现了启停的功能，子类仅需在 run 中处理业务即可
 */
public abstract class BaseTimer implements IAntiAddictionTimer, Runnable {
    /**
     * The single message type. Each delivery runs one check and posts the next one, unless the
     * check stopped the timer.
     */
    private static final int ACTION_DELAY = 1;

    /**
     * Ten seconds: the default interval, and also the amount MinorTimer and TouristTimer add to
     * stored play time on each check.
     */
    protected static final int DELAY_DURATION = 10 * 1000;

    private int delayDuration = DELAY_DURATION;
    /**
     * One-shot delay for the next startTimer; handleMessage clears it, so only the first check
     * after that start waits this long.
     */
    private long delayOnce = 0;

    private boolean mIsStopped;

    protected Handler mHandler;

    protected BaseTimer() {
        // The main looper makes run execute on the UI thread, where the callbacks can show
        // dialogs.
        mHandler = new TimerHandler(Looper.getMainLooper());
    }

    @Override
    public void startTimer() {
        // Clearing the flag first lets a stopped timer be started again.
        mIsStopped = false;
        if (delayOnce > 0) {
            mHandler.sendEmptyMessageDelayed(ACTION_DELAY, delayOnce);
            AntiLog.logi("anti_addiction", "sendEmptyMessageDelayed " + delayOnce);
        } else {
            mHandler.sendEmptyMessage(ACTION_DELAY);
        }
    }

    @Override
    public void stopTimer() {
        // The flag matters when run calls stopTimer: handleMessage checks it after run returns and
        // posts no next message.
        this.mIsStopped = true;
        mHandler.removeMessages(ACTION_DELAY);
    }

    protected void setDelayDuration(int delayDuration) {
        this.delayDuration = delayDuration;
    }

    protected void setDelayDurationOnce(long delayDurationOnce) {
        this.delayOnce = delayDurationOnce;
    }

    @Override
    public void onResume() {
        // A stopped timer stays stopped; a running one checks again one full interval after resume,
        // unless a check is still pending.
        if (!mIsStopped && !mHandler.hasMessages(ACTION_DELAY)) {
            mHandler.sendEmptyMessageDelayed(ACTION_DELAY, delayDuration);
        }
        AntiLog.logi("anti_addiction", "resume timer");
    }

    @Override
    public void onPause() {
        mHandler.removeMessages(ACTION_DELAY);
        AntiLog.logi("anti_addiction", "pause timer");
    }

    protected final class TimerHandler extends Handler {
        private TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared before run, so a later startTimer without a new one-shot delay posts at
            // once.
            delayOnce = 0;
            BaseTimer.this.run();
            // Example: with the default interval, checks run about every 10 s after the start
            // until run calls stopTimer.
            if (!mIsStopped) {
                sendEmptyMessageDelayed(ACTION_DELAY, delayDuration);
            }
        }
    }
}

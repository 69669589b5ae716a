/*
 * Enforces a stored allowance of play minutes for minors. A check runs every five minutes and
 * reads the allowance. With none left, it asks the callback for the limit dialog and keeps
 * checking. With some left, it stops the check loop, dismisses any limit dialog it showed, and
 * starts a one-second CountDownTimer over the allowance. When that countdown ends, the stored
 * allowance is reset and the limit dialog is requested again; pause cancels the countdown and
 * resume restarts it from the milliseconds left.
 */
package com.obraren.antiaddictionsdk.verified.timer;

import android.os.CountDownTimer;

import com.obraren.antiaddictionsdk.login.dialogs.BaseMinWidthDialog;
import com.obraren.antiaddictionsdk.utils.AntiAddictionSPUtil;
import com.obraren.antiaddictionsdk.utils.AntiLog;
import com.obraren.antiaddictionsdk.verified.interfaces.ITimeLimitCallback;

import java.util.Calendar;
import java.util.Locale;

public class NewMinorTimer extends BaseTimer {
    // 五分钟检测一次
    {
        // The instance initializer runs after BaseTimer's constructor, replacing the 10 s default
        // with 300,000 ms.
        setDelayDuration(1000 * 60 * 5);
    }

    /**
     * isHourValid accepts only this hour, so free play runs from 20:00 to 20:59.
     */
    public static final int HOUR_LIMIT_START = 20;
    public static final int HOUR_LIMIT_END = 21;

    /**
     * Last non-null dialog returned to tryShowLimitDialog; kept so that a later check that finds
     * allowance can dismiss it.
     */
    private BaseMinWidthDialog showingDialog;
    private CountDownTimer countDownTimer;
    /**
     * Remaining countdown milliseconds, updated on each tick, so onResume can restart from the
     * point where onPause cancelled.
     */
    private long millisLeft;

    @Override
    public void run() {
        AntiLog.logi("anti_addiction", "未成年人计时器 开始执行");
        check();
    }

    private void check() {

        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        ITimeLimitCallback timeLimitCallback = AntiAddictionTimerDispatcher.getInstance().getTimeLimitCallback();

        int allowedLimitMinutes = AntiAddictionSPUtil.getInstance().getMinorLimitTime();

        // Zero and negative values both mean no allowance; the loop keeps running, so the dialog
        // is requested again every five minutes while this holds.
        if (allowedLimitMinutes <= 0) {
            // 没有可用的游戏时间，展示限制弹窗
            String content = "未成年人，只有每周五、周六、周日，晚上20点~21点，可以正常玩游戏一小时";
            AntiLog.logw("anti_addiction", content);
            tryShowLimitDialog(timeLimitCallback);
        } else {
            // Once the loop stops, the allowance is not read again while the countdown runs; only
            // the countdown decides when play ends.
            stopTimer();

            // 如果dialog 存在，则关闭
            if (showingDialog != null && showingDialog.isDialogShowing()) {
                showingDialog.dismiss();
            }

            // Minutes become milliseconds as a long; example: 60 gives 3,600,000 ms.
            startGamingTimeCountTime(allowedLimitMinutes * 60 * 1000L);
        }
    }

    public static boolean isHourValid(int hour) {
        // Only the hour is compared; example: 20 returns true, 19 and 21 return false.
        return hour == HOUR_LIMIT_START;
    }

    private boolean isWeekDayValid(int weekDay) {
        return weekDay == Calendar.FRIDAY || weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    /**
     * Milliseconds until the next 20:00:00: zero during hour 20, later the same day before it, and
     * the next day after it. Example: at 18:30:00.000 the result is 5,400,000; at 21:00:00.000 it
     * is 82,800,000.
     */
    private long calculateLastRunTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour == HOUR_LIMIT_START) { // == 20
            // 马上检查
            return 0L;
        } else if (hour < HOUR_LIMIT_START) { // < 20
            // 等待检查
            long nowLong = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, HOUR_LIMIT_START);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long calculateTime = calendar.getTimeInMillis();

            return calculateTime - nowLong;
        } else { // >20
            long nowLong = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, HOUR_LIMIT_START);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long calculateTime = calendar.getTimeInMillis();

            return calculateTime - nowLong;
        }
    }

    private void tryShowLimitDialog(ITimeLimitCallback timeLimitCallback) {

        // Only a non-null return replaces the stored dialog; a null return keeps the earlier
        // reference.
        BaseMinWidthDialog newDialog = timeLimitCallback.showNewMinorLimitDialog();

        if (newDialog != null) {
            showingDialog = newDialog;
        }

    }

    private void startGamingTimeCountTime(long allowedGamingMillis) {
        // Each call builds a new countdown, so the earlier one is cancelled first to keep a single
        // countdown ticking.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

        // Set before the first tick, so a pause right after start resumes with the full allowance.
        millisLeft = allowedGamingMillis;
        countDownTimer = new CountDownTimer(allowedGamingMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                int leftSecond = (int) (millisUntilFinished / 1000);

                int minute = leftSecond / 60;
                int second = leftSecond % 60;

                // Logs only on ticks whose second is a multiple of ten; example: 125,000 ms left
                // gives 2 min 5 s, which is not logged.
                if (second % 10 == 0) {
                    String content = String.format(Locale.CHINA, "游戏时间倒计时，还剩 %d分钟 %d秒", minute, second);
                    AntiLog.logi("anti_addiction", content);
                }
            }

            @Override
            public void onFinish() {
                String content = "游戏时间倒计时结束，进入未成年人限制时间";
                AntiLog.logw("anti_addiction", content);
                // Cleared so a later onResume does not restart a countdown that already finished.
                countDownTimer = null;
                onGameTimeLimit();
            }
        };

        countDownTimer.start();


        String content = "开始倒计时，允许的游戏时间 ： " + allowedGamingMillis / 1000 + "秒";
        AntiLog.logw("anti_addiction", content);
    }

    private void onGameTimeLimit() {
        // 用户触发了限制条件
        AntiAddictionSPUtil.getInstance().resetMinorLimitTime();

        // The stored allowance is reset before the dialog is requested, so the next check reads
        // the reset value.
        ITimeLimitCallback timeLimitCallback = AntiAddictionTimerDispatcher.getInstance().getTimeLimitCallback();
        timeLimitCallback.showNewMinorLimitDialog();
    }

    private void restartOnce(long intervalTimeInMilliSecond) {
        // Stopping first removes any pending message, so the one-shot delay applies to the very
        // next check.
        stopTimer();
        setDelayDurationOnce(intervalTimeInMilliSecond);
        startTimer();

        timeFormatLog(intervalTimeInMilliSecond);
    }

    private void timeFormatLog(long delayMilliseconds) {
        // Splits a delay for the log; example: 5,400,000 ms gives 1 hour, 30 minutes, 0 seconds.
        int second = (int) (delayMilliseconds / 1000);
        int hour = (second == 0) ? 0 : second / 3600;
        int minute = (second == 0) ? 0 : (second - hour * 3600) / 60;
        int reallySecond = (second == 0) ? 0 : (second - hour * 3600 - minute * 60);

        String content = String.format(Locale.CHINA, "还有%d小时%d分钟%d秒到8点", hour, minute, reallySecond);
        AntiLog.logw("anti_addiction", content);
    }

    @Override
    public void onPause() {
        // While a countdown runs the loop is already stopped, so super only removes a message that
        // is not there; the countdown is cancelled but stays non-null.
        super.onPause();
        // The countdown stops in the background; resume goes on with the time that was left.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        // A cancelled countdown stays non-null, which tells this method to start a new one;
        // example: paused with 600,000 ms left, resume counts down 10 minutes again.
        super.onResume();
        if (countDownTimer != null) {
            startGamingTimeCountTime(millisLeft);
        }
    }
}

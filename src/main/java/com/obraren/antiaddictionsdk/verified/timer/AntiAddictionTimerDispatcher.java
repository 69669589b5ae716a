/*
 * Lazily created singleton that chooses and drives the one current play-time timer. startNewTimer
 * stores the callback and stops any earlier timer. It then creates NewMinorTimer for a minor
 * logged in with identity, TouristTimer for a tourist login when that limit is on, and EmptyTimer
 * otherwise. pauseTimer and resumeTimer forward to the current timer. Timers read the callback
 * back through getTimeLimitCallback, so startNewTimer must run before their checks fire.
 */
package com.obraren.antiaddictionsdk.verified.timer;

import com.obraren.antiaddictionsdk.api.AntiAddictionAPI;
import com.obraren.antiaddictionsdk.utils.AntiAddictionSPUtil;
import com.obraren.antiaddictionsdk.utils.AntiLog;
import com.obraren.antiaddictionsdk.verified.interfaces.ITimeLimitCallback;

import java.util.Calendar;

public class AntiAddictionTimerDispatcher {
    /** 测试模式 */
    static boolean sTestMode = false;

    private ITimeLimitCallback mTimeLimitCallback;
    private IAntiAddictionTimer mTimer;
    private static AntiAddictionTimerDispatcher sInstance;

    private AntiAddictionTimerDispatcher() {
    }

    public static void setTestMode(boolean testMode) {
        sTestMode = testMode;
    }

    public static AntiAddictionTimerDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new AntiAddictionTimerDispatcher();
        }
        return sInstance;
    }

    ITimeLimitCallback getTimeLimitCallback() {
        return mTimeLimitCallback;
    }

    public void startNewTimer(ITimeLimitCallback timeLimitCallback) {
        // Stored first; the new timer reads it through getTimeLimitCallback each time its checks
        // run.
        this.mTimeLimitCallback = timeLimitCallback;

        // Stopping cancels the old timer's pending check message before it is replaced.
        if (mTimer != null) {
            mTimer.stopTimer();
        }

        AntiLog.logi("anti_addiction", "定时器检测 未成年人游戏限制是否启动 : " + AntiAddictionAPI.getInstance().isMinorTimeLimitEnable());
        AntiLog.logi("anti_addiction", "定时器检测 游客模式限制是否启动 : " + AntiAddictionAPI.getInstance().isTouristTimeLimitEnable());

        // Login state 1 is treated as tourist login here, and 2 in isInMinorLimit as login with
        // identity, as the inline comments mark.
        int loginState = AntiAddictionAPI.getInstance().getLoginState();

        // The minor limit is checked first, so it takes precedence over the tourist limit.
        if (isInMinorLimit()) {
            mTimer = new NewMinorTimer();
            AntiLog.logi("anti_addiction", "创建 未成年人计时器");
        } else if (AntiAddictionAPI.getInstance().isTouristTimeLimitEnable()
                && loginState == 1) {
            // 游客登录状态
            mTimer = new TouristTimer();
            AntiLog.logi("anti_addiction", "创建 游客模式计时器");
        } else {
            mTimer = new EmptyTimer();
            AntiLog.logi("anti_addiction", "创建 空计时器，不需要时间限制");
        }

        // EmptyTimer overrides startTimer with an empty body, so no check message is posted for
        // it.
        mTimer.startTimer();

    }
    /**
     * 是否未成年人
     *
     * @return 未成年返回 true
     */
    private boolean isMinorAge() {
        boolean isAdult = AntiAddictionSPUtil.getInstance().isUserAdult();
        AntiLog.logi("anti_addiction", "是否成年人 : " + isAdult);
        return !isAdult;
    }

    /**
     * 是否处在未成年人限制
     *
     * @return 需要限制返回 true
     */
    private boolean isInMinorLimit() {
        // All three must hold: minor limit enabled, login state 2, and the stored adult flag
        // false.
        return AntiAddictionAPI.getInstance().isMinorTimeLimitEnable()
                // 实名登录状态
                && AntiAddictionAPI.getInstance().getLoginState() == 2
                && isMinorAge();
    }

    /**
     * 是否处在禁止游戏的时间区域内
     *
     * @return 处在禁止时间内返回 true
     */
    public boolean isInMinorLimitTimeRange() {
        // Same hour rule as NewMinorTimer; example: at 20:30 isHourValid(20) is true, so this
        // returns false, while at 21:05 it returns true. Users outside the minor limit get false.
        boolean shouldLimit = isInMinorLimit();
        if (shouldLimit) {
            // 在20 ~ 21 之间才可以自由玩耍
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            return !NewMinorTimer.isHourValid(hour);
        }
        return false;
    }

    /**
     * 暂停计时
     */
    public void pauseTimer() {
        // mTimer is null until the first startNewTimer, so pause and resume do nothing before
        // then.
        if (mTimer != null) {
            mTimer.onPause();
        }
    }

    /**
     * 恢复计时
     */
    public void resumeTimer() {
        if (mTimer != null) {
            mTimer.onResume();
        }
    }
}

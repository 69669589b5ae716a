/*
 * Enforces a stored daily play-time budget for minors, one check per interval. Each check first
 * adds DELAY_DURATION to the stored play time. Between 22:00 and 08:00 it shows the night dialog.
 * Otherwise it compares played minutes with the stored limit and shows the holiday or normal-day
 * dialog once the limit is reached. Showing any dialog also stops the timer. The callback comes
 * from the dispatcher singleton and must already be set there.
 */
package com.obraren.antiaddictionsdk.verified.timer;

import com.obraren.antiaddictionsdk.utils.AntiAddictionSPUtil;
import com.obraren.antiaddictionsdk.utils.AntiLog;
import com.obraren.antiaddictionsdk.verified.interfaces.ITimeLimitCallback;

import java.util.Calendar;

/**
 * 本地定时器，负责检测本地已记录的 游戏时长
 */
class MinorTimer extends BaseTimer {
    // 工作日不能超过90分钟
    private static final int MAX_GAME_DURATION_MINUTE_IN_NORMAL = 60 * 1 + 30;
    // 节假日三小时
    private static final int MAX_GAME_DURATION_MINUTE_IN_HOLIDAY = 60 * 3;

    public void run() {
        AntiLog.logi("anti_addiction", "MinorTimer run");
        check();
    }

    /**
     * 获取游戏总时长与当前小时，并检测
     */
    private void check() {

        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Time is added before the night check, so the interval also counts on the check that ends
        // play.
        long gameTotalTime = AntiAddictionSPUtil.getInstance().updateMinorGameTime(DELAY_DURATION);
        int gameTotalTimeMinute = getMinuteByTimestamp(gameTotalTime);

        AntiLog.logi("anti_addiction", "MinorTimer check hour " + hour + ", play minute : " + gameTotalTimeMinute);

        ITimeLimitCallback callback = AntiAddictionTimerDispatcher.getInstance().getTimeLimitCallback();

        boolean isInNightTimeLimit = isInNightTimeLimit();
        if (isInNightTimeLimit) {
            AntiLog.logi("anti_addiction", "MinorTimer showNightLimitDialog");
            // Needs the callback that startNewTimer stored in the dispatcher.
            callback.showNightLimitDialog();
            stopTimer();
            return;
        }

        int maxTimeMinute = AntiAddictionSPUtil.getInstance().getMinorLimitTime();

        // Example: a stored limit of 180 counts as holiday and 90 as normal day; only the dialog
        // differs, since both use the same >= comparison.
        boolean isHolidayLimit = maxTimeMinute > 100; // 超过 100 分钟的限制视为节假日限制

        if (isHolidayLimit) {
            // 有限制
            if (gameTotalTimeMinute >= maxTimeMinute) {
                AntiLog.logi("anti_addiction", "MinorTimer showHolidayTimeLimitDialog");
                callback.showHolidayTimeLimitDialog();
                stopTimer();
            }

            return;
        }

        if (gameTotalTimeMinute >= maxTimeMinute) {
            AntiLog.logi("anti_addiction", "MinorTimer showNormalTimeLimitDialog");
            callback.showNormalTimeLimitDialog();
            stopTimer();
        }
    }

    /**
     * 是否处在夜晚禁止游戏时间：晚上22点到 早上8点
     *
     * @return 处在禁止时间内返回 true
     */
    public static boolean isInNightTimeLimit() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Example: 22:00 and 07:59 fall in the ban, 08:00 and 21:59 do not.
        return hour >= 22 || hour < 8;
    }

    private int getMinuteByTimestamp(long timestamp) {
        if (timestamp == 0L) {
            return 0;
        }
        // Integer division floors; example: 95,000 ms gives 1 minute.
        return (int) (timestamp / 1000 / 60);
    }
}

/*
 * Enforces the tourist limits on each 10-second check. While the login state stays tourist, it
 * adds the interval to the stored tourist play time and reads the stored entry count. Once either
 * one reaches its maximum, it asks the callback for the tourist limit dialog and stops. A login
 * state other than tourist stops the timer without any dialog.
 */
package com.obraren.antiaddictionsdk.verified.timer;

import com.obraren.antiaddictionsdk.api.AntiAddictionAPI;
import com.obraren.antiaddictionsdk.utils.AntiAddictionSPUtil;
import com.obraren.antiaddictionsdk.utils.AntiLog;
import com.obraren.antiaddictionsdk.verified.interfaces.ITimeLimitCallback;

/**
 * 游客模式的定时器，检测游戏时长与进入次数，进入已满15次或时长已达1小时后：停止游戏
 */
class TouristTimer extends BaseTimer {
    private static final int MAX_TOURIST_ENTER_TIMES = 15;
    /**
     * One hour in milliseconds, compared with the total returned by updateTouristGameTime.
     */
    private static final int MAX_TOURIST_GAME_DURATION = 60 * 60 * 1000;

    @Override
    public void run() {
        AntiLog.logi("anti_addiction", "TouristTimer run");
        check();
    }

    private void check() {
        int loginState = AntiAddictionAPI.getInstance().getLoginState();
        // 游客登录状态
        if (loginState == 1) {
            loop();
        } else {
            AntiLog.logi("anti_addiction", "TouristTimer login ,stop timer");
            stopTimer();
        }
    }

    private void loop() {
        long totalTime = AntiAddictionSPUtil.getInstance().updateTouristGameTime(DELAY_DURATION);
        int touristTimes = AntiAddictionSPUtil.getInstance().getTouristEnterTimes();
        AntiLog.logi("anti_addiction", "TouristTimer loop ,totalGameTime " + totalTime + ", touristTimes : " + touristTimes);
        // Example: 14 entries with 3,600,000 ms played hits the time limit; 15 entries hits the
        // limit whatever the time.
        if (touristTimes >= MAX_TOURIST_ENTER_TIMES || totalTime >= MAX_TOURIST_GAME_DURATION) {
            ITimeLimitCallback timeLimitCallback = AntiAddictionTimerDispatcher.getInstance().getTimeLimitCallback();
            timeLimitCallback.showTouristTimeLimitDialog();
            AntiLog.logi("anti_addiction", "TouristTimer loop ,game time out , stop timer");
            stopTimer();
        }
    }
}

/*
 * Contract the dispatcher drives each timer through: start, stop, and pause or resume.
 */
package com.obraren.antiaddictionsdk.verified.timer;

public interface IAntiAddictionTimer {

    /**
     * 启动计时器
     */
    void startTimer();

    /**
     * 关闭计时器
     */
    void stopTimer();

    /**
     * 继续后，重新开始游戏时间
     */
    void onResume();

    /**
     * 暂停后，暂停游戏时间
     */
    void onPause();
}

/*
 * Host hooks the timers call to show each limit dialog. Only the new-minor hook returns its
 * dialog, which NewMinorTimer keeps so it can dismiss it later.
 */
package com.obraren.antiaddictionsdk.verified.interfaces;

import com.obraren.antiaddictionsdk.login.dialogs.BaseMinWidthDialog;

public interface ITimeLimitCallback {

    /**
     * 弹出节假日时间限制弹窗
     */
    void showHolidayTimeLimitDialog();

    /**
     * 弹出日常时间限制弹窗
     */
    void showNormalTimeLimitDialog();

    /**
     * 弹出游客状态下时间限制弹窗
     */
    void showTouristTimeLimitDialog();

    /**
     * 弹出夜晚时间限制弹窗
     */
    void showNightLimitDialog();

    /**
     * 弹出新的未成年人限制弹窗
     * @return 弹出的弹窗，可能为 null
     */
    BaseMinWidthDialog showNewMinorLimitDialog();
}

/*
 * Dialog for the night play ban. Its text holds the year, month and day when play resumes. After
 * the base class dismisses it, its button asks the tourist-timeout callback from AntiAddictionAPI
 * to exit the app.
 */
package com.obraren.antiaddictionsdk.verified.dialogs;

import android.os.Bundle;

import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.api.AntiAddictionAPI;
import com.obraren.antiaddictionsdk.api.ITouristTimeoutCallback;

import java.util.Calendar;

/**
 * 夜晚限制游戏弹窗
 */
public class NightLimitInfoDialog extends BaseContentDialog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no callback is registered, the click only dismisses the dialog.
        setBtnClickedListener(view -> {
            ITouristTimeoutCallback touristTimeoutListener = AntiAddictionAPI.getInstance()
                    .getTouristTimeoutListener();

            if (touristTimeoutListener != null) {
                touristTimeoutListener.onTouristTimeoutAndExitApp();
            }
        });
    }

    @Override
    protected String getContentString() {
        int[] nightLimitTimes = getNightLimitTimes();
        // The three numbers fill the resource's format arguments in the order year, month, day.
        return getString(R.string.module_anti_addiction_night_limit_content, nightLimitTimes[0], nightLimitTimes[1],
                nightLimitTimes[2]);
    }

    @Override
    protected String getBtnString() {
        return getString(R.string.module_anti_addiction_common_btn_confirm);
    }

    /**
     * 获取游戏恢复日期
     *
     * @return 年、月、日
     */
    private int[] getNightLimitTimes() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 如果时间大于等于22点，则恢复日期为次日
        calendar.add(Calendar.DAY_OF_YEAR, hour >= 22 ? 1 : 0);
        // Calendar.MONTH counts from zero, hence the +1; example: at 23:10 on the last day of a
        // month, adding one day rolls to the first of the next month, and to the next year in
        // December.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }
}

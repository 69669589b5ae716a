/*
 * Dialog shown when daily play time runs out, in three text variants chosen by an int type.
 * generateDialog stores the type in the fragment arguments. onCreate reads it back and picks an
 * ITimeLimit strategy through TimeLimitFactory. The base class then asks that strategy for the
 * content text and button label. After the base dismiss, the button asks the tourist-timeout
 * callback to exit the app.
 */
package com.obraren.antiaddictionsdk.verified.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.obraren.antiaddictionsdk.R;
import com.obraren.antiaddictionsdk.api.AntiAddictionAPI;
import com.obraren.antiaddictionsdk.api.ITouristTimeoutCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 有三种时间限制类型，分别为：
 * 1. 工作日的1.5小时限制
 * 2. 节假日的3小时限制
 * 3. 新的未成年人限制
 */

public class TimeLimitInfoDialog extends BaseContentDialog {

    /**
     * 开启弹窗所带的参数类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LimitType {
        /**
         * Retained only in source; these three ints are the only values the factory tells apart.
         */
        int typeNormalDay = 0;
        int typeHoliday = 1;
        int typeNewLimit = 2;
    }

    /**
     * 创建提示框
     *
     * @param limitType {@link LimitType}
     * @return 提示框
     */
    public static BaseContentDialog generateDialog(@LimitType int limitType) {
        // The type travels in the arguments Bundle, not a field, so it survives the system
        // recreating the fragment.
        BaseContentDialog dialog = new TimeLimitInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, limitType);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 根据类型生成不同的文字
     */
    private static final class TimeLimitFactory {

        private static ITimeLimit generateLimitItem(@LimitType int limitType) {
            ITimeLimit timeLimit;
            // Unknown values reach the default branch and get the same NewMinorLimit as
            // typeNewLimit.
            switch (limitType) {
                case LimitType.typeNormalDay:
                    timeLimit = new NormalDayLimit();
                    break;
                case LimitType.typeHoliday:
                    timeLimit = new HolidayLimit();
                    break;
                case LimitType.typeNewLimit:
                    timeLimit = new NewMinorLimit();
                    break;
                default:
                    timeLimit = new NewMinorLimit();
                    break;
            }
            return timeLimit;
        }
    }

    /**
     * Set in onCreate and dereferenced by both string getters, which the base class calls from
     * onViewCreated, after onCreate.
     */
    private ITimeLimit generator;

    private static final String KEY_TYPE = "key_type";
    /**
     * Marks "no own button label"; 0 is never a valid Android resource id.
     */
    private static final int RES_DEFAULT = 0;

    /**
     * 未传入参数时的默认类型
     */
    @LimitType
    private static final int DEFAULT_TYPE = LimitType.typeNormalDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments and a missing key both fall back to the normal-day type.
        @LimitType int type = args != null ? args.getInt(KEY_TYPE, DEFAULT_TYPE) : DEFAULT_TYPE;
        generator = TimeLimitFactory.generateLimitItem(type);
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
        return generator.getLimitContent(getContext());
    }

    @Override
    protected String getBtnString() {
        String btnString = getString(R.string.module_anti_addiction_common_btn_confirm);
        // Example: NormalDayLimit returns RES_DEFAULT, so the common confirm label stays;
        // NewMinorLimit returns its confirm-and-exit id, which replaces it.
        if (generator.getBtnTextResId() != RES_DEFAULT) {
            btnString = getString(generator.getBtnTextResId());
        }
        return btnString;
    }

    /**
     * 限制三个小时的时间
     */
    private static final class HolidayLimit implements ITimeLimit {

        @Override
        public String getLimitContent(Context context) {
            return context.getString(R.string.module_anti_addiction_three_hours_limit_content);
        }

        @Override
        public int getBtnTextResId() {
            return RES_DEFAULT;
        }
    }

    /**
     * 限制一个小时半的游戏时间
     */
    private static final class NormalDayLimit implements ITimeLimit {

        @Override
        public String getLimitContent(Context context) {
            return context.getString(R.string.module_anti_addiction_one_and_half_hour_limit_content);
        }

        @Override
        public int getBtnTextResId() {
            return RES_DEFAULT;
        }
    }

    /**
     * 其他新协议限制
     */
    private static final class NewMinorLimit implements ITimeLimit {

        @Override
        public String getLimitContent(Context context) {
            return context.getString(R.string.module_anti_addiction_new_minor_limit_content);
        }

        @Override
        public int getBtnTextResId() {
            return R.string.module_anti_addiction_common_btn_confirm_and_exit;
        }
    }

    /**
     * Strategy for each limit type: content text built from a Context, and a button label id where
     * RES_DEFAULT means keep the common confirm label.
     */
    private interface ITimeLimit {
        String getLimitContent(Context context);

        int getBtnTextResId();
    }
}

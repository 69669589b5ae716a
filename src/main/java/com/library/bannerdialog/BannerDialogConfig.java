/*
 * Holds static settings and per-type counters for the banner dialogs. Show counts and last-show
 * times are persisted through SpUtil under keys formed by appending the type number, for example
 * KEY_COUNT with type 3 gives "key_count3". updateConfig writes these values, and getShowCount
 * reads them and may reset the count. Which types were clicked is kept only in an in-memory map
 * that is lost with the process. The interval fields are in milliseconds, and init switches them
 * to shorter values in test mode.
 */
package com.library.bannerdialog;

import com.library.utils.DebugUtil;
import com.library.utils.SpUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BannerDialogConfig {

    public static final String KEY_COUNT = "key_count";
    public static final String KEY_TIME = "key_time";
    public static final String KEY_LAST_BANNERDIALOG_SHOW = "key_last_bannerdialog_show";
    public static final String KEY_FROM = "key_from";
    public static final String TAG = "BannerDialog";
    /**
     * Among these flags, this class itself reads only bEnable, and only through enable().
     */
    public static boolean bIsForeground = false;
    public static boolean bIsScreenLocked = false;
    public static boolean bEnable;
    public static long sLastStopTime = 0;
    /**
     * The defaults are 20 minutes and 5 minutes in milliseconds, and they apply until init is
     * called.
     */
    public static long intervalTime = 20 * 60 * 1000;
    public static long timeTaskInterval = 5 * 60 * 1000;

    private static Map<String, Boolean> bannerFromMap = new HashMap<>();

    public interface BannerDialogType {
        int ENERGY_FULL = 0; //体力值满
        int OLD_USER_RETURN = 1; //老用户归来
        int GO_RED_ENVELOPE = 2; //去领现金
        int GO_COIN = 3; //去领金币
        int GO_PASS_TASK = 4; //去闯关
        int LUNCH_FUN = 5; //中午饭后答题
        int DINNER_FUN = 6; //晚上饭后答题
    }

    public interface BannerDialogKey {
        String KEY_ENERGY_FULL = "key_is_energy_full";
        String KEY_PASS_TASK_TIME = "key_pass_task_time";
    }

    public static void init() {
        // Test builds use 3 minutes and 2 minutes instead of 20 and 5.
        intervalTime = DebugUtil.INSTANCE.isTest() ? (3 * 60 * 1000) : (20 * 60 * 1000);
        timeTaskInterval = DebugUtil.INSTANCE.isTest() ? (2 * 60 * 1000) : (5 * 60 * 1000);
    }

    public static boolean enable() {
        return bEnable;
    }

    public static void updateConfig(int type, int count, long time) {
        // Both values are stored under the same type suffix, so getShowCount and
        // getLastShowTime(type) read back exactly what was written here.
        SpUtil.writeInt(KEY_COUNT + type, count);
        SpUtil.writeLong(KEY_TIME + type, time);
    }

    public static int getShowCount(int type) {
        Calendar calendar = Calendar.getInstance();
        int count = 0;
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        long today = calendar.getTimeInMillis();
        // The slot boundaries are 9:00, 12:00 and 21:00; HOUR_OF_DAY 24 is rolled by the lenient
        // Calendar to midnight at the start of the next day.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        long morning = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        long noon = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        long dinner = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        long night = calendar.getTimeInMillis();
        int savedCount = SpUtil.readInt(KEY_COUNT + type, 0);
        long cacheTime = SpUtil.readLong(KEY_TIME + type);
        long now = System.currentTimeMillis();
        // The count is reset each day, and for the energy-full dialog also at each new time slot
        if (cacheTime < today) {
            // Both reset branches write 0 and return 0 but leave the stored time as it was; the
            // caller's later updateConfig then writes the new time.
            SpUtil.writeInt(KEY_COUNT + type, 0);
        } else if (type == BannerDialogType.ENERGY_FULL
                && ((now >= morning && now <= noon && cacheTime < morning)
                || (now >= noon && now <= dinner && cacheTime < noon)
                || (now >= dinner && now <= night && cacheTime < dinner))) {
            // For example, with ENERGY_FULL, cacheTime at 10:30 today and now at 13:00, the noon
            // slot matches because cacheTime is before noon, so the method returns 0; before 9:00
            // no slot matches and the saved count is kept.
            SpUtil.writeInt(KEY_COUNT + type, 0);
        } else {
            count = savedCount;
        }
        return count;
    }

    public static long getLastShowTime(int type) {
        return SpUtil.readLong(KEY_TIME + type);
    }

    /**
     * ENERGY_FULL allows 3 shows between 12:00 and 21:00 and 2 at other times; every other type
     * allows 1.
     */
    public static int getCanShowCount(int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        long noon = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        long dinner = calendar.getTimeInMillis();
        long now = System.currentTimeMillis();
        return type == BannerDialogType.ENERGY_FULL ? (now >= noon && now <= dinner ? 3 : 2) : 1;
    }

    public static void updateFromConfig(int type, boolean from) {
        String key = KEY_FROM + type;
        if (bannerFromMap != null) {
            bannerFromMap.put(key, from);
        }
    }

    public static boolean getFromConfig(int type) {
        String key = KEY_FROM + type;
        // The containsKey check keeps get from returning null, which would throw when it is
        // unboxed to boolean.
        if (bannerFromMap != null && bannerFromMap.containsKey(key)) {
            return bannerFromMap.get(key);
        }
        return false;
    }

    /**
     * This is the global last-show time; the overload that takes a type reads the per-type key
     * instead.
     */
    public static void setLastShowTime(long time) {
        SpUtil.writeLong(KEY_LAST_BANNERDIALOG_SHOW, time);
    }

    public static long getLastShowTime() {
        return SpUtil.readLong(KEY_LAST_BANNERDIALOG_SHOW);
    }

    public static String getTypeName(int type) {
        // An unknown type returns this empty string, and callers then send it as the dialog name.
        String name = "";
        switch (type) {
            case BannerDialogType.ENERGY_FULL:
                name = "体力值已满";
                break;
            case BannerDialogType.OLD_USER_RETURN:
                name = "老客回归礼";
                break;
            case BannerDialogType.GO_RED_ENVELOPE:
                name = "赚红包";
                break;
            case BannerDialogType.GO_COIN:
                name = "赚金币";
                break;
            case BannerDialogType.GO_PASS_TASK:
                name = "今天未闯关";
                break;
            case BannerDialogType.LUNCH_FUN:
                name = "12点饭后娱乐";
                break;
            case BannerDialogType.DINNER_FUN:
                name = "18点饭后娱乐";
                break;
        }
        return name;
    }
}

package com.obraren.antiaddictionsdk.utils;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's stored state, in its own MMKV store: the logged-in user (name, token, device id, the minor's allowed
 * minutes, adult or not) and the tourist and minor play records. Tourist play time, tourist entries and minor play
 * time count per day; a new day starts them from zero.
 */
public class AntiAddictionSPUtil {
    private static final String MMKV_ID = "anti_addiction_sdk";

    private static final String KEY_USER_NAME = "login_user_name";
    private static final String KEY_USER_TOKEN = "login_user_token";
    private static final String KEY_DEVICE_ID = "login_device_id";
    private static final String KEY_MINOR_LIMIT_TIME = "minor_limit_time";
    private static final String KEY_IS_ADULT = "is_adult";

    private static final String KEY_TOURIST_START = "tourist_start_timestamp";
    private static final String KEY_TOURIST_DAY = "tourist_day";
    private static final String KEY_TOURIST_ENTER_TIMES = "tourist_enter_times";
    private static final String KEY_TOURIST_GAME_TIME = "tourist_game_time";
    private static final String KEY_MINOR_DAY = "minor_day";
    private static final String KEY_MINOR_GAME_TIME = "minor_game_time";

    private static final String[] TOURIST_COUNTERS = {KEY_TOURIST_ENTER_TIMES, KEY_TOURIST_GAME_TIME};

    private static final AntiAddictionSPUtil sInstance = new AntiAddictionSPUtil();

    private AntiAddictionSPUtil() {
    }

    public static AntiAddictionSPUtil getInstance() {
        return sInstance;
    }

    private MMKV store() {
        return MMKV.mmkvWithID(MMKV_ID);
    }

    /**
     * A user counts as logged in while a token is stored.
     */
    public boolean hasUserLogin() {
        return !TextUtils.isEmpty(getLoginUserToken());
    }

    public String getLoginUserName() {
        return store().decodeString(KEY_USER_NAME, null);
    }

    public String getLoginUserToken() {
        return store().decodeString(KEY_USER_TOKEN, null);
    }

    public String getLoginDeviceID() {
        return store().decodeString(KEY_DEVICE_ID, null);
    }

    public void setLoginUserInfo(String account, String token, String deviceId, int remainMins, boolean isAdult) {
        MMKV store = store();
        store.encode(KEY_USER_NAME, account);
        store.encode(KEY_USER_TOKEN, token);
        store.encode(KEY_DEVICE_ID, deviceId);
        store.encode(KEY_MINOR_LIMIT_TIME, remainMins);
        store.encode(KEY_IS_ADULT, isAdult);
    }

    public void clearUserData() {
        MMKV store = store();
        store.removeValueForKey(KEY_USER_NAME);
        store.removeValueForKey(KEY_USER_TOKEN);
        store.removeValueForKey(KEY_DEVICE_ID);
        store.removeValueForKey(KEY_MINOR_LIMIT_TIME);
        store.removeValueForKey(KEY_IS_ADULT);
    }

    public boolean isUserAdult() {
        return store().decodeBool(KEY_IS_ADULT, false);
    }

    /**
     * The minutes a minor may still play, as saved at login.
     */
    public int getMinorLimitTime() {
        return store().decodeInt(KEY_MINOR_LIMIT_TIME, 0);
    }

    public void resetMinorLimitTime() {
        store().encode(KEY_MINOR_LIMIT_TIME, 0);
    }

    /**
     * Adds the played milliseconds to today's minor play time and returns the new total.
     */
    public long updateMinorGameTime(int addMs) {
        MMKV store = store();
        startToday(store, KEY_MINOR_DAY, KEY_MINOR_GAME_TIME);
        return add(store, KEY_MINOR_GAME_TIME, addMs);
    }

    /**
     * Marks tourist mode from now on and counts one more tourist entry today.
     */
    public void setTouristStartTimestamp() {
        MMKV store = store();
        startToday(store, KEY_TOURIST_DAY, TOURIST_COUNTERS);
        store.encode(KEY_TOURIST_START, System.currentTimeMillis());
        store.encode(KEY_TOURIST_ENTER_TIMES, store.decodeInt(KEY_TOURIST_ENTER_TIMES, 0) + 1);
    }

    public boolean isLastTimeInTouristMode() {
        return store().decodeLong(KEY_TOURIST_START, 0L) > 0L;
    }

    /**
     * Leaves tourist mode; today's tourist time and entries stay counted.
     */
    public void clearTouristData() {
        store().removeValueForKey(KEY_TOURIST_START);
    }

    /**
     * Adds the played milliseconds to today's tourist play time and returns the new total.
     */
    public long updateTouristGameTime(int addMs) {
        MMKV store = store();
        startToday(store, KEY_TOURIST_DAY, TOURIST_COUNTERS);
        return add(store, KEY_TOURIST_GAME_TIME, addMs);
    }

    public int getTouristEnterTimes() {
        MMKV store = store();
        startToday(store, KEY_TOURIST_DAY, TOURIST_COUNTERS);
        return store.decodeInt(KEY_TOURIST_ENTER_TIMES, 0);
    }

    private long add(MMKV store, String timeKey, int addMs) {
        long total = store.decodeLong(timeKey, 0L) + addMs;
        store.encode(timeKey, total);
        return total;
    }

    /**
     * Zeroes the day's counters when the stored day is not today.
     */
    private void startToday(MMKV store, String dayKey, String... counterKeys) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (!today.equals(store.decodeString(dayKey, null))) {
            for (String key : counterKeys) {
                store.removeValueForKey(key);
            }
            store.encode(dayKey, today);
        }
    }
}

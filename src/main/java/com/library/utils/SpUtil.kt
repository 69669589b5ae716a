/*
 * Keeps the app's persistent flags, counters, timestamps and identifiers in one MMKV store with
 * the ID "com.library". Generic typed read and write helpers wrap MMKV's decode and encode calls
 * with fixed defaults. The named accessors below them each fix one private key and its default, so
 * callers never handle key strings. A few accessors do more than read or write: they increment
 * counters, stamp the time of a change, reset a daily count, or open a time window. All of them
 * share the single `localData` instance.
 */
package com.library.utils

import com.base.util.DateTimeUtils
import com.tencent.mmkv.MMKV

object SpUtil {
    /**
     * The object is created on first access, so MMKV must already be initialized by then, or this
     * call fails. Every key below lives in this one store, and `removeAll` wipes all of them
     * together.
     */
    private val localData: MMKV = MMKV.mmkvWithID("com.library")

    /**
     * The string values, not the constant names, are what is stored on disk. Changing a value
     * means earlier saved data under the old string is no longer found, so existing values such as
     * "key_onr_key_fix_count" must be kept as they are.
     */
    private const val KEY_USE_CALLSHOW = "key_use_callshow"

    private const val KEY_FIRST_LAUNCH = "key_first_launch"
    private const val KEY_FIRST_START_APP = "key_first_start_app"
    private const val KEY_IS_SHOW_PERMISSION_REPAIR_GUIDE = "key_is_show_permission_repair_guide"
    private const val KEY_USER_IS_LOGOUT = "key_user_is_logout"

    private const val KEY_NEW_USER_DIALOG = "key_new_user_dialog"

    private const val KEY_LOCK_SCREEN_AD = "key_lock_screen_ad"

    private const val KEY_SHOW_THEME_SELECT_GUIDE = "key_show_theme_select_guide"

    private const val KEY_ONE_KEY_FIX_COUNT = "key_onr_key_fix_count"

    private const val KEY_FIRST_CALL_COMPLETE = "key_first_call_complete"

    private const val KEY_SHOW_THEME_CONTACT_GUIDE = "key_show_theme_contact_guide"

    private const val KEY_CLOSE_RETAIN_COUNT = "key_close_retain_count"

    private const val KEY_ORIGINAL_CHANNEL = "key_original_channel"

    private const val KEY_SHOW_PAGE_SCROLL_GUIDE = "key_show_page_scroll_guide"

    private const val KEY_FIRST_THEME_DETAIL = "key_first_theme_detail"

    private const val KEY_MINE_FIX_GUIDE = "key_mine_fix_guide"

    private const val KEY_THEME_FIRST_PAGE = "key_theme_first_page"

    private const val KEY_SHOW_LOCAL_VIDEO_GUIDE = "key_show_local_video_guide"

    private const val KEY_FIXTOOL_ONEKEY_SHOW = "key_fixtool_onekey_show"

    private const val KEY_FIXTOOL_FAQ_GUIDE = "key_fixtool_faq_guide"

    //唯一设备号
    private const val KEY_DEVICE_ID = "key_device_id"

    //final通道号
    private const val KEY_CHANNEL_ID = "key_channel_id"

    //当前版本号
    private const val KEY_VERSION_CODE = "key_version_code"

    private const val KEY_RELEASE_ENVIRONMENT = "key_release_environment"

    private const val KEY_CLICK_LIKE_NUM = "key_click_like_num"

    private const val KEY_SHOW_WALLPAPER_RING_GUIDE = "key_show_wallpaper_ring_guide"

    //是否第一次设置过壁纸
    private const val KEY_IS_FIRST_SET_WALLPAPER = "key_is_first_set_wallpaper"

    //是否第一次设置过铃声
    private const val KEY_IS_FIRST_SET_RING = "key_is_first_set_ring"

    //是否第一次插屏模版广告曝光
    private const val KEY_IS_FIRST_TEMPLATE_EXPOSURE = "key_is_first_template_exposure"

    //是否第一次滑屏幕
    private const val KEY_IS_FIRST_FLING = "key_is_first_fling"

    private const val KEY_TODAY_VIDEO_BROWSE_TIME = "key_today_video_browse_time"

    private const val KEY_STRONG_PERMISSION_DIALOG_SHOW = "key_strong_permission_dialog_show"

    private const val KEY_TODAY_VIDEO_LASTTIME = "key_today_video_last_time"

    private const val KEY_TODAY_VIDEO_FLING_COUNT = "key_today_video_fling_count"

    private const val KEY_TODAY_VIDEO_ADD_COIN_AMOUNT = "key_today_video_add_coin_amount"

    private const val KEY_TODAY_VIDEO_ADD_COIN_COUNT = "key_today_video_add_coin_count"

    private const val KEY_IS_FIRST_SET_CALLSHOW = "key_is_first_set_callshow"

    private const val KEY_IS_FIRST_SHOW_CALLSHOW_AD = "key_is_first_set_callshow_ad"

    private const val KEY_TODAY_CALLSHOW_ADD_COIN_COUNT = "key_today_callshow_add_coin_count"

    private const val KEY_TODAY_CALLSHOW_ADD_COIN_AMOUNT = "key_today_callshow_add_coin_amount"

    private const val KEY_TODAY_CALLSHOW_LASTTIME = "key_today_callshow_last_time"

    private const val KEY_NEED_TASK_CENTER_GUIDE = "key_need_task_center_guide"

    private const val KEY_IS_FIRST_BROWSE_SHORT_VIDEO = "key_is_first_browse_short_video"

    //是否需要显示新用户奖励弹框
    private const val KEY_NEED_NEW_USER_REWARD_DIALOG = "key_need_new_user_reward_dialog"

    //设置铃声音频存储权限被拒绝
    private const val KEY_SET_RING_DENIED_PERMISSION = "key_set_ring_denied_permission"

    private const val KEY_SHOW_RING_GUIDE = "key_show_ring_guide"

    private const val KEY_NEW_USER_NO_SHOW_GIFTAD = "key_new_user_no_show_giftad"
    /**
     * Holds an absolute epoch-millisecond deadline, not a duration; `setNewUserShowGiftAd` writes
     * it and `newUserShowGiftAd` compares the current time against it.
     */
    private const val KEY_NEW_USER_NO_SHOW_GIFTAD_TIME = "key_new_user_no_show_giftad_time"

    private const val KEY_SHOW_WALLPAPER_GUIDE = "key_show_wallpaper_guide"
    private const val KEY_SHOW_VIDEO_WATCH_GUIDE = "key_show_video_watch_guide"

    private const val KEY_SHOW_KSVIDEO_WATCH_GUIDE = "key_show_ksvideo_watch_guide"

    private const val KEY_SHOW_VIDEO_SCROLL_PAGE_GUIDE = "key_show_video_scroll_page_guide"

    private const val KEY_SHOW_CLEAN_DIALOG = "key_show_clean_dialog"

    private const val KEY_HAS_REAL_JUDGE = "key_has_real_judge"

    private const val KEY_GET_GUIDE_MONEY = "key_get_guide_money"

    private const val KEY_HAS_INIT_DANGER_SDK = "key_has_init_danger_sdk"

    private const val KEY_UPLOAD_GT_TIME = "key_upload_gt_time"

    private const val KEY_GET_MONEY_TOKEN = "key_get_money_token"

    private const val KEY_LAST_LOCKSCREEN_JUMP_TIME = "key_last_lockscreen_jump_time"
    private const val KEY_LOCKSCREEN_JUMP_COUNT = "key_lockscreen_jump_count"

    private const val KEY_HIDE_ICON_CONFIG = "KEY_HIDE_ICON_CONFIG"
    private const val KEY_NEED_USER_GUIDE = "key_need_user_guide"
    private const val KEY_HIDE_ICON_CONFIG_TIMER = "KEY_HIDE_ICON_CONFIG_TIMER"

    private const val KEY_FIRST_DAY_USER_TIME = "key_first_day_user_time"

    private const val KEY_AUDIT_SHOW_LOCKSCREEN = "key_audit_show_lockscreen"

    private const val KEY_STORE_DENIED_PERMISSION = "key_store_denied_permission"

    private const val KEY_HAS_CLOSE_PUSH = "key_has_close_push"

    private const val KEY_FIRST_WATCH_VIDEO = "key_first_watch_video"

    @JvmStatic
    fun readString(key: String): String {
        // A missing key yields the empty string, so callers cannot tell "never stored" from
        // "stored empty".
        return localData.decodeString(key, "")!!
    }

    @JvmStatic
    fun readString(key: String, defaultValue: String): String {
        // A missing key returns `defaultValue`; a key that was stored returns the stored text,
        // even if it is empty.
        return localData.decodeString(key, defaultValue)!!
    }

    @JvmStatic
    fun writeString(key: String, value: String): Boolean {
        // Returns MMKV's success flag; the named setters below drop it.
        return localData.encode(key, value)
    }

    @JvmStatic
    fun readBoolean(key: String, defValue: Boolean): Boolean {
        // Most named boolean getters pass `true` as the default, so a fresh store reports "not yet
        // done / still show" until a setter writes `false`.
        return localData.decodeBool(key, defValue)
    }

    @JvmStatic
    fun readBoolean(key: String): Boolean {
        return localData.decodeBool(key, false)
    }

    @JvmStatic
    fun writeBoolean(key: String, value: Boolean): Boolean {
        return localData.encode(key, value)
    }

    @JvmStatic
    fun readInt(key: String): Int {
        // Missing keys read as 0, which the counters below rely on as their starting value.
        return localData.decodeInt(key, 0)
    }

    @JvmStatic
    fun readInt(key: String, value: Int): Int {
        return localData.decodeInt(key, value)
    }

    @JvmStatic
    fun writeInt(key: String, value: Int): Boolean {
        return localData.encode(key, value)
    }

    @JvmStatic
    fun readLong(key: String): Long {
        // Missing keys read as 0, so every stored timestamp starts at the epoch until it is
        // written.
        return localData.decodeLong(key, 0)
    }

    @JvmStatic
    fun writeLong(key: String, value: Long): Boolean {
        return localData.encode(key, value)
    }

    @JvmStatic
    fun readFloat(key: String): Float {
        return localData.decodeFloat(key, 0.0f)
    }

    @JvmStatic
    fun writeFloat(key: String, value: Float): Boolean {
        return localData.encode(key, value)
    }

    @JvmStatic
    fun readDouble(key: String): Double {
        return localData.decodeDouble(key, 0.0)
    }

    @JvmStatic
    fun writeDouble(key: String, value: Double): Boolean {
        return localData.encode(key, value)
    }

    @JvmStatic
    fun remove(key: String) {
        // Deletes one key, so the next read falls back to that getter's default rather than to a
        // stored false or 0.
        localData.removeValueForKey(key)
    }

    @JvmStatic
    fun removeAll() {
        // Clears the whole "com.library" store, including the device ID, channel, version code and
        // money token. Afterwards every getter returns its default, so flags that default to true
        // read as a fresh install again.
        localData.clearAll()
    }

    fun setUseCallShow(useCallShow: Boolean) {
        writeBoolean(KEY_USE_CALLSHOW, useCallShow)
    }

    @JvmStatic
    fun isUseCallShow(): Boolean {
        // Defaults to `true`, so the feature counts as on until it is explicitly switched off.
        return readBoolean(KEY_USE_CALLSHOW, true)
    }

    @JvmStatic
    fun setFirstLaunch(firstLaunch: Boolean) {
        writeBoolean(KEY_FIRST_LAUNCH, firstLaunch)
    }

    @JvmStatic
    fun isFirstLaunch(): Boolean {
        // Reads `true` until `setFirstLaunch(false)` is called; clearing the store makes it `true`
        // again.
        return readBoolean(KEY_FIRST_LAUNCH, true)
    }

    @JvmStatic
    fun setNewUserDialog(value: Boolean) {
        writeBoolean(KEY_NEW_USER_DIALOG, value)
    }

    @JvmStatic
    fun showNewUserDialog(): Boolean {
        return readBoolean(KEY_NEW_USER_DIALOG, true)
    }

    //----- 锁屏广告
    @JvmStatic
    fun setKeyLockScreenAd(value: Boolean) {
        writeBoolean(KEY_LOCK_SCREEN_AD, value)
    }

    @JvmStatic
    fun getKeyLockScreenAd(): Boolean {
        return readBoolean(KEY_LOCK_SCREEN_AD, true)
    }

    //----- 主题选择引导
    @JvmStatic
    fun setKeyShowThemeSelectGuide(value: Boolean) {
        writeBoolean(KEY_SHOW_THEME_SELECT_GUIDE, value)
    }

    @JvmStatic
    fun needShowThemeSelectGuide(): Boolean {
        return false
    }

    //----- 一键修复
    @JvmStatic
    fun getOneKeyFixCount(): Int {
        // Missing key gives 0, so the first call to `addOneKeyFixCount` stores 1.
        return readInt(KEY_ONE_KEY_FIX_COUNT, 0)
    }

    @JvmStatic
    fun addOneKeyFixCount() {
        // Read-then-write increment through `getOneKeyFixCount`; for example, a stored 4 becomes
        // 5.
        writeInt(KEY_ONE_KEY_FIX_COUNT, getOneKeyFixCount() + 1)
    }

    @JvmStatic
    fun setKeyFirstCallComplete(firstCallComplete: Boolean) {
        writeBoolean(KEY_FIRST_CALL_COMPLETE, firstCallComplete)
    }

    @JvmStatic
    fun isFirstCallComplete(): Boolean {
        // Defaults to `true` until `setKeyFirstCallComplete(false)` records that the first call
        // has finished.
        return readBoolean(KEY_FIRST_CALL_COMPLETE, true)
    }

    @JvmStatic
    fun setKeyShowThemeContactGuide(value: Boolean) {
        writeBoolean(KEY_SHOW_THEME_CONTACT_GUIDE, value)
    }

    @JvmStatic
    fun needShowThemeContactGuide(): Boolean {
        return readBoolean(KEY_SHOW_THEME_CONTACT_GUIDE, true)
    }

    @JvmStatic
    fun setKeyCloseRetainCount(count: Int) {
        writeInt(KEY_CLOSE_RETAIN_COUNT, count)
    }

    @JvmStatic
    fun getCloseRetainCount(): Int {
        return readInt(KEY_CLOSE_RETAIN_COUNT, 0)
    }

    //----- 原始渠道号
    @JvmStatic
    fun setKeyOriginalChannel(channel: String) {
        writeString(KEY_ORIGINAL_CHANNEL, channel)
    }

    @JvmStatic
    fun getOriginalChannel(): String {
        // Empty string when no channel has been saved.
        return readString(KEY_ORIGINAL_CHANNEL)
    }

    //----- 主题页面滑动引导
    @JvmStatic
    fun setKeyShowPageScrollGuide(value: Boolean) {
        writeBoolean(KEY_SHOW_PAGE_SCROLL_GUIDE, value)
    }

    @JvmStatic
    fun needShowPageScrollGuide(): Boolean {
        // True only when the scroll-guide flag is still set and the theme detail page has already
        // been opened. On a fresh store `isFirstThemeDetail()` is true, so this returns false
        // until `setKeyFirstThemeDetail(false)` is written.
        return readBoolean(KEY_SHOW_PAGE_SCROLL_GUIDE, true) && !isFirstThemeDetail()
    }

    //----- 第一次进入主题详情页面
    @JvmStatic
    fun setKeyFirstThemeDetail(value: Boolean) {
        writeBoolean(KEY_FIRST_THEME_DETAIL, value)
    }

    @JvmStatic
    fun isFirstThemeDetail(): Boolean {
        // Also gates `needShowPageScrollGuide`; writing false here is what lets that guide appear.
        return readBoolean(KEY_FIRST_THEME_DETAIL, true)
    }

    //----- 我的修复引导时间
    @JvmStatic
    fun setKeyMineFixGuideTime(time: Long) {
        writeLong(KEY_MINE_FIX_GUIDE, time)
    }

    @JvmStatic
    fun getMineFixGuideTime(): Long {
        // Stored as a raw Long; 0 means no time has been recorded.
        return readLong(KEY_MINE_FIX_GUIDE)
    }

    //主题第一页
    @JvmStatic
    fun setThemeFirstPage(page: Int) {
        writeInt(KEY_THEME_FIRST_PAGE, page)
    }

    @JvmStatic
    fun getThemeFirstPage(): Int {
        // Defaults to 1, not 0, so page numbering starts at 1 when nothing is stored.
        return readInt(KEY_THEME_FIRST_PAGE, 1)
    }

    //设置显示本地视频引导
    @JvmStatic
    fun setKeyShowLocalVideoGuide(canShow: Boolean) {
        writeBoolean(KEY_SHOW_LOCAL_VIDEO_GUIDE, canShow)
    }

    //能不能显示本地视频引导
    @JvmStatic
    fun isCanShowLocalVideoGuide(): Boolean {
        return readBoolean(KEY_SHOW_LOCAL_VIDEO_GUIDE, true)
    }

    //设置一键修复能否显示
    @JvmStatic
    fun setKeyFixtoolOnekeyShow(show: Boolean) {
        writeBoolean(KEY_FIXTOOL_ONEKEY_SHOW, show)
    }

    //能不能显示一键修复
    @JvmStatic
    fun isCanShowFixtoolOnekey(): Boolean {
        return readBoolean(KEY_FIXTOOL_ONEKEY_SHOW, true)
    }

    //一键修复faq 引导气泡是否展示
    @JvmStatic
    fun setKeyFixtoolFaqGuide(show: Boolean) {
        writeBoolean(KEY_FIXTOOL_FAQ_GUIDE, show)
    }

    //faq引导 气泡能不能显示
    fun isCanShowFixtoolFaqGuide(): Boolean {
        return readBoolean(KEY_FIXTOOL_FAQ_GUIDE, true)
    }

    //存储deviceid
    @JvmStatic
    fun setKeyDeviceId(deviceId: String) {
        writeString(KEY_DEVICE_ID, deviceId)

    }

    @JvmStatic
    fun getKeyDeviceId(): String {
        // Empty string until `setKeyDeviceId` has been called.
        return readString(KEY_DEVICE_ID)
    }

    //存储终稿通道号
    @JvmStatic
    fun setKeyChannelId(channelId: String) {
        writeString(KEY_CHANNEL_ID, channelId)

    }

    @JvmStatic
    fun getKeyChannelId(): String {
        return readString(KEY_CHANNEL_ID)
    }

    //存储版本号
    @JvmStatic
    fun setKeyVersionCode(versionCode: Int) {
        writeInt(KEY_VERSION_CODE, versionCode)
    }

    @JvmStatic
    fun getKeyVersionCode(): Int {
        // Returns 0 when no version code has been stored yet.
        return readInt(KEY_VERSION_CODE)
    }

    //存储用户使用环境  true为release ，false为debug
    @JvmStatic
    fun setKeyReleaseEnvironment(releaseEnvironment: Boolean) {
        writeBoolean(KEY_RELEASE_ENVIRONMENT, releaseEnvironment)
    }

    @JvmStatic
    fun getKeyReleaseEnvironment(): Boolean {
        // Defaults to `false`, so per the note above an unset store reads as the debug
        // environment.
        return readBoolean(KEY_RELEASE_ENVIRONMENT)
    }

    //点击喜欢按钮的次数加一
    @JvmStatic
    fun updateClickLike() {
        // Read-then-write increment through `getClickLike`; for example, 0 becomes 1 on the first
        // click.
        writeInt(KEY_CLICK_LIKE_NUM, getClickLike() + 1)
    }

    //点击喜欢按钮的次数
    @JvmStatic
    fun getClickLike(): Int {
        return readInt(KEY_CLICK_LIKE_NUM, 0)
    }

    //铃声-壁纸引导
    @JvmStatic
    fun setWallpaperRingGuide(show: Boolean) {
        writeBoolean(KEY_SHOW_WALLPAPER_RING_GUIDE, show)
    }

    @JvmStatic
    fun isCanShowWallpaperRingGuide(): Boolean {
        // Unlike most guide flags this defaults to `false`, so the guide stays hidden until
        // `setWallpaperRingGuide(true)` is called.
        return readBoolean(KEY_SHOW_WALLPAPER_RING_GUIDE, false)
    }

    //第一次设置壁纸
    @JvmStatic
    fun setIsFirstSetWallpaper(isFirst: Boolean) {
        writeBoolean(KEY_IS_FIRST_SET_WALLPAPER, isFirst)
    }

    @JvmStatic
    fun isFirstSetWallpaper(): Boolean {
        return readBoolean(KEY_IS_FIRST_SET_WALLPAPER, true)
    }

    //第一次设置铃声
    @JvmStatic
    fun setIsFirstSetRing(isFirst: Boolean) {
        writeBoolean(KEY_IS_FIRST_SET_RING, isFirst)
    }

    @JvmStatic
    fun isFirstSetRing(): Boolean {
        return readBoolean(KEY_IS_FIRST_SET_RING, true)
    }

    //第一次插屏模板广告曝光
    @JvmStatic
    fun setIsFirstTemplateExposure(isFirst: Boolean) {
        writeBoolean(KEY_IS_FIRST_TEMPLATE_EXPOSURE, isFirst)
    }

    @JvmStatic
    fun isFirstTemplateExposure(): Boolean {
        return readBoolean(KEY_IS_FIRST_TEMPLATE_EXPOSURE, true)
    }

    @JvmStatic
    fun getStrongPermissionDialogShowTimes(): Int {
        return readInt(KEY_STRONG_PERMISSION_DIALOG_SHOW, 0)
    }

    @JvmStatic
    fun setStrongPermissionDialogShowTimes(times: Int) {
        // A negative `times` increments the stored count; zero or positive overwrites it. For
        // example, with 2 stored, passing -1 stores 3 and passing 0 resets it to 0.
        writeInt(
            KEY_STRONG_PERMISSION_DIALOG_SHOW,
            if (times < 0) getStrongPermissionDialogShowTimes() + 1 else times
        )
    }

    //第一次滑屏幕
    @JvmStatic
    fun setKeyIsFirstFling(isFirst: Boolean) {
        writeBoolean(KEY_IS_FIRST_FLING, isFirst)
    }

    @JvmStatic
    fun isFirstFling(): Boolean {
        return readBoolean(KEY_IS_FIRST_FLING, true)
    }

    @JvmStatic
    fun setTodayVideoLastTime(time: Long) {
        writeLong(KEY_TODAY_VIDEO_LASTTIME, time)
    }

    @JvmStatic
    fun getTodayVideoLastTime() = readLong(KEY_TODAY_VIDEO_LASTTIME)

    @JvmStatic
    fun setTodayVideoFlingCount(count: Int) {
        writeInt(KEY_TODAY_VIDEO_FLING_COUNT, count)
        // Stamping the time on every count write lets a reader compare it to the current day
        // before trusting the count.
        setTodayVideoLastTime(System.currentTimeMillis())
    }

    @JvmStatic
    fun setTodayVideoAddCoinCount(count: Int) {
        writeInt(KEY_TODAY_VIDEO_ADD_COIN_COUNT, count)
        // Shares the same timestamp key as the fling count, so writing either counter refreshes
        // the time for both.
        setTodayVideoLastTime(System.currentTimeMillis())
    }

    //第一次设置来电秀
    @JvmStatic
    fun setIsFirstSetCallshow(isFirst: Boolean) {
        writeBoolean(KEY_IS_FIRST_SET_CALLSHOW, isFirst)
    }

    //第一次显示来电秀广告
    fun setIsFirstShowCallshowAd(isFirst: Boolean) {
        writeBoolean(KEY_IS_FIRST_SHOW_CALLSHOW_AD, isFirst)
    }

    /**
     * Defaults to `true` until `setIsFirstShowCallshowAd(false)` is written.
     */
    fun isFirstShowCallshowAd() = readBoolean(KEY_IS_FIRST_SHOW_CALLSHOW_AD, true)

    @JvmStatic
    fun isFirstSetCallshow(): Boolean {
        return readBoolean(KEY_IS_FIRST_SET_CALLSHOW, true)
    }

    @JvmStatic
    fun setTodayCallshowLastTime(time: Long) {
        writeLong(KEY_TODAY_CALLSHOW_LASTTIME, time)
    }

    @JvmStatic
    fun getTodayCallshowLastTime() = readLong(KEY_TODAY_CALLSHOW_LASTTIME)

    //需要任务中心引导
    @JvmStatic
    fun setNeedTaskCenterGuide(need: Boolean) {
        writeBoolean(KEY_NEED_TASK_CENTER_GUIDE, need)
    }

    @JvmStatic
    fun isNeedTaskCenterGuide(): Boolean {
        // Defaults to `false`, so the task center guide is off unless it is turned on explicitly.
        return readBoolean(KEY_NEED_TASK_CENTER_GUIDE, false)
    }

    //第一次浏览短视频
    @JvmStatic
    fun setIsFirstBrowseShortVideo(isFirst: Boolean) {
        writeBoolean(KEY_IS_FIRST_BROWSE_SHORT_VIDEO, isFirst)
    }

    @JvmStatic
    fun isFirstBrowseShortVideo(): Boolean {
        return readBoolean(KEY_IS_FIRST_BROWSE_SHORT_VIDEO, true)
    }

    //新用户奖励弹框
    @JvmStatic
    fun setNeedNewUserRewardDialog(need: Boolean) {
        writeBoolean(KEY_NEED_NEW_USER_REWARD_DIALOG, need)
    }

    @JvmStatic
    fun isNeedNewUserRewardDialog(): Boolean {
        return readBoolean(KEY_NEED_NEW_USER_REWARD_DIALOG, true)
    }

    @JvmStatic
    fun setNeedShowRingGuide(need: Boolean) {
        writeBoolean(KEY_SHOW_RING_GUIDE, need)
    }

    @JvmStatic
    fun needShowRingGuide(): Boolean {
        return readBoolean(KEY_SHOW_RING_GUIDE, true)
    }

    @JvmStatic
    fun setNewUserShowGiftAd() {
        // Acts only once: the first call flips the flag to false, so later calls cannot move the
        // deadline.
        if (readBoolean(KEY_NEW_USER_NO_SHOW_GIFTAD, true)) {
            writeBoolean(KEY_NEW_USER_NO_SHOW_GIFTAD, false)
            // 3 * 60 * 60 * 1000 = 10,800,000 ms, so the deadline is three hours after the first
            // call.
            writeLong(KEY_NEW_USER_NO_SHOW_GIFTAD_TIME, System.currentTimeMillis() + (3 * 60 * 60 * 1000))
        }
    }

    @JvmStatic
    fun newUserShowGiftAd(): Boolean {
        // Before `setNewUserShowGiftAd` has ever run, the stored deadline is 0, so this returns
        // true. Right after the first call it returns false for three hours, then true again.
        return System.currentTimeMillis() > readLong(KEY_NEW_USER_NO_SHOW_GIFTAD_TIME)
    }

    @JvmStatic
    fun setNeedShowWallpaperGuide(need: Boolean) {
        writeBoolean(KEY_SHOW_WALLPAPER_GUIDE, need)
    }

    @JvmStatic
    fun needShowWallpaperGuide(): Boolean {
        return readBoolean(KEY_SHOW_WALLPAPER_GUIDE, true)
    }

    @JvmStatic
    fun setNeedShowVideoWatchGuide(need: Boolean) {
        writeBoolean(KEY_SHOW_VIDEO_WATCH_GUIDE, need)
    }

    @JvmStatic
    fun needShowVideoWatchGuide(): Boolean {
        return readBoolean(KEY_SHOW_VIDEO_WATCH_GUIDE, true)
    }

    @JvmStatic
    fun setNeedShowKSVideoWatchGuide(need: Boolean) {
        writeBoolean(KEY_SHOW_KSVIDEO_WATCH_GUIDE, need)
    }

    @JvmStatic
    fun needShowKSVideoWatchGuide(): Boolean {
        return readBoolean(KEY_SHOW_KSVIDEO_WATCH_GUIDE, true)
    }

    @JvmStatic
    fun setVideoScrollPageGuide() {
        // Each call adds 1, starting from 0 when the key is missing.
        writeInt(KEY_SHOW_VIDEO_SCROLL_PAGE_GUIDE, readInt(KEY_SHOW_VIDEO_SCROLL_PAGE_GUIDE) + 1)
    }

    @JvmStatic
    fun needShowVideoScrollPageGuide(): Boolean {
        // The counter goes 0 → true, 1 → true, 2 → false, so the guide is allowed until
        // `setVideoScrollPageGuide` has been called twice.
        return readInt(KEY_SHOW_VIDEO_SCROLL_PAGE_GUIDE) < 2
    }

    @JvmStatic
    fun hasInitDangerSDK() = readBoolean(KEY_HAS_INIT_DANGER_SDK, false)

    @JvmStatic
    fun setHasInitDangerSDK(agree: Boolean) {
        writeBoolean(KEY_HAS_INIT_DANGER_SDK, agree)
    }

    @JvmStatic
    fun setUploadGtTime(time: Long) {
        writeLong(KEY_UPLOAD_GT_TIME, time)
    }

    @JvmStatic
    fun getUploadGtTime(): Long {
        return readLong(KEY_UPLOAD_GT_TIME)
    }

    @JvmStatic
    fun isUserLogout() = readBoolean(KEY_USER_IS_LOGOUT, false)


    @JvmStatic
    fun setUserIsLogout(isOut: Boolean) {
        writeBoolean(KEY_USER_IS_LOGOUT, isOut)
    }

    @JvmStatic
    fun setGetMoneyToken(token: String) {
        writeString(KEY_GET_MONEY_TOKEN, token)
    }

    @JvmStatic
    fun getGetMoneyToken() = readString(KEY_GET_MONEY_TOKEN)

    @JvmStatic
    fun setHasGuideMoney(has: Boolean) {
        writeBoolean(KEY_GET_GUIDE_MONEY, has)
    }

    @JvmStatic
    fun getHasGuideMoney() = readBoolean(KEY_GET_GUIDE_MONEY)

    @JvmStatic
    fun setKeyIsShowPermissionRepairGuide(isShow: Boolean) {
        writeBoolean(KEY_IS_SHOW_PERMISSION_REPAIR_GUIDE, isShow)
    }

    @JvmStatic
    fun getKeyIsShowPermissionRepairGuide() =
        readBoolean(KEY_IS_SHOW_PERMISSION_REPAIR_GUIDE, false)

    fun getLastLockscreenJumpTime() = readLong(KEY_LAST_LOCKSCREEN_JUMP_TIME)
    fun setLastLockscreenJumpTime(value:Long) {
        writeLong(KEY_LAST_LOCKSCREEN_JUMP_TIME,value)
    }

    fun getLockscreenJumpCount(): Int {
        // The reset depends on `DateTimeUtils.isToday` judging the last jump time. Only the count
        // is zeroed here; the timestamp is left as it was, so the reset repeats on every read
        // until `setLastLockscreenJumpTime` stores a time for today.
        if (!DateTimeUtils.isToday(getLastLockscreenJumpTime())) {
            setLockscreenJumpCount(0)
        }
        // Returns 0 when the key is missing or was just reset above.
        return readInt(KEY_LOCKSCREEN_JUMP_COUNT)
    }

    fun setLockscreenJumpCount(value: Int) {
        writeInt(KEY_LOCKSCREEN_JUMP_COUNT,value)
    }

    /**
     * Defaults to `false`; the key string is uppercase, and MMKV keys are case-sensitive.
     */
    fun getHideIconConfig() = readBoolean(KEY_HIDE_ICON_CONFIG, false)

    fun setHideIconConfig(hideIcon: Boolean) {
        writeBoolean(KEY_HIDE_ICON_CONFIG, hideIcon)
    }

    /**
     * Defaults to `true` until `setNeedUserGuide(false)` is written.
     */
    fun getNeedUserGuide() = readBoolean(KEY_NEED_USER_GUIDE, true)

    fun setNeedUserGuide(needGuide: Boolean) {
        writeBoolean(KEY_NEED_USER_GUIDE, needGuide)
    }

    fun getPostHideIconTime() = readLong(KEY_HIDE_ICON_CONFIG_TIMER)

    fun setPostHideIconTime(hour: Long) {
        // Stores the value exactly as passed; no unit conversion is applied despite the parameter
        // name.
        writeLong(KEY_HIDE_ICON_CONFIG_TIMER, hour)
    }

    var firstStartApp: Boolean
        get() {
            // Read from the store on every access, not cached, so writes from elsewhere are seen
            // at once; defaults to `true`.
            return readBoolean(KEY_FIRST_START_APP, true)
        }
        set(value) {
            writeBoolean(KEY_FIRST_START_APP, value)
        }

    /**
     * Returns 0 until `setFirstDayUserTime` has been called.
     */
    fun getFirstDayUserTime() = readLong(KEY_FIRST_DAY_USER_TIME)

    fun setFirstDayUserTime(time: Long) {
        writeLong(KEY_FIRST_DAY_USER_TIME, time)
    }

    /**
     * Despite the name this stores a Long value, 0 when absent, not a boolean.
     */
    fun getStoreDeniedPermission() = readLong(KEY_STORE_DENIED_PERMISSION)

    fun setStoreDeniedPermission(time: Long) {
        writeLong(KEY_STORE_DENIED_PERMISSION, time)
    }

    fun setHasClosePush(has: Boolean) {
        writeBoolean(KEY_HAS_CLOSE_PUSH, has)
    }

    /**
     * Defaults to `false` until `setHasClosePush(true)` is written.
     */
    fun getHasClosePush() = readBoolean(KEY_HAS_CLOSE_PUSH, false)

    /**
     * Defaults to `true` until `setFirstWatchVideo(false)` records the first watch.
     */
    fun getFirstWatchVideo() = readBoolean(KEY_FIRST_WATCH_VIDEO, true)

    fun setFirstWatchVideo(isFirst: Boolean) {
        writeBoolean(KEY_FIRST_WATCH_VIDEO, isFirst)
    }
}

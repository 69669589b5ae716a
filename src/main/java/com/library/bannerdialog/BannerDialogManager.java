/*
 * Runs a periodic background check that may open a promotional popup activity and, ten seconds
 * later, post a matching notification. start() initializes BannerDialogConfig, registers a
 * receiver for unlock and screen-off broadcasts, and starts an RxJava interval whose ticks reach
 * checkShowBannerDialog on the main thread. Each check passes global gates (interval since last
 * show, app in background, screen unlocked), shuffles the candidate types and shows the first one
 * canShow accepts. The static fields are shared state: the timer subscription, a one-time init
 * flag, and screenOffDelay, which a lock-blocked check sets and onScreenUnlock consumes to restart
 * the timer.
 */
package com.library.bannerdialog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.text.HtmlCompat;

import com.base.util.ActivityUtils;
import com.base.util.DateTimeUtils;
import com.base.util.HandlerUtils;
import com.blankj.utilcode.util.LogUtils;
import com.unity3d.player.UnityPlayerMainActivity;
import com.library.MainApplication;
import com.library.R;
import com.library.bannerdialog.BannerDialogConfig.BannerDialogKey;
import com.library.bannerdialog.BannerDialogConfig.BannerDialogType;
import com.library.common.SensorDataUtils;
import com.library.utils.DebugUtil;
import com.library.utils.NotificationsUtils;
import com.library.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营位弹窗管理类
 */
public class BannerDialogManager {

    /**
     * Captured in onSubscribe so releaseTimeTask can cancel the running interval before
     * onScreenUnlock starts a new one.
     */
    private static Disposable mTimeTaskDisposable;

    /**
     * Makes start() one-shot, so repeated calls never register a second receiver or run two
     * timers.
     */
    private static boolean bHasInit;

    /**
     * Set only when a tick was skipped because the screen was locked; onScreenUnlock clears it and
     * reschedules.
     */
    private static boolean screenOffDelay;

    /**
     * The first check happens 60000 ms after start, then every BannerDialogConfig.timeTaskInterval
     * ms.
     */
    public static void start() {
        if (bHasInit) return;
        bHasInit = true;
        // Runs before the receiver and timer are set up, because those are the paths that later
        // read BannerDialogConfig.
        BannerDialogConfig.init();
        registerReceiver();
        startTimeTask(60000);
        LogUtils.e("BannerDialog", "开始应用外运营位定时");
    }

    private static void registerReceiver() {
        BannerDialogReceiver bannerDialogReceiver = new BannerDialogReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the application context, so it stays active for the process lifetime
        // rather than for an activity.
        MainApplication.Companion.getApp().registerReceiver(bannerDialogReceiver, intentFilter);
    }

    private static void startTimeTask(long delay) {
        // interval counts on the io scheduler and observeOn moves each tick to the main thread,
        // where the checks and the activity start run; the emitted count itself is ignored.
        Observable.interval(delay, BannerDialogConfig.timeTaskInterval, TimeUnit.MILLISECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mTimeTaskDisposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    checkShowBannerDialog();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    private static void releaseTimeTask() {
        if (mTimeTaskDisposable != null && !mTimeTaskDisposable.isDisposed()) {
            mTimeTaskDisposable.dispose();
            mTimeTaskDisposable = null;
        }
    }

    /**
     * Does nothing unless a previous check was blocked by a locked screen. It replaces the old
     * timer phase, so with a 30-minute interval, a check blocked at 10:00 and an unlock at 10:05
     * leads to the next check at 10:06 instead of 10:30.
     */
    public static void onScreenUnlock() {
        if (screenOffDelay) {
            LogUtils.e("BannerDialog", "解锁屏，1分钟后展示");
            screenOffDelay = false;
            releaseTimeTask();
            startTimeTask(1000 * 60);
        }
    }

    private static void checkShowBannerDialog() {
        long time = System.currentTimeMillis();
        // First gate is the global gap since any recorded show; intervalTime is in milliseconds,
        // so the log divides by 1000 and 60 to print minutes.
        if (time - BannerDialogConfig.getLastShowTime() < BannerDialogConfig.intervalTime) {
            LogUtils.e("BannerDialog", "距离上次展示不足" + BannerDialogConfig.intervalTime / 1000 / 60 + "分钟，禁止展示");
            return;
        }
        if (BannerDialogConfig.bIsForeground) {
            LogUtils.e("BannerDialog", "应用在前台，禁止展示");
            return;
        }
        // Checked after the foreground test, so screenOffDelay is only set when the app is in the
        // background and the interval has already passed.
        if (BannerDialogConfig.bIsScreenLocked) {
            LogUtils.e("BannerDialog", "灭屏或锁屏，禁止展示");
            screenOffDelay = true;
            return;
        }
        LogUtils.e("BannerDialog", "开始寻找可展示弹窗...");
        // OLD_USER_RETURN is not in this list, so its case in canShow is never reached from this
        // method.
        List<Integer> list = Arrays.asList(BannerDialogType.ENERGY_FULL, BannerDialogType.GO_RED_ENVELOPE, BannerDialogType.GO_COIN,
                BannerDialogType.GO_PASS_TASK, BannerDialogType.LUNCH_FUN, BannerDialogType.DINNER_FUN);
        // Arrays.asList is backed by an array and can be shuffled in place; random order gives
        // each qualifying type an equal chance, and the break limits each tick to one popup.
        Collections.shuffle(list);
        for (int type : list) {
            if (canShow(type)) {
                showBannerDialog(type);
                break;
            }
        }
    }

    /**
     * Builds today's midnight and its 8, 9, 12 and 18 o'clock timestamps from one Calendar,
     * computes shared conditions, then applies the rule for the given type. Milliseconds are not
     * reset, so each timestamp carries the current millisecond offset, which is less than a
     * second.
     */
    private static boolean canShow(int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        long startTime = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 8);
        long time_8 = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 9);
        long time_9 = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 12);
        long time_12 = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 18);
        long time_18 = calendar.getTimeInMillis();

        long currentTimeMillis = System.currentTimeMillis();

        boolean isTodayAppStart = isTodayAppStart(startTime);//今日是否启动过应用
        boolean isOldUser = isOldUser();//是否老用户
        boolean isLimitCount = isLimitCount(type);
        // True unless the current time falls in the 9, 12 or 18 o'clock slot, which keeps those
        // slots for the timed types.
        boolean isOutsideHourWindows = isNotHour_9_12_18(currentTimeMillis);

        LogUtils.e("BannerDialog", "【" + BannerDialogConfig.getTypeName(type) + "】");
        LogUtils.e("BannerDialog", "当前时间：" + DateTimeUtils.formatTime(currentTimeMillis, DateTimeUtils.FormatTimeType.HHmmss_en));
        LogUtils.e("BannerDialog", "是否达到次数限制" + isLimitCount);
        switch (type) {
            case BannerDialogType.ENERGY_FULL:
                // Requires the app to have been stopped for over 10 minutes, or 1 minute in test
                // builds, measured from sLastStopTime.
                boolean timeout = System.currentTimeMillis() - BannerDialogConfig.sLastStopTime > (DebugUtil.INSTANCE.isTest() ? 1000 * 60 :  1000 * 60 * 10);
                boolean isEnergyFull = isEnergyFull();//是否体力值已满
                LogUtils.e("BannerDialog", "今日是否启动：" + isTodayAppStart);
                LogUtils.e("BannerDialog", "体力值是否已满：" + isEnergyFull);
                LogUtils.e("BannerDialog", "在后台是否超过10分钟：" + timeout);
                if (isTodayAppStart && isEnergyFull && isOutsideHourWindows && timeout && !isLimitCount) {
                    LogUtils.e("BannerDialog", "可以展示");
                    return true;
                }
                break;
            case BannerDialogType.OLD_USER_RETURN:
                LogUtils.e("BannerDialog", "是否老用户：" + isOldUser);
                LogUtils.e("BannerDialog", "今日是否启动：" + isTodayAppStart);
                // Shown only in the 9 o'clock slot, to an old user who has not opened the app yet
                // today.
                if (isOldUser && isTheTime(currentTimeMillis, time_9) && !isTodayAppStart && !isLimitCount) {
                    LogUtils.e("BannerDialog", "可以展示");
                    return true;
                }
                break;
            case BannerDialogType.GO_RED_ENVELOPE:
            case BannerDialogType.GO_COIN:
                LogUtils.e("BannerDialog", "是否老用户：" + isOldUser);
                // Old users only, from 8:00 onward, outside every hourly slot.
                if (isOldUser && !beforeTime(currentTimeMillis, time_8) && !isTheTime(currentTimeMillis, time_9) && isOutsideHourWindows && !isLimitCount) {
                    LogUtils.e("BannerDialog", "可以展示");
                    return true;
                }
                break;
            case BannerDialogType.GO_PASS_TASK:
                boolean isTodayPassTask = isTodayPassTask();//今日是否闯关
                LogUtils.e("BannerDialog", "是否老用户：" + isOldUser);
                LogUtils.e("BannerDialog", "今日是否闯关：" + isTodayPassTask);
                // Like the previous rule, but also skipped once the user has already passed a
                // level today.
                if (isOldUser && !beforeTime(currentTimeMillis, time_8) && isOutsideHourWindows && !isLimitCount && !isTodayPassTask) {
                    LogUtils.e("BannerDialog", "可以展示");
                    return true;
                }
                break;
            case BannerDialogType.LUNCH_FUN:
                // Fires only in the 12 o'clock slot and has no old-user requirement; the 18
                // o'clock case below works the same way.
                if (isTheTime(currentTimeMillis, time_12) && !isLimitCount) {
                    LogUtils.e("BannerDialog", "可以展示");
                    return true;
                }
                break;
            case BannerDialogType.DINNER_FUN:
                if (isTheTime(currentTimeMillis, time_18) && !isLimitCount) {
                    LogUtils.e("BannerDialog", "可以展示");
                    return true;
                }
                break;
            // Unknown types return here without the closing log line.
            default:
                return false;
        }
        LogUtils.e("BannerDialog", "不可展示");
        return false;
    }

    /**
     * Starts the popup activity from the background and, if notifications are allowed, posts a
     * notification 10 seconds later on the main thread. The delayed re-check skips the
     * notification if the app came to the foreground or a show was recorded during those 10
     * seconds.
     */
    private static void showBannerDialog(int type) {
        LogUtils.e("BannerDialog", "准备展示：" + BannerDialogConfig.getTypeName(type));
        Context context = MainApplication.Companion.getApp();
        Intent intent = new Intent(context, BannerDialogActivity.class);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivityBackstage(MainApplication.Companion.getApp(), intent);
        if (NotificationsUtils.isNotificationEnabled(MainApplication.Companion.getApp())) {
            HandlerUtils.runInMainThread(() -> {
                long currentTime = System.currentTimeMillis();
                long lastTime = BannerDialogConfig.getLastShowTime();
                //应用不在前台且距上次展示已超过间隔时间时再展示通知
                if (!BannerDialogConfig.bIsForeground && currentTime - lastTime > BannerDialogConfig.intervalTime) {
                    sendNotification(type);
                }
            }, 10000L);
        }
    }

    /**
     * Reuses the popup layout as a custom notification view with the close button hidden, picks
     * the icon and text by type, and records the show. Tapping the notification opens
     * UnityPlayerMainActivity with the type as an extra.
     */
    private static void sendNotification(int type) {
        String typeName = BannerDialogConfig.getTypeName(type);
        Context context = MainApplication.Companion.getApp();
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.common_banner_dialog_view);
        remoteView.setViewVisibility(R.id.iv_close, View.GONE);
        switch (type) {
            case BannerDialogType.ENERGY_FULL:
                remoteView.setImageViewResource(R.id.iv_type_logo, R.mipmap.ic_banner_dialog_enery_full);
                remoteView.setTextViewText(R.id.tv_content, HtmlCompat.fromHtml("状元，你的<font color=\"#FE8222\">体力值已满</font>，快去闯关 >>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                break;
            case BannerDialogType.OLD_USER_RETURN:
                remoteView.setImageViewResource(R.id.iv_type_logo, R.mipmap.ic_banner_dialog_old_user_return);
                remoteView.setTextViewText(R.id.tv_content, HtmlCompat.fromHtml("恭喜获得回归<font color=\"#FE8222\">大礼包</font>，再不领就过期了哦 >>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                break;
            case BannerDialogType.GO_RED_ENVELOPE:
                remoteView.setImageViewResource(R.id.iv_type_logo, R.mipmap.ic_banner_dialog_go_red_envelope);
                remoteView.setTextViewText(R.id.tv_content, HtmlCompat.fromHtml("闯关领红包，百元现金<font color=\"#FE8222\">立即提现</font> >>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                break;
            case BannerDialogType.GO_COIN:
                remoteView.setImageViewResource(R.id.iv_type_logo, R.mipmap.ic_banner_dialog_go_coin);
                remoteView.setTextViewText(R.id.tv_content, HtmlCompat.fromHtml("闯关领金币，百元现金<font color=\"#FE8222\">立即提现</font> >>", HtmlCompat.FROM_HTML_MODE_LEGACY));
                break;
            case BannerDialogType.GO_PASS_TASK:
                remoteView.setImageViewResource(R.id.iv_type_logo, R.mipmap.ic_banner_dialog_pass_task);
                remoteView.setTextViewText(R.id.tv_content, "考考你的智力，能闯10关算我输！！");
                break;
            case BannerDialogType.LUNCH_FUN:
            case BannerDialogType.DINNER_FUN:
                remoteView.setImageViewResource(R.id.iv_type_logo, R.mipmap.ic_banner_dialog_after_meal);
                remoteView.setTextViewText(R.id.tv_content, "饭后答成语，有助于消食哟 >>");
                break;
            default:
                break;
        }

        Intent nfIntent = new Intent(context, UnityPlayerMainActivity.class);
        nfIntent.putExtra("type", type);
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A fixed request code with FLAG_UPDATE_CURRENT means all these notifications share one
        // PendingIntent whose extras are replaced by the latest type; FLAG_IMMUTABLE is required
        // on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2048, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        Notification notification;
        // Android O and later need a channel; creating a channel that already exists with the same
        // ID is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            managerCompat.createNotificationChannel(new NotificationChannel("bannnerdialog", "运营活动", NotificationManager.IMPORTANCE_DEFAULT));
            notification = new NotificationCompat.Builder(context, "bannnerdialog")
                .setCustomContentView(remoteView)
                .setCustomBigContentView(remoteView)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .build();
        } else {
            // Below Android O the builder is created without a channel ID.
            notification = new NotificationCompat.Builder(context)
                .setCustomContentView(remoteView)
                .setCustomBigContentView(remoteView)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .build();
        }

        // The fixed ID 2048 makes each new notification replace the previous one instead of
        // stacking.
        managerCompat.notify(2048, notification);

        //记录展示次数和时间
        long currentTime = System.currentTimeMillis();
        // The per-type count grows by one here; isLimitCount compares it against getCanShowCount
        // to stop further shows of this type.
        BannerDialogConfig.updateConfig(type, BannerDialogConfig.getShowCount(type) + 1, currentTime);
        // Feeds the global gap check at the start of checkShowBannerDialog.
        BannerDialogConfig.setLastShowTime(currentTime);
        LogUtils.e("BannerDialog", "展示：" + BannerDialogConfig.getTypeName(type));

        //埋点
        JSONObject params = new JSONObject();
        try {
            params.put("dialog_name_cy", typeName);
            params.put("dialog_type_cy", "消息通知");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorDataUtils.trackEvent("TanChuangZhanShi", params);
    }


    /**
     * Tests whether the current time is within half an interval of a target time. With a 10-minute
     * interval and a 12:00 target, only times strictly between 11:55 and 12:05 match, so at most
     * one tick every interval can land in a slot.
     */
    private static boolean isTheTime(long currentTimeMillis, long time) {
        return Math.abs(currentTimeMillis - time) < BannerDialogConfig.timeTaskInterval / 2;
    }

    /**
     * Rebuilds the 9, 12 and 18 o'clock times for today so it can be called on its own.
     */
    private static boolean isNotHour_9_12_18(long currentTimeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        long time_9 = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 12);
        long time_12 = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 18);
        long time_18 = calendar.getTimeInMillis();
        return !isTheTime(currentTimeMillis, time_9) && !isTheTime(currentTimeMillis, time_12) && !isTheTime(currentTimeMillis, time_18);
    }

    /**
     * Compares the last recorded app start with today's midnight; any value before midnight means
     * the app has not been started today.
     */
    private static boolean isTodayAppStart(long todayStartTime) {
        long startTime = SpUtil.readLong("app_start_time");
        return startTime >= todayStartTime;
    }

    //是否老用户(首次打开应用的时间不是今天)
    private static boolean isOldUser() {
        long first_start_time = SpUtil.readLong("firstOpenAppTime");
        return first_start_time > 0 && !DateTimeUtils.isToday(first_start_time);
    }

    /**
     * Limited once the count reaches the allowed count; for example, 2 shows against an allowance
     * of 2 blocks the type, and an allowance of 0 always blocks it.
     */
    private static boolean isLimitCount(int type) {
        int count = BannerDialogConfig.getShowCount(type);
        int canCount = BannerDialogConfig.getCanShowCount(type);
        return count >= canCount;
    }

    private static boolean beforeTime(long currentTimeMillis, long time) {
        return currentTimeMillis < time;
    }

    /**
     * The pass time is stored as a string of milliseconds; an empty value becomes 0, which is 1970
     * and therefore never today, while non-numeric text makes parseLong throw.
     */
    private static boolean isTodayPassTask() {
        String time_s = SpUtil.readString(BannerDialogKey.KEY_PASS_TASK_TIME, "0");
        long time_l = Long.parseLong(TextUtils.isEmpty(time_s) ? "0" : time_s);
        return DateTimeUtils.isToday(time_l);
    }

    /**
     * parseBoolean returns true only for "true" ignoring case, so any other stored text counts as
     * not full.
     */
    private static boolean isEnergyFull() {
        return Boolean.parseBoolean(SpUtil.readString(BannerDialogKey.KEY_ENERGY_FULL, "false"));
    }
}

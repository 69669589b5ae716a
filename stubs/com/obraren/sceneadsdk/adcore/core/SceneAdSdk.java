/**
 * Stand-in for the ad SDK's SceneAdSdk entry points (stubs/, not the real SDK; no server, no ad network).
 * <ul>
 * <li>preInit / init(application, params): keep the application and params; hasSdkInit() is true after init().</li>
 * <li>getApplication(): the Application seen through any entry point (init, AdWorker, disableAndroidId,
 * checkPrivacyAgreement, ...), else the process's current Application.</li>
 * <li>isDebug(): setting stub.ad.debug when set, else the params' debug switch (false before any params).</li>
 * <li>checkPrivacyAgreement: a plain AlertDialog. callbackAction(0) when it shows; agree gives callbackAction(1)
 * then doAfterAgreed(); disagree gives callbackAction(2) and finishes the activity.</li>
 * <li>deviceActivate / prejudgeNatureChannel: answer on the main thread with a DeviceActivateBean from settings;
 * deviceActivate answers null (a failed request) when stub.ad.activateFail is true.</li>
 * <li>openLogoutPage: a confirm dialog; confirming runs the params' IBeforeLogoutHint, then closes the app's task
 * (finishAffinity).</li>
 * <li>checkAppUnusable: answers appOperationStatus(stub.ad.appUnusable) on the main thread.</li>
 * <li>lockScreen().setEnable: logged and kept, read back by lockScreen().isEnable() (true until set).</li>
 * <li>disableAndroidId, preLoadAd: logged only.</li>
 * </ul>
 * Settings (Java system properties): stub.ad.debug (unset), stub.ad.activateCode (200), stub.ad.activityChannel
 * (""), stub.ad.natureChannel (false), stub.ad.doAfterAgreed (false), stub.ad.appUnusable (false),
 * stub.ad.activateFail (false), stub.ad.mustangUserNum (0), stub.ad.oaid / stub.ad.cdid (unset: null).
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.IDeviceActivateCallback;
import com.obraren.sceneadsdk.deviceActivate.operation.AppOperationStatusCallBack;
import com.obraren.sceneadsdk.privacyAgreement.IPrivacyAgreementCallback;

public final class SceneAdSdk {
    private static final String TAG = "SceneAdSdk";
    private static final LockScreen LOCK_SCREEN = new LockScreen();
    private static volatile Application sApplication;
    private static volatile SceneAdParams sParams;
    private static volatile boolean sInit;
    private static Handler sMainHandler;

    private SceneAdSdk() {
    }

    public static void preInit(Application application, SceneAdParams params) {
        attach(application);
        sParams = params;
        LogUtils.logi(TAG, "preInit " + params);
    }

    public static void init(Application application, SceneAdParams params) {
        attach(application);
        sParams = params;
        sInit = true;
        LogUtils.logi(TAG, "init " + params);
    }

    public static boolean isDebug() {
        String debug = System.getProperty("stub.ad.debug");
        if (debug != null) {
            return Boolean.parseBoolean(debug);
        }
        SceneAdParams params = sParams;
        return params != null && params.isDebug();
    }

    public static Application getApplication() {
        if (sApplication == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    sApplication = (Application) app;
                }
            } catch (Exception e) {
                LogUtils.logw(TAG, "no application yet: " + e);
            }
        }
        return sApplication;
    }

    /** The params of the last preInit / init, or null before any. */
    static SceneAdParams params() {
        return sParams;
    }

    static void attach(Context context) {
        if (sApplication == null && context != null) {
            Context app = context.getApplicationContext();
            if (app instanceof Application) {
                sApplication = (Application) app;
            }
        }
    }

    public static boolean hasSdkInit() {
        return sInit;
    }

    public static int getMustangUserNum() {
        try {
            return Integer.parseInt(System.getProperty("stub.ad.mustangUserNum", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static MdidInfo getMdidInfo() {
        return new MdidInfo(System.getProperty("stub.ad.oaid"), System.getProperty("stub.ad.cdid"));
    }

    public static void disableAndroidId(Application application, boolean disable) {
        attach(application);
        LogUtils.logi(TAG, "disableAndroidId " + disable);
    }

    public static void disableAndroidId(Application application, boolean disable, boolean extra) {
        attach(application);
        LogUtils.logi(TAG, "disableAndroidId " + disable + ", " + extra);
    }

    public static void checkPrivacyAgreement(final Activity activity, final IPrivacyAgreementCallback callback) {
        attach(activity);
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("用户协议与隐私政策")
                    .setMessage("请阅读并同意用户协议与隐私政策后继续使用。")
                    .setCancelable(false)
                    .setPositiveButton("同意", (dialog, which) -> {
                        if (callback != null) {
                            callback.callbackAction(1);
                            callback.doAfterAgreed();
                        }
                    })
                    .setNegativeButton("不同意", (dialog, which) -> {
                        if (callback != null) {
                            callback.callbackAction(2);
                        }
                        activity.finish();
                    })
                    .show();
            if (callback != null) {
                callback.callbackAction(0);
            }
        });
    }

    public static void deviceActivate(int type, final IDeviceActivateCallback callback) {
        LogUtils.logi(TAG, "deviceActivate " + type);
        final DeviceActivateBean bean = Boolean.getBoolean("stub.ad.activateFail") ? null : activateBean();
        mainHandler().post(() -> {
            if (callback != null) {
                callback.onResult(bean);
            }
        });
    }

    public static void prejudgeNatureChannel(final IDeviceActivateCallback callback) {
        final DeviceActivateBean bean = activateBean();
        mainHandler().post(() -> {
            if (callback != null) {
                callback.onResult(bean);
            }
        });
    }

    public static LockScreen lockScreen() {
        return LOCK_SCREEN;
    }

    public static void openLogoutPage(final Activity activity) {
        attach(activity);
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("注销账号")
                    .setMessage("确认注销当前账号？注销后将退出应用。")
                    .setPositiveButton("确认注销", (dialog, which) -> {
                        SceneAdParams params = sParams;
                        if (params != null && params.getBeforeLogoutHint() != null) {
                            params.getBeforeLogoutHint().run();
                        }
                        activity.finishAffinity();
                    })
                    .setNegativeButton("取消", null)
                    .show();
        });
    }

    public static void preLoadAd() {
        LogUtils.logi(TAG, "preLoadAd: nothing to preload in the stand-in");
    }

    public static void checkAppUnusable(Activity activity, final AppOperationStatusCallBack callback) {
        attach(activity);
        final boolean unusable = Boolean.parseBoolean(System.getProperty("stub.ad.appUnusable", "false"));
        mainHandler().post(() -> {
            if (callback != null) {
                callback.appOperationStatus(unusable);
            }
        });
    }

    private static DeviceActivateBean activateBean() {
        int code;
        try {
            code = Integer.parseInt(System.getProperty("stub.ad.activateCode", "200"));
        } catch (NumberFormatException e) {
            code = 200;
        }
        return new DeviceActivateBean(code,
                System.getProperty("stub.ad.activityChannel", ""),
                Boolean.parseBoolean(System.getProperty("stub.ad.natureChannel", "false")),
                Boolean.parseBoolean(System.getProperty("stub.ad.doAfterAgreed", "false")));
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /** The lock-screen switch returned by lockScreen(); the stand-in has no lock screen: it logs and keeps it. */
    public static class LockScreen {
        private volatile boolean enable = true;

        public void setEnable(boolean enable) {
            LogUtils.logi(TAG, "lockScreen setEnable " + enable);
            this.enable = enable;
        }

        public boolean isEnable() {
            return enable;
        }
    }

    /** Device ids returned by getMdidInfo(); null when their setting is unset. */
    public static class MdidInfo {
        private final String oaid;
        private final String cdid;

        MdidInfo(String oaid, String cdid) {
            this.oaid = oaid;
            this.cdid = cdid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getCdid() {
            return cdid;
        }
    }
}

package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's share API (stubs/, not the real SDK), used by the app for WeChat sign-in only. Nothing talks to
 * WeChat: isInstall asks the PackageManager whether the WeChat package (com.tencent.mm) is installed (on API 30+ the
 * app manifest needs {@code <queries><package android:name="com.tencent.mm"/></queries>} for that), and
 * getPlatformInfo answers at once, on the calling thread, from these system properties:
 * <ul>
 *   <li>stub.umeng.result = complete | error | cancel (default complete): which callback follows onStart;</li>
 *   <li>stub.umeng.uid, stub.umeng.openid, stub.umeng.name, stub.umeng.gender, stub.umeng.iconurl: the profile map
 *       given to onComplete, under the keys uid, openid, name, gender, iconurl; a property that is not set leaves its
 *       key out of the map;</li>
 *   <li>stub.umeng.error = the message of the exception given to onError (default "stub.umeng.result=error").</li>
 * </ul>
 */
public class UMShareAPI {
    private static final String TAG = "UMShareAPIStub";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** Action code passed to the listener for a profile request; the app ignores it. */
    private static final int ACTION_GET_PROFILE = 2;
    /** Action code passed to the listener for a deleted authorization; the app ignores it. */
    private static final int ACTION_DELETE = 1;
    private static final String[] PROFILE_KEYS = {"uid", "openid", "name", "gender", "iconurl"};

    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new UMShareAPI(app != null ? app : context);
        }
        return instance;
    }

    /** True when the platform's app (WeChat: com.tencent.mm) is installed on the device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        Context ctx = activity != null ? activity : context;
        try {
            ctx.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Calls onStart, then onComplete, onError or onCancel as stub.umeng.result says. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String result = System.getProperty("stub.umeng.result", "complete");
        Log.i(TAG, "getPlatformInfo " + platform + " -> " + result);
        listener.onStart(platform);
        switch (result) {
            case "error":
                listener.onError(platform, ACTION_GET_PROFILE,
                        new RuntimeException(System.getProperty("stub.umeng.error", "stub.umeng.result=error")));
                break;
            case "cancel":
                listener.onCancel(platform, ACTION_GET_PROFILE);
                break;
            case "complete":
                Map<String, String> data = new HashMap<>();
                for (String key : PROFILE_KEYS) {
                    String value = System.getProperty("stub.umeng." + key);
                    if (value != null) {
                        data.put(key, value);
                    }
                }
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
                break;
            default:
                throw new IllegalStateException("stub.umeng.result must be complete, error or cancel: " + result);
        }
    }

    /** Nothing is stored, so there is nothing to delete; a listener, if given, hears onComplete with an empty map. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Log.i(TAG, "deleteOauth " + platform);
        if (listener != null) {
            listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
        }
    }

    /** The stand-in starts no activity, so there is no result to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

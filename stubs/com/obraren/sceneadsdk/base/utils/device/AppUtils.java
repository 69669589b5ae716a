/**
 * Stand-in for the ad SDK's device AppUtils: an installed app's label and the current process name
 * (stubs/, not the real SDK). getAppName answers null for an unknown package; getCurProcessName never null.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

public class AppUtils {

    private AppUtils() {
    }

    public static String getAppName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? null : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getCurProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                    if (p.pid == pid && p.processName != null) {
                        return p.processName;
                    }
                }
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            if (end > 0) {
                return new String(buf, 0, end, StandardCharsets.UTF_8);
            }
        } catch (Exception ignored) {
        }
        return context != null ? context.getPackageName() : "";
    }
}

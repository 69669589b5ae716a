/**
 * Stand-in for the ad SDK's Machine: device ids (stubs/, not the real SDK). getAndroidId reads
 * Settings.Secure.ANDROID_ID and answers "" when there is none.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.provider.Settings;

public class Machine {

    private Machine() {
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

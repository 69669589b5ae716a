package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for GeTui's push service (stubs/, not the real SDK). The app subclasses it (GPushService) only to hand the
 * class to PushManager.initialize; the stand-in keeps no connection, so the service does nothing and binds nothing.
 */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

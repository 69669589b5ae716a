package com.library.bannerdialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tracks the screen for the banner dialogs: off means locked; the user unlocking it lets a delayed dialog come.
 */
public class BannerDialogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            BannerDialogConfig.bIsScreenLocked = true;
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            BannerDialogConfig.bIsScreenLocked = false;
            BannerDialogManager.onScreenUnlock();
        }
    }
}

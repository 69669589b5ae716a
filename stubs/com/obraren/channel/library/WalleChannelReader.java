package com.obraren.channel.library;

import android.content.Context;

/**
 * Stand-in for the (renamed) Walle channel reader (stubs/, not the real library). No channel is written into this
 * build's APK signing block, so getChannel returns null. Reads no settings.
 */
public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}

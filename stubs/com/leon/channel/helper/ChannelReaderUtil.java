package com.leon.channel.helper;

import android.content.Context;

/**
 * Stand-in for VasDolly's channel reader (stubs/, not the real library). No channel is packed into this build's APK,
 * so there is never a channel to read: getChannel returns null. Reads no settings.
 */
public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}

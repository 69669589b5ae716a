/*
 * Reports ads as allowed unless the channel configuration shields adverts.
 */
package com.library.utils

import com.library.channel.ChannelConfig

object AdUtils {
    fun canShowAd(): Boolean {
        return !ChannelConfig.isAdvertShield
    }
}

/*
 * A hook that the ad SDK runs before logout; it only turns off the SDK's lock screen.
 */
package com.library.channel

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint

/**
 * 在注销时如果锁屏还开启着，注销时锁屏底下会透出主页面，避免有锁屏时在注销时将锁屏关闭
 */
class BeforeLogoutHint : IBeforeLogoutHint {
    override fun run() {
        SceneAdSdk.lockScreen().setEnable(false)
    }
}

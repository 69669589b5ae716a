package com.library.channel

import android.app.Application
import com.common.daoliang.DLSdk
import com.library.utils.CommonUtil
import com.library.utils.DebugUtil
import com.obraren.sceneadsdk.adcore.core.SceneAdParams
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk

/**
 * Starts the SDKs the app bundles. The ad SDK gets the app's statistics callback and logout hint; the SDKs that are
 * not part of this build (JPush, Bugly, outside SDKs) have nothing to start.
 */
class BaseServiceImpl : BaseServiceInterface {

    override fun forceInitOutsideSdk(application: Application, tempChannel: String) {}

    override fun initJPush(application: Application) {}

    override fun initDaoliang(application: Application) {
        DLSdk.init(application, ChannelConfig.activityChannel, BaseConfig.PRODUCT_ID,
            CommonUtil.getABUserType(application), DebugUtil.isTest())
    }

    override fun initUmeng(application: Application, isPreInit: Boolean) {}

    override fun getSceneAdParams(application: Application): SceneAdParams = SceneAdParams.builder()
        .prdId(BaseConfig.PRODUCT_ID)
        .channel(ChannelConfig.activityChannel)
        .isDebug(DebugUtil.isDebug())
        .thirdPartyStatistics(ThirdPartyStatistics())
        .beforeLogoutHint(BeforeLogoutHint())
        .build()

    override fun initBugly(application: Application) {}

    override fun initSceneAdSdk(application: Application, isPreInit: Boolean) {
        if (isPreInit) {
            SceneAdSdk.preInit(application, getSceneAdParams(application))
        } else {
            SceneAdSdk.init(application, getSceneAdParams(application))
        }
    }

    override fun initOutsideSdk(application: Application) {}
}

/*
 * Implements IPushService on top of the GeTui PushManager singleton. init registers GPushService
 * and GAcceptService with the SDK. The alias calls are logged and passed to the SDK, and their
 * Boolean result is returned unchanged. getType returns PushMessageHandler.GE_TUI so callers can
 * tell which channel this is.
 */
package com.library.push.impl

import android.app.Application
import android.content.Context
import com.base.AppCore
import com.base.log.Logger
import com.igexin.sdk.PushManager
import com.library.push.PushMessageHandler
import com.library.push.service.GAcceptService
import com.library.push.service.GPushService
import com.library.push.service.IPushService

class GeTuiPushServiceImpl : IPushService {
    override fun init(application: Application?) {
        // The application parameter is ignored, and both registrations use AppCore.context()
        // instead.
        PushManager.getInstance().initialize(AppCore.context(), GPushService::class.java)
        PushManager.getInstance().registerPushIntentService(AppCore.context(), GAcceptService::class.java)
    }

    override fun bindAlias(context: Context?, alias: String?): Boolean {
        Logger.e("绑定别名： $alias")
        return PushManager.getInstance().bindAlias(context, alias)
    }

    override fun unBindAlias(context: Context?, alias: String?) :Boolean {
        Logger.e("解绑别名： $alias")
        // The SDK's third argument is fixed to false here, so callers cannot change it.
        return PushManager.getInstance().unBindAlias(context, alias, false)
    }

    override fun getType(): Int {
        return PushMessageHandler.GE_TUI
    }
}

/*
 * Lists the SDK start steps that BaseServiceHandler calls through launchService; the handler
 * passes isPreInit true for a limited start before privacy is agreed.
 */
package com.library.channel

import android.app.Application
import com.obraren.sceneadsdk.adcore.core.SceneAdParams

public interface BaseServiceInterface {

    fun forceInitOutsideSdk(application: Application, tempChannel:String)

    fun initJPush(application: Application)

    fun initDaoliang(application: Application)

    fun initUmeng(application: Application, isPreInit: Boolean)

    fun getSceneAdParams(application: Application): SceneAdParams

    fun initBugly(application: Application)

    fun initSceneAdSdk(application: Application, isPreInit: Boolean)

    fun initOutsideSdk(application: Application)
}

/*
 * Starts an activity by class from any context. A context that is not an activity adds
 * FLAG_ACTIVITY_NEW_TASK, which Android requires there.
 */
package com.base.ext

import android.app.Activity
import android.content.Context
import android.content.Intent

object IntentFun {
    fun internalStartActivity(context: Context, clazz: Class<out Activity>) {
        val intent = Intent(context, clazz)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

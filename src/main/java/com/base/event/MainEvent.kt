package com.base.event

/**
 * A request to the app's main screen, posted on EventBus: what is the request's code, data its JSONObject if any.
 */
class MainEvent(val what: Int, val data: Any? = null)

package com.library.push.service

import com.igexin.sdk.PushService

/**
 * The push SDK's service, run in the app's process.
 */
class GPushService : PushService()

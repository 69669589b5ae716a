package com.common.daoliang.common

/**
 * EventBus event of the SDK. what == 1: a download finished, the list refreshes.
 */
class DLEvent(val what: Int)

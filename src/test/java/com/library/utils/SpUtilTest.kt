/*
 * Saving today's video fling and add-coin counts must leave the stored call-show last time
 * unchanged: 1000 stays 1000.
 */
package com.library.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpUtilTest {
    @Test
    fun theCallShowKeepsItsLastTimeWhenTheVideoCountsAreSaved() {
        SpUtil.setTodayCallshowLastTime(1000L)
        SpUtil.setTodayVideoFlingCount(3)
        SpUtil.setTodayVideoAddCoinCount(2)
        assertEquals(1000L, SpUtil.getTodayCallshowLastTime())
    }
}

/*
 * Checks CountDownManager.timer on Robolectric's paused main looper, whose clock moves only when
 * idleFor is called. A Recorder counts onFinish calls to show which timer finished and how often.
 * It also checks that a new timer started while another is running does not make that listener
 * finish twice.
 */
package com.library.utils

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountDownManagerTest {
    private class Recorder : CountDownManager.OnTimerListener {
        var finishes = 0
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            finishes++
        }
    }

    /**
     * Advances the main looper's clock by the given seconds, running every message that falls due
     * in that span.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun aTimerAfterTheLastOneFinishedRunsWithItsOwnDurationAndListener() {
        val manager = CountDownManager()
        val first = Recorder()
        manager.timer(2000L, 1000L, true, first)
        // Three seconds pass a two-second timer, so the first listener finishes.
        idle(3)
        val second = Recorder()
        manager.timer(5000L, 1000L, true, second)
        idle(3)
        // The second timer is only 3 s into its 5 s, and the first listener did not fire again.
        assertEquals(listOf(1, 0), listOf(first.finishes, second.finishes))
        idle(3)
        // Six seconds after it started, the second timer has finished once.
        assertEquals(listOf(1, 1), listOf(first.finishes, second.finishes))
    }

    @Test
    fun aTimerWhileOneRunsFinishesItOnce() {
        val manager = CountDownManager()
        val running = Recorder()
        manager.timer(5000L, 1000L, true, running)
        idle(1)
        // Starting a timer while one runs makes the running listener finish at once, before any
        // time passes.
        manager.timer(5000L, 1000L, true, Recorder())
        assertEquals(1, running.finishes)
        idle(6)
        // Six more seconds bring no second finish, so the replaced timer no longer counts down.
        assertEquals(1, running.finishes)
    }
}

/*
 * Checks that LiveDataBus delivers a posted value only to observers of the same key. It also
 * checks that a value set before observing is not replayed to a new observer.
 */
package com.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.base.event.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LiveDataBusTest {
    private val owner = object : LifecycleOwner {
        // The owner is RESUMED from the start, so its observers are active and receive values at
        // once.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun deliversToItsKeyOnlyAndReplaysNothing() {
        val bus = LiveDataBus.default
        bus.with("what_video_ecpm_upload").value = "before"
        val ecpm = mutableListOf<Any>()
        val other = mutableListOf<Any>()
        bus.with("what_video_ecpm_upload").observe(owner) { ecpm.add(it) }
        bus.with("showmainad").observe(owner) { other.add(it) }

        bus.with("what_video_ecpm_upload").postValue("12.5")
        // postValue goes through the main looper, so idling it delivers the value before the
        // asserts run.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<Any>("12.5"), ecpm)
        assertEquals(emptyList<Any>(), other)
    }
}

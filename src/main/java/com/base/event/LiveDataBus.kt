package com.base.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide event bus over LiveData, one channel per key. It is not sticky: an observer gets only the values set
 * after it started observing, so re-observing in onCreate never replays an old event.
 */
class LiveDataBus {
    private val channels = ConcurrentHashMap<String, BusLiveData>()

    fun with(key: String): MutableLiveData<Any> = channels.getOrPut(key) { BusLiveData() }

    private class BusLiveData : MutableLiveData<Any>() {
        private var version = 0

        override fun setValue(value: Any?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in Any>) {
            val observedFrom = version
            super.observe(owner, Observer { if (version > observedFrom) observer.onChanged(it) })
        }
    }

    companion object {
        val default = LiveDataBus()
    }
}

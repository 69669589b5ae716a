/*
 * Posts every WatchVideoCoinData the flow emits to _watchVideoCoinLiveData with postValue, passing
 * the value on unchanged for observers.
 */
package com.library.vm

import com.library.data.model.WatchVideoCoinData

import kotlinx.coroutines.flow.FlowCollector

class WatchVideoCoinCollector(private val viewModel: MainViewModel) : FlowCollector<WatchVideoCoinData> {
    override suspend fun emit(value: WatchVideoCoinData) {
        viewModel._watchVideoCoinLiveData.postValue(value)
    }
}

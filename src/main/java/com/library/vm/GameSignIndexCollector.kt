/*
 * Relays each GameSignIndexData the flow emits into _gameSignIndexLiveData through postValue, so
 * observers see the latest value.
 */
package com.library.vm

import com.library.data.model.GameSignIndexData

import kotlinx.coroutines.flow.FlowCollector

class GameSignIndexCollector(private val viewModel: MainViewModel) : FlowCollector<GameSignIndexData> {
    override suspend fun emit(value: GameSignIndexData) {
        viewModel._gameSignIndexLiveData.postValue(value)
    }
}

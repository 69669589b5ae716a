/*
 * Hands every GameTurntableIndexData emitted by the flow to _gameTurntableIndexLiveData via
 * postValue, with no filtering or transformation applied.
 */
package com.library.vm

import com.library.data.model.GameTurntableIndexData

import kotlinx.coroutines.flow.FlowCollector

class GameTurntableIndexCollector(private val viewModel: MainViewModel) : FlowCollector<GameTurntableIndexData> {
    override suspend fun emit(value: GameTurntableIndexData) {
        viewModel._gameTurntableIndexLiveData.postValue(value)
    }
}

/*
 * Passes each GameTurntableActionData from the flow to _gameTurntableActionLiveData with
 * postValue, which may run off the main thread.
 */
package com.library.vm

import com.library.data.model.GameTurntableActionData

import kotlinx.coroutines.flow.FlowCollector

class GameTurntableActionCollector(private val viewModel: MainViewModel) : FlowCollector<GameTurntableActionData> {
    override suspend fun emit(value: GameTurntableActionData) {
        viewModel._gameTurntableActionLiveData.postValue(value)
    }
}

/*
 * Forwards every GameSignActionData from the flow into _gameSignActionLiveData using postValue,
 * leaving the value unchanged.
 */
package com.library.vm

import com.library.data.model.GameSignActionData

import kotlinx.coroutines.flow.FlowCollector

class GameSignActionCollector(private val viewModel: MainViewModel) : FlowCollector<GameSignActionData> {
    override suspend fun emit(value: GameSignActionData) {
        viewModel._gameSignActionLiveData.postValue(value)
    }
}

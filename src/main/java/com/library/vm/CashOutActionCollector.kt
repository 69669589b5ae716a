/*
 * Relays each cash-out ResponseData emitted by the flow into _cashOutActionLiveData using
 * postValue from the collecting coroutine.
 */
package com.library.vm

import com.library.data.model.ResponseData

import kotlinx.coroutines.flow.FlowCollector

class CashOutActionCollector(private val viewModel: MainViewModel) : FlowCollector<ResponseData> {
    override suspend fun emit(value: ResponseData) {
        viewModel._cashOutActionLiveData.postValue(value)
    }
}

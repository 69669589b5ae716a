/*
 * Hands every CashOutIndexData the flow emits to _cashOutIndexLiveData with postValue, so
 * observers receive the latest value.
 */
package com.library.vm

import com.library.data.model.CashOutIndexData

import kotlinx.coroutines.flow.FlowCollector

class CashOutIndexCollector(private val viewModel: MainViewModel) : FlowCollector<CashOutIndexData> {
    override suspend fun emit(value: CashOutIndexData) {
        viewModel._cashOutIndexLiveData.postValue(value)
    }
}

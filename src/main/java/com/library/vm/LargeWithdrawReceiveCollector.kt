/*
 * Posts every LargeWithdrawReceiveData the flow emits to _largeWithdrawReceiveLiveData, passing
 * the value on unchanged for the view model's observers.
 */
package com.library.vm

import com.library.data.model.LargeWithdrawReceiveData

import kotlinx.coroutines.flow.FlowCollector

class LargeWithdrawReceiveCollector(private val viewModel: MainViewModel) : FlowCollector<LargeWithdrawReceiveData> {
    override suspend fun emit(value: LargeWithdrawReceiveData) {
        viewModel._largeWithdrawReceiveLiveData.postValue(value)
    }
}

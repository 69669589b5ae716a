/*
 * Forwards each LargeWithdrawIndexData from the flow into _largeWithdrawIndexLiveData using
 * postValue, so observers receive the newest index data.
 */
package com.library.vm

import com.library.data.model.LargeWithdrawIndexData

import kotlinx.coroutines.flow.FlowCollector

class LargeWithdrawIndexCollector(private val viewModel: MainViewModel) : FlowCollector<LargeWithdrawIndexData> {
    override suspend fun emit(value: LargeWithdrawIndexData) {
        viewModel._largeWithdrawIndexLiveData.postValue(value)
    }
}

/*
 * Posts each UserLargeWithdrawReceiveData emitted by the flow to _firstRewardLiveData, passing the
 * value through unchanged for observers.
 */
package com.library.vm

import com.library.data.model.UserLargeWithdrawReceiveData

import kotlinx.coroutines.flow.FlowCollector

class FirstRewardCollector(private val viewModel: MainViewModel) : FlowCollector<UserLargeWithdrawReceiveData> {
    override suspend fun emit(value: UserLargeWithdrawReceiveData) {
        viewModel._firstRewardLiveData.postValue(value)
    }
}

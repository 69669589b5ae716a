/*
 * Hands each level-pass ResponseData from the flow to _userLevelPassLiveData via postValue,
 * without inspecting its contents.
 */
package com.library.vm

import com.library.data.model.ResponseData

import kotlinx.coroutines.flow.FlowCollector

class UserLevelPassCollector(private val viewModel: MainViewModel) : FlowCollector<ResponseData> {
    override suspend fun emit(value: ResponseData) {
        viewModel._userLevelPassLiveData.postValue(value)
    }
}

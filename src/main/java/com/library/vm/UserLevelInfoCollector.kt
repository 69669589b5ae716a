/*
 * Forwards each UserLevelInfoData from the flow into _userLevelInfoLiveData using postValue, so
 * observers see the latest level info.
 */
package com.library.vm

import com.library.data.model.UserLevelInfoData

import kotlinx.coroutines.flow.FlowCollector

class UserLevelInfoCollector(private val viewModel: MainViewModel) : FlowCollector<UserLevelInfoData> {
    override suspend fun emit(value: UserLevelInfoData) {
        viewModel._userLevelInfoLiveData.postValue(value)
    }
}

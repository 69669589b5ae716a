/*
 * Passes every UserInfoData emitted by the flow to _userInfoLiveData with postValue, leaving the
 * value unchanged.
 */
package com.library.vm

import com.library.data.model.UserInfoData

import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(private val viewModel: MainViewModel) : FlowCollector<UserInfoData> {
    override suspend fun emit(value: UserInfoData) {
        viewModel._userInfoLiveData.postValue(value)
    }
}

/*
 * Passes each AuthResponse from the flow to _bindWeChatLiveData through postValue, which may be
 * called off the main thread.
 */
package com.library.vm

import com.library.data.model.AuthResponse

import kotlinx.coroutines.flow.FlowCollector

class BindWeChatCollector(private val viewModel: MainViewModel) : FlowCollector<AuthResponse> {
    override suspend fun emit(value: AuthResponse) {
        viewModel._bindWeChatLiveData.postValue(value)
    }
}

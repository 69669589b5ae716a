/*
 * Relays each LoginWechatData from the flow into _loginWechatLiveData through postValue, called
 * from the collecting coroutine.
 */
package com.library.vm

import com.library.data.model.LoginWechatData

import kotlinx.coroutines.flow.FlowCollector

class LoginWechatCollector(private val viewModel: MainViewModel) : FlowCollector<LoginWechatData> {
    override suspend fun emit(value: LoginWechatData) {
        viewModel._loginWechatLiveData.postValue(value)
    }
}

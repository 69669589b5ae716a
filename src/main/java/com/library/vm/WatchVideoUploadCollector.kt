/*
 * Relays each video-upload ResponseData from the flow into _watchVideoUploadLiveData through
 * postValue, without inspecting it.
 */
package com.library.vm

import com.library.data.model.ResponseData

import kotlinx.coroutines.flow.FlowCollector

class WatchVideoUploadCollector(private val viewModel: MainViewModel) : FlowCollector<ResponseData> {
    override suspend fun emit(value: ResponseData) {
        viewModel._watchVideoUploadLiveData.postValue(value)
    }
}

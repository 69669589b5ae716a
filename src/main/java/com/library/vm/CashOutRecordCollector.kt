/*
 * Forwards each CashOutRecordData from the flow to _cashOutRecordLiveData via postValue, without
 * filtering or transforming it.
 */
package com.library.vm

import com.library.data.model.CashOutRecordData

import kotlinx.coroutines.flow.FlowCollector

class CashOutRecordCollector(private val viewModel: MainViewModel) : FlowCollector<CashOutRecordData> {
    override suspend fun emit(value: CashOutRecordData) {
        viewModel._cashOutRecordLiveData.postValue(value)
    }
}

/*
 * Models a cash-out record response whose optional Bean wraps a list of record entries.
 */
package com.library.data.model

data class CashOutRecordData(
    val data: Bean?
) : ResponseData() {

    data class Bean(
        var list: List<GoldRecordListData>
    )

    data class GoldRecordListData(
        var amount: String,
        var createTime: String,
        var remark: String,
        var state: Int
    )

}

package com.common.daoliang.http.bean

/**
 * Gson may leave recommendAppVoList null when the key is absent, despite its non-null type.
 */
class RecommendAppResponse (val recommendAppVoList: List<ListBean>)

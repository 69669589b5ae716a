/*
 * Holds the recommendAppVoList entries, which may be null when absent.
 */
package com.common.daoliang.http.bean

class RecommendAppResponse (val recommendAppVoList: List<ListBean>?)

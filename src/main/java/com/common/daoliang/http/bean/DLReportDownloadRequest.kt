/*
 * Download report body: the app's id plus the common platform fields.
 */
package com.common.daoliang.http.bean

import com.common.daoliang.http.header.DLBaseRequestData

class DLReportDownloadRequest(val id: Long) : DLBaseRequestData()

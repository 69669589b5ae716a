/*
 * Untyped config map as nullable data; equals and toString ignore inherited fields.
 */
package com.library.data.model

data class SystemConfigResponse(val data: Map<String, Any>?) : ResponseData()

/*
 * Contract for turning an API error response into an error model of the caller's chosen type V.
 */
package com.base.net.sandwich.mapper

import com.base.net.sandwich.handler.ApiResponse

interface ApiErrorModelMapper<V> {

  fun map(apiErrorResponse: ApiResponse.Failure.Error<*>): V
}

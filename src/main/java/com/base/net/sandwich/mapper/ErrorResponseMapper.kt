/*
 * Maps an API error response to ErrorResponse, taking the numeric status code and the text from
 * the message extension.
 */
package com.base.net.sandwich.mapper

import com.base.net.sandwich.handler.ApiResponse
import com.base.net.sandwich.message

/**
 * Stateless singleton, so one instance serves every caller.
 */
object ErrorResponseMapper : ApiErrorModelMapper<ErrorResponse> {

    override fun map(apiErrorResponse: ApiResponse.Failure.Error<*>): ErrorResponse = ErrorResponse(
        code = apiErrorResponse.statusCode.code,
        message = apiErrorResponse.message()
    )
}

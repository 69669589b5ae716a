/*
 * Plain error model holding a status code and an optional message.
 */
package com.base.net.sandwich.mapper

data class ErrorResponse(val code: Int, val message: String?)

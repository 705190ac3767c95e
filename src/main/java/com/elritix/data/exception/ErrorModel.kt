package com.elritix.data.exception

/**
 * The body of a failed server response: its error code and description.
 */
class ErrorModel(val code: Int, val message: String)

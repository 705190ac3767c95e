package com.elritix.domain.exception

/**
 * An error in the form the screens show: the server's (or a local) code and its description.
 * [httpCode] is the HTTP status when the error came from a server response, else 0.
 */
class ResolvedErrorException(val code: Int, val desc: String, val httpCode: Int = 0) : Exception(desc)
